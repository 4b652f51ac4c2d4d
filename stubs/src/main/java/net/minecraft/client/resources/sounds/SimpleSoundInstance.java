// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(ResourceLocation location, float pitch) implements SoundInstance
{
    /** forUI */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch)
    {
        // Holds no volume; the game's forUI sets 0.25.
        return new SimpleSoundInstance(sound.m_203334_().m_11660_(), pitch);
    }

    @Override
    public String toString()
    {
        return location + " (pitch " + pitch + ")";
    }
}
