package calnolor.mobends.standard.data;

import calnolor.mobends.core.data.EntityComponent;
import calnolor.mobends.core.data.LivingEntityData;

/**
 * The wave down a player's cape: its phase moves slowly while standing, faster the faster it walks.
 */
public class CapeWave implements EntityComponent
{
    /** Radians per tick while standing, and the extra per tick at a full walk. */
    private static final float IDLE_SPEED = 0.05F;
    private static final float WALK_SPEED = 0.6F;

    private final LivingEntityData<?> data;
    private float phase;

    public CapeWave(LivingEntityData<?> data)
    {
        this.data = data;
    }

    /** The wave's phase in radians, handed to BendsCapeRenderer. */
    public float getPhase()
    {
        return phase;
    }

    @Override
    public void update(float ticksPerFrame)
    {
        // Kept within one turn so the float keeps its precision.
        phase = (phase + ticksPerFrame * (IDLE_SPEED + WALK_SPEED * data.limbSwingAmount)) % (float) (Math.PI * 2.0);
    }
}
