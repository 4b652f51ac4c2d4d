// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents
{
    /** UI_BUTTON_CLICK */
    public static final Holder.Reference<SoundEvent> f_12490_ =
        new Holder.Reference<>(new SoundEvent(new ResourceLocation("minecraft", "ui.button.click")));
}
