/*
 * Loads an animator's JSON from the game's resources, binds each item once into a closure, and
 * runs those closures in file order for each subject every frame. All items share one
 * ExpressionScope while binding; it fixes the state slot numbers, and its final count sizes every
 * Instance's state array. Before its items run, an Instance copies the subject's fields into the
 * first slots, and drivers and cape items then read and write that same array. An item that fails
 * to bind is logged, reported and skipped, but a missing resource or unparsable JSON fails the
 * whole load.
 */
package calnolor.mobends.core.kumo;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.data.LivingEntityData;
import calnolor.mobends.core.kumo.api.DriverBindArgs;
import calnolor.mobends.core.kumo.api.DriverEvaluator;
import calnolor.mobends.core.kumo.api.KumoDriver;
import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.kumo.pose.IPoseItem;
import calnolor.mobends.core.kumo.pose.Pose;
import calnolor.mobends.core.kumo.pose.Skeleton;
import calnolor.mobends.core.kumo.state.IKumoContext;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.util.ErrorReporter;
import calnolor.mobends.standard.kumo.CapeDriver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * An animator file, {@code {"items": [...]}}: each item is {@code {"driver": "<id>", ...}} or {@code {"pose": "<kind>", ...}}
 * with that template's fields. Items run in file order; one that can't be bound is reported and left out.
 */
public final class KumoAnimator
{
    /**
     * Turns each item's whole JSON object into the template class of its driver or cape item.
     */
    private static final Gson GSON = new Gson();

    /** One bound item, run for a subject each frame. */
    @FunctionalInterface
    private interface Item
    {
        void run(Instance instance, Pose pose, float deltaTicks) throws MalformedKumoTemplateException;
    }

    /**
     * Bound in file order and shared by every Instance of this animator.
     */
    private final List<Item> items;
    /**
     * Read from the scope after all items are bound, so it covers slots that binding declared.
     */
    private final int stateCount;

    private KumoAnimator(List<Item> items, int stateCount)
    {
        this.items = items;
        this.stateCount = stateCount;
    }

    /** Reads and binds the animator at location. */
    public static KumoAnimator load(ResourceLocation location, Skeleton skeleton, OptionSet options)
        throws IOException, MalformedKumoTemplateException
    {
        // A missing resource becomes FileNotFoundException; I/O errors while reading pass through
        // as IOException.
        Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(location)
            .orElseThrow(() -> new FileNotFoundException("no animator " + location));
        JsonElement json;
        try (Reader reader = resource.m_215508_())
        {
            json = JsonParser.parseReader(reader);
        }
        catch (JsonParseException e)
        {
            // Syntax errors fail the whole file, unlike bind errors, which only drop one item.
            throw new MalformedKumoTemplateException("animator " + location + " is not JSON: " + e.getMessage());
        }
        return bind(location.toString(), json, skeleton, options);
    }

    /** Binds an animator's JSON; name says which file it is in reports. */
    static KumoAnimator bind(String name, JsonElement json, Skeleton skeleton, OptionSet options)
        throws MalformedKumoTemplateException
    {
        // Anything other than an object whose "items" is an array is rejected, including a
        // top-level array.
        JsonArray array = json.isJsonObject() && json.getAsJsonObject().get("items") instanceof JsonArray a ? a : null;
        if (array == null)
        {
            throw new MalformedKumoTemplateException("animator " + name + " needs \"items\": [...].");
        }

        // The scope declares SUBJECT_FIELDS first, so slots 0 to 4 always match what Instance.run
        // copies in.
        ExpressionScope scope = new ExpressionScope(options);
        // Every 'out' name is declared first, so an expression can read what a later item writes (last frame's).
        for (JsonElement element : array)
        {
            if (element.isJsonObject() && element.getAsJsonObject().get("out") instanceof JsonObject out)
            {
                for (Map.Entry<String, JsonElement> entry : out.entrySet())
                {
                    if (entry.getValue().isJsonPrimitive())
                    {
                        scope.declareState(entry.getValue().getAsString());
                    }
                }
            }
        }

        List<Item> items = new ArrayList<>();
        for (int i = 0; i < array.size(); i++)
        {
            try
            {
                items.add(item(array.get(i), scope, skeleton));
            }
            catch (MalformedKumoTemplateException | JsonParseException e)
            {
                // The report key is per item, e.g. "mobends.animator.mobends:foo.json#2" for the
                // third item, so each failing item is reported separately.
                String message = "Animator " + name + ", item " + i + ": " + e.getMessage();
                MoBends.LOGGER.warn(message);
                ErrorReporter.report("mobends.animator." + name + "#" + i, message);
            }
        }
        return new KumoAnimator(items, scope.stateCount());
    }

