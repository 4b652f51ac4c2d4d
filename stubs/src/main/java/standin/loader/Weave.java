// Stand-in for the loader's Mixin transformer: applies the mod's mixins to the compiled classes at build time.
package standin.loader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import com.llamalad7.mixinextras.utils.ClassGenUtils;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Run after compiling on args[0], the classes folder; a folder already woven (@MixinMerged found) is left as it is. */
public final class Weave
{
    // Built from the class, so this file's own constants don't hold the descriptor.
    private static final String WOVEN_MARK = Type.getDescriptor(MixinMerged.class);

    public static void main(String[] args) throws IOException
    {
        Path root = Path.of(args[0]);
        Map<String, byte[]> classes = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(root))
        {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList())
            {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.put(name.substring(0, name.length() - 6), Files.readAllBytes(file));
            }
        }
        if (classes.values().stream().anyMatch(bytes -> new String(bytes, StandardCharsets.ISO_8859_1).contains(WOVEN_MARK)))
        {
            System.out.println("[weave] already woven, skipped");
            return;
        }

        MixinBootstrap.init();
        ModsToml.read(root.resolve("META-INF/mods.toml")).mixinConfigs().forEach(Mixins::addConfiguration);
        List<String> mixinPackages = Mixins.getConfigs().stream().map(config -> config.getConfig().getMixinPackage()).toList();
        // The side is fixed to client here, where a running loader reports the side it launched
        // on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.factory.createTransformer();
        MixinExtrasBootstrap.init();

        // Targets first; of the mixin packages only the accessor interfaces, which ship.
        Map<String, byte[]> woven = new LinkedHashMap<>();
        for (boolean mixinPass : new boolean[] {false, true})
        {
            classes.forEach((name, bytes) -> {
                boolean mixin = mixinPackages.stream().anyMatch(name::startsWith);
                boolean isInterface = (new ClassReader(bytes).getAccess() & Opcodes.ACC_INTERFACE) != 0;
                if (mixin == mixinPass && (!mixin || isInterface))
                {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    if (out != bytes)
                    {
                        woven.put(name, mixin ? unsynthetic(out) : out);
                    }
                }
            });
        }

        Set<String> referenced = new HashSet<>();
        Remapper collect = new Remapper()
        {
            @Override
            public String map(String internalName)
            {
                referenced.add(internalName);
                return internalName;
            }
        };
        woven.values().forEach(bytes -> new ClassReader(bytes).accept(new ClassRemapper(new ClassVisitor(Opcodes.ASM9) {}, collect), 0));
        Map<String, byte[]> written = new LinkedHashMap<>(woven);
        for (String ref : referenced)
        {
            if (transformer.getExtensions().getSyntheticClassRegistry().findSyntheticClass(ref) != null)
            {
                written.put(ref.replace('/', '.'), transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ref.replace('/', '.')));
            }
        }
        ClassGenUtils.getDefinitions().forEach((name, bytes) -> written.put(name.replace('/', '.'), bytes));
        for (Map.Entry<String, byte[]> entry : written.entrySet())
        {
            Path file = root.resolve(entry.getKey().replace('.', '/') + ".class");
            Files.createDirectories(file.getParent());
            // Woven bytes overwrite the compiled class files on disk, whereas Forge's loader
            // transforms each class in memory as it is loaded.
            Files.write(file, entry.getValue());
        }
        System.out.println("[weave] " + woven.size() + " classes woven, " + (written.size() - woven.size()) + " synthetic classes written");
    }

    /** Mixin marks rewritten accessor methods synthetic, which javac (compiling the tests) can't call. */
    private static byte[] unsynthetic(byte[] accessor)
    {
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(accessor).accept(new ClassVisitor(Opcodes.ASM9, writer)
        {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions)
            {
                return super.visitMethod(access & ~Opcodes.ACC_SYNTHETIC, name, descriptor, signature, exceptions);
            }
        }, 0);
        return writer.toByteArray();
    }
}
