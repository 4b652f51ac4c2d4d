// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

public class GameRenderer
{
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

    /** getPositionColorShader */
    public static ShaderInstance m_172811_()
    {
        // Always a blank object here, where Minecraft returns the shader it loaded.
        return POSITION_COLOR;
    }
}
