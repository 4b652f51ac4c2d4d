/*
 * Compiles an item's optional smoothing expression once at construction, then on each frame writes
 * one smoothing value into every slot the item wrote. Snap takes priority and writes 0; with
 * neither set, apply leaves the slots untouched. The skeleton and vectorModes parameters are
 * accepted but not read.
 */
package calnolor.mobends.core.kumo.pose;

import calnolor.mobends.core.kumo.expr.Expression;
import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.expr.ExpressionTemplate;
import calnolor.mobends.core.kumo.state.IKumoContext;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

import com.google.gson.JsonElement;

import javax.annotation.Nullable;

/**
 * The smoothing and snap of an item's template, applied to the slots it wrote; vectorModes has no effect.
 */
public final class ItemEffects
{
    @Nullable
    private final Expression smoothing;
    private final boolean snap;

    public ItemEffects(ExpressionScope scope, Skeleton skeleton, @Nullable ExpressionTemplate smoothing,
                       @Nullable JsonElement vectorModes, boolean snap) throws MalformedKumoTemplateException
    {
        try
        {
            this.smoothing = smoothing == null ? null : smoothing.compile(scope);
        }
        catch (MalformedKumoTemplateException e)
        {
            // The prefix tells the pack author which field failed, for example "'smoothing': in
            // '...' at 3: ...".
            throw new MalformedKumoTemplateException("'smoothing': " + e.getMessage());
        }
        this.snap = snap;
    }

    public boolean isEmpty()
    {
        return this.smoothing == null && !this.snap;
    }

    /** Sets the slots' smoothing: none with snap, else the template's (at least 0). */
    public void apply(Pose pose, int[] slots, IKumoContext context) throws MalformedKumoTemplateException
    {
        // Returning here keeps the smoothing the slots already hold, from reset or from earlier
        // items.
        if (this.isEmpty())
        {
            return;
        }
        // When snap is off and the effects aren't empty, smoothing is set. It is evaluated once
        // per call and shared by all slots, and a negative result such as -2 becomes 0.
        float value = this.snap ? 0.0F : (float) Math.max(0.0, this.smoothing.eval(context));
        for (int slot : slots)
        {
            pose.get(slot).smoothing = value;
        }
    }
}
