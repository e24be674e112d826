/*
 * Drives PrintPanel end to end against a PostgreSQL database, a card file that card writes for the
 * reader, and CardPrinterDriver, whose printed faces appear as files in the printer's output
 * folder. Class setup logs in and seeds three employee cards, one named card and two red photos.
 * Before each test the print and log tables are emptied, the driver is reset with 100 ribbon
 * panels and a new panel is built. print starts a run and returns once the button's action does,
 * and awaitRunEnd then waits for the run's end. Tests check dialogs, status text, log rows, print
 * rows and face files.
 */
package com.seltarel.ecpmcs.ui.panel;

import static com.seltarel.ecpmcs.TestSupport.answer;
import static com.seltarel.ecpmcs.TestSupport.async;
import static com.seltarel.ecpmcs.TestSupport.clearTables;
import static com.seltarel.ecpmcs.TestSupport.field;
import static com.seltarel.ecpmcs.TestSupport.sql;
import static com.seltarel.ecpmcs.TestSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.ecpmcs.TestSupport;
import com.seltarel.ecpmcs.device.CardPrinterDriver;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.util.ConfigUtil;
import com.seltarel.ecpmcs.util.DbUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PrintPanelTest {

    private static final int YES = JOptionPane.YES_OPTION;
    private static final int NO = JOptionPane.NO_OPTION;
    private static final int OK = JOptionPane.OK_OPTION;
    /**
     * The named card's identity number, used both in its sign_card row and as its photo file name.
     */
    private static final String NAMED_ID = "110101199001011234";
    /**
     * The reader takes its card from this file; tests rewrite, move or delete it to change what
     * the reader finds.
     */
    private static final Path CARD = Paths.get(ConfigUtil.getConfigValue("Reader", "CardFile"));
    /**
     * Each printed face becomes one file here, so counting the entries counts the faces.
     */
    private static final File PRINTED = new File(ConfigUtil.getConfigValue("Printer", "OutDir"));

    private PrintPanel panel;

    @BeforeClass
    public static void data() throws Exception {
        TestSupport.login();
        // Runs once per class, so the seeded cards and photos last across tests, while fresh
        // clears the tables the runs write.
        clearTables();
        String card = "insert into employee_card (employee_id, employee_name, sex, logical_id, use_state, department,"
                + " position, employee_class) values (?, ?, '1', ?, ?, '1', '2', ?)";
        // The values are id, name, logical id, use_state and employee_class, and every row has sex
        // '1', department '1' and position '2'. E001 has class '0', E002 has class '1', and E004's
        // use_state '1' is expected to be refused.
        sql(card, "E001", "张三", "L001", "0", "0");
        sql(card, "E002", "李四", "L002", "0", "1");
        sql(card, "E004", "孙七", "L004", "1", "0");   // 已退卡
        sql("insert into sign_card values ('1', ?, '02', '01', '赵六')", NAMED_ID);
        photo("5", "E001");
        photo("1", NAMED_ID);
        // E002 must have no photo, so that its run reaches the missing-photo prompt.
        Files.deleteIfExists(Paths.get(ConfigUtil.getConfigValue("PhotoDir", "ImgDir"), "5", "E002.jpg"));
    }

    private static void photo(String type, String id) throws Exception {
        File file = new File(ConfigUtil.getConfigValue("PhotoDir", "ImgDir") + "/" + type + "/" + id + "."
                + ConfigUtil.getConfigValue("PhotoDir", "Suffix"));
        file.getParentFile().mkdirs();
        // A solid red 240 by 300 picture, so that hasRed can later tell whether the photo reached
        // a face or the preview.
        BufferedImage red = new BufferedImage(240, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 240, 300);
        ImageIO.write(red, "jpg", file);
    }

    @Before
    public void fresh() throws Exception {
        // The local fallback file is deleted as well, so any line in it comes from the current
        // test.
        sql("delete from card_print; delete from operate_log");
        Files.createDirectories(CARD.getParent());
        Files.deleteIfExists(Paths.get(ConfigUtil.getConfigValue("LocalFile", "Path")));
        // Every test starts with the printer reset and plenty of ribbon; the ribbon test lowers
        // ribbonPanels itself.
        CardPrinterDriver.reset();
        CardPrinterDriver.ribbonPanels = 100;
        panel = new PrintPanel();
    }

    @After
    public void online() throws Exception {
        // Reopens the database after every test, so a test that fails while the database is closed
        // does not break the tests after it.
        databaseAccepts(true);
    }

    // Stops or lets in new connections to the database, as if it were down.
    private static void databaseAccepts(boolean accept) throws Exception {
        // The regex replaces the URL's last path segment, so .../ecpmcs becomes the postgres
        // maintenance database. ALLOW_CONNECTIONS refuses only new connections, and sessions
        // already open keep working. The database name ecpmcs is written out in the statement and
        // must match the URL.
        try (Connection conn = DriverManager.getConnection(
                ConfigUtil.getConfigValue("Database", "Url").replaceAll("/[^/]*$", "/postgres"),
                ConfigUtil.getConfigValue("Database", "User"), ConfigUtil.getConfigValue("Database", "Password"))) {
            conn.createStatement().execute("alter database ecpmcs allow_connections " + accept);
        }
    }

    private static void card(String certificateType, String code, String ticket, String logicalId, String issued)
            throws Exception {
        // issued '1' gives an issued card, while '0' is expected to be refused as not issued; the
        // name, sex and dates are the same for every card.
        Files.write(CARD, Arrays.asList("certificateCode=" + code, "certificateName=张三", "certificateSex=1",
                "certificateType=" + certificateType, "ticketType=" + ticket, "logicalId=" + logicalId,
                "issueDate=20260101", "expire=20301231", "issueStatus=" + issued, "cardStatus=1"),
                StandardCharsets.UTF_8);
    }

    /**
     * doClick runs the listeners on the calling thread and returns only after them, so a button
     * that opens a modal dialog must go through press.
     */
    private void click(String button) throws Exception {
        ((AbstractButton) field(panel, button)).doClick();
    }

    private Future<Void> press(String button) {
        return async(() -> click(button));
    }

    private void template(String code) throws Exception {
        JComboBox box = field(panel, "PrintTemplateCb");
        List<String> codes = new ArrayList<>(AppConstant.PRINT_TEMPLATE.keySet());
        // The box lists a placeholder first and then the codes in PRINT_TEMPLATE's key order,
        // hence the +1. If 0501 is the first key it lands at index 1. An unknown code gives -1 + 1
        // = 0, which selects the placeholder.
        box.setSelectedIndex(codes.indexOf(code) + 1);
    }

    // 打 印 with the orientation prompt answered yes; the run goes on in its own thread.
    private void print(String code) throws Exception {
        template(code);
        Future<Void> press = press("btPrint");
        assertEquals("请确认按模板设置打印机纵向或横向打印，否为取消打印！", answer(YES));
        press.get(10, TimeUnit.SECONDS);
    }

    private void awaitRunEnd() throws Exception {
        JCheckBox debug = field(panel, "debugCb");
        // Waits up to 1200 × 100 ms, two minutes, for the run to enable the debug box again; the
        // button caption must also be back to 打 印.
        for (int i = 0; i < 1200 && !debug.isEnabled(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the run ended", debug.isEnabled());
        assertEquals("打 印", ((JButton) field(panel, "btPrint")).getText());
    }

    private static List<Object> logs() {
        List<Object> contents = new ArrayList<>();
        // Ordering by oprt_time keeps the entries in the order they were written.
        for (Object[] row : DbUtil.query("select oprt_content from operate_log order by oprt_time", new ArrayList<>())) {
            contents.add(row[0]);
        }
        return contents;
    }

    private static List<Object[]> prints() {
        return DbUtil.query("select name, card_type, identity_id, employee_class, print_oper, remark from card_print",
                new ArrayList<>());
    }

    private static int printedFaces() {
        // list returns null when the folder is missing or is a plain file, as in the failed-print
        // test; that counts as no faces.
        String[] faces = PRINTED.list();
        return faces == null ? 0 : faces.length;
    }

    private static boolean hasRed(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                // Loose bounds on each colour part, so the red photo is still found after JPEG
                // compression.
                if (c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    private BufferedImage preview() throws Exception {
        ImagePanel image = field(panel, "imagePanel");
        // Paints the image panel off screen at a fixed 455 by 400, on the event thread, so the
        // result does not depend on the panel being shown or laid out.
        BufferedImage shot = new BufferedImage(455, 400, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            image.setSize(455, 400);
            image.paint(shot.getGraphics());
        });
        return shot;
    }

    private String text(String field) throws Exception {
        return ((JTextField) field(panel, field)).getText();
    }

    @Test
    public void manualButtonsMoveTheCardAndReportThePrinter() throws Exception {
        // The version labels must show whatever the driver reports. The debug box then reveals the
        // manual buttons and disables printing.
        assertEquals(CardPrinterDriver.printerVersion(), ((JLabel) field(panel, "printerVerTxt")).getText());
        assertEquals(CardPrinterDriver.graphicsVersion(), ((JLabel) field(panel, "graphicsVerTxt")).getText());
        click("debugCb");
        assertTrue(((JButton) field(panel, "btMoveCard")).isVisible());
        assertFalse(((JButton) field(panel, "btPrint")).isEnabled());

        // The first move passes silently, and the repeat is expected to fail with a dialog and a
        // log entry.
        click("btMoveCard");
        Future<Void> again = press("btMoveCard");
        assertEquals("走卡失败,请检查打印机！", answer(OK));
        again.get(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("走卡失败！"), logs());
        click("btMoveBack");
        click("btCheck");
        // btCheck puts the printer's error code in the status line: 2 after these moves, and 0
        // once btReset has run.
        assertEquals("打印机返回错误代码:2", status());
        // The second eject also fails with a dialog, yet the final log list shows that only failed
        // moves are logged.
        click("btEjectCard");
        Future<Void> eject = press("btEjectCard");
        assertEquals("出卡失败,请检查打印机！", answer(OK));
        eject.get(10, TimeUnit.SECONDS);
        // A move back after the eject is refused and logged, which gives the second log entry.
        Future<Void> back = press("btMoveBack");
        assertEquals("走卡失败,请检查打印机！", answer(OK));
        back.get(10, TimeUnit.SECONDS);
        click("btMoveCard");
        click("btReset");
        click("btCheck");
        assertEquals("打印机返回错误代码:0", status());
        assertEquals(Arrays.asList("走卡失败！", "走卡失败！"), logs());
    }

    @Test
    public void readCardChecksDatabaseReaderAndCardInThatOrder() throws Exception {
        card("5", "E001", "0500", "L001", "1");
        databaseAccepts(false);
        Future<Void> read = press("btReadCard");
        assertEquals("数据库连接连接异常，请联系管理员！", answer(OK));
        read.get(10, TimeUnit.SECONDS);
        // The status line turns red for the database fault.
        assertEquals(Color.RED, MessageShowUtil.statusLabel.getForeground());
        databaseAccepts(true);

        // Moving the card file's folder away makes the reader itself unavailable, which is a
        // different error from a missing card. finally puts the folder back even if the assertion
        // fails.
        Path moved = Paths.get(CARD.getParent() + ".off");
        Files.move(CARD.getParent(), moved);
        try {
            read = press("btReadCard");
            assertEquals("读写器连接异常，请联系管理员！", answer(OK));
            read.get(10, TimeUnit.SECONDS);
        } finally {
            Files.move(moved, CARD.getParent());
        }
        // With the folder back but no file, the reader works but finds no card, and the fault is
        // shown both in a dialog and in the status line.
        Files.delete(CARD);
        read = press("btReadCard");
        assertEquals("没有检测到任何票卡，请正确放置卡片！", answer(OK));
        read.get(10, TimeUnit.SECONDS);
        assertEquals("没有检测到任何票卡，请正确放置卡片！", status());

        card("5", "E001", "0500", "L001", "1");
        click("btReadCard");
        // Codes come back as text. certificateSex=1 shows as 男, type 5 as 员工证 and ticket 0500 as
        // 员工票. E001's department '1', position '2' and class '0' show as 运营部, 值班员 and A级. The
        // dates appear as written in the card file.
        assertEquals(Arrays.asList("张三", "男", "E001", "员工证", "员工票", "运营部", "值班员", "A级", "20260101", "20301231"),
                Arrays.asList(text("identityName"), text("identityGender"), text("identityID"), text("identityType"),
                        text("cardType"), text("departmentTxt"), text("positionTxt"), text("employeeClassTxt"),
                        text("issueDate"), text("expiredDate")));
    }

    @Test
    public void everyTemplatePreviewsItsFace() throws Exception {
        JComboBox box = field(panel, "PrintTemplateCb");
        for (int i = 1; i < box.getItemCount(); i++) {
            box.setSelectedIndex(i);
            List<?> config = field(panel, "config");
            // The first config entry starts with the chosen item's own name before its first '#',
            // which shows that the matching config was loaded.
            assertEquals(box.getSelectedItem().toString(), ((String) config.get(0)).split("#")[0]);
            BufferedImage shot = preview();
            int white = 0;
            for (int x = 0; x < shot.getWidth(); x++) {
                for (int y = 0; y < shot.getHeight(); y++) {
                    white += shot.getRGB(x, y) == Color.WHITE.getRGB() ? 1 : 0;
                }
            }
            // The off-screen image starts black, so more than 50000 white pixels out of 182000
            // (455 × 400) means a face was drawn.
            assertTrue("face of " + box.getSelectedItem(), white > 50000);
        }
        box.setSelectedIndex(0);
        // Back on the placeholder, the config is dropped. Reading a card still works with no
        // template chosen, and ticket 0201 is named 记名普通卡.
        assertEquals(null, field(panel, "config"));
        card("1", NAMED_ID, "0201", "L100", "1");
        click("btReadCard");
        assertEquals("记名普通卡", text("cardType"));
    }

    @Test
    public void employeeCardRunPrintsSavesAndListsTheCard() throws Exception {
        card("5", "E001", "0500", "L001", "1");
        int faces = printedFaces();
        print("0501");
        awaitRunEnd();
        assertTrue(status(), status().startsWith("打印成功，已经打印1张卡！上一张用时"));
        assertEquals(faces + 1, printedFaces());
        File[] files = PRINTED.listFiles();
        // Face files are sorted by name and the last one taken as this run's face, which relies on
        // newer faces sorting last.
        Arrays.sort(files);
        assertTrue("photo on the face", hasRed(ImageIO.read(files[files.length - 1])));
        // The record keeps the card's ticket type 0500, not the template 0501, along with class
        // '0', the logged-in operator and remark 正常打印.
        assertEquals(Arrays.asList("张三", "0500", "E001", "0", "tester", "正常打印"), Arrays.asList(prints().get(0)));
        assertEquals(Arrays.asList("打印成功！证件号：E001"), logs());

        // A row of today's list fills the form and shows the card with its photo.
        panel = new PrintPanel();
        template("0501");
        JTable today = field(panel, "resultSetTableMain");
        assertEquals(1, today.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            today.setRowSelectionInterval(0, 0);
            // The row is selected first, then a single click goes straight to the table's mouse
            // listeners on the event thread, bypassing the event queue.
            MouseEvent click = new MouseEvent(today, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
            for (MouseListener l : today.getMouseListeners()) {
                l.mouseClicked(click);
            }
        });
        assertEquals(Arrays.asList("张三", "E001", "运营部", "A级"),
                Arrays.asList(text("identityName"), text("identityID"), text("departmentTxt"), text("employeeClassTxt")));
        // The seeded red photo must appear in the preview, so the listed record's photo is found
        // again.
        assertTrue("photo in the preview", hasRed(preview()));
    }

    @Test
    public void employeeCardRunRefusals() throws Exception {
        // A named card on an employee template is refused outright, and the log entry gives its
        // ticket type.
        card("1", NAMED_ID, "0201", "L100", "1");
        print("0501");
        assertEquals("该卡不是员工票,不能打印！", answer(OK));
        awaitRunEnd();

        // E004 has use_state '1', so it is refused as not issued, and the log entry names its
        // logical id.
        card("5", "E004", "0500", "L004", "1");
        print("0501");
        assertEquals("不存在该已发行员工信息,不能打印！", answer(OK));
        awaitRunEnd();

        // A 0504 run that is refused must not spare a later run the missing-photo prompt.
        card("5", "E001", "0500", "L001", "1");
        // E001 has class '0', so template 0504 is refused with the name of the template it needs;
        // this refusal adds no log entry.
        print("0504");
        assertEquals("所选员工卡模板不匹配，请选择 员工卡A级正面模板！", answer(OK));
        awaitRunEnd();
        click("btReset");

        card("5", "E002", "0500", "L002", "1");
        // E002 has class '1' and no photo, so the run reaches the photo prompt; answering no
        // cancels the run and logs it.
        print("0502");
        assertEquals("找不到相片，是否继续打印该员工卡？", answer(NO));
        awaitRunEnd();

        // An earlier record for E001 makes the next run ask before printing again; no cancels it,
        // so only this inserted row remains.
        sql("insert into card_print (name, identity_type, identity_id, card_type, print_oper) values ('张三', '5', 'E001', '0500', ?)",
                TestSupport.OPERATOR);
        card("5", "E001", "0500", "L001", "1");
        print("0501");
        assertEquals("员工信息已经打印，是否继续打印该员工卡？", answer(NO));
        awaitRunEnd();

        assertEquals(Arrays.asList("该卡不是员工票,不能打印！票卡类型：0201", "不存在该已发行员工信息,不能打印！逻辑卡号：L004",
                "找不到相片！取消打印！证件号：E002", "员工信息已经打印！取消打印！证件号：E001"), logs());
        assertEquals(1, prints().size());
    }

    @Test
    public void namedCardRunAsksWhenTickedAndSaves() throws Exception {
        card("1", NAMED_ID, "0201", "L100", "1");
        // Ticking previewCb adds the confirmation prompt before a named card prints.
        click("previewCb");
        int faces = printedFaces();
        print("0201");
        assertEquals("确认是否打印该记名卡？", answer(YES));
        awaitRunEnd();
        assertTrue(status(), status().startsWith("记名卡打印成功，已经打印1张卡！"));
        assertEquals(faces + 1, printedFaces());
        // The ribbon label shows 100, the count that fresh gave the driver.
        assertEquals("100", ((JLabel) field(panel, "ribbonVerTxt")).getText());
        assertEquals(Arrays.asList("张三", "0201", NAMED_ID, null, "tester", "正常打印"), Arrays.asList(prints().get(0)));
        assertEquals(Arrays.asList("记名卡打印成功！证件号：" + NAMED_ID), logs());
    }

    @Test
    public void namedCardRunRefusals() throws Exception {
        // No sign_card row has this id. The dialog also mentions a template mismatch, while the
        // log entry names only the missing card.
        card("1", "NOBODY", "0201", "L100", "1");
        print("0201");
        assertEquals("不存在该记名卡信息或所选模板不匹配！", answer(OK));
        awaitRunEnd();

        // issued '0' turns the same named card into one that is not issued.
        card("1", NAMED_ID, "0201", "L100", "0");
        print("0201");
        assertEquals("该卡未发行,不能打印！", answer(OK));
        awaitRunEnd();

        assertEquals(Arrays.asList("不存在该记名卡信息,不能打印！证件号：NOBODY", "该卡未发行,不能打印！证件号：" + NAMED_ID), logs());
        assertTrue(prints().isEmpty());
    }

    @Test
    public void namedCardRunEndsOnRibbonOutAndTheNextRunPrints() throws Exception {
        card("1", NAMED_ID, "0201", "L100", "1");
        // With one panel left, the run must stop on the ribbon-out message, show 1 in the ribbon
        // label and save nothing.
        CardPrinterDriver.ribbonPanels = 1;
        print("0201");
        assertEquals("色带用完，请更换！", answer(OK));
        awaitRunEnd();
        assertEquals("1", ((JLabel) field(panel, "ribbonVerTxt")).getText());
        assertTrue(prints().isEmpty());

        // With more ribbon the next run prints without any prompt and saves one record, so the
        // stopped run left nothing blocking.
        CardPrinterDriver.ribbonPanels = 10;
        print("0201");
        awaitRunEnd();
        assertEquals(1, prints().size());
    }

    @Test
    public void aFailedPrintGoneOnWithIsLoggedAsAnErrorAndNotCounted() throws Exception {
        // A file where the printer's output folder should be: the printer cannot print a face.
        Path out = PRINTED.toPath();
        Path kept = Paths.get(PRINTED + ".kept");
        // The folder is created first so the move works even before any face exists; finally
        // restores the real folder.
        Files.createDirectories(out);
        Files.move(out, kept);
        Files.createFile(out);
        try {
            card("5", "E001", "0500", "L001", "1");
            print("0501");
            // Answering yes goes on past the failure. The face is logged as an error, but it is
            // never counted, reported in the status line or saved.
            assertEquals("打印错误，是否继续？", answer(YES));
            awaitRunEnd();
            card("1", NAMED_ID, "0201", "L100", "1");
            print("0201");
            assertEquals("记名卡打印错误，是否继续？", answer(YES));
            awaitRunEnd();
            // The back template fails the same way, and its log entry uses the general error text
            // with the named card's id.
            print("back");
            assertEquals("打印错误，是否继续？", answer(YES));
            awaitRunEnd();
        } finally {
            Files.delete(out);
            Files.move(kept, out);
        }
        assertEquals(0, (int) field(panel, "count"));
        assertEquals("", status());
        assertEquals(Arrays.asList("打印错误！证件号：E001", "记名卡打印错误！证件号：" + NAMED_ID, "打印错误！证件号：" + NAMED_ID),
                logs());
        assertTrue(prints().isEmpty());
    }

    @Test
    public void databaseStoppedDuringARunSendsTheRecordToTheLocalFile() throws Exception {
        card("5", "E001", "0500", "L001", "1");
        int faces = printedFaces();
        print("0501");
        // Waits up to 10 seconds for the face to appear, then refuses new connections, so the
        // failure hits saving the record rather than the checks before printing.
        for (int i = 0; i < 100 && printedFaces() == faces; i++) {
            Thread.sleep(100);
        }
        databaseAccepts(false);
        assertEquals("数据库异常，请检查网络！", answer(OK));
        awaitRunEnd();
        databaseAccepts(true);
        List<String> local = Files.readAllLines(Paths.get(ConfigUtil.getConfigValue("LocalFile", "Path")));
        assertEquals(1, local.size());
        // The local line joins the record's fields with '#': name, sex 1, type 5, id E001, ticket
        // 0500, department 1, position 2, class 0, logical id L001 and issue date 20260101, with
        // remark 正常打印 and operator tester later in the line.
        assertTrue(local.get(0), local.get(0).startsWith("张三#1#5#E001#0500#1#2#0#L001#20260101#"));
        assertTrue(local.get(0), local.get(0).contains("#正常打印#tester#"));
        assertTrue(prints().isEmpty());
    }

    @Test
    public void backSideRunPrintsWithoutSaving() throws Exception {
        card("1", NAMED_ID, "0201", "L100", "1");
        int faces = printedFaces();
        // The back template prints a face and logs success with the card's id, but saves no print
        // record.
        print("back");
        awaitRunEnd();
        assertTrue(status(), status().startsWith("打印成功，已经打印1张卡！"));
        assertEquals(faces + 1, printedFaces());
        assertTrue(prints().isEmpty());
        assertEquals(Arrays.asList("打印成功！证件号：" + NAMED_ID), logs());
    }
}
