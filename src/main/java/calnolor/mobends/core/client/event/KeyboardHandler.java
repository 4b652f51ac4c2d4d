package calnolor.mobends.core.client.event;

import calnolor.mobends.core.client.gui.GuiBendsMenu;
import calnolor.mobends.core.client.gui.Screens;
import calnolor.mobends.mixin.KeyMappingAccessor;

import java.util.Arrays;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's key mapping: the menu key, added to the game's options by OptionsMixin.
 */
public final class KeyboardHandler
{
    private static final String CATEGORY = "key.categories.mobends";

    /** Made on the first options load, once its category is sorted. */
    @Nullable
    private static KeyMapping menuKey;

    private KeyboardHandler()
    {
    }

    /** The given mappings with the menu key added, unless they hold it. */
    public static KeyMapping[] withKeyMappings(KeyMapping[] mappings)
    {
        if (menuKey == null)
        {
            Map<String, Integer> order = KeyMappingAccessor.mobends$getCategorySortOrder();
            order.putIfAbsent(CATEGORY, order.values().stream().max(Integer::compare).orElse(0) + 1);
            menuKey = new KeyMapping("key.mobends.menu", GLFW.GLFW_KEY_G, CATEGORY);
        }

        if (Arrays.asList(mappings).contains(menuKey))
        {
            return mappings;
        }

        KeyMapping[] extended = Arrays.copyOf(mappings, mappings.length + 1);
        extended[mappings.length] = menuKey;
        return extended;
    }

    /** Opens the menu when its key was pressed while no screen is open. */
    public static void onKeybinds()
    {
        if (menuKey != null && menuKey.m_90859_() && Screens.current() == null)
        {
            Screens.open(new GuiBendsMenu());
        }
    }
}
