// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SimpleSoundInstance (plain, for running the mod outside the game).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** A sound with a fixed pitch. */
public class SimpleSoundInstance implements SoundInstance
{
    private final ResourceLocation location;
    private final float pitch;

    private SimpleSoundInstance(ResourceLocation location, float pitch)
    {
        this.location = location;
        this.pitch = pitch;
    }

    /** forUI: a GUI sound, not placed in the world */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch)
    {
        return new SimpleSoundInstance(sound.m_203334_().m_11660_(), pitch);
    }

    @Override
    public ResourceLocation location()
    {
        return location;
    }

    @Override
    public String toString()
    {
        return location + " (pitch " + pitch + ")";
    }
}
