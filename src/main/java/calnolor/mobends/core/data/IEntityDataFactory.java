package calnolor.mobends.core.data;

import net.minecraft.world.entity.LivingEntity;

/**
 * Makes the data of an entity. Factories are told apart by reference.
 */
@FunctionalInterface
public interface IEntityDataFactory<E extends LivingEntity>
{
    LivingEntityData<E> createEntityData(E entity);
}
