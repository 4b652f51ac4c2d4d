// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity>
{
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, false);
    /** ZOMBIE */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, 0.6F, 1.95F, true);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F, true);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON =
        register("wither_skeleton", WitherSkeleton::new, 0.7F, 2.4F, true);
    public static final EntityType<ZombieVillager> ZOMBIE_VILLAGER =
        register("zombie_villager", ZombieVillager::new, 0.6F, 1.95F, true);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN =
        register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F, true);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F, true);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, 1.4F, 2.7F, true);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 0.6F, 1.95F, true);
    public static final EntityType<Witch> WITCH = register("witch", Witch::new, 0.6F, 1.95F, true);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4F, 0.9F, true);
    public static final EntityType<Squid> SQUID = register("squid", Squid::new, 0.8F, 0.8F, true);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6F, 0.85F, true);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.4F, 0.7F, true);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9F, 1.4F, true);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9F, 0.9F, true);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F, true);
    public static final EntityType<PolarBear> POLAR_BEAR = register("polar_bear", PolarBear::new, 1.4F, 1.4F, true);
    public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", MushroomCow::new, 0.9F, 1.4F, true);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F, false);

    @Nullable
    private final BiFunction<EntityType<T>, Level, T> factory;
    final float width;
    final float height;

    private EntityType(@Nullable BiFunction<EntityType<T>, Level, T> factory, float width, float height)
    {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, @Nullable BiFunction<EntityType<T>, Level, T> factory,
        float width, float height, boolean egg)
    {
        EntityType<T> type = BuiltInRegistries.f_256780_.register(
            new ResourceLocation("minecraft", id), new EntityType<>(factory, width, height));
        // Creating a type also registers its spawn egg; in the game the eggs are declared with the
        // other items instead.
        if (egg)
        {
            BuiltInRegistries.f_257033_.register(
                new ResourceLocation("minecraft", id + "_spawn_egg"), new SpawnEggItem(type));
        }
        return type;
    }

    /** create */
    @Nullable
    public T m_20615_(Level level)
    {
        // No feature-flag check here; the game's create also returns null when the type is not
        // enabled in the level.
        return this.factory == null ? null : this.factory.apply(this, level);
    }

    @Override
    public String toString()
    {
        return String.valueOf(BuiltInRegistries.f_256780_.m_7981_(this));
    }
}
