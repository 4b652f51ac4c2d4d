// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Wolf.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A Mob here; Minecraft's Wolf extends TamableAnimal.
 */
public class Wolf extends Mob
{
    public Wolf(EntityType<? extends Wolf> type, Level level)
    {
        super(type, level);
    }
}
