// Stand-in for Forge's mod loading (the host program): finds the class folders that hold META-INF/mods.toml and
// constructs each @Mod class in them once.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ModLoader {
    private static final String MOD_DESCRIPTOR = "L" + Mod.class.getName().replace('.', '/') + ";";
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void loadMods(Path gameDir) throws Exception {
        if (loaded) return;
        loaded = true;
        FMLPaths.setGameDir(gameDir);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            // Only mods in class folders are found here, because jar URLs are skipped, whereas
            // Forge also loads mods packed in jar files.
            if (!"file".equals(url.getProtocol())) continue;
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path file : classes) {
                // Like Forge, read the class file for the annotation before loading the class.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD_DESCRIPTOR)) continue;
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> modClass = Class.forName(name.substring(0, name.length() - ".class".length()), true, loader);
                if (modClass.isAnnotationPresent(Mod.class)) modClass.getConstructor().newInstance();
            }
        }
    }
}
