// Stand-in for Forge 47's net.minecraftforge.fml.loading.LoadingModList.
package net.minecraftforge.fml.loading;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList
{
    /**
     * Starts empty here, so get() never returns null; Forge returns null until the loading list is
     * built.
     */
    private static LoadingModList instance = new LoadingModList(List.of());

    private final List<ModFileInfo> files;

    private LoadingModList(List<ModFileInfo> files)
    {
        this.files = files;
    }

    public static LoadingModList of(List<ModFileInfo> files)
    {
        instance = new LoadingModList(List.copyOf(files));
        return instance;
    }

    public static LoadingModList get()
    {
        return instance;
    }

    @Nullable
    public ModFileInfo getModFileById(String modId)
    {
        return files.stream().filter(file -> file.getMods().stream().anyMatch(mod -> mod.getModId().equals(modId)))
                .findFirst().orElse(null);
    }
}
