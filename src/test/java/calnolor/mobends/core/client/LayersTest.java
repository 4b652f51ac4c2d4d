package calnolor.mobends.core.client;

import static calnolor.mobends.Game.add;
import static calnolor.mobends.Game.mc;
import static calnolor.mobends.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.Game;
import calnolor.mobends.core.configuration.ClientConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The layers on bent players through the booted stand-in. The pack "layerspack" swaps in a player definition
 * whose body and right arm the cape pose item turns (more the faster the player walks) and whose custom head sits on
 * the body; it is taken out again afterwards.
 */
class LayersTest
{
    private static final String SKIN = "textures/entity/player/wide/steve.png";
    /** Cubes by the texture coordinates (in pixels of a 64x64 skin) of their first corner. */
    private static final int[] BODY = {28, 16};
    private static final int[] RIGHT_ARM = {48, 16};

    private static Path pack;

    @BeforeAll
    static void boot() throws Exception
    {
        Game.start();
        pack = Files.createTempDirectory("layerspack");
        Path from = Path.of(LayersTest.class.getResource("/layerspack").toURI());
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path file : files.toList())
            {
                Files.copy(file, pack.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        run("pack " + pack, "reload", "world");
    }

    @AfterAll
    static void takeThePackOut() throws Exception
    {
        try (Stream<Path> files = Files.walk(pack.resolve("assets")))
        {
            files.sorted((a, b) -> b.compareTo(a)).forEach(file -> file.toFile().delete());
        }
        run("reload");
    }

    /** Draws a frame of the entity at its place in the world, seen from the origin: the vertices by texture path. */
    private static Map<String, List<Vertex>> draw(Entity entity)
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1.0F));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        mc.m_91290_().m_114384_(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), 1.0F,
                new PoseStack(), buffers, 0xF000F0);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 1.0F));
        Map<String, List<Vertex>> drawn = new HashMap<>();
        buffers.drawn().forEach((type, builder) -> drawn.put(type.texture() == null ? type.name() : type.texture().m_135815_(),
                builder.vertices()));
        return drawn;
    }

    private static Vector3f centroid(List<Vertex> vertices)
    {
        Vector3f sum = new Vector3f();
        vertices.forEach(vertex -> sum.add(vertex.x(), vertex.y(), vertex.z()));
        return sum.div(vertices.size());
    }

    /** The middle of the cube (24 corners in a row) whose first corner has the texture coordinates. */
    private static Vector3f cube(List<Vertex> vertices, int[] uv)
    {
        for (int at = 0; at < vertices.size(); at += 24)
        {
            if (vertices.get(at).u() * 64 == uv[0] && vertices.get(at).v() * 64 == uv[1])
            {
                return centroid(vertices.subList(at, at + 24));
            }
        }
        throw new AssertionError("no cube at " + Arrays.toString(uv));
    }

    /**
     * Draws the entity standing, then walking (which turns the bent body and right arm further), and checks that
     * what the layer drew stays where it was on the part while the part turns.
     */
    private static void followsPart(Entity entity, Function<Map<String, List<Vertex>>, List<Vertex>> layer, int[] part)
    {
        Vector3f[] offsets = new Vector3f[2];
        for (int walk = 0; walk < 2; walk++)
        {
            Map<String, List<Vertex>> drawn = draw(entity);
            offsets[walk] = centroid(layer.apply(drawn)).sub(cube(drawn.get(SKIN), part));
            run("motion " + entity.m_19879_() + " 0 0 0.3", "tick 4");
        }
        assertEquals(offsets[0].length(), offsets[1].length(), 1e-4F);
        assertTrue(offsets[0].distance(offsets[1]) > 0.02F, () -> Arrays.toString(offsets));
    }

    @Test
    void theHeldSwordIsAtTheBentHandNudgedForSlimArms()
    {
        Entity wide = add("remote Wide 20 0 0 default", "hold @ minecraft:iron_sword");
        Entity slim = add("remote Slim 20 0 4 slim", "hold @ minecraft:iron_sword");
        float nudge = centroid(draw(slim).get("iron_sword")).x - centroid(draw(wide).get("iron_sword")).x;
        assertEquals(0.5F / 16.0F, nudge, 1e-4F);
        followsPart(wide, drawn -> drawn.get("iron_sword"), RIGHT_ARM);
    }

    @Test
    void aCustomHeadSitsOnTheBoneItsLayerNames()
    {
        followsPart(add("remote Head 24 0 0 default", "wear @ minecraft:player_head"), drawn -> drawn.get("player_head"), BODY);
    }

    @Test
    void theElytraAndTheCapeHangFromTheBentBodyAndTheCapeSwaysWhileWalking()
    {
        followsPart(add("remote Wings 28 0 0 default", "wear @ minecraft:elytra"), drawn -> drawn.get("textures/entity/elytra.png"), BODY);

        Entity caped = add("remote Caped 32 0 0 default", "cape @ on", "motion @ 0 0 0.3", "tick");
        // The corner on the cape's top edge, against the back: the cape turns and waves about that edge.
        followsPart(caped, drawn -> drawn.get("textures/cape.png").stream()
                .filter(vertex -> vertex.u() * 64 == 1.0F && vertex.v() == 0.0F).toList(), BODY);
        float[] lengths = new float[2];
        for (int i = 0; i < 2; i++)
        {
            List<Vertex> cape = draw(caped).get("textures/cape.png");
            assertEquals(4 * 24, cape.size());
            lengths[i] = new Vector3f(cape.get(0).x(), cape.get(0).y(), cape.get(0).z())
                    .distance(cape.get(95).x(), cape.get(95).y(), cape.get(95).z());
            run("tick 3");
        }
        assertTrue(Math.abs(lengths[0] - lengths[1]) > 1e-3F, () -> Arrays.toString(lengths));
    }

    @Test
    void armourIsDrawnOnTheBentBodyUnlessAPatternKeepsItVanilla()
    {
        Entity knight = add("remote Knight 36 0 0 default", "wear @ minecraft:iron_chestplate", "motion @ 0 0 0.3", "tick 4");
        Map<String, List<Vertex>> drawn = draw(knight);
        Vector3f body = cube(drawn.get(SKIN), BODY);
        assertEquals(0.0F, cube(drawn.get("textures/models/armor/layer_1.png"), BODY).distance(body), 1e-4F);

        ClientConfig.INSTANCE.setPatterns(ClientConfig.PatternList.KEEP_ARMOR_AS_VANILLA, List.of("minecraft:iron_*"));
        try
        {
            assertTrue(cube(draw(knight).get("textures/models/armor/layer_1.png"), BODY).distance(body) > 0.05F);
        }
        finally
        {
            ClientConfig.INSTANCE.setPatterns(ClientConfig.PatternList.KEEP_ARMOR_AS_VANILLA, List.of());
        }
    }

    /** Puts the player definition and animator of the folder over the pack's, and reloads. */
    private static void useBends(Path folder) throws Exception
    {
        for (String file : List.of("definitions/player.json", "animators/player.json"))
        {
            Files.copy(folder.resolve(file), pack.resolve("assets/mobends/bends/" + file), StandardCopyOption.REPLACE_EXISTING);
        }
        run("reload");
    }

    @Test
    void armourOnASplitArmIsCutAtTheForearmAndEachPieceFollowsItsSegment() throws Exception
    {
        // "split" has only a left arm, cut 4 pixels down, whose forearm the cape pose item turns. The arm and then its
        // armour draw their upper piece (five faces, 20 corners), then their forearm: the middles of the four.
        useBends(pack.resolve("split"));
        try
        {
            Entity knight = add("remote Elbow 52 0 0 default", "wear @ minecraft:iron_chestplate");
            Vector3f[][] at = new Vector3f[2][4];
            for (int walk = 0; walk < 2; walk++)
            {
                Map<String, List<Vertex>> drawn = draw(knight);
                for (int i = 0; i < 4; i++)
                {
                    at[walk][i] = centroid(drawn.get(i < 2 ? SKIN : "textures/models/armor/layer_1.png")
                            .subList(i % 2 * 20, i % 2 * 20 + 20));
                }
                run("motion " + knight.m_19879_() + " 0 0 0.3", "tick 4");
            }
            for (int piece = 0; piece < 2; piece++)
            {
                assertEquals(at[0][piece].distance(at[0][piece + 2]), at[1][piece].distance(at[1][piece + 2]), 1e-4F);
            }
            assertTrue(at[0][1].sub(at[0][0]).distance(at[1][1].sub(at[1][0])) > 0.02F);
        }
        finally
        {
            useBends(Path.of(LayersTest.class.getResource("/layerspack/assets/mobends/bends").toURI()));
        }
    }

    @Test
    void stuckArrowsAreInTheBentParts()
    {
        // Walking tips the bent body far forward, away from where vanilla's body is.
        Map<String, List<Vertex>> drawn = draw(add("remote Target 40 0 0 default", "arrows @ 5", "motion @ 0 0 0.3", "tick 4"));
        List<Vertex> arrows = drawn.get("textures/entity/projectiles/arrow.png");
        List<Vertex> skin = drawn.get(SKIN);
        assertEquals(5 * 24, arrows.size());
        for (int arrow = 0; arrow < 5; arrow++)
        {
            // Where the shaft went in: the middle of its front face, its last four corners.
            Vector3f tip = centroid(arrows.subList(arrow * 24 + 20, arrow * 24 + 24));
            boolean inside = false;
            for (int cube = 0; cube < skin.size() / 24 && !inside; cube++)
            {
                inside = true;
                for (int face = 0; face < 6; face++)
                {
                    Vertex corner = skin.get(cube * 24 + face * 4);
                    inside &= new Vector3f(tip).sub(corner.x(), corner.y(), corner.z())
                            .dot(corner.normalX(), corner.normalY(), corner.normalZ()) < 1e-4F;
                }
            }
            assertTrue(inside, "arrow " + arrow + " at " + tip);
        }
    }

    /** Draws the entity's one-quad trail a tick after its first frame, checks show(false) hides it; its x less the entity's. */
    private static float trail(Entity entity, Consumer<Boolean> show)
    {
        draw(entity);
        run("tick");
        List<Vertex> trail = draw(entity).get("debug_quads");
        assertEquals(4, trail.size());
        float x = trail.get(0).x() - (float) entity.m_20185_();
        show.accept(false);
        try
        {
            run("tick");
            assertFalse(draw(entity).containsKey("debug_quads"));
        }
        finally
        {
            show.accept(true);
        }
        return x;
    }

    @Test
    void aSwungSwordLeavesATrailThatItsToggleTurnsOff()
    {
        trail(add("remote Swinger 44 0 0 default", "hold @ minecraft:iron_sword", "swing @"), ClientConfig.INSTANCE::setShowSwordTrail);
    }

    @Test
    void aShotArrowLeavesATrailThatItsToggleTurnsOff()
    {
        // The trail runs back from the arrow along its flight, half a block.
        assertEquals(-0.5F, trail(add("spawn minecraft:arrow 0 5 30", "motion @ 0.5 0 0"), ClientConfig.INSTANCE::setShowArrowTrails), 1e-4F);
    }

    @Test
    void theBonesOfGeckoLibArmourFollowTheBentArm()
    {
        Entity wearer = add("remote Gecko 48 0 0 default", "wear @ geckolib:gecko_chestplate");
        // The bones are drawn body, right arm, its shoulder pad, left arm; 24 corners each.
        followsPart(wearer, drawn -> drawn.get("textures/models/armor/layer_1.png").subList(24, 48), RIGHT_ARM);
    }
}
