package calnolor.mobends.core.client.preview;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.data.LivingEntityData;
import calnolor.mobends.core.util.Draw;
import calnolor.mobends.core.util.Ids;
import calnolor.mobends.mixin.PlayerAccessor;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Draws an entity the size of an icon.
 * <p>
 * The entity is registered in a {@linkplain PreviewWorld preview world},
 * and a spawn egg or a question mark is drawn when it can't be made or drawn.
 */
public class EntityPreview {

    /**
     * The view angles, in degrees, that the entity is drawn and sized at.
     */
    private static final float YAW = 35F;
    private static final float TILT = 20F;

    /** Walking speed, blocks per client tick. */
    private static final double WALK_SPEED = 0.2D;

    /** Full block and sky light. */
    private static final int LIGHT = 15728880;

    @Nullable
    private final PreviewWorld world;
    private final DefinedEntities.DefinedEntity defined;
    private final Consumer<LivingEntity> setUp;

    /** Whether an entity was ever attempted. */
    private boolean attempted;
    /** The entity, or {@code null} when none could be made or drawn. */
    @Nullable
    private LivingEntity entity;
    /** Where the entity was made, brought back to this whenever it starts walking. */
    private Vec3 origin = Vec3.f_82478_;
    /** Last tick's walking flag, to notice the moment walking starts. */
    private boolean walking;
    /** A generic icon drawn instead of the entity. */
    @Nullable
    private ItemStack fallbackIcon;

    /** A preview with no extra set-up of the entity. */
    public EntityPreview(
            @Nullable PreviewWorld world,
            DefinedEntities.DefinedEntity defined
    ) {
        this(world, defined, entity -> {});
    }

    /**
     * A preview. {@code setUp} is handed the freshly made entity,
     * to put it in whatever state it should be kept in.
     */
    public EntityPreview(
            @Nullable PreviewWorld world,
            DefinedEntities.DefinedEntity defined,
            Consumer<LivingEntity> setUp
    ) {
        this.world = world;
        this.defined = defined;
        this.setUp = setUp;
    }

    /**
     * The preview entity, once it has been made.
     * <p>
     * {@code null} if it couldn't be made, or was dropped after an error
     * while drawing.
     */
    @Nullable
    public LivingEntity getEntity() {
        return entity;
    }

    /**
     * Walks the entity in place, like real entities do each tick.
     *
     * @param walking Whether the entity should be walking.
     */
    public void tick(boolean walking) {
        if (this.entity == null) return;

        LivingEntity entity = this.entity;
        entity.f_19797_++;

        // When walking starts, put the entity back where it was made and
        // reset its preview state.
        if (walking && !this.walking && !entity.m_20182_().equals(this.origin)) {
            entity.m_146884_(this.origin);
            PreviewWorld.forget(entity);
        }
        // Kept so the next tick can tell a fresh start of walking from continued walking.
        this.walking = walking;

        // Walk in place
        entity.f_19854_ = entity.f_19790_ = entity.m_20185_();
        entity.f_19855_ = entity.f_19791_ = entity.m_20186_();
        entity.f_19856_ = entity.f_19792_ = entity.m_20189_();

        // Standing still gives 0, so the entity stays put and the walk-cycle amplitude below is 0.
        double speed = walking ? WALK_SPEED : 0D;
        entity.m_6034_(
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_() + speed
        );
        entity.m_6853_(true);

        // Walk-cycle amplitude proportional to speed, capped at 1
        entity.f_267362_.m_267566_(Math.min((float) speed * 4F, 1F), 0.4F);

        // The swing animation runs its course
        entity.f_20920_ = entity.f_20921_;
        // A swing lasts 6 ticks. The counter goes 1 to 5 while the flag is set, then the flag
        // clears at 6 and the counter returns to 0. The fraction therefore runs 1/6 to 5/6 and
        // then drops to 0.
        if (entity.f_20911_ && ++entity.f_20913_ >= 6) {
            entity.f_20911_ = false;
        }
        if (!entity.f_20911_) {
            entity.f_20913_ = 0;
        }
        entity.f_20921_ = entity.f_20913_ / 6F;

        if (entity instanceof Player player) {
            player.f_36102_ = player.f_36105_ = player.m_20185_();
            player.f_36103_ = player.f_36106_ = player.m_20186_();
            player.f_36104_ = player.f_36075_ = player.m_20189_();
        }

        LivingEntityData<LivingEntity> data = PreviewWorld.dataOf(entity);
        if (data != null) data.updateClient();
    }

    /** Swings the entity's main hand once. */
    public void swing() {
        if (this.entity != null) {
            this.entity.m_6674_(InteractionHand.MAIN_HAND);
        }
    }

