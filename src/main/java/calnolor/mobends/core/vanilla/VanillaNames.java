/*
 * Translates legacy names for entity classes, model classes, model fields, entity fields and
 * entity IDs into modern classes, part names, field readers and IDs. A static initializer fills
 * seven private HashMaps, mostly through small helpers, and the public lookups only read them
 * afterwards, so every entry exists once the class is initialized. Keys join an owner name and a
 * member name with '#'. Model part lookups walk a parent chain so child models inherit parent part
 * names, while entity field lookups match the exact class name only. Missing names give null,
 * except in entityType, which returns its input unchanged.
 */
package calnolor.mobends.core.vanilla;

import calnolor.mobends.core.kumo.expr.Expression;
import calnolor.mobends.core.util.Ids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import javax.annotation.Nullable;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.SquidModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.Villager;

public final class VanillaNames {
   /**
    * Legacy entity class name to modern entity class, e.g.
    * "net.minecraft.entity.monster.EntityZombie" to Zombie.class.
    */
   private static final Map<String,Class<?>> ENTITY_CLASSES = new HashMap<>();
   /**
    * Same keys as ENTITY_CLASSES, mapped to the ID string passed with each class; entity() writes
    * both maps together.
    */
   private static final Map<String,String> ENTITY_IDS = new HashMap<>();
   /**
    * Namespaced ID to its replacement, read by entityType; it also holds IDs with no entry in
    * ENTITY_IDS, such as the snowman and illager ones.
    */
   private static final Map<String,String> RENAMED_ENTITY_IDS = new HashMap<>();
   private static final Map<String,Class<?>> MODEL_CLASSES = new HashMap<>();
   /**
    * Child legacy model name to parent legacy model name; root models such as MODEL_BIPED have no
    * entry, which ends the chain that modelPart walks.
    */
   private static final Map<String,String> MODEL_SUPERCLASSES = new HashMap<>();
   /**
    * Keys are "<legacy model>#<legacy field>"; values are modern part names, sometimes a path such
    * as "head/nose".
    */
   private static final Map<String,String> MODEL_PARTS = new HashMap<>();
   /**
    * Keys are "<exact class name>#<legacy field>"; values read that field from an entity passed as
    * Object.
    */
   private static final Map<String,EntityField> ENTITY_FIELDS = new HashMap<>();
   /**
    * The names from here through MODEL_CHICKEN are the keys in MODEL_CLASSES, MODEL_SUPERCLASSES
    * and MODEL_PARTS, so callers must pass these exact strings to modelClass and modelPart.
    */
   private static final String MODEL_BIPED = "net.minecraft.client.model.ModelBiped";
   private static final String MODEL_PLAYER = "net.minecraft.client.model.ModelPlayer";
   private static final String MODEL_ZOMBIE = "net.minecraft.client.model.ModelZombie";
   private static final String MODEL_SKELETON = "net.minecraft.client.model.ModelSkeleton";
   private static final String MODEL_ZOMBIE_VILLAGER = "net.minecraft.client.model.ModelZombieVillager";
   private static final String MODEL_CREEPER = "net.minecraft.client.model.ModelCreeper";
   private static final String MODEL_IRON_GOLEM = "net.minecraft.client.model.ModelIronGolem";
   private static final String MODEL_VILLAGER = "net.minecraft.client.model.ModelVillager";
   private static final String MODEL_WITCH = "net.minecraft.client.model.ModelWitch";
   private static final String MODEL_SPIDER = "net.minecraft.client.model.ModelSpider";
   private static final String MODEL_SQUID = "net.minecraft.client.model.ModelSquid";
   private static final String MODEL_WOLF = "net.minecraft.client.model.ModelWolf";
   private static final String MODEL_QUADRUPED = "net.minecraft.client.model.ModelQuadruped";
   private static final String MODEL_CHICKEN = "net.minecraft.client.model.ModelChicken";
   private static final String MODEL_ZOMBIFIED_PIGLIN = "net.minecraft.client.model.monster.piglin.ZombifiedPiglinModel";

   /**
    * Reader for one entity field: type says whether reader yields a boxed Double or Boolean, and
    * number is the same getter without boxing. Only number() sets number, so it is null for every
    * BOOLEAN entry.
    */
   public record EntityField(
         Expression.Type type, Function<Object, Object> reader, @Nullable ToDoubleFunction<Object> number
   ) { }

