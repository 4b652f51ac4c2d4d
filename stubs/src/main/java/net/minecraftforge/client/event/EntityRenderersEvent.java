// Stand-in for Forge 47's net.minecraftforge.client.event.EntityRenderersEvent (plain, for running the mod outside the game).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Events about the entity renderers, posted on each mod bus. */
public class EntityRenderersEvent extends Event
{
    /** Posted after the entity renderers were built, so mods can add layers to them. */
    public static class AddLayers extends EntityRenderersEvent
    {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final Map<String, EntityRenderer<? extends Player>> skins;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<String, EntityRenderer<? extends Player>> skins)
        {
            this.renderers = renderers;
            this.skins = skins;
        }

        /** The player skin models: "default" and "slim". */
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

        @Nullable
        @SuppressWarnings("unchecked")
        public <T extends LivingEntity, R extends EntityRenderer<T>> R getRenderer(EntityType<? extends T> entityType)
        {
            return (R) renderers.get(entityType);
        }
    }
}
