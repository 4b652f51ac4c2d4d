/*
 * Holds the fixed description of an extension to a base type and takes part in type ordering
 * through TypeOrder.Ranked. Its rank is read from ClientConfig on every call rather than stored,
 * and this class reports a specificity of zero, so inLayerOrder orders extensions by their
 * configured rank.
 */
package calnolor.mobends.core.types;

import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.kumo.option.OptionSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * A piece of animation that plugs into a base type, with its animator and options. Its rank comes
 * from the client configuration.
 */
public class Extension implements TypeOrder.Ranked
{
    private final String id;
    private final String source;
    private final String typeId;
    private final ResourceLocation animator;
    private final OptionSet options;

    public Extension(String id, String source, String typeId, ResourceLocation animator, OptionSet options)
    {
        this.id = id;
        this.source = source;
        this.typeId = typeId;
        this.animator = animator;
        this.options = options;
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    public String getSource()
    {
        return this.source;
    }

    public String getTypeId()
    {
        return this.typeId;
    }

    public ResourceLocation getAnimator()
    {
        return this.animator;
    }

    public OptionSet getOptions()
    {
        return this.options;
    }

    @Override
    public int getRank()
    {
        // Read on each call, so a rank changed in the configuration takes effect the next time
        // extensions are sorted.
        return ClientConfig.INSTANCE.extensionRank(this.id);
    }

    @Override
    public int getSpecificity()
    {
        return 0;
    }

    /** Least precedent first. */
    public static List<Extension> inLayerOrder(Collection<Extension> extensions)
    {
        // Sorting a copy leaves the caller's collection untouched. Reversing PRECEDENCE's order
        // puts the most precedent extension last.
        List<Extension> ordered = new ArrayList<>(extensions);
        ordered.sort(TypeOrder.PRECEDENCE);
        Collections.reverse(ordered);
        return ordered;
    }
}
