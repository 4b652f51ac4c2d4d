// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Abilities (plain, for running the mod outside the game).
package net.minecraft.world.entity.player;

/** What a player may do, and is doing. */
public class Abilities
{
    /** flying */
    public boolean f_35935_;
    /** mayfly */
    public boolean f_35936_;
}
