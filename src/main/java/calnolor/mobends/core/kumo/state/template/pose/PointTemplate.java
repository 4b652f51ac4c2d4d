package calnolor.mobends.core.kumo.state.template.pose;

import calnolor.mobends.core.kumo.expr.ExpressionTemplate;

/**
 * A point or direction, {@code {"x", "y", "z"}}; a missing one is null.
 */
public class PointTemplate
{
    public ExpressionTemplate x;
    public ExpressionTemplate y;
    public ExpressionTemplate z;
}
