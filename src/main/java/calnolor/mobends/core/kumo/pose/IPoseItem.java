package calnolor.mobends.core.kumo.pose;

import calnolor.mobends.core.kumo.state.IKumoContext;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

/**
 * An animator item that writes the pose. It is created once per animator file and then run for
 * every subject, each frame: {@link #advance} then {@link #apply}.
 */
public interface IPoseItem
{
    /** Called on a subject's first frame, before advance. */
    void onNodeStarted(IKumoContext context);

    void advance(IKumoContext context, float deltaTime);

    /**
     * @param elapsedTicks ticks since the subject's first frame
     */
    void apply(Pose pose, IKumoContext context, float elapsedTicks) throws MalformedKumoTemplateException;
}
