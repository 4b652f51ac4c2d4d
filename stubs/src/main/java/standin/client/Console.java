// Stand-in for the game's window and input: the typed commands the stand-in client takes on standard input.
package standin.client;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public final class Console
{
    public interface Handler
    {
        void run(String[] args, PrintStream out) throws Exception;
    }

    private record Command(String usage, Handler handler) {}

    private static final Map<String, Command> COMMANDS = new TreeMap<>();

    public static void register(String name, String usage, Handler handler)
    {
        COMMANDS.put(name, new Command(usage, handler));
    }

    public static void execute(String line, PrintStream out)
    {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#"))
        {
            return;
        }
        String[] args = trimmed.split("\\s+");
        Command command = COMMANDS.get(args[0]);
        if (command == null)
        {
            out.println("unknown command: " + args[0] + " (try help)");
            return;
        }
        try
        {
            command.handler.run(args, out);
        }
        catch (Exception e)
        {
            out.println("error: " + e);
        }
    }

    public static void help(PrintStream out)
    {
        COMMANDS.forEach((name, command) -> out.println(name + " " + command.usage));
    }

    public static String rest(String[] args)
    {
        return String.join(" ", Arrays.copyOfRange(args, 1, args.length));
    }
}
