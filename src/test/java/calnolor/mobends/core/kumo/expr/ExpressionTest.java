/*
 * Parses expressions against a scope and evaluates them with a Context whose state array is given
 * per call and whose entity is null. The checks cover operator precedence, left-to-right
 * subtraction, unary minus, names read from state, and error messages that say what went wrong and
 * at which character.
 */
package calnolor.mobends.core.kumo.expr;

import calnolor.mobends.core.kumo.api.EvalContext;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExpressionTest
{
    private final ExpressionScope scope = new ExpressionScope(OptionSet.fromJson(null, "test"));

    private double eval(String text, double... state) throws MalformedKumoTemplateException
    {
        return Expression.parse(text, this.scope).eval(new Context(null, state));
    }

    record Context(Object entity, double[] state) implements EvalContext
    {
    }

    @Test
    void precedenceParenthesesUnaryMinusAndNames() throws MalformedKumoTemplateException
    {
        // -(3) * 3 is -9, and 4 / 2 is 2, so -9 - 2 = -11; the leading space is ignored.
        assertEquals(-11.0, this.eval(" -(1 + 2) * 3 - 4 / 2"));
        // Left to right: (8 - 4) - 3 = 1, not 8 - (4 - 3) = 7.
        assertEquals(1.0, this.eval("8 - 4 - 3"));
        // With the state 0, 2 passed in, headPitch reads 2, so the double minus cancels and 1.5 *
        // 2 = 3.
        assertEquals(3.0, this.eval("--1.5 * headPitch", 0, 2));
        // A name without an entity reads 0.
        assertEquals(1.0, this.eval("x + ticksExisted + 1"));
    }

    @Test
    void errorsSayWhatAndWhere()
    {
        // Positions count from 1: 'nope' starts at index 10 of "headYaw + nope", reported as 11.
        for (String[] bad : new String[][] { { "1 +", "ends too soon" }, { "(1", "missing ')'" }, { "1 2", "unexpected '2'" },
            { "1.2.3", "not a number" }, { "headYaw + nope", "at 11: unknown name 'nope'" } })
        {
            String message = assertThrows(MalformedKumoTemplateException.class, () -> this.eval(bad[0])).getMessage();
            // Each expected piece need only appear in the message, so longer wording still passes.
            assertTrue(message.contains(bad[1]), message);
        }
    }
}
