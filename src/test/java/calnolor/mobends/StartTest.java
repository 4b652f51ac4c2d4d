/*
 * Boots the game once for the class and checks the mod's start: the config screen factory, the
 * menu key and its category. It also checks that annotated addons get one call per client tick and
 * per frame, and that an addon which throws is called once and not again. The join test writes a
 * server rules file and checks that the rules reach the client only when it joins with the channel
 * and are cleared on disconnect.
 */
package calnolor.mobends;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static calnolor.mobends.Game.mc;
import static calnolor.mobends.Game.run;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.addon.IAddon;
import calnolor.mobends.core.addon.MoBendsAddon;
import calnolor.mobends.mixin.KeyMappingAccessor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start through the booted stand-in; the addons below live in the test mod folder "bendstest". */
public class StartTest
{
    /**
     * Counts its calls, so the test can compare the counts before and after a known number of
     * ticks and frames.
     */
    @MoBendsAddon
    public static class CountingAddon implements IAddon
    {
        static int ticks;
        static int frames;

        @Override
        public void onClientTick()
        {
            ticks++;
        }

        @Override
        public void onRenderTick(float partialTicks)
        {
            frames++;
        }
    }

    @MoBendsAddon
    public static class BrokenAddon implements IAddon
    {
        static int calls;

        @Override
        public void onClientTick()
        {
            calls++;
            // Throws on its first tick so the test can check that it is never called again.
            throw new IllegalStateException("broken on purpose");
        }
    }

    @BeforeAll
    static void boot() throws IOException
    {
        Game.start();
    }

    @Test
    void theModLoads()
    {
        assertTrue(ModList.get().getModContainerById("mobends").orElseThrow()
                .getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).isPresent());
        assertTrue(Arrays.stream(mc.f_91066_.f_92059_).anyMatch(key -> key.m_90860_().equals("key.mobends.menu")));
        assertTrue(KeyMappingAccessor.mobends$getCategorySortOrder().containsKey("key.categories.mobends"));
    }

    @Test
    void addonsAreCalledEachTickAndFrameAndABrokenOneIsDropped()
    {
        mc.m_91152_(null); // A screen left open by another test would pause the game.
        run("world");
        // The counters are static and may already have moved during setup, so only the change is
        // checked.
        int ticks = CountingAddon.ticks;
        int frames = CountingAddon.frames;
        // Three ticks and two frames must add exactly 3 and 2 to the counters.
        run("tick 3", "frame", "frame");
        assertEquals(ticks + 3, CountingAddon.ticks);
        assertEquals(frames + 2, CountingAddon.frames);
        // Still 1 after all these ticks: after throwing once, the addon was not called again.
        assertEquals(1, BrokenAddon.calls);
    }

    @Test
    void joiningDeliversTheRulesOnlyToAClientWithTheChannel() throws IOException
    {
        Path rules = FMLPaths.CONFIGDIR.get().resolve("mobends/server-rules.json");
        Files.createDirectories(rules.getParent());
        // The server reads this file from the config folder when a client joins.
        Files.writeString(rules, "{ \"bending\": false }");

        run("join", "tick");
        // The rules arrive compacted, with the file's spaces gone.
        assertEquals("{\"bending\":false}", CoreClient.serverRules().json());
        run("disconnect");
        // Disconnecting clears the rules, so the next join starts from none.
        assertNull(CoreClient.serverRules());

        // A client joining without the channel gets no rules even though the file is still there.
        run("join nochannel", "tick");
        assertNull(CoreClient.serverRules());
        run("disconnect");
        // Removed so that later tests see no rules file.
        Files.delete(rules);
    }
}
