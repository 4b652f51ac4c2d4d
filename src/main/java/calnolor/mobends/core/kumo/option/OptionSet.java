package calnolor.mobends.core.kumo.option;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The options of one model definition, type or extension, in file order.
 */
public final class OptionSet
{
    private static final Gson GSON = new Gson();

    private final Map<String, KumoOption> byName = new LinkedHashMap<>();

    private OptionSet()
    {
    }

    /**
     * Reads {@code [{"name", "label", "min", "max", "step", "default", "boolean"}, ...]} (null: none); values are saved
     * under {@code ownerId/name}. JsonParseException for a malformed, nameless or repeated entry.
     */
    public static OptionSet fromJson(@Nullable JsonElement json, String ownerId)
    {
        OptionSet set = new OptionSet();
        if (json == null || json.isJsonNull())
        {
            return set;
        }
        for (KumoOption option : GSON.fromJson(json, KumoOption[].class))
        {
            if (option == null || option.getName() == null)
            {
                throw new JsonParseException("every option needs a 'name'");
            }
            if (set.byName.put(option.getName(), option) != null)
            {
                throw new JsonParseException("two options are named '" + option.getName() + "'");
            }
            option.key = ownerId + "/" + option.getName();
        }
        return set;
    }

    /** These options and fallback's under other names: what one animator's expressions read. */
    public OptionSet with(OptionSet fallback)
    {
        OptionSet set = new OptionSet();
        set.byName.putAll(fallback.byName);
        set.byName.putAll(this.byName);
        return set;
    }

    public Iterable<KumoOption> all()
    {
        return this.byName.values();
    }

    /** The option with this name, or null. */
    @Nullable
    public KumoOption get(String name)
    {
        return this.byName.get(name);
    }
}
