/*
 * Keeps the client settings in one Values object that Gson reads from and writes back to a JSON
 * file. Each setter changes that object and then calls save, which writes only after load has set
 * the file. Pattern lists are stored as raw strings and compiled into Rule lists only when first
 * looked up, then cached per list in rules. A lookup returns the first rule whose glob matches the
 * whole id.
 */
package calnolor.mobends.core.configuration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import calnolor.mobends.MoBends;
import calnolor.mobends.standard.AttackActionType;
import calnolor.mobends.standard.UseActionType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * The client settings, saved to {@code <config dir>/mobends/client.json} on every change. Pattern lists hold globs
 * over registry ids ({@code minecraft:*_sword}); the classification lists hold {@code <glob>=<ACTION>}, where the
 * first valid match wins.
 */
public final class ClientConfig
{
    public static final ClientConfig INSTANCE = new ClientConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** In the order of the settings screen. */
    public enum PatternList
    {
        ITEM_USE_CLASSIFICATIONS,
        ITEM_ATTACK_CLASSIFICATIONS,
        KEEP_ARMOR_AS_VANILLA,
        KEEP_ENTITY_AS_VANILLA
    }

    /**
     * Gson builds this with its no-arg constructor, so a setting missing from the file keeps the
     * default given here; the field names are the JSON keys.
     */
    private static final class Values
    {
        Map<String, Boolean> animated = new HashMap<>();
        Map<PatternList, List<String>> patterns = new EnumMap<>(PatternList.class);
        boolean showSwordTrail = true;
        boolean showArrowTrails = true;
        Map<String, Integer> extensionRanks = new HashMap<>();
        Map<String, Double> options = new HashMap<>();
    }

    /** A pattern list entry; no action in the keep-vanilla lists. */
    private record Rule(Pattern glob, @Nullable Enum<?> action)
    {
    }

    private Values values = new Values();
    /**
     * Compiled rules per list, built on first lookup; setPatterns drops one list's entry and load
     * drops them all, so lookups never use stale globs.
     */
    private final Map<PatternList, List<Rule>> rules = new EnumMap<>(PatternList.class);
    @Nullable
    private Path file;

    ClientConfig()
    {
    }

    /** Reads {@code <configDir>/mobends/client.json} if it exists, and saves there from now on. */
    public void load(Path configDir)
    {
        file = configDir.resolve("mobends").resolve("client.json");

        if (Files.exists(file))
        {
            try
            {
                // Gson gives null for empty file content, which falls back to fresh defaults.
                Values read = GSON.fromJson(Files.readString(file), Values.class);
                values = read != null ? read : new Values();
            }
            catch (IOException | RuntimeException e)
            {
                // After a failed read the earlier values stay in use, and the next save overwrites
                // the unreadable file.
                MoBends.LOGGER.warn("Mo' Bends: could not read {}: {}", file, e.getMessage());
            }
        }

        // Rules compiled before the load came from the old values and must be rebuilt from the
        // loaded patterns.
        rules.clear();
    }

    /** Whether the definition under the key is animated; on unless turned off. */
    public boolean isAnimated(String definitionKey)
    {
        // A key that was never set counts as animated, so a new definition starts on.
        return values.animated.getOrDefault(definitionKey, true);
    }

    public void setAnimated(String definitionKey, boolean animated)
    {
        values.animated.put(definitionKey, animated);
        save();
    }

    public boolean keepsEntityVanilla(String entityTypeId)
    {
        return match(PatternList.KEEP_ENTITY_AS_VANILLA, entityTypeId) != null;
    }

    public boolean keepsArmorVanilla(String itemId)
    {
        return match(PatternList.KEEP_ARMOR_AS_VANILLA, itemId) != null;
    }

    /** The use action configured for the item, or null. */
    @Nullable
    public UseActionType useActionOf(String itemId)
    {
        Rule rule = match(PatternList.ITEM_USE_CLASSIFICATIONS, itemId);
        // compile stores only UseActionType actions for this list, and AttackActionType ones for
        // the attack list, so each cast matches its list.
        return rule == null ? null : (UseActionType) rule.action();
    }

