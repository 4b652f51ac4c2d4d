package calnolor.mobends;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.addon.Addons;
import calnolor.mobends.core.network.ServerRulesPayload;
import calnolor.mobends.platform.Platform;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The start of the mod on both sides; touches no client class on a dedicated server.
 */
public final class MoBends
{
    public static final Logger LOGGER = LoggerFactory.getLogger("Mo' Bends");

    private MoBends()
    {
    }

    /**
     * Builds the addons and registers the server-rules channel (handled on a client only); a hosting side sends its
     * rules to each player who joins.
     */
    public static void init()
    {
        Platform.INSTANCE.findAddons(Addons::register);

        // The platform hands the payload over on the main thread.
        Platform.INSTANCE.registerServerRules(Platform.INSTANCE.isClient() ? CoreClient::setServerRules : null);

        MinecraftForge.EVENT_BUS.addListener(MoBends::onPlayerLoggedIn);
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
        {
            Platform.INSTANCE.sendToPlayer(player, new ServerRulesPayload(readServerRules()));
        }
    }

    /** The JSON object in {@code <config dir>/mobends/server-rules.json}, read on every join; else {@code {}}. */
    private static String readServerRules()
    {
        Path file = Platform.INSTANCE.configDir().resolve("mobends").resolve("server-rules.json");
        if (!Files.isRegularFile(file))
        {
            return "{}";
        }

        try
        {
            JsonElement rules = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            if (rules.isJsonObject())
            {
                return rules.toString();
            }
            LOGGER.warn("{} holds no JSON object, so no rules are sent", file);
        }
        catch (IOException | JsonParseException e)
        {
            LOGGER.warn("Couldn't read {}: {}", file, e.toString());
        }
        return "{}";
    }
}
