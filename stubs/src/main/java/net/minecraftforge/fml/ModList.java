// Stand-in for Forge 47's net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class ModList
{
    /**
     * Starts as an empty list here, so get() before of() gives an empty ModList; in Forge it gives
     * null until the list is built.
     */
    private static ModList instance = new ModList(List.of(), List.of());

    private final List<ModFileScanData> scans;
    private final List<ModContainer> mods;

    private ModList(List<ModFileScanData> scans, List<ModContainer> mods)
    {
        this.scans = scans;
        this.mods = mods;
    }

    public static ModList of(List<ModFileScanData> scans, List<ModContainer> mods)
    {
        instance = new ModList(List.copyOf(scans), List.copyOf(mods));
        return instance;
    }

    public static ModList get()
    {
        return instance;
    }

    public List<ModFileScanData> getAllScanData()
    {
        return scans;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId)
    {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }

    @Nullable
    public IModFileInfo getModFileById(String modId)
    {
        return scans.stream().map(scan -> scan.getIModInfoData().get(0))
                .filter(file -> file.getMods().stream().anyMatch(mod -> mod.getModId().equals(modId)))
                .findFirst().orElse(null);
    }
}