   private VanillaNames() {
   }

   /**
    * Writes both maps under the same legacy name; a repeated name overwrites the earlier class and
    * ID.
    */
   private static void entity(String legacyName, Class<?> modern, String legacyId) {
      ENTITY_CLASSES.put(legacyName, modern);
      ENTITY_IDS.put(legacyName, legacyId);
   }

   /**
    * A null parent leaves no MODEL_SUPERCLASSES entry, which makes this model a root for
    * modelPart's walk.
    */
   private static void model(String legacyName, Class<?> modern, @Nullable String parent) {
      MODEL_CLASSES.put(legacyName, modern);
      if (parent != null) {
         MODEL_SUPERCLASSES.put(legacyName, parent);
      }
   }

   /**
    * Entries sit under the model that declares the field; child models reach them through
    * modelPart instead of through duplicate entries.
    */
   private static void part(String model, String field, String name) {
      MODEL_PARTS.put(model + "#" + field, name);
   }

   /**
    * Builds the key for one element of an array field, e.g. element("squidTentacles", 3) gives
    * "squidTentacles[3]". Callers looking up array fields must use this same format to match the
    * registered keys.
    */
   public static String element(String field, int index) {
      return field + "[" + index + "]";
   }

   private static void number(Class<?> type, String field, ToDoubleFunction<Object> getter) {
      ENTITY_FIELDS.put(type.getName() + "#" + field, new EntityField(Expression.Type.NUMBER, getter::applyAsDouble, getter));
   }

   /**
    * Boolean fields get only a boxing reader; number stays null.
    */
   private static void bool(Class<?> type, String field, Predicate<Object> getter) {
      ENTITY_FIELDS.put(type.getName() + "#" + field, new EntityField(Expression.Type.BOOLEAN, getter::test, null));
   }

