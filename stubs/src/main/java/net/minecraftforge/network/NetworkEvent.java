// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.Event;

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

    public static class ServerCustomPayloadEvent extends NetworkEvent
    {
        public ServerCustomPayloadEvent(FriendlyByteBuf payload, Supplier<Context> source)
        {
            super(payload, source);
        }
    }

    public static class Context
    {
        private boolean packetHandled;

        public CompletableFuture<Void> enqueueWork(Runnable work)
        {
            // Always hands the work to the client game's executor; Forge picks the receiving
            // side's work queue and runs the work at once when already on that thread.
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
