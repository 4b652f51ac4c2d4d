// Stand-in for Forge 47's net.minecraftforge.client.event.ClientPlayerNetworkEvent (plain, for running the mod outside the game).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** An event about the client's connection to a server. */
public class ClientPlayerNetworkEvent extends Event
{
    /** Posted when the client leaves a server or its world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent
    {
    }
}
