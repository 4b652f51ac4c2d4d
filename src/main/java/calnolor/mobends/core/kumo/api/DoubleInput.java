package calnolor.mobends.core.kumo.api;

/**
 * A bound template value, evaluated in double precision for world coordinates.
 */
@FunctionalInterface
public interface DoubleInput
{
    double get(EvalContext ctx);
}
