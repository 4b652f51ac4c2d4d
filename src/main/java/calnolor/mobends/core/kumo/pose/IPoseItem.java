package calnolor.mobends.core.kumo.pose;

import calnolor.mobends.core.kumo.state.IKumoContext;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

/**
 * An animator item that writes the pose, made once per file and run for each subject each frame.
 */
public interface IPoseItem
{
    /** Called on a subject's first frame, before advance. */
    void onNodeStarted(IKumoContext context);

    void advance(IKumoContext context, float deltaTime);

    /** Writes the pose; elapsedTicks counts from the subject's first frame. */
    void apply(Pose pose, IKumoContext context, float elapsedTicks) throws MalformedKumoTemplateException;
}
