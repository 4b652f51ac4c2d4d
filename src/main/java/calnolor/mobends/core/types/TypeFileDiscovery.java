package calnolor.mobends.core.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.client.PackTrust;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Finds the JSON type files under a folder of {@code bends/} across all resource packs, in pack
 * order, then by namespace and path.
 */
final class TypeFileDiscovery
{
    /**
     * A type file's source is the pack it came from and its location inside that pack.
     */
    record TypeFile(String source, JsonElement json, boolean trusted)
    {
    }

    private TypeFileDiscovery()
    {
    }

    static List<TypeFile> discover(String folder)
    {
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        /* Each pack's position in the resource manager's order; unknown packs sort last. */
        Map<String, Integer> packPositions = new HashMap<>();
        // The positions count up from 0 in the manager's order. putIfAbsent keeps a pack's first
        // position, so packs a, b, a give a=0 and b=1.
        resourceManager.m_7536_().map(PackResources::m_5542_).forEach(packId -> packPositions.putIfAbsent(packId, packPositions.size()));
        List<Found> found = new ArrayList<>();
        Map<ResourceLocation, List<Resource>> stacks = resourceManager.m_214160_("bends/" + folder, location -> location.m_135815_().endsWith(".json"));

        for (Map.Entry<ResourceLocation, List<Resource>> stack : stacks.entrySet())
        {
            for (Resource resource : stack.getValue())
            {
                // One entry per pack that has this location, so files at the same location in
                // several packs are all kept.
                found.add(new Found(packPositions.getOrDefault(resource.m_215506_(), Integer.MAX_VALUE), stack.getKey(), resource));
            }
        }

        // Fixes the order by pack position, then namespace, then path, independent of how the map
        // iterates.
        found.sort(Comparator.comparingInt(Found::pack)
                .thenComparing(f -> f.location().m_135827_())
                .thenComparing(f -> f.location().m_135815_()));
        List<TypeFile> files = new ArrayList<>();

        for (Found file : found)
        {
            // Pack id, a slash, then the location as namespace:path.
            String source = file.resource().m_215506_() + "/" + file.location();

            try (Reader reader = file.resource().m_215508_())
            {
                // Files from user packs are marked untrusted.
                files.add(new TypeFile(source, JsonParser.parseReader(reader), !PackTrust.isUserPack(file.resource().m_215506_())));
            }
            catch (Exception e)
            {
                // A file that can't be read or parsed is logged and skipped. The others still
                // load.
                MoBends.LOGGER.error("Mo' Bends: could not read {}: {}", source, e.getMessage());
            }
        }

        return files;
    }

    private record Found(int pack, ResourceLocation location, Resource resource)
    {
    }
}
