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

/**
 * The parts of a mods.toml the loader uses: each [[mods]] table's modId and displayName, and each [[mixins]] table's
 * config. Reads only single-line string values; multi-line strings ('''…''') are skipped.
 */
public record ModsToml(List<IModInfo> mods, List<String> mixinConfigs)
{
    private static final Pattern ENTRY = Pattern.compile("^(\\w+)\\s*=\\s*([\"'])(.*?)\\2");

    public static ModsToml read(Path file) throws IOException
    {
        List<Map<String, String>> mods = new ArrayList<>();
        List<String> mixins = new ArrayList<>();
        String table = "";
        Map<String, String> current = null;
        String multiLineEnd = null;
        for (String raw : Files.readAllLines(file))
        {
            String line = raw.trim();
            if (multiLineEnd != null)
            {
                multiLineEnd = line.endsWith(multiLineEnd) ? null : multiLineEnd;
                continue;
            }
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
            int triple = Math.max(line.indexOf("'''"), line.indexOf("\"\"\""));
            if (triple >= 0 && line.indexOf(line.substring(triple, triple + 3), triple + 3) < 0)
            {
                multiLineEnd = line.substring(triple, triple + 3);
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
