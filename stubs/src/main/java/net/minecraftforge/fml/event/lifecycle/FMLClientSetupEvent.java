// Stand-in for Forge 47's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (plain, for running the mod outside the game).
package net.minecraftforge.fml.event.lifecycle;

/** Fired on each mod bus after the first resource reload. */
public class FMLClientSetupEvent extends ParallelDispatchEvent
{
}
