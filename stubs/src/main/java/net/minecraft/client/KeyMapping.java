// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping.
package net.minecraft.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.minecraft.locale.Language;

/** A named action bound to a key (a GLFW key code); counts clicks and tracks whether the key is held. */
public class KeyMapping
{
    /** Category key → position in the controls list. */
    private static final Map<String, Integer> CATEGORY_SORT_ORDER = new HashMap<>(Map.of(
            "key.categories.movement", 1, "key.categories.inventory", 2, "key.categories.multiplayer", 3));
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private int key;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category)
    {
        this.name = name;
        this.key = keyCode;
        ALL.put(name, this);
    }

    /** A key press: every mapping bound to the key gets a click and is held until released with set. */
    public static void click(int keyCode)
    {
        set(keyCode, true);
        ALL.values().stream().filter(mapping -> mapping.key == keyCode).forEach(mapping -> mapping.clickCount++);
    }

    /** Holds or releases the key for every mapping bound to it. */
    public static void set(int keyCode, boolean down)
    {
        ALL.values().stream().filter(mapping -> mapping.key == keyCode).forEach(mapping -> mapping.down = down);
    }

    /** The name of the key a mapping is bound to ("M", "Space", "F3"); an unknown mapping shows its translated name. */
    public static String keyName(String mappingName)
    {
        KeyMapping mapping = ALL.get(mappingName);
        if (mapping == null)
        {
            return Language.m_128107_().m_6834_(mappingName);
        }
        int key = mapping.key;
        if (key >= GLFW.GLFW_KEY_APOSTROPHE && key <= GLFW.GLFW_KEY_GRAVE_ACCENT)
        {
            return String.valueOf((char) key);
        }
        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25)
        {
            return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
        }
        return switch (key)
        {
            case GLFW.GLFW_KEY_UNKNOWN -> "Not bound";
            case GLFW.GLFW_KEY_SPACE -> "Space";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            default -> "Key " + key;
        };
    }

    /** getName */
    public String m_90860_()
    {
        return name;
    }

    public int getKey()
    {
        return key;
    }

    public void setKey(int keyCode)
    {
        this.key = keyCode;
    }

    /** consumeClick: takes one pending click, if any. */
    public boolean m_90859_()
    {
        if (clickCount == 0)
        {
            return false;
        }
        clickCount--;
        return true;
    }

    /** isDown */
    public boolean m_90857_()
    {
        return down;
    }
}
