// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.PackResources (plain, for running the mod outside the game).
package net.minecraft.server.packs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A resource pack: files under assets/namespace/path. */
public interface PackResources
{
    /** packId */
    String m_5542_();

    /** The file for a location, or null when this pack lacks it. */
    @Nullable
    Path find(ResourceLocation location);

    /** Every location in this pack under assets/namespace/folder/. */
    Set<ResourceLocation> list(String folder) throws IOException;
}
