package calnolor.mobends.core.network;

import calnolor.mobends.core.util.Ids;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * The rules a server sends to the client, kept as serialized JSON.
 */
public record ServerRulesPayload(String json)
{
    public static final ResourceLocation ID = Ids.of("mobends", "server_rules");

    /**
     * The read method must take back exactly what this writes: one string holding the whole JSON.
     */
    public void write(FriendlyByteBuf buffer)
    {
        buffer.m_130070_(this.json);
    }

    public static ServerRulesPayload read(FriendlyByteBuf buffer)
    {
        return new ServerRulesPayload(buffer.m_130277_());
    }
}
