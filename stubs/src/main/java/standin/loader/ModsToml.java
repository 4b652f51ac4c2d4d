// Stand-in for Forge's mods.toml reader (the loader's part of reading a mod file).
package standin.loader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

/** The [[mods]] tables' modId and displayName and the [[mixins]] configs: single-line string values only. */
public record ModsToml(List<IModInfo> mods, List<String> mixinConfigs)
{
    /**
     * Escapes are not decoded: a value ends at the first matching quote, unlike a TOML parser,
     * which reads an escaped quote inside a basic string.
     */
    private static final Pattern ENTRY = Pattern.compile("^(\\w+)\\s*=\\s*([\"'])(.*?)\\2");

    public static ModsToml read(Path file) throws IOException
    {
        List<Map<String, String>> mods = new ArrayList<>();
        List<String> mixins = new ArrayList<>();
        String table = "";
        Map<String, String> current = null;
        for (String raw : Files.readAllLines(file))
        {
            String line = raw.trim();
            if (line.startsWith("["))
            {
                table = line;
                current = table.equals("[[mods]]") ? new HashMap<>() : null;
                if (current != null)
                {
                    mods.add(current);
                }
                continue;
            }
            Matcher entry = ENTRY.matcher(line);
            if (!entry.find())
            {
                continue;
            }
            if (current != null)
            {
                current.put(entry.group(1), entry.group(3));
            }
            else if (table.equals("[[mixins]]") && entry.group(1).equals("config"))
            {
                mixins.add(entry.group(3));
            }
        }
        List<IModInfo> infos = mods.stream().filter(mod -> mod.containsKey("modId"))
                .map(mod -> (IModInfo) new ModInfo(mod.get("modId"), mod.getOrDefault("displayName", mod.get("modId"))))
                .toList();
        return new ModsToml(infos, mixins);
    }
}
