// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.PreparableReloadListener (plain, for running the mod outside the game).
package net.minecraft.server.packs.resources;

/** Something rebuilt from the resource packs on every reload. The stand-in reloads synchronously. */
public interface PreparableReloadListener
{
    void reload(ResourceManager manager);
}
