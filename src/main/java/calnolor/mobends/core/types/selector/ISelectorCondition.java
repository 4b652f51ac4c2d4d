package calnolor.mobends.core.types.selector;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * One condition of a selector, tested against a living entity.
 */
public interface ISelectorCondition
{
    /**
     * Whether the entity matches this condition at the moment of the check.
     */
    boolean test(LivingEntity entity);

    /**
     * Whether the answer to {@link #test} is expected to stay the same for a given entity. Stable
     * unless overridden.
     */
    default boolean isStable()
    {
        // A condition whose answer can change for the same entity over time has to override this
        // to return false.
        return true;
    }

    /**
     * Adds the types of entities this condition might match on to the given collection. Adds nothing
     * unless overridden.
     */
    default void collectEntityTypes(Collection<ResourceLocation> entityTypes)
    {
    }
}
