// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.lwjgl.glfw.GLFW;

/** Key bindings only, read from options.txt lines "key_<name>:<GLFW key code>". */
public class Options
{
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final KeyMapping keyChat = new KeyMapping("key.chat", GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    /** keyMappings */
    public final KeyMapping[] f_92059_ = {new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement"),
            new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement"),
            new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement"), keyInventory, keyChat};

    private final Path file;

    public Options(Minecraft minecraft, Path gameDir)
    {
        this.file = gameDir.resolve("options.txt");
        m_92140_();
    }

    /** load */
    public void m_92140_()
    {
        if (!Files.isRegularFile(file))
        {
            return;
        }
        try
        {
            for (String line : Files.readAllLines(file))
            {
                int colon = line.lastIndexOf(':');
                for (KeyMapping mapping : f_92059_)
                {
                    if (colon > 0 && line.substring(0, colon).equals("key_" + mapping.m_90860_()))
                    {
                        // Expects a raw GLFW key code; Minecraft writes key names like
                        // key.keyboard.w, which throw here and end the whole load.
                        mapping.setKey(Integer.parseInt(line.substring(colon + 1).trim()));
                    }
                }
            }
        }
        catch (IOException | NumberFormatException e)
        {
            System.out.println("Could not read " + file + ": " + e);
        }
    }
}
