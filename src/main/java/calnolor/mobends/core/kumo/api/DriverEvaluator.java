package calnolor.mobends.core.kumo.api;

import calnolor.mobends.core.kumo.pose.Pose;

/**
 * A driver bound to one template; it runs once per frame for each animated subject.
 */
@FunctionalInterface
public interface DriverEvaluator
{
    /**
     * @param writer the pose being built this frame
     */
    void evaluate(EvalContext ctx, Pose writer);
}
