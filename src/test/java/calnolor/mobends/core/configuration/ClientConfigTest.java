/*
 * Checks ClientConfig's pattern lists and that its values survive a reload from the same folder.
 * Patterns are globs where "*" spans any characters, so "minecraft:*_sword" matches
 * minecraft:iron_sword. Classification entries have the form pattern=ACTION, read without regard
 * to case, and are tried in order until a valid one matches.
 */
package calnolor.mobends.core.configuration;

import calnolor.mobends.core.configuration.ClientConfig.PatternList;
import calnolor.mobends.standard.AttackActionType;
import calnolor.mobends.standard.UseActionType;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ClientConfigTest
{
    @Test
    void patternsMatchByGlobAndTheFirstValidClassificationWins()
    {
        ClientConfig config = new ClientConfig();
        config.setPatterns(PatternList.KEEP_ENTITY_AS_VANILLA, List.of("minecraft:zombie", "othermod:*"));
        config.setPatterns(PatternList.ITEM_USE_CLASSIFICATIONS, List.of("minecraft:*_sword=SHIELD"));
        // For minecraft:stick, the first entry matches but has no action, so it is skipped and
        // "minecraft:*=SWORD" decides. minecraft:iron_axe skips the unknown NOPE in the same way.
        config.setPatterns(PatternList.ITEM_ATTACK_CLASSIFICATIONS,
                List.of("minecraft:stick", "minecraft:*_axe=NOPE", "minecraft:*_sword=fists", "minecraft:*=SWORD"));

        assertTrue(config.keepsEntityVanilla("minecraft:zombie"));
        // A pattern must match the whole id, so "minecraft:zombie" does not match zombie_villager.
        assertFalse(config.keepsEntityVanilla("minecraft:zombie_villager"));
        assertTrue(config.keepsEntityVanilla("othermod:thing"));
        // The armor list was never set, so nothing is kept vanilla.
        assertFalse(config.keepsArmorVanilla("minecraft:iron_chestplate"));
        assertEquals(UseActionType.SHIELD, config.useActionOf("minecraft:iron_sword"));
        assertEquals(AttackActionType.FISTS, config.attackActionOf("minecraft:iron_sword"));
        // The entry without an action and the one with an unknown action are skipped.
        assertEquals(AttackActionType.SWORD, config.attackActionOf("minecraft:stick"));
        assertEquals(AttackActionType.SWORD, config.attackActionOf("minecraft:iron_axe"));
        // No entry matches othermod:club, which gives null rather than a default action.
        assertNull(config.attackActionOf("othermod:club"));

        config.setPatterns(PatternList.KEEP_ENTITY_AS_VANILLA, List.of());
        assertFalse(config.keepsEntityVanilla("minecraft:zombie"));
    }

    @Test
    void survivesARestart(@TempDir Path dir)
    {
        ClientConfig config = new ClientConfig();
        // After load(dir), each setter is written to dir with no explicit save, as the fresh
        // instance shows.
        config.load(dir);
        config.setAnimated("mobends:zombie", false);
        config.setShowSwordTrail(false);
        config.setPatterns(PatternList.KEEP_ARMOR_AS_VANILLA, List.of("minecraft:iron_*"));
        config.setOptionValue("mobends:player/lean", 0.25);
        config.setOptionValue("mobends:player/gone", 1);
        // Clearing a value removes it, so optionValue falls back to the default it is given: 0.5
        // here.
        config.clearOptionValue("mobends:player/gone");

        ClientConfig restarted = new ClientConfig();
        restarted.load(dir);
        assertFalse(restarted.isAnimated("mobends:zombie"));
        // An entity that was never set is animated, and arrow trails are on unless changed.
        assertTrue(restarted.isAnimated("mobends:player"));
        assertFalse(restarted.showSwordTrail());
        assertTrue(restarted.showArrowTrails());
        assertEquals(List.of("minecraft:iron_*"), restarted.patterns(PatternList.KEEP_ARMOR_AS_VANILLA));
        assertTrue(restarted.keepsArmorVanilla("minecraft:iron_chestplate"));
        assertEquals(0.25, restarted.optionValue("mobends:player/lean", 0));
        assertEquals(0.5, restarted.optionValue("mobends:player/gone", 0.5));
    }
}
