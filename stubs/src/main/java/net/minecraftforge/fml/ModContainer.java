// Stand-in for Forge 47's net.minecraftforge.fml.ModContainer.
package net.minecraftforge.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Concrete here and carrying its own event bus, unlike Forge, where ModContainer is abstract and
 * its subclasses supply the rest.
 */
public class ModContainer
{
    private final IModInfo info;
    private final IEventBus eventBus = new EventBus();
    private final Map<Class<?>, Supplier<?>> extensions = new ConcurrentHashMap<>();

    public ModContainer(IModInfo info)
    {
        this.info = info;
    }

    public String getModId()
    {
        return info.getModId();
    }

    public IModInfo getModInfo()
    {
        return info;
    }

    public IEventBus getEventBus()
    {
        return eventBus;
    }

    public <T> void registerExtensionPoint(Class<T> type, Supplier<T> extension)
    {
        extensions.put(type, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> type)
    {
        return Optional.ofNullable(extensions.get(type)).map(supplier -> type.cast(supplier.get()));
    }
}
