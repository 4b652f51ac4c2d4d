package calnolor.mobends.core.definition;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.client.definition.DefinedModel;
import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.data.LivingEntityData;
import calnolor.mobends.core.data.OrientationComponent;
import calnolor.mobends.core.kumo.KumoAnimator;
import calnolor.mobends.core.kumo.pose.Pose;
import calnolor.mobends.core.kumo.pose.Skeleton;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.math.Quaternion;
import calnolor.mobends.core.math.vector.Vec3f;
import calnolor.mobends.core.types.EntityTypeRegistry;
import calnolor.mobends.core.util.ErrorReporter;
import calnolor.mobends.standard.client.renderer.entity.SwordTrail;
import calnolor.mobends.standard.data.CapeWave;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The data of an entity a model definition animates: each slot of the definition's skeleton as it is
 * shown, following the pose its animators write each frame.
 */
public class DefinedEntityData<E extends LivingEntity> extends LivingEntityData<E>
{
    /** The model origin is this far above the feet (the renderer's shift before drawing a model). */
    private static final float MODEL_ORIGIN = 1.501F;

    private final EntityModelDefinition definition;
    private final Pose pose;
    private final Transform[] slots;
    /** The transform of the whole model, in model units from where the renderer put it. */
    public final Transform root;
    /** The transform of the model's middle, applied after root and turning about {@link #getCenterPivot}. */
    public final Transform center;
    @Nullable
    private List<KumoAnimator.Instance> instances;
    private boolean failed;
    @Nullable
    private DefinedModel adopted;
    private Map<String, float[]> positions = Map.of();

    public DefinedEntityData(EntityModelDefinition definition, E entity)
    {
        super(entity);
        this.definition = definition;
        Skeleton skeleton = definition.skeleton();
        this.pose = new Pose(skeleton);
        this.slots = new Transform[skeleton.size()];
        for (int i = 0; i < slots.length; i++)
        {
            slots[i] = new Transform();
        }
        this.root = slots[skeleton.indexOf("root")];
        this.center = slots[skeleton.indexOf("center")];
    }

    public EntityModelDefinition getDefinition()
    {
        return definition;
    }

    /** Registers the components: the held item orientations of the hand slots, the sword trail and a player's cape wave. */
    @Override
    public void initialize()
    {
        Skeleton skeleton = definition.skeleton();
        addComponent("rightHeldItem", slots[skeleton.indexOf("rightHeldItem")].rotation);
        addComponent("leftHeldItem", slots[skeleton.indexOf("leftHeldItem")].rotation);
        addComponent("swordTrail", new SwordTrail());
        if (getEntity() instanceof Player)
        {
            addComponent("capeWave", new CapeWave(this));
        }
    }

    /**
     * Runs the animators over a fresh pose, then moves every slot toward it by the ticks this frame took.
     * An animator that fails is reported once, and the entity is drawn as vanilla from then on.
     */
    public void animate()
    {
        if (failed)
        {
            return;
        }
        float ticks = DataUpdateHandler.ticksPerFrame;
        pose.reset();
        try
        {
            if (instances == null)
            {
                List<KumoAnimator.Instance> made = new ArrayList<>();
                for (KumoAnimator animator : EntityTypeRegistry.INSTANCE.animatorsFor(definition))
                {
                    made.add(animator.instantiate(this));
                }
                instances = made;
            }
            for (KumoAnimator.Instance instance : instances)
            {
                instance.run(pose, ticks);
            }
        }
        catch (MalformedKumoTemplateException e)
        {
            failed = true;
            String message = "The animation of " + definition.location + " failed: " + e.getMessage();
            MoBends.LOGGER.warn(message);
            ErrorReporter.report("mobends.animation." + definition.location, message);
            return;
        }
        for (int i = 0; i < slots.length; i++)
        {
            slots[i].follow(pose.get(i), ticks);
        }
    }

    /** Whether the entity is drawn as vanilla draws it: its animation failed. */
    public boolean wantsVanilla()
    {
        return failed;
    }

    /** The shown transform of a slot of the definition's skeleton. */
    public Transform transform(int slot)
    {
        return slots[slot];
    }

    /** The point, in blocks from the model origin, the center turns about: the middle of the entity. */
    public Vec3f getCenterPivot(Vec3f out)
    {
        out.set(0.0F, MODEL_ORIGIN - getEntity().m_20206_() / 2.0F, 0.0F);
        return out;
    }

    public boolean hasAdoptedPositionsOf(DefinedModel parts)
    {
        return adopted == parts;
    }

    /**
     * Takes the rest positions of the parts of the entity's model, which every model drawn for it (its
     * armour, copies) then places its parts at.
     */
    public void adoptPositions(DefinedModel parts, Map<String, float[]> positions)
    {
        this.adopted = parts;
        this.positions = positions;
    }

    /** The adopted rest position of the named part, in model units, or fallback when none was adopted. */
    public float[] positionOf(String name, float[] fallback)
    {
        return positions.getOrDefault(name, fallback);
    }

    /** One slot as it is shown: an offset in model units and a rotation. */
    public static final class Transform
    {
        public final Position position = new Position();
        public final OrientationComponent rotation = new OrientationComponent();

        /** Moves toward the pose's slot: all the way without smoothing, else ticks / smoothing of the way. */
        void follow(Pose.Slot slot, float ticks)
        {
            float t = slot.smoothing <= 0.0F ? 1.0F : Math.min(1.0F, ticks / slot.smoothing);
            Quaternion shown = rotation.getSmooth();
            if (t >= 1.0F)
            {
                shown.set(slot.rotation);
            }
            else
            {
                shown.slerp(slot.rotation, t, shown);
            }
            position.x += (slot.position.x - position.x) * t;
            position.y += (slot.position.y - position.y) * t;
            position.z += (slot.position.z - position.z) * t;
        }
    }

    /** A shown offset, in model units. */
    public static final class Position
    {
        private float x;
        private float y;
        private float z;

        public float getX()
        {
            return x;
        }

        public float getY()
        {
            return y;
        }

        public float getZ()
        {
            return z;
        }
    }
}
