/*
 * Builds a spreadsheet of the loaded mods during pre-initialization and writes it to a timestamped
 * .xls file in a modlists folder inside the game directory. handlePreInit sets the shared logger,
 * loads ModConfig, finds the game directory and then calls createSpreadsheet. That method copies
 * the loader's mod list and sorts it if configured. It then filters each mod through shouldProcess
 * and fills one Spreadsheet row per mod. The logger and config must be ready before the
 * spreadsheet is built, because ModConfig logs through LOGGER and Spreadsheet reads its font sizes
 * from ModConfig.
 */
package de.daldetra.eme;

import com.google.common.collect.Lists;

import de.daldetra.eme.init.ModConfig;
import de.daldetra.eme.poi.Spreadsheet;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.Logger;

@Mod(modid = ExcelModlistExporter.MODID, name = ExcelModlistExporter.NAME,
     version = ExcelModlistExporter.VERSION, useMetadata = true,
     acceptedMinecraftVersions = ExcelModlistExporter.MC_VERSION)
public class ExcelModlistExporter {

    static final String MODID = "excelmodlistexporter";
    static final String NAME = "Excel Modlist Exporter";
    static final String VERSION = "0.0.4";
    static final String MC_VERSION = "[1.12.2]";

    @Mod.Instance(ExcelModlistExporter.MODID) public static ExcelModlistExporter INSTANCE;

    public static Logger LOGGER;

    @Mod.EventHandler public void handlePreInit(FMLPreInitializationEvent event) {
        // Assigned before the config is loaded, since loadConfig reports its timing through this
        // logger.
        LOGGER = event.getModLog();
        ModConfig.loadConfig(event.getSuggestedConfigurationFile());

        // The game directory is only kept in a private field of the Loader
        File minecraftDir = ReflectionHelper.getPrivateValue(Loader.class, Loader.instance(), "minecraftDir");

        File modlistsDir = new File(minecraftDir, "modlists");
        if(!modlistsDir.exists()) {
            modlistsDir.mkdir();
        }

        createSpreadsheet(modlistsDir);
    }

    private void createSpreadsheet(File directory) {
        Spreadsheet spreadsheet = new Spreadsheet(ModConfig.SPREADSHEET_NAME);
        // Header row; its four columns match the four values added for each mod and the four
        // columns auto-sized below.
        spreadsheet.addRow(true, "Name", "Version", "Author(s)", "Link");

        // Sorting needs a mutable list, so the loader's list is copied first and the copy is
        // sorted instead.
        List<ModContainer> mods = cloneImmutableList(Loader.instance().getModList());

        if(ModConfig.SORT_MODLIST) {
            mods.sort((mod1, mod2) -> {
                ModMetadata metadata1 = mod1.getMetadata();
                ModMetadata metadata2 = mod2.getMetadata();

                String comp1 = ModConfig.SORT_USING_MODID ? metadata1.modId : metadata1.name;
                String comp2 = ModConfig.SORT_USING_MODID ? metadata2.modId : metadata2.name;

                // Plain compareTo is case-sensitive, so a name starting with an uppercase letter,
                // such as Zeta, sorts before apple.
                if(comp1.compareTo(comp2) == 0) {return 0;}
                else if(comp1.compareTo(comp2) < 0) {return -1;}
                else {return 1;}
            });
        }

        for(ModContainer container : mods){
            ModMetadata metadata = container.getMetadata();

            if(shouldProcess(metadata)){
                List<Object> elements = Lists.newArrayList();
                elements.add(metadata.name);
                elements.add(metadata.version);

                StringBuilder authors = new StringBuilder();
                // Joins authors with commas and no trailing separator: [A, B, C] becomes "A, B,
                // C", and an empty author list yields an empty cell.
                for(int i = 0; i < metadata.authorList.size(); i++){
                    authors.append(metadata.authorList.get(i));
                    if(i < metadata.authorList.size() - 1) {authors.append(", ");}
                }
                elements.add(authors.toString());
                elements.add(metadata.url);

                spreadsheet.addRow(false, elements.toArray(new Object[elements.size()]));
            }
        }

        for(int i = 0; i < 4; i++) {
            spreadsheet.getSheet().autoSizeColumn(i);
        }

        DateFormat dateFormat = new SimpleDateFormat(ModConfig.DATE_FORMAT);
        // The configured pattern is applied to the current time, so each run gets its own file
        // name unless two runs fall within the pattern's smallest time unit.
        String fileName = String.format("modlist_%s.xls", dateFormat.format(new Date()));
        File file = new File(directory, fileName);
        spreadsheet.writeToFile(file);
    }

    private boolean shouldProcess(ModMetadata metadata) {
        if(ArrayUtils.contains(ModConfig.MOD_BLACKLIST, metadata.modId)) {return false;}

        // Child mods, whose metadata names a non-empty parent, are dropped unless the config asks
        // for them.
        if(!ModConfig.INCLUDE_CHILD_MODS && !metadata.parent.equals("")) {return false;}

        return true;
    }

    private <T> List<T> cloneImmutableList(List<T> list) {
        List<T> newList = Lists.newArrayList();
        newList.addAll(list);
        return newList;
    }
}
