package calnolor.mobends.core.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.data.IEntityDataFactory;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.kumo.KumoAnimator;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.util.ErrorReporter;
import calnolor.mobends.core.util.Ids;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The types ({@code bends/type/}) and extensions ({@code bends/extension/}) of the resource packs, and which model
 * definition animates an entity. A type: {@code {"id", "definition": "ns:name" (bends/definitions/name.json),
 * "animator"?, "options"?}}; an extension: {@code {"id", "type", "animator", "options"?}}.
 */
public final class EntityTypeRegistry
{
    public static final EntityTypeRegistry INSTANCE = new EntityTypeRegistry();

    private final List<EntityType> types = new ArrayList<>();
    private final List<Extension> extensions = new ArrayList<>();
    /** One per named definition, in the order their first types were found. */
    private final Map<DefinedEntities.DefinedEntity, Selection> selections = new LinkedHashMap<>();
    private final Map<EntityModelDefinition, List<KumoAnimator>> animators = new IdentityHashMap<>();

    private EntityTypeRegistry()
    {
    }

    /** The definition that animates an entity and the factory of its data. */
    public record Selection(DefinedEntities.DefinedEntity model, IEntityDataFactory<LivingEntity> dataFactory)
    {
    }

    /** Rebuilds everything from the files; a file that can't be used is logged, reported once and skipped. */
    public void reload()
    {
        types.clear();
        extensions.clear();
        selections.clear();
        animators.clear();

        for (TypeFileDiscovery.TypeFile file : TypeFileDiscovery.discover("type"))
        {
            try
            {
                JsonObject json = file.json().getAsJsonObject();
                String id = string(json, "id");
                ResourceLocation name = location(json, "definition");
                DefinedEntities.DefinedEntity defined = DefinedEntities.forTypeFile(
                        Ids.of(name.m_135827_(), "bends/definitions/" + name.m_135815_() + ".json"));
                types.add(new EntityType(id, defined, json.has("animator") ? location(json, "animator") : null,
                        OptionSet.fromJson(json.get("options"), id)));
                selections.computeIfAbsent(defined, d -> new Selection(d, d.dataFactory()));
                MoBends.LOGGER.info("Mo' Bends: type {} animates {} ({}, {})", id, defined.key(), file.source(),
                        file.trusted() ? "trusted" : "untrusted");
            }
            catch (Exception e)
            {
                failed(file, e);
            }
        }

        for (TypeFileDiscovery.TypeFile file : TypeFileDiscovery.discover("extension"))
        {
            try
            {
                JsonObject json = file.json().getAsJsonObject();
                String id = string(json, "id");
                extensions.add(new Extension(id, file.source(), string(json, "type"), location(json, "animator"),
                        OptionSet.fromJson(json.get("options"), id)));
            }
            catch (Exception e)
            {
                failed(file, e);
            }
        }
    }

    /** The selection of the first definition, in type order, that animates the entity, or null. */
    @Nullable
    public Selection select(LivingEntity entity)
    {
        for (Selection selection : selections.values())
        {
            if (selection.model().animates(entity))
            {
                return selection;
            }
        }

        return null;
    }

    /** The selection of the definition for an entity previewed as it, or null when no type names it. */
    @Nullable
    public Selection selectionAs(DefinedEntities.DefinedEntity defined, LivingEntity entity)
    {
        return selections.get(defined);
    }

    /** The model definition registered under the {@code namespace:name} key, or null. */
    @Nullable
    public DefinedEntities.DefinedEntity modelByKey(String key)
    {
        return DefinedEntities.byKey(key);
    }

    /** The types naming the definition, least precedent first. */
    public List<EntityType> getTypesFor(DefinedEntities.DefinedEntity defined)
    {
        List<EntityType> found = new ArrayList<>(types);
        found.removeIf(type -> type.getDefined() != defined);
        found.sort(TypeOrder.PRECEDENCE.reversed());
        return found;
    }

    /** The extensions of the definition's types, least precedent first. */
    public List<Extension> getExtensionsFor(DefinedEntities.DefinedEntity defined)
    {
        Set<String> typeIds = new HashSet<>();
        getTypesFor(defined).forEach(type -> typeIds.add(type.getId()));
        List<Extension> found = new ArrayList<>(extensions);
        found.removeIf(extension -> !typeIds.contains(extension.getTypeId()));
        return Extension.inLayerOrder(found);
    }

    /**
     * The animators of the definition: its types', then its extensions', each least precedent first, each reading its
     * own options and then the definition's. Bound once until the next reload; one that fails to load is reported
     * and left out.
     */
    public List<KumoAnimator> animatorsFor(EntityModelDefinition definition)
    {
        return animators.computeIfAbsent(definition, d ->
        {
            List<KumoAnimator> bound = new ArrayList<>();
            for (DefinedEntities.DefinedEntity defined : selections.keySet())
            {
                if (defined.definition() == definition)
                {
                    getTypesFor(defined).forEach(type -> bind(bound, type.getAnimator(), type.getOptions(), definition));
                    getExtensionsFor(defined).forEach(ext -> bind(bound, ext.getAnimator(), ext.getOptions(), definition));
                }
            }
            return bound;
        });
    }

    private static void bind(List<KumoAnimator> bound, @Nullable ResourceLocation animator, OptionSet options,
                             EntityModelDefinition definition)
    {
        if (animator == null)
        {
            return;
        }

        try
        {
            bound.add(KumoAnimator.load(animator, definition.skeleton(), options.with(definition.options())));
        }
        catch (Exception e)
        {
            MoBends.LOGGER.error("Mo' Bends: could not load the animator {}: {}", animator, e.getMessage());
            ErrorReporter.report("mobends.animator." + animator, "Could not load the animator " + animator + ": " + e.getMessage());
        }
    }

    private static void failed(TypeFileDiscovery.TypeFile file, Exception e)
    {
        MoBends.LOGGER.error("Mo' Bends: could not load {}: {}", file.source(), e.getMessage());
        ErrorReporter.report("mobends.type." + file.source(), "Could not load " + file.source() + ": " + e.getMessage());
    }

    private static String string(JsonObject json, String key) throws MalformedKumoTemplateException
    {
        JsonElement value = json.get(key);

        if (value == null || !value.isJsonPrimitive())
        {
            throw new MalformedKumoTemplateException("it needs '" + key + "'.");
        }

        return value.getAsString();
    }

    private static ResourceLocation location(JsonObject json, String key) throws MalformedKumoTemplateException
    {
        ResourceLocation location = ResourceLocation.m_135820_(string(json, key));

        if (location == null)
        {
            throw new MalformedKumoTemplateException("its '" + key + "' isn't a resource location.");
        }

        return location;
    }
}
