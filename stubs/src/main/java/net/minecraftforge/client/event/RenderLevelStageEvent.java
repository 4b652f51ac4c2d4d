// Stand-in for Forge 47's net.minecraftforge.client.event.RenderLevelStageEvent (plain, for running the mod outside the game).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

import org.joml.Matrix4f;

/** Posted on the game bus at a stage of drawing the world. */
public class RenderLevelStageEvent extends Event
{
    private final Stage stage;
    private final PoseStack poseStack;
    private final Matrix4f projectionMatrix;
    private final float partialTick;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, Camera camera)
    {
        this.stage = stage;
        this.poseStack = poseStack;
        this.projectionMatrix = projectionMatrix;
        this.partialTick = partialTick;
        this.camera = camera;
    }

    public Stage getStage()
    {
        return stage;
    }

    /** The camera-relative world pose. */
    public PoseStack getPoseStack()
    {
        return poseStack;
    }

    public Matrix4f getProjectionMatrix()
    {
        return projectionMatrix;
    }

    public float getPartialTick()
    {
        return partialTick;
    }

    public Camera getCamera()
    {
        return camera;
    }

    /** The stand-in draws no terrain, sky or particles, so entities are its one stage. */
    public enum Stage
    {
        AFTER_ENTITIES
    }
}
