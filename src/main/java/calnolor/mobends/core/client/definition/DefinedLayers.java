package calnolor.mobends.core.client.definition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.standard.client.renderer.entity.layers.PlayerAccessoriesLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;

/**
 * The layers a model definition names: {@code {"kind": "mobends:held_item", "options": {...}}}. A known kind covers
 * its layer class and subclasses; {@code "layer": "<class>"} names the class instead, {@code "role": "copy"} makes a
 * copy layer.
 */
public final class DefinedLayers
{
    private static final Map<String, Class<?>> KNOWN = Map.of(
            "mobends:held_item", ItemInHandLayer.class,
            "mobends:custom_head", CustomHeadLayer.class,
            "mobends:elytra", ElytraLayer.class,
            "mobends:cape", CapeLayer.class,
            "mobends:armor", HumanoidArmorLayer.class,
            PlayerAccessoriesLayer.KIND, PlayerAccessoriesLayer.class);

    /** Parsed once per loaded definition. */
    private static final Map<EntityModelDefinition, List<Layer>> PARSED = new WeakHashMap<>();

    private DefinedLayers()
    {
    }

    /** PLACE puts the layer's own content on the bent parts; COPY draws a copy of the model over them. */
    public enum Role
    {
        PLACE,
        COPY
    }

    /** A layer kind, such as {@code mobends:held_item}, with its role. */
    public record Kind(String id, Role role)
    {
    }

    /** One layer entry of a definition. */
    public record Layer(Kind kind, Class<?> layerClass, @Nullable JsonObject options)
    {
        /** Whether this entry is of the given kind. */
        public boolean is(String kind)
        {
            return this.kind.id().equals(kind);
        }

        /** The option's text, or the fallback when the entry doesn't set it. */
        public String option(String key, String fallback)
        {
            JsonElement value = options == null ? null : options.get(key);
            return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
        }
    }

    /** The first entry of the definition that covers the layer class, or null when none does. */
    @Nullable
    public static Layer of(EntityModelDefinition definition, Class<?> layerClass)
    {
        for (Layer layer : PARSED.computeIfAbsent(definition, DefinedLayers::parse))
        {
            if (layer.layerClass.isAssignableFrom(layerClass))
            {
                return layer;
            }
        }
        return null;
    }

    private static List<Layer> parse(EntityModelDefinition definition)
    {
        List<Layer> layers = new ArrayList<>();
        for (JsonObject entry : definition.layers)
        {
            try
            {
                String kind = entry.get("kind").getAsString();
                Role role = entry.has("role")
                        ? Role.valueOf(entry.get("role").getAsString().toUpperCase(Locale.ROOT)) : Role.PLACE;
                Class<?> layerClass = entry.has("layer")
                        ? Class.forName(entry.get("layer").getAsString(), false, DefinedLayers.class.getClassLoader())
                        : KNOWN.get(kind);
                if (layerClass == null)
                {
                    throw new IllegalArgumentException("unknown kind " + kind + " without a \"layer\" class");
                }
                layers.add(new Layer(new Kind(kind, role), layerClass,
                        entry.has("options") ? entry.getAsJsonObject("options") : null));
            }
            catch (RuntimeException | ClassNotFoundException | LinkageError e)
            {
                // Also a layer of a mod that isn't installed.
                MoBends.LOGGER.warn("Model definition {}: layer {} is left out: {}", definition.location, entry,
                        e.toString());
            }
        }
        return layers;
    }
}
