// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.PackResources.
package net.minecraft.server.packs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface PackResources
{
    /** packId */
    String m_5542_();

    @Nullable
    Path find(ResourceLocation location);

    Set<ResourceLocation> list(String folder) throws IOException;
}
