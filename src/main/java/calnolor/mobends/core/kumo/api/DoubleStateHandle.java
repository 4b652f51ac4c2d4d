package calnolor.mobends.core.kumo.api;

/**
 * Writes one named state value of the context in double precision.
 */
@FunctionalInterface
public interface DoubleStateHandle
{
    void set(EvalContext ctx, double value);
}
