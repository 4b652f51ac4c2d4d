package calnolor.mobends.core.kumo.api;

import calnolor.mobends.core.kumo.expr.Expression;
import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.expr.ExpressionTemplate;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * What a driver binds its template with: its inputs compiled against the animator's names, and
 * its outputs resolved to state.
 */
public final class DriverBindArgs
{
    private final String driverId;
    private final ExpressionScope scope;

    public DriverBindArgs(String driverId, ExpressionScope scope)
    {
        this.driverId = driverId;
        this.scope = scope;
    }

    /** An error about this driver's template; the message is prefixed with the driver id. */
    public MalformedKumoTemplateException error(String message)
    {
        return new MalformedKumoTemplateException(this.driverId + " " + message);
    }

    /** A required input: a missing one is an error. */
    public NumberInput number(String name, @Nullable ExpressionTemplate template) throws MalformedKumoTemplateException
    {
        Expression expression = this.compile(name, template);
        return ctx -> (float) expression.eval(ctx);
    }

    /** An optional input that reads fallback when it is missing. */
    public NumberInput number(String name, @Nullable ExpressionTemplate template, float fallback)
        throws MalformedKumoTemplateException
    {
        return template == null ? ctx -> fallback : this.number(name, template);
    }

    /** A required input, evaluated in double precision. */
    public DoubleInput doubleNumber(String name, @Nullable ExpressionTemplate template)
        throws MalformedKumoTemplateException
    {
        return this.compile(name, template)::eval;
    }

    private Expression compile(String name, @Nullable ExpressionTemplate template) throws MalformedKumoTemplateException
    {
        if (template == null)
        {
            throw this.error("needs '" + name + "'.");
        }
        try
        {
            return template.compile(this.scope);
        }
        catch (MalformedKumoTemplateException e)
        {
            throw this.error("'" + name + "': " + e.getMessage());
        }
    }

    /**
     * Resolves the template's {@code out} map (output name to state name; null means none) against
     * the output names the driver has.
     */
    public Outputs outputs(@Nullable Map<String, String> outNames, String... accepted) throws MalformedKumoTemplateException
    {
        Map<String, Integer> slots = new HashMap<>();
        if (outNames != null)
        {
            List<String> known = Arrays.asList(accepted);
            for (Map.Entry<String, String> entry : outNames.entrySet())
            {
                if (!known.contains(entry.getKey()))
                {
                    throw this.error("has no output '" + entry.getKey() + "' for 'out'; it has " + known + ".");
                }
                if (!ExpressionScope.isName(entry.getValue()))
                {
                    throw this.error("'out' names state '" + entry.getValue() + "', which is not a name (letters, digits, _).");
                }
                slots.put(entry.getKey(), this.scope.declareState(entry.getValue()));
            }
        }
        return new Outputs(slots);
    }

    /** The state handles of a driver's bound outputs. */
    public static final class Outputs
    {
        private final Map<String, Integer> slots;

        private Outputs(Map<String, Integer> slots)
        {
            this.slots = slots;
        }

        /** The float handle of that output, or null when the template doesn't bind it. */
        @Nullable
        public StateHandle get(String name)
        {
            Integer slot = this.slots.get(name);
            return slot == null ? null : (ctx, value) -> ctx.state()[slot] = value;
        }

        /** The double handle of that output, or null when the template doesn't bind it. */
        @Nullable
        public DoubleStateHandle getDouble(String name)
        {
            Integer slot = this.slots.get(name);
            return slot == null ? null : (ctx, value) -> ctx.state()[slot] = value;
        }
    }
}
