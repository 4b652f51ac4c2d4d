// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.PolarBear.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A Mob here; Minecraft's PolarBear extends Animal.
 */
public class PolarBear extends Mob
{
    public PolarBear(EntityType<? extends PolarBear> type, Level level)
    {
        super(type, level);
    }
}
