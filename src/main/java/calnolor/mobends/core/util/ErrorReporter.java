package calnolor.mobends.core.util;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Rather than to let information about errors just be printed in the log file, this makes sure
 * that players will be at least aware of these errors, by showing them in the chat.
 */
public final class ErrorReporter
{
    /**
     * Keys of the errors that were already shown to the player.
     */
    private static final Set<String> SHOWN = new HashSet<>();
    /**
     * Also guarded by the lock on SHOWN. The insertion order means messages go out in the order
     * they were first reported.
     */
    private static final Map<String, String> PENDING = new LinkedHashMap<>();

    private ErrorReporter()
    {
    }

    /**
     * Queues a message to be delivered at the next {@link #flush}, unless one under the same key was
     * already shown or is still pending.
     */
    public static void report(String key, String message)
    {
        synchronized (SHOWN)
        {
            if (!SHOWN.contains(key))
            {
                // putIfAbsent keeps the first message reported under a key and drops later ones.
                PENDING.putIfAbsent(key, message);
            }
        }
    }

    /**
     * Errors are shown once each. This lets the ones whose keys start with the prefix be reported
     * and shown again, and drops those of them still pending.
     */
    public static void forget(String prefix)
    {
        synchronized (SHOWN)
        {
            SHOWN.removeIf(key -> key.startsWith(prefix));
            PENDING.keySet().removeIf(key -> key.startsWith(prefix));
        }
    }

    /**
     * Sends whatever is pending to the player, in one message each. While there's no player to send
     * it to, it waits for a later call.
     */
    public static void flush()
    {
        Minecraft minecraft = Minecraft.m_91087_();
        // Returning before touching PENDING keeps its messages for a later call.
        if (minecraft.f_91074_ == null)
        {
            return;
        }

        Map<String, String> due;
        synchronized (SHOWN)
        {
            if (PENDING.isEmpty())
            {
                return;
            }

            due = new LinkedHashMap<>(PENDING);
            PENDING.clear();
            // Keys count as shown as soon as they're taken, so a report with the same key made
            // during sending is ignored.
            SHOWN.addAll(due.keySet());
        }

        // Messages are sent outside the lock, so reports from other threads aren't blocked
        // meanwhile.
        for (String message : due.values())
        {
            tell(minecraft, Component.m_237113_("[Mo' Bends] ")
                    .m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(Component.m_237113_(message).m_130940_(ChatFormatting.WHITE)));
        }
    }

    private static void tell(Minecraft minecraft, Component message)
    {
        minecraft.f_91065_.m_93076_().m_93785_(message);
    }
}
