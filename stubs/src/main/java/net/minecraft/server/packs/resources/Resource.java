// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.Resource (plain, for running the mod outside the game).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.PackResources;

/** One copy of a file, in one pack. */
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

    /** open */
    public InputStream m_215507_() throws IOException
    {
        return Files.newInputStream(file);
    }

    /** openAsReader (UTF-8) */
    public BufferedReader m_215508_() throws IOException
    {
        return Files.newBufferedReader(file, StandardCharsets.UTF_8);
    }
}
