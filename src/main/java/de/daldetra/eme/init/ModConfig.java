/*
 * Holds the mod's settings as public static fields that loadConfig fills from a Forge
 * configuration file. loadConfig loads the file, reads every key in the general category through
 * addProperties and then saves the file. Saving writes back any key that was missing, with its
 * default value. Until loadConfig runs, the fields keep the Java defaults null, 0 and false.
 */
package de.daldetra.eme.init;

import de.daldetra.eme.ExcelModlistExporter;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

import org.apache.commons.lang3.time.StopWatch;

public class ModConfig {

    private static final String CATEGORY_GENERAL = "general";

    /**
     * Excluded by default and matched against each mod's id; the list includes this mod's own id.
     */
    private static final String[] DEFAULT_MOD_BLACKLIST = new String[] {
            "minecraft",
            "mcp",
            "FML",
            "excelmodlistexporter"
    };

    public static String SPREADSHEET_NAME;
    public static int HEADER_FONT_SIZE;
    public static int FONT_SIZE;
    public static String[] MOD_BLACKLIST;
    public static String DATE_FORMAT;
    public static boolean INCLUDE_CHILD_MODS;
    public static boolean SORT_MODLIST;
    public static boolean SORT_USING_MODID;

    public static void loadConfig(File file){
        Configuration config = new Configuration(file);

        StopWatch timer = new StopWatch();

        timer.start();
        config.load();
        addProperties(config);
        config.save();

        timer.stop();
        // Elapsed time in milliseconds covering the file load, reading the properties and the
        // save.
        ExcelModlistExporter.LOGGER.info("Loaded config in {}ms!", timer.getTime());
    }

    private static void addProperties(Configuration config) {
        SPREADSHEET_NAME = config.get(CATEGORY_GENERAL, "spreadsheetName", "Modlist", "The name of the excel spreadsheet").getString();
        // Both font sizes are later narrowed to short, so values beyond that range wrap around.
        HEADER_FONT_SIZE = config.get(CATEGORY_GENERAL, "headerFontSize", 13, "Header font size in points").getInt();
        FONT_SIZE = config.get(CATEGORY_GENERAL, "fontSize", 10, "Font size in points").getInt();
        MOD_BLACKLIST = config.get(CATEGORY_GENERAL, "modBlacklist", DEFAULT_MOD_BLACKLIST, "Mods not to be listed").getStringList();
        DATE_FORMAT = config.get(CATEGORY_GENERAL, "dateFormat", "dd-MM-yyyy_HH-mm-ss", "The date format for the file name").getString();
        INCLUDE_CHILD_MODS = config.get(CATEGORY_GENERAL, "includeChildMods", false, "If the modlist should contain child mods").getBoolean();
        SORT_MODLIST = config.get(CATEGORY_GENERAL, "sortModlist", true, "Sorts the modlist alphabetically before exporting").getBoolean();
        // Only consulted when sortModlist is true.
        SORT_USING_MODID = config.get(CATEGORY_GENERAL, "sortUsingModID", false, "Sorts the modlist alphavetically using the modid instead of the name").getBoolean();
    }
}
