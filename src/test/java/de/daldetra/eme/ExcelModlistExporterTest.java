/*
 * Runs the mod through the launcher on throwaway game folders and then reads the resulting .xls
 * export back with the bundled POI classes to check what a player would get. Each folder holds
 * three jars whose mcmod.info entries describe five mods, plus an optional config file. Each test
 * passes config lines that pick a sheet name and the options under test. It then compares the
 * header, the order of names in the first column, cell values, fonts and the hyperlink.
 */
package de.daldetra.eme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.daldetra.eme.repack.org.apache.poi.hssf.usermodel.HSSFWorkbook;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Cell;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Font;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Row;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraftforge.fml.common.GameLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Launches the mod on a game folder as the game does. The spreadsheet's workbook lives once per JVM,
 * so each export names its own sheet.
 */
public class ExcelModlistExporterTest {

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void exportsOnLaunch() throws Exception {
        // With a config that names only the sheet, every other option takes its default.
        File game = launch(gameFolder("S:spreadsheetName=Export"));
        File[] exports = new File(game, "modlists").listFiles();
        assertEquals(1, exports.length);
        // Two digits, two digits, four digits, then three pairs joined by dashes, matching the
        // default pattern dd-MM-yyyy_HH-mm-ss that the second test rewrites.
        assertTrue(exports[0].getName().matches("modlist_\\d\\d-\\d\\d-\\d{4}_\\d\\d-\\d\\d-\\d\\d\\.xls"));
        Sheet sheet = sheet(exports[0], "Export");
        assertEquals(Arrays.asList("Name", "Version", "Author(s)", "Link"), values(sheet.getRow(0)));
        assertTrue(font(sheet.getRow(0).getCell(0)).getBold());
        // Expects a case-sensitive sort by name, where "B" < "Z" < "a". Child and Minecraft are
        // absent under the defaults; the next test shows both appear once the blacklist holds only
        // alpha and child mods are on.
        assertEquals(Arrays.asList("Beta", "Zeta", "alpha"), names(sheet));
        // Row 2 is the second mod after the header. The two entries of Zeta's authorList are
        // joined with a comma and space.
        assertEquals(Arrays.asList("Zeta", "1.0", "A, B", "https://zeta.example"), values(sheet.getRow(2)));
        assertEquals("https://zeta.example", sheet.getRow(2).getCell(3).getHyperlink().getAddress());
    }

    @Test
    public void writesConfigAndFollowsItsEdits() throws Exception {
        File game = launch(gameFolder());
        File config = new File(game, "config/excelmodlistexporter.cfg");
        String written = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // With no config file present, the mod is expected to write its defaults, each key
        // indented under its comment.
        assertTrue(written.contains("    # The name of the excel spreadsheet\n    S:spreadsheetName=Modlist\n"));
        // Counts key lines. Each one follows a newline, four spaces, a type letter and a colon, so
        // splitting into n+1 pieces means n keys, list keys included.
        assertEquals(8, written.split("\n    [SIB]:").length - 1);

        // Changing the date pattern to "yyyy" makes the next export's name predictable, so the
        // test can open it by name.
        String edited = written.replace("=Modlist", "=Edited").replace("fontSize=10", "fontSize=12").replace("dd-MM-yyyy_HH-mm-ss", "yyyy");
        Files.write(config.toPath(), edited.getBytes(StandardCharsets.UTF_8));
        // Relaunching the same folder makes the mod load the edited file instead of its defaults.
        launch(game);
        File export = new File(game, "modlists/modlist_" + new SimpleDateFormat("yyyy").format(new Date()) + ".xls");
        // Row 1 is the first data row, so this checks the body font rather than the bold header.
        assertEquals(12, font(sheet(export, "Edited").getRow(1).getCell(0)).getFontHeightInPoints());
    }

