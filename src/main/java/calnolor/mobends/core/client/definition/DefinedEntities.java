package calnolor.mobends.core.client.definition;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.data.IEntityDataFactory;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.definition.ModelDefinitions;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.vanilla.VanillaNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The model definitions registered from files under {@code type/}, each with the entities it animates.
 */
public final class DefinedEntities
{
    private static final List<DefinedEntity> FROM_TYPES = new ArrayList<>();

    private DefinedEntities()
    {
    }

    /** A copy of the registered entities. */
    public static List<DefinedEntity> all()
    {
        // Changes to the returned list leave the registry untouched.
        return new ArrayList<>(FROM_TYPES);
    }

    /**
     * Loads the model definition at the given location and registers it, or returns the one already registered
     * under the same key.
     */
    public static DefinedEntity forTypeFile(ResourceLocation location) throws Exception
    {
        // The definition must be loaded before a duplicate can be detected, because its key comes
        // from the loaded file; a load failure throws here and registers nothing.
        DefinedEntity made = new DefinedEntity(location.m_135827_(), location);
        made.loadOrThrow();
        DefinedEntity existing = byKey(made.key());

        // The first definition registered under a key wins; a later file with the same key is
        // loaded, then dropped.
        if (existing != null)
        {
            return existing;
        }

        FROM_TYPES.add(made);
        return made;
    }

    /** The model definition registered under the given {@code namespace:name} key, if any. */
    @Nullable
    public static DefinedEntity byKey(String key)
    {
        // This is a linear scan in registration order. The key must not be null. Every listed
        // entry is loaded, so its key is set.
        for (DefinedEntity defined : FROM_TYPES)
        {
            if (key.equals(defined.key()))
            {
                return defined;
            }
        }

        return null;
    }

    /** The registry id of the entity's type. */
    public static ResourceLocation typeIdOf(LivingEntity entity)
    {
        return BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
    }

    /** Forgets every registered definition. */
    public static void clearCache()
    {
        FROM_TYPES.clear();
    }

    /**
     * The model definition at the given location, viewed as the entities it animates. A definition that fails to
     * load is remembered as failed and animates nothing.
     */
    public static final class DefinedEntity
    {
        private final String namespace;
        private final ResourceLocation location;
        private final IEntityDataFactory<LivingEntity> dataFactory;
        @Nullable private EntityModelDefinition definition;
        private List<Class<?>> classes = List.of();
        private Set<ResourceLocation> types = Set.of();
        @Nullable private String key;
        private boolean failed;
        private boolean warnedModel;

        private DefinedEntity(String namespace, ResourceLocation location)
        {
            this.namespace = namespace;
            this.location = location;
            // The definition is read each time data is made, not at construction, so making data
            // before a successful load throws.
            this.dataFactory = entity -> new DefinedEntityData<>(definition(), entity);
        }

        public ResourceLocation location()
        {
            return location;
        }

        public IEntityDataFactory<LivingEntity> dataFactory()
        {
            return dataFactory;
        }

        /** The loaded definition; throws when it isn't loaded. */
        public EntityModelDefinition definition()
        {
            if (definition == null)
            {
                throw new IllegalStateException("The model definition " + location + " isn't loaded.");
            }

            return definition;
        }

        /** The first entity class the definition names, if any. */
        @Nullable
        public Class<?> entityClass()
        {
            ensureLoaded();
            return classes.isEmpty() ? null : classes.get(0);
        }

        /** The {@code namespace:name} key - the definition's own {@code key}, or its default one. */
        @Nullable
        public String key()
        {
            ensureLoaded();
            return key;
        }

        /** The first entity type id one of the definition's entity names resolves to. */
        @Nullable
        public ResourceLocation entityTypeId()
        {
            ensureLoaded();

            if (definition == null)
            {
                return null;
            }

            // This takes the first entity name, in the file's order, that resolves to an id.
            for (String name : definition.entity)
            {
                ResourceLocation id = idNamedBy(name);

                if (id != null)
                {
                    return id;
                }
            }

            return null;
        }

        /** Whether the entity's type is one the definition names by id, or its class one it names by class. */
        public boolean animates(LivingEntity entity)
        {
            ensureLoaded();

            // The set lookup runs first and is skipped when no ids were named, so the entity's
            // type id is looked up only when it can match. Classes match subclasses too.
            if (!types.isEmpty() && types.contains(typeIdOf(entity)))
            {
                return true;
            }

            for (Class<?> type : classes)
            {
                if (type.isInstance(entity))
                {
                    return true;
                }
            }

            return false;
        }