    private static Item item(JsonElement element, ExpressionScope scope, Skeleton skeleton) throws MalformedKumoTemplateException
    {
        if (!element.isJsonObject())
        {
            throw new MalformedKumoTemplateException("an item is an object with \"driver\" or \"pose\".");
        }
        JsonObject json = element.getAsJsonObject();
        String driverId = string(json, "driver");
        String kind = string(json, "pose");
        // Throws when both keys are present or both are absent: with both, false == false is true.
        if ((driverId == null) == (kind == null))
        {
            throw new MalformedKumoTemplateException("an item names either a \"driver\" or a \"pose\" item kind.");
        }

        if (driverId != null)
        {
            KumoDriver<?> driver = KumoDriver.byId(driverId);
            if (driver == null)
            {
                throw new MalformedKumoTemplateException("there is no driver '" + driverId + "'.");
            }
            // The template is read from the entire item object, so the "driver" key and the item's
            // own fields sit side by side.
            DriverEvaluator evaluator = bindDriver(driver, json, new DriverBindArgs(driverId, scope));
            // The pose's deltaTicks is ignored; drivers see only the context and the pose.
            return (instance, pose, deltaTicks) -> evaluator.evaluate(instance, pose);
        }

        if (!kind.equals("mobends:cape"))
        {
            throw new MalformedKumoTemplateException("there is no pose item '" + kind + "'; known: [mobends:cape].");
        }
        CapeDriver.Template template = GSON.fromJson(json, CapeDriver.Template.class);
        // Without a "bone" key the cape drives the skeleton bone named "cape".
        String bone = template.bone == null ? "cape" : template.bone;
        if (skeleton.indexOf(bone) < 0)
        {
            throw new MalformedKumoTemplateException("mobends:cape: there is no bone '" + bone + "'.");
        }
        // The scope is passed lazily as a supplier; it is the same scope the other items are bound
        // with.
        IPoseItem poseItem = CapeDriver.create(() -> scope, skeleton, template);
        return (instance, pose, deltaTicks) ->
        {
            // started becomes true only after the whole first run, so each cape item gets
            // onNodeStarted exactly once, before its first advance.
            if (!instance.started)
            {
                poseItem.onNodeStarted(instance);
            }
            poseItem.advance(instance, deltaTicks);
            // elapsedTicks still holds the time before this frame, so apply gets the time at the
            // frame's end: with 1.0-tick frames, it gets 1.0, then 2.0.
            poseItem.apply(pose, instance, instance.elapsedTicks + deltaTicks);
        };
    }

    @Nullable
    private static String string(JsonObject json, String key) throws MalformedKumoTemplateException
    {
        JsonElement value = json.get(key);
        // An explicit JSON null or a number is rejected here; only an absent key reads as null.
        if (value != null && !(value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()))
        {
            throw new MalformedKumoTemplateException("'" + key + "' must be a string.");
        }
        return value == null ? null : value.getAsString();
    }

    private static <T> DriverEvaluator bindDriver(KumoDriver<T> driver, JsonObject json, DriverBindArgs args)
        throws MalformedKumoTemplateException
    {
        // The generic method ties the Gson-read object to the binder's T, which the wildcard
        // KumoDriver<?> cannot do on its own.
        return driver.bind(GSON.fromJson(json, driver.templateClass()), args);
    }

    /** The state of one subject, kept across frames. */
    public Instance instantiate(@Nullable LivingEntityData<?> subject)
    {
        return new Instance(subject);
    }

    /** The animator running for one subject. */
    public final class Instance implements IKumoContext
    {
        @Nullable
        private final LivingEntityData<?> subject;
        /**
         * Sized once from the animator's final slot count; items write outputs into it and later
         * frames read them back.
         */
        private final double[] state = new double[KumoAnimator.this.stateCount];
        private float elapsedTicks;
        /**
         * Stays false if an item throws during the first run, so the next run starts the cape
         * items again.
         */
        private boolean started;

        private Instance(@Nullable LivingEntityData<?> subject)
        {
            this.subject = subject;
        }

        /** Runs the items in file order on pose. */
        public void run(Pose pose, float deltaTicks) throws MalformedKumoTemplateException
        {
            // With no subject, slots 0 to 4 are never written and read as 0 unless an item writes
            // them.
            if (this.subject != null)
            {
                // The slots of ExpressionScope.SUBJECT_FIELDS, in that order.
                this.state[0] = this.subject.headYaw;
                this.state[1] = this.subject.headPitch;
                this.state[2] = this.subject.limbSwing;
                this.state[3] = this.subject.limbSwingAmount;
                this.state[4] = this.subject.swingProgress;
            }
            for (Item item : KumoAnimator.this.items)
            {
                item.run(this, pose, deltaTicks);
            }
            // Skipped when an item throws, so a failed frame does not advance the time.
            this.elapsedTicks += deltaTicks;
            this.started = true;
        }

        @Nullable
        @Override
        public Object getSubject()
        {
            return this.subject;
        }

        @Nullable
        @Override
        public Object entity()
        {
            return this.subject == null ? null : this.subject.getEntity();
        }

        @Override
        public double[] state()
        {
            // The live array, not a copy: output handles write straight into it.
            return this.state;
        }
    }
}
