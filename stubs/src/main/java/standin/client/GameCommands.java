// Stand-in for the game's main loop and its integrated server: the stand-in client's game commands.
package standin.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendingEntityRenderer;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.event.EventNetworkChannel;

import org.joml.Matrix4f;

/** Ticks, frames, key presses, the mod list, resource packs, and joining the integrated stand-in server. */
public final class GameCommands
{
    static final int FLOOR_RADIUS = 16;
    /** Block and sky light at full brightness. */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(task ->
    {
        Thread thread = new Thread(task, "Netty Client IO #0");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile boolean running = true;
    /** The client's connection to the integrated server, while joined. */
    private static Connection server;

    private GameCommands()
    {
    }

    public static boolean running()
    {
        return running;
    }

    public static void register()
    {
        Console.register("help", "- list the commands", (args, out) -> Console.help(out));
        Console.register("quit", "- leave the game", (args, out) -> running = false);
        Console.register("world", "- a new world: stone floor at y=-1 from -16 to 16, you at 0,0,0", (args, out) -> world(out));
        Console.register("leave", "- leave the world", (args, out) -> leave(out));
        Console.register("tick", "[n] - run n client ticks (default 1)", (args, out) ->
                tick(args.length > 1 ? Integer.parseInt(args[1]) : 1, out));
        Console.register("frame", "[partialTick] - draw a frame: each entity, bent or vanilla, and its cubes (default 1)", (args, out) ->
                frame(args.length > 1 ? Float.parseFloat(args[1]) : 1.0F, out));
        Console.register("press", "<key mapping name> - click the mapping's key, then run a tick", (args, out) -> press(args[1], out));
        Console.register("modlist", "<modid> - open the mod's config screen from the mod list", (args, out) -> modList(args[1], out));
        Console.register("pack", "<folder> - add a user resource pack folder", (args, out) ->
        {
            Minecraft.m_91087_().addUserPack(Path.of(Console.rest(args)));
            out.println("pack added: file/" + Path.of(Console.rest(args)).getFileName() + " (reload to use it)");
        });
        Console.register("reload", "- reload the resource packs", (args, out) ->
        {
            Minecraft.m_91087_().reloadResources();
            out.println("resources reloaded");
        });
        Console.register("join", "[nochannel] - join the integrated server (nochannel: as a client without the mod's channels)",
                (args, out) -> join(args.length > 1 && args[1].equals("nochannel"), out));
        Console.register("disconnect", "- leave the server", (args, out) -> disconnect(out));
    }

    private static void world(PrintStream out)
    {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = floorWorld();
        User user = mc.m_91094_();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(user.m_240411_(), user.m_92546_()));
        player.m_7678_(0.0, 0.0, 0.0, 0.0F, 0.0F);
        level.m_104627_(player.m_19879_(), player);
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        out.println("new world; you are " + player);
    }

    static ClientLevel floorWorld()
    {
        ClientLevel level = new ClientLevel();
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++)
        {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++)
            {
                level.m_46597_(new BlockPos(x, -1, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    private static void leave(PrintStream out)
    {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server = null;
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        out.println("left the world");
    }

    /** Each tick: Forge's START, the client tick (tasks, screen, key mappings), the entities, Forge's END, then the network. */
    private static void tick(int ticks, PrintStream out) throws Exception
    {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < ticks; i++)
        {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            mc.m_91398_();
            if (mc.f_91073_ != null && !mc.m_91104_())
            {
                mc.f_91073_.m_104804_();
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            receive(out);
        }
        out.println("ticked " + ticks);
    }

    /** Draws every entity seen from the player's eyes, then the world overlays of the AFTER_ENTITIES stage. */
    private static void frame(float partialTick, PrintStream out)
    {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        LocalPlayer player = mc.f_91074_;
        if (mc.f_91073_ != null && player != null)
        {
            Vec3 feet = at(player, partialTick);
            Camera camera = new Camera(new Vec3(feet.f_82479_, feet.f_82480_ + player.m_20236_(player.m_20089_()), feet.f_82481_));
            Vec3 eye = camera.m_90583_();
            // Every entity in the level is drawn, the local player included. The game skips
            // entities outside the view and, in first person, the camera's own entity.
            for (Entity entity : mc.f_91073_.m_104735_())
            {
                MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
                Vec3 pos = at(entity, partialTick);
                float yRot = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
                // Every entity is lit at full block and sky light here. The game instead passes
                // the light found at the entity's position, so brightness in this output never
                // follows the world's lighting.
                mc.m_91290_().m_114384_(entity, pos.f_82479_ - eye.f_82479_, pos.f_82480_ - eye.f_82480_, pos.f_82481_ - eye.f_82481_,
                        yRot, partialTick, new PoseStack(), buffers, FULL_BRIGHT);
                EntityRenderer<? super Entity> renderer = mc.m_91290_().m_114382_(entity);
                RenderType body = renderer instanceof BendingEntityRenderer<?> ? RenderType.m_110458_(renderer.m_5478_(entity)) : null;
                boolean bent = renderer instanceof BendingEntityRenderer<?> bending && bending.mobends$bentData() != null;
                out.println("entity " + entity + (bent ? " bent" : " vanilla") + (buffers.drawn().isEmpty() ? ": nothing drawn" : ""));
                buffers.drawn().forEach((type, builder) ->
                {
                    List<BufferBuilder.Vertex> vertices = builder.vertices();
                    // Cut pieces of a split part don't come in whole cubes: those bodies print as one box.
                    if (!type.equals(body) || vertices.size() % 24 != 0)
                    {
                        out.println("  " + type + ": " + describe(vertices));
                        return;
                    }
                    // ModelPart emits six quads (24 vertices) per cube.
                    out.println("  " + type + ": " + vertices.size() / 24 + " cubes");
                    for (int i = 0; i < vertices.size(); i += 24)
                    {
                        out.println("    " + box(vertices.subList(i, Math.min(i + 24, vertices.size()))));
                    }
                });
            }
            BufferUploader.drawn().clear();
            // The field of view is fixed at 70 degrees and the far plane at 256 blocks. The game
            // takes the field of view from the player's settings and its effects, and the far
            // plane from the render distance.
            Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70.0), (float) Minecraft.GUI_WIDTH / Minecraft.GUI_HEIGHT, 0.05F, 256.0F);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(),
                    projection, partialTick, camera));
            BufferUploader.drawn().forEach(buffer -> out.println("overlay " + buffer.mode() + ": " + describe(buffer.vertices())));
            BufferUploader.drawn().clear();
        }
        else
        {
            out.println("no world: nothing drawn");
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }

    private static Vec3 at(Entity entity, float partialTick)
    {
        return new Vec3(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()), Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
    }

    private static String describe(List<BufferBuilder.Vertex> vertices)
    {
        return vertices.size() + " vertices" + (vertices.isEmpty() ? "" : ", " + box(vertices));
    }

    /** The box the vertices span, camera-relative. */
    private static String box(List<BufferBuilder.Vertex> vertices)
    {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (BufferBuilder.Vertex vertex : vertices)
        {
            float[] p = {vertex.x(), vertex.y(), vertex.z()};
            for (int i = 0; i < 3; i++)
            {
                min[i] = Math.min(min[i], p[i]);
                max[i] = Math.max(max[i], p[i]);
            }
        }
        return String.format("%.3f %.3f %.3f .. %.3f %.3f %.3f", min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    private static void press(String name, PrintStream out) throws Exception
    {
        Minecraft mc = Minecraft.m_91087_();
        KeyMapping mapping = Arrays.stream(mc.f_91066_.f_92059_).filter(m -> m.m_90860_().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key mapping " + name));
        Screen before = mc.f_91080_;
        KeyMapping.click(mapping.getKey());
        tick(1, out);
        KeyMapping.set(mapping.getKey(), false);
        if (mc.f_91080_ != before)
        {
            out.println("screen: " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getName()));
        }
    }

    /** Opens the mod list, then the mod's config screen from it, as the mod list's Config button does. */
    private static void modList(String modId, PrintStream out)
    {
        Minecraft mc = Minecraft.m_91087_();
        ModContainer mod = ModList.get().getModContainerById(modId)
                .orElseThrow(() -> new IllegalArgumentException("no mod " + modId));
        Optional<ConfigScreenHandler.ConfigScreenFactory> factory = mod.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class);
        if (factory.isEmpty())
        {
            out.println(mod.getModInfo().getDisplayName() + " has no config screen");
            return;
        }
        Screen modList = new ModListScreen();
        mc.m_91152_(modList);
        mc.m_91152_(factory.get().screenFunction().apply(mc, modList));
        Console.execute("screen", out);
    }

    /**
     * Logs in to the integrated server: the login handshake checks each registered channel's accepted versions against
     * this client's (none with nochannel), the server posts PlayerLoggedInEvent, and what it sends arrives.
     */
    private static void join(boolean withoutChannels, PrintStream out) throws Exception
    {
        Connection connection = new Connection();
        for (EventNetworkChannel channel : NetworkRegistry.channels())
        {
            String version = withoutChannels ? null : channel.getVersion();
            if (!channel.acceptsClient(version))
            {
                out.println("refused by the server: channel " + channel.getName() + " version " + version);
                return;
            }
            if (version != null)
            {
                connection.remoteChannels.add(channel.getName());
            }
        }
        server = connection;
        out.println("joined the server; client channels: " + connection.remoteChannels);
        User user = Minecraft.m_91087_().m_91094_();
        ServerPlayer player = new ServerPlayer(new Level() {}, new GameProfile(user.m_240411_(), user.m_92546_()), connection);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        receive(out);
    }

    private static void disconnect(PrintStream out)
    {
        if (server == null)
        {
            out.println("not on a server");
            return;
        }
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server = null;
        out.println("disconnected");
    }

    /**
     * Hands what the server sent to the client's channels on the network thread; the handlers' enqueued work runs on
     * the game thread at the next tick.
     */
    private static void receive(PrintStream out) throws Exception
    {
        if (server == null)
        {
            return;
        }
        List<Packet<?>> packets = new ArrayList<>(server.received);
        server.received.clear();
        for (Packet<?> packet : packets)
        {
            if (packet instanceof ClientboundCustomPayloadPacket payload)
            {
                Optional<EventNetworkChannel> channel = NetworkRegistry.findTarget(payload.m_132042_());
                NetworkEvent.Context context = new NetworkEvent.Context();
                if (channel.isPresent())
                {
                    NETWORK.submit(() -> channel.get().dispatch(new NetworkEvent.ServerCustomPayloadEvent(payload.m_132045_(), () -> context))).get();
                }
                out.println("received on " + payload.m_132042_() + (context.getPacketHandled() ? ": handled" : ": not handled"));
            }
        }
    }
}
