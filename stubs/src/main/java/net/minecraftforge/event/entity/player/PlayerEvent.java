// Stand-in for Forge 47's net.minecraftforge.event.entity.player.PlayerEvent (plain, for running the mod outside the game).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** An event about one player. */
public class PlayerEvent extends Event
{
    private final Player player;

    public PlayerEvent(Player player)
    {
        this.player = player;
    }

    public Player getEntity()
    {
        return player;
    }

    /** Posted on the server side when a player has joined. */
    public static class PlayerLoggedInEvent extends PlayerEvent
    {
        public PlayerLoggedInEvent(Player player)
        {
            super(player);
        }
    }
}
