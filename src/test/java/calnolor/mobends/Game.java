package calnolor.mobends;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import standin.client.Console;
import standin.client.GameCommands;
import standin.client.ScreenCommands;
import standin.client.WorldCommands;
import standin.loader.Boot;

/** The booted stand-in game, driven by its console commands. */
public final class Game
{
    public static Minecraft mc;

    private Game()
    {
    }

    public static Minecraft start() throws IOException
    {
        mc = Boot.start(Files.createTempDirectory("mobends-game"));
        GameCommands.register();
        WorldCommands.register();
        ScreenCommands.register();
        return mc;
    }

    /** Runs the commands, failing on an error; returns what they printed. */
    public static String run(String... commands)
    {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        Arrays.stream(commands).forEach(command -> Console.execute(command, new PrintStream(text, true)));
        assertFalse(text.toString().contains("error:"), text::toString);
        return text.toString();
    }

    /** Adds an entity with spawn or remote, then runs the commands with "@" standing for its id. */
    public static Entity add(String command, String... then)
    {
        Entity entity = mc.f_91073_.m_6815_(Integer.parseInt(run(command).replaceFirst("^added ", "").split(" ")[0]));
        Arrays.stream(then).forEach(line -> run(line.replace("@", String.valueOf(entity.m_19879_()))));
        return entity;
    }
}
