// Stand-in for GeckoLib 4's software.bernie.geckolib.animatable.GeoItem.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/** Hands out its armour renderer, as Forge's client item extensions do. */
public interface GeoItem
{
    GeoArmorRenderer<?> getArmorRenderer();
}
