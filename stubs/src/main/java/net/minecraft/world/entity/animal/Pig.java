// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Pig.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A Mob here; Minecraft's Pig extends Animal.
 */
public class Pig extends Mob
{
    public Pig(EntityType<? extends Pig> type, Level level)
    {
        super(type, level);
    }
}
