/*
 * Implements the loader-neutral Platform interface on Forge. Mod presence, names and paths come
 * from FML's mod lists, client detection comes from the running distribution, and addon classes
 * come from the annotation scan data. registerServerRules builds the server-rules channel and
 * keeps it in a static field, which sendToPlayer then reads, so sending before registration does
 * nothing. Incoming rules are parsed where the packet arrives, and the callback is deferred to the
 * main game thread.
 */
package calnolor.mobends.forge;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.addon.IAddon;
import calnolor.mobends.core.addon.MoBendsAddon;
import calnolor.mobends.core.network.ServerRulesPayload;
import calnolor.mobends.platform.Platform;

import io.netty.buffer.Unpooled;

import java.lang.annotation.ElementType;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.event.EventNetworkChannel;

import org.objectweb.asm.Type;

public final class ForgePlatform implements Platform
{
    /**
     * Channel protocol version. Because acceptMissingOr is used on both sides, a peer can connect
     * when it either lacks the channel or reports this same value.
     */
    private static final String PROTOCOL = "1";
    /**
     * ASM type of the addon annotation. It is compared with the annotation types in Forge's scan
     * data, which are ASM types rather than loaded classes.
     */
    private static final Type ADDON_ANNOTATION = Type.getType(MoBendsAddon.class);

    /**
     * registerServerRules sets this and sendToPlayer reads it. It stays null until registration.
     */
    @Nullable
    private static EventNetworkChannel serverRules;

    @Override
    public String loaderName()
    {
        return "forge";
    }

    @Override
    public boolean isModLoaded(String modId)
    {
        // Looks the id up in the loading mod list, and is true only when a mod file is registered
        // under that id.
        return FMLLoader.getLoadingModList().getModFileById(modId) != null;
    }

    @Override
    @Nullable
    public String modName(String modId)
    {
        // Returns the display name from the mod's metadata, or null when no container is loaded
        // under the id.
        return ModList.get().getModContainerById(modId)
                .map(mod -> mod.getModInfo().getDisplayName())
                .orElse(null);
    }

    @Override
    public boolean isClient()
    {
        return FMLEnvironment.dist.isClient();
    }

    @Override
    public Path configDir()
    {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    @Nullable
    public Path modFile()
    {
        // The lookup uses the fixed id "mobends", and null is returned when no file info exists
        // for it.
        IModFileInfo info = ModList.get().getModFileById("mobends");
        return info == null ? null : info.getFile().getFilePath();
    }

    @Override
    public void registerServerRules(@Nullable Consumer<ServerRulesPayload> onClientReceived)
    {
        EventNetworkChannel channel = NetworkRegistry.ChannelBuilder
                .named(ServerRulesPayload.ID)
                .networkProtocolVersion(() -> PROTOCOL)
                .clientAcceptedVersions(NetworkRegistry.acceptMissingOr(PROTOCOL))
                .serverAcceptedVersions(NetworkRegistry.acceptMissingOr(PROTOCOL))
                .eventNetworkChannel();

        // Without a callback the channel is still built, so the version check still applies, but
        // incoming payloads get no listener.
        if (onClientReceived != null)
        {
            channel.addListener(event -> {
                // Only server-sent payloads that carry a body are handled, and any other event on
                // the channel is left alone.
                if (event instanceof NetworkEvent.ServerCustomPayloadEvent && event.getPayload() != null)
                {
                    // The payload is parsed at once on the receiving thread. Only the callback is
                    // deferred through enqueueWork to the main game thread, and the packet is then
                    // marked handled.
                    ServerRulesPayload payload = ServerRulesPayload.read(event.getPayload());
                    NetworkEvent.Context context = event.getSource().get();
                    context.enqueueWork(() -> onClientReceived.accept(payload));
                    context.setPacketHandled(true);
                }
            });
        }

        // Each call replaces the stored channel.
        serverRules = channel;
    }

    @Override
    public void sendToPlayer(ServerPlayer player, ServerRulesPayload payload)
    {
        EventNetworkChannel channel = serverRules;

        // Nothing is sent while the channel is unregistered, or when isRemotePresent, given the
        // player's f_8906_.f_9742_, reports that the other side lacks the channel.
        if (channel != null && channel.isRemotePresent(player.f_8906_.f_9742_))
        {
            // Each send gets a fresh unpooled buffer. payload.write fills it before it is wrapped
            // in a custom payload packet under the channel id.
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            payload.write(buffer);
            player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(ServerRulesPayload.ID, buffer));
        }
    }

    @Override
    public void findAddons(BiConsumer<String, IAddon> found)
    {
        for (ModFileScanData scan : ModList.get().getAllScanData())
        {
            List<IModFileInfo> files = scan.getIModInfoData();

            // Scan data with no file info, or whose first file lists no mods, is skipped because
            // there is no mod id to credit.
            if (files.isEmpty() || files.get(0).getMods().isEmpty())
            {
                continue;
            }

            // Every addon in this scan is credited to the first mod of the first file info. For
            // example, a jar with two annotated classes gives two found.accept calls with the same
            // id.
            String modId = files.get(0).getMods().get(0).getModId();

            for (ModFileScanData.AnnotationData annotation : scan.getAnnotations())
            {
                // Only class-level uses of the annotation count.
                if (ADDON_ANNOTATION.equals(annotation.annotationType())
                        && annotation.targetType() == ElementType.TYPE)
                {
                    String className = annotation.clazz().getClassName();

                    try
                    {
                        // Loads and initialises the class through this class's loader, then builds
                        // it with the no-argument constructor. The cast fails if the result is not
                        // an IAddon.
                        Class<?> addonClass = Class.forName(className, true, ForgePlatform.class.getClassLoader());
                        found.accept(modId, (IAddon) addonClass.getDeclaredConstructor().newInstance());
                    }
                    catch (ReflectiveOperationException | RuntimeException | LinkageError e)
                    {
                        MoBends.LOGGER.error("Couldn't load the Mo' Bends addon {} of {}", className, modId, e);
                    }
                }
            }
        }
    }
}
