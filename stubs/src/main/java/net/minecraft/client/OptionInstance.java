// Stand-in for Minecraft 1.20.1's net.minecraft.client.OptionInstance.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.Tooltip;

/**
 * Unlike Minecraft's OptionInstance<T>, this stub takes no type parameter and holds no option
 * value.
 */
public final class OptionInstance
{
    public interface TooltipSupplier<T>
    {
        @Nullable
        Tooltip apply(T value);
    }
}
