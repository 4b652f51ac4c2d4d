// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation implements Comparable<ResourceLocation>
{
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path)
    {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*"))
        {
            // The game throws ResourceLocationException, a RuntimeException, here.
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id)
    {
        this(namespaceOf(id), id.substring(id.indexOf(':') + 1));
    }

    private static String namespaceOf(String id)
    {
        int colon = id.indexOf(':');
        return colon > 0 ? id.substring(0, colon) : "minecraft";
    }

    /** tryParse */
    @Nullable
    public static ResourceLocation m_135820_(String id)
    {
        try
        {
            return new ResourceLocation(id);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /** getPath */
    public String m_135815_()
    {
        return path;
    }

    /** getNamespace */
    public String m_135827_()
    {
        return namespace;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode()
    {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString()
    {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(ResourceLocation other)
    {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }
}
