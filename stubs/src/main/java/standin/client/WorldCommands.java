// Stand-in for the game's world as a player shapes it: the typed commands that build the world and move what is in it.
package standin.client;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class WorldCommands
{
    /**
     * Only these three names are accepted, unlike the game's setblock and fill commands, which
     * take any registered block id.
     */
    private static final Map<String, Block> BLOCKS = Map.of(
        "stone", Blocks.f_50069_, "water", Blocks.f_49990_, "air", Blocks.f_50016_);

    public static void register()
    {
        Console.register("player", "<name> [slim|default]  join (or make) the world as this player", WorldCommands::player);
        Console.register("remote", "<name> [x y z] [slim|default]  add another player", WorldCommands::remote);
        Console.register("spawn", "<type> [x y z] [baby] [name=<n>]  add an entity, printing its id", WorldCommands::spawn);
        Console.register("block", "<x> <y> <z> <stone|water|air>", (a, out) -> fill(a, out, 1));
        Console.register("fill", "<x1> <y1> <z1> <x2> <y2> <z2> <stone|water|air>", (a, out) -> fill(a, out, 4));
        Console.register("pos", "<id|me> <x> <y> <z>  teleport", (a, out) ->
        {
            Entity entity = entity(a[1]);
            entity.m_7678_(num(a[2]), num(a[3]), num(a[4]), entity.m_146908_(), entity.m_146909_());
        });
        Console.register("look", "<id|me> <yaw> <pitch>", WorldCommands::look);
        Console.register("motion", "<id|me> <dx> <dy> <dz>  blocks per tick, kept until changed",
            (a, out) -> entity(a[1]).m_20256_(new Vec3(num(a[2]), num(a[3]), num(a[4]))));
        Console.register("hold", "<id|me> <item|none> [offhand]", (a, out) -> as(a[1], LivingEntity.class).m_21008_(
            a.length > 3 && a[3].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
            new ItemStack(item(a[2]))));
        Console.register("wear", "<id|me> <item>  or  <id|me> none <head|chest|legs|feet>", WorldCommands::wear);
        Console.register("use", "<id|me> on|off  start or stop using the item in the main hand", WorldCommands::use);
        Console.register("invisible", "<id|me> on|off", (a, out) -> entity(a[1]).m_6842_(onOff(a[2])));
        Console.register("sneak", "<id|me> on|off", (a, out) -> pose(a, Pose.CROUCHING));
        Console.register("swim", "<id|me> on|off", (a, out) -> pose(a, Pose.SWIMMING));
        Console.register("sprint", "<id|me> on|off", (a, out) -> entity(a[1]).m_6858_(onOff(a[2])));
        Console.register("fly", "<id|me> on|off", WorldCommands::fly);
        Console.register("cape", "<id|me> on|off  give or take a player's cape", (a, out) -> as(a[1], AbstractClientPlayer.class)
            .setCloakTexture(onOff(a[2]) ? new ResourceLocation("standin", "textures/cape.png") : null));
        Console.register("swing", "<id|me>  swing the main hand", (a, out) ->
            as(a[1], LivingEntity.class).m_6674_(InteractionHand.MAIN_HAND));
        Console.register("ride", "<id|me> <vehicleId>", WorldCommands::ride);
        Console.register("arrows", "<id|me> <n>  arrows stuck in the body", (a, out) ->
            as(a[1], LivingEntity.class).m_21317_(Integer.parseInt(a[2])));
    }

    private static void player(String[] args, PrintStream out)
    {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null)
        {
            mc.f_91073_ = GameCommands.floorWorld();
            out.println("new world: a stone floor at y=-1 from -" + GameCommands.FLOOR_RADIUS + " to " + GameCommands.FLOOR_RADIUS);
        }
        if (mc.f_91074_ != null)
        {
            mc.f_91073_.removeEntity(mc.f_91074_.m_19879_());
        }
        LocalPlayer player = new LocalPlayer(mc.f_91073_, profile(args[1]));
        setModel(player, args, 2);
        // A new local player always starts at 0.5, 0, 0.5, not at the level's spawn point as in
        // the game.
        place(player, 0.5, 0.0, 0.5);
        mc.f_91074_ = player;
        out.println("you are " + describe(player));
    }

    private static void remote(String[] args, PrintStream out)
    {
        RemotePlayer player = new RemotePlayer(level(), profile(args[1]));
        List<Double> at = numbers(args, 2);
        setModel(player, args, 2 + at.size());
        placeAt(player, at);
        out.println("added " + describe(player));
    }

    private static void spawn(String[] args, PrintStream out)
    {
        ResourceLocation id = ResourceLocation.m_135820_(args[1]);
        EntityType<?> type = id == null ? null : BuiltInRegistries.f_256780_.m_7745_(id);
        if (type == null)
        {
            throw new IllegalArgumentException("unknown entity type " + args[1]);
        }
        Entity entity = type.m_20615_(level());
        if (entity == null)
        {
            throw new IllegalArgumentException(id + " can't be spawned (use player/remote for players)");
        }
        List<Double> at = numbers(args, 2);
        for (int i = 2 + at.size(); i < args.length; i++)
        {
            if (args[i].equals("baby") && entity instanceof Mob mob)
            {
                mob.m_6863_(true);
            }
            else if (args[i].startsWith("name="))
            {
                entity.m_6593_(Component.m_237113_(args[i].substring(5)));
            }
            else
            {
                throw new IllegalArgumentException("can't apply " + args[i] + " to " + id);
            }
        }
        placeAt(entity, at);
        out.println(describe(entity));
    }

    private static void fill(String[] args, PrintStream out, int blockArg)
    {
        Block block = BLOCKS.get(args[blockArg + 3]);
        if (block == null)
        {
            throw new IllegalArgumentException("unknown block " + args[blockArg + 3] + "; one of " + BLOCKS.keySet());
        }
        int x1 = Integer.parseInt(args[1]), y1 = Integer.parseInt(args[2]), z1 = Integer.parseInt(args[3]);
        int x2 = Integer.parseInt(args[blockArg]), y2 = Integer.parseInt(args[blockArg + 1]),
            z2 = Integer.parseInt(args[blockArg + 2]);
        ClientLevel level = level();
        int count = 0;
        // There is no volume cap: every block in the box is set, while the game's fill command
        // refuses a box of more than 32768 blocks.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
        {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
            {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                {
                    level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
                    count++;
                }
            }
        }
        out.println("set " + count + " block(s) to " + args[blockArg + 3]);
    }

    private static void look(String[] args, PrintStream out)
    {
        Entity entity = entity(args[1]);
        entity.m_146922_((float) num(args[2]));
        entity.m_146926_((float) num(args[3]));
        if (entity instanceof LivingEntity living)
        {
            living.f_20885_ = (float) num(args[2]);
        }
    }

    private static void wear(String[] args, PrintStream out)
    {
        LivingEntity entity = as(args[1], LivingEntity.class);
        Item item = item(args[2]);
        EquipmentSlot slot = item instanceof ArmorItem armor ? armor.m_40402_()
            : item instanceof ElytraItem ? EquipmentSlot.CHEST
            : args.length > 3 ? EquipmentSlot.valueOf(args[3].toUpperCase())
            : EquipmentSlot.HEAD;
        entity.m_8061_(slot, new ItemStack(item));
        out.println(slot.name().toLowerCase() + ": " + args[2]);
    }

    private static void use(String[] args, PrintStream out)
    {
        LivingEntity entity = as(args[1], LivingEntity.class);
        if (onOff(args[2]))
        {
            entity.m_6672_(InteractionHand.MAIN_HAND);
        }
        else
        {
            entity.stopUsingItem();
        }
    }

    private static void pose(String[] args, Pose pose)
    {
        Entity entity = entity(args[1]);
        if (onOff(args[2]))
        {
            entity.m_20124_(pose);
        }
        else if (entity.m_20089_() == pose)
        {
            entity.m_20124_(Pose.STANDING);
        }
    }

    private static void fly(String[] args, PrintStream out)
    {
        Player player = as(args[1], Player.class);
        boolean on = onOff(args[2]);
        player.m_150110_().f_35936_ = on;
        player.m_150110_().f_35935_ = on;
    }

    private static void ride(String[] args, PrintStream out)
    {
        Entity rider = entity(args[1]);
        Entity vehicle = entity(args[2]);
        if (!rider.m_20329_(vehicle))
        {
            throw new IllegalArgumentException(args[1] + " can't ride " + args[2]);
        }
        out.println(describe(rider));
    }

    private static String describe(Entity entity)
    {
        StringBuilder line = new StringBuilder(String.format("%d %s at %.2f %.2f %.2f yaw %.1f", entity.m_19879_(),
            entity.m_6095_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_()));
        if (entity instanceof Player player)
        {
            line.append(" player ").append(player.m_36316_().getName());
        }
        if (entity instanceof AbstractClientPlayer player)
        {
            line.append(" model ").append(player.m_108564_()).append(player.m_108555_() ? " cape" : "");
        }
        if (entity.m_7770_() != null)
        {
            line.append(" name ").append(entity.m_7770_().getString());
        }
        if (entity.m_20145_())
        {
            line.append(" invisible");
        }
        if (entity.m_20089_() != Pose.STANDING)
        {
            line.append(' ').append(entity.m_20089_().name().toLowerCase());
        }
        if (entity.m_20202_() != null)
        {
            line.append(" riding ").append(entity.m_20202_().m_19879_());
        }
        if (entity instanceof LivingEntity living)
        {
            line.append(living.m_6162_() ? " baby" : "");
            for (EquipmentSlot slot : EquipmentSlot.values())
            {
                if (!living.m_6844_(slot).m_41619_())
                {
                    line.append(' ').append(slot.name().toLowerCase()).append('=').append(living.m_6844_(slot));
                }
            }
        }
        return line.toString();
    }

    private static ClientLevel level()
    {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null)
        {
            throw new IllegalStateException("no world; start one with: player <name>");
        }
        return level;
    }

    private static Entity entity(String ref)
    {
        Entity entity = ref.equals("me") ? Minecraft.m_91087_().f_91074_ : level().m_6815_(Integer.parseInt(ref));
        if (entity == null)
        {
            throw new IllegalArgumentException("no entity " + ref);
        }
        return entity;
    }

    private static <T> T as(String ref, Class<T> type)
    {
        Entity entity = entity(ref);
        if (!type.isInstance(entity))
        {
            throw new IllegalArgumentException(ref + " is not a " + type.getSimpleName());
        }
        return type.cast(entity);
    }

    private static Item item(String name)
    {
        if (name.equals("none"))
        {
            return Items.AIR;
        }
        ResourceLocation id = ResourceLocation.m_135820_(name);
        Item item = id == null ? null : BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == null)
        {
            throw new IllegalArgumentException("unknown item " + name);
        }
        return item;
    }

    private static boolean onOff(String word)
    {
        if (!word.equals("on") && !word.equals("off"))
        {
            throw new IllegalArgumentException("expected on or off, not " + word);
        }
        return word.equals("on");
    }

    private static double num(String text)
    {
        return Double.parseDouble(text);
    }

    private static List<Double> numbers(String[] args, int from)
    {
        List<Double> found = new ArrayList<>();
        for (int i = from; i < args.length && args[i].matches("-?[0-9.]+"); i++)
        {
            found.add(num(args[i]));
        }
        if (!found.isEmpty() && found.size() != 3)
        {
            throw new IllegalArgumentException("a position takes three numbers: x y z");
        }
        return found;
    }

    private static void placeAt(Entity entity, List<Double> at)
    {
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        if (!at.isEmpty())
        {
            place(entity, at.get(0), at.get(1), at.get(2));
        }
        else if (me != null)
        {
            place(entity, me.m_20185_() + 1.0, me.m_20186_(), me.m_20189_());
        }
        else
        {
            place(entity, 0.5, 0.0, 0.5);
        }
    }

    private static void place(Entity entity, double x, double y, double z)
    {
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        level().m_104627_(entity.m_19879_(), entity);
    }

    private static void setModel(AbstractClientPlayer player, String[] args, int at)
    {
        if (args.length > at)
        {
            if (!args[at].equals("slim") && !args[at].equals("default"))
            {
                throw new IllegalArgumentException("expected slim or default, not " + args[at]);
            }
            player.setModelName(args[at]);
        }
    }

    private static GameProfile profile(String name)
    {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }
}
