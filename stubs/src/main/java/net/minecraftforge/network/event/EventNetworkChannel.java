// Stand-in for Forge 47's net.minecraftforge.network.event.EventNetworkChannel.
package net.minecraftforge.network.event;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

public class EventNetworkChannel
{
    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> serverAcceptedVersions;
    /**
     * The stub bus learns which events a listener takes from the ClassCastException its cast
     * throws; Forge's bus resolves each listener's event type when it is added.
     */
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

    public boolean isRemotePresent(Connection connection)
    {
        return connection.remoteChannels.contains(name);
    }

    public ResourceLocation getName()
    {
        return name;
    }

    public String getVersion()
    {
        return version;
    }

    public boolean acceptsClient(@Nullable String clientVersion)
    {
        return serverAcceptedVersions.test(clientVersion == null ? NetworkRegistry.ABSENT : clientVersion);
    }

    public void dispatch(NetworkEvent event)
    {
        listeners.post(event);
    }
}