   static {
      // Each call pairs a legacy class name with the modern class and a legacy ID string; IDs with
      // a replacement are rewritten later by entityType, not here.
      entity("net.minecraft.client.entity.AbstractClientPlayer", AbstractClientPlayer.class, "minecraft:player");
      entity("net.minecraft.entity.monster.EntityZombie", Zombie.class, "minecraft:zombie");
      entity("net.minecraft.entity.monster.EntitySkeleton", Skeleton.class, "minecraft:skeleton");
      entity("net.minecraft.entity.monster.EntityWitherSkeleton", WitherSkeleton.class, "minecraft:wither_skeleton");
      entity("net.minecraft.entity.monster.EntityZombieVillager", ZombieVillager.class, "minecraft:zombie_villager");
      entity("net.minecraft.entity.monster.EntityPigZombie", ZombifiedPiglin.class, "minecraft:zombie_pigman");
      entity("net.minecraft.entity.monster.EntityCreeper", Creeper.class, "minecraft:creeper");
      entity("net.minecraft.entity.monster.EntityIronGolem", IronGolem.class, "minecraft:villager_golem");
      entity("net.minecraft.entity.passive.EntityVillager", Villager.class, "minecraft:villager");
      entity("net.minecraft.entity.monster.EntityWitch", Witch.class, "minecraft:witch");
      entity("net.minecraft.entity.monster.EntitySpider", Spider.class, "minecraft:spider");
      entity("net.minecraft.entity.passive.EntitySquid", Squid.class, "minecraft:squid");
      entity("net.minecraft.entity.passive.EntityWolf", Wolf.class, "minecraft:wolf");
      entity("net.minecraft.entity.passive.EntityChicken", Chicken.class, "minecraft:chicken");
      entity("net.minecraft.entity.passive.EntityCow", Cow.class, "minecraft:cow");
      entity("net.minecraft.entity.passive.EntityPig", Pig.class, "minecraft:pig");
      entity("net.minecraft.entity.passive.EntitySheep", Sheep.class, "minecraft:sheep");
      entity("net.minecraft.entity.monster.EntityPolarBear", PolarBear.class, "minecraft:polar_bear");
      entity("net.minecraft.entity.passive.EntityMooshroom", MushroomCow.class, "minecraft:mooshroom");

      // Used by entityType, e.g. "minecraft:villager_golem" becomes "minecraft:iron_golem". Lookup
      // is a single step, so a replacement ID is never looked up again.
      RENAMED_ENTITY_IDS.put("minecraft:villager_golem", "minecraft:iron_golem");
      RENAMED_ENTITY_IDS.put("minecraft:zombie_pigman", "minecraft:zombified_piglin");
      RENAMED_ENTITY_IDS.put("minecraft:snowman", "minecraft:snow_golem");
      RENAMED_ENTITY_IDS.put("minecraft:evocation_illager", "minecraft:evoker");
      RENAMED_ENTITY_IDS.put("minecraft:vindication_illager", "minecraft:vindicator");
      RENAMED_ENTITY_IDS.put("minecraft:illusion_illager", "minecraft:illusioner");

      // The parent argument sets up part inheritance: the player, zombie, skeleton and zombie
      // villager models fall back to the biped parts, and the witch model falls back to the
      // villager parts.
      model(MODEL_BIPED, HumanoidModel.class, null);
      model(MODEL_PLAYER, PlayerModel.class, MODEL_BIPED);
      model(MODEL_ZOMBIE, ZombieModel.class, MODEL_BIPED);
      model(MODEL_SKELETON, SkeletonModel.class, MODEL_BIPED);
      model(MODEL_ZOMBIE_VILLAGER, ZombieVillagerModel.class, MODEL_BIPED);
      model(MODEL_CREEPER, CreeperModel.class, null);
      model(MODEL_IRON_GOLEM, IronGolemModel.class, null);
      model(MODEL_VILLAGER, VillagerModel.class, null);
      model(MODEL_WITCH, WitchModel.class, MODEL_VILLAGER);
      model(MODEL_SPIDER, SpiderModel.class, null);
      model(MODEL_SQUID, SquidModel.class, null);
      model(MODEL_WOLF, WolfModel.class, null);
      model(MODEL_QUADRUPED, QuadrupedModel.class, null);
      model(MODEL_CHICKEN, ChickenModel.class, null);

      // Player-only layers are registered on MODEL_PLAYER, while the shared head, body and limbs
      // live on MODEL_BIPED and reach the player model through the parent chain.
      part(MODEL_BIPED, "bipedHead", "head");
      part(MODEL_BIPED, "bipedHeadwear", "hat");
      part(MODEL_BIPED, "bipedBody", "body");
      part(MODEL_BIPED, "bipedRightArm", "right_arm");
      part(MODEL_BIPED, "bipedLeftArm", "left_arm");
      part(MODEL_BIPED, "bipedRightLeg", "right_leg");
      part(MODEL_BIPED, "bipedLeftLeg", "left_leg");
      part(MODEL_PLAYER, "bipedBodyWear", "jacket");
      part(MODEL_PLAYER, "bipedRightArmwear", "right_sleeve");
      part(MODEL_PLAYER, "bipedLeftArmwear", "left_sleeve");
      part(MODEL_PLAYER, "bipedRightLegwear", "right_pants");
      part(MODEL_PLAYER, "bipedLeftLegwear", "left_pants");
      part(MODEL_PLAYER, "bipedCape", "cloak");
      part(MODEL_PLAYER, "bipedDeadmau5Head", "ear");
      part(MODEL_CREEPER, "head", "head");
      part(MODEL_CREEPER, "body", "body");
      part(MODEL_CREEPER, "leg1", "right_hind_leg");
      part(MODEL_CREEPER, "leg2", "left_hind_leg");
      part(MODEL_CREEPER, "leg3", "right_front_leg");
      part(MODEL_CREEPER, "leg4", "left_front_leg");
      part(MODEL_IRON_GOLEM, "ironGolemHead", "head");
      part(MODEL_IRON_GOLEM, "ironGolemBody", "body");
      part(MODEL_IRON_GOLEM, "ironGolemRightArm", "right_arm");
      part(MODEL_IRON_GOLEM, "ironGolemLeftArm", "left_arm");
      part(MODEL_IRON_GOLEM, "ironGolemLeftLeg", "right_leg");
      part(MODEL_IRON_GOLEM, "ironGolemRightLeg", "left_leg");
      part(MODEL_VILLAGER, "villagerHead", "head");
      part(MODEL_VILLAGER, "villagerNose", "head/nose");
      part(MODEL_VILLAGER, "villagerBody", "body");
      part(MODEL_VILLAGER, "villagerArms", "arms");
      part(MODEL_VILLAGER, "rightVillagerLeg", "right_leg");
      part(MODEL_VILLAGER, "leftVillagerLeg", "left_leg");
      part(MODEL_SPIDER, "spiderHead", "head");
      part(MODEL_SPIDER, "spiderNeck", "body0");
      part(MODEL_SPIDER, "spiderBody", "body1");
      part(MODEL_SPIDER, "spiderLeg1", "right_hind_leg");
      part(MODEL_SPIDER, "spiderLeg2", "left_hind_leg");
      part(MODEL_SPIDER, "spiderLeg3", "right_middle_hind_leg");
      part(MODEL_SPIDER, "spiderLeg4", "left_middle_hind_leg");
      part(MODEL_SPIDER, "spiderLeg5", "right_middle_front_leg");
      part(MODEL_SPIDER, "spiderLeg6", "left_middle_front_leg");
      part(MODEL_SPIDER, "spiderLeg7", "right_front_leg");
      part(MODEL_SPIDER, "spiderLeg8", "left_front_leg");
      part(MODEL_SQUID, "squidBody", "body");

      // Registers squidTentacles[0] through squidTentacles[7] as tentacle0 through tentacle7, e.g.
      // i = 2 gives "squidTentacles[2]" to "tentacle2".
      for (int i = 0; i < 8; ++i) {
         part(MODEL_SQUID, element("squidTentacles", i), "tentacle" + i);
      }

      part(MODEL_WOLF, "wolfHeadMain", "head");
      part(MODEL_WOLF, "wolfBody", "body");
      part(MODEL_WOLF, "wolfMane", "upper_body");
      part(MODEL_WOLF, "wolfLeg1", "right_hind_leg");
      part(MODEL_WOLF, "wolfLeg2", "left_hind_leg");
      part(MODEL_WOLF, "wolfLeg3", "right_front_leg");
      part(MODEL_WOLF, "wolfLeg4", "left_front_leg");
      part(MODEL_WOLF, "wolfTail", "tail");
      // Creeper and quadruped use the same field names but separate keys, since each of those
      // models is its own root.
      part(MODEL_QUADRUPED, "head", "head");
      part(MODEL_QUADRUPED, "body", "body");
      part(MODEL_QUADRUPED, "leg1", "right_hind_leg");
      part(MODEL_QUADRUPED, "leg2", "left_hind_leg");
      part(MODEL_QUADRUPED, "leg3", "right_front_leg");
      part(MODEL_QUADRUPED, "leg4", "left_front_leg");
      part(MODEL_CHICKEN, "head", "head");
      part(MODEL_CHICKEN, "bill", "beak");
      part(MODEL_CHICKEN, "chin", "red_thing");
      part(MODEL_CHICKEN, "body", "body");
      part(MODEL_CHICKEN, "rightLeg", "right_leg");
      part(MODEL_CHICKEN, "leftLeg", "left_leg");
      part(MODEL_CHICKEN, "rightWing", "right_wing");
      part(MODEL_CHICKEN, "leftWing", "left_wing");

      // Each entry binds a legacy field name to a reader on the modern class. The lambda casts its
      // Object argument, so passing an entity of another type throws ClassCastException.
      number(Entity.class, "rotationYaw", entity -> ((Entity) entity).m_146908_());
      number(Entity.class, "prevRotationYaw", entity -> ((Entity) entity).f_19859_);
      number(Entity.class, "rotationPitch", entity -> ((Entity) entity).m_146909_());
      number(Entity.class, "prevRotationPitch", entity -> ((Entity) entity).f_19860_);
      number(Entity.class, "ticksExisted", entity -> ((Entity) entity).f_19797_);
      number(Entity.class, "fallDistance", entity -> ((Entity) entity).f_19789_);
      number(Entity.class, "distanceWalkedModified", entity -> ((Entity) entity).f_19787_);
      number(Entity.class, "prevDistanceWalkedModified", entity -> ((Entity) entity).f_19867_);
      number(LivingEntity.class, "renderYawOffset", entity -> ((LivingEntity) entity).f_20883_);
      number(LivingEntity.class, "prevRenderYawOffset", entity -> ((LivingEntity) entity).f_20884_);
      number(LivingEntity.class, "rotationYawHead", entity -> ((LivingEntity) entity).f_20885_);
      number(LivingEntity.class, "prevRotationYawHead", entity -> ((LivingEntity) entity).f_20886_);
      number(LivingEntity.class, "hurtTime", entity -> ((LivingEntity) entity).f_20916_);
      number(LivingEntity.class, "deathTime", entity -> ((LivingEntity) entity).f_20919_);
      // Keyed under IronGolem's name, so entityField(IronGolem.class, "attackTimer") finds it, but
      // a lookup with LivingEntity.class or Entity.class does not.
      number(IronGolem.class, "attackTimer", entity -> ((IronGolem) entity).m_28874_());
      number(Squid.class, "squidPitch", entity -> ((Squid) entity).f_29938_);
      number(Squid.class, "prevSquidPitch", entity -> ((Squid) entity).f_29950_);
      number(Squid.class, "squidYaw", entity -> ((Squid) entity).f_29951_);
      number(Squid.class, "prevSquidYaw", entity -> ((Squid) entity).f_29939_);
      number(Squid.class, "squidRotation", entity -> ((Squid) entity).f_29940_);
      number(Squid.class, "prevSquidRotation", entity -> ((Squid) entity).f_29941_);
      number(Squid.class, "tentacleAngle", entity -> ((Squid) entity).f_29942_);
      number(Squid.class, "lastTentacleAngle", entity -> ((Squid) entity).f_29943_);
      number(Chicken.class, "wingRotation", entity -> ((Chicken) entity).f_28226_);
      number(Chicken.class, "destPos", entity -> ((Chicken) entity).f_28227_);
      number(Chicken.class, "oFlapSpeed", entity -> ((Chicken) entity).f_28228_);
      number(Chicken.class, "oFlap", entity -> ((Chicken) entity).f_28229_);
      number(Chicken.class, "wingRotDelta", entity -> ((Chicken) entity).f_28230_);
      // The only boolean entry; its EntityField has type BOOLEAN and a null number.
      bool(Chicken.class, "chickenJockey", entity -> ((Chicken) entity).f_28232_);
   }

