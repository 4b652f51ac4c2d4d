// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A Mob here; Minecraft's Witch extends Raider.
 */
public class Witch extends Mob
{
    public Witch(EntityType<? extends Witch> type, Level level)
    {
        super(type, level);
    }
}
