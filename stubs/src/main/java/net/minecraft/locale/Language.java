// Stand-in for Minecraft 1.20.1's net.minecraft.locale.Language.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Language
{
    /**
     * Starts empty, so every key reads back as itself until load runs; the game's starts from its
     * bundled English table.
     */
    private static Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    private Language(Map<String, String> translations)
    {
        this.translations = translations;
    }

    /** getInstance */
    public static Language m_128107_()
    {
        return instance;
    }

    public static void load(ResourceManager manager)
    {
        Map<String, String> translations = new HashMap<>();
        // Reads only en_us files; the game's client table also layers the chosen language.
        for (List<Resource> stack : manager.m_214160_("lang", location -> location.m_135815_().equals("lang/en_us.json")).values())
        {
            for (Resource resource : stack)
            {
                try (Reader reader = resource.m_215508_())
                {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
                    {
                        translations.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                catch (IOException | RuntimeException e)
                {
                    System.out.println("Skipping broken language file in " + resource.m_215506_() + ": " + e);
                }
            }
        }
        instance = new Language(translations);
    }

    /** has */
    public boolean m_6722_(String key)
    {
        return translations.containsKey(key);
    }

    /** getOrDefault */
    public String m_6834_(String key)
    {
        return translations.getOrDefault(key, key);
    }
}
