// Stand-in for Forge 47's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;

public class FMLJavaModLoadingContext
{
    private final ModContainer container;

    private FMLJavaModLoadingContext(ModContainer container)
    {
        this.container = container;
    }

    /** Builds the @Mod class of a container through its (FMLJavaModLoadingContext) constructor. */
    public static Object construct(ModContainer container, Class<?> modClass) throws ReflectiveOperationException
    {
        // Not in Forge's class: needs a public constructor taking this context, else
        // NoSuchMethodException.
        return modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(container));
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
