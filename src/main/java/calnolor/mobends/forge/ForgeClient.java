/*
 * Connects the client side to Forge. registerConfigScreen gives the mod list's config button a
 * factory that opens GuiBendsMenu, queues CoreClient.setUp onto client setup, and adds a
 * PlayerAccessoriesLayer to every player skin renderer. It also sends render ticks to
 * DataUpdateHandler and the after-entities level stage to RayGizmoRenderer, and clears the server
 * rules on logging out. The class holds no state. registerConfigScreen must run with the mod's
 * loading context before the mod bus fires its setup and renderer events, or those listeners never
 * see them.
 */
package calnolor.mobends.forge;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.client.event.RayGizmoRenderer;
import calnolor.mobends.core.client.gui.GuiBendsMenu;
import calnolor.mobends.standard.client.renderer.entity.layers.PlayerAccessoriesLayer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The client half of the Forge entry point, kept apart so a dedicated server never loads it.
 */
public final class ForgeClient
{
    private ForgeClient()
    {
    }

    /** Gives the mod list's config button the menu and hooks the client into the game's events. */
    public static void registerConfigScreen(FMLJavaModLoadingContext context)
    {
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, modList) -> GuiBendsMenu.fromModList(modList)));

        IEventBus modBus = context.getModEventBus();
        // enqueueWork defers setUp to the main thread instead of running it during the parallel
        // setup dispatch.
        modBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(CoreClient::setUp));
        // addLayers listens on the mod bus, where the renderer events are fired, not on the game
        // bus below.
        modBus.addListener(ForgeClient::addLayers);

        MinecraftForge.EVENT_BUS.addListener(ForgeClient::onRenderTick);
        MinecraftForge.EVENT_BUS.addListener(ForgeClient::onRenderLevelStage);
        // The rules hold for one connection only.
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> CoreClient.setServerRules(null));
    }

    private static void onRenderTick(TickEvent.RenderTickEvent event)
    {
        // Render ticks fire at START and END, so this filter makes the data update once per frame,
        // before the frame is drawn.
        if (event.phase == TickEvent.Phase.START)
        {
            DataUpdateHandler.onRenderFrame(event.renderTickTime);
        }
    }

    private static void onRenderLevelStage(RenderLevelStageEvent event)
    {
        // Only the stage after entities, so the gizmos are drawn once per frame, after the
        // entities.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES)
        {
            RayGizmoRenderer.render(event.getCamera(), event.getPoseStack().m_85850_().m_252922_());
        }
    }

    private static void addLayers(EntityRenderersEvent.AddLayers event)
    {
        for (String skin : event.getSkins())
        {
            LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = event.getSkin(skin);
            // A skin name with no renderer is skipped.
            if (renderer != null)
            {
                renderer.m_115326_(new PlayerAccessoriesLayer(renderer));
            }
        }
    }
}
