package calnolor.mobends.core.client.preview;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.data.IEntityDataFactory;
import calnolor.mobends.core.data.LivingEntityData;
import calnolor.mobends.core.types.EntityTypeRegistry;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps track of preview entities, and the state attached to each of them.
 * <p>
 * Entries are keyed by identity and shared across all worlds; each world
 * removes the entities it registered when it is closed.
 */
public final class PreviewWorld {

    /**
     * State attached to one preview entity.
     */
    private static final class Preview {
        final DefinedEntities.DefinedEntity defined;

        boolean selected;
        @Nullable
        EntityTypeRegistry.Selection selection;
        @Nullable
        LivingEntityData<LivingEntity> data;
        @Nullable
        IEntityDataFactory<LivingEntity> factory;

        Preview(DefinedEntities.DefinedEntity defined) {
            this.defined = defined;
        }
    }

    /**
     * Keyed by identity, so entities that override equals or hashCode never share an entry. The
     * table is static and shared by every world, and entries stay until removed or their world is
     * closed.
     */
    private static final Map<LivingEntity, Preview> PREVIEWS = new IdentityHashMap<>();

    /**
     * The entities this world registered, so close removes only its own.
     */
    private final List<LivingEntity> entities = new ArrayList<>();

    /**
     * Registers an entity as a preview of {@code defined}.
     */
    public void register(LivingEntity entity, DefinedEntities.DefinedEntity defined) {
        // Registering an entity again replaces its state with a fresh entry.
        PREVIEWS.put(entity, new Preview(defined));
        this.entities.add(entity);
    }

    /**
     * Whether an entity was made for previewing, not for the game.
     */
    public static boolean isPreview(LivingEntity entity) {
        return PREVIEWS.containsKey(entity);
    }

    /**
     * Selects the definition of a preview entity, once.
     *
     * @param entity Should be registered through {@link #register}.
     *
     * @return The selection, or {@code null} if {@code entity} wasn't one.
     */
    @Nullable
    public static EntityTypeRegistry.Selection getSelection(LivingEntity entity) {
        Preview preview = PREVIEWS.get(entity);
        if (preview == null) return null;

        // The flag keeps a null selection from being looked up again on every call.
        if (!preview.selected) {
            preview.selected = true;
            preview.selection = EntityTypeRegistry.INSTANCE.selectionAs(preview.defined, entity);
        }
        return preview.selection;
    }

    /**
     * Gets, or creates, the data of a preview entity. The data is made
     * anew whenever a different factory asks for it.
     *
     * @param entity Should be registered through {@link #register}.
     *
     * @return The data, or {@code null} if {@code entity} wasn't one.
     */
    @Nullable
    public static LivingEntityData<LivingEntity> getOrMakeData(
            IEntityDataFactory<LivingEntity> factory,
            LivingEntity entity
    ) {
        Preview preview = PREVIEWS.get(entity);
        if (preview == null) return null;

        // Factories are compared by reference. Any other factory instance replaces the data, and
        // every new data object is initialized once before it is returned.
        if (preview.data == null || preview.factory != factory) {
            preview.data = factory.createEntityData(entity);
            preview.data.initialize();
            preview.factory = factory;
        }
        return preview.data;
    }

    /**
     * The data attached to a preview entity, if one was made.
     */
    @Nullable
    static LivingEntityData<LivingEntity> dataOf(LivingEntity entity) {
        Preview preview = PREVIEWS.get(entity);
        return preview == null ? null : preview.data;
    }

    /**
     * Clears the selection and data of a preview entity, so they are made again.
     */
    static void forget(LivingEntity entity) {
        Preview preview = PREVIEWS.get(entity);
        if (preview == null) return;

        // All four fields are cleared together, so the next getSelection and getOrMakeData calls
        // build afresh.
        preview.selected = false;
        preview.selection = null;
        preview.data = null;
        preview.factory = null;
    }

    /**
     * Unregisters the preview entity.
     */
    public void remove(LivingEntity entity) {
        PREVIEWS.remove(entity);
        // Also dropped from this world's list, so close does not touch it again.
        this.entities.remove(entity);
    }

    /**
     * Unregisters every preview entity made through this world.
     */
    public void close() {
        for (LivingEntity entity : this.entities) {
            PREVIEWS.remove(entity);
        }
        this.entities.clear();
    }
}
