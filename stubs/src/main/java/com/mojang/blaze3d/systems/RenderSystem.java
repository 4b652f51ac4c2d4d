// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem (plain, for running the mod outside the game).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/** No GL here: the render state is only kept, so callers can read what was set. */
public final class RenderSystem
{
    private static final PoseStack MODEL_VIEW_STACK = new PoseStack();
    private static final Matrix4f MODEL_VIEW_MATRIX = new Matrix4f();
    @Nullable
    private static ShaderInstance shader;
    private static float lineWidth = 1.0F;
    private static boolean blend;
    private static boolean depthTest = true;
    private static boolean depthMask = true;

    private RenderSystem()
    {
    }

    public static PoseStack getModelViewStack()
    {
        return MODEL_VIEW_STACK;
    }

    /** Takes the model-view stack's top as the matrix later draws use. */
    public static void applyModelViewMatrix()
    {
        MODEL_VIEW_MATRIX.set(MODEL_VIEW_STACK.m_85850_().m_252922_());
    }

    public static Matrix4f getModelViewMatrix()
    {
        return MODEL_VIEW_MATRIX;
    }

    public static void setShader(Supplier<ShaderInstance> supplier)
    {
        shader = supplier.get();
    }

    @Nullable
    public static ShaderInstance getShader()
    {
        return shader;
    }

    public static void lineWidth(float width)
    {
        lineWidth = width;
    }

    public static float getShaderLineWidth()
    {
        return lineWidth;
    }

    public static void enableBlend()
    {
        blend = true;
    }

    public static void disableBlend()
    {
        blend = false;
    }

    public static void defaultBlendFunc()
    {
    }

    public static void enableDepthTest()
    {
        depthTest = true;
    }

    public static void disableDepthTest()
    {
        depthTest = false;
    }

    public static void depthMask(boolean mask)
    {
        depthMask = mask;
    }

    /** The blend, depth test and depth mask flags, for a caller checking the state was restored. */
    public static String describeState()
    {
        return "blend=" + blend + " depthTest=" + depthTest + " depthMask=" + depthMask + " lineWidth=" + lineWidth;
    }

    /** Runs the task with fancy graphics; there is only one kind here. */
    public static void runAsFancy(Runnable task)
    {
        task.run();
    }
}
