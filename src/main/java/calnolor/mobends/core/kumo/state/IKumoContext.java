package calnolor.mobends.core.kumo.state;

import calnolor.mobends.core.kumo.api.EvalContext;

import javax.annotation.Nullable;

/**
 * The context an animator runs in for one subject.
 */
public interface IKumoContext extends EvalContext
{
    /** The subject's LivingEntityData, or null. */
    @Nullable
    Object getSubject();
}
