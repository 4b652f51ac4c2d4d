// Stand-in for Forge's mod loader and the game's launch: finds the mod files, builds the mods and starts the client.
package standin.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.ElementType;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import standin.client.Console;
import standin.client.GameCommands;
import standin.client.ScreenCommands;
import standin.client.WorldCommands;

public final class Boot
{
    private static final Type MOD = Type.getType(Mod.class);

    private static Minecraft minecraft;

    public static synchronized Minecraft start(Path gameDir) throws IOException
    {
        if (minecraft != null)
        {
            return minecraft;
        }
        FMLPaths.loadAbsolutePaths(gameDir);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());

        ClassLoader loader = Boot.class.getClassLoader();
        List<ModFileInfo> files = new ArrayList<>();
        List<ModFileScanData> scans = new ArrayList<>();
        List<ModContainer> mods = new ArrayList<>();
        // Mod files are taken from each mods.toml on the class path, in the order the class loader
        // lists them, with none of the dependency sorting that Forge's loader applies.
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml")))
        {
            Path file = modFileOf(url);
            Path root = rootOf(file);
            ModsToml toml = ModsToml.read(root.resolve("META-INF/mods.toml"));
            ModFileInfo info = new ModFileInfo(file, toml.mods());
            files.add(info);
            scans.add(scan(root, info));
            toml.mods().forEach(mod -> mods.add(new ModContainer(mod)));
        }
        LoadingModList.of(files);
        ModList.of(scans, mods);

        // The session is a fixed offline user named Player; a real launch passes in the signed-in
        // account.
        User user = new User("Player", UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()));
        minecraft = new Minecraft(gameDir, user, mc -> construct(scans, mods, loader));
        minecraft.reloadResources();
        post(mods, new FMLCommonSetupEvent());
        post(mods, new FMLClientSetupEvent());
        // The event carries only the player renderers: the mod adds layers to those alone.
        post(mods, new EntityRenderersEvent.AddLayers(minecraft.m_91290_().getSkinMap()));
        return minecraft;
    }

    public static void main(String[] args) throws IOException
    {
        start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        ScreenCommands.register();
        WorldCommands.register();
        GameCommands.register();
        System.out.println("ready (type help)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; GameCommands.running() && (line = in.readLine()) != null; )
        {
            Console.execute(line, System.out);
            System.out.flush();
        }
        System.exit(0);
    }

    private static void post(List<ModContainer> mods, Event event)
    {
        mods.forEach(mod -> mod.getEventBus().post(event));
    }

    private static void construct(List<ModFileScanData> scans, List<ModContainer> mods, ClassLoader loader)
    {
        for (ModFileScanData scan : scans)
        {
            for (ModFileScanData.AnnotationData annotation : scan.getAnnotations())
            {
                if (!annotation.annotationType().equals(MOD))
                {
                    continue;
                }
                try
                {
                    Class<?> modClass = Class.forName(annotation.clazz().getClassName(), true, loader);
                    String modId = modClass.getAnnotation(Mod.class).value();
                    ModContainer container = mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst()
                            .orElseThrow(() -> new IllegalStateException("@Mod(\"" + modId + "\") is not in its mods.toml"));
                    FMLJavaModLoadingContext.construct(container, modClass);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Couldn't build the mod class " + annotation.clazz().getClassName(), e);
                }
            }
        }
    }

    private static ModFileScanData scan(Path root, ModFileInfo info) throws IOException
    {
        ModFileScanData scan = new ModFileScanData(info);
        try (Stream<Path> classes = Files.walk(root))
        {
            for (Path file : classes.filter(f -> f.toString().endsWith(".class")).toList())
            {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9)
                {
                    private Type type;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces)
                    {
                        type = Type.getObjectType(name);
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible)
                    {
                        // Every class-level annotation is recorded with TYPE as its target, and
                        // field and method annotations are never visited, whereas Forge's scan
                        // records those too.
                        scan.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), ElementType.TYPE, type));
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
        return scan;
    }

    private static Path modFileOf(URL modsToml) throws IOException
    {
        try
        {
            if (modsToml.getProtocol().equals("jar"))
            {
                return Path.of(((JarURLConnection) modsToml.openConnection()).getJarFileURL().toURI());
            }
            return Path.of(modsToml.toURI()).getParent().getParent();
        }
        catch (URISyntaxException e)
        {
            throw new IOException(e);
        }
    }

    private static Path rootOf(Path file) throws IOException
    {
        if (Files.isDirectory(file))
        {
            return file;
        }
        FileSystem jar = FileSystems.newFileSystem(file);
        return jar.getPath("/");
    }
}
