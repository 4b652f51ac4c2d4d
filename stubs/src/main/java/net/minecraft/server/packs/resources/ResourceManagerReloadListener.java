// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManagerReloadListener.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener
{
    /** onResourceManagerReload */
    void m_6213_(ResourceManager manager);

    @Override
    default void reload(ResourceManager manager)
    {
        // Calls the handler directly, skipping the game's barrier wait.
        m_6213_(manager);
    }
}