    @Test
    public void listsByBlacklistAndChildMods() throws Exception {
        // The lines between "S:modBlacklist <" and ">" become a list key, so the blacklist holds
        // only alpha. That lets Minecraft through, and Child is added by includeChildMods.
        File game = launch(gameFolder("S:spreadsheetName=Which", "B:includeChildMods=true", "S:modBlacklist <", "alpha", ">"));
        assertEquals(Arrays.asList("Beta", "Child", "Minecraft", "Zeta"), names(game, "Which"));
    }

    @Test
    public void sortsByModidOrKeepsLoaderOrder() throws Exception {
        // Beta's modid is yak, so sorting by modid gives alpha < yak < zeta, which differs from
        // the name order.
        assertEquals(Arrays.asList("alpha", "Beta", "Zeta"), names(launch(gameFolder("S:spreadsheetName=ByModid", "B:sortUsingModID=true")), "ByModid"));
        // The loader reads the jars in file-name order a, b, c, so Zeta comes first, then alpha,
        // then Beta.
        assertEquals(Arrays.asList("Zeta", "alpha", "Beta"), names(launch(gameFolder("S:spreadsheetName=Unsorted", "B:sortModlist=false")), "Unsorted"));
    }

    /**
     * Three mods' jars, in the loader's order Zeta, alpha, its child, Minecraft, Beta; and the config's lines, if any.
     */
    private File gameFolder(String... config) throws Exception {
        File game = temp.newFolder();
        install(game, "a.jar", "[{modid:'zeta', name:'Zeta', version:'1.0', authorList:['A', 'B'], url:'https://zeta.example'}]");
        install(game, "b.jar", "[{modid:'alpha', name:'alpha', version:'2.0'}, {modid:'child', name:'Child', parent:'alpha'}]");
        // Beta's modid and name differ on purpose, so that sorting by modid and sorting by name
        // give different orders.
        install(game, "c.jar", "[{modid:'minecraft', name:'Minecraft'}, {modid:'yak', name:'Beta'}]");
        // With no config lines, no file is written, and the mod must create its own.
        if (config.length > 0) {
            new File(game, "config").mkdir();
            // Wraps the given lines in the "general" category that the config reader expects.
            String text = "general {\n" + String.join("\n", config) + "\n}\n";
            Files.write(new File(game, "config/excelmodlistexporter.cfg").toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        return game;
    }

    private static void install(File game, String jar, String mcmodInfo) throws Exception {
        new File(game, "mods").mkdir();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(game, "mods/" + jar)))) {
            zip.putNextEntry(new ZipEntry("mcmod.info"));
            zip.write(mcmodInfo.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static File launch(File game) throws Exception {
        // The launcher takes the game folder and the mod class name, and calls the mod's pre-init
        // handler before it returns.
        GameLauncher.main(new String[] {game.getPath(), ExcelModlistExporter.class.getName()});
        return game;
    }

    private static Sheet sheet(File export, String name) throws Exception {
        return new HSSFWorkbook(new FileInputStream(export)).getSheet(name);
    }

    private static List<String> names(File game, String sheetName) throws Exception {
        // Takes the first file in modlists, which relies on each folder holding a single export.
        return names(sheet(new File(game, "modlists").listFiles()[0], sheetName));
    }

    private static List<String> names(Sheet sheet) {
        List<String> names = new ArrayList<>();
        // Starts at row 1 to skip the header and reads only the name column.
        for (int i = 1; i <= sheet.getLastRowNum(); i++) names.add(sheet.getRow(i).getCell(0).getStringCellValue());
        return names;
    }

    private static List<String> values(Row row) {
        List<String> values = new ArrayList<>();
        // Each cell must hold text, since getStringCellValue is used for every cell.
        for (Cell cell : row) values.add(cell.getStringCellValue());
        return values;
    }

    private static Font font(Cell cell) {
        // A cell stores only a font index in its style, so the font is looked up in the workbook.
        return cell.getSheet().getWorkbook().getFontAt(cell.getCellStyle().getFontIndex());
    }
}
