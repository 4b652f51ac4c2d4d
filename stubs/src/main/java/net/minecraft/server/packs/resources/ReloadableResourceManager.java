// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ReloadableResourceManager.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

public class ReloadableResourceManager implements ResourceManager
{
    private final List<PackResources> packs = new ArrayList<>();
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    /** registerReloadListener */
    public void m_7217_(PreparableReloadListener listener)
    {
        listeners.add(listener);
    }

    public void addPack(PackResources pack)
    {
        packs.add(pack);
    }

    /**
     * Runs every listener at once on the calling thread; the game's reload instead prepares and
     * applies listeners in stages on executors and returns a reload instance.
     */
    public void reload()
    {
        for (PreparableReloadListener listener : List.copyOf(listeners))
        {
            listener.reload(this);
        }
    }

    @Override
    public Stream<PackResources> m_7536_()
    {
        return packs.stream();
    }

    @Override
    public Map<ResourceLocation, List<Resource>> m_214160_(String folder, Predicate<ResourceLocation> filter)
    {
        Map<ResourceLocation, List<Resource>> stacks = new TreeMap<>();
        for (PackResources pack : packs)
        {
            try
            {
                for (ResourceLocation location : pack.list(folder))
                {
                    Path file = pack.find(location);
                    if (file != null && filter.test(location))
                    {
                        stacks.computeIfAbsent(location, key -> new ArrayList<>()).add(new Resource(pack, file));
                    }
                }
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return stacks;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location)
    {
        for (int i = packs.size() - 1; i >= 0; i--)
        {
            Path file = packs.get(i).find(location);
            if (file != null)
            {
                return Optional.of(new Resource(packs.get(i), file));
            }
        }
        return Optional.empty();
    }
}
