/*
 * Hooks the client's construction, keybind handling and tick. The first reload-listener
 * registration in the constructor is wrapped, so that an animation reload listener is added ahead
 * of it when the platform has no hook of its own. The start of each handleKeybinds and tick call
 * is forwarded to the keyboard and data-update handlers.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.client.event.KeyboardHandler;
import calnolor.mobends.platform.Platform;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin
{
    /**
     * ordinal = 0 limits the wrap to the first registerReloadListener call in the constructor, so
     * the extra listener is added once.
     */
    @WrapOperation(method = "<init>",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/packs/resources/ReloadableResourceManager;registerReloadListener(Lnet/minecraft/server/packs/resources/PreparableReloadListener;)V", ordinal = 0))
    private void mobends$registerReloadListener(ReloadableResourceManager resourceManager, PreparableReloadListener listener, Operation<Void> original)
    {
        if (!Platform.INSTANCE.registersReloadListener())
        {
            // The platform has no reload hook of its own, so animations are reloaded through a vanilla listener.
            resourceManager.m_7217_((ResourceManagerReloadListener) manager -> CoreClient.reloadAnimation());
        }

        // The wrapped registration runs in every case, after the optional extra listener.
        original.call(resourceManager, listener);
    }

    @Inject(method = "handleKeybinds()V", at = @At("HEAD"))
    private void mobends$handleKeybinds(CallbackInfo ci)
    {
        KeyboardHandler.onKeybinds();
    }

    @Inject(method = "tick()V", at = @At("HEAD"))
    private void mobends$tick(CallbackInfo ci)
    {
        DataUpdateHandler.onClientTick();
    }
}
