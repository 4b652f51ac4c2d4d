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

    /** The subject's state values, numbered by the animator's ExpressionScope and kept across frames. */
    double[] state();
}
