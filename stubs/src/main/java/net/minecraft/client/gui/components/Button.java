// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button (plain, for running the mod outside the game).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget that runs its action when clicked. */
public class Button extends AbstractWidget
{
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress)
    {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress)
    {
        return new Builder(message, onPress);
    }

    /** onPress */
    public void m_5691_()
    {
        onPress.onPress(this);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY)
    {
        m_5691_();
    }

    /** The button's action. */
    @FunctionalInterface
    public interface OnPress
    {
        void onPress(Button button);
    }

    /** Builds a button; 150x20 at 0,0 unless bounds are given. */
    public static class Builder
    {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress)
        {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_()
        {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
