// Stand-in for Forge 47's net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.event.EventNetworkChannel;

public class NetworkRegistry
{
    public static final String ABSENT = "ABSENT \uD83E\uDD14";

    private static final List<EventNetworkChannel> CHANNELS = new CopyOnWriteArrayList<>();

    public static Predicate<String> acceptMissingOr(String version)
    {
        return remote -> ABSENT.equals(remote) || version.equals(remote);
    }

    public static List<EventNetworkChannel> channels()
    {
        return CHANNELS;
    }

    public static Optional<EventNetworkChannel> findTarget(ResourceLocation name)
    {
        return CHANNELS.stream().filter(channel -> channel.getName().equals(name)).findFirst();
    }

    public static class ChannelBuilder
    {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> serverAcceptedVersions;

        private ChannelBuilder(ResourceLocation name)
        {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name)
        {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version)
        {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted)
        {
            // Drops the predicate, so no client-side version check happens here; Forge keeps it to
            // test the server's version.
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted)
        {
            this.serverAcceptedVersions = accepted;
            return this;
        }

        public EventNetworkChannel eventNetworkChannel()
        {
            // Adds every built channel to one static list, even under a name already taken; Forge
            // refuses a second channel with the same name.
            EventNetworkChannel channel = new EventNetworkChannel(name, version.get(), serverAcceptedVersions);
            CHANNELS.add(channel);
            return channel;
        }
    }
}
