package calnolor.mobends.core.kumo.expr;

import calnolor.mobends.core.kumo.api.EvalContext;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

/**
 * A compiled expression of an animator file, evaluated each frame against a context.
 */
@FunctionalInterface
public interface Expression
{
    /** What a name reads: a number, or a boolean, which reads as 1 or 0. */
    enum Type
    {
        NUMBER,
        BOOLEAN
    }

    /** The value for this context; names read its state and entity. */
    double eval(EvalContext ctx);

    /** Compiles numbers, {@code + - * /}, parentheses, unary minus and the names scope knows. */
    static Expression parse(String text, ExpressionScope scope) throws MalformedKumoTemplateException
    {
        return new Parser(text, scope).parse();
    }
}
