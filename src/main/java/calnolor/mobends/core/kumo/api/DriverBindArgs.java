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
 * What a driver binds its template with: inputs compiled against the animator's names, outputs resolved to state.
 */
public record DriverBindArgs(String driverId, ExpressionScope scope)
{
    /** An error about this driver's template, prefixed with the driver id. */
    public MalformedKumoTemplateException error(String message)
    {
        return new MalformedKumoTemplateException(this.driverId + " " + message);
    }

    /** A required input. */
    public NumberInput number(String name, @Nullable ExpressionTemplate template) throws MalformedKumoTemplateException
    {
        Expression expression = this.compile(name, template);
        return ctx -> (float) expression.eval(ctx);
    }

    /** An optional input, fallback when missing. */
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

    /** Resolves the template's {@code out} map (output name to state name) against the driver's outputs. */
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

    /** The state slots of a driver's bound outputs, by output name. */
    public record Outputs(Map<String, Integer> slots)
    {
        /** The float handle of that output, or null when unbound. */
        @Nullable
        public StateHandle get(String name)
        {
            Integer slot = this.slots.get(name);
            return slot == null ? null : (ctx, value) -> ctx.state()[slot] = value;
        }

        /** The double handle of that output, or null when unbound. */
        @Nullable
        public DoubleStateHandle getDouble(String name)
        {
            Integer slot = this.slots.get(name);
            return slot == null ? null : (ctx, value) -> ctx.state()[slot] = value;
        }
    }
}
