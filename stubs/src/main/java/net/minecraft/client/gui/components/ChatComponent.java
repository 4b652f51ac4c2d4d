// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.ChatComponent.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Keeps every message and prints it. */
public class ChatComponent
{
    public final List<Component> messages = new ArrayList<>();

    /** addMessage */
    public void m_93785_(Component message)
    {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }
}
