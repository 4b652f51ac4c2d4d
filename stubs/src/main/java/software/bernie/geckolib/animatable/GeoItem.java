// Stand-in for GeckoLib 4's software.bernie.geckolib.animatable.GeoItem (plain, for running the mod outside the game).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * An item GeckoLib draws. An armour item hands out its armour renderer, as its Forge client item extensions do in the
 * game.
 */
public interface GeoItem
{
    GeoArmorRenderer<?> getArmorRenderer();
}
