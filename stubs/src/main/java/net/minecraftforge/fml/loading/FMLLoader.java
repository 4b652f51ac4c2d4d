// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLLoader.
package net.minecraftforge.fml.loading;

public class FMLLoader
{
    public static LoadingModList getLoadingModList()
    {
        return LoadingModList.get();
    }
}
