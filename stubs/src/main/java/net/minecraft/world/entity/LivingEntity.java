// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity
{
    /**
     * Fixed at six ticks; the game's swing length changes with haste and mining fatigue.
     */
    private static final int SWING_TICKS = 6;

    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private int arrowCount;
    private int useItemRemaining;
    private float swimAmount;
    private float swimAmountO;

    /** yBodyRot, yBodyRotO */
    public float f_20883_;
    public float f_20884_;
    /** yHeadRot, yHeadRotO */
    public float f_20885_;
    public float f_20886_;
    /** swinging, swingTime */
    public boolean f_20911_;
    public int f_20913_;
    /** hurtTime, deathTime */
    public int f_20916_;
    public int f_20919_;
    /** oAttackAnim, attackAnim */
    public float f_20920_;
    public float f_20921_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level)
    {
        super(type, level);
    }

    @Override
    public void m_8119_()
    {
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        this.f_20920_ = this.f_20921_;
        this.swimAmountO = this.swimAmount;
        super.m_8119_();

        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        this.f_267362_.m_267566_(Math.min(moved * 4.0F, 1.0F), 0.4F);

        float target = moved > 0.05F ? (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F : this.f_20885_;
        this.f_20883_ += Mth.m_14177_(target - this.f_20883_) * 0.3F;
        float headOffset = Mth.m_14177_(this.f_20885_ - this.f_20883_);
        if (Math.abs(headOffset) > 75.0F)
        {
            this.f_20883_ = this.f_20885_ - Math.signum(headOffset) * 75.0F;
        }

        if (this.f_20911_ && ++this.f_20913_ >= SWING_TICKS)
        {
            this.f_20911_ = false;
        }
        if (!this.f_20911_)
        {
            this.f_20913_ = 0;
        }
        this.f_20921_ = this.f_20913_ / (float) SWING_TICKS;

        if (this.f_20916_ > 0)
        {
            this.f_20916_--;
        }
        if (this.useItemRemaining > 0)
        {
            this.useItemRemaining--;
        }
        this.swimAmount = this.m_20089_() == Pose.SWIMMING
            ? Math.min(1.0F, this.swimAmount + 0.09F)
            : Math.max(0.0F, this.swimAmount - 0.09F);
    }

    /** swing */
    public void m_6674_(InteractionHand hand)
    {
        if (!this.f_20911_ || this.f_20913_ >= SWING_TICKS / 2)
        {
            this.f_20911_ = true;
            this.f_20913_ = 0;
        }
    }

    /** getAttackAnim */
    public float m_21324_(float partialTick)
    {
        float delta = this.f_20921_ - this.f_20920_;
        if (delta < 0.0F)
        {
            delta++;
        }
        return this.f_20920_ + delta * partialTick;
    }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot)
    {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack)
    {
        this.equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_()
    {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack)
    {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** startUsingItem */
    public void m_6672_(InteractionHand hand)
    {
        // Always 72000 ticks whatever the held item, where the game takes the item's own use
        // duration and records the hand and item.
        this.useItemRemaining = 72000;
    }

    public void stopUsingItem()
    {
        this.useItemRemaining = 0;
    }

    /** getUseItemRemainingTicks */
    public int m_21212_()
    {
        return this.useItemRemaining;
    }

    /** getArrowCount */
    public int m_21234_()
    {
        return this.arrowCount;
    }

    /** setArrowCount */
    public void m_21317_(int count)
    {
        this.arrowCount = count;
    }

    /** getSwimAmount */
    public float m_20998_(float partialTick)
    {
        return Mth.m_14179_(partialTick, this.swimAmountO, this.swimAmount);
    }

    /** getMainArm */
    public HumanoidArm m_5737_()
    {
        // Always right here; in the game a mob can be left-handed and a player picks a main arm.
        return HumanoidArm.RIGHT;
    }

    /** isBaby */
    public boolean m_6162_()
    {
        return false;
    }

    /** getScale */
    public float m_6134_()
    {
        return this.m_6162_() ? 0.5F : 1.0F;
    }

    @Override
    public float m_20205_()
    {
        return super.m_20205_() * this.m_6134_();
    }

    @Override
    protected float heightIn(Pose pose)
    {
        return super.heightIn(pose) * this.m_6134_();
    }
}