    /** The attack action configured for the item, or null. */
    @Nullable
    public AttackActionType attackActionOf(String itemId)
    {
        Rule rule = match(PatternList.ITEM_ATTACK_CLASSIFICATIONS, itemId);
        return rule == null ? null : (AttackActionType) rule.action();
    }

    public boolean showSwordTrail()
    {
        return values.showSwordTrail;
    }

    public void setShowSwordTrail(boolean show)
    {
        values.showSwordTrail = show;
        save();
    }

    public boolean showArrowTrails()
    {
        return values.showArrowTrails;
    }

    public void setShowArrowTrails(boolean show)
    {
        values.showArrowTrails = show;
        save();
    }

    /** A copy of the list's entries. */
    public List<String> patterns(PatternList list)
    {
        // Callers get a copy, so their edits only take effect through setPatterns, which also
        // drops the compiled rules.
        return new ArrayList<>(values.patterns.getOrDefault(list, List.of()));
    }

    public void setPatterns(PatternList list, List<String> entries)
    {
        values.patterns.put(list, new ArrayList<>(entries));
        rules.remove(list);
        save();
    }

    /** The rank of an extension; 0 unless configured. */
    public int extensionRank(String extensionId)
    {
        return values.extensionRanks.getOrDefault(extensionId, 0);
    }

    /** The saved value of an option ({@code <owner id>/<name>}), or the fallback. */
    public double optionValue(String key, double fallback)
    {
        return values.options.getOrDefault(key, fallback);
    }

    public void setOptionValue(String key, double value)
    {
        values.options.put(key, value);
        save();
    }

    /** Forgets an option's value, so it is back to its default. */
    public void clearOptionValue(String key)
    {
        values.options.remove(key);
        save();
    }

    @Nullable
    private Rule match(PatternList list, String id)
    {
        // Rules are checked in list order and the first match wins, so an earlier entry shadows a
        // later one for the same id.
        for (Rule rule : rules.computeIfAbsent(list, this::compile))
        {
            if (rule.glob().matcher(id).matches())
            {
                return rule;
            }
        }

        return null;
    }

    private List<Rule> compile(PatternList list)
    {
        List<Rule> compiled = new ArrayList<>();

        for (String entry : patterns(list))
        {
            Enum<?> action = null;
            String glob = entry;

            if (list == PatternList.ITEM_USE_CLASSIFICATIONS || list == PatternList.ITEM_ATTACK_CLASSIFICATIONS)
            {
                // The entry is split at its last '=', so "minecraft:*_sword=block" gives the glob
                // "minecraft:*_sword" and the action name "BLOCK".
                int equals = entry.lastIndexOf('=');

                if (equals < 0)
                {
                    // An entry with no '=' or with an unknown action name is skipped without a
                    // warning.
                    continue;
                }

                glob = entry.substring(0, equals);
                String name = entry.substring(equals + 1).trim().toUpperCase(Locale.ROOT);

                try
                {
                    action = list == PatternList.ITEM_USE_CLASSIFICATIONS ? UseActionType.valueOf(name) : AttackActionType.valueOf(name);
                }
                catch (IllegalArgumentException e)
                {
                    continue;
                }
            }

            // The limit of -1 keeps empty pieces, so a leading or trailing '*' still becomes ".*".
            // For example, "minecraft:*_sword" splits into "minecraft:" and "_sword", which are
            // quoted and joined by ".*". Because matches() must cover the whole id, this accepts
            // "minecraft:iron_sword" but not "minecraft:iron_sword_x".
            String[] pieces = glob.trim().split("\\*", -1);
            compiled.add(new Rule(Pattern.compile(String.join(".*", Arrays.stream(pieces).map(Pattern::quote).toList())), action));
        }

        return compiled;
    }

    private void save()
    {
        // Before load there is no file, so changes stay in memory only.
        if (file == null)
        {
            return;
        }

        try
        {
            // Creates the mobends folder on the first save.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(values));
        }
        catch (IOException e)
        {
            MoBends.LOGGER.warn("Mo' Bends: could not save {}: {}", file, e.getMessage());
        }
    }
}
