/*
 * Exposes two private final fields of PlayerModel through PlayerModelParts. CapeLayerMixin reaches
 * the cloak part this way and gets the model's own part, which it then edits and restores.
 */
package calnolor.mobends.mixin;

import calnolor.mobends.core.vanilla.PlayerModelParts;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin implements PlayerModelParts
{
    @Shadow
    @Final
    private boolean f_103380_;

    @Shadow
    @Final
    private ModelPart f_103373_;

    @Override
    public boolean mobends$isSlim()
    {
        return f_103380_;
    }

    @Override
    public ModelPart mobends$cloak()
    {
        return f_103373_;
    }
}
