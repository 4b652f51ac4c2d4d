package calnolor.mobends.core;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.client.definition.DefinedModel;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.connection.MoBendsAccount;
import calnolor.mobends.core.network.ServerRulesPayload;
import calnolor.mobends.core.types.EntityTypeRegistry;
import calnolor.mobends.core.util.ErrorReporter;
import calnolor.mobends.platform.Platform;

import javax.annotation.Nullable;

/**
 * The client side of the mod: its set-up, the animation reload and the rules of the server
 * it's connected to.
 */
public final class CoreClient
{
    /**
     * Kept from the server's payload until the client leaves it.
     */
    @Nullable
    private static ServerRulesPayload serverRules;

    private CoreClient()
    {
    }

    /**
     * Reads the client config and the account file. The key mapping comes in through the options
     * load (OptionsMixin), the animations through the first resource reload (MinecraftMixin).
     */
    public static void setUp()
    {
        ClientConfig.INSTANCE.load(Platform.INSTANCE.configDir());
        MoBendsAccount.init(Platform.INSTANCE.configDir());
    }

    /**
     * Drops every built model and definition, lets load errors be shown again, and rebuilds the
     * animation types from the resource packs.
     */
    public static void reloadAnimation()
    {
        DefinedModel.clearCache();
        DefinedEntities.clearCache();
        ErrorReporter.forget("mobends.");
        EntityTypeRegistry.INSTANCE.reload();
    }

    /**
     * The rules of the server the client is connected to, or null when it sent none.
     */
    @Nullable
    public static ServerRulesPayload serverRules()
    {
        return serverRules;
    }

    /**
     * Keeps the rules a server sent; null forgets them when the client leaves. Main thread only.
     */
    public static void setServerRules(@Nullable ServerRulesPayload rules)
    {
        serverRules = rules;
    }
}
