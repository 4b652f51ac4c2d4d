// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.CycleButton (plain, for running the mod outside the game).
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

/** A button showing "name: value"; each click moves to the next value and reports it. */
public class CycleButton<T> extends AbstractWidget
{
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueText;
    @Nullable
    private final OptionInstance.TooltipSupplier<T> tooltip;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange)
    {
        super(x, y, width, height, name);
        this.name = name;
        this.values = builder.values;
        this.valueText = builder.valueText;
        this.tooltip = builder.tooltip;
        this.onValueChange = onValueChange;
        this.index = values.indexOf(builder.initial);
        show();
    }

    /** onOffBuilder: true and false, shown as ON and OFF */
    public static Builder<Boolean> m_168916_(boolean initial)
    {
        return new Builder<>(List.of(true, false), value -> Component.m_237115_(value ? "options.on" : "options.off"), initial);
    }

    /** getValue */
    public T m_168883_()
    {
        return values.get(index);
    }

    private void show()
    {
        m_93666_(Component.m_237110_("options.generic_value", name, valueText.apply(m_168883_())));
        m_257544_(tooltip == null ? null : tooltip.apply(m_168883_()));
    }

    @Override
    public void m_5716_(double mouseX, double mouseY)
    {
        index = (index + 1) % values.size();
        show();
        onValueChange.onValueChange(this, m_168883_());
    }

    /** Called with the new value after each click. */
    @FunctionalInterface
    public interface OnValueChange<T>
    {
        void onValueChange(CycleButton<T> button, T value);
    }

    /** Builds a cycle button over fixed values. */
    public static class Builder<T>
    {
        private final List<T> values;
        private final Function<T, Component> valueText;
        private final T initial;
        @Nullable
        private OptionInstance.TooltipSupplier<T> tooltip;

        private Builder(List<T> values, Function<T, Component> valueText, T initial)
        {
            this.values = values;
            this.valueText = valueText;
            this.initial = initial;
        }

        /** withTooltip */
        public Builder<T> m_232498_(OptionInstance.TooltipSupplier<T> tooltip)
        {
            this.tooltip = tooltip;
            return this;
        }

        /** create */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange)
        {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
