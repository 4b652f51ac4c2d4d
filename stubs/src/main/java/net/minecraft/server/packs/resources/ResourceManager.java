// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager (plain, for running the mod outside the game).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

/** The resource packs in order; a later pack wins for a single file. */
public interface ResourceManager
{
    /** listPacks, lowest first */
    Stream<PackResources> m_7536_();

    /** listResourceStacks: every copy, in pack order, of each file under folder whose location passes the filter. */
    Map<ResourceLocation, List<Resource>> m_214160_(String folder, Predicate<ResourceLocation> filter);

    /** getResource: the copy in the top-most pack that has it. */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** getResourceOrThrow */
    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException
    {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }
}
