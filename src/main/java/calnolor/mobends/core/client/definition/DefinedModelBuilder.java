package calnolor.mobends.core.client.definition;

import calnolor.mobends.core.definition.BoneDefinition;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.kumo.pose.Skeleton;
import calnolor.mobends.core.vanilla.AgeableModelBody;
import calnolor.mobends.core.vanilla.AgeableModelLayout;
import calnolor.mobends.core.vanilla.ModelPartTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelPart;

import org.joml.Quaternionf;

/**
 * Builds the bent parts of a model: one per bone whose part is found, parented as the parts are.
 */
final class DefinedModelBuilder
{
    private DefinedModelBuilder()
    {
    }

    static DefinedModel build(EntityModelDefinition definition, EntityModel<?> model, ModelPart root)
    {
        return make(definition, model, root, null);
    }

    static DefinedModel buildOver(EntityModelDefinition definition, EntityModel<?> overlay, ModelPart root, DefinedModel body)
    {
        return make(definition, overlay, root, body);
    }

    /**
     * Bones whose part can't be found are left out. Only parts the model draws itself are roots: a bone on a
     * part some layer draws (a player's cloak) keeps its frame for that layer but isn't drawn with the body.
     */
    private static DefinedModel make(EntityModelDefinition definition, EntityModel<?> model, ModelPart root,
                                     @Nullable DefinedModel wornOver)
    {
        Skeleton skeleton = definition.skeleton();
        Map<ModelPart, DefinedModelPart> byVanilla = new IdentityHashMap<>();
        Map<String, DefinedModelPart> parts = new LinkedHashMap<>();
        Map<String, float[]> positions = new HashMap<>();

        for (BoneDefinition bone : definition.bones)
        {
            ModelPart part = bone.vanilla == null ? null : ModelPartLookup.find(definition, bone.vanilla, root, model);
            if (part == null || byVanilla.containsKey(part) || parts.containsKey(bone.name))
            {
                continue;
            }
            float[] rest = tree(part).mobends$restPose();
            float[] position = {rest[0], rest[1], rest[2]};
            DefinedModelPart made = new DefinedModelPart(bone.name, part, tree(part).mobends$cubes(),
                    skeleton.indexOf(bone.name), position, new Quaternionf().rotationZYX(rest[5], rest[4], rest[3]));
            byVanilla.put(part, made);
            parts.put(bone.name, made);
            positions.put(bone.name, position);
        }

        List<DefinedModelPart> tops = new ArrayList<>();
        link(root, null, byVanilla, tops);
        Set<ModelPart> drawn = drawnParts(model, root);
        List<DefinedModelPart> roots = tops.stream().filter(part -> drawn.contains(part.visibleWith)).toList();
        return new DefinedModel(roots, parts, positions, Map.of(), Map.of(), Map.of(), wornOver);
    }

    /** Hangs each bent part below the nearest bent part above its vanilla part; the rest go to tops. */
    private static void link(ModelPart part, @Nullable DefinedModelPart owner, Map<ModelPart, DefinedModelPart> byVanilla,
                             List<DefinedModelPart> tops)
    {
        for (ModelPart child : tree(part).mobends$children().values())
        {
            DefinedModelPart bent = byVanilla.get(child);
            if (bent != null)
            {
                bent.parent = owner;
                (owner == null ? tops : owner.children).add(bent);
                link(child, bent, byVanilla, tops);
            }
            else if (owner != null && child.m_171331_().noneMatch(byVanilla::containsKey))
            {
                owner.extras.add(child);
            }
            else
            {
                link(child, owner, byVanilla, tops);
            }
        }
    }

    /** Every part the model's own draw reaches. */
    private static Set<ModelPart> drawnParts(EntityModel<?> model, ModelPart root)
    {
        List<ModelPart> drawn = new ArrayList<>();
        if (model instanceof AgeableModelLayout layout && model instanceof AgeableModelBody body)
        {
            layout.mobends$headParts().forEach(drawn::add);
            body.mobends$bodyParts().forEach(drawn::add);
        }
        else if (model instanceof ListModel<?> list)
        {
            list.m_6195_().forEach(drawn::add);
        }
        else
        {
            drawn.add(root);
        }
        Set<ModelPart> reached = Collections.newSetFromMap(new IdentityHashMap<>());
        drawn.forEach(part -> part.m_171331_().forEach(reached::add));
        return reached;
    }

    private static ModelPartTree tree(ModelPart part)
    {
        return (ModelPartTree) (Object) part;
    }
}
