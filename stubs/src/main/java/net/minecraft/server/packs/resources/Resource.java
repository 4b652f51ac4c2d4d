// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.Resource.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.PackResources;

public class Resource
{
    private final PackResources source;
    private final Path file;

    public Resource(PackResources source, Path file)
    {
        this.source = source;
        this.file = file;
    }

    /** sourcePackId */
    public String m_215506_()
    {
        return source.m_5542_();
    }

    /** openAsReader */
    public BufferedReader m_215508_() throws IOException
    {
        return Files.newBufferedReader(file, StandardCharsets.UTF_8);
    }
}
