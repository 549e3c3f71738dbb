// A stand-in for the game's mod loader: only what the mod uses.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A config file that a player edits: keys grouped by category, each with its comment above it,
 * written as "S:key=value", "I:key=10", "B:key=true", or a list between "<" and ">", one value a line.
 */
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();

    /**
     * Unlike Forge's Configuration, whose constructor loads the file at once, this constructor
     * only keeps the file, so load must be called before any get sees the player's values.
     */
    public Configuration(File file) {
        this.file = file;
    }

    /**
     * Reads the file when it exists.
     */
    public void load() {
        if (!file.exists()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Property> category = null;
        String key = null;
        List<String> list = null;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            } else if (list != null && !line.equals(">")) {
                list.add(line);
            } else if (list != null) {
                put(category, key, true, list.toArray(new String[0]));
                list = null;
            } else if (line.endsWith("{")) {
                category = categories.computeIfAbsent(line.replace("{", "").trim(), name -> new LinkedHashMap<>());
            } else if (line.endsWith("<")) {
                key = line.replace("<", "").trim();
                list = new ArrayList<>();
            } else if (line.contains("=")) {
                String[] keyValue = line.split("=", 2);
                put(category, keyValue[0], false, new String[] {keyValue[1]});
            }
        }
    }

    private static void put(Map<String, Property> category, String typedKey, boolean isList, String[] values) {
        category.put(typedKey.substring(typedKey.indexOf(':') + 1), new Property(typedKey.charAt(0), null, isList, values, values));
    }

    public Property get(String category, String key, String defaultValue, String comment) {
        return get(category, key, 'S', comment, false, defaultValue);
    }

    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, 'I', comment, false, String.valueOf(defaultValue));
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, 'B', comment, false, String.valueOf(defaultValue));
    }

    public Property get(String category, String key, String[] defaultValues, String comment) {
        return get(category, key, 'S', comment, true, defaultValues);
    }

    /**
     * The value that the file holds, or for a key that it lacks, the default, which save then writes.
     */
    private Property get(String category, String key, char type, String comment, boolean isList, String... defaults) {
        Map<String, Property> properties = categories.computeIfAbsent(category, name -> new LinkedHashMap<>());
        Property loaded = properties.get(key);
        Property property = new Property(type, comment, isList, defaults, loaded != null ? loaded.values : defaults);
        properties.put(key, property);
        return property;
    }

    /**
     * Writes every key, grouped by category, and makes the config folder when absent.
     */
    public void save() {
        StringBuilder out = new StringBuilder();
        categories.forEach((category, properties) -> {
            out.append(category).append(" {\n");
            properties.forEach((key, property) -> {
                if (property.comment != null) out.append("    # ").append(property.comment).append('\n');
                out.append("    ").append(property.type).append(':').append(key);
                if (property.isList) {
                    out.append(" <\n");
                    for (String value : property.values) out.append("        ").append(value).append('\n');
                    out.append("     >\n");
                } else {
                    out.append('=').append(property.values[0]).append('\n');
                }
                out.append('\n');
            });
            out.append("}\n");
        });
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
