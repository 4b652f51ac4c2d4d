// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class ClientboundCustomPayloadPacket implements Packet<Object>
{
    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;

    public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data)
    {
        // No size check here; the game's constructor rejects payloads over 1048576 bytes.
        this.identifier = identifier;
        this.data = data;
    }

    /** getIdentifier */
    public ResourceLocation m_132042_()
    {
        return this.identifier;
    }

    /** getData */
    public FriendlyByteBuf m_132045_()
    {
        return new FriendlyByteBuf(this.data.unwrap().duplicate());
    }
}
