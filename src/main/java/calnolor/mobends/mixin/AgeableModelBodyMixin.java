/*
 * Implements AgeableModelBody on AgeableListModel by handing out the model's own protected
 * body-part list through mobends$bodyParts.
 */
package calnolor.mobends.mixin;

import calnolor.mobends.core.vanilla.AgeableModelBody;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Gives the body parts of an AgeableListModel.
 */
@Mixin(AgeableListModel.class)
public abstract class AgeableModelBodyMixin implements AgeableModelBody
{
    /**
     * Shadowed so the mixin can call the target's protected method; the name must match the
     * target's exactly.
     */
    @Shadow
    protected abstract Iterable<ModelPart> m_5608_();

    @Override
    public Iterable<ModelPart> mobends$bodyParts()
    {
        return m_5608_();
    }
}
