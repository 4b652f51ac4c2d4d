package calnolor.mobends.core.kumo.state.template.pose;

import calnolor.mobends.core.kumo.expr.ExpressionTemplate;

import com.google.gson.JsonElement;

/**
 * The fields every animator item may carry, read into ItemEffects.
 */
public class DriverItemTemplate
{
    /** The smoothing of the slots the item writes. */
    public ExpressionTemplate smoothing;

    /** Accepted; no effect yet. */
    public JsonElement vectorModes;

    /** The slots the item writes take its pose at once. */
    public boolean snap = false;
}
