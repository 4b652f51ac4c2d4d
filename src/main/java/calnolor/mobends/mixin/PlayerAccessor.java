/*
 * Static accessor for Player's private DATA_PLAYER_MODE_CUSTOMISATION entity data key. The
 * throwing body is replaced when the mixin applies.
 */
package calnolor.mobends.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Player.class)
public interface PlayerAccessor
{
    @Accessor("DATA_PLAYER_MODE_CUSTOMISATION")
    static EntityDataAccessor<Byte> mobends$getModeCustomisation()
    {
        throw new AssertionError();
    }
}
