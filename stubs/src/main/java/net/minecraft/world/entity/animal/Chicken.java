// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Chicken.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Chicken extends Mob
{
    /** flap, flapSpeed, oFlapSpeed, oFlap, flapping */
    public float f_28226_;
    public float f_28227_;
    public float f_28228_;
    public float f_28229_;
    public float f_28230_ = 1.0F;
    /** isChickenJockey */
    public boolean f_28232_;

    public Chicken(EntityType<? extends Chicken> type, Level level)
    {
        super(type, level);
    }

    @Override
    public void m_8119_()
    {
        // Only the wing flap is animated; the game's chicken also slows its own fall while in the
        // air.
        super.m_8119_();
        this.f_28229_ = this.f_28226_;
        this.f_28228_ = this.f_28227_;
        this.f_28227_ = Math.max(0.0F, Math.min(1.0F, this.f_28227_ + (this.m_20096_() ? -0.3F : 1.2F)));
        if (!this.m_20096_() && this.f_28230_ < 1.0F)
        {
            this.f_28230_ = 1.0F;
        }
        this.f_28230_ *= 0.9F;
        this.f_28226_ += this.f_28230_ * 2.0F;
    }
}
