/*
 * Serves three accessories and a player who has unlocked only "b" from a local API, then opens
 * GuiSupportersWindow as that player. It reads the text lines that rendering draws. Rows are
 * expected in display-name order regardless of case, with a single "Unlocked" status among them.
 */
package calnolor.mobends.core.client.gui.supporterswindow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import calnolor.mobends.core.connection.ConnectionManager;
import calnolor.mobends.core.connection.TestApi;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.api.ApiServer;

class GuiSupportersWindowTest
{
    @Test
    void listsTheCatalogueByNameWithLocks(@TempDir Path dir) throws IOException
    {
        // The display names differ in case on purpose: a case-blind sort gives Alpha, beta, Zeta,
        // while a plain sort would put Zeta before beta.
        ApiServer api = TestApi.start(dir, """
                {"accessories": {"z": {"displayName": "Zeta"}, "b": {"displayName": "beta"}, "a": {"displayName": "Alpha"}},
                 "players": {"Player": {"b": {"unlocked": true}}}}
                """);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        // The profile name "Player" matches the players entry in the served data, so that player's
        // unlocks apply.
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, new GameProfile(mc.m_91094_().m_240411_(), "Player"));
        // refresh drops any earlier answers, so the window fetches from this server.
        ConnectionManager.refresh();
        mc.m_91152_(new GuiSupportersWindow(null));
        try
        {
            // The catalogue arrives in the background, so each poll runs a game step and redraws
            // until all four expected lines are drawn.
            TestApi.waitUntil(() ->
            {
                mc.m_91398_();
                return rows(mc).size() == 4;
            });
            // Drawn top to bottom; only the unlocked row shows a status, the others a lock.
            List<String> drawn = rows(mc).stream().map(line -> line.replaceAll("text \"(\\w+)\".*", "$1")).toList();
            assertEquals(List.of("Alpha", "beta", "Zeta"), drawn.stream().filter(name -> !name.equals("Unlocked")).toList());
            assertEquals(1, Collections.frequency(drawn, "Unlocked"));
        }
        finally
        {
            // The screen, player, level and server are cleared even on failure, so later tests
            // start without them.
            mc.m_91152_(null);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
            api.stop();
        }
    }

    /**
     * Renders the open screen at mouse 0,0 into a fresh GuiGraphics and keeps only the name and
     * "Unlocked" text lines, in the order they were drawn.
     */
    private static List<String> rows(Minecraft mc)
    {
        GuiGraphics graphics = new GuiGraphics();
        mc.f_91080_.renderWithTooltip(graphics, 0, 0, 0.0F);
        graphics.m_280262_();
        return graphics.drawn().stream().filter(line -> line.matches("text \"(Alpha|beta|Zeta|Unlocked)\".*")).toList();
    }
}
