// Stand-in for the game's mouse and keyboard on screens: the stand-in client's screen commands.
package standin.client;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenCommands
{
    private static final Map<String, Integer> KEYS = Map.of("esc", GLFW.GLFW_KEY_ESCAPE, "enter", GLFW.GLFW_KEY_ENTER,
            "backspace", GLFW.GLFW_KEY_BACKSPACE, "tab", GLFW.GLFW_KEY_TAB);

    private static int mouseX = -1;
    private static int mouseY = -1;

    public static void register()
    {
        Console.register("screen", "- the open screen: its widgets and what it draws", (args, out) -> show(out));
        Console.register("click", "<x> <y> - left click at a point", (args, out) ->
                click(Integer.parseInt(args[1]), Integer.parseInt(args[2]), out));
        Console.register("clickw", "<label> - left click the first visible widget labelled so (or starting so)", (args, out) ->
        {
            String label = Console.rest(args);
            Optional<AbstractWidget> widget = widgets().stream().filter(w -> w.f_93624_ && text(w).equals(label)).findFirst()
                    .or(() -> widgets().stream().filter(w -> w.f_93624_ && text(w).startsWith(label)).findFirst());
            if (widget.isEmpty())
            {
                out.println("no visible widget labelled " + label);
                return;
            }
            AbstractWidget w = widget.get();
            click(w.m_252754_() + w.m_5711_() / 2, w.m_252907_() + w.m_93694_() / 2, out);
        });
        Console.register("type", "<text> - type characters", (args, out) -> act(out, () ->
        {
            boolean taken = false;
            for (char c : Console.rest(args).toCharArray())
            {
                taken |= screen().m_5534_(c, 0);
            }
            return taken;
        }));
        Console.register("key", "<esc|enter|backspace|tab|GLFW code> - press a key on the screen", (args, out) ->
        {
            int key = KEYS.containsKey(args[1]) ? KEYS.get(args[1]) : Integer.parseInt(args[1]);
            // The scancode and modifiers are always 0, and no key release follows. The game passes
            // the real scancode and the held modifiers from each key event.
            act(out, () -> screen().m_7933_(key, 0, 0));
        });
        Console.register("scroll", "<x> <y> <amount> - scroll the wheel at a point", (args, out) ->
        {
            mouseX = Integer.parseInt(args[1]);
            mouseY = Integer.parseInt(args[2]);
            // The amount goes to the screen as given, while the game first scales it by the
            // player's scroll sensitivity setting.
            act(out, () -> screen().m_6050_(mouseX, mouseY, Double.parseDouble(args[3])));
        });
        Console.register("close", "- close the open screen", (args, out) -> act(out, () ->
        {
            Minecraft.m_91087_().m_91152_(null);
            return true;
        }));
        Console.register("chat", "- the chat messages so far", (args, out) ->
                Minecraft.m_91087_().f_91065_.m_93076_().messages.forEach(message -> out.println("chat: " + message.getString())));
    }

    private static Screen screen()
    {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null)
        {
            throw new IllegalStateException("no screen is open");
        }
        return screen;
    }

    private static void click(int x, int y, PrintStream out)
    {
        mouseX = x;
        mouseY = y;
        act(out, () ->
        {
            Screen screen = screen();
            // Press and release reach the screen back to back in one call, and the release goes to
            // whatever screen is open after the press. The game delivers them as separate mouse
            // events when the button goes down and when it comes up.
            boolean taken = screen.m_6375_(x, y, 0);
            Screen now = Minecraft.m_91087_().f_91080_;
            if (now != null)
            {
                now.m_6348_(x, y, 0);
            }
            return taken;
        });
    }

    private static void act(PrintStream out, BooleanSupplier input)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen before = minecraft.f_91080_;
        List<String> widgetsBefore = describeWidgets();
        int sounds = minecraft.m_91106_().played.size();
        out.println(input.getAsBoolean() ? "taken" : "not taken");
        List<?> played = minecraft.m_91106_().played;
        played.subList(sounds, played.size()).forEach(sound -> out.println("sound: " + sound));
        if (minecraft.f_91080_ != before)
        {
            out.println("screen: " + name(before) + " -> " + name(minecraft.f_91080_));
            return;
        }
        for (String widget : describeWidgets())
        {
            if (!widgetsBefore.contains(widget))
            {
                out.println("changed: " + widget);
            }
        }
    }

    private static void show(PrintStream out)
    {
        Screen screen = Minecraft.m_91087_().f_91080_;
        out.println("screen: " + name(screen));
        if (screen == null)
        {
            return;
        }
        out.println("title: " + screen.getTitle().getString() + ", " + screen.f_96543_ + "x" + screen.f_96544_
                + (screen.m_7043_() ? ", pauses" : ""));
        describeWidgets().forEach(widget -> out.println("widget: " + widget));
        GuiGraphics graphics = new GuiGraphics();
        // The pointer is the last clicked or scrolled point, or -1,-1 before any, and the partial
        // tick is 0. The game passes the pointer's current position and the frame's partial tick.
        screen.renderWithTooltip(graphics, mouseX, mouseY, 0.0F);
        graphics.m_280262_();
        graphics.drawn().forEach(line -> out.println("drawn: " + line));
    }

    private static String name(Screen screen)
    {
        return screen == null ? "none" : screen.getClass().getName();
    }

    private static List<AbstractWidget> widgets()
    {
        return screen().m_6702_().stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast).toList();
    }

    private static String text(AbstractWidget widget)
    {
        return widget.m_6035_().getString();
    }

    private static List<String> describeWidgets()
    {
        Screen screen = Minecraft.m_91087_().f_91080_;
        List<String> lines = new ArrayList<>();
        if (screen == null)
        {
            return lines;
        }
        for (GuiEventListener child : screen.m_6702_())
        {
            StringBuilder line = new StringBuilder(child.getClass().getName().replaceAll(".*[.$]", ""));
            if (child instanceof AbstractWidget widget)
            {
                line.append(" \"").append(text(widget)).append("\" at ").append(widget.m_252754_()).append(',')
                        .append(widget.m_252907_()).append(' ').append(widget.m_5711_()).append('x').append(widget.m_93694_());
                if (widget instanceof CycleButton<?> cycle)
                {
                    line.append(" value=").append(cycle.m_168883_());
                }
                if (widget instanceof EditBox box)
                {
                    line.append(" value=\"").append(box.m_94155_()).append('"');
                }
                line.append(widget.f_93623_ ? "" : " inactive").append(widget.f_93624_ ? "" : " hidden");
            }
            line.append(child.m_93696_() ? " focused" : "");
            lines.add(line.toString());
        }
        return lines;
    }
}
