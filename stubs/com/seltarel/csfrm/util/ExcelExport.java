/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call. POI's HSSF writes the .xls workbook.
 */
package com.seltarel.csfrm.util;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelExport {

    public static void exportXLSJTable(JTable[] tables, Component parent) {
        exportXLSJTableColumnSpread(tables, parent, null);
    }

    // One sheet per table, named by table.getName(), with a header row and every row; the given
    // column widths are in pixels.
    public static void exportXLSJTableColumnSpread(JTable[] tables, Component parent, int[] columnSizes) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith(".xls")) {
            file = new File(file.getPath() + ".xls");
        }
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            for (JTable table : tables) {
                Sheet sheet = workbook.createSheet(table.getName());
                Row header = sheet.createRow(0);
                for (int c = 0; c < table.getColumnCount(); c++) {
                    header.createCell(c).setCellValue(table.getColumnName(c));
                    if (columnSizes != null && c < columnSizes.length) {
                        sheet.setColumnWidth(c, columnSizes[c] * 32);
                    }
                }
                for (int r = 0; r < table.getRowCount(); r++) {
                    Row row = sheet.createRow(r + 1);
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        Object value = table.getValueAt(r, c);
                        row.createCell(c).setCellValue(value == null ? "" : value.toString());
                    }
                }
            }
            workbook.write(out);
            MessageShowUtil.infoOpMsg("导出成功：" + file.getPath());
        } catch (IOException e) {
            MessageShowUtil.alertErrorMsg("导出失败：" + e.getMessage());
        }
    }
}
