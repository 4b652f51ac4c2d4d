// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level
{
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    /** addEntity */
    public void m_104627_(int id, Entity entity)
    {
        this.removeEntity(id);
        entity.m_20234_(id);
        this.entities.put(id, entity);
    }

    public void removeEntity(int id)
    {
        Entity removed = this.entities.remove(id);
        if (removed != null)
        {
            removed.m_146870_();
        }
    }

    /** getEntity */
    @Nullable
    public Entity m_6815_(int id)
    {
        return this.entities.get(id);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_()
    {
        return this.entities.values();
    }

    /** tickEntities: vehicles before their riders */
    public void m_104804_()
    {
        for (Entity entity : new ArrayList<>(this.entities.values()))
        {
            if (entity.m_20202_() == null || !entity.m_20202_().m_6084_())
            {
                this.tickWithRiders(entity);
            }
        }
    }

    private void tickWithRiders(Entity vehicle)
    {
        vehicle.m_8119_();
        for (Entity entity : new ArrayList<>(this.entities.values()))
        {
            if (entity.m_20202_() == vehicle && entity != vehicle)
            {
                // Riders get a plain tick through this call, whereas Minecraft gives riders
                // rideTick, which after the tick has the vehicle position them.
                this.tickWithRiders(entity);
            }
        }
    }
}
