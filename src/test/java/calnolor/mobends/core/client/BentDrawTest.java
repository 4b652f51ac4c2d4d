package calnolor.mobends.core.client;

import static calnolor.mobends.Game.add;
import static calnolor.mobends.Game.mc;
import static calnolor.mobends.Game.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.Game;
import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.data.RemoteFlight;
import calnolor.mobends.core.definition.EntityModelDefinition;

import java.nio.file.Path;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Bent drawing through the booted stand-in, with the zombie and iron golem definitions of the pack "bendspack". */
class BentDrawTest
{
    /** The vertex count and box (min x, y, z, max x, y, z) of a biped drawn at rest, 1.501 blocks up to its model origin. */
    private static final float[] BIPED = {144, -0.5F, 0.001F, -0.25F, 0.5F, 2.001F, 0.25F};

    @BeforeAll
    static void boot() throws Exception
    {
        Game.start();
        run("pack " + Path.of(BentDrawTest.class.getResource("/bendspack").toURI()), "reload", "player Steve default");
    }

    /** Draws the entity at the origin: the vertex count, then the box the vertices span. */
    private static float[] draw(Entity entity)
    {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        mc.m_91290_().m_114384_(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, new PoseStack(), buffers, 0xF000F0);
        float[] box = {0, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        buffers.drawn().values().forEach(builder -> builder.vertices().forEach(vertex ->
        {
            float[] at = {vertex.x(), vertex.y(), vertex.z()};
            box[0]++;
            for (int i = 0; i < 3; i++)
            {
                box[1 + i] = Math.min(box[1 + i], at[i]);
                box[4 + i] = Math.max(box[4 + i], at[i]);
            }
        }));
        return box;
    }

    @Test
    void definedEntitiesAreDrawnWithTheirPartsWhereThePosePutsThem()
    {
        // The pose holds every bone at rest: the zombies' arms hang down, and parts no bone names (their hat) are left out.
        // The player's bones name its outer layer too.
        assertArrayEquals(new float[] {288, -0.5156F, -0.0146F, -0.2813F, 0.5156F, 2.0323F, 0.2813F}, draw(mc.f_91074_), 1e-3F);
        assertArrayEquals(BIPED, draw(add("spawn minecraft:zombie 3 0 3")), 1e-3F);
        // A baby's head is drawn at 0.75 and 12 pixels down, its body at half size.
        assertArrayEquals(new float[] {144, -0.25F, 0.001F, -0.1875F, 0.25F, 1.126F, 0.1875F},
                draw(add("spawn minecraft:zombie 3 0 -3 baby")), 1e-3F);
    }

    @Test
    void entitiesWhoseAnimationIsOffAreDrawnAsVanilla()
    {
        Entity zombie = add("spawn minecraft:zombie -3 0 3");
        Entity baby = add("spawn minecraft:zombie -3 0 -3 baby");
        ClientConfig.INSTANCE.setAnimated("mobends:player", false);
        ClientConfig.INSTANCE.setAnimated("bendstest:zombie", false);
        try
        {
            float[] player = draw(mc.f_91074_);
            assertEquals(288, player[0]);
            assertEquals(2.0323F, player[5], 1e-3F);
            // Vanilla zombies hold their arms out in front.
            assertTrue(draw(zombie)[6] > 0.5F);
            assertTrue(draw(baby)[6] > 0.25F);
        }
        finally
        {
            ClientConfig.INSTANCE.setAnimated("mobends:player", true);
            ClientConfig.INSTANCE.setAnimated("bendstest:zombie", true);
        }
    }

    @Test
    void sneakingLowersTheBodyBySneakOffsetAndInFlightByFlyingSneakOffset()
    {
        Entity zombie = add("spawn minecraft:zombie 5 0 0");
        float standing = draw(zombie)[2];
        run("sneak " + zombie.m_19879_() + " on");
        assertEquals(standing - 3.0F / 16.0F, draw(zombie)[2], 1e-4F);

        EntityModelDefinition player = DefinedEntities.byKey("mobends:player").definition();
        player.renderer.flyingSneakOffset = 5.0F;
        try
        {
            run("sneak me on");
            float sneaking = draw(mc.f_91074_)[2];
            run("fly me on");
            assertEquals(sneaking - (5.0F - player.renderer.sneakOffset) / 16.0F, draw(mc.f_91074_)[2], 1e-4F);
        }
        finally
        {
            player.renderer.flyingSneakOffset = null;
            run("fly me off", "sneak me off");
        }
    }

    @Test
    void aSneakingBentPlayerKeepsItsFeetWithinAPixelOfTheVanillaCrouch()
    {
        Entity amy = add("remote Amy 7 0 0 slim", "sneak @ on");
        float bent = draw(amy)[2];
        ClientConfig.INSTANCE.setAnimated("mobends:player", false);
        try
        {
            assertEquals(draw(amy)[2], bent, 1.0F / 16.0F);
        }
        finally
        {
            ClientConfig.INSTANCE.setAnimated("mobends:player", true);
        }
    }

    @Test
    void aRemotePlayerHoldingItsHeightCountsAsFlyingUntilItFalls()
    {
        Player remote = (Player) add("remote Alex 50 100 0");
        // Its data, which follows its motion each tick, is made when it is first drawn.
        draw(remote);
        run("tick 10");
        assertTrue(RemoteFlight.isFlying(remote));
        run("motion " + remote.m_19879_() + " 0 -2.5 0", "tick 15");
        assertFalse(RemoteFlight.isFlying(remote));
    }

    @Test
    void aWalkingIronGolemWhoseDefinitionUndoesTheRockIsDrawnUpright()
    {
        Entity golem = add("spawn minecraft:iron_golem -5 0 -5");
        // Walked about 7 blocks' worth of its walk cycle: vanilla rocks it 6.5 degrees about z.
        run("motion " + golem.m_19879_() + " 0 0 0.1", "tick 19");
        float[] upright = {192, -0.8125F, 0.001F, -0.3125F, 0.8125F, 2.6885F, 0.59375F};
        assertArrayEquals(upright, draw(golem), 1e-3F);

        EntityModelDefinition definition = DefinedEntities.byKey("bendstest:iron_golem").definition();
        definition.renderer.undoVanillaRock = false;
        try
        {
            assertTrue(Math.abs(draw(golem)[4] - upright[4]) > 0.1F);
        }
        finally
        {
            definition.renderer.undoVanillaRock = true;
        }
    }
}
