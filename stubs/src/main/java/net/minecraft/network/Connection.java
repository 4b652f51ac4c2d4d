// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection (plain, for running the mod outside the game).
package net.minecraft.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

/** The link to the other end: the channels it has, and the packets delivered to it, in order. */
public class Connection
{
    /** The ids of the channels the remote end has. */
    public final Set<ResourceLocation> remoteChannels = new HashSet<>();
    /** The packets sent to the remote end, for a stand-in client to read. */
    public final List<Packet<?>> received = new ArrayList<>();
}
