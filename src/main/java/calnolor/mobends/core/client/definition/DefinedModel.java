package calnolor.mobends.core.client.definition;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.client.model.ModelRoots;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.vanilla.AgeableModelLayout;
import calnolor.mobends.core.vanilla.ModelRootHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.RandomSource;

/**
 * The parts of an entity model a definition animates, built once per model instance.
 */
public final class DefinedModel
{
    private static final Map<EntityModel<?>, Optional<ModelPart>> FOUND_ROOTS = new WeakHashMap<>();
    private static final Map<EntityModel<?>, DefinedModel> CACHE = new WeakHashMap<>();
    private static final Map<EntityModel<?>, DefinedModel> WORN_CACHE = new WeakHashMap<>();
    /**
     * This sentinel has no parts and is never returned to callers; of and over turn it into null.
     */
    private static final DefinedModel NONE = new DefinedModel(Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), null);

    /**
     * This converts model pixels to blocks: 8 pixels is 0.5.
     */
    private static final float SCALE = 1.0F / 16.0F;

    private final List<DefinedModelPart> roots;
    private final Map<String, DefinedModelPart> parts;
    private final Map<String, float[]> positions;
    /** The offset of each part, in pixels, applied after its segment frames. */
    final Map<String, float[]> shifts;
    /** The origin of every segment of a split part, the part's own first. */
    final Map<String, List<float[]>> segmentOrigins;
    /** The axis along which a split part is cut. */
    private final Map<String, Integer> splitAxes;
    /** The body model this one is worn over, for an overlay. */
    @Nullable private final DefinedModel wornOver;
    @Nullable private BabyLayout babyLayout;
    @Nullable private List<DefinedModelPart> partsWithBoxes;

    DefinedModel(List<DefinedModelPart> roots, Map<String, DefinedModelPart> parts, Map<String, float[]> positions, Map<String, float[]> shifts, Map<String, List<float[]>> segmentOrigins, Map<String, Integer> splitAxes, @Nullable DefinedModel wornOver)
    {
        this.roots = roots;
        this.parts = parts;
        this.positions = positions;
        this.shifts = shifts;
        this.segmentOrigins = segmentOrigins;
        this.splitAxes = splitAxes;
        this.wornOver = wornOver;
    }

    /** The animated model of the given model instance, or {@code null} when its parts can't be read. */
    @Nullable
    public static DefinedModel of(EntityModelDefinition definition, EntityModel<?> model)
    {
        DefinedModel built = CACHE.get(model);

        if (built == null)
        {
            ModelPart root = rootOf(definition, model);
            // NONE records a model whose parts couldn't be read, so the root search and its
            // warning aren't repeated every frame. A missing map entry means the model was never
            // tried.
            built = root == null ? NONE : DefinedModelBuilder.build(definition, model, root);

            // The baby layout is read only for models that were built and expose
            // AgeableModelLayout.
            if (built != NONE && model instanceof AgeableModelLayout layout)
            {
                built.babyLayout = BabyLayout.of(layout, built.roots);
            }

            CACHE.put(model, built);
        }

        return built == NONE ? null : built;
    }

    /**
     * The animated model of an overlay worn over the given body, rebuilt when the body changes, or {@code null}
     * when its parts can't be read.
     *
     * @param body The model of the entity the overlay is worn over.
     */
    @Nullable
    public static DefinedModel over(EntityModelDefinition definition, EntityModel<?> model, DefinedModel body)
    {
        DefinedModel built = WORN_CACHE.get(model);

        // The overlay is rebuilt when it is worn over a different body instance. A NONE entry
        // stays until clearCache, whatever the body.
        if (built == null || (built != NONE && built.wornOver != body))
        {
            ModelPart root = rootOf(definition, model);
            built = root == null ? NONE : DefinedModelBuilder.buildOver(definition, model, root, body);
            WORN_CACHE.put(model, built);
        }

        return built == NONE ? null : built;
    }

    @Nullable
    private static ModelPart rootOf(EntityModelDefinition definition, EntityModel<?> model)
    {
        ModelPart root = rootOf(model);

        if (root == null)
        {
            MoBends.LOGGER.warn("Model definition {}: can't read the parts of {}; it is drawn as vanilla draws it.",
                    definition.location, model.getClass().getName());
        }

        return root;
    }

    /** The root part of the model, or {@code null} when it cannot be found. */
    @Nullable
    public static ModelPart rootOf(EntityModel<?> model)
    {
        ModelPart root = model instanceof ModelRootHolder holder ? holder.mobends$getRoot()
                : model instanceof HierarchicalModel<?> hierarchical ? hierarchical.m_142109_() : null;

        if (root != null)
        {
            return root;
        }

        // computeIfAbsent doesn't store a null result, so Optional.empty() records a failed
        // search. clearCache leaves these entries in place.
        return FOUND_ROOTS.computeIfAbsent(model, m -> Optional.ofNullable(ModelRoots.find(m))).orElse(null);
    }

    /** Drops the built models, rebuilt the next time their models are drawn. */
    public static void clearCache()
    {
        CACHE.clear();
        WORN_CACHE.clear();
    }

    public boolean hasPart(String name)
    {
        return parts.containsKey(name);
    }

    /**
     * Applies the vanilla frame of a part, nudged by the given offsets.
     *
     * @return Whether the model has the part.
     */
    public boolean applyVanillaFrame(String name, DefinedEntityData<?> data, PoseStack poseStack, float nudgeX, float nudgeY, float nudgeZ)
    {
        DefinedModelPart part = parts.get(name);

        if (part == null)
        {
            return false;
        }

        part.applyVanillaFrame(poseStack, data, nudgeX, nudgeY, nudgeZ);
        return true;
    }

    /** The number of segments of a part, the part itself included, or 0 when the model has no such part. */
    public int segmentCount(String name)
    {
        DefinedModelPart part = parts.get(name);
        return part == null ? 0 : 1 + part.segments.size();
    }

    /**
     * Applies the frame of one segment of a part - the part itself at 0 - moved by the part's shift, less the
     * segment's origin.
     *
     * @return Whether the model has the part and the segment.
     */
    public boolean applyVanillaSegmentFrame(String name, int segment, DefinedEntityData<?> data, PoseStack poseStack)
    {
        DefinedModelPart part = parts.get(name);

        // Valid segments run from 0, the part itself, up to and including segments.size().
        if (part == null || segment < 0 || segment > part.segments.size())
        {
            return false;
        }

        DefinedModelPart piece = segment == 0 ? part : part.segments.get(segment - 1);
        piece.applyFrame(poseStack, data);

        float[] shift = shifts.get(name);
        List<float[]> origins = segmentOrigins.get(name);
        // An origin is subtracted only for segments past the part itself, and only when there is
        // one origin per segment. Example: a shift of (0, 6, 0) pixels and a segment origin of (0,
        // 4, 0) move the pose by (0, 2, 0) pixels, which is 0.125 blocks.
        float[] origin = segment > 0 && origins != null && origins.size() == part.segments.size() + 1 ? origins.get(segment) : null;

        float x = (shift == null ? 0.0F : shift[0]) - (origin == null ? 0.0F : origin[0]);
        float y = (shift == null ? 0.0F : shift[1]) - (origin == null ? 0.0F : origin[1]);
        float z = (shift == null ? 0.0F : shift[2]) - (origin == null ? 0.0F : origin[2]);

        if (x != 0.0F || y != 0.0F || z != 0.0F)
        {
            poseStack.m_252880_(x * SCALE, y * SCALE, z * SCALE);
        }

        return true;
    }

    /** The axis along which a part is cut into its segments (0 = x, 1 = y, 2 = z), or {@code -1} where none is known. */
    public int splitAxis(String name)
    {
        Integer axis = splitAxes.get(name);
        return axis == null ? -1 : axis;
    }

    /**
     * The coordinate of each cut of a split part along its {@linkplain #splitAxis axis}: the origins of its
     * segments, less the part's shift.
     *
     * @return The coordinates in order, or {@code null} where the part is missing, isn't split, or its origins don't match its segments.
     */
    @Nullable
    public float[] segmentCuts(String name)
    {
        DefinedModelPart part = parts.get(name);
        List<float[]> origins = segmentOrigins.get(name);
        int axis = splitAxis(name);

        if (part == null || axis < 0 || part.segments.isEmpty() ||
                origins == null || origins.size() != part.segments.size() + 1)
        {
            return null;
        }

        float[] shift = shifts.get(name);
        float[] cuts = new float[part.segments.size()];

        for (int k = 0; k < cuts.length; k++)
        {
            // Example: origins (0,0,0) and (0,6,0), a shift of (0,2,0) and axis 1 give the cuts
            // [4]. The part's own origin, at index 0, yields no cut.
            cuts[k] = origins.get(k + 1)[axis] - (shift == null ? 0.0F : shift[axis]);
        }

        return cuts;
    }

    /**
     * Applies the animated frame of a part.
     *
     * @return Whether the model has the part.
     */
    public boolean applyFrame(String name, DefinedEntityData<?> data, PoseStack poseStack)
    {
        DefinedModelPart part = parts.get(name);

        if (part == null)
        {
            return false;
        }

        part.applyFrame(poseStack, data);
        return true;
    }

    /**
     * Applies the transform of a part relative to its place on the model.
     *
     * @return Whether the model has the part.
     */
    public boolean applyLocalTransform(String name, DefinedEntityData<?> data, PoseStack poseStack)
    {
        DefinedModelPart part = parts.get(name);

        if (part == null)
        {
            return false;
        }

        part.applyLocalTransform(poseStack, data);
        return true;
    }

    /** The position of every part. Not a copy. */
    public Map<String, float[]> positions()
    {
        // Callers share this map with the model, so writing to it changes every later read.
        return positions;
    }

    /** The layout of a baby model, or {@code null} where the model has none. */
    @Nullable
    public BabyLayout babyLayout()
    {
        return babyLayout;
    }

    /** The name of the root part the given part lives in, or {@code null} when there is none. */
    @Nullable
    public String rootPartOf(String name)
    {
        DefinedModelPart part = parts.get(name);

        // This climbs parents until it reaches a root part. It returns null for an unknown name or
        // a chain that never reaches a root.
        while (part != null && !roots.contains(part))
        {
            part = part.parent;
        }

        return part == null ? null : part.name;
    }

    /**
     * Picks a random part with boxes and one of its cubes, and moves the pose to the part's frame - after the baby
     * layout of its root part, when one is given.
     *
     * @return The cube picked.
     */
    public ModelPart.Cube stickIn(RandomSource random, DefinedEntityData<?> data, @Nullable BabyLayout baby, PoseStack poseStack)
    {
        // Call this only when canStickIn() is true, because the pick indexes this list.
        List<DefinedModelPart> partsWithBoxes = partsWithBoxes();
        DefinedModelPart part = partsWithBoxes.get(random.m_188503_(partsWithBoxes.size()));
        ModelPart.Cube cube = part.stuckCube(random);

        // The baby layout is applied before the part's frame, in the same order that render uses.
        // A part that reaches no root is laid out as body.
        if (baby != null)
        {
            DefinedModelPart root = part;

            while (root != null && !roots.contains(root))
            {
                root = root.parent;
            }

            baby.apply(root == null ? null : root.name, poseStack);
        }

        part.applyFrame(poseStack, data);
        return cube;
    }

    /** Whether there is a part with boxes to stick something in. */
    public boolean canStickIn()
    {
        return !partsWithBoxes().isEmpty();
    }

    private List<DefinedModelPart> partsWithBoxes()
    {
        if (partsWithBoxes == null)
        {
            List<DefinedModelPart> found = new ArrayList<>();
            // The walk is breadth-first from the roots, done once, and its result is kept for the
            // model's lifetime.
            Deque<DefinedModelPart> toVisit = new ArrayDeque<>(roots);

            while (!toVisit.isEmpty())
            {
                DefinedModelPart part = toVisit.poll();

                if (part.hasBoxes())
                {
                    found.add(part);
                }

                toVisit.addAll(part.children);
            }

            partsWithBoxes = found;
        }

        return partsWithBoxes;
    }

    /**
     * Renders every root part.
     *
     * @param baby The layout of a baby model, applied around each root part when given.
     */
    public void render(DefinedEntityData<?> data, PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color, @Nullable BabyLayout baby)
    {
        for (DefinedModelPart part : roots)
        {
            // The push and pop keep one root's baby layout from carrying over to the next root.
            if (baby != null)
            {
                poseStack.m_85836_();
                baby.apply(part.name, poseStack);
            }

            part.renderAsRoot(poseStack, consumer, packedLight, packedOverlay, color, data);

            if (baby != null)
            {
                poseStack.m_85849_();
            }
        }
    }

    /**
     * How a baby model scales and moves its head root parts and the rest of its body, read off the model instance.
     */
    public record BabyLayout(Set<String> headRoots, boolean scalesHead, float headY, float headZ,
                             float headScale, float bodyScale, float bodyY)
    {
        static BabyLayout of(AgeableModelLayout layout, List<DefinedModelPart> roots)
        {
            // Head parts are matched by instance identity, not by equality.
            Set<ModelPart> headParts = Collections.newSetFromMap(new IdentityHashMap<>());
            layout.mobends$headParts().forEach(headParts::add);
            Set<String> headRoots = new HashSet<>();

            for (DefinedModelPart root : roots)
            {
                if (root.name != null && root.visibleWith != null && headParts.contains(root.visibleWith))
                {
                    headRoots.add(root.name);
                }
            }

            return new BabyLayout(headRoots, layout.mobends$scalesHead(), layout.mobends$babyYHeadOffset(),
                    layout.mobends$babyZHeadOffset(), layout.mobends$babyHeadScale(), layout.mobends$babyBodyScale(),
                    layout.mobends$bodyYOffset());
        }

        public void apply(@Nullable String root, PoseStack poseStack)
        {
            if (root != null && headRoots.contains(root))
            {
                if (scalesHead)
                {
                    // Example: a head scale of 2 draws the head at 0.75. The head offsets are in
                    // pixels, so they are divided by 16.
                    float scale = 1.5F / headScale;
                    poseStack.m_85841_(scale, scale, scale);
                }

                poseStack.m_252880_(0.0F, headY / 16.0F, headZ / 16.0F);
            }
            else
            {
                // Example: a body scale of 2 draws the body at half size.
                float scale = 1.0F / bodyScale;
                poseStack.m_85841_(scale, scale, scale);
                poseStack.m_252880_(0.0F, bodyY / 16.0F, 0.0F);
            }
        }
    }
}
