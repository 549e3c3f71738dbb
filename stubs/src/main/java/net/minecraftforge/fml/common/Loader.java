// A stand-in for the game's mod loader: only what the mod uses.
package net.minecraftforge.fml.common;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The game folder and the installed mods: each jar in its mods folder, read from that jar's mcmod.info.
 */
public class Loader {
    private static Loader instance;

    private final File minecraftDir;
    private final ImmutableList<ModContainer> mods;

    private Loader(File minecraftDir) throws IOException {
        this.minecraftDir = minecraftDir;
        ImmutableList.Builder<ModContainer> mods = ImmutableList.builder();
        for (File jar : modJars(minecraftDir)) {
            try (ZipFile zip = new ZipFile(jar)) {
                ZipEntry info = zip.getEntry("mcmod.info");
                if (info == null) continue;
                try (Reader reader = new InputStreamReader(zip.getInputStream(info), StandardCharsets.UTF_8)) {
                    for (ModMetadata metadata : new Gson().fromJson(reader, ModMetadata[].class)) {
                        mods.add(new ModContainer(metadata));
                    }
                }
            }
        }
        this.mods = mods.build();
    }

    /**
     * Starts the loader on a game folder; instance() answers it from then on.
     */
    static void start(File minecraftDir) throws IOException {
        instance = new Loader(minecraftDir);
    }

    /**
     * The jars in the game folder's mods folder, in the order of their names.
     */
    static File[] modJars(File minecraftDir) {
        File[] jars = new File(minecraftDir, "mods").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return new File[0];
        Arrays.sort(jars);
        return jars;
    }

    public static Loader instance() {
        return instance;
    }

    public ImmutableList<ModContainer> getModList() {
        return mods;
    }
}
