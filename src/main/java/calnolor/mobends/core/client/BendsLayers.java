package calnolor.mobends.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import calnolor.mobends.core.client.definition.DefinedLayers;
import calnolor.mobends.core.client.definition.DefinedModel;
import calnolor.mobends.core.client.definition.DefinedModelPart;
import calnolor.mobends.core.client.definition.DefinedRenderer;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.data.OrientationComponent;
import calnolor.mobends.core.definition.BoneDefinition;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.vanilla.PlayerModelParts;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/**
 * Lets render layers place and draw their content on the bent model of the
 * entity whose layer is currently being drawn. A layer asks by the name its
 * definition gives it; {@link DefinedLayers} finds the layer class.
 */
public final class BendsLayers {

    private BendsLayers() {
    }

    /**
     * The state of one drawing of a layer: the entity's data, its model and
     * bent parts, and the transforms needed to reach the bent model's space.
     */
    public static final class Frame {
        final DefinedEntityData<?> data;
        final EntityModel<?> model;
        final DefinedModel parts;
        final RenderLayer<?, ?> layer;
        @Nullable
        final DefinedLayers.Layer named;
        final Matrix4fc entityFrame;
        final float bodyYaw;
        final Matrix4f modelPose;

        private Frame(DefinedEntityData<?> data, EntityModel<?> model, DefinedModel parts,
                      RenderLayer<?, ?> layer, Matrix4fc entityFrame, float bodyYaw,
                      Matrix4f modelPose) {
            this.data = data;
            this.model = model;
            this.parts = parts;
            this.layer = layer;
            // Resolved once per frame from the layer's class. It is null when the definition names
            // no layer for that class, and then every names() check is false.
            this.named = DefinedLayers.of(data.getDefinition(), layer.getClass());
            this.entityFrame = entityFrame;
            this.bodyYaw = bodyYaw;
            this.modelPose = modelPose;
        }

        boolean names(String kind) {
            return named != null && named.is(kind);
        }

        @Nullable
        DefinedModel.BabyLayout baby() {
            // The result is non-null only when m_6162_ holds for the data's entity.
            return data.getEntity().m_6162_() ? parts.babyLayout() : null;
        }
    }

    @Nullable
    private static Frame current;

    /**
     * Stands a frame up for one drawing of a layer, returning whatever was
     * there before so it can be restored with {@link #end}. No frame is set
     * when the model has no bent parts.
     */
    @Nullable
    public static Frame begin(DefinedEntityData<?> data, EntityModel<?> model, RenderLayer<?, ?> layer,
                              PoseStack poseStack, Matrix4fc entityFrame, float bodyYaw) {
        // Frames nest: a layer drawn inside another layer's drawing replaces the outer frame until
        // end(outer) is called. A null result means only that there was no outer frame.
        Frame outer = current;
        DefinedModel parts = BendsRenderer.partsFor(data, model);
        // With no bent parts, current becomes null rather than staying as the outer frame, so an
        // outer layer's frame is hidden while this layer draws.
        current = parts == null ? null
                : new Frame(data, model, parts, layer, entityFrame, bodyYaw,
                new Matrix4f(poseStack.m_85850_().m_252922_()));
        return outer;
    }

    public static void end(@Nullable Frame outer) {
        current = outer;
    }

    @Nullable
    public static Frame currentFrame() {
        return current;
    }

    /**
     * Draws the model within the given frame, with no armour piece noted,
     * restoring the previous frame and armour piece afterwards.
     */
    public static boolean drawInLayer(Frame frame, EntityModel<?> model, PoseStack poseStack, VertexConsumer consumer,
                                      int packedLight, int packedOverlay, int color) {
        Frame outer = current;
        ItemStack piece = armourPiece;
        current = frame;
        // An empty stack never keeps vanilla, so the nested draw treats any armour model as bent.
        // The finally block restores both the frame and the piece even if drawing throws.
        armourPiece = ItemStack.f_41583_;
        try {
            return drawInLayer(model, poseStack, consumer, packedLight, packedOverlay, color);
        } finally {
            current = outer;
            armourPiece = piece;
        }
    }

