// A stand-in for the game's mod loader: only what the mod uses.
package net.minecraftforge.common.config;

import com.google.common.primitives.Ints;

/**
 * One key of a config file: its type letter, comment and values. A value that doesn't parse as the
 * key's type reads as its default.
 */
public class Property {
    final char type;
    final String comment;
    final boolean isList;
    final String[] values;
    private final String[] defaults;

    Property(char type, String comment, boolean isList, String[] defaults, String[] values) {
        this.type = type;
        this.comment = comment;
        this.isList = isList;
        this.defaults = defaults;
        this.values = values;
    }

    public String getString() {
        return values[0];
    }

    public int getInt() {
        Integer value = Ints.tryParse(values[0]);
        return value != null ? value : Integer.parseInt(defaults[0]);
    }

    public boolean getBoolean() {
        String value = values[0].equalsIgnoreCase("true") || values[0].equalsIgnoreCase("false") ? values[0] : defaults[0];
        return Boolean.parseBoolean(value);
    }

    public String[] getStringList() {
        return values;
    }
}
