// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet (plain, for running the mod outside the game).
package net.minecraft.network.protocol;

/** A message between server and client; T is the side that handles it. */
public interface Packet<T>
{
}
