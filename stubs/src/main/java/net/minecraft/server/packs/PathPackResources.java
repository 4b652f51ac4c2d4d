// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.PathPackResources.
package net.minecraft.server.packs;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class PathPackResources implements PackResources
{
    private final String id;
    private final List<Path> assetRoots;
    private final Predicate<String> namespaces;

    /**
     * The game's PathPackResources serves one root folder; this one searches several roots in
     * order and filters namespaces by a predicate.
     */
    public PathPackResources(String id, List<Path> assetRoots, Predicate<String> namespaces)
    {
        this.id = id;
        this.assetRoots = assetRoots;
        this.namespaces = namespaces;
    }

    public static PathPackResources folder(String id, Path folder)
    {
        return new PathPackResources(id, List.of(folder.resolve("assets")), namespace -> true);
    }

    public static PathPackResources classPath(String id, Predicate<String> namespaces) throws IOException
    {
        List<Path> roots = new ArrayList<>();
        Enumeration<URL> urls = PathPackResources.class.getClassLoader().getResources("assets");
        try
        {
            for (URL url : Collections.list(urls))
            {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme()))
                {
                    try
                    {
                        FileSystems.newFileSystem(uri, Map.of());
                    }
                    catch (FileSystemAlreadyExistsException e)
                    {
                        // Opened by an earlier pack; Path.of finds it.
                    }
                }
                roots.add(Path.of(uri));
            }
        }
        catch (URISyntaxException e)
        {
            throw new IOException(e);
        }
        return new PathPackResources(id, roots, namespaces);
    }

    @Override
    public String m_5542_()
    {
        return id;
    }

    @Nullable
    @Override
    public Path find(ResourceLocation location)
    {
        if (!namespaces.test(location.m_135827_()))
        {
            return null;
        }
        for (Path root : assetRoots)
        {
            Path file = root.resolve(location.m_135827_()).resolve(location.m_135815_());
            if (Files.isRegularFile(file))
            {
                return file;
            }
        }
        return null;
    }

    @Override
    public Set<ResourceLocation> list(String folder) throws IOException
    {
        Set<ResourceLocation> found = new TreeSet<>();
        for (Path root : assetRoots)
        {
            if (!Files.isDirectory(root))
            {
                continue;
            }
            try (Stream<Path> namespaceDirs = Files.list(root))
            {
                for (Path namespaceDir : namespaceDirs.toList())
                {
                    String namespace = namespaceDir.getFileName().toString().replace("/", "");
                    Path start = namespaceDir.resolve(folder);
                    if (!namespaces.test(namespace) || !Files.isDirectory(start))
                    {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(start))
                    {
                        files.filter(Files::isRegularFile).forEach(file ->
                        {
                            String path = namespaceDir.relativize(file).toString().replace('\\', '/');
                            ResourceLocation location = ResourceLocation.m_135820_(namespace + ":" + path);
                            if (location != null)
                            {
                                found.add(location);
                            }
                        });
                    }
                }
            }
        }
        return found;
    }
}
