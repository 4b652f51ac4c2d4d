package calnolor.mobends.core.types;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.kumo.option.OptionSet;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * A type file: the model definition it names, its animator and options. Extensions name it by id.
 */
public class EntityType implements TypeOrder.Ranked
{
    private final String id;
    private final DefinedEntities.DefinedEntity defined;
    @Nullable
    private final ResourceLocation animator;
    private final OptionSet options;

    EntityType(String id, DefinedEntities.DefinedEntity defined, @Nullable ResourceLocation animator, OptionSet options)
    {
        this.id = id;
        this.defined = defined;
        this.animator = animator;
        this.options = options;
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    public OptionSet getOptions()
    {
        return this.options;
    }

    /** The model definition this type animates. */
    public DefinedEntities.DefinedEntity getDefined()
    {
        return this.defined;
    }

    /** The animator file, or null. */
    @Nullable
    public ResourceLocation getAnimator()
    {
        return this.animator;
    }

    /** Types aren't ranked: the id decides. */
    @Override
    public int getRank()
    {
        return 0;
    }

    @Override
    public int getSpecificity()
    {
        return 0;
    }
}
