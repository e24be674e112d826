/*
 * Shared helpers for the screen tests. login puts an Application and a user into static fields,
 * sql and clearTables reach the database through DbUtil, and field reads private members by
 * reflection. Dialog tests follow a fixed order: the action that opens a modal dialog runs on
 * another thread through async, awaitDialogWith polls all windows until the dialog shows, answer
 * or saveAs settles it on the event thread, and the caller then waits on the Future. readSheet and
 * column turn an exported .xls sheet and a JTable column into lists for assertions.
 */
package com.seltarel.ecpmcs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.seltarel.csfrm.env.BaseConstant;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.csfrm.vo.UserVo;
import com.seltarel.ecpmcs.application.Application;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.util.DbUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Helpers for the screen tests: the database, the operator's dialogs and the screens' fields.
 */
public class TestSupport {

    /**
     * The user name that login sets; the print tests expect it in the print_oper column of saved
     * records.
     */
    public static final String OPERATOR = "tester";

    // As the start does: the application with its reader, and a logged-in operator.
    public static void login() {
        // An Application that already exists is kept, so repeated logins in one JVM never build a
        // second frame.
        if (!(AppConstant.application instanceof Application)) {
            AppConstant.application = new Application();
        }
        BaseConstant.user = new UserVo(OPERATOR);
    }

    public static void sql(String sql, Object... params) throws Exception {
        try (Connection conn = DbUtil.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        }
    }

    public static void clearTables() throws Exception {
        // All four deletes go in one statement string, which needs a driver that accepts several
        // statements in one execute.
        sql("delete from employee_card; delete from sign_card; delete from card_print; delete from operate_log");
    }

    public static String status() {
        return MessageShowUtil.statusLabel.getText();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, so an inherited field throws
        // NoSuchFieldException; the unchecked cast fails only where the caller uses the value.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    public interface Action {
        void run() throws Exception;
    }

    // Runs an operator's action off the event thread, so that its modal dialogs can be answered.
    public static Future<Void> async(Action action) {
        return CompletableFuture.runAsync(() -> {
            try {
                action.run();
            } catch (Exception e) {
                // Checked failures are wrapped, so Future.get throws ExecutionException and the
                // waiting test fails with the cause.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Searches depth-first over the children, never the root itself, and returns the first match
     * in component order, or null.
     */
    public static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Component> T awaitDialogWith(Class<T> type) throws Exception {
        // Polls up to 800 times at 50 ms, about 40 seconds, before failing.
        for (int i = 0; i < 800; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    T found = find((JDialog) w, type);
                    // A JOptionPane whose value is already set is being closed, so only one whose
                    // value is still UNINITIALIZED_VALUE counts as the next prompt.
                    if (found != null && !(found instanceof JOptionPane
                            && ((JOptionPane) found).getValue() != JOptionPane.UNINITIALIZED_VALUE)) {
                        // A JOptionPane clears its value once the event thread tells it it is
                        // shown: let that pass before answering.
                        Thread.sleep(200);
                        // The empty task returns only once the event queue has handled everything
                        // posted before it.
                        SwingUtilities.invokeAndWait(() -> { });
                        return found;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("no dialog showed a " + type.getSimpleName());
        // fail always throws, so this line is never reached.
        return null;
    }

    // Answers the next message or question (JOptionPane.YES_OPTION, NO_OPTION, OK_OPTION) and
    // gives its text.
    public static String answer(int option) throws Exception {
        JOptionPane pane = awaitDialogWith(JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        // Setting the value on the event thread closes the dialog and lets the blocked show call
        // return this option.
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
        return message;
    }

    public static void saveAs(File file) throws Exception {
        JFileChooser chooser = awaitDialogWith(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    // The export's sheet as rows of text, the header first.
    public static List<List<String>> readSheet(File file, String sheetName) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new java.io.FileInputStream(file))) {
            Sheet sheet = workbook.getSheet(sheetName);
            assertNotNull("sheet " + sheetName, sheet);
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                // Row iteration visits only cells that exist, so a blank cell shifts later values
                // left; a numeric cell makes getStringCellValue throw.
                row.forEach(cell -> cells.add(cell.getStringCellValue()));
                rows.add(cells);
            }
        }
        return rows;
    }

    public static List<Object> column(JTable table, int column) {
        List<Object> values = new ArrayList<>();
        // Reads through the table's view, so any sorting or filtering changes the order and the
        // count.
        for (int r = 0; r < table.getRowCount(); r++) {
            values.add(table.getValueAt(r, column));
        }
        return values;
    }
}
