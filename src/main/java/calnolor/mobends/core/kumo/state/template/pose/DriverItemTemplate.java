package calnolor.mobends.core.kumo.state.template.pose;

import calnolor.mobends.core.kumo.expr.ExpressionTemplate;

import com.google.gson.JsonElement;

/**
 * The fields every animator item may carry, read into
 * {@link calnolor.mobends.core.kumo.pose.ItemEffects}.
 */
public class DriverItemTemplate
{
    /** When set, the smoothing of the slots the item writes. */
    public ExpressionTemplate smoothing;

    /** Accepted in files and kept, but it has no effect yet. */
    public JsonElement vectorModes;

    /** The slots the item writes take this frame's pose at once, without smoothing. */
    public boolean snap = false;
}
