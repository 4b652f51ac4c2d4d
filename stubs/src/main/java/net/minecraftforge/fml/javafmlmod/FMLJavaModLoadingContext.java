// Stand-in for Forge 47's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (plain, for running the mod outside the game).
package net.minecraftforge.fml.javafmlmod;

import java.lang.reflect.Constructor;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;

/** What a mod's constructor gets: its event bus and a place for its extension points. */
public class FMLJavaModLoadingContext
{
    private static final ThreadLocal<FMLJavaModLoadingContext> CONSTRUCTING = new ThreadLocal<>();

    private final ModContainer container;

    private FMLJavaModLoadingContext(ModContainer container)
    {
        this.container = container;
    }

    /** Builds the @Mod class of a container, through its (FMLJavaModLoadingContext) or no-argument constructor. */
    public static Object construct(ModContainer container, Class<?> modClass) throws ReflectiveOperationException
    {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(container);
        CONSTRUCTING.set(context);
        try
        {
            for (Constructor<?> constructor : modClass.getConstructors())
            {
                if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0] == FMLJavaModLoadingContext.class)
                {
                    return constructor.newInstance(context);
                }
            }
            return modClass.getConstructor().newInstance();
        }
        finally
        {
            CONSTRUCTING.remove();
        }
    }

    /** The context of the mod being built on this thread. */
    public static FMLJavaModLoadingContext get()
    {
        return CONSTRUCTING.get();
    }

    public IEventBus getModEventBus()
    {
        return container.getEventBus();
    }

    public <T> void registerExtensionPoint(Class<T> type, Supplier<T> extension)
    {
        container.registerExtensionPoint(type, extension);
    }
}
