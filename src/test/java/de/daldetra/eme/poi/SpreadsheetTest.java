/*
 * Tests the spreadsheet wrapper on its own. It stores numbers and booleans, rejects any other
 * value type, and, when a file cannot be written, logs one error through the mod's static logger
 * instead of throwing.
 */
package de.daldetra.eme.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.daldetra.eme.ExcelModlistExporter;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Row;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpreadsheetTest {

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void storesNumbersAndBooleans() {
        Spreadsheet spreadsheet = new Spreadsheet("Cells");
        // After the leading boolean, each value fills the next cell from column 0, so 2.5 lands in
        // cell 0 and true in cell 1.
        spreadsheet.addRow(false, 2.5, true);
        Row row = spreadsheet.getSheet().getRow(0);
        assertEquals(2.5, row.getCell(0).getNumericCellValue(), 0);
        assertTrue(row.getCell(1).getBooleanCellValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsOtherValueTypes() {
        new Spreadsheet("Unsupported").addRow(false, new Object());
    }

    @Test
    public void logsAFileThatCannotBeWritten() {
        List<String> logged = new ArrayList<>();
        // Swaps the static logger for a proxy that records only method names. Returning null suits
        // the logger's void methods.
        ExcelModlistExporter.LOGGER = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class}, (proxy, method, args) -> {
            logged.add(method.getName());
            return null;
        });
        // The missing parent folder makes the write fail.
        new Spreadsheet("Unwritable").writeToFile(new File(temp.getRoot(), "missing/modlist.xls"));
        // Exactly one call, to error, and no exception escapes the write.
        assertEquals(Collections.singletonList("error"), logged);
    }
}
