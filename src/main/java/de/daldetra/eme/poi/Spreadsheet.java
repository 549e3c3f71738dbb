/*
 * Wraps one Apache POI HSSF workbook, shared by every instance, in a table that only grows by
 * appending rows. The constructor adds a sheet and rebuilds the three cell styles. addRow writes
 * cells at the next row index, and writeToFile writes out the whole workbook. Because the workbook
 * and styles are static, a second instance adds another sheet to the same file and replaces the
 * styles that later rows use. ModConfig must be loaded before construction, since the font sizes
 * are read then.
 */
package de.daldetra.eme.poi;

import de.daldetra.eme.ExcelModlistExporter;
import de.daldetra.eme.init.ModConfig;
import de.daldetra.eme.repack.org.apache.poi.common.usermodel.HyperlinkType;
import de.daldetra.eme.repack.org.apache.poi.hssf.usermodel.HSSFWorkbook;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Cell;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.CellStyle;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Font;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Hyperlink;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.IndexedColors;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.RichTextString;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Row;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Sheet;
import de.daldetra.eme.repack.org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class Spreadsheet {

    private static Workbook WORKBOOK = new HSSFWorkbook();
    private static CellStyle DEFAULT_STYLE;
    private static CellStyle LINK_STYLE;
    private static CellStyle HEADER_STYLE;

    private Sheet sheet;
    /**
     * Next row to create; it starts at zero, so the first addRow call, the header, lands on the
     * first row.
     */
    private int rowIndex = 0;

    public Spreadsheet(String name) {
        this.sheet = WORKBOOK.createSheet(name);

        DEFAULT_STYLE = WORKBOOK.createCellStyle();
        Font defaultFont = WORKBOOK.createFont();
        // Cast to short: the default 10 stays 10, but 70000 would wrap to 4464.
        defaultFont.setFontHeightInPoints((short) ModConfig.FONT_SIZE);
        DEFAULT_STYLE.setFont(defaultFont);

        LINK_STYLE = WORKBOOK.createCellStyle();
        Font linkFont = WORKBOOK.createFont();
        linkFont.setUnderline(Font.U_SINGLE);
        linkFont.setColor(IndexedColors.BLUE.getIndex());
        linkFont.setFontHeightInPoints((short) ModConfig.FONT_SIZE);
        LINK_STYLE.setFont(linkFont);

        HEADER_STYLE = WORKBOOK.createCellStyle();
        Font headerFont = WORKBOOK.createFont();
        headerFont.setBold(true);
        headerFont.setFontHeightInPoints((short) ModConfig.HEADER_FONT_SIZE);
        HEADER_STYLE.setFont(headerFont);
    }

    public void addRow(boolean isHeader, Object... content) {
        Row row = this.sheet.createRow(this.rowIndex++);

        for(int i = 0; i < content.length; i++) {
            Cell cell = row.createCell(i);
            Object currentValue = content[i];
            // Style precedence: the default comes first, the header style replaces it, and the
            // link style replaces either, so a URL in a header row is still drawn as a link.
            cell.setCellStyle(DEFAULT_STYLE);

            if(isHeader) {
                cell.setCellStyle(HEADER_STYLE);
            }

            if(currentValue instanceof String) {
                String s = (String) currentValue;
                if(s.startsWith("http://") || s.startsWith("https://")) {
                    Hyperlink hyperlink = WORKBOOK.getCreationHelper().createHyperlink(HyperlinkType.URL);
                    hyperlink.setAddress(s);
                    cell.setHyperlink(hyperlink);
                    cell.setCellStyle(LINK_STYLE);
                }
                cell.setCellValue(s);
            } else if(currentValue instanceof Number) {
                // Every number is stored as a double, the numeric type POI cells hold.
                cell.setCellValue(((Number) currentValue).doubleValue());
            } else if(currentValue instanceof Boolean) {
                cell.setCellValue((boolean) currentValue);
            } else if(currentValue instanceof RichTextString) {
                cell.setCellValue((RichTextString) currentValue);
            } else {
                // Any other type, such as a Date, stops the row partway; the row index is already
                // advanced and earlier cells of that row stay written.
                throw new IllegalArgumentException(String.format("Unsupported value type '%s'!", currentValue.getClass().getName()));
            }
        }
    }

    public void writeToFile(File file) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            WORKBOOK.write(fos);
        } catch(IOException e) {
            // Write failures are logged with the absolute path and are not rethrown to the caller.
            ExcelModlistExporter.LOGGER.error("Failed to write spreadsheet to location {}, {}", file.getAbsolutePath(), e.getLocalizedMessage());
        } finally {
            // Runs on both paths and tolerates fos being null when the stream could not be opened.
            IOUtils.closeQuietly(fos);
        }
    }

    public Workbook getWorkbook() {
        return WORKBOOK;
    }

    public Sheet getSheet() {return this.sheet;}
}
