// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (plain, for running the mod outside the game).
package net.minecraft.network.chat;

import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;

/** A piece of chat/GUI text. Translations and key names are resolved each time the text is read. */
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

    /** translatable with arguments: %s takes the next argument, %1$s a numbered one, %% is a percent sign */
    static MutableComponent m_237110_(String key, Object... args)
    {
        return new MutableComponent(() -> MutableComponent.format(Language.m_128107_().m_6834_(key), args));
    }

    /** keybind: the name of the key the mapping is bound to */
    static MutableComponent m_237117_(String mappingName)
    {
        return new MutableComponent(() -> KeyMapping.keyName(mappingName));
    }
}
