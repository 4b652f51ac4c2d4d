// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (plain, for running the mod outside the game).
package net.minecraft.client.renderer;

/** A shader, known here only by name. */
public class ShaderInstance
{
    private final String name;

    public ShaderInstance(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
