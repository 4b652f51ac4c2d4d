// Stand-in for Forge 47's net.minecraftforge.eventbus.api.Event (plain, for running the mod outside the game).
package net.minecraftforge.eventbus.api;

/** Base of everything posted on an event bus. */
public class Event
{
}
