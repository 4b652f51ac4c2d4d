package calnolor.mobends.core.kumo.api;

import calnolor.mobends.core.kumo.pose.Pose;

/**
 * A driver bound to one template; it runs once per frame for each animated subject.
 */
@FunctionalInterface
public interface DriverEvaluator
{
    /** Runs for a subject, writing this frame's pose. */
    void evaluate(EvalContext ctx, Pose writer);
}
