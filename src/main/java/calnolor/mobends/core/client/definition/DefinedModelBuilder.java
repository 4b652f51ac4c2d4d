package calnolor.mobends.core.client.definition;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * Builds the bent parts of a model: one per bone whose part is found, parented as the parts are, and one per
 * segment of a split bone.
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
        Map<String, List<float[]>> origins = new HashMap<>();
        Map<String, Integer> axes = new HashMap<>();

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
            int axis = "xyz".indexOf(bone.splitAxis);
            if (!bone.segments.isEmpty() && axis >= 0)
            {
                List<float[]> at = new ArrayList<>(List.of(new float[3]));
                bone.segments.forEach(segment -> at.add(segment.origin));
                split(bone, made, axis, at, skeleton, parts);
                origins.put(bone.name, at);
                axes.put(bone.name, axis);
            }
        }

        List<DefinedModelPart> tops = new ArrayList<>();
        link(root, null, byVanilla, tops);
        Set<ModelPart> drawn = drawnParts(model, root);
        List<DefinedModelPart> roots = tops.stream().filter(part -> drawn.contains(part.visibleWith)).toList();
        return new DefinedModel(roots, parts, positions, Map.of(), origins, axes, wornOver);
    }

    /**
     * Hangs each segment off the piece before it at its origin, and gives every piece its share of the part's cubes
     * cut at the origins along the axis: quads of corners x, y, z (pixels from the piece's origin), u, v, normal.
     */
    private static void split(BoneDefinition bone, DefinedModelPart part, int axis, List<float[]> origins,
                              Skeleton skeleton, Map<String, DefinedModelPart> parts)
    {
        Corners corners = new Corners();
        tree(part.visibleWith).mobends$cubes().forEach(cube ->
                cube.m_171332_(new PoseStack().m_85850_(), corners, 0, 0, 1.0F, 1.0F, 1.0F, 1.0F));
        part.segments = new ArrayList<>();
        DefinedModelPart piece = part;
        for (int k = 0; k < origins.size(); k++)
        {
            float[] origin = origins.get(k);
            if (k > 0)
            {
                float[] before = origins.get(k - 1);
                String name = bone.segments.get(k - 1).name;
                DefinedModelPart next = new DefinedModelPart(name, part.visibleWith, List.of(), skeleton.indexOf(name),
                        new float[] {origin[0] - before[0], origin[1] - before[1], origin[2] - before[2]}, new Quaternionf());
                next.parent = piece;
                piece.children.add(next);
                part.segments.add(next);
                parts.put(name, next);
                piece = next;
            }
            float low = k > 0 ? origin[axis] : Float.NEGATIVE_INFINITY;
            float cut = k + 1 < origins.size() ? origins.get(k + 1)[axis] : Float.POSITIVE_INFINITY;
            List<float[][]> share = new ArrayList<>();
            for (int at = 0; at < corners.list.size(); at += 4)
            {
                List<float[]> polygon = clip(clip(corners.list.subList(at, at + 4), axis, low, 1.0F), axis, cut, -1.0F);
                // Cubes are boxes along the axes, so a face keeps four corners or is gone; one lying on a cut goes
                // with the piece past it.
                if (polygon.size() == 4 && polygon.stream().anyMatch(corner -> corner[axis] < cut))
                {
                    share.add(polygon.stream().map(c -> new float[] {c[0] - origin[0], c[1] - origin[1], c[2] - origin[2],
                            c[3], c[4], c[5], c[6], c[7]}).toArray(float[][]::new));
                }
            }
            piece.share = share;
        }
    }

    /** The part of a polygon on one side of the plane across the axis at cut: past it for side 1, before it for -1. */
    private static List<float[]> clip(List<float[]> polygon, int axis, float cut, float side)
    {
        List<float[]> kept = new ArrayList<>();
        for (int i = 0; i < polygon.size(); i++)
        {
            float[] a = polygon.get(i);
            float[] b = polygon.get((i + 1) % polygon.size());
            float da = (a[axis] - cut) * side;
            float db = (b[axis] - cut) * side;
            if (da >= 0.0F)
            {
                kept.add(a);
            }
            if (da > 0.0F && db < 0.0F || da < 0.0F && db > 0.0F)
            {
                float[] crossing = new float[a.length];
                for (int k = 0; k < a.length; k++)
                {
                    crossing[k] = a[k] + (b[k] - a[k]) * da / (da - db);
                }
                crossing[axis] = cut;
                kept.add(crossing);
            }
        }
        return kept;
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

    /** Keeps every corner a cube emits, in pixels: x, y, z, u, v and the normal. */
    private static final class Corners implements VertexConsumer
    {
        final List<float[]> list = new ArrayList<>();

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                            int overlay, int light, float normalX, float normalY, float normalZ)
        {
            list.add(new float[] {x * 16.0F, y * 16.0F, z * 16.0F, u, v, normalX, normalY, normalZ});
        }

        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override public void m_5752_() { }
        @Override public void m_7404_(int red, int green, int blue, int alpha) { }
        @Override public void m_141991_() { }
    }
}