    /**
     * Draws the preview.
     */
    public void draw(
            GuiGraphics graphics,
            int left, int top, int right, int bottom,
            int size,
            float partialTick
    ) {
        // Only one attempt is ever made. An entity that fails is not rebuilt on every frame, and
        // the fallback icon is used instead.
        if (!this.attempted) {
            this.attempted = true;
            // Without a world no entity is made, so the preview always shows the fallback.
            this.entity = this.world != null ? this.make(this.world) : null;

            // No entity could be made. Fall back to a generic icon.
            if (this.entity == null) {
                this.fallbackIcon = spawnEggOf(this.defined);
            }
        }
        if (this.entity != null) {
            try {
                drawEntity(graphics, this.entity, left, top, right, bottom, size, partialTick);
            } catch (Throwable e) {
                // Drop the entity and draw the fallback from now on.
                MoBends.LOGGER.warn(
                        "Unable to draw the preview of {}: {}",
                        this.defined.key(), e.toString()
                );
                // Unregistered here so the shared preview table does not keep an entity that will
                // never be drawn again.
                if (this.world != null) this.world.remove(this.entity);
                this.entity = null;
                this.fallbackIcon = spawnEggOf(this.defined);

                // Restore the render state the failed draw may have left changed.
                Minecraft.m_91087_().m_91290_().m_114468_(true);
                Lighting.m_84931_();
            }
        } else {
            drawFallback(
                    graphics,
                    (left + right) / 2F,
                    (top + bottom) / 2F,
                    size
            );
        }
    }

    /**
     * Draws the entity, scaled to fill {@code size}, centered in the given bounds.
     */
    private static void drawEntity(
            GuiGraphics graphics,
            LivingEntity entity,
            int left, int top, int right, int bottom,
            int size,
            float partialTick
    ) {
        float yaw = (float) Math.toRadians(YAW);
        float tilt = (float) Math.toRadians(TILT);

        // The extent the entity takes up after the view rotates it
        float spread = Math.abs((float) Math.cos(yaw)) + Math.abs((float) Math.sin(yaw));
        float width = entity.m_20205_() * spread;
        // Example: height 1.8 and width 0.84 give 1.8 * 0.94 + 0.84 * 0.34, about 1.98. At size 32
        // the scale is about 16.2.
        float height = entity.m_20206_() * (float) Math.cos(tilt)
                + width * (float) Math.sin(tilt);

        // The 0.1 floor keeps a zero-sized entity from dividing by zero. The scale is then at most
        // size * 10.
        float scale = size / Math.max(Math.max(width, height), 0.1F);

        LivingEntityData<LivingEntity> data = PreviewWorld.dataOf(entity);
        if (data != null) data.update(partialTick);

        Quaternionf rotation = new Quaternionf()
                .rotateZ((float) Math.PI)
                .rotateY((float) Math.PI)
                .rotateX(tilt)
                .rotateY(yaw);

        // Start from a copy of the GUI's current pose.
        PoseStack poses = new PoseStack();
        // Both matrices are copied so the entity follows any translation or scaling already
        // applied to the GUI.
        poses.m_85850_().m_252922_().set(graphics.m_280168_().m_85850_().m_252922_());
        poses.m_85850_().m_252943_().set(graphics.m_280168_().m_85850_().m_252943_());

        poses.m_252880_((left + right) / 2F, (top + bottom) / 2F, 100F);

        // A negative z scale flips depth.
        VanillaDraw.mulPose(poses, new Matrix4f().scaling(scale, scale, -scale));

        poses.m_252781_(rotation);
        // The entity stands on its origin, so moving it down by half its height puts its middle at
        // the center of the bounds.
        poses.m_252880_(0F, -entity.m_20206_() / 2F, 0F);

        Lighting.m_166384_();

        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        dispatcher.m_114468_(false);
        try {
            RenderSystem.runAsFancy(() -> dispatcher.m_114384_(
                    entity,
                    0D, 0D, 0D,
                    0F,
                    partialTick,
                    poses,
                    graphics.m_280091_(),
                    LIGHT
            ));
            graphics.m_280262_();
        } finally {
            dispatcher.m_114468_(true);
            Lighting.m_84931_();
        }
    }

    /**
     * Draws the generic icon — an entity's egg, or a question mark.
     */
    private void drawFallback(GuiGraphics graphics, float x, float y, int size) {
        Minecraft mc = Minecraft.m_91087_();
        Draw.pushPose(graphics);
        Draw.translate(graphics, x, y);
        // A null icon means the type has no egg or could not be found; a question mark is drawn
        // instead.
        if (this.fallbackIcon != null) {
            // Item icons are 16 units wide. Scaling by size / 16 makes the icon fill size, and the
            // -8 offsets center it.
            Draw.scale(graphics, size / 16F);
            graphics.m_280203_(this.fallbackIcon, -8, -8);
        } else {
            Draw.scale(graphics, 2F);
            graphics.m_280488_(
                    mc.f_91062_,
                    "?",
                    -mc.f_91062_.m_92895_("?") / 2,
                    -4,
                    0xFF808080
            );
        }
        Draw.popPose(graphics);
    }