        /** Whether the drawn model is one the definition animates; a definition naming no model bends any model. */
        public boolean bends(EntityModel<?> model)
        {
            // This throws when the definition isn't loaded; it does not load it itself.
            EntityModelDefinition loaded = definition();

            if (loaded.model == null)
            {
                return true;
            }

            Class<?> modelClass = loaded.modelClass();

            // The warning is logged once per definition. An unresolved model class never matches,
            // so the entity is drawn as vanilla draws it.
            if (modelClass == null && !warnedModel)
            {
                warnedModel = true;
                MoBends.LOGGER.warn("Model definition {}: its model {} isn't a model class of Minecraft {} or an installed mod; " +
                        "the entity is drawn as vanilla.", location, loaded.model, "1.20.1");
            }

            return modelClass != null && modelClass.isInstance(model);
        }

        private void ensureLoaded()
        {
            // The failed flag stops a broken file from being reloaded and logged again on every
            // call; afterwards it animates nothing and its key stays null.
            if (definition != null || failed)
            {
                return;
            }

            try
            {
                loadOrThrow();
            }
            catch (Exception e)
            {
                failed = true;
                MoBends.LOGGER.error("Mo' Bends: could not load the model definition {}: {}", location, e.getMessage(), e);
            }
        }

        /** Loads the definition and resolves its entities; throws when none is a known living entity or no key can be made. */
        private void loadOrThrow() throws Exception
        {
            EntityModelDefinition loaded = ModelDefinitions.INSTANCE.load(location);

            List<Class<?>> knownClasses = new ArrayList<>();
            Set<ResourceLocation> knownTypes = new HashSet<>();

            for (String name : loaded.entity)
            {
                if (EntityModelDefinition.isEntityId(name))
                {
                    ResourceLocation id = idNamedBy(name);

                    // Ids are kept only when the registry holds them; names that aren't ids are
                    // resolved as classes instead.
                    if (id != null && BuiltInRegistries.f_256780_.m_7804_(id))
                    {
                        knownTypes.add(id);
                    }
                }
                else
                {
                    Class<?> type = entityClassOf(name);

                    if (type != null)
                    {
                        knownClasses.add(type);
                    }
                }
            }

            if (knownClasses.isEmpty() && knownTypes.isEmpty())
            {
                throw new MalformedKumoTemplateException("its entity " + String.join(", ", loaded.entity) +
                        " is no living entity this version knows.");
            }

            String name = loaded.key != null ? loaded.key : loaded.defaultKey();

            if (name == null)
            {
                // Taking the first entity is safe here: an empty entity list already threw above,
                // since it leaves both sets empty.
                throw new MalformedKumoTemplateException("it needs a 'key': its entity " + loaded.entity.get(0) +
                        " isn't one of Minecraft's.");
            }

            // The fields are set only once every check has passed, so a failed load leaves the
            // object as it was: no definition, no classes, no types and a null key.
            definition = loaded;
            classes = List.copyOf(knownClasses);
            types = Set.copyOf(knownTypes);
            // With namespace "mobends" and name "zombie" the key is "mobends:zombie".
            key = namespace + ":" + name;
        }

        /** The entity type id a name stands for, either an id itself or a name with a legacy id. */
        @Nullable
        private static ResourceLocation idNamedBy(String name)
        {
            String id = EntityModelDefinition.isEntityId(name) ? name : VanillaNames.legacyEntityId(name);
            ResourceLocation location = id == null ? null : ResourceLocation.m_135820_(id);
            // A null at any step yields null.
            return location == null ? null : VanillaNames.entityType(location);
        }

        /** The living entity class a name stands for, a vanilla one or one loaded by its class name. */
        @Nullable
        private static Class<?> entityClassOf(String name)
        {
            Class<?> type = VanillaNames.entityClass(name);

            // Names under net.minecraft. are left to the vanilla lookup alone. Classes are loaded
            // without initialising them, and link failures count as not found.
            if (type == null && !name.startsWith("net.minecraft."))
            {
                try
                {
                    type = Class.forName(name, false, DefinedEntities.class.getClassLoader());
                }
                catch (ClassNotFoundException | LinkageError e)
                {
                    type = null;
                }
            }

            // Only subclasses of LivingEntity are accepted; any other class found is treated as
            // unknown.
            return type != null && LivingEntity.class.isAssignableFrom(type) ? type : null;
        }
    }
}
