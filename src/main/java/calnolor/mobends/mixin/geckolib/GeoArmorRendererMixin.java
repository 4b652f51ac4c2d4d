package calnolor.mobends.mixin.geckolib;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.WornPiece;
import calnolor.mobends.standard.compat.geckolib.GeoArmorPose;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.RenderUtils;

/** Places GeckoLib armour bones onto the bent biped pose of the entity wearing them, for the slots the
 *  pose bends. Bones of other slots draw as GeckoLib placed them. */
@Pseudo
@Mixin(GeoArmorRenderer.class)
public abstract class GeoArmorRendererMixin {

    /**
     * Pose for the render in progress. It is null outside renderToBuffer, so bones drawn then keep
     * GeckoLib's placement.
     */
    @Unique
    private @Nullable GeoArmorPose mobends$pose;

    /**
     * Bone-to-slot cache for the render in progress. Null means it is rebuilt on the next lookup.
     */
    @Unique
    private @Nullable Map<GeoBone, GeoArmorPose.Slot> mobends$slots;

    @WrapMethod(method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V")
    private void mobends$poseBent(PoseStack poseStack, VertexConsumer buffer,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha,
                                  Operation<Void> original) {
        // Saving the outer state lets a nested renderToBuffer on the same renderer hand back the
        // caller's pose and cache, instead of leaving them cleared.
        GeoArmorPose outer = this.mobends$pose;
        Map<GeoBone, GeoArmorPose.Slot> outerSlots = this.mobends$slots;
        this.mobends$pose = GeoArmorPose.begin(((GeoArmorRenderer<?>) (Object) this).getCurrentEntity());
        // The bone-to-slot map is rebuilt lazily for this render.
        this.mobends$slots = null;

        // The finally block restores the outer state even when the original render throws.
        try {
            original.call(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        } finally {
            this.mobends$pose = outer;
            this.mobends$slots = outerSlots;
        }
    }

    @WrapMethod(remap = false, method = "renderRecursively(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/world/item/Item;Lsoftware/bernie/geckolib/cache/object/GeoBone;Lnet/minecraft/client/renderer/RenderType;Lnet/minecraft/client/renderer/MultiBufferSource;Lcom/mojang/blaze3d/vertex/VertexConsumer;ZFIIFFFF)V")
    private void mobends$drawBoneBent(PoseStack poseStack, Item animatable, GeoBone bone, RenderType renderType,
                                      MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                                      float partialTick, int packedLight, int packedOverlay,
                                      float red, float green, float blue, float alpha,
                                      Operation<Void> original) {
        // Draws the bone through the original method into the given consumer.
        Consumer<VertexConsumer> draw = target -> original.call(poseStack, animatable, bone, renderType,
                bufferSource, target, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        GeoArmorPose pose = this.mobends$pose;
        // No render is in progress on this renderer, so there is no pose to place the bone on.
        if (pose == null) {
            draw.accept(buffer);
            return;
        }

        GeoArmorPose.Slot armour = this.mobends$slotsOf().get(bone);
        // A mapped armour bone uses its slot; an unmapped root bone rides the body; anything else is left alone.
        GeoArmorPose.Slot slot = armour != null ? armour
            : bone.getParent() == null ? GeoArmorPose.Slot.BODY : null;

        // Slots the pose does not bend draw unchanged.
        if (slot == null || !pose.bends(slot)) {
            draw.accept(buffer);
            return;
        }

        // Remember the bone's animated transform so it can be restored afterwards.
        float rotX = bone.getRotX(), rotY = bone.getRotY(), rotZ = bone.getRotZ();
        float posX = bone.getPosX(), posY = bone.getPosY(), posZ = bone.getPosZ();
        // Armour bones are reset to rest before being placed on their slot.
        if (armour != null) {
            bone.updateRotation(0, 0, 0);
            bone.updatePosition(0, 0, 0);
        }

        // Unwrap an existing cut so the pose's own cut is not stacked on top of it.
        VertexConsumer under = buffer instanceof WornPiece.Cut cut ? cut.delegate() : buffer;

        // Paired with the call in finally, so the stack stays balanced even if placing or drawing
        // throws.
        poseStack.m_85836_();
        try {
            // Place the bone on the slot, composed with its parents' transforms.
            pose.place(slot, mobends$parentsOf(bone), poseStack);
            draw.accept(pose.cut(slot, under));
        } finally {
            poseStack.m_85849_();
            if (armour != null) {
                // Only armour bones were reset, so only they need their animated transform put
                // back.
                bone.updateRotation(rotX, rotY, rotZ);
                bone.updatePosition(posX, posY, posZ);
            }
        }
    }

    /** Maps the renderer's armour bones, and their unmapped siblings, to holder slots. Cached per render. */
    @Unique
    private Map<GeoBone, GeoArmorPose.Slot> mobends$slotsOf() {
        Map<GeoBone, GeoArmorPose.Slot> slots = this.mobends$slots;
        if (slots == null) {
            GeoArmorRenderer<?> renderer = (GeoArmorRenderer<?>) (Object) this;
            renderer.getGeoModel();

            // Bones are matched by identity, not by equals.
            slots = new IdentityHashMap<>();
            mobends$put(slots, renderer.getHeadBone(), GeoArmorPose.Slot.HEAD);
            mobends$put(slots, renderer.getBodyBone(), GeoArmorPose.Slot.BODY);
            mobends$put(slots, renderer.getRightArmBone(), GeoArmorPose.Slot.RIGHT_ARM);
            mobends$put(slots, renderer.getLeftArmBone(), GeoArmorPose.Slot.LEFT_ARM);
            mobends$put(slots, renderer.getRightLegBone(), GeoArmorPose.Slot.RIGHT_LEG);
            mobends$put(slots, renderer.getLeftLegBone(), GeoArmorPose.Slot.LEFT_LEG);
            // Boots share the leg slots. If a boot bone is the same object as a leg bone, the
            // entry does not change.
            mobends$put(slots, renderer.getRightBootBone(), GeoArmorPose.Slot.RIGHT_LEG);
            mobends$put(slots, renderer.getLeftBootBone(), GeoArmorPose.Slot.LEFT_LEG);

            // Any unmapped sibling of a mapped bone inherits its group-mate's slot.
            for (Map.Entry<GeoBone, GeoArmorPose.Slot> armour : new ArrayList<>(slots.entrySet())) {
                GeoBone group = armour.getKey().getParent();

                // A mapped root bone has no siblings to share its slot with.
                if (group == null) {
                    continue;
                }

                for (GeoBone beside : group.getChildBones()) {
                    slots.putIfAbsent(beside, armour.getValue());
                }
            }

            // Kept until the next renderToBuffer clears it.
            this.mobends$slots = slots;
        }
        return slots;
    }

    @Unique
    private static void mobends$put(Map<GeoBone, GeoArmorPose.Slot> slots, @Nullable GeoBone bone, GeoArmorPose.Slot slot) {
        // A renderer that lacks this part returns null, and that part gets no slot.
        if (bone != null) {
            slots.put(bone, slot);
        }
    }

    /** Composes every ancestor bone's transform, outermost first, into one matrix. */
    @Unique
    private static Matrix4f mobends$parentsOf(GeoBone bone) {
        // Pushing puts the nearest parent deepest, so iteration runs from the root down. For
        // example, a bone under B under A pushes B then A and applies A, then B.
        Deque<GeoBone> parents = new ArrayDeque<>();

        for (GeoBone parent = bone.getParent(); parent != null; parent = parent.getParent()) {
            parents.push(parent);
        }

        // A fresh stack starts at identity, so the result holds only the ancestors' transforms,
        // not the caller's.
        PoseStack poseStack = new PoseStack();
        for (GeoBone parent : parents) {
            RenderUtils.prepMatrixForBone(poseStack, parent);
        }

        // A root bone has no ancestors, so this yields the identity matrix.
        return poseStack.m_85850_().m_252922_();
    }
}