    @Nullable
    private static Frame frameFor(Entity entity) {
        Frame frame = current;
        // The entity is compared by identity. A layer drawing some other entity than the frame's
        // gets no frame and keeps vanilla placement.
        return frame != null && frame.data.getEntity() == entity ? frame : null;
    }

    @Nullable
    private static Frame frameFor(Entity entity, String kind) {
        Frame frame = frameFor(entity);
        return frame != null && frame.names(kind) ? frame : null;
    }

    private static String boneOf(EntityModelDefinition definition, String field, String fallback) {
        for (BoneDefinition bone : definition.bones) {
            // The first bone mapped to the field wins. Bones without a vanilla mapping are
            // skipped.
            if (bone.vanilla != null && field.equals(bone.vanilla.field)) {
                return bone.name;
            }
        }
        return fallback;
    }

    /**
     * Moves the pose stack into the bent model's space. For a baby the stack
     * is first taken back to the model pose and the baby layout of the bone's
     * root part is applied afterwards.
     */
    private static void toBentModel(Frame frame, PoseStack poseStack, String bone) {
        // For a baby, the stack returns to the model pose first. The baby layout of the bone's
        // root part is then applied on top of the bent transform, after it rather than before.
        DefinedModel.BabyLayout baby = frame.baby();
        if (baby != null) {
            backToModelPose(frame, poseStack);
        }
        DefinedRenderer.transformModel(frame.data, frame.model, poseStack, frame.entityFrame, frame.bodyYaw);
        if (baby != null) {
            baby.apply(frame.parts.rootPartOf(bone), poseStack);
        }
    }

    /**
     * Multiplies the pose stack back to the model pose recorded when the
     * frame began.
     */
    private static void backToModelPose(Frame frame, PoseStack poseStack) {
        // Multiplying the current pose C by C⁻¹·M leaves exactly the model pose M that was
        // recorded at begin. Anything pushed onto the stack since then is undone, whatever the
        // caller added.
        Matrix4f back = new Matrix4f(poseStack.m_85850_().m_252922_()).invert().mul(frame.modelPose);
        VanillaDraw.mulPose(poseStack, back);
    }

    /**
     * Places a held item at the hand of the bent arm. Returns false when the
     * layer isn't a held item layer or the arm bone is missing.
     */
    public static boolean translateToHand(LivingEntity entity, HumanoidArm arm, PoseStack poseStack) {
        Frame frame = frameFor(entity, "mobends:held_item");
        if (frame == null) {
            return false;
        }
        String bone = armBone(frame.data.getDefinition(), arm);
        if (!frame.parts.hasPart(bone)) {
            return false;
        }
        toBentModel(frame, poseStack, bone);
        toHand(frame.data, frame.model, frame.parts, arm, bone, poseStack);
        return true;
    }

    /**
     * The arm a hand stands on is whatever the definition calls it.
     */
    public static String armBone(EntityModelDefinition definition, HumanoidArm arm) {
        // The fallback names apply only when no bone maps the vanilla arm field.
        return arm == HumanoidArm.RIGHT
                ? boneOf(definition, "bipedRightArm", "rightArm")
                : boneOf(definition, "bipedLeftArm", "leftArm");
    }

    /**
     * Leaves {@code poseStack} at the item's position in the hand, relative
     * to the space the caller arrived with.
     */
    public static void toHand(DefinedEntityData<?> data, EntityModel<?> model, DefinedModel parts,
                              HumanoidArm arm, String bone, PoseStack poseStack) {
        boolean right = arm == HumanoidArm.RIGHT;
        // Slim arms shift the hand sideways.
        float nudge = model instanceof PlayerModelParts player && player.mobends$isSlim()
                ? (right ? 0.5f : -0.5f) : 0.0f;
        parts.applyVanillaFrame(bone, data, poseStack, nudge, 0.0f, 0.0f);
        OrientationComponent item = data.getComponent(
                right ? "rightHeldItem" : "leftHeldItem", OrientationComponent.class);
        if (item != null) {
            // The item is rotated about a point half a unit along y.
            poseStack.m_252880_(0.0f, 0.5f, 0.0f);
            // Translating up by 0.5 before and down by 0.5 after makes the rotation turn about
            // that point; the three calls must stay in this order.
            VanillaDraw.rotate(poseStack, DefinedModelPart.toJoml(item.getSmooth()));
            poseStack.m_252880_(0.0f, -0.5f, 0.0f);
        }
    }

