package calnolor.mobends.core.definition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.kumo.pose.Skeleton;
import calnolor.mobends.core.vanilla.VanillaNames;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;

/**
 * A model definition as read from {@code bends/definitions/<name>.json}: the entities it animates, the
 * model it bends, its bones, renderer settings, layers and options. The JSON keys are the field names.
 */
public class EntityModelDefinition
{
    /** The slots a skeleton has after the bones, in this order. */
    private static final List<String> EXTRA_SLOTS = List.of("root", "center", "rightHeldItem", "leftHeldItem");

    /** Entity ids ({@code minecraft:zombie}) or class names (legacy vanilla or a mod's); never empty after load. */
    public List<String> entity;
    /** A legacy vanilla model name or a model class name; null bends any model. */
    @Nullable
    public String model;
    /** The bare registry key; null uses {@link #defaultKey()}. */
    @Nullable
    public String key;
    /** The scale of bone offsets for babies. */
    public float childScale = 1.0F;
    public RendererSettings renderer = new RendererSettings();
    public List<BoneDefinition> bones = new ArrayList<>();
    /** The raw layer entries, each naming its kind. */
    public List<JsonObject> layers = new ArrayList<>();
    /** The file it was loaded from, set by the loader. */
    public transient ResourceLocation location;

    /** The model options, as KumoOption JSON. */
    @Nullable
    private JsonElement options;
    @Nullable
    private transient OptionSet optionSet;
    @Nullable
    private transient Skeleton skeleton;
    @Nullable
    private transient Class<?> modelClass;
    private transient boolean modelResolved;

    /** How the renderer places the bent entity. */
    public static class RendererSettings
    {
        /** Model units the entity is moved down while sneaking (the drawing frame is y-down); negative moves it up. */
        public float sneakOffset;
        /** Used instead of sneakOffset while sneaking in flight; null falls back to it. */
        @Nullable
        public Float flyingSneakOffset;
        /** Skips the iron golem's vanilla rock. */
        public boolean undoVanillaRock;
    }

    /** Whether a name in {@link #entity} is an entity id (it has a namespace) rather than a class name. */
    public static boolean isEntityId(String name)
    {
        return name.indexOf(':') >= 0;
    }

    /** Whether {@link #model} is a legacy vanilla model name. */
    public boolean namesVanillaModel()
    {
        return model != null && VanillaNames.modelClass(model) != null;
    }

    /** The model class {@link #model} stands for, or null when it names no model class that is installed. */
    @Nullable
    public Class<?> modelClass()
    {
        // Resolved once: this is asked on every bent draw.
        if (!modelResolved && model != null)
        {
            modelResolved = true;
            Class<?> type = VanillaNames.modelClass(model);

            if (type == null)
            {
                try
                {
                    type = Class.forName(model, false, EntityModelDefinition.class.getClassLoader());
                }
                catch (ClassNotFoundException | LinkageError e)
                {
                    type = null;
                }
            }

            modelClass = type != null && EntityModel.class.isAssignableFrom(type) ? type : null;
        }

        return modelClass;
    }

    /**
     * The key used when {@link #key} is absent: the path of the first entity's current Minecraft id, so
     * {@code minecraft:zombie} and {@code net.minecraft.entity.monster.EntityZombie} both give {@code zombie}.
     * Null when the first entity isn't one of Minecraft's.
     */
    @Nullable
    public String defaultKey()
    {
        String first = entity.get(0);
        String id = isEntityId(first) ? first : VanillaNames.legacyEntityId(first);
        ResourceLocation location = id == null ? null : ResourceLocation.m_135820_(id);
        return location == null || !"minecraft".equals(location.m_135827_()) ? null : VanillaNames.entityType(location).m_135815_();
    }

    /** The model options; their values are saved under this definition's {@code namespace:key}. */
    public OptionSet options()
    {
        if (optionSet == null)
        {
            optionSet = OptionSet.fromJson(options, location.m_135827_() + ":" + (key != null ? key : defaultKey()));
        }

        return optionSet;
    }

    /** The bone names, each followed by its segments' names, then the slots root, center, rightHeldItem and leftHeldItem. */
    public Skeleton skeleton()
    {
        if (skeleton == null)
        {
            List<String> slots = new ArrayList<>();

            for (BoneDefinition bone : bones)
            {
                slots.add(bone.name);
                bone.segments.forEach(segment -> slots.add(segment.name));
            }

            slots.addAll(EXTRA_SLOTS);
            skeleton = new Skeleton(slots);
        }

        return skeleton;
    }
}
