package calnolor.mobends.core.kumo.api;

/**
 * A bound template value, evaluated as a float.
 */
@FunctionalInterface
public interface NumberInput
{
    float get(EvalContext ctx);
}
