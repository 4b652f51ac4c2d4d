// Stand-in for Forge 47's net.minecraftforge.network.event.EventNetworkChannel (plain, for running the mod outside the game).
package net.minecraftforge.network.event;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

/** A named channel whose packets are posted as NetworkEvents to its listeners. */
public class EventNetworkChannel
{
    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> serverAcceptedVersions;
    private final EventBus listeners = new EventBus();

    public EventNetworkChannel(ResourceLocation name, String version, Predicate<String> serverAcceptedVersions)
    {
        this.name = name;
        this.version = version;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <T extends NetworkEvent> void addListener(Consumer<T> listener)
    {
        listeners.addListener(listener);
    }

    /** Whether the other end of the connection has this channel. */
    public boolean isRemotePresent(Connection connection)
    {
        return connection.remoteChannels.contains(name);
    }

    public ResourceLocation getName()
    {
        return name;
    }

    /** The version this side speaks. */
    public String getVersion()
    {
        return version;
    }

    /** The server's side of the login handshake: whether a client with this version (null: without the channel) may join. */
    public boolean acceptsClient(@Nullable String clientVersion)
    {
        return serverAcceptedVersions.test(clientVersion == null ? NetworkRegistry.ABSENT : clientVersion);
    }

    /** Hands an arrived packet to the listeners. */
    public void dispatch(NetworkEvent event)
    {
        listeners.post(event);
    }
}
