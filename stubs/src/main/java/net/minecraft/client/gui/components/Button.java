// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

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

    @Override
    public void m_5716_(double mouseX, double mouseY)
    {
        onPress.onPress(this);
    }

    public interface OnPress
    {
        void onPress(Button button);
    }

    public static class Builder
    {
        private final Component message;
        private final OnPress onPress;
        /**
         * Unset bounds stay zero, so the button is 0x0 at 0,0; Minecraft's builder defaults to 150
         * by 20.
         */
        private int x, y, width, height;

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
