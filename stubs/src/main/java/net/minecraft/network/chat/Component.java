// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;

public interface Component extends FormattedText
{
    /** literal */
    static MutableComponent m_237113_(String text)
    {
        return new MutableComponent(() -> text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key)
    {
        return m_237110_(key);
    }

    /** translatable */
    static MutableComponent m_237110_(String key, Object... args)
    {
        return new MutableComponent(() -> MutableComponent.format(Language.m_128107_().m_6834_(key), args));
    }

    /** keybind */
    static MutableComponent m_237117_(String mappingName)
    {
        return new MutableComponent(() -> KeyMapping.keyName(mappingName));
    }
}
