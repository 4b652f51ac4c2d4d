/*
 * Adds the mod's key mappings to the options' key array at the start of load, before the rest of
 * that method runs.
 */
package calnolor.mobends.mixin;

import calnolor.mobends.core.client.event.KeyboardHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
public abstract class OptionsMixin
{
    @Shadow
    @Final
    @Mutable
    public KeyMapping[] f_92059_;

    @Inject(method = "load()V", at = @At("HEAD"))
    private void mobends$addKeyMappings(CallbackInfo ci)
    {
        // Runs on every load call and is handed whatever array the earlier calls left.
        this.f_92059_ = KeyboardHandler.withKeyMappings(this.f_92059_);
    }
}
