package calnolor.mobends.core.kumo.api;

import javax.annotation.Nullable;

/**
 * What a driver and its expressions are evaluated against: one animated entity and its state.
 */
public interface EvalContext
{
    /** The animated entity, or null when there is none. */
    @Nullable
    Object entity();

    /**
     * The state values of this subject, numbered by the animator's
     * {@link calnolor.mobends.core.kumo.expr.ExpressionScope}. They are kept across frames.
     */
    double[] state();
}