    /**
     * Places a custom head layer on its configured bone, or a held item layer
     * on the head bone.
     */
    public static boolean translateToHead(LivingEntity entity, PoseStack poseStack) {
        Frame frame = frameFor(entity);
        if (frame == null || frame.named == null) {
            return false;
        }
        String bone;
        // custom_head is tested first, so a layer of both kinds takes the configured bone. With no
        // "bone" option it falls back to "head".
        if (frame.names("mobends:custom_head")) {
            bone = frame.named.option("bone", "head");
        } else if (frame.names("mobends:held_item")) {
            bone = boneOf(frame.data.getDefinition(), "bipedHead", "head");
        } else {
            return false;
        }
        if (!frame.parts.hasPart(bone)) {
            return false;
        }
        toBentModel(frame, poseStack, bone);
        frame.parts.applyVanillaFrame(bone, frame.data, poseStack, 0.0f, 0.0f, 0.0f);
        return true;
    }

    /**
     * Places a layer on the bone that stands for the given vanilla model
     * field, with its full parent chain.
     */
    public static boolean translateToPartOf(LivingEntity entity, String field, PoseStack poseStack) {
        Frame frame = frameFor(entity);
        if (frame == null) {
            return false;
        }
        // No fallback name here, so a field no bone maps to gives false rather than a default
        // bone.
        String bone = boneOf(frame.data.getDefinition(), field, null);
        if (bone == null || !frame.parts.hasPart(bone)) {
            return false;
        }
        toBentModel(frame, poseStack, bone);
        frame.parts.applyVanillaFrame(bone, frame.data, poseStack, 0.0f, 0.0f, 0.0f);
        return true;
    }

    /**
     * Places a layer of the given kind on the named bone.
     */
    public static boolean translateToBone(LivingEntity entity, String kind, String bone, PoseStack poseStack) {
        Frame frame = frameFor(entity, kind);
        if (frame == null || !frame.parts.hasPart(bone)) {
            return false;
        }
        toBentModel(frame, poseStack, bone);
        frame.parts.applyVanillaFrame(bone, frame.data, poseStack, 0.0f, 0.0f, 0.0f);
        return true;
    }

    /**
     * Whether the layer being drawn for the entity is of the given kind.
     */
    public static boolean asks(LivingEntity entity, String kind) {
        return frameFor(entity, kind) != null;
    }

    /**
     * Places a layer of the given kind on the frame of the named part.
     */
    public static boolean translateToPart(LivingEntity entity, String kind, String part, PoseStack poseStack) {
        Frame frame = frameFor(entity, kind);
        if (frame == null || !frame.parts.hasPart(part)) {
            return false;
        }
        toBentModel(frame, poseStack, part);
        frame.parts.applyFrame(part, frame.data, poseStack);
        return true;
    }

    /**
     * Applies the bone's local transform, without its parent chain.
     */
    public static boolean applyLocalTransform(LivingEntity entity, String bone, PoseStack poseStack) {
        Frame frame = frameFor(entity);
        // Without a frame for the entity this is false, and the stack is untouched.
        return frame != null && frame.parts.applyLocalTransform(bone, frame.data, poseStack);
    }

    /**
     * Picks a cube of the bent model for something stuck into the entity and
     * moves the pose stack to it. Null when this definition has nothing to
     * stick into.
     */
    @Nullable
    public static ModelPart.Cube stickIn(LivingEntity entity, RandomSource random, PoseStack poseStack) {
        Frame frame = frameFor(entity);
        if (frame == null || !frame.parts.canStickIn()) {
            return null;
        }
        // The return to the model pose here is unconditional. The baby layout is handed to stickIn
        // instead of being applied to the stack.
        backToModelPose(frame, poseStack);
        DefinedRenderer.transformModel(frame.data, frame.model, poseStack, frame.entityFrame, frame.bodyYaw);
        return frame.parts.stickIn(random, frame.data, frame.baby(), poseStack);
    }

