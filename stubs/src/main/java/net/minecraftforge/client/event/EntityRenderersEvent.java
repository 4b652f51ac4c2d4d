// Stand-in for Forge 47's net.minecraftforge.client.event.EntityRenderersEvent.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event
{
    /**
     * Holds only player skins; Forge's AddLayers also gives entity renderers by type and the model
     * context.
     */
    public static class AddLayers extends EntityRenderersEvent
    {
        private final Map<String, EntityRenderer<? extends Player>> skins;

        public AddLayers(Map<String, EntityRenderer<? extends Player>> skins)
        {
            this.skins = skins;
        }

        public Set<String> getSkins()
        {
            return skins.keySet();
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player>> R getSkin(String skinName)
        {
            return (R) skins.get(skinName);
        }
    }
}
