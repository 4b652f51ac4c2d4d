package calnolor.mobends.core.kumo.expr;

import calnolor.mobends.core.kumo.api.EvalContext;
import calnolor.mobends.core.kumo.option.KumoOption;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.vanilla.VanillaNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;

/**
 * The names an animator file's expressions read, in this order: state, options, the entity's x/y/z, then the legacy
 * entity fields of {@link VanillaNames}.
 */
public final class ExpressionScope
{
    /** The first state slots: the data's fields, copied in at the start of each run. */
    public static final List<String> SUBJECT_FIELDS = List.of("headYaw", "headPitch", "limbSwing", "limbSwingAmount", "swingProgress");

    /** Their superclasses reach LivingEntity and Entity. */
    private static final Class<?>[] LEGACY_FIELD_OWNERS = { IronGolem.class, Squid.class, Chicken.class };

    private final OptionSet options;
    private final Map<String, Integer> state = new HashMap<>();

    public ExpressionScope(OptionSet options)
    {
        this.options = options;
        SUBJECT_FIELDS.forEach(this::declareState);
    }

    /** Whether text can be a name in an expression. */
    public static boolean isName(String text)
    {
        return text.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    /** The slot of the named state value; a new name gets the next one. */
    public int declareState(String name)
    {
        Integer slot = this.state.get(name);
        if (slot == null)
        {
            slot = this.state.size();
            this.state.put(name, slot);
        }
        return slot;
    }

    /** How many state slots a subject needs. */
    public int stateCount()
    {
        return this.state.size();
    }

    /** What the name reads, or null when it names nothing. */
    @Nullable
    Expression resolve(String name)
    {
        Integer slot = this.state.get(name);
        if (slot != null)
        {
            int index = slot;
            return ctx -> ctx.state()[index];
        }

        KumoOption option = this.options.get(name);
        if (option != null)
        {
            return ctx -> option.get();
        }

        Expression axis = switch (name)
        {
            case "x" -> ctx -> ctx.entity() instanceof Entity e ? e.m_20185_() : 0.0;
            case "y" -> ctx -> ctx.entity() instanceof Entity e ? e.m_20186_() : 0.0;
            case "z" -> ctx -> ctx.entity() instanceof Entity e ? e.m_20189_() : 0.0;
            default -> null;
        };
        if (axis != null)
        {
            return axis;
        }

        for (Class<?> owner : LEGACY_FIELD_OWNERS)
        {
            if (fieldOf(owner, name) != null)
            {
                return legacyField(name);
            }
        }
        return null;
    }

    /** Reads a legacy field of the entity; an entity without it reads 0. */
    private static Expression legacyField(String name)
    {
        return new Expression()
        {
            /** Looked up again when the entity's class changes. */
            private Class<?> type;
            private VanillaNames.EntityField field;

            @Override
            public double eval(EvalContext ctx)
            {
                Object entity = ctx.entity();
                if (entity == null)
                {
                    return 0.0;
                }
                if (entity.getClass() != this.type)
                {
                    this.type = entity.getClass();
                    this.field = fieldOf(this.type, name);
                }
                if (this.field == null)
                {
                    return 0.0;
                }
                return this.field.type() == Type.BOOLEAN
                    ? ((Boolean) this.field.reader().apply(entity) ? 1.0 : 0.0)
                    : this.field.number().applyAsDouble(entity);
            }
        };
    }

    /** VanillaNames keys fields by exact class, so the classes are walked upwards. */
    @Nullable
    private static VanillaNames.EntityField fieldOf(Class<?> type, String name)
    {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            VanillaNames.EntityField field = VanillaNames.entityField(c, name);
            if (field != null)
            {
                return field;
            }
        }
        return null;
    }
}
