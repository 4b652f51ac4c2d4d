// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class Connection
{
    public final Set<ResourceLocation> remoteChannels = new HashSet<>();
    public final List<Packet<?>> received = new ArrayList<>();
}
