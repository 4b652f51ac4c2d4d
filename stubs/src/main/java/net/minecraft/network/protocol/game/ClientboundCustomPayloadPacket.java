// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket (plain, for running the mod outside the game).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

/** A mod's payload sent from the server to a client on a named channel. */
public class ClientboundCustomPayloadPacket implements Packet<Object>
{
    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;

    public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data)
    {
        this.identifier = identifier;
        this.data = data;
    }

    /** getIdentifier: the channel id */
    public ResourceLocation m_132042_()
    {
        return this.identifier;
    }

    /** getData: a view of the payload with its own read position, so each reader starts at the top. */
    public FriendlyByteBuf m_132045_()
    {
        return new FriendlyByteBuf(this.data.unwrap().duplicate());
    }
}
