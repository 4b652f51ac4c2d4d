// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.CycleButton.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget
{
    private final Component name;
    private final Builder<T> builder;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange)
    {
        super(x, y, width, height, name);
        this.name = name;
        this.builder = builder;
        this.onValueChange = onValueChange;
        index = builder.values.indexOf(builder.initial);
        show();
    }

    /** onOffBuilder */
    public static Builder<Boolean> m_168916_(boolean initial)
    {
        return new Builder<>(List.of(true, false), value -> Component.m_237115_(value ? "options.on" : "options.off"), initial);
    }

    /** getValue */
    public T m_168883_()
    {
        return builder.values.get(index);
    }

    private void show()
    {
        m_93666_(Component.m_237110_("options.generic_value", name, builder.valueText.apply(m_168883_())));
        m_257544_(builder.tooltip == null ? null : builder.tooltip.apply(m_168883_()));
    }

    @Override
    public void m_5716_(double mouseX, double mouseY)
    {
        // Always steps forward; Minecraft steps back when Shift is held.
        index = (index + 1) % builder.values.size();
        show();
        onValueChange.onValueChange(this, m_168883_());
    }

    public interface OnValueChange<T>
    {
        void onValueChange(CycleButton<T> button, T value);
    }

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
