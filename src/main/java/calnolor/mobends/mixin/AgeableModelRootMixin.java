/*
 * Records the ModelPart passed to the constructors of the listed vanilla models and exposes it
 * through ModelRootHolder. The capture runs at the tail of each constructor, so after construction
 * mobends$getRoot returns the part that was passed in.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import calnolor.mobends.core.vanilla.ModelRootHolder;

import net.minecraft.client.model.AxolotlModel;
import net.minecraft.client.model.BeeModel;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.FoxModel;
import net.minecraft.client.model.HoglinModel;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.OcelotModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.ShulkerModel;
import net.minecraft.client.model.TadpoleModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({WolfModel.class, QuadrupedModel.class, ChickenModel.class, AxolotlModel.class, BeeModel.class,
        FoxModel.class, HoglinModel.class, HorseModel.class, OcelotModel.class, TadpoleModel.class, ShulkerModel.class})
public abstract class AgeableModelRootMixin implements ModelRootHolder
{
    // Added to each instance by the mixin and written only by the constructor hook.
    @Unique
    private ModelPart mobends$root;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void mobends$keepRoot(CallbackInfo ci, @Local(argsOnly = true) ModelPart root)
    {
        this.mobends$root = root;
    }

    @Override
    public ModelPart mobends$getRoot()
    {
        return mobends$root;
    }
}
