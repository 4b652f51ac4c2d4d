// Stand-in for Forge 47's net.minecraftforge.fml.loading.moddiscovery.ModInfo.
package net.minecraftforge.fml.loading.moddiscovery;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModInfo implements IModInfo
{
    private final String modId;
    private final String displayName;

    /**
     * Forge's ModInfo takes these from mod file config instead.
     */
    public ModInfo(String modId, String displayName)
    {
        this.modId = modId;
        this.displayName = displayName;
    }

    @Override
    public String getModId()
    {
        return modId;
    }

    @Override
    public String getDisplayName()
    {
        return displayName;
    }
}
