package calnolor.mobends.core.client;

import calnolor.mobends.core.definition.DefinedEntityData;

import javax.annotation.Nullable;

/**
 * A living entity renderer as Bends hooks it (given by LivingEntityRendererMixin).
 *
 * @param <T> the entities it draws
 */
public interface BendingEntityRenderer<T>
{
    /** The bent data of the entity being drawn now, or null when it is drawn as vanilla draws it. */
    @Nullable
    DefinedEntityData<?> mobends$bentData();
}
