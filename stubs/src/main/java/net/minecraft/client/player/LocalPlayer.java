// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer (plain, for running the mod outside the game).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer
{
    public LocalPlayer(ClientLevel level, GameProfile profile)
    {
        super(level, profile);
    }
}
