// Stand-in for Minecraft's ResourceManager (not the real interface): the data files of every namespace, read from the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads data straight from the directories and jars on the classpath, with no pack list and so no
 * pack order. Where two classpath entries hold the same file, the first one found is kept, while
 * in Minecraft a pack placed higher overrides a lower one. Classpath URLs other than file and jar
 * are skipped.
 */
public interface ResourceManager {
    /** Text of every data/<namespace>/<folder>/<path><suffix> file, keyed <namespace>:<path>. */
    Map<ResourceLocation, String> readData(String folder, String suffix);

    /** The resource manager over the classpath (every directory and jar on it). */
    static ResourceManager classpath() {
        return (folder, suffix) -> readClasspath("data", folder, suffix);
    }

    /**
     * Text of every <root>/<namespace>/<folder>/<path><suffix> file on the classpath, keyed <namespace>:<path>
     * and sorted by key; where two classpath entries hold the same file, the first one wins.
     */
    static Map<ResourceLocation, String> readClasspath(String root, String folder, String suffix) {
        Map<ResourceLocation, String> files = new TreeMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ResourceManager.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources(root))) {
                if (url.getProtocol().equals("file")) {
                    try (Stream<Path> namespaces = Files.list(Paths.get(url.toURI()))) {
                        for (Path ns : (Iterable<Path>) namespaces::iterator) {
                            Path dir = ns.resolve(folder);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> walk = Files.walk(dir)) {
                                for (Path file : (Iterable<Path>) walk::iterator) {
                                    String rel = dir.relativize(file).toString().replace('\\', '/');
                                    if (Files.isRegularFile(file) && rel.endsWith(suffix)) {
                                        add(files, ns.getFileName() + ":" + rel.substring(0, rel.length() - suffix.length()), Files.newInputStream(file));
                                    }
                                }
                            }
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String[] parts = entry.getName().split("/", 4);
                        if (!entry.isDirectory() && parts.length == 4 && parts[0].equals(root) && parts[2].equals(folder) && parts[3].endsWith(suffix)) {
                            add(files, parts[1] + ":" + parts[3].substring(0, parts[3].length() - suffix.length()), jar.getInputStream(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    private static void add(Map<ResourceLocation, String> files, String id, InputStream in) throws IOException {
        try (in) {
            ResourceLocation key = ResourceLocation.m_135820_(id);
            if (key != null && !files.containsKey(key)) files.put(key, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
