// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Public inGround here; protected in Minecraft.
 */
public abstract class AbstractArrow extends Entity
{
    /** inGround */
    public boolean f_36703_;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level)
    {
        super(type, level);
    }

    @Override
    public void m_8119_()
    {
        Vec3 from = this.m_20182_();
        super.m_8119_();
        if (this.f_36703_)
        {
            return;
        }
        BlockHitResult hit = this.m_9236_().m_45547_(
            new ClipContext(from, this.m_20182_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 motion = this.m_20184_();
        if (hit.m_6662_() == HitResult.Type.BLOCK)
        {
            this.m_146884_(hit.m_82450_());
            this.m_20256_(Vec3.f_82478_);
            this.f_36703_ = true;
            return;
        }
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        this.m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
        // Gravity only; Minecraft also multiplies motion by 0.99 each tick, 0.6 in water, and
        // checks entity hits.
        this.m_20256_(new Vec3(motion.f_82479_, motion.f_82480_ - 0.05, motion.f_82481_));
    }
}
