package calnolor.mobends.core.data;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The data of the world's entities, by entity id; an entry goes once its entity is dead or in another level.
 */
public final class EntityDatabase
{
    public static final EntityDatabase instance = new EntityDatabase();

    private record Entry(IEntityDataFactory<?> factory, LivingEntityData<?> data)
    {
    }

    private final Map<Integer, Entry> entries = new HashMap<>();

    private EntityDatabase()
    {
    }

    /** The data stored under the entity's id; it may belong to an earlier entity with that id. */
    @Nullable
    public LivingEntityData<?> get(Entity entity)
    {
        Entry entry = entries.get(entity.m_19879_());
        return entry == null ? null : entry.data();
    }

    /** The entity's data, made and initialized anew when there is none for this entity from this factory. */
    @SuppressWarnings("unchecked")
    public <E extends LivingEntity> LivingEntityData<E> getOrMake(IEntityDataFactory<E> factory, E entity)
    {
        Entry entry = entries.get(entity.m_19879_());
        if (entry == null || entry.factory() != factory || entry.data().getEntity() != entity)
        {
            LivingEntityData<E> data = factory.createEntityData(entity);
            data.initialize();
            entry = new Entry(factory, data);
            entries.put(entity.m_19879_(), entry);
        }
        return (LivingEntityData<E>) entry.data();
    }

    /** Runs each rendered frame. */
    public void updateRender(float partialTicks)
    {
        entries.values().forEach(entry -> entry.data().update(partialTicks));
    }

    /** Runs each client tick: drops the stale entries, then ticks the rest. */
    public void updateClient()
    {
        Object level = Minecraft.m_91087_().f_91073_;
        entries.values().removeIf(entry -> !entry.data().getEntity().m_6084_() || entry.data().getEntity().m_9236_() != level);
        entries.values().forEach(entry -> entry.data().updateClient());
    }
}
