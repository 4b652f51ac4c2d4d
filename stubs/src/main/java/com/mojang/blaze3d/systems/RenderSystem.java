// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/** No GL here: the render state calls do nothing. */
public final class RenderSystem
{
    private static final PoseStack MODEL_VIEW_STACK = new PoseStack();

    public static PoseStack getModelViewStack()
    {
        return MODEL_VIEW_STACK;
    }

    public static void applyModelViewMatrix()
    {
    }

    /**
     * The supplier is never called, while Minecraft's setShader calls it to set the current
     * shader.
     */
    public static void setShader(Supplier<ShaderInstance> supplier)
    {
    }

    public static void lineWidth(float width)
    {
    }

    public static void enableBlend()
    {
    }

    public static void disableBlend()
    {
    }

    public static void defaultBlendFunc()
    {
    }

    public static void enableDepthTest()
    {
    }

    public static void disableDepthTest()
    {
    }

    public static void depthMask(boolean mask)
    {
    }

    public static void runAsFancy(Runnable task)
    {
        task.run();
    }
}
