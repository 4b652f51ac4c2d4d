package calnolor.mobends.core.kumo.state;

import calnolor.mobends.core.kumo.expr.ExpressionScope;

/**
 * What an animator item gets while it is created, once per animator file.
 */
public interface IKumoInstancingContext
{
    /** The names the item's expressions may use. */
    ExpressionScope getExpressionScope();
}