    /**
     * Constructs the entity to preview at the local player's position and
     * registers it in the preview world.
     *
     * @param world The preview's world.
     * @return It, or {@code null} to fall back to the generic icon.
     */
    @Nullable
    private LivingEntity make(PreviewWorld world) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no level or local player there is nothing to build the entity in or to take its
        // position from.
        if (level == null || player == null) return null;

        // Building an arbitrary entity type can throw. Any failure is logged and ends in the
        // fallback icon instead of breaking the screen.
        LivingEntity made = null;
        try {
            made = this.construct(level, player);
            if (made == null) {
                MoBends.LOGGER.warn(
                        "Unable to preview {}: no entity of {} can be made.",
                        this.defined.key(), this.defined.entityTypeId()
                );
                return null;
            }

            this.origin = player.m_20182_();
            made.m_7678_(
                    this.origin.f_82479_,
                    this.origin.f_82480_,
                    this.origin.f_82481_,
                    0F,
                    0F
            );
            made.f_20886_ = 0F;
            made.f_20885_ = 0F;
            made.f_20884_ = 0F;
            made.f_20883_ = 0F;
            made.f_19854_ = made.f_19790_ = made.m_20185_();
            made.f_19855_ = made.f_19791_ = made.m_20186_();
            made.f_19856_ = made.f_19792_ = made.m_20189_();
            made.m_6853_(true);

            // Registration comes before setUp, so the consumer already sees the entity as a
            // preview.
            world.register(made, this.defined);

            this.setUp.accept(made);

            return made;
        } catch (Throwable e) {
            MoBends.LOGGER.warn(
                    "Unable to preview {}: {}",
                    this.defined.key(), e.toString()
            );
            // Unregistered, as after a failed draw, so the shared preview table keeps no entity
            // that will never be drawn.
            if (made != null) world.remove(made);
            return null;
        }
    }

    /**
     * Builds the entity — a {@link PreviewPlayer} for a player, an entity
     * of the definition's type otherwise.
     *
     * @return The entity, or {@code null} if there isn't one to make.
     */
    @Nullable
    private LivingEntity construct(ClientLevel level, LocalPlayer player) {
        // Operators bind as (class check && assignable) || id check. Any definition whose class is
        // RemotePlayer or one of its supertypes counts as a player, as does the plain player id.
        if (
            this.defined.entityClass() != null &&
            this.defined.entityClass().isAssignableFrom(RemotePlayer.class)
            || Ids.minecraft("player").equals(this.defined.entityTypeId())
        ) {
            return new PreviewPlayer(level, player);
        }
        EntityType<?> type = entityTypeOf(this.defined);
        if (type == null) return null;

        Entity made = type.m_20615_(level);
        // An entity that is not living, or that the definition does not animate, yields null, and
        // the caller logs that none can be made.
        return made instanceof LivingEntity living && this.defined.animates(living)
                ? living
                : null;
    }

    /** The registry entry of an entity definition. */
    @Nullable
    private static EntityType<?> entityTypeOf(DefinedEntities.DefinedEntity defined) {
        ResourceLocation id = defined.entityTypeId();
        return id == null
                ? null
                : BuiltInRegistries.f_256780_.m_6612_(id).orElse(null);
    }

    /** An entity's spawn egg as its icon, or {@code null} if it has none. */
    @Nullable
    private static ItemStack spawnEggOf(DefinedEntities.DefinedEntity defined) {
        EntityType<?> type = entityTypeOf(defined);
        if (type == null) return null;

        SpawnEggItem egg = SpawnEggItem.m_43213_(type);
        return egg == null ? null : new ItemStack(egg);
    }

    /** A {@link RemotePlayer} copying a player's profile, skin parts, main arm and gear. */
    private static class PreviewPlayer extends RemotePlayer {

        PreviewPlayer(ClientLevel level, Player source) {
            super(level, source.m_36316_());

            this.m_20088_().m_135381_(
                    PlayerAccessor.mobends$getModeCustomisation(),
                    source.m_20088_().m_135370_(PlayerAccessor.mobends$getModeCustomisation())
            );

            this.m_36163_(source.m_5737_());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                this.m_8061_(slot, source.m_6844_(slot).m_41777_());
            }
        }
    }
}
