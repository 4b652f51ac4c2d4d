package calnolor.mobends.core;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.client.definition.DefinedModel;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.connection.MoBendsAccount;
import calnolor.mobends.core.network.ServerRulesPayload;
import calnolor.mobends.core.supporters.SupporterContent;
import calnolor.mobends.core.types.EntityTypeRegistry;
import calnolor.mobends.core.util.ErrorReporter;
import calnolor.mobends.platform.Platform;

import javax.annotation.Nullable;

/**
 * The client side: set-up, the animation reload and the rules of the server it's connected to.
 */
public final class CoreClient
{
    @Nullable
    private static ServerRulesPayload serverRules;

    private CoreClient()
    {
    }

    /**
     * Reads the client config and the account file and starts fetching the accessory catalogue; the key mapping
     * comes with the options load (OptionsMixin), the animations with the first resource reload (MinecraftMixin).
     */
    public static void setUp()
    {
        ClientConfig.INSTANCE.load(Platform.INSTANCE.configDir());
        MoBendsAccount.init(Platform.INSTANCE.configDir());
        SupporterContent.fetchAccessoryDetails();
    }

    /** Drops the built models and definitions and their reported errors, and rebuilds the types from the packs. */
    public static void reloadAnimation()
    {
        DefinedModel.clearCache();
        DefinedEntities.clearCache();
        ErrorReporter.forget("mobends.");
        EntityTypeRegistry.INSTANCE.reload();
    }

    /** The rules of the server the client is connected to, or null when it sent none. */
    @Nullable
    public static ServerRulesPayload serverRules()
    {
        return serverRules;
    }

    /** Keeps the rules a server sent; null forgets them. Main thread only. */
    public static void setServerRules(@Nullable ServerRulesPayload rules)
    {
        serverRules = rules;
    }
}
