// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component
{
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final Supplier<String> contents;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(Supplier<String> contents)
    {
        this.contents = contents;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting formatting)
    {
        // Ignores the formatting and returns the same component; the game's adds the formatting to
        // this component's style.
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling)
    {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString()
    {
        StringBuilder text = new StringBuilder(contents.get());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString()
    {
        return getString();
    }

    static String format(String pattern, Object[] args)
    {
        Matcher matcher = ARGUMENT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find())
        {
            String value = "%";
            if (matcher.group(2).equals("s"))
            {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length)
                {
                    return pattern;
                }
                value = args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
