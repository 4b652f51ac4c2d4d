package calnolor.mobends.core.client.definition;

import calnolor.mobends.core.definition.BoneDefinition;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.vanilla.VanillaNames;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Finds the model parts a definition's bones control: by slash path, by vanilla
 * name mapping, or by model field name.
 */
public final class ModelPartLookup
{
    private ModelPartLookup()
    {
    }

    /**
     * @param model the native model whose fields a name resolves on when the
     *              definition does not name a vanilla model; may be null
     */
    @Nullable
    public static ModelPart find(EntityModelDefinition definition, BoneDefinition.VanillaPart ref,
                                 ModelPart root, @Nullable Object model)
    {
        // An explicit part path wins and needs no model name on the definition.
        if (ref.part != null)
            return at(root, ref.part);

        if (ref.field == null || definition.model == null)
            return null;

        // Other definitions resolve by reflection on the native model. A null model gives null.
        if (!definition.namesVanillaModel())
            return model == null ? null : field(model, ref.field, ref.element);

        // Vanilla names resolve to a part path through the name mapping.
        String field = ref.element >= 0 ? VanillaNames.element(ref.field, ref.element) : ref.field;
        // A name with no mapping gives null.
        String path = VanillaNames.modelPart(definition.model, field);
        return path == null ? null : at(root, path);
    }

    /** The part at a slash-separated path below {@code root}, or {@code null}. */
    @Nullable
    public static ModelPart at(ModelPart root, String path)
    {
        ModelPart part = root;
        // split drops trailing empty names, so "a/b/" still resolves. An empty path, or a leading
        // or doubled slash, yields an empty name and gives null.
        for (String name : path.split("/"))
        {
            // Checked first so that m_171324_ is only called for names m_233562_ accepts.
            if (name.isEmpty() || !part.m_233562_(name))
                return null;

            part = part.m_171324_(name);
        }
        return part;
    }

    /**
     * A model field by name, walking declared fields up the class hierarchy. An
     * array-typed field with {@code element} &gt;= 0 indexes that element;
     * out-of-range elements give {@code null}. A value that is not a part, or any
     * failure reading the field, also gives {@code null}.
     */
    @Nullable
    static ModelPart field(Object model, String name, int element)
    {
        // The nearest declaring class wins, so a subclass field hides a superclass field of the
        // same name.
        for (Class<?> type = model.getClass(); type != null && type != Object.class;
             type = type.getSuperclass())
        {
            Field field;
            try
            {
                field = type.getDeclaredField(name);
            }
            catch (NoSuchFieldException ignored)
            {
                continue;
            }

            try
            {
                field.setAccessible(true);
                Object value = field.get(model);
                if (element >= 0)
                {
                    // A null, non-array or too-short value gives null. A primitive array element
                    // is never a ModelPart, so it also ends as null.
                    if (value == null || !value.getClass().isArray()
                            || element >= Array.getLength(value))
                        return null;
                    value = Array.get(value, element);
                }
                return value instanceof ModelPart part ? part : null;
            }
            catch (ReflectiveOperationException | RuntimeException ignored)
            {
                // A field that is found but cannot be read ends the search. Superclasses are not
                // tried.
                return null;
            }
        }
        return null;
    }
}
