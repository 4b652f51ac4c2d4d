package calnolor.mobends.core.kumo.state;

import calnolor.mobends.core.kumo.api.EvalContext;

import javax.annotation.Nullable;

/**
 * The context an animator runs in for one animated subject: what expressions evaluate against,
 * plus the subject itself.
 */
public interface IKumoContext extends EvalContext
{
    /** The animated subject's data (a LivingEntityData), or null when there is none. */
    @Nullable
    Object getSubject();
}
