package calnolor.mobends.core.data;

import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.player.Player;

public class RemoteFlight
{
    /**
     * Gets whether a player is flying.
     * For remote players flight is estimated from motion: a player is considered
     * to be flying once his vertical motion has stayed steady for a few ticks,
     * and stops being considered flying after falling for a while.
     */
    public static boolean isFlying(Player player)
    {
        // The player's own abilities tell for sure whether it's flying.
        if (player.m_150110_().f_35935_)
        {
            return true;
        }

        if (!(player instanceof RemotePlayer))
        {
            return false;
        }

        LivingEntityData<?> entityData = EntityDatabase.instance.get(player);

        // Make sure the data belongs to this very player.
        return entityData != null && entityData.getEntity() == player && entityData.isFlyingRemotely();
    }

    private static final int WINDOW = 4;
    private static final double STEADY = 0.1D;
    private static final double FALLING = -0.2D;
    private static final double FASTER_THAN_FLIGHT = -2.0D;
    // Flight starts after a few steady ticks, but only stops after a longer run of falling ticks.
    private static final int TICKS_TO_START = 4;
    private static final int TICKS_TO_STOP = 12;

    private final double[] motionY = new double[WINDOW];

    private int ticks;

    private int steadyTicks;
    private int fallingTicks;
    private boolean flying;

    public void update(boolean canFly, boolean airborne, double currentMotionY)
    {
        if (!canFly || !airborne)
        {
            // Landing or losing the ability to fly ends flight at once, with no falling-tick
            // delay.
            this.fallingTicks = this.steadyTicks = this.ticks = 0;
            this.flying = false;
            return;
        }

        // Ring buffer: the slot read here was written WINDOW updates ago, so deltaY is the change
        // in vertical motion over four ticks.
        double previousMotionY = motionY[ticks % WINDOW];
        motionY[ticks % WINDOW] = currentMotionY;

        ticks++;

        // The first WINDOW updates after a reset only refill every slot, so leftover samples from
        // an earlier airborne stretch are never compared.
        if (ticks <= WINDOW)
        {
            return;
        }

        // Count how many update cycles the player has been either steady in his flight,
        // or falling at a fast rate, and decide to toggle flying or not based on this.
        double deltaY = currentMotionY - previousMotionY;
        boolean shouldCountFalling = (deltaY < FALLING || currentMotionY < FASTER_THAN_FLIGHT);
        // A falling tick never also counts as steady.
        boolean shouldCountSteady = (-STEADY < deltaY && deltaY < STEADY) && !shouldCountFalling;

        steadyTicks = shouldCountSteady ? steadyTicks + 1 : 0;
        fallingTicks = shouldCountFalling ? fallingTicks + 1 : 0;

        // Flight starts no sooner than the 8th airborne update: four to fill the buffer, then four
        // steady ones.
        if (!flying && steadyTicks >= TICKS_TO_START)
        {
            flying = true;
        }
        else if (flying && fallingTicks >= TICKS_TO_STOP)
        {
            flying = false;
        }
    }

    public boolean isFlying()
    {
        return flying;
    }
}
