// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

/**
 * Declares only three lookups; the game's interface also has others, such as listResources and
 * getResourceStack.
 */
public interface ResourceManager
{
    /** listPacks */
    Stream<PackResources> m_7536_();

    /** listResourceStacks */
    Map<ResourceLocation, List<Resource>> m_214160_(String folder, Predicate<ResourceLocation> filter);

    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);
}
