// Stand-in for Forge's mod loader (not the real class): constructs a @Mod class and registers its @Mod.EventBusSubscriber classes on their buses.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class ModLoader {
    /** Constructs the @Mod class (its constructor reaches the mod bus through FMLJavaModLoadingContext), then registers its subscribers. */
    public static Object constructMod(Class<?> modClass) {
        Object mod;
        try {
            mod = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modClass.getName(), e);
        }
        registerEventBusSubscribers(modClass);
        return mod;
    }

    /**
     * Finds the classes in the @Mod class's package tree that carry @Mod.EventBusSubscriber for this mod id
     * (or none) and registers each on the bus it names, if its sides include this one.
     */
    public static void registerEventBusSubscribers(Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        for (Class<?> candidate : classesBeside(modClass)) {
            Mod.EventBusSubscriber sub = candidate.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            sub.bus().bus().register(candidate);
        }
    }

    /** Every class under the package of the given class, loaded without running its static initialisers. */
    private static List<Class<?>> classesBeside(Class<?> anchor) {
        String pkgPath = anchor.getPackageName().replace('.', '/');
        List<Class<?>> found = new ArrayList<>();
        try {
            Path root = Path.of(anchor.getProtectionDomain().getCodeSource().getLocation().toURI());
            FileSystem jarFs = null;
            if (Files.isRegularFile(root)) {
                jarFs = FileSystems.newFileSystem(root);
                root = jarFs.getPath("/");
            }
            Path pkgDir = root.resolve(pkgPath);
            List<String> names = new ArrayList<>();
            try (Stream<Path> files = Files.walk(pkgDir)) {
                Path base = root;
                files.filter(p -> p.toString().endsWith(".class")).sorted().forEach(p -> {
                    String rel = base.relativize(p).toString().replace('\\', '/');
                    names.add(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
                });
            }
            for (String name : names) {
                found.add(Class.forName(name, false, anchor.getClassLoader()));
            }
            if (jarFs != null) jarFs.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
