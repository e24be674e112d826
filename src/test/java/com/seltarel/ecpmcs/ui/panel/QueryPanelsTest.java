/*
 * Tests three Swing query panels against database rows seeded once per class, with every date set
 * relative to today so the day ranges pick out the same rows on any run. Each test sets the
 * panels' private combo boxes and text fields read through field, clicks the query button, and
 * reads the table that the query leaves in the panel. Exports click the export button on another
 * thread while saveAs answers the save dialog, then read the written .xls sheet back. No test
 * writes to the tables, so the order of the tests does not matter.
 */
package com.seltarel.ecpmcs.ui.panel;

import static com.seltarel.ecpmcs.TestSupport.answer;
import static com.seltarel.ecpmcs.TestSupport.async;
import static com.seltarel.ecpmcs.TestSupport.clearTables;
import static com.seltarel.ecpmcs.TestSupport.column;
import static com.seltarel.ecpmcs.TestSupport.field;
import static com.seltarel.ecpmcs.TestSupport.readSheet;
import static com.seltarel.ecpmcs.TestSupport.saveAs;
import static com.seltarel.ecpmcs.TestSupport.sql;
import static com.seltarel.ecpmcs.TestSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltarel.ecpmcs.TestSupport;
import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryPanelsTest {

    /**
     * A fresh folder for each test, deleted after it, so every export can reuse the same file
     * name.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void data() throws Exception {
        // Runs once for the class, before any panel is created in the tests.
        TestSupport.login();
        clearTables();
        // The make time is today minus the given number of days, at 09:00. The value 10 gives ten
        // days ago at 09:00, so rows land on fixed days counted back from the run date.
        String card = "insert into employee_card (employee_id, employee_name, sex, logical_id, use_state, department,"
                + " position, employee_class, photo_path, make_oper, make_time, return_oper, return_time)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, 'maker', current_date - ? * interval '1 day' + interval '9 hour', ?, ?)";
        // Made today and never returned.
        sql(card, "E001", "张三", "1", "L001", "0", "1", "1", "0", "work/photo/5/E001.jpg", 0, null, null);
        // Made yesterday and returned today at 10:00. It is the only row with use_state "1".
        sql(card, "E002", "李四", "2", "L002", "1", "2", "2", "1", "work/photo/5/E002.jpg", 1, "returner",
                java.sql.Timestamp.valueOf(LocalDate.now().atTime(10, 0)));
        // Ten days old, so only ranges reaching back ten days include it.
        sql(card, "E003", "王五", "1", "L003", "0", "3", "3", "2", "work/photo/5/E003.jpg", 10, null, null);
        // The print time is set the same way as the make time: 0, 2 and 1 days ago for the three
        // rows.
        String print = "insert into card_print (name, gender, identity_type, identity_id, card_type, department, position,"
                + " employee_class, logical_id, photo_name, print_oper, print_time)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, current_date - ? * interval '1 day' + interval '9 hour')";
        sql(print, "张三", "1", "5", "E001", "0500", "1", "1", "0", "L001", "work/photo/5/E001.jpg", "op1", 0);
        sql(print, "李四", "2", "5", "E002", "0500", "2", "2", "1", "L002", "work/photo/5/E002.jpg", "op1", 2);
        // A card that is not an employee's, with its own identity type and card type. Its
        // department, position and class are null, and its logical id and photo are empty.
        sql(print, "赵六", "2", "1", "110101199001011234", "0201", null, null, null, "", "", "op2", 1);
    }

    /**
     * Turns the ISO date of n days ago into yyyyMMdd by dropping the dashes, the form that the
     * checkParam VO dates are given in.
     */
    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString().replace("-", "");
    }

    /**
     * doClick runs the query on this thread, so a warning dialog would block here. The table is
     * read after the click because a successful query puts a new table into that field, while a
     * refused one leaves the old table in place.
     */
    private static JTable query(Object panel, int beginDaysAgo, int endDaysAgo) throws Exception {
        ((JComboBox) field(panel, "begDateCb")).setSelectedIndex(beginDaysAgo);
        ((JComboBox) field(panel, "endDateCb")).setSelectedIndex(endDaysAgo);
        ((JButton) field(panel, "btQuery")).doClick();
        return field(panel, "resultSetTableMain");
    }

    /**
     * The chosen name has no extension, so the export writes the file with .xls appended.
     */
    private List<List<String>> export(Object panel, String sheet) throws Exception {
        File file = new File(folder.getRoot(), "export");
        // The save dialog is modal and would block doClick, so the click runs on another thread
        // while saveAs answers the dialog here.
        Future<Void> click = async(() -> ((JButton) field(panel, "btExport")).doClick());
        saveAs(file);
        // Waits for the click to finish so the file is complete before it is read, and so any
        // failure in the click comes out here.
        click.get(30, TimeUnit.SECONDS);
        return readSheet(new File(file.getPath() + ".xls"), sheet);
    }

    @Test
    public void employeeCardQueryFiltersAndExports() throws Exception {
        EmployeeCardQueryPanel panel = new EmployeeCardQueryPanel();
        // Export stays disabled until a query has filled the table.
        assertFalse(((JButton) field(panel, "btExport")).isEnabled());
        JTable table = query(panel, 30, 0);
        assertEquals("成功查询3条记录", status());
        // Row 0 is E003 and row 1 is E002, the returned card.
        assertEquals(Arrays.asList("E003", "E002", "E001"), column(table, 0));
        // Coded columns come back as labels: sex 2, use_state 1, department 2, position 2 and
        // class 1 become the texts shown. Column 10, the make time, is checked through the export
        // below.
        assertEquals(Arrays.asList("E002", "李四", "女", "L002", "退卡", "票务部", "值班员", "B级", "work/photo/5/E002.jpg",
                "maker"), Arrays.asList(row(table, 1)).subList(0, 10));
        assertEquals("returner", table.getValueAt(1, 11));
        // A card never returned has null in column 11, not an empty string.
        assertEquals(null, table.getValueAt(0, 11));

        ((JTextField) field(panel, "employeeIdTxt")).setText(" E003 ");
        assertEquals(Arrays.asList("E003"), column(query(panel, 30, 0), 0));
        ((JTextField) field(panel, "employeeIdTxt")).setText("");
        ((JTextField) field(panel, "employeeNameTxt")).setText("张三");
        assertEquals(Arrays.asList("E001"), column(query(panel, 30, 0), 0));
        ((JTextField) field(panel, "employeeNameTxt")).setText("");
        ((JComboBox) field(panel, "typeCb")).setSelectedIndex(2);  // 退卡
        // Only E002 has use_state "1".
        assertEquals(Arrays.asList("E002"), column(query(panel, 30, 0), 0));
        ((JComboBox) field(panel, "typeCb")).setSelectedIndex(0);  // 全部
        // Both days of the range are included.
        assertEquals(Arrays.asList("E002", "E001"), column(query(panel, 1, 0), 0));
        // A range of a single day works: ten days back to ten days back gives just E003.
        assertEquals(Arrays.asList("E003"), column(query(panel, 10, 10), 0));

        // Queried again over the full range so the export and the comparison below cover all three
        // rows.
        table = query(panel, 30, 0);
        List<List<String>> sheet = export(panel, "制卡查询");
        // One header row plus the three data rows.
        assertEquals(4, sheet.size());
        assertEquals(Arrays.asList("工号", "姓名", "性别", "逻辑卡号", "类型", "单位", "职务", "级别", "相片地址", "制卡人",
                "制卡时间", "退卡人", "退卡时间"), sheet.get(0));
        assertEquals(Arrays.asList("E003", "王五", "男", "L003", "制卡", "安保部", "售票员", "C级"), sheet.get(1).subList(0, 8));
        // Sheet row 3 is table row 2, because of the header. The sheet cell holds the same
        // make-time text the table shows.
        assertEquals(table.getValueAt(2, 10), sheet.get(3).get(10));
    }

    @Test
    public void employeeCardQueryRefusesBadRanges() throws Exception {
        EmployeeCardQueryPanel panel = new EmployeeCardQueryPanel();
        // This first table must still be in place after both refused queries.
        JTable before = query(panel, 0, 0);

        // A range going back 100 days is more than three months. The warning is modal, so the
        // query runs on another thread while answer reads and dismisses the message.
        Future<Void> click = async(() -> query(panel, 100, 0));
        assertEquals("请选择操作日期段为三个月内！", answer(JOptionPane.OK_OPTION));
        click.get(10, TimeUnit.SECONDS);
        // Beginning today and ending yesterday puts the end before the begin.
        click = async(() -> query(panel, 0, 1));
        // The message ends with a newline, and it must match exactly.
        assertEquals("结束日期须不小于开始日期！\n", answer(JOptionPane.OK_OPTION));
        click.get(10, TimeUnit.SECONDS);
        // Neither refused query replaced the result table.
        assertSame(before, field(panel, "resultSetTableMain"));
    }

    // PubUtil.checkQueryTime, through the print query screens' checkParam.
    @Test
    public void printQueryTimeRules() throws Exception {
        PrintQueryPanel panel = new PrintQueryPanel();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar limit = Calendar.getInstance();
        // The limit is today plus three calendar months. From the 15th of a month the limit is the
        // 15th three months later, which passes; the 16th fails below.
        limit.add(Calendar.MONTH, 3);
        SignCardPrintVo vo = new SignCardPrintVo();
        vo.setBeginTime(day(0));
        vo.setEndTime(format.format(limit.getTime()));
        assertTrue("three months to the day", panel.checkParam(vo));
        limit.add(Calendar.DAY_OF_MONTH, 1);
        vo.setEndTime(format.format(limit.getTime()));
        // A refused check shows a modal warning before it returns false, so it runs on the common
        // pool while the message is answered here.
        Future<Boolean> check = CompletableFuture.supplyAsync(() -> panel.checkParam(vo));
        assertEquals("请选择操作日期段为三个月内！", answer(JOptionPane.OK_OPTION));
        assertFalse(check.get(10, TimeUnit.SECONDS));

        vo.setBeginTime(day(0));
        // The same end-before-begin rule also holds on the employee print panel.
        vo.setEndTime(day(1));
        check = CompletableFuture.supplyAsync(() -> new EmployeePrintQueryPanel().checkParam(vo));
        assertEquals("结束日期须不小于开始日期！\n", answer(JOptionPane.OK_OPTION));
        assertFalse(check.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void employeePrintQueryCountsAndExports() throws Exception {
        EmployeePrintQueryPanel panel = new EmployeePrintQueryPanel();
        JTable table = query(panel, 30, 0);
        assertEquals("成功查询3条记录", status());
        // Columns 12 to 16 carry the raw codes behind the labels in the first ten columns.
        assertEquals(17, table.getColumnCount());
        assertEquals(Arrays.asList("张三", "员工证", "E001", "员工票", "站长",
                "运营部", "男", "A级", "L001", "op1"), Arrays.asList(row(table, 0)).subList(0, 10));
        // For E001 the codes are card type 0500, identity type 5, gender 1, then the department
        // and class codes.
        assertEquals(Arrays.asList("0500", "5", "1", "1", "0"), Arrays.asList(row(table, 0)).subList(12, 17));
        // The code columns have zero width but stay readable through getValueAt.
        assertEquals(0, table.getColumnModel().getColumn(12).getWidth());
        // One row per card type with a Long count: 0201 once, for 赵六, and 0500 twice, for 张三 and
        // 李四.
        assertEquals(Arrays.asList(Arrays.asList("记名普通卡", 1L), Arrays.asList("员工票", 2L)), rows(countTable(panel)));

        ((JComboBox) field(panel, "CardTypeCb")).setSelectedIndex(2);  // 记名普通卡
        ((JComboBox) field(panel, "IDTypeCb")).setSelectedIndex(1);    // 身份证
        ((JTextField) field(panel, "nameTxt")).setText("赵六");
        ((JTextField) field(panel, "IDTxt")).setText("110101199001011234");
        assertEquals(Arrays.asList("赵六"), column(query(panel, 30, 0), 0));
        ((JTextField) field(panel, "nameTxt")).setText("张三");
        // With the other filters kept, changing the name to 张三 matches nothing, so all filters
        // must hold at once.
        assertEquals(0, query(panel, 30, 0).getRowCount());
        ((JComboBox) field(panel, "CardTypeCb")).setSelectedIndex(0);
        ((JComboBox) field(panel, "IDTypeCb")).setSelectedIndex(0);
        ((JTextField) field(panel, "nameTxt")).setText("");
        ((JTextField) field(panel, "IDTxt")).setText("");
        // Filters cleared and the range set to yesterday through today, which leaves out 李四,
        // printed two days ago. The newest print comes first.
        assertEquals(Arrays.asList("张三", "赵六"), column(query(panel, 1, 0), 0));

        List<List<String>> sheet = export(panel, "记名卡信息");
        // The header plus the two rows of the last query, not all three seeded rows.
        assertEquals(3, sheet.size());
        assertEquals("级别", sheet.get(0).get(7));
        assertEquals("赵六", sheet.get(2).get(0));
    }

    @Test
    public void namedCardPrintQueryCountsAndExports() throws Exception {
        PrintQueryPanel panel = new PrintQueryPanel();
        JTable table = query(panel, 30, 0);
        assertEquals("成功查询3条记录", status());
        // Row 1 is 赵六, between 张三 (today) and 李四 (two days ago). Its null position and department
        // show as empty strings.
        assertEquals(Arrays.asList("赵六", "身份证", "110101199001011234", "记名普通卡", "", "", "女", "op2"),
                Arrays.asList(row(table, 1)).subList(0, 8));
        assertEquals(Arrays.asList(Arrays.asList("记名普通卡", 1L), Arrays.asList("员工票", 2L)), rows(countTable(panel)));
        ((JComboBox) field(panel, "CardTypeCb")).setSelectedIndex(1);  // 员工票
        table = query(panel, 30, 0);
        assertEquals(Arrays.asList("张三", "李四"), column(table, 0));
        // The count table follows the filter, so only the 0500 count of 2 is left.
        assertEquals(Arrays.asList(Arrays.asList("员工票", 2L)), rows(countTable(panel)));

        List<List<String>> sheet = export(panel, "记名卡信息");
        assertEquals(Arrays.asList("姓名", "证件类型", "证件号", "票卡类型", "职务", "部门", "性别", "操作员", "打印时间",
                "相片名称"), sheet.get(0));
        // Sheet row 2 is 李四, the second of the two filtered rows.
        assertEquals(Arrays.asList("李四", "员工证", "E002", "员工票", "值班员", "票务部", "女", "op1"),
                sheet.get(2).subList(0, 8));
    }

    /**
     * Copies every cell of row r by view column, zero-width columns included.
     */
    private static Object[] row(JTable table, int r) {
        Object[] row = new Object[table.getColumnCount()];
        for (int c = 0; c < row.length; c++) {
            row[c] = table.getValueAt(r, c);
        }
        return row;
    }

    /**
     * Each row becomes a list, so a count compares equal only when it is a Long; an expected 1
     * written as an int would not match 1L.
     */
    private static List<List<Object>> rows(JTable table) {
        List<List<Object>> rows = new java.util.ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            rows.add(Arrays.asList(row(table, r)));
        }
        return rows;
    }

    /**
     * Reads whatever table is in the scroll pane's viewport now, so it always sees the count table
     * from the latest query.
     */
    private static JTable countTable(Object panel) throws Exception {
        return (JTable) ((JScrollPane) field(panel, "countSPn")).getViewport().getView();
    }
}
