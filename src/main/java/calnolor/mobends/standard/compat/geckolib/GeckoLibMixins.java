package calnolor.mobends.standard.compat.geckolib;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies the GeckoLib mixins only when GeckoLib's armour renderer class is found on the class path.
 * The check looks up the class file as a resource, so the class itself is never loaded.
 */
public final class GeckoLibMixins implements IMixinConfigPlugin
{
    private static final String ARMOR_RENDERER = "software/bernie/geckolib/renderer/GeoArmorRenderer.class";
    private static final List<String> MIXINS = List.of("GeoArmorRendererMixin");

    private boolean present;

    @Override
    public void onLoad(String mixinPackage)
    {
        // Mixin calls onLoad before getMixins and shouldApplyMixin, so both read this result;
        // until then present stays false.
        present = GeckoLibMixins.class.getClassLoader().getResource(ARMOR_RENDERER) != null;
    }

    @Override
    public List<String> getMixins()
    {
        // Without GeckoLib no mixin is listed, so none of its target classes need to exist.
        return present ? MIXINS : Collections.emptyList();
    }

    @Override
    public String getRefMapperConfig()
    {
        // Null leaves the refmap as set in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName)
    {
        // Every mixin of this config is gated by the same class-path check.
        return present;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets)
    {
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName,
            IMixinInfo mixinInfo)
    {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName,
            IMixinInfo mixinInfo)
    {
    }
}
