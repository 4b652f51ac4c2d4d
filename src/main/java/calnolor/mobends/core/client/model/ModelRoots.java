package calnolor.mobends.core.client.model;

import calnolor.mobends.core.vanilla.ModelPartTree;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Finds the roots of model part trees from the parents parts remember.
 */
public final class ModelRoots
{
    private ModelRoots()
    {
    }

    /** The root of a model whose parts are fields: the top of the first one taken from a parent. */
    @Nullable
    public static ModelPart find(EntityModel<?> model)
    {
        for (Class<?> type = model.getClass(); type != null && type != Object.class; type = type.getSuperclass())
        {
            for (Field field : type.getDeclaredFields())
            {
                if (field.getType() != ModelPart.class || Modifier.isStatic(field.getModifiers()))
                {
                    continue;
                }
                try
                {
                    field.setAccessible(true);
                    ModelPart part = (ModelPart) field.get(model);
                    if (part != null && ((ModelPartTree) (Object) part).mobends$parent() != null)
                    {
                        return rootOfPart(part);
                    }
                }
                catch (ReflectiveOperationException | RuntimeException ignored)
                {
                }
            }
        }
        return null;
    }

    /** The top of the tree the part was taken from, or the part. */
    public static ModelPart rootOfPart(ModelPart part)
    {
        ModelPart at = part;
        ModelPart up;
        while ((up = ((ModelPartTree) (Object) at).mobends$parent()) != null)
        {
            at = up;
        }
        return at;
    }
}
