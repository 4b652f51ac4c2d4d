/*
 * Keeps one Mo' Bends session per Minecraft profile in a static map, filled from a JSON file by
 * init and rewritten in full after each change. Every lookup and change is keyed by the profile
 * running right now. logOut and verify call the server through ConnectionHelper in the background.
 * verify hands its result back to the render thread, where it is applied only if the map still
 * holds the same session. Until init sets the file path, load and save do nothing, so changes stay
 * in memory only.
 */
package calnolor.mobends.core.connection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.util.ApiErrorException;
import calnolor.mobends.core.util.ConnectionHelper;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

/**
 * The Mo' Bends sessions of this client, stored per Minecraft profile.
 * 
 * Persisted to {@code mobends/account.json}.
 */
public final class MoBendsAccount
{

    /**
     * Shared by load and save; pretty printing writes the account file indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The token may be null; such a session is never revoked by logOut and never checked by
     * verify.
     */
    public record Session(String displayName, @Nullable String token) {}

    /**
     * Null until init runs; load and save return early while it is null.
     */
    private static @Nullable Path file;

    /**
     * Sessions keyed by the Minecraft profile UUID, without dashes and in lower case.
     */
    private static final Map<String, Session> sessions = new HashMap<>();

    private MoBendsAccount() {}
    
    public static void init(Path configDir)
    {
        // For a config directory of config, this resolves to config/mobends/account.json.
        file = configDir.resolve("mobends").resolve("account.json");
        load();
    }

    /**
     * The Mo' Bends account signed in for the Minecraft profile that's running right now, if
     * any.
     */
    public static @Nullable Session getCurrent()
    {
        return sessions.get(currentMinecraftUuid());
    }

    public static void signIn(String displayName, @Nullable String token)
    {
        // Replaces any earlier session of this profile and saves at once.
        sessions.put(currentMinecraftUuid(), new Session(displayName, token));
        save();
    }

    /**
     * Forget the Mo' Bends session for the Minecraft profile that's running right now and
     * revoke its token on the server in the background.
     */
    public static void logOut() 
    {
        // A profile with no session gets neither a save nor a server call.
        Session session = sessions.remove(currentMinecraftUuid());
        if (session == null) return;

        // Saved before the revocation, so the local logout holds even when the server call fails.
        save();
        if (session.token() == null) return;

        ConnectionHelper.runInBackground("account", () ->
        {
            try
            {
                ConnectionHelper.sendAuthorized("DELETE", "/api/minecraft-link/session",
                            session.token(), Void.class);
            } catch (IOException e)
            {
                MoBends.LOGGER.warn("Couldn't revoke the Mo' Bends session: {}", e.toString());
            }
        });
    }

    /**
     * Rechecks the stored name against the server, which is what notices a rename. A rejected
     * token (401) logs the profile out instead.
     * {@code onChange} runs on the render thread only if something was actually changed.
     */
    public static void verify(Runnable onChange)
    {
        // Captured before going to the background, so the result is applied to the profile that
        // started the check.
        String minecraftUuid = currentMinecraftUuid();
        Session session = sessions.get(minecraftUuid);

        if (session == null || session.token() == null) return;
        
        ConnectionHelper.runInBackground("account", () ->
        {
            Session replacement;
            
            try
            {
                SessionResponse response = ConnectionHelper.sendAuthorized("GET", 
                        "/api/minecraft-link/session", session.token(), SessionResponse.class);
                String displayName = response != null && response.account != null
                    ? response.account.displayName : null;

                // A missing or unchanged name changes nothing, so onChange does not run.
                if (displayName == null || displayName.equals(session.displayName())) return;

                replacement = new Session(displayName, session.token());
            }
            catch (ApiErrorException e)
            {
                // Only a 401 drops the session; any other API error leaves it as it is.
                if (e.getStatus() != 401) 
                {
                    MoBends.LOGGER.warn("Couldn't check the Mo' Bends session: {}", e.toString());
                    return;
                }

                // A null replacement means the render thread removes the session.
                replacement = null;
            }
            catch (IOException | RuntimeException e)
            {
                MoBends.LOGGER.warn("Couldn't check the Mo' Bends session: {}", e.toString());
                return;
            }

            // Copied into a single-assignment variable so the lambda below can capture it.
            Session newSession = replacement;
            
            ConnectionHelper.onRenderThread(() ->
            {
                // Compares by identity: if signIn, logOut or another verify changed this entry in
                // the meantime, the stale result is dropped.
                if (sessions.get(minecraftUuid) != session) return;
                
                if (newSession == null) 
                {
                    sessions.remove(minecraftUuid);
                }
                else
                {
                    sessions.put(minecraftUuid, newSession);
                }

                save();
                onChange.run();
            });
        });
    }
    