    /**
     * Places an elytra layer on the bent body.
     */
    public static void translateToBody(LivingEntity entity, PoseStack poseStack) {
        Frame frame = frameFor(entity, "mobends:elytra");
        if (frame == null || !frame.parts.hasPart("body")) {
            return;
        }
        toBentModel(frame, poseStack, "body");
        frame.parts.applyVanillaFrame("body", frame.data, poseStack, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Places a cape layer on the bent body, then applies the cape part's own
     * transform. Needs both a {@code body} and a {@code cape} part.
     */
    public static boolean placeCape(LivingEntity entity, PoseStack poseStack) {
        Frame frame = frameFor(entity, "mobends:cape");
        if (frame == null || !frame.parts.hasPart("body") || !frame.parts.hasPart("cape")) {
            return false;
        }
        // Unlike the other placements, the cape always starts from the model pose, baby or not.
        // For a baby, toBentModel returns there again, which then changes nothing.
        backToModelPose(frame, poseStack);
        toBentModel(frame, poseStack, "body");
        frame.parts.applyVanillaFrame("body", frame.data, poseStack, 0.0f, 0.0f, 0.0f);
        // Moves to the back, where the cape pivots.
        poseStack.m_252880_(0.0f, 0.0f, 0.125f);
        frame.parts.applyLocalTransform("cape", frame.data, poseStack);
        // A half turn, applied after the cape's local transform.
        VanillaDraw.rotate(poseStack, Axis.f_252436_.m_252977_(180.0f));
        return true;
    }

    /**
     * A named component of the entity's data, or null when no frame is drawn
     * for the entity.
     */
    @Nullable
    public static <T> T componentOf(LivingEntity entity, String name, Class<T> type) {
        Frame frame = frameFor(entity);
        return frame == null ? null : frame.data.getComponent(name, type);
    }

    /**
     * Sets the cloak's pivot to its standing position.
     */
    public static void standCape(LivingEntity entity, ModelPart cloak) {
        cloak.f_104201_ = standingCapeY(entity);
        cloak.f_104202_ = standingCapeZ(entity);
    }

    /**
     * The standing cape's y pivot, shifted when a chest piece is worn.
     */
    public static float standingCapeY(LivingEntity entity) {
        // With an empty chest slot both pivots are 0. With a worn piece they are -0.85 for y and
        // -1.1 for z.
        return entity.m_6844_(EquipmentSlot.CHEST).m_41619_() ? 0.0f : -0.85f;
    }

    /**
     * The standing cape's z pivot, shifted when a chest piece is worn.
     */
    public static float standingCapeZ(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST).m_41619_() ? 0.0f : -1.1f;
    }

    /**
     * Draws the frame's own model, or a matching armour or copy model, with
     * the bent parts. Returns false when nothing was drawn.
     */
    public static boolean drawInLayer(EntityModel<?> model, PoseStack poseStack, VertexConsumer consumer,
                                      int packedLight, int packedOverlay, int color) {
        Frame frame = current;
        if (frame == null) {
            return false;
        }
        DefinedModel drawn;
        if (model == frame.model) {
            drawn = frame.parts;
        } else if (frame.names("mobends:armor") && isArmour(frame, model)
                || frame.named != null && frame.named.kind().role() == DefinedLayers.Role.COPY
                && isCopy(frame, model)) {
            drawn = DefinedModel.over(frame.data.getDefinition(), model, frame.parts);
        } else {
            return false;
        }
        // over() can give null for a model it cannot map onto the bent parts; nothing is drawn
        // then.
        if (drawn == null) {
            return false;
        }
        // The push and pop keep the model transform from leaking into the caller's stack.
        poseStack.m_85836_();
        // Always transforms by the frame's own model, even when an armour or copy model is drawn,
        // so the other model follows the entity's bent layout.
        DefinedRenderer.transformModel(frame.data, frame.model, poseStack, frame.entityFrame, frame.bodyYaw);
        drawn.render(frame.data, poseStack, consumer, packedLight, packedOverlay, color, frame.baby());
        poseStack.m_85849_();
        return true;
    }

    /**
     * The frame of a humanoid armour layer drawn for the entity, or null.
     */
    @Nullable
    public static Frame armourFrame(Entity entity) {
        Frame frame = frameFor(entity, "mobends:armor");
        // Both the armour kind and an actual HumanoidArmorLayer are required.
        return frame != null && frame.layer instanceof HumanoidArmorLayer ? frame : null;
    }

    /**
     * The current frame of a humanoid armour layer, or null when there is none
     * or the piece keeps its vanilla placement.
     */
    @Nullable
    public static Frame armourFrameForSubmit(ItemStack piece) {
        Frame frame = current;
        // This decides by the given piece, not by the one noted with noteArmourPiece.
        return frame != null && frame.names("mobends:armor")
                && frame.layer instanceof HumanoidArmorLayer && !keepsVanilla(piece)
                ? frame : null;
    }

    /**
     * The pose of each segment of the bone a worn piece sits on, with the
     * segment cuts converted from pixels to blocks, or null when the bone has
     * no segments.
     */
    @Nullable
    public static WornPiece wornPiece(Frame frame, String field, String fallback) {
        String bone = boneOf(frame.data.getDefinition(), field, fallback);
        int count = frame.parts.segmentCount(bone);
        if (count == 0) {
            return null;
        }
        Matrix4f[] frames = new Matrix4f[count];
        for (int k = 0; k < count; k++) {
            // Each segment starts from a fresh stack seeded with the model pose, so the segment
            // frames do not affect one another. For a baby, toBentModel's return to the model pose
            // then changes nothing.
            PoseStack poseStack = new PoseStack();
            poseStack.m_85850_().m_252922_().set(frame.modelPose);
            toBentModel(frame, poseStack, bone);
            frame.parts.applyVanillaSegmentFrame(bone, k, frame.data, poseStack);
            frames[k] = new Matrix4f(poseStack.m_85850_().m_252922_());
        }
        // Cuts are divided in place in the array segmentCuts returned, from pixels to blocks: a
        // cut at 8 becomes 0.5. A null array passes through as null.
        float[] cuts = frame.parts.segmentCuts(bone);
        if (cuts != null) {
            for (int k = 0; k < cuts.length; k++) {
                cuts[k] /= 16.0F;
            }
        }
        return new WornPiece(frames, cuts, frame.parts.splitAxis(bone));
    }

    /**
     * The armour piece currently being drawn, as last noted by
     * {@link #noteArmourPiece}.
     */
    private static ItemStack armourPiece = ItemStack.f_41583_;

    /**
     * Stays in force until noted again, or until drawInLayer(Frame, ...) temporarily clears it.
     */
    public static void noteArmourPiece(ItemStack stack) {
        armourPiece = stack;
    }

    /** @return whether the model is a humanoid armour model to draw bent. */
    private static boolean isArmour(Frame frame, EntityModel<?> model) {
        return frame.layer instanceof HumanoidArmorLayer
                && model instanceof HumanoidModel
                && !keepsPieceVanilla();
    }

    /**
     * Whether the noted armour piece is configured to keep vanilla's drawing.
     */
    private static boolean keepsPieceVanilla() {
        return keepsVanilla(armourPiece);
    }

    private static boolean keepsVanilla(ItemStack piece) {
        // An empty stack never keeps vanilla. Other pieces are looked up in the config by the
        // string form of their item registry key.
        return !piece.m_41619_() && ClientConfig.INSTANCE.keepsArmorVanilla(
                BuiltInRegistries.f_257033_.m_7981_(piece.m_41720_()).toString());
    }

    /**
     * The current frame, or null when there is none or it belongs to an
     * armour layer whose noted piece keeps vanilla's drawing.
     */
    @Nullable
    public static Frame frameForSubmit() {
        Frame frame = current;
        // Only armour layers are filtered by the noted piece; the frame of any other layer is
        // always returned.
        return frame == null || (frame.layer instanceof HumanoidArmorLayer && keepsPieceVanilla())
                ? null : frame;
    }

    /**
     * @return {@code true} when the model is a copy of the frame's model
     */
    private static boolean isCopy(Frame frame, EntityModel<?> model) {
        EntityModelDefinition definition = frame.data.getDefinition();
        // A definition without a model class counts only the exact same class as a copy;
        // subclasses do not match. With a model class, a null modelClass() means nothing is a
        // copy.
        if (definition.model == null) {
            // Without a model class in the definition, a copy has the same class as the entity's model.
            return model.getClass() == frame.model.getClass();
        }
        Class<?> modelClass = definition.modelClass();
        return modelClass != null && modelClass.isInstance(model);
    }
}
