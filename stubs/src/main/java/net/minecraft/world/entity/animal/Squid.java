// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Squid.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Nothing here updates these angles; Minecraft's Squid changes them each tick.
 */
public class Squid extends Mob
{
    /** xBodyRot, zBodyRotO, tentacleMovement, oldTentacleMovement, tentacleAngle, oldTentacleAngle, xBodyRotO, zBodyRot */
    public float f_29938_;
    public float f_29939_;
    public float f_29940_;
    public float f_29941_;
    public float f_29942_;
    public float f_29943_;
    public float f_29950_;
    public float f_29951_;

    public Squid(EntityType<? extends Squid> type, Level level)
    {
        super(type, level);
    }
}
