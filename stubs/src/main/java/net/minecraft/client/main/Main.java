// Stand-in for Minecraft 1.20.1's net.minecraft.client.main.Main with Forge's launcher: starts the client with the mods.
package net.minecraft.client.main;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Runs standin.loader.Boot in one class loader over the class path and the folders and jars in gameDir/mods. */
public final class Main
{
    public static void main(String[] args) throws Exception
    {
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            urls.add(Path.of(entry).toUri().toURL());
        }
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir))
        {
            try (Stream<Path> mods = Files.list(modsDir))
            {
                for (Path mod : mods.sorted().toList())
                {
                    if (Files.isDirectory(mod) || mod.toString().endsWith(".jar"))
                    {
                        urls.add(mod.toUri().toURL());
                    }
                }
            }
        }
        URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("standin.loader.Boot").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] {"--gameDir", gameDir.toString()});
    }
}
