// Stand-in for Forge 47's net.minecraftforge.common.MinecraftForge (plain, for running the mod outside the game).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge
{
    /** The game bus: ticks, frames, world rendering, players joining. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
