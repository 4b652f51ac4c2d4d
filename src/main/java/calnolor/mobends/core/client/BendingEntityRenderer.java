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
    /** The bent data of the entity this renderer last drew (set at each draw's start), or null when drawn as vanilla. */
    @Nullable
    DefinedEntityData<?> mobends$bentData();
}