   /**
    * Null for names not registered through entity().
    */
   @Nullable
   public static Class<?> entityClass(String name) {
      return ENTITY_CLASSES.get(name);
   }

   /**
    * Returns the ID stored by entity() without renaming; e.g. EntityPigZombie gives
    * "minecraft:zombie_pigman", which entityType turns into minecraft:zombified_piglin.
    */
   @Nullable
   public static String legacyEntityId(String name) {
      return ENTITY_IDS.get(name);
   }

   /**
    * Matches on the full namespaced string from toString. With no replacement the same instance
    * comes back, e.g. minecraft:zombie; otherwise the new ID string is parsed with Ids.parse.
    */
   public static ResourceLocation entityType(ResourceLocation legacy) {
      String renamed = RENAMED_ENTITY_IDS.get(legacy.toString());
      return renamed == null ? legacy : Ids.parse(renamed);
   }

   /**
    * Null for names not passed to model().
    */
   @Nullable
   public static Class<?> modelClass(String name) {
      return MODEL_CLASSES.get(name);
   }

   /**
    * Tries the model itself first, then each ancestor, and returns the nearest match, so a child
    * entry would shadow its parent's. Example: modelPart(MODEL_PLAYER, "bipedHead") misses
    * ModelPlayer#bipedHead, then finds ModelBiped#bipedHead and returns "head". Gives null when
    * the chain ends without a match, including for an unknown model name.
    */
   @Nullable
   public static String modelPart(String model, String field) {
      // Stops when the current name has no parent; the registered chains are acyclic and at most
      // two models deep.
      for (String current = model; current != null; current = MODEL_SUPERCLASSES.get(current)) {
         String part = MODEL_PARTS.get(current + "#" + field);
         if (part != null) {
            return part;
         }
      }
      return null;
   }

   /**
    * Matches the exact name of type with no superclass walk: entityField(Zombie.class,
    * "rotationYaw") is null because that entry is keyed under Entity, so callers must pass the
    * class the field was registered under.
    */
   @Nullable
   public static EntityField entityField(Class<?> type, String name) {
      return ENTITY_FIELDS.get(type.getName() + "#" + name);
   }
}
