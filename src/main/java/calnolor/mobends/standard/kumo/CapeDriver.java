/*
 * Computes a cape rotation for player subjects each time a pose is applied, and writes it into one
 * skeleton slot. The create factory finds the slot from the template's bone name and builds
 * optional item effects. On each apply, the driver reads the player's stored fields and derives
 * forward, sideways and vertical amounts from them. These become rotations about X, Z and Y, which
 * override the slot before the effects run on that slot alone. The two quaternion fields are
 * scratch space that every apply call reuses and overwrites.
 */
package calnolor.mobends.standard.kumo;

import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.data.LivingEntityData;
import calnolor.mobends.core.data.RemoteFlight;
import calnolor.mobends.core.kumo.pose.IPoseItem;
import calnolor.mobends.core.kumo.pose.ItemEffects;
import calnolor.mobends.core.kumo.pose.Pose;
import calnolor.mobends.core.kumo.pose.PoseMath;
import calnolor.mobends.core.kumo.pose.Skeleton;
import calnolor.mobends.core.kumo.state.IKumoContext;
import calnolor.mobends.core.kumo.state.IKumoInstancingContext;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.kumo.state.template.pose.DriverItemTemplate;
import calnolor.mobends.core.math.Quaternion;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 *  Drives the cape bone of a player entity.
 */
public class CapeDriver implements IPoseItem
{
    /** Smoothing applied to the cape bone. */
    public static final float DEFAULT_SMOOTHING = 2f;

    /**
     * Template data read by create; a null bone falls back to the name "cape".
     */
    public static class Template extends DriverItemTemplate
    {
        public String bone;
    }

    private final int slot;
    private final int[] written;
    private final ItemEffects effects;
    private final Quaternion rotation = new Quaternion();
    private final Quaternion temp = new Quaternion();

    public CapeDriver(int slot, ItemEffects effects)
    {
        this.slot = slot;
        // Single-element array naming the only slot the effects are given to write.
        this.written = new int[]{slot};
        this.effects = effects;
    }

    public static IPoseItem create(IKumoInstancingContext context, Skeleton skeleton, Template template) throws MalformedKumoTemplateException
    {
        ItemEffects effects = new ItemEffects(
                context.getExpressionScope(),
                skeleton,
                template.smoothing,
                template.vectorModes,
            template.snap);
        // Empty effects are stored as null so that apply skips them.
        return new CapeDriver(
                skeleton.indexOf(template.bone == null ? "cape" : template.bone),
                effects.isEmpty() ? null : effects
        );
    }

    /**
     * Neither hook keeps any state, so everything is recomputed from the subject on each apply.
     */
    @Override
    public void onNodeStarted(IKumoContext context) {}

    @Override
    public void advance(final IKumoContext context, float deltaTime) {}

    @Override
    public void apply(Pose pose, IKumoContext context, float elapsedTicks) throws MalformedKumoTemplateException
    {
        // Non-living subjects and non-player entities leave the pose untouched.
        if (
                !(context.getSubject() instanceof LivingEntityData<?>))
        {
            return;
        }

        LivingEntityData<?> subjectData = (LivingEntityData<?>) context.getSubject();
        if (
                !(subjectData.getEntity() instanceof Player))
        {
            return;
        }

        final Player player = (Player) subjectData.getEntity();
        final float pt = DataUpdateHandler.partialTicks;

        // Each delta is the difference of two values, each computed from the partial tick and a
        // pair of player fields, giving the offset along one axis.
        final double dx = Mth.m_14139_(pt, player.f_36102_, player.f_36105_) - Mth.m_14139_(pt, player.f_19854_, player.m_20185_());
        final double dy = Mth.m_14139_(pt, player.f_36103_, player.f_36106_) - Mth.m_14139_(pt, player.f_19855_, player.m_20186_());
        final double dz = Mth.m_14139_(pt, player.f_36104_, player.f_36075_) - Mth.m_14139_(pt, player.f_19856_, player.m_20189_());

        final float bodyYaw = Mth.m_14189_(pt, player.f_20884_, player.f_20883_);
        final double nx = -Mth.m_14089_(bodyYaw * 0.017453292f);
        final double nz = Mth.m_14031_(bodyYaw * 0.017453292f);
        // Projects the horizontal offset onto the direction built from the body yaw: fvel is the
        // part along it and sdelta the part across it.
        float fvel = (float) (dx * nz + dz * nx);
        float sdelta = (float) (dx * nx - dz * nz);

        // Each amount is scaled and then passed with a lower and upper bound; for example, a fvel
        // of 0.4 becomes 40 before the bounds 0 and 150 are applied.
        float yvel = Mth.m_14036_((float) dy * 10f, -6f, 32.0F);
        fvel = (Mth.m_14036_(fvel * 100f, 0f, 150.0F));
        sdelta = (Mth.m_14036_(sdelta * 100f, -20f, 20.0F));

        final float bob = Mth.m_14179_(pt, player.f_36099_, player.f_36100_);
        // Adds an oscillating term scaled by 32 and by bob, so the term disappears when bob is
        // zero.
        yvel += Mth.m_14031_(Mth.m_14179_(pt, player.f_19867_, player.f_19787_) * 6.0F) * 32.0F * bob;

        // Sneaking raises the X angle by 25 degrees.
        if (player.m_6047_())
            yvel += 25.0F;

        // Keep the cape at rest while flying and sprinting
        if (RemoteFlight.isFlying(player) && player.m_20142_())
        {
            // Identity leaves the cape with no added rotation.
            rotation.setIdentity();
        }
        else
        {
            // The X angle is 6 + fvel/2 + yvel; with fvel 40 and yvel 0, that is 26 degrees.
            PoseMath.axisAngleDegrees(
                    1f,
                    0f,
                    0f,
                    6.0F + fvel / 2.0F + yvel,
                    rotation);

            // With sdelta 10, this adds 5 degrees about Z and then -5 degrees about Y, each built
            // in temp and combined into rotation.
            PoseMath.axisAngleDegrees(
                    0f,
                    0f,
                    1f,
                    sdelta / 2.0F,
                    temp);
            Quaternion.mul(temp, rotation, rotation);

            PoseMath.axisAngleDegrees(
                    0f,
                    1f,
                    0f,
                    -sdelta / 2.0F,
                    temp);
            Quaternion.mul(temp, rotation, rotation);
        }

        // OVERRIDE replaces whatever the slot held, and smoothing is then set on that same slot.
        pose.composeRotation(slot, rotation, Pose.Space.OVERRIDE);
        pose.get(slot).smoothing = DEFAULT_SMOOTHING;
        if (effects != null)
        {
            // The effects receive written, so they act only on the cape slot.
            effects.apply(pose, written, context);
        }
    }
}
