// Stand-in for an armour item made with GeckoLib (as GeckoLib's examples make them), for wearing in the stand-in game.
package software.bernie.example.item;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/** A chest piece of GeckoLib bones; pivots in pixels, y up from the feet, x mirrored. */
public class GeckoArmorItem extends ArmorItem implements GeoItem
{
    private GeoArmorRenderer<GeckoArmorItem> renderer;

    public GeckoArmorItem()
    {
        super(EquipmentSlot.CHEST);
    }

    @Override
    public GeoArmorRenderer<?> getArmorRenderer()
    {
        if (renderer == null)
        {
            GeoBone rightArm = new GeoBone(null, "armorRightArm", 5.0F, 22.0F, 0.0F);
            new GeoBone(rightArm, "rightShoulderPad", 6.0F, 23.0F, 0.0F);
            renderer = new GeoArmorRenderer<>(this, List.of(new GeoBone(null, "armorBody", 0.0F, 24.0F, 0.0F),
                    rightArm, new GeoBone(null, "armorLeftArm", -5.0F, 22.0F, 0.0F)));
        }
        return renderer;
    }
}
