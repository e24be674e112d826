/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.util;

import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class UIUtil {

    // A read-only table of the rows under those headers and widths, shown in the scroll pane.
    public static JTable genResultSetTable(JScrollPane scrollPane, List<Object[]> rows, String[] columnNames,
            int[] columnSizes) {
        DefaultTableModel model = new DefaultTableModel(columnNames, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] row : rows) {
            model.addRow(row);
        }
        JTable table = new JTable(model);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columnSizes.length && i < columnNames.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(columnSizes[i]);
        }
        scrollPane.setViewportView(table);
        return table;
    }

    // The columns stay in the model, so their cells can still be read; they only take no room.
    public static void hideTableColumns(JTable table, int[] indexes) {
        for (int index : indexes) {
            TableColumn column = table.getColumnModel().getColumn(index);
            column.setMinWidth(0);
            column.setMaxWidth(0);
            column.setPreferredWidth(0);
        }
    }
}
