// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

public interface SoundInstance
{
}
