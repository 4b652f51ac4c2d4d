package calnolor.mobends.core.client;

/**
 * Tells the packs a player added apart from those of the game and mods.
 */
public final class PackTrust
{
    private PackTrust()
    {
    }

    /** Whether the pack id is a user pack's; the game names those {@code file/<folder>}. */
    public static boolean isUserPack(String packId)
    {
        return packId.startsWith("file/");
    }
}
