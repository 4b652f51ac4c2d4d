// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (plain, for running the mod outside the game).
package net.minecraft.client.renderer;

public class ShaderInstance
{
}
