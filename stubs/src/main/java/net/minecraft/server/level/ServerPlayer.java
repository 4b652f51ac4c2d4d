// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player
{
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(Level level, GameProfile profile, Connection connection)
    {
        super(level, profile);
        // In the game, the listener's constructor sets this field instead.
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }
}
