// Stand-in for Forge 47's net.minecraftforge.client.event.RenderLevelStageEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event
{
    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;

    /**
     * Projection matrix and partial tick are dropped here; Forge keeps both and offers getters for
     * them.
     */
    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, Camera camera)
    {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
    }

    public Stage getStage()
    {
        return stage;
    }

    public PoseStack getPoseStack()
    {
        return poseStack;
    }

    public Camera getCamera()
    {
        return camera;
    }

    public enum Stage
    {
        AFTER_ENTITIES
    }
}
