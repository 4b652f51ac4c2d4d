/*
 * Drives the booted game with text commands through Game.run and searches the returned output for
 * the current screen and drawn text, to check how the menu opens, where its panels and buttons
 * lead and what the settings screens store. The first test opens the menu from the mod list and
 * from its key. The second writes a temporary resource pack that gives the player two options,
 * then toggles animation, steps the options and edits the more-settings lists, checking both
 * ClientConfig.INSTANCE and client.json on disk. Both tests share one game, its config and the
 * config file, so the second test puts the patterns, trails and pack back at its end.
 */
package calnolor.mobends.core.client.gui;

import static calnolor.mobends.Game.run;

import calnolor.mobends.Game;
import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.client.gui.settingswindow.GuiBenderSettings;
import calnolor.mobends.core.client.gui.settingswindow.GuiOptionsWindow;
import calnolor.mobends.core.client.gui.settingswindow.GuiSettingsWindow;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.kumo.option.KumoOption;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import net.minecraft.Util;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The menu and the settings through the booted stand-in, on its 427x240 screen. */
class MenuAndSettingsTest
{
    /**
     * The two constants match different kinds of output: "screen: " lines report the current
     * screen, and "-> " lines follow a change of screen, as the "-> none" seen after escape shows.
     */
    private static final String MENU = "screen: " + GuiBendsMenu.class.getName();
    private static final String SETTINGS = "-> " + GuiSettingsWindow.class.getName();

    /**
     * The game is started once for the class, so each test inherits the screen and config left by
     * the other.
     */
    @BeforeAll
    static void boot() throws IOException
    {
        Game.start();
    }

    @Test
    void theMenuOpensFromItsKeyAndTheModListAndLeadsToItsSections()
    {
        // Outside a world ("leave") the mod list entry gives an AlertScreen, and only inside one
        // ("world") does it give the menu; "close" shuts that menu so the key press must open it
        // again.
        assertTrue(run("leave", "modlist mobends").contains("screen: net.minecraft.client.gui.screens.AlertScreen"));
        assertTrue(run("world", "modlist mobends").contains(MENU));
        assertTrue(run("close", "press key.mobends.menu").contains(MENU));

        // The panels sit at x 280..401: settings at y 73, customize at 99.
        run("click 300 110");
        // The customize panel opens a link, so the test reads the last entry of Util.OPENED_LINKS.
        assertTrue(Util.OPENED_LINKS.get(Util.OPENED_LINKS.size() - 1).endsWith("/editor"));
        String settings = run("click 300 80", "screen");
        assertTrue(settings.contains(SETTINGS), settings);
        // The settings window must draw the player's name in quotes, in the form
        // GuiBenderSettings.nameOf gives.
        assertTrue(settings.contains("\"" + GuiBenderSettings.nameOf(DefinedEntities.byKey("mobends:player")) + "\""), settings);
        run("close");
    }

    @Test
    void settingsAreSavedAndTheScreensLeadBackWhereTheCodeSays() throws IOException
    {
        Path pack = Files.createTempDirectory("bends-gui-pack");
        // createDirectories returns the extension folder, and getParent gives the bends folder
        // that holds both extension and animators.
        Path bends = Files.createDirectories(pack.resolve("assets/guitest/bends/extension")).getParent();
        Files.createDirectories(bends.resolve("animators"));
        Files.writeString(bends.resolve("animators/none.json"), "{\"items\": []}");
        // The extension gives mobends:player two options: lean, a number that starts at 0.5 and
        // moves by 0.25, and wave, a boolean; its animator is the empty none.json.
        Files.writeString(bends.resolve("extension/options.json"), "{\"id\": \"guitest:options\", \"type\": \"mobends:player\","
                + " \"animator\": \"guitest:bends/animators/none.json\", \"options\": [{\"name\": \"lean\", \"step\": 0.25,"
                + " \"default\": 0.5}, {\"name\": \"wave\", \"boolean\": true}]}");
        Path config = FMLPaths.CONFIGDIR.get().resolve("mobends/client.json");

        // The player's row is the first, at y 39: its switch at x 301..330, y 44..57.
        run("pack " + pack, "reload", "world", "press key.mobends.menu", "click 300 80", "click 310 50");
        assertFalse(ClientConfig.INSTANCE.isAnimated("mobends:player"));
        // The change reaches client.json at once, with no separate save step.
        assertTrue(Files.readString(config).contains("\"mobends:player\": false"));
        run("click 310 50");
        assertTrue(ClientConfig.INSTANCE.isAnimated("mobends:player"));

        // Rows of the options window start at 81,41 and are 30 high: "-" at x 269, "+" at 313, the switch at 303,79.
        // The list's box ends at 348,203, inside the 73,31 to 353,208 window's border.
        assertTrue(run("click 150 50", "screen").contains("window.png 344,199 4x4 from 42,123"));
        List<GuiOptionsWindow.Entry> entries = GuiOptionsWindow.optionsOf(DefinedEntities.byKey("mobends:player"));
        KumoOption lean = entries.get(0).option;
        KumoOption wave = entries.get(1).option;
        // Three "+" clicks take lean from 0.5 to 0.75 and then 1.0, and the third is held at 1.0.
        run("click 320 55", "click 320 55", "click 320 55");
        assertEquals(1.0, lean.get());
        // One "-" click brings lean back to 0.75, and 310,85 falls on wave's switch in the second
        // row (41 + 30 = 71 to 101).
        run("screen", "click 276 55", "click 310 85");
        assertEquals(0.75, lean.get());
        assertTrue(wave.isOn());
        run("clickw Reset");
        assertTrue(lean.isDefault() && wave.isDefault());
        assertTrue(run("clickw Back").contains(SETTINGS));

        // More settings: leaving it unchanged saves nothing; the first list's box is at 58,71.
        FileTime saved = Files.getLastModifiedTime(config);
        assertTrue(run("clickw More Settings", "clickw Back").contains(SETTINGS));
        assertEquals(saved, Files.getLastModifiedTime(config));
        // "type a,, b ," is checked below as the list ["a", "b"]: the text is split at commas, the
        // spaces are trimmed and the empty parts are dropped. The two trail buttons each turn
        // their trail off.
        run("clickw More Settings", "click 100 80", "type a,, b ,", "clickw Sword Trails", "clickw Arrow Trails");
        assertTrue(run("clickw Back").contains(SETTINGS));
        assertEquals(List.of("a", "b"), ClientConfig.INSTANCE.patterns(ClientConfig.PatternList.ITEM_USE_CLASSIFICATIONS));
        assertFalse(ClientConfig.INSTANCE.showSwordTrail() || ClientConfig.INSTANCE.showArrowTrails());
        assertTrue(Files.readString(config).contains("\"b\""));
        // Escape from the settings window leaves no screen open.
        assertTrue(run("key esc").contains("-> none"));

        // The config and game outlive this test, so the patterns and trails are set back, and
        // removing the extension and reloading drops the two options again.
        ClientConfig.INSTANCE.setPatterns(ClientConfig.PatternList.ITEM_USE_CLASSIFICATIONS, List.of());
        ClientConfig.INSTANCE.setShowSwordTrail(true);
        ClientConfig.INSTANCE.setShowArrowTrails(true);
        Files.delete(bends.resolve("extension/options.json"));
        run("reload");
    }
}
