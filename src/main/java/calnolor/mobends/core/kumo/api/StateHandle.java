package calnolor.mobends.core.kumo.api;

/**
 * Writes one named state value of the context, as a float.
 */
@FunctionalInterface
public interface StateHandle
{
    void set(EvalContext ctx, float value);
}
