// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManagerReloadListener (plain, for running the mod outside the game).
package net.minecraft.server.packs.resources;

/** A reload listener that does all its work in one call. */
@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener
{
    /** onResourceManagerReload */
    void m_6213_(ResourceManager manager);

    @Override
    default void reload(ResourceManager manager)
    {
        m_6213_(manager);
    }
}
