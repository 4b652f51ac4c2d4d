// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.WalkAnimationState.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState
{
    private float speedOld;
    private float speed;
    private float position;

    /** update */
    public void m_267566_(float newSpeed, float factor)
    {
        this.speedOld = this.speed;
        this.speed += (newSpeed - this.speed) * factor;
        this.position += this.speed;
    }

    /** position */
    public float m_267590_(float partialTick)
    {
        return this.position - this.speed * (1.0F - partialTick);
    }

    /** speed */
    public float m_267711_(float partialTick)
    {
        return Mth.m_14179_(partialTick, this.speedOld, this.speed);
    }
}
