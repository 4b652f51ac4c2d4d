package calnolor.mobends.standard.compat.geckolib;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.client.WornPiece;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/**
 * Places GeckoLib armour onto the bent parts of one {@link BendsLayers} frame, slot by slot.
 * Each slot's worn piece is looked up on first use and cached.
 */
public final class GeoArmorPose
{
    /**
     * The armour slots, each with the model field and fallback bone name used to find its worn piece,
     * and the pivot (in model pixels) the part sits at in its rest pose.
     */
    public enum Slot
    {
        /**
         * Rest pivots are in pixels, 16 to a block: arms sit 5 to either side and 2 down, legs 2
         * to either side and 12 down.
         */
        HEAD("bipedHead", "head",     0.0f, 0.0f),
        BODY("bipedBody", "body",     0.0f, 0.0f),
        RIGHT_ARM("bipedRightArm", "rightArm", -5.0f,  2.0f),
        LEFT_ARM ("bipedLeftArm",  "leftArm",   5.0f,  2.0f),
        RIGHT_LEG("bipedRightLeg", "rightLeg", -2.0f, 12.0f),
        LEFT_LEG ("bipedLeftLeg",  "leftLeg",   2.0f, 12.0f);

        final String field;
        final String fallbackBone;
        final float restX;
        final float restY;

        Slot(String field, String fallbackBone, float restX, float restY)
        {
            this.field = field;
            this.fallbackBone = fallbackBone;
            this.restX = restX;
            this.restY = restY;
        }
    }

    private final BendsLayers.Frame frame;
    /** Resolved lazily; an empty Optional remembers a slot without a piece. */
    private final Map<Slot, Optional<WornPiece>> pieces = new EnumMap<>(Slot.class);
    /** Filled on the first call to {@link #boneSlots(Supplier)}. */
    private @Nullable Map<Object, Slot> boneSlots;

    private GeoArmorPose(BendsLayers.Frame frame)
    {
        this.frame = frame;
    }

    /**
     * Opens a pose over the armour frame of {@code entity}.
     *
     * @param entity The wearer of the armour.
     * @return The pose, or null if the entity is null or has no armour frame.
     */
    public static @Nullable GeoArmorPose begin(final @Nullable Entity entity)
    {
        BendsLayers.Frame frame = entity == null ? null : BendsLayers.armourFrame(entity);
        return frame == null ? null : new GeoArmorPose(frame);
    }

    /**
     * Opens a pose over the armour frame for the submitted armour {@code piece}.
     *
     * @param piece The armour item being submitted.
     * @return The pose, or null if there is no armour frame for it.
     */
    public static @Nullable GeoArmorPose forSubmit(final ItemStack piece)
    {
        BendsLayers.Frame frame = BendsLayers.armourFrameForSubmit(piece);
        return frame == null ? null : new GeoArmorPose(frame);
    }

    /**
     * Returns the bone-to-slot map, computing it with {@code find} on the first call only.
     *
     * @param find Builds the map when it has not been computed yet.
     * @return The slot each bone belongs to.
     */
    public Map<Object, Slot> boneSlots(final Supplier<Map<Object, Slot>> find)
    {
        if (boneSlots == null) {
            // A null result is not kept, so find runs again on the next call; once a map is kept,
            // later suppliers are ignored.
            boneSlots = find.get();
        }
        return boneSlots;
    }

    /** The slot's worn piece, looked up once; null if the slot has none. */
    private @Nullable WornPiece piece(final Slot slot)
    {
        // Optional rather than null, since computeIfAbsent stores nothing for a null result; this
        // way a missing piece is looked up only once per pose.
        return pieces.computeIfAbsent(slot, (Slot key) -> Optional.ofNullable(
                BendsLayers.wornPiece(frame, key.field, key.fallbackBone))).orElse(null);
    }

    /** Whether the slot has a worn piece to bend. */
    public boolean bends(final Slot slot)
    {
        return piece(slot) != null;
    }

    /**
     * Sets the pose to the slot piece's frame, moved off the slot's rest pivot into GeckoLib's model
     * space and multiplied by {@code parents}.
     *
     * @param slot The slot being placed.
     * @param parents The parent transform applied after the piece's frame.
     * @param poseStack Its last pose is overwritten with the result.
     */
    public void place(final Slot slot, final Matrix4fc parents, final PoseStack poseStack)
    {
        WornPiece piece = piece(slot);
        // Expects bends(slot) to be true; otherwise piece is null here. JOML post-multiplies, so a
        // vertex goes through parents first, then the flip, the offsets and the frame. For
        // RIGHT_LEG the offsets are 2/16 = 0.125 on x and -12/16 = -0.75 on y, then 1.5 up, a net
        // 0.75.
        Matrix4f pose = new Matrix4f(piece.frame())
                .translate(-slot.restX / 16.0f, -slot.restY / 16.0f, 0.0f)
                .translate(0.0f, 1.5f, 0.0f)
                .scale(-1.0f, -1.0f, 1.0f)
                .mul(parents);
        poseStack.m_85850_().m_252922_().set(pose);
        // Normal matrix rescaled by the cube root of the pose's determinant.
        Matrix3f normal = pose.normal(new Matrix3f());
        // The normal matrix is the inverse transpose, which shrinks normals by 1/s under a uniform
        // scale s. The cube root of the absolute determinant equals s, so scaling by it restores
        // unit length: scale 2 gives determinant 8, cube root 2.
        float size = (float)Math.cbrt(Math.abs(pose.determinant3x3()));
        // A singular pose has determinant 0, and its normal matrix is left unscaled.
        if (size > 0.0f) {
            normal.scale(size);
        }
        poseStack.m_85850_().m_252943_().set(normal);
    }

    /**
     * Wraps {@code buffer} with the slot piece's cut.
     *
     * @param slot The slot whose piece is drawn.
     * @param buffer The consumer to wrap.
     * @return The consumer the slot's geometry is drawn into.
     */
    public VertexConsumer cut(final Slot slot, final VertexConsumer buffer)
    {
        // Like place, expects bends(slot) to be true.
        return piece(slot).cut(buffer);
    }
}
