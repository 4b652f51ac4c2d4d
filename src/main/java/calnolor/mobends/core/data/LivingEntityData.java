package calnolor.mobends.core.data;

import calnolor.mobends.core.client.event.DataUpdateHandler;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * What Bends keeps about one entity between frames: its last draw's arguments, its components and flight estimate.
 */
public class LivingEntityData<E extends LivingEntity>
{
    private final E entity;
    private final RemoteFlight flight = new RemoteFlight();
    private final Map<String, Object> components = new HashMap<>();

    /** The draw's arguments, written before each animation; head angles are relative to the body. */
    public float headYaw, headPitch, limbSwing, limbSwingAmount, swingProgress;

    public LivingEntityData(E entity)
    {
        this.entity = entity;
    }

    public E getEntity()
    {
        return entity;
    }

    /** Whether the entity's motion says it flies; see {@link RemoteFlight}. */
    public boolean isFlyingRemotely()
    {
        return flight.isFlying();
    }

    /** Sets the data up; run once, right after it is made. */
    public void initialize()
    {
    }

    /** Runs each client tick: feeds the flight estimate. */
    public void updateClient()
    {
        if (entity instanceof Player)
        {
            // A remote player's abilities aren't known here: any player not riding or swimming may fly.
            flight.update(!entity.m_20159_() && !entity.m_20069_(), !entity.m_20096_(),
                    entity.m_20186_() - entity.f_19855_);
        }
    }

    /** Runs each rendered frame: advances the components. */
    public void update(float partialTicks)
    {
        for (Object component : components.values())
        {
            if (component instanceof EntityComponent moving)
            {
                moving.update(DataUpdateHandler.ticksPerFrame);
            }
        }
    }

    /** The named component, or null when there is none of that type. */
    @Nullable
    public <T> T getComponent(String name, Class<T> type)
    {
        Object component = components.get(name);
        return type.isInstance(component) ? type.cast(component) : null;
    }

    protected void addComponent(String name, Object component)
    {
        components.put(name, component);
    }
}
