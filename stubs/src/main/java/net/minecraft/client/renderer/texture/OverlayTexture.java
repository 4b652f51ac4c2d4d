// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.OverlayTexture (plain, for running the mod outside the game).
package net.minecraft.client.renderer.texture;

/** The hurt/white flash overlay; coordinates are packed as u | v << 16. */
public class OverlayTexture
{
    /** NO_OVERLAY */
    public static final int f_118083_ = 10 << 16;
}
