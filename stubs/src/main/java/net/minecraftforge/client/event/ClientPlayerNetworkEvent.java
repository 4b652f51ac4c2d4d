// Stand-in for Forge 47's net.minecraftforge.client.event.ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event
{
    /**
     * Carries no player or connection, unlike Forge's.
     */
    public static class LoggingOut extends ClientPlayerNetworkEvent
    {
    }
}