    private static String currentMinecraftUuid()
    {
        UUID uuid = Minecraft.m_91087_().m_91094_().m_240411_();
        // For example, 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000.
        return uuid.toString().replace("-", "").toLowerCase(Locale.ROOT);
    }

    private static void load()
    {
        // A missing file leaves the map as it is.
        if (file == null || !Files.isRegularFile(file)) return;

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8))
        {
            AccountFile contents = GSON.fromJson(reader, AccountFile.class);

            // Cleared only after parsing succeeds, so a broken file keeps the sessions already in
            // memory.
            sessions.clear();
            if (contents != null && contents.sessions != null)
            {
                contents.sessions.forEach((uuid, session) -> 
                {
                    // Entries without a display name are skipped; a null token is kept.
                    if (uuid != null && session != null && session.displayName() != null)
                    {
                        sessions.put(uuid, session);
                    }
                });
            }
        }
        catch (IOException | JsonParseException e)
        {
            MoBends.LOGGER.warn("Couldn't read {}: {}", file, e.toString());
        }
    }

    private static void save()
    {
        if (file == null) return;

        AccountFile contents = new AccountFile();

        // A copy, so the written content is a snapshot of the map at this moment.
        contents.sessions = new HashMap<>(sessions);

        // For account.json this is account.json.tmp in the same directory, which keeps the move
        // within one directory.
        Path temporary = file.resolveSibling(file.getFileName() + ".tmp");
        try
        {
            Files.createDirectories(file.getParent());

            /*
             * Written to a temporary file first and then moved over the account file, so the
             * real file is never rewritten in place.
             */
            Files.deleteIfExists(temporary);
            // The earlier delete is needed because createFile throws when the file already exists.
            createPrivately(temporary);

            try (Writer writer = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8))
            {
                GSON.toJson(contents, writer);
            }

            try
            {
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            }
            catch (AtomicMoveNotSupportedException e)
            {
                // Falls back to a plain replacing move where the file system cannot move
                // atomically.
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        catch (IOException e)
        {
            // On failure the in-memory change stays, but the file keeps its previous content.
            MoBends.LOGGER.warn("Couldn't save {}: {}", file, e.toString());
        }
    }

    /**
     * Creates the file readable and writable by its owner only, since it carries the tokens.
     */
    private static void createPrivately(Path path) throws IOException
    {
        try
        {
            Files.createFile(path, PosixFilePermissions.asFileAttribute(
                PosixFilePermissions.fromString("rw-------")));
        }
        catch (UnsupportedOperationException e)
        {
            // Without POSIX attributes, the file is created normally; read and write are then
            // taken from everyone and given back to the owner only.
            Files.createFile(path);
            File asFile = path.toFile();

            asFile.setReadable(false, false);
            asFile.setReadable(true, true);
            asFile.setWritable(false, false);
            asFile.setWritable(true, true);
        }
    }

    /**
     * Gson shape of the file: an object whose sessions field maps UUID keys to sessions.
     */
    private static final class AccountFile
    {
        Map<String, Session> sessions;
    }

    /**
     * Gson shape of the session reply: an account object holding a displayName.
     */
    private static final class SessionResponse
    {
        Account account;
    }

    private static final class Account
    {
        String displayName;
    }

}
