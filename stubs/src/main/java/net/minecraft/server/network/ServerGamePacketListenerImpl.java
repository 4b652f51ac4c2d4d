// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl
{
    /** connection */
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(Connection connection)
    {
        this.f_9742_ = connection;
    }

    /** send */
    public void m_9829_(Packet<?> packet)
    {
        // Adds the packet to received instead of sending.
        this.f_9742_.received.add(packet);
    }
}
