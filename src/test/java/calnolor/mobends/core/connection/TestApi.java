/*
 * Prepares connection tests: start boots the game, writes the given JSON to data.json in the
 * test's folder, starts an ApiServer answering from that file, sets the mobends.api system
 * property to its URL, resets the account file to an empty object and only then runs
 * MoBendsAccount.init. write and read share the static data path, so they need start first.
 * waitUntil and await run the game thread's tasks from the test thread until a condition holds or
 * a callback delivers.
 */
package calnolor.mobends.core.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.loading.FMLPaths;

import standin.api.ApiServer;
import standin.loader.Boot;

/**
 * The booted stand-in game, pointed at a fresh API stand-in answering from the given data, with no
 * signed-in account.
 */
public final class TestApi
{
    /**
     * Null until start sets it, so write or read before start has no file to use.
     */
    public static Path data;

    private TestApi()
    {
    }

    public static ApiServer start(Path dir, String json) throws IOException
    {
        Boot.start(Path.of("target", "standin-test"));
        data = dir.resolve("data.json");
        write(json);
        // The server answers from the same file that later write and read calls act on.
        ApiServer api = ApiServer.start(data, 0);
        System.setProperty("mobends.api", api.url());
        Files.createDirectories(accountFile().getParent());
        // Overwritten on every start, so no account from an earlier test is left for init.
        Files.writeString(accountFile(), "{}");
        MoBendsAccount.init(FMLPaths.CONFIGDIR.get());
        return api;
    }

    public static Path accountFile()
    {
        return FMLPaths.CONFIGDIR.get().resolve("mobends/account.json");
    }

    public static void write(String json)
    {
        try
        {
            Files.writeString(data, json);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public static String read()
    {
        try
        {
            return Files.readString(data);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the game thread's tasks until done holds, for at most five seconds. */
    public static void waitUntil(BooleanSupplier done)
    {
        long deadline = System.currentTimeMillis() + 5000;
        // Tasks run once before the first check, even when done is already true.
        for (Minecraft.m_91087_().runTasks(); !done.getAsBoolean(); Minecraft.m_91087_().runTasks())
        {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            // Ten milliseconds between rounds; the five-second deadline is checked only after done
            // has failed.
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** What the call hands its callback, once it arrives on the game thread. */
    public static <T> T await(Consumer<Consumer<T>> call)
    {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result::set);
        // A callback that passes null never ends the wait, so that case fails as a timeout.
        waitUntil(() -> result.get() != null);
        return result.get();
    }
}
