// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent (plain, for running the mod outside the game).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.Event;

/** A packet arriving on an event network channel, posted on that channel's listeners on the network thread. */
public class NetworkEvent extends Event
{
    @Nullable
    private final FriendlyByteBuf payload;
    private final Supplier<Context> source;

    public NetworkEvent(@Nullable FriendlyByteBuf payload, Supplier<Context> source)
    {
        this.payload = payload;
        this.source = source;
    }

    @Nullable
    public FriendlyByteBuf getPayload()
    {
        return payload;
    }

    public Supplier<Context> getSource()
    {
        return source;
    }

    /** A custom payload the server sent to this client. */
    public static class ServerCustomPayloadEvent extends NetworkEvent
    {
        public ServerCustomPayloadEvent(FriendlyByteBuf payload, Supplier<Context> source)
        {
            super(payload, source);
        }
    }

    /** How a packet arrived; lets the handler hand work to the game thread. */
    public static class Context
    {
        private boolean packetHandled;

        /** Runs the work on the game thread, at its next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work)
        {
            return CompletableFuture.runAsync(work, Minecraft.m_91087_()::execute);
        }

        public void setPacketHandled(boolean packetHandled)
        {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled()
        {
            return packetHandled;
        }
    }
}
