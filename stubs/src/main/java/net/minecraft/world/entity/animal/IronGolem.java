// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob
{
    private int attackAnimationTick;

    public IronGolem(EntityType<? extends IronGolem> type, Level level)
    {
        super(type, level);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.attackAnimationTick > 0)
        {
            this.attackAnimationTick--;
        }
    }

    @Override
    public void m_6674_(InteractionHand hand)
    {
        super.m_6674_(hand);
        // Set on swing here; Minecraft sets it when the golem attacks, not on swing.
        this.attackAnimationTick = 10;
    }

    /** getAttackAnimationTick */
    public int m_28874_()
    {
        return this.attackAnimationTick;
    }
}
