// Stand-in for Forge's mod loading, once a game: for each META-INF/mods.toml in a class folder it
// applies the mixin configs that the manifest beside it names and constructs the @Mod class of
// each mod id, then posts the common setup event on the mod bus.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.MixinApplier;

public final class ModLoader {
    private static boolean loaded;

    public static synchronized void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path tomlFile = Path.of(modsToml.toURI());
            Path root = tomlFile.getParent().getParent();
            Path manifest = root.resolve("META-INF/MANIFEST.MF");
            if (Files.exists(manifest)) {
                try (InputStream in = Files.newInputStream(manifest)) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    for (String config : configs == null ? new String[0] : configs.split(",")) {
                        MixinApplier.apply(config.strip(), loader);
                    }
                }
            }
            Config toml;
            try (Reader reader = Files.newBufferedReader(tomlFile)) {
                toml = new TomlParser().parse(reader);
            }
            for (Config mod : toml.<List<Config>>get("mods")) {
                construct(root, mod.get("modId"), loader);
            }
        }
        // Only common setup is posted; Forge also posts client setup and other lifecycle events.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    private static void construct(Path root, String modId, ClassLoader loader) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    type.getDeclaredConstructor().newInstance();
                    return;
                }
            }
        }
        throw new IllegalStateException("No @Mod class for mod id " + modId + " in " + root);
    }
}
