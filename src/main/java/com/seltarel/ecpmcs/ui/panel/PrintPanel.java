/*
 * Drives a card printer and a card reader to print employee and sign cards against a template
 * chosen in a combo box. Choosing a template loads its file into config. The print button then
 * starts a thread that picks doPrint, doSignCardPrint or doBackgroundPrint from the card-type
 * field of config's first line. Each loop reads a card, checks it, prompts, prints through
 * ZRPrinterService, saves and refreshes the day's records through doQuery. The loops share the
 * mutable logVo and printVo, and the isPrinting, isPreview and isContinue flags set when a run
 * starts.
 */
package com.seltarel.ecpmcs.ui.panel;

import com.seltarel.csfrm.env.BaseConstant;
import com.seltarel.csfrm.util.DateHelper;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.csfrm.util.UIUtil;
import com.seltarel.csfrm.vo.CallResult;
import com.seltarel.csfrm.vo.SelectOptionVo;
import com.seltarel.ecpmcs.application.Application;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IEmployeeCardService;
import com.seltarel.ecpmcs.service.IEmployeePrintService;
import com.seltarel.ecpmcs.service.IOperateLogService;
import com.seltarel.ecpmcs.service.IRwDeviceService;
import com.seltarel.ecpmcs.service.ISignCardService;
import com.seltarel.ecpmcs.service.impl.EmployeeCardService;
import com.seltarel.ecpmcs.service.impl.EmployeePrintService;
import com.seltarel.ecpmcs.service.impl.OperateLogService;
import com.seltarel.ecpmcs.service.impl.SignCardService;
import com.seltarel.ecpmcs.service.impl.ZRPrinterService;
import com.seltarel.ecpmcs.util.ConfigUtil;
import com.seltarel.ecpmcs.util.CurrentConnectionStatusUtil;
import com.seltarel.ecpmcs.util.LocalFile;
import com.seltarel.ecpmcs.util.PreviewUtil;
import com.seltarel.ecpmcs.util.PubUtil;
import com.seltarel.ecpmcs.vo.AnalyzeVo;
import com.seltarel.ecpmcs.vo.OperateLogVo;
import com.seltarel.ecpmcs.vo.ResultVo;
import com.seltarel.ecpmcs.vo.SignCardPrintVo;
import com.seltarel.ecpmcs.vo.SignCardVo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 *
 * 打印控制
 */
public class PrintPanel extends JPanel {

    private static Logger logger = Logger.getLogger(PrintPanel.class.getName());
    /**
     * Reader service taken from the running Application object. doRead and checkBeforeRead use it
     * to analyze the card and to test the reader and card presence.
     */
    private IRwDeviceService rwDeviceService;
    private IOperateLogService operateLogService;
    private IEmployeePrintService printService;
    private IEmployeeCardService employeeCardService;
    private ISignCardService signCardService;
    /**
     * One image panel that PreviewUtil reuses inside previewjPanel, both for the template preview
     * after a selection and for the card preview after a read or a table click.
     */
    private ImagePanel imagePanel;
    /**
     * Set by each genMainResultSetTable call from what UIUtil builds. setFormValuesOnclick reads
     * its selected row by fixed column indexes, so the column order given to UIUtil matters.
     */
    private JTable resultSetTableMain;
    /**
     * Shared log record. Each step overwrites its content and its result before
     * insertOperaterLogs. In this class "0" is set only for successful prints and "1" for every
     * failure or cancel, so the values hold only for the insert that follows them.
     */
    private OperateLogVo logVo;
    /**
     * Shared record of the card being printed. The constructor sets the operator once and the
     * loops set the photo path per card. setPrintVo sets the card fields. savePoint inserts it,
     * and LocalFile writes it when the insert fails.
     */
    private SignCardPrintVo printVo;
    /**
     * Photo file extension from the PhotoDir section of the configuration, loaded in initCon and
     * appended by getImgDir after a dot.
     */
    private String suffix = null;
    /**
     * Root folder for photos, loaded in initCon. getImgDir puts the ID type folder and the file
     * name under it.
     */
    private String imgDir = null;
    /**
     * Passed as the row limit of every query built by getCallParam. Nothing in this class assigns
     * it besides this initializer.
     */
    private String rowNum = null;
    /**
     * Cleared when a run starts. Each print loop checks it at the bottom of every iteration and
     * ends the run unless it is true.
     */
    private boolean isContinue = false;
    /**
     * Copy of the previewCb box taken when printing starts, so ticking the box mid-run has no
     * effect. When true, each card needs a final confirmation before it prints.
     */
    private boolean isPreview = false;
    /**
     * True while a print thread is active. A click on the print button while it is true takes the
     * stop branch, which clears it and restores the button label.
     */
    private boolean isPrinting = false;
    /**
     * Successful prints since this panel was built. It is shown in the status message after each
     * printed card and is not reset by this class.
     */
    private int count = 0;
    /**
     * Value of the selected template option. Null or empty means the placeholder or nothing is
     * selected, and btPrintActionPerformed refuses to start.
     */
    private String template = null;
    private List<String> config = new ArrayList<String>();
    /**
     * True only for a run with a 0504 template. It disables the missing-photo prompt in doPrint
     * and doBackgroundPrint.
     */
    private boolean isPassCard = false;

    /**
     * Creates new form PrintPanel
     */
    public PrintPanel() {
        // The services are created before initComponents and initCon, since initCon's doQuery
        // already calls printService.
        rwDeviceService = ((Application) AppConstant.application).getRwDeviceService();
        operateLogService = new OperateLogService();
        printService = new EmployeePrintService();
        employeeCardService = new EmployeeCardService();
        signCardService = new SignCardService();
        logVo = new OperateLogVo();

        // The log operator is copied once from the logged-in user at construction, and every log
        // entry of this panel carries it.
        logVo.setOperId(BaseConstant.user.getUsername());

        printVo = new SignCardPrintVo();

        // Same operator on the print record. setPrintVo never changes it, so every saved record
        // carries the user present at construction.
        printVo.setPrintOper(BaseConstant.user.getUsername());

        imagePanel = new ImagePanel();

        // The components must exist before initCon, which makes the fields read-only, fills the
        // template box, reads printer versions and loads the record table.
        initComponents();

        initCon();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the form: jPanel3 holds the title, the black preview panel, the print controls,
        // the hidden debug buttons, the card detail fields and the template box. jPanel1 holds the
        // scroll pane mainSPn, which receives the print-record table.
        jPanel1 = new JPanel();
        mainSPn = new JScrollPane();
        jPanel3 = new JPanel();
        jTextField6 = new JTextField();
        printerVerTxt = new JLabel();
        graphicsVerjLabel = new JLabel();
        graphicsVerTxt = new JLabel();
        printerVerjLabel = new JLabel();
        jLabel8 = new JLabel();
        ribbonjLabel = new JLabel();
        ribbonVerTxt = new JLabel();
        previewjPanel = new JPanel();
        jPanel7 = new JPanel();
        btPrint = new JButton();
        debugCb = new JCheckBox();
        previewCb = new JCheckBox();
        jPanel8 = new JPanel();
        btMoveCard = new JButton();
        btReadCard = new JButton();
        btEjectCard = new JButton();
        btMoveBack = new JButton();
        btReset = new JButton();
        btCheck = new JButton();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jPanel4 = new JPanel();
        identityName = new JTextField();
        identityGender = new JTextField();
        identityID = new JTextField();
        identityType = new JTextField();
        cardType = new JTextField();
        issueDate = new JTextField();
        expiredDate = new JTextField();
        departmentTxt = new JTextField();
        positionTxt = new JTextField();
        employeeClassTxt = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel9 = new JLabel();
        PrintTemplateCb = new JComboBox<>();

        setBackground(new Color(254, 254, 254));
        setPreferredSize(new Dimension(845, 589));

        jPanel1.setBackground(new Color(254, 254, 254));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new Dimension(807, 74));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(mainSPn)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, mainSPn, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
        );

        jPanel3.setBackground(new Color(237, 247, 249));
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setForeground(new Color(70, 95, 125));
        jPanel3.setPreferredSize(new Dimension(744, 230));

        jTextField6.setEditable(false);
        jTextField6.setBackground(new Color(185, 227, 241));
        jTextField6.setFont(new Font("宋体", Font.BOLD, 16));
        jTextField6.setForeground(new Color(94, 55, 16));
        jTextField6.setText("   打印信息");
        jTextField6.setAlignmentX(0.0F);
        jTextField6.setAlignmentY(0.0F);
        jTextField6.setBorder(null);

        graphicsVerjLabel.setText("Graphics Version:");

        printerVerjLabel.setText("Printer Version:");

        ribbonjLabel.setText("Ribbon remaining:");

        // Black area behind the preview image, with a preferred size of 455 by 400 pixels in its
        // layout.
        previewjPanel.setBackground(new Color(0, 0, 0));

        GroupLayout previewjPanelLayout = new GroupLayout(previewjPanel);
        previewjPanel.setLayout(previewjPanelLayout);
        previewjPanelLayout.setHorizontalGroup(
            previewjPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 455, Short.MAX_VALUE)
        );
        previewjPanelLayout.setVerticalGroup(
            previewjPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );

        jPanel7.setBackground(new Color(237, 247, 249));

        btPrint.setFont(new Font("宋体", Font.PLAIN, 18));
        btPrint.setForeground(new Color(0, 39, 80));
        btPrint.setText("打 印");
        btPrint.setName("btWriteCard");
        // The same button starts a print run and, while one is active, serves as the stop button,
        // with its label switched between the two.
        btPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrintActionPerformed(evt);
            }
        });

        debugCb.setBackground(new Color(237, 247, 249));
        debugCb.setText("调试");
        // Toggling debug shows or hides the six manual printer buttons and disables or enables
        // printing through setDebug.
        debugCb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setDebug(evt);
            }
        });

        // Read only when printing starts. When ticked, each card asks for a last confirmation
        // before it is printed.
        previewCb.setBackground(new Color(237, 247, 249));
        previewCb.setText("打印提示");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(17, 17, 17)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(previewCb)
                    .add(GroupLayout.LEADING, debugCb))
                .addPreferredGap(LayoutStyle.RELATED, 35, Short.MAX_VALUE)
                .add(btPrint)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(previewCb, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(debugCb, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(0, 10, Short.MAX_VALUE))
                    .add(btPrint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(5, 5, 5))
        );

        jPanel8.setBackground(new Color(237, 247, 249));

        btMoveCard.setFont(new Font("宋体", Font.PLAIN, 14));
        btMoveCard.setForeground(new Color(0, 39, 80));
        btMoveCard.setText("走卡");
        btMoveCard.setName("btWriteCard");
        btMoveCard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btMoveCardActionPerformed(evt);
            }
        });

        btReadCard.setFont(new Font("宋体", Font.PLAIN, 14));
        btReadCard.setForeground(new Color(0, 39, 80));
        btReadCard.setText("读卡");
        btReadCard.setName("btWriteCard");
        btReadCard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btReadCardActionPerformed(evt);
            }
        });

        btEjectCard.setFont(new Font("宋体", Font.PLAIN, 14));
        btEjectCard.setForeground(new Color(0, 39, 80));
        btEjectCard.setText("出卡");
        btEjectCard.setName("btEjectCard");
        btEjectCard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEjectCardActionPerformed(evt);
            }
        });

        btMoveBack.setFont(new Font("宋体", Font.PLAIN, 14));
        btMoveBack.setForeground(new Color(0, 39, 80));
        btMoveBack.setText("后退");
        btMoveBack.setName("btWriteCard");
        btMoveBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btMoveBackActionPerformed(evt);
            }
        });

        btReset.setFont(new Font("宋体", Font.PLAIN, 14));
        btReset.setForeground(new Color(0, 39, 80));
        btReset.setText("重置");
        btReset.setName("btWriteCard");
        btReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btResetActionPerformed(evt);
            }
        });

        btCheck.setFont(new Font("宋体", Font.PLAIN, 14));
        btCheck.setForeground(new Color(0, 39, 80));
        btCheck.setText("自校");
        btCheck.setName("btWriteCard");
        btCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCheckActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(0, 26, Short.MAX_VALUE)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, btMoveCard)
                    .add(GroupLayout.TRAILING, btReadCard)
                    .add(GroupLayout.TRAILING, btEjectCard)
                    .add(GroupLayout.TRAILING, btMoveBack)
                    .add(GroupLayout.TRAILING, btReset)
                    .add(GroupLayout.TRAILING, btCheck)))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(122, Short.MAX_VALUE)
                .add(btMoveCard, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btReadCard, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btEjectCard, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btMoveBack, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btReset, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btCheck, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel5.setBackground(new Color(237, 247, 249));

        jLabel1.setForeground(new Color(51, 51, 51));
        jLabel1.setText("姓名：");

        jLabel2.setForeground(new Color(51, 51, 51));
        jLabel2.setText("证件号：");

        jLabel3.setForeground(new Color(51, 51, 51));
        jLabel3.setText("票卡类型：");

        jLabel4.setForeground(new Color(51, 51, 51));
        jLabel4.setText("证件类型：");

        jLabel5.setForeground(new Color(51, 51, 51));
        jLabel5.setText("发证日期：");

        jLabel6.setForeground(new Color(51, 51, 51));
        jLabel6.setText("有效日期：");

        jLabel7.setForeground(new Color(51, 51, 51));
        jLabel7.setText("性别：");

        jPanel4.setBackground(new Color(237, 247, 249));

        identityName.setBackground(new Color(237, 247, 249));
        identityName.setForeground(new Color(51, 51, 51));
        identityName.setHorizontalAlignment(SwingConstants.LEFT);
        identityName.setBorder(null);

        identityGender.setBackground(new Color(237, 247, 249));
        identityGender.setForeground(new Color(51, 51, 51));
        identityGender.setHorizontalAlignment(SwingConstants.LEFT);
        identityGender.setBorder(null);

        identityID.setBackground(new Color(237, 247, 249));
        identityID.setForeground(new Color(51, 51, 51));
        identityID.setHorizontalAlignment(SwingConstants.LEFT);
        identityID.setBorder(null);

        identityType.setBackground(new Color(237, 247, 249));
        identityType.setForeground(new Color(51, 51, 51));
        identityType.setHorizontalAlignment(SwingConstants.LEFT);
        identityType.setBorder(null);

        cardType.setBackground(new Color(237, 247, 249));
        cardType.setForeground(new Color(51, 51, 51));
        cardType.setHorizontalAlignment(SwingConstants.LEFT);
        cardType.setBorder(null);

        issueDate.setBackground(new Color(237, 247, 249));
        issueDate.setForeground(new Color(51, 51, 51));
        issueDate.setHorizontalAlignment(SwingConstants.LEFT);
        issueDate.setBorder(null);

        expiredDate.setBackground(new Color(237, 247, 249));
        expiredDate.setForeground(new Color(51, 51, 51));
        expiredDate.setHorizontalAlignment(SwingConstants.LEFT);
        expiredDate.setBorder(null);

        departmentTxt.setBackground(new Color(237, 247, 249));
        departmentTxt.setForeground(new Color(51, 51, 51));
        departmentTxt.setHorizontalAlignment(SwingConstants.LEFT);
        departmentTxt.setBorder(null);

        positionTxt.setBackground(new Color(237, 247, 249));
        positionTxt.setForeground(new Color(51, 51, 51));
        positionTxt.setHorizontalAlignment(SwingConstants.LEFT);
        positionTxt.setBorder(null);

        employeeClassTxt.setBackground(new Color(237, 247, 249));
        employeeClassTxt.setForeground(new Color(51, 51, 51));
        employeeClassTxt.setHorizontalAlignment(SwingConstants.LEFT);
        employeeClassTxt.setBorder(null);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(identityName)
            .add(identityGender)
            .add(identityID)
            .add(identityType)
            .add(issueDate)
            .add(expiredDate)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, departmentTxt, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, cardType)
                    .add(employeeClassTxt)
                    .add(positionTxt))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(18, 18, 18)
                .add(identityName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(identityGender, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .add(7, 7, 7)
                .add(identityID, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(identityType, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cardType, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(employeeClassTxt, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(departmentTxt, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(positionTxt, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(issueDate, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(expiredDate, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .add(22, 22, 22))
        );

        jLabel10.setForeground(new Color(51, 51, 51));
        jLabel10.setText("部门：");

        jLabel11.setForeground(new Color(51, 51, 51));
        jLabel11.setText("职务：");

        jLabel12.setForeground(new Color(51, 51, 51));
        jLabel12.setText("员工级别：");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel4)
                                .add(jLabel3)
                                .add(GroupLayout.TRAILING, jLabel2)
                                .add(GroupLayout.TRAILING, jLabel7)
                                .add(GroupLayout.TRAILING, jLabel1))
                            .add(jLabel12))
                        .add(jLabel10)
                        .add(jLabel11)
                        .add(jLabel5))
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(19, 19, 19)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel7)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel12)
                .add(10, 10, 10)
                .add(jLabel10)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel11)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel6)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jLabel9.setText("打印模板：");

        PrintTemplateCb.setForeground(new Color(0, 39, 80));
        PrintTemplateCb.setToolTipText("请选择");
        // Every selection change runs setTemplate, which reloads config from the template file and
        // redraws the template preview.
        PrintTemplateCb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setTemplatePerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jTextField6)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(previewjPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(printerVerjLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(printerVerTxt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(ribbonjLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(ribbonVerTxt, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(graphicsVerjLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(graphicsVerTxt, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel3Layout.createSequentialGroup()
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(jLabel9)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(PrintTemplateCb, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.RELATED))
                                .add(jPanel3Layout.createSequentialGroup()
                                    .add(120, 120, 120)
                                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                    .add(30, 30, 30)))
                            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)))
                        .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(214, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .add(jTextField6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                        .add(jLabel8)
                                        .add(28, 28, 28))
                                    .add(GroupLayout.TRAILING, jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel9)
                                        .add(PrintTemplateCb, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                            .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, ribbonjLabel, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.TRAILING, ribbonVerTxt, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(printerVerjLabel, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                    .add(printerVerTxt, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(graphicsVerjLabel, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.TRAILING, graphicsVerTxt, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .add(9, 9, 9))))
                    .add(previewjPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, 1142, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 1142, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, 507, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Debug button that moves a card into position. moveCard reports and logs any failure itself.
     */
    private void btMoveCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMoveCardActionPerformed
        moveCard();
    }//GEN-LAST:event_btMoveCardActionPerformed

    private void btReadCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btReadCardActionPerformed
        // Clears the status line before the read. The boolean from setAnalyzeValuesOnclick is not
        // used here, so a template mismatch shows only its own alert.
        MessageShowUtil.infoOpMsg("");

        // 读卡检查
        if (!checkBeforeRead()) {
            return;
        }
        AnalyzeVo analyzeVo = doRead();   // 读卡

        if (analyzeVo != null) {
            // Besides filling the form, this checks the card against the selected template and
            // refreshes the preview when the card fits.
            setAnalyzeValuesOnclick(analyzeVo);    // 读卡信息赋值到界面
        } else {
            // doRead has already logged the reader's message, so only the popup is added here.
            MessageShowUtil.alertErrorMsg("读卡失败！");
        }
    }//GEN-LAST:event_btReadCardActionPerformed

    /**
     * 读卡前检查数据库、读写器及票卡
     *
     * @return
     */
    public boolean checkBeforeRead() {
        // Checks run in order: database, then reader, then card present. The first failure shows
        // both a status message and a popup, and returns false.
        // 数据库连接检查
        boolean connectFlag = CurrentConnectionStatusUtil.isDatabaseConnected();
        if (!connectFlag) {

            MessageShowUtil.errorOpMsg("数据库连接连接异常，请联系管理员！");
            MessageShowUtil.alertErrorMsg("数据库连接连接异常，请联系管理员！");
            return false;
        }
        
         // 读写器检查
        connectFlag = CurrentConnectionStatusUtil.isRwConnected(rwDeviceService);
        if (!connectFlag) {

            MessageShowUtil.errorOpMsg("读写器连接异常，请联系管理员！");
            MessageShowUtil.alertErrorMsg("读写器连接异常，请联系管理员！");
            return false;
        }

        // 票卡在读卡器检查
        connectFlag = CurrentConnectionStatusUtil.isCardOnRW(rwDeviceService);
        if (!connectFlag) {

            MessageShowUtil.errorOpMsg("没有检测到任何票卡，请正确放置卡片！");
            MessageShowUtil.alertErrorMsg("没有检测到任何票卡，请正确放置卡片！");
            return false;
        }

        // All three checks passed when this line is reached, so the result is true.
        return connectFlag;
    }

    private void btPrintActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrintActionPerformed

        MessageShowUtil.infoOpMsg("");
        // The placeholder option has an empty value, so printing cannot start until a real
        // template is selected.
        if (template == null || template.isEmpty()) {
            MessageShowUtil.alertErrorMsg("请选择打印模板！");
            return;
        }
        // Asks the operator to confirm the printer's portrait or landscape setting for the
        // template. Results 1 and -1 leave without starting, and any other result goes on.
        int answer = MessageShowUtil.confirmInfoMsgYesOrNo("请确认按模板设置打印机纵向或横向打印，否为取消打印！");
        if (answer == 1 || answer == -1) {
            return;
        }
        // Each run starts with isContinue false. isPreview takes the box's state now, so later
        // changes to the box do not affect this run.
        isContinue = false;
        isPreview = previewCb.isSelected();
        // Disables every control. This runs on every click, including the stop click, before the
        // branch on isPrinting.
        setFlag(false);
        // With no active run, a new thread does the printing, so the long sleeps and printer waits
        // in the loops do not block the click handler.
        if (!isPrinting) {
            new Thread() {
                @Override
                public void run() {
                    isPrinting = true;
                    btPrint.setText("停 止");
                    // Only the print button, now labelled stop, is enabled again, so the operator
                    // can click it during the run.
                    PubUtil.setButton(btPrint, true);
                    // config must hold a first line with at least one '#'. Otherwise get(0) or
                    // lineData[1] throws, and the thread ends before setFlag(true) re-enables the
                    // controls.
                    String cardTypeLine = config.get(0);
                    // The -1 limit keeps trailing empty fields: "x#0501#" splits into "x", "0501"
                    // and "", and field 1 is 0501.
                    String[] lineData = cardTypeLine.split("#", -1);
                    String card_type = lineData[1];
                    // isPassCard follows each run's template: only a 0504 run makes doPrint skip
                    // the missing-photo prompt.
                    isPassCard = "0504".equals(card_type);
                    // The employee templates 0501 to 0504 go to doPrint. A card type that matches
                    // none of the three branches prints nothing, and the thread only restores the
                    // controls.
                    if ("0501".equals(card_type)
                            || "0502".equals(card_type)
                            || "0503".equals(card_type)
                            || "0504".equals(card_type)) {
                        doPrint();
                    } else if ("0201".endsWith(card_type)
                            || "0202".endsWith(card_type)) {
                        doSignCardPrint();
                    } else if ("back".equals(card_type)) {
                        doBackgroundPrint();
                    }
                    // Runs after whichever loop returns and re-enables all buttons and check
                    // boxes.
                    setFlag(true);
                }
            }.start();
        } else {
            // Stop branch: clears the flag and restores the print label. Both happen after
            // setFlag(false) above.
            isPrinting = false;
            btPrint.setText("打 印");
        }
    }//GEN-LAST:event_btPrintActionPerformed

    private void btEjectCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btEjectCardActionPerformed
        ejectCard();
    }//GEN-LAST:event_btEjectCardActionPerformed

    private void btMoveBackActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMoveBackActionPerformed
        moveBack();
    }//GEN-LAST:event_btMoveBackActionPerformed

    private void setDebug(ActionEvent evt) {//GEN-FIRST:event_setDebug
        setDebug();
    }//GEN-LAST:event_setDebug

    private void btResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btResetActionPerformed
        reset();
    }//GEN-LAST:event_btResetActionPerformed

    private void btCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCheckActionPerformed
        selAdjust(); 
    }//GEN-LAST:event_btCheckActionPerformed

    private void setTemplatePerformed(ActionEvent evt) {//GEN-FIRST:event_printModelCbPerformed
        setTemplate();
    }//GEN-LAST:event_printModelCbPerformed
    /**
     * 打印记名卡
     */
    private void doSignCardPrint() {

        // Clears the status line once per run, before the first card.
        MessageShowUtil.infoOpMsg("");

        // One iteration handles one card: readiness and ribbon checks, move, read, validation,
        // repeat and photo prompts, print, wait, save and refresh.
        while (true) {
            // Start of the per-card timing that appears in the success message.
            Long startTime = System.currentTimeMillis();

            // Only this loop checks printer readiness before each card. A printer that is not
            // ready ends the run with an alert.
            if (!ZRPrinterService.isReady()) {
                MessageShowUtil.alertErrorMsg("不能打印，打印机未准备好。请确认！");
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }
            // As in doPrint and doBackgroundPrint, a failed ribbon check ends the run.
            if (!checkRibbon()) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }

            // moveCard has already alerted and logged the failure, so the run just ends here.
            if (!moveCard()) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }

            AnalyzeVo analyzeVo = this.doRead();
            // A failed read ejects the card and ends the run here, while doPrint and
            // doBackgroundPrint break to a shared exit instead.
            if (analyzeVo == null) {
                MessageShowUtil.errorOpMsg("读卡失败，退出打印！");
                MessageShowUtil.alertErrorMsg("读卡失败，退出打印！");
                ejectCard();
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            } else {
                // setAnalyzeValuesOnclick shows its own reason for a mismatch, so only the eject
                // and the stop happen here.
                if (!this.setAnalyzeValuesOnclick(analyzeVo)) {
                    ejectCard();
                    isPrinting = false;
                    btPrint.setText("打 印");
                    return;
                }

                //打印识别是否存在
                if (this.getSignCards(analyzeVo).size() < 1) {

                    // No sign-card record exists for the card's ID, ID type and ticket type parts.
                    // The card is logged and ejected, and the iteration goes on to the isContinue
                    // check without ending the run.
                    MessageShowUtil.alertErrorMsg("不存在该记名卡信息,不能打印！");
                    logVo.setOprtContent("不存在该记名卡信息,不能打印！证件号：" + analyzeVo.getCertificateCode().trim());
                    logVo.setOprtResult("1");

                    operateLogService.insertOperaterLogs(logVo);
                    ejectCard();
                } else if (!analyzeVo.getbIssueStatus().trim().equals(AppConstant.ISSUE_STATUS_ISSUED)) {

                    // The trimmed issue status must equal AppConstant.ISSUE_STATUS_ISSUED. Any
                    // other status logs a failure and ejects the card.
                    MessageShowUtil.alertErrorMsg("该卡未发行,不能打印！");
                    logVo.setOprtContent("该卡未发行,不能打印！证件号：" + analyzeVo.getCertificateCode().trim());
                    logVo.setOprtResult("1");

                    operateLogService.insertOperaterLogs(logVo);
                    ejectCard();
                }
                //打印识别是否已经打印
                else {
                    // Looks up today's records by this operator for the same ID and ID type, to
                    // detect a repeat print.
                    SignCardPrintVo printParam = getCallParam();
                    printParam.setIdentityId(analyzeVo.getCertificateCode().trim());
                    printParam.setIdentityType(analyzeVo.getCertificateType());
                    List<Object[]> printList = printService.getPrintList(printParam);

                    int confirm;
                    //如果打印过，选择继续打印，还是取消打印
                    if (printList.size() > 0
                            && MessageShowUtil.confirmInfoMsgYesOrNo("记名卡已经打印，是否继续打印该记名卡？") == 1) {
                        // The repeat prompt appears only when such a record exists, and a result
                        // of 1 cancels this card only.
                        logVo.setOprtContent("记名信息已经打印！取消打印！证件号：" + analyzeVo.getCertificateCode().trim());
                        logVo.setOprtResult("1");
                        operateLogService.insertOperaterLogs(logVo);
                        ejectCard();
                    } else {
                        //打印照片识别是否存在
                        printVo.setPhotoName(this.getImgDir(analyzeVo.getCertificateType().trim(),
                                analyzeVo.getCertificateCode().trim()));

                        // printVo's photo path is set before the check, so the print uses the same
                        // file. When the file is missing or is a directory, a result other than 1
                        // prints without it, and 1 cancels the card.
                        File f = new File(printVo.getPhotoName());
                        if ((f.exists() && !f.isDirectory())
                                || MessageShowUtil.confirmInfoMsgYesOrNo("找不到相片，是否继续打印该记名卡？") != 1) {
                            //打印预览模式下确认
                            if (isPreview
                                    && MessageShowUtil.confirmInfoMsgYesOrNo("确认是否打印该记名卡？") == 1) {
                                // With preview on, a result of 1 to the final prompt cancels this
                                // card and logs the cancellation.
                                logVo.setOprtContent("取消打印！未打印证件号：" + analyzeVo.getCertificateCode().trim());
                                logVo.setOprtResult("1");
                                operateLogService.insertOperaterLogs(logVo);
                                ejectCard();
                            } else {
                                // moveBack alerts on failure too, so the same message shows twice.
                                // The run ends here without an eject.
                                if (!moveBack()) {
                                    MessageShowUtil.alertErrorMsg("走卡失败,请检查打印机！");
                                    btPrint.setText("打 印");
                                    isPrinting = false;
                                    return; // 打印失败
                                }

                                //打印动作
                                setPrintVo(analyzeVo);
                                // setPrintVo copied the card fields into printVo and reset its
                                // remark just before this call, so printForTemplate fills the
                                // template lines with this card's values.
                                if (!ZRPrinterService.printForTemplate(printVo, config)) {
                                    ejectCard();
                                    // On a print error the card is ejected first, then the
                                    // operator is asked and the error is logged. A result of 1
                                    // ends the run. Any other result goes on to the isContinue
                                    // check without counting the card as printed.
                                    confirm = MessageShowUtil.confirmInfoMsgYesOrNo("记名卡打印错误，是否继续？");
                                    logVo.setOprtContent("记名卡打印错误！证件号：" + analyzeVo.getCertificateCode().trim());
                                    logVo.setOprtResult("1");
                                    operateLogService.insertOperaterLogs(logVo);
                                    if (confirm == 1) {
                                        isPrinting = false;
                                        btPrint.setText("打 印");
                                        return;
                                    }
                                } else {
                                    //等待打印机返回正常
                                    int times = 0;
                                    // Polling starts only if the printer is not ready right after
                                    // printing: one 20 s sleep, then checks every 500 ms. The
                                    // alert fires once times reaches 121, so the wait gives up
                                    // after about 20 + 122 × 0.5 = 81 s.
                                    boolean isReady = true;
                                    if (!ZRPrinterService.isReady()) {
                                        try {
                                            Thread.sleep(20000);
                                            while (isReady && !ZRPrinterService.isReady()) {
                                                if (times > 120) {
                                                    MessageShowUtil.alertErrorMsg("记名卡打印超时，请检查打印机！");
                                                    isReady = false;
                                                }
                                                Thread.sleep(500);
                                                times++;
                                            }
                                        } catch (InterruptedException ex) {
                                            // An interrupt ends the wait early. The card is still
                                            // saved and counted as printed.
                                            ex.printStackTrace();
                                        }
                                    }
                                    if (!isReady) {
                                        // Replaces the normal remark set by setPrintVo, so the
                                        // saved record marks the timeout.
                                        printVo.setRemark("记名卡打印超时");
                                    }

                                    //保存
                                    if (!savePoint()) {
                                        // When the database is flagged down or the insert fails,
                                        // the record goes to a local file, the failure is logged
                                        // and the whole run ends.
                                        LocalFile.writeLocalFile(printVo);
                                        logVo.setOprtContent("插入数据库失败，写入本地文件！证件号：" + analyzeVo.getCertificateCode().trim());
                                        logVo.setOprtResult("1");
                                        operateLogService.insertOperaterLogs(logVo);
                                        MessageShowUtil.alertErrorMsg("数据库异常，请检查网络！");
                                        isPrinting = false;
                                        btPrint.setText("打 印");
                                        return;
                                    }

                                    //成功打印
                                    Long endTime = System.currentTimeMillis();

                                    // Whole seconds, truncated: 45,678 ms elapsed gives 45.
                                    Long usedTime = (endTime - startTime) / 1000;

                                    // Counted only after the record was saved, so cards skipped or
                                    // failed before this point are not included.
                                    count++;

                                    // Reloads today's records so the new print appears in the
                                    // table.
                                    doQuery();      //查询最近打印记录

                                    MessageShowUtil.infoOpMsg("记名卡打印成功，已经打印" + count + "张卡！上一张用时" + usedTime + "秒。");

                                    logVo.setOprtContent("记名卡打印成功！证件号：" + analyzeVo.getCertificateCode().trim());
                                    logVo.setOprtResult("0");

                                    operateLogService.insertOperaterLogs(logVo);
                                }
                            }
                        } else {
                            logVo.setOprtContent("找不到相片！取消打印！证件号：" + analyzeVo.getCertificateCode().trim());
                            logVo.setOprtResult("1");
                            operateLogService.insertOperaterLogs(logVo);
                            ejectCard();
                        }
                    }
                }
            }
            // Every card that did not end the run reaches this check, whether it was printed,
            // skipped or failed, and the run stops here unless isContinue is true.
            if (!isContinue) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }
        }

    }

    /**
     * 打印员工卡
     */
    private void doPrint() {

        // Employee-card loop. Unlike doSignCardPrint, it does not check printer readiness before
        // each card, and a failed read leaves through the shared exit after the loop.
        while (true) {
            Long startTime = System.currentTimeMillis();
            if (!checkRibbon()) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }

            if (!moveCard()) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }

            AnalyzeVo analyzeVo = this.doRead();
            if (analyzeVo == null) {
                // doRead has already logged the failure. Breaking leads to the eject and stop
                // after the loop.
                break;
            } else {
                // Only a trimmed ticket type of exactly 0500 counts as an employee card. Other
                // cards are logged with their type and ejected.
                if (!analyzeVo.getcTicketType().trim().equals("0500")) {
                    MessageShowUtil.alertErrorMsg("该卡不是员工票,不能打印！");
                    logVo.setOprtContent("该卡不是员工票,不能打印！票卡类型：" + analyzeVo.getcTicketType().trim());
                    logVo.setOprtResult("1");
                    logger.info("该卡不是员工票,不能打印！票卡类型：" + analyzeVo.getcTicketType().trim());
                    operateLogService.insertOperaterLogs(logVo);
                    ejectCard();
                } else if (!this.getEmployeeCard(analyzeVo)) {
                    // The employee lookup failed, so the card is logged by its logical card ID and
                    // ejected.
                    MessageShowUtil.alertErrorMsg("不存在该已发行员工信息,不能打印！");
                    logVo.setOprtContent("不存在该已发行员工信息,不能打印！逻辑卡号：" + analyzeVo.getcLogicalID().trim());
                    logVo.setOprtResult("1");
                    logger.info("不存在该已发行员工信息,不能打印！逻辑卡号：" + analyzeVo.getcLogicalID().trim());
                    operateLogService.insertOperaterLogs(logVo);
                    ejectCard();

                } else if (!this.setAnalyzeValuesOnclick(analyzeVo)) {
                    // A template mismatch ends the run without an eject, leaving the card in
                    // place. setAnalyzeValuesOnclick has already shown the reason.
                    isPrinting = false;
                    btPrint.setText("打 印");
                    return;
                } else {
                    SignCardPrintVo printParam = getCallParam();
                    printParam.setIdentityId(analyzeVo.getCertificateCode().trim());
                    printParam.setIdentityType(analyzeVo.getCertificateType());
                    List<Object[]> printList = printService.getPrintList(printParam);

                    int confirm;
                    if (printList.size() > 0
                            && MessageShowUtil.confirmInfoMsgYesOrNo("员工信息已经打印，是否继续打印该员工卡？") == 1) {
                        logVo.setOprtContent("员工信息已经打印！取消打印！证件号：" + analyzeVo.getCertificateCode().trim());
                        logVo.setOprtResult("1");
                        operateLogService.insertOperaterLogs(logVo);
                        ejectCard();
                    } else {
                        printVo.setPhotoName(this.getImgDir(analyzeVo.getCertificateType().trim(),
                                analyzeVo.getCertificateCode().trim()));

                        File f = new File(printVo.getPhotoName());
                        // isPassCard skips the photo prompt for the 0504 template. Otherwise, when
                        // the photo is missing, a result of 1 cancels the card and any other
                        // result goes on to print.
                        if (!isPassCard && (!f.exists() || f.isDirectory())
                                && MessageShowUtil.confirmInfoMsgYesOrNo("找不到相片，是否继续打印该员工卡？") == 1) {
                            logVo.setOprtContent("找不到相片！取消打印！证件号：" + analyzeVo.getCertificateCode().trim());
                            logVo.setOprtResult("1");
                            operateLogService.insertOperaterLogs(logVo);
                            ejectCard();
                        } else if (isPreview
                                && MessageShowUtil.confirmInfoMsgYesOrNo("确认是否打印该员工卡？") == 1) {
                            //打印预览模式下取消
                            logVo.setOprtContent("取消打印！未打印证件号：" + analyzeVo.getCertificateCode().trim());
                            logVo.setOprtResult("1");
                            operateLogService.insertOperaterLogs(logVo);
                            ejectCard();
                        } else {
                            // The card goes back to the print position only after all prompts, so
                            // cancelled cards are ejected without this move.
                            if (!moveBack()) {
                                MessageShowUtil.alertErrorMsg("走卡失败,请检查打印机！");
                                btPrint.setText("打 印");
                                isPrinting = false;
                                return; // 打印失败
                            }
                            setPrintVo(analyzeVo);
                            if (!ZRPrinterService.printForTemplate(printVo, config)) {
                                ejectCard();
                                // The error is logged. A result of 1 ends the run. Any other
                                // result goes on to the isContinue check without counting the
                                // card as printed.
                                confirm = MessageShowUtil.confirmInfoMsgYesOrNo("打印错误，是否继续？");
                                logVo.setOprtContent("打印错误！证件号：" + analyzeVo.getCertificateCode().trim());
                                logVo.setOprtResult("1");
                                operateLogService.insertOperaterLogs(logVo);
                                if (confirm == 1) {
                                    isPrinting = false;
                                    btPrint.setText("打 印");
                                    return;
                                }
                            } else {
                                // Unlike doSignCardPrint, the 20 s sleep here always runs. Polling
                                // every 500 ms then gives up after about 81 s in all, and a
                                // timeout leaves the normal remark on the saved record.
                                int times = 0;
                                boolean isReady = true;
                                try {
                                    Thread.sleep(20000);
                                    while (isReady && !ZRPrinterService.isReady()) {
                                        if (times > 120) {
                                            MessageShowUtil.alertErrorMsg("打印超时，请检查打印机！");
                                            isReady = false;
                                        }
                                        Thread.sleep(500);
                                        times++;
                                    }
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }

                                //保存 
                                if (!savePoint()) {
                                    // Same fallback as doSignCardPrint: write the record to a
                                    // local file, log the failure and end the run.
                                    LocalFile.writeLocalFile(printVo);
                                    logVo.setOprtContent("插入数据库失败，写入本地文件！证件号：" + analyzeVo.getCertificateCode().trim());
                                    logVo.setOprtResult("1");
                                    operateLogService.insertOperaterLogs(logVo);
                                    MessageShowUtil.alertErrorMsg("数据库异常，请检查网络！");
                                    isPrinting = false;
                                    btPrint.setText("打 印");
                                    return;
                                }
                                //成功打印
                                Long endTime = System.currentTimeMillis();

                                Long usedTime = (endTime - startTime) / 1000;
                                // Counted only after the record was saved.
                                count++;
                                doQuery();
                                MessageShowUtil.infoOpMsg("打印成功，已经打印" + count + "张卡！上一张用时" + usedTime + "秒。");

                                logVo.setOprtContent("打印成功！证件号：" + analyzeVo.getCertificateCode().trim());
                                logVo.setOprtResult("0");
                                operateLogService.insertOperaterLogs(logVo);
                            }
                        }
                    }
                }
            }
            if (!isContinue) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }
        }
        // Shared exit for a failed read: shows the message, ejects the card and resets the print
        // state.
        MessageShowUtil.infoOpMsg("读卡失败，退出打印！");
        ejectCard();
        isPrinting = false;
        btPrint.setText("打 印");
    }

    /**
     * 打印其它卡
     */
    private void doBackgroundPrint() {
        // Loop for the "back" template. The form is filled by setAnalyzeBackgroundOnclick, so the
        // card gets no ticket-type, employee, sign-card or template check before printing.
        while (true) {
            Long startTime = System.currentTimeMillis();

            if (!checkRibbon()) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }
            if (!moveCard()) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }
            AnalyzeVo analyzeVo = this.doRead();
            if (analyzeVo == null) {
                break;
            } else {
                String IDTypeCode = analyzeVo.getCertificateType().trim();
                String ID = analyzeVo.getCertificateCode().trim();
                if (IDTypeCode == null || ID == null) {
                    MessageShowUtil.errorOpMsg("该记名卡未发行，不能打印！");
                    MessageShowUtil.alertErrorMsg("该记名卡未发行，不能打印");
                    return;
                }
                // Fills the form and the preview only. Nothing is validated here.
                this.setAnalyzeBackgroundOnclick(analyzeVo);
                SignCardPrintVo printParam = getCallParam();
                printParam.setIdentityId(analyzeVo.getCertificateCode().trim());
                printParam.setIdentityType(analyzeVo.getCertificateType());
                List<Object[]> printList = printService.getPrintList(printParam);

                int confirm;
                if (printList.size() > 0
                        && MessageShowUtil.confirmInfoMsgYesOrNo("该记名卡已经至少打印过一面，是否继续打印？") == 1) {
                    // The repeat check uses today's records by this operator for this ID. A result
                    // of 1 cancels this card only.
                    logVo.setOprtContent("该记名卡已经打印！取消打印！证件号：" + analyzeVo.getCertificateCode().trim());
                    logVo.setOprtResult("1");
                    operateLogService.insertOperaterLogs(logVo);
                    ejectCard();
                } else {

                    printVo.setPhotoName(this.getImgDir(analyzeVo.getCertificateType().trim(),
                            analyzeVo.getCertificateCode().trim()));

                    File f = new File(printVo.getPhotoName());
                    // Same photo rule as doPrint, including the 0504 exemption through isPassCard.
                    if (!isPassCard && (!f.exists() || f.isDirectory())
                            && MessageShowUtil.confirmInfoMsgYesOrNo("找不到相片，是否继续打印该记名卡？") == 1) {
                        logVo.setOprtContent("找不到相片！取消打印！证件号：" + analyzeVo.getCertificateCode().trim());
                        logVo.setOprtResult("1");
                        operateLogService.insertOperaterLogs(logVo);
                        ejectCard();
                    } else if (isPreview
                            && MessageShowUtil.confirmInfoMsgYesOrNo("确认是否打印该记名卡？") == 1) {
                        //打印预览模式下取消
                        logVo.setOprtContent("取消打印！未打印证件号：" + analyzeVo.getCertificateCode().trim());
                        logVo.setOprtResult("1");
                        operateLogService.insertOperaterLogs(logVo);
                        ejectCard();
                    } else {
                        // As in the other loops, a failed move back ends the run without an eject.
                        if (!moveBack()) {
                            MessageShowUtil.alertErrorMsg("走卡失败,请检查打印机！");
                            btPrint.setText("打 印");
                            isPrinting = false;
                            return; // 打印失败
                        }
                        setPrintVo(analyzeVo);
                        if (!ZRPrinterService.printForTemplate(printVo, config)) {
                            ejectCard();
                            // The error is logged. A result of 1 ends the run. Any other
                            // result goes on to the isContinue check without counting the card
                            // as printed.
                            confirm = MessageShowUtil.confirmInfoMsgYesOrNo("打印错误，是否继续？");
                            logVo.setOprtContent("打印错误！证件号：" + analyzeVo.getCertificateCode().trim());
                            logVo.setOprtResult("1");
                            operateLogService.insertOperaterLogs(logVo);
                            if (confirm == 1) {
                                isPrinting = false;
                                btPrint.setText("打 印");
                                return;
                            }
                        } else {
                            int times = 0;
                            boolean isReady = true;
                            try {
                                // A fixed 20 s sleep, then 500 ms polling, up to about 81 s in all
                                // before the timeout alert.
                                Thread.sleep(20000);
                                while (isReady && !ZRPrinterService.isReady()) {
                                    if (times > 120) {
                                        MessageShowUtil.alertErrorMsg("打印超时，请检查打印机！");
                                        isReady = false;
                                    }
                                    Thread.sleep(500);
                                    times++;
                                }
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }

                            //成功打印
                            Long endTime = System.currentTimeMillis();

                            // No print record is inserted on this path. The card is counted, the
                            // table is reloaded and the success goes only to the operate log.
                            Long usedTime = (endTime - startTime) / 1000;

                            count++;
                            doQuery();
                            MessageShowUtil.infoOpMsg("打印成功，已经打印" + count + "张卡！上一张用时" + usedTime + "秒。");

                            logVo.setOprtContent("打印成功！证件号：" + analyzeVo.getCertificateCode().trim());
                            logVo.setOprtResult("0");
                            operateLogService.insertOperaterLogs(logVo);
                        }

                    }
                }
            }
            if (!isContinue) {
                isPrinting = false;
                btPrint.setText("打 印");
                return;
            }
        }
        // Shared exit for a failed read, the same as in doPrint.
        MessageShowUtil.infoOpMsg("读记名卡失败，退出打印！");
        ejectCard();
        isPrinting = false;
        btPrint.setText("打 印");
    }

    // 查询当天打印记录
    private void doQuery() {

        // The parameter covers today for this operator and carries no ID, so the query returns
        // every record this operator printed today.
        SignCardPrintVo printParam = getCallParam();

        List<Object[]> printList = printService.getPrintListAll(printParam);

        // The number of rows found goes to the status line before the table is rebuilt.
        MessageShowUtil.infoOpMsg("成功查询" + printList.size() + "条记录");
        genMainResultSetTable(printList);

    }

    private void genMainResultSetTable(List<Object[]> result) {
        // Seventeen columns: twelve shown, then five code columns. setFormValuesOnclick reads
        // columns 0 to 7 and 13 by index, so the query's column order must match this list.
        String[] columnNames = {"姓名", "证件类型", "证件号", "票卡类型", "职务", "部门",
            "性别", "级别", "逻辑卡号", "操作员", "打印时间", "相片名称",
            "票卡类型代码", "证件类型代码", "部门代码", "职务代码", "级别代码"};

        // Width 0 for the five code columns, which the next call also hides. They remain readable
        // through getValueAt.
        int[] columnSize = {200, 100, 200, 150, 120, 120, 40, 40, 120, 100, 200, 260, 0, 0, 0, 0, 0};

        resultSetTableMain = UIUtil.genResultSetTable(mainSPn, result, columnNames, columnSize);
        //隐藏类型代码
        UIUtil.hideTableColumns(resultSetTableMain, new int[]{12, 13, 14, 15, 16});
        //修改点击打印内容查询相应信息
        resultSetTableMain.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A single click is enough to load the clicked row into the form and the preview.
                if (e.getClickCount() == 1) {
                    setFormValuesOnclick();     // 点击结果查询的时候 设置当前查询到的信息,到输入其中
                }
            }
        });
    }

    // 点击结果查询的时候 设置当前查询到的信息,到输入其中
    private void setFormValuesOnclick() {
        // Clears all detail fields first, so fields the table does not supply stay blank.
        setFormValuesClear();
        // getSelectedRow is -1 when nothing is selected. Columns 0, 1, 2, 3, 4, 6 and 13 are
        // converted without a null check, so they must be non-null. Only columns 5 and 7 may be
        // null.
        int row = resultSetTableMain.getSelectedRow();
        // The photo subfolder comes from column 13. Column 2 supplies the file name.
        String IDTypeCode = resultSetTableMain.getValueAt(row, 13).toString();           //查询结果   证件类型代码
        String ID = resultSetTableMain.getValueAt(row, 2).toString();
        String emClassTxt = "";
        if (resultSetTableMain.getValueAt(row, 7) != null) {
            emClassTxt = resultSetTableMain.getValueAt(row, 7).toString();      //查询结果   级别
        }

        String DepartTxt = "";
        if (resultSetTableMain.getValueAt(row, 5) != null) {
            DepartTxt = resultSetTableMain.getValueAt(row, 5).toString();        //查询结果   部门
        }

        String idName = resultSetTableMain.getValueAt(row, 0).toString();      //查询结果   姓名
        identityName.setText(idName);
        identityType.setText(resultSetTableMain.getValueAt(row, 1).toString());   //查询结果   证件类型
        identityID.setText(ID);     //查询结果  证件号
        cardType.setText(resultSetTableMain.getValueAt(row, 3).toString());       //查询结果  卡类型
        positionTxt.setText(resultSetTableMain.getValueAt(row, 4).toString());   //查询结果  职务
        departmentTxt.setText(DepartTxt);
        identityGender.setText(resultSetTableMain.getValueAt(row, 6).toString());    //查询结果  性别
        employeeClassTxt.setText(emClassTxt);
        // The table has no issue or expiry date column, so these two fields stay empty for rows
        // loaded from it.
        issueDate.setText("");
        expiredDate.setText("");

        // A new AnalyzeVo carries only the photo path, name, ID, department and class. It is
        // passed with config to PreviewUtil for the preview of this record.
        AnalyzeVo anVo = new AnalyzeVo();
        anVo.setImgDir(this.getImgDir(IDTypeCode, ID));
        anVo.setCertificateName(idName);
        anVo.setCertificateCode(ID);
        anVo.setEmployeeDepartment(DepartTxt);
        anVo.setEmployeeClass(emClassTxt);
        PreviewUtil.setPreviewPrint(config, previewjPanel, imagePanel, anVo);        //预览打印图片

    }

    private void setFormValuesClear() {
        identityName.setText("");
        identityGender.setText("");
        identityID.setText("");
        identityType.setText("");
        cardType.setText("");
        departmentTxt.setText("");
        employeeClassTxt.setText("");
        positionTxt.setText("");
        issueDate.setText("");
        expiredDate.setText("");
    }

    /**
     * Fills the form from a read card and previews it, without the ticket-type lookup or template
     * checks of setAnalyzeValuesOnclick.
     */
    private void setAnalyzeBackgroundOnclick(AnalyzeVo analyzeVo) {
        setFormValuesClear();
        String IDTypeCode = analyzeVo.getCertificateType().trim();
        String ID = analyzeVo.getCertificateCode().trim();
        identityName.setText(analyzeVo.getCertificateName().trim());
        // Codes read from the card become display text through the AppConstant maps and
        // PubUtil.getMapString.
        identityGender.setText(PubUtil.getMapString(AppConstant.CERTIFICATE_SEX, analyzeVo.getCertificateSex()));
        identityID.setText(ID);
        identityType.setText(PubUtil.getMapString(AppConstant.CERTIFICATE_TYPE, analyzeVo.getCertificateType()));
        cardType.setText(PubUtil.getMapString(AppConstant.TICKET_TYPE, analyzeVo.getcTicketType()));
        issueDate.setText(analyzeVo.getcIssueDate());
        expiredDate.setText(analyzeVo.getcExpire());
        departmentTxt.setText(PubUtil.getMapString(AppConstant.EMPLOYEE_DEPARTMENT, analyzeVo.getEmployeeDepartment()));
        positionTxt.setText(PubUtil.getMapString(AppConstant.EMPLOYEE_POSITION, analyzeVo.getEmployeePositions()));
        employeeClassTxt.setText(PubUtil.getMapString(AppConstant.EMPLOYEE_CLASS, analyzeVo.getEmployeeClass()));
        // The photo path and class text are stored on analyzeVo for PreviewUtil, as in
        // setAnalyzeValuesOnclick.
        analyzeVo.setImgDir(this.getImgDir(IDTypeCode, ID));
        analyzeVo.setEmployeeClassTxt(employeeClassTxt.getText());
        PreviewUtil.setPreviewPrint(config, previewjPanel, imagePanel, analyzeVo);

    }

    // 读卡信息赋值到界面，并校验所选模板
    private boolean setAnalyzeValuesOnclick(AnalyzeVo analyzeVo) {
        // Returns false when the selected template does not fit the card. The form keeps the card
        // details, but the preview is not refreshed on that path.
        setFormValuesClear();
        String IDTypeCode = analyzeVo.getCertificateType().trim();           //证件类型代码
        String ID = analyzeVo.getCertificateCode().trim();  //证件号
        // The ticket type must have at least two characters, or substring throws before anything
        // is shown.
        String cTicketType = analyzeVo.getcTicketType().substring(0, 2);          //票卡类型前2位为票卡标识
        if ("05".equals(cTicketType)) {                     //员工卡关联员工部门、职务、级别
            // Called with analyzeVo before its department, position and class are read for
            // display. Its boolean result is not used at this point.
            employeeCardService.getEmployeeCardVo(analyzeVo);
        }
        // 绑定读卡姓名,性别,证件号等信息
        identityName.setText(analyzeVo.getCertificateName().trim());
        identityGender.setText(PubUtil.getMapString(AppConstant.CERTIFICATE_SEX, analyzeVo.getCertificateSex()));
        identityID.setText(ID);
        identityType.setText(PubUtil.getMapString(AppConstant.CERTIFICATE_TYPE, analyzeVo.getCertificateType()));
        cardType.setText(PubUtil.getMapString(AppConstant.TICKET_TYPE, analyzeVo.getcTicketType()));
        // Issue and expiry dates are shown as read from the card, with no mapping.
        issueDate.setText(analyzeVo.getcIssueDate());
        expiredDate.setText(analyzeVo.getcExpire());

        //设置员工卡部门
        departmentTxt.setText(PubUtil.getMapString(AppConstant.EMPLOYEE_DEPARTMENT, analyzeVo.getEmployeeDepartment()));

        //设置员工卡职务
        positionTxt.setText(PubUtil.getMapString(AppConstant.EMPLOYEE_POSITION, analyzeVo.getEmployeePositions()));
        //设置员工级别
        employeeClassTxt.setText(PubUtil.getMapString(AppConstant.EMPLOYEE_CLASS, analyzeVo.getEmployeeClass()));

        //关联模板验证
        if (config != null && !config.isEmpty()) {
            // With no template loaded, every card passes. Otherwise field 1 of config's first line
            // decides which checks below apply.
            String cardTypeLine = config.get(0);
            String[] lineData = cardTypeLine.split("#", -1);
            String card_type = lineData[1];
            if ("0501".equals(card_type)
                    || "0502".equals(card_type)
                    || "0503".equals(card_type)
                    || "0504".equals(card_type)) {
                // For employee templates, the employee lookup must succeed. The class then fixes
                // the template: 0 needs 0501, 1 needs 0502, and 2 needs 0503 or 0504. For example,
                // class 2 with 0501 selected fails, and any other class value passes.
                if (!employeeCardService.getEmployeeCardVo(analyzeVo)) {
                    MessageShowUtil.alertErrorMsg("未查询到该员工卡信息或所选模板不匹配！");
                    logVo.setOprtContent("未查询到该员工卡信息,不能打印！证件号：" + analyzeVo.getCertificateCode().trim());
                    logVo.setOprtResult("1");
                    operateLogService.insertOperaterLogs(logVo);
                    return false;
                }
                String emClassValue = analyzeVo.getEmployeeClass();
                if ("0".equals(emClassValue) && !"0501".equals(card_type)) {
                    MessageShowUtil.alertErrorMsg("所选员工卡模板不匹配，请选择 员工卡A级正面模板！");
                    return false;
                }
                if ("1".equals(emClassValue) && !"0502".equals(card_type)) {
                    MessageShowUtil.alertErrorMsg("所选员工卡模板不匹配，请选择 员工卡B级正面模板！");
                    return false;
                }
                if ("2".equals(emClassValue) && !"0503".equals(card_type) && !"0504".equals(card_type)) {
                    MessageShowUtil.alertErrorMsg("所选员工卡模板不匹配，请选择 员工卡C级正面模板 或者 实习员工出入证正面模板！");
                    return false;
                }
            }
            if ("0201".equals(card_type)
                    || "0202".equals(card_type)) {
                // Sign-card templates 0201 and 0202 need a matching sign-card record, looked up as
                // in getSignCards.
                if (this.getSignCards(analyzeVo).size() < 1) {
                    MessageShowUtil.alertErrorMsg("不存在该记名卡信息或所选模板不匹配！");
                    logVo.setOprtContent("不存在该记名卡信息,不能打印！证件号：" + analyzeVo.getCertificateCode().trim());
                    logVo.setOprtResult("1");
                    operateLogService.insertOperaterLogs(logVo);
                    return false;
                }
            }
        }

        //设置照片路径
        // The photo path and class text are stored on analyzeVo so that PreviewUtil can render
        // them.
        analyzeVo.setImgDir(this.getImgDir(IDTypeCode, ID));
        analyzeVo.setEmployeeClassTxt(employeeClassTxt.getText());
        PreviewUtil.setPreviewPrint(config, previewjPanel, imagePanel, analyzeVo);

        // Reached only when every applicable template check passed and the preview has been
        // redrawn.
        return true;
    }

    // 获取参数对象:查询当天本操作员的打印记录
    private SignCardPrintVo getCallParam() {
        // The operator is the current user, and begin and end are both today's date, so queries
        // cover one day. The date is formatted, then passed through DateHelper for the service.
        SignCardPrintVo param = new SignCardPrintVo();
        param.setPrintOper(BaseConstant.user.getUsername());
        param.setRownum(rowNum);

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        param.setBeginTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(df.format(date)));    //开始日期
        param.setEndTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(df.format(date)));       //结束日期

        return param;
    }

    private void initCon() {

        // The detail fields only display values from cards or table rows, so they are made
        // read-only.
        identityName.setEditable(false);       //禁用可写  用户姓名
        identityGender.setEditable(false);     //禁用可写  性别
        identityID.setEditable(false);         //禁用可写  证件号
        identityType.setEditable(false);       //禁用可写  证件类型
        cardType.setEditable(false);           //禁用可写  票卡类型
        issueDate.setEditable(false);          //禁用可写  发卡日期
        expiredDate.setEditable(false);        //禁用可写  过期时间
        departmentTxt.setEditable(false);      //禁用可写  部门
        positionTxt.setEditable(false);        //禁用可写  职务
        employeeClassTxt.setEditable(false);   //禁用可写  级别

        // Photo settings are read before any photo path is built. The template list, debug state
        // and printer versions follow, and the record table is loaded last.
        suffix = ConfigUtil.getConfigValue("PhotoDir", "Suffix");
        imgDir = ConfigUtil.getConfigValue("PhotoDir", "ImgDir");             //照片存放
        addItemCardTemplate();

        // Applies the initially unticked debug box: the manual buttons are hidden and printing is
        // enabled.
        setDebug();
        printerVerTxt.setText(ZRPrinterService.getPrinterVer());
        graphicsVerTxt.setText(ZRPrinterService.getGraphicsVer());
        doQuery();         //查询最近打印记录
    }

    private void addItemCardTemplate() {
        PrintTemplateCb.removeAllItems();
        // The placeholder's value is empty, which keeps template empty until a real template is
        // picked.
        PrintTemplateCb.addItem(new SelectOptionVo("", "请选择模板"));
        Set<String> dkey = AppConstant.PRINT_TEMPLATE.keySet();

        for (Iterator<String> it = dkey.iterator(); it.hasNext();) {
            String s = it.next();

            // Each option's value is the map key and its text is the map value. setTemplate builds
            // the template file name from that text.
            PrintTemplateCb.addItem(new SelectOptionVo(s, String.valueOf(AppConstant.PRINT_TEMPLATE.get(s))));
        }
    }

    //设置照片路径
    private String getImgDir(String identityType, String identityId) {
        // Example: with imgDir "photos" and suffix "jpg", type "1" and ID "A123" give
        // photos/1/A123.jpg.
        String fileName = identityId + "." + suffix;
        return imgDir + "/" + identityType + "/" + fileName;
    }

    //读卡
    private AnalyzeVo doRead() {

        // A failure is written to the operate log and log4j and shown in the status line. Callers
        // then get null and decide whether to stop.
        CallResult callResult = rwDeviceService.analyze();
        if (!callResult.isSuccess()) {
            logVo.setOprtContent("读卡失败，返回信息：" + callResult.getMsg());
            logVo.setOprtResult("1");
            logger.error("读卡失败，返回信息：" + callResult.getMsg());
            operateLogService.insertOperaterLogs(logVo);
            MessageShowUtil.infoOpMsg("读卡失败，返回信息："
                    + callResult.getMsg());
            return null;
        }

        // On success, the call result's object is cast to AnalyzeVo for the callers.
        return (AnalyzeVo) callResult.getObj();
    }

    //查询数据库是否存在该用户信息
    private boolean getEmployeeCard(AnalyzeVo analyzeVo) {

        // True when the employee lookup succeeds. doPrint uses it to refuse cards that have no
        // employee record.
        return employeeCardService.getEmployeeCardVo(analyzeVo);
    }

    //保存记录
    private boolean savePoint() {
        // When the database is flagged down, no insert is tried, so callers go straight to the
        // local-file fallback.
        if (!AppConstant.DATABASE_STATUS) {
            return false;
        }
        return printService.insertPrint(printVo);
    }

    private void setDebug() {
        boolean isDebug = debugCb.isSelected();
        btEjectCard.setVisible(isDebug);
        btMoveCard.setVisible(isDebug);
        btMoveBack.setVisible(isDebug);
        btReadCard.setVisible(isDebug);
        btReset.setVisible(isDebug);
        btCheck.setVisible(isDebug);
        // Debug mode and printing are exclusive: the print button is disabled while debug is on.
        if (isDebug) {
            btPrint.setEnabled(false);
        } else {
            btPrint.setEnabled(true);
        }
    }

    //走卡到位置
    private boolean moveCard() {
        MessageShowUtil.infoOpMsg("");
        // The status line is cleared first, so only this move's outcome remains. A failure is
        // alerted and logged as a card-move failure.
        boolean res = ZRPrinterService.move();
        if (!res) {
            MessageShowUtil.alertErrorMsg("走卡失败,请检查打印机！");
            logVo.setOprtContent("走卡失败！");
            logVo.setOprtResult("1");
            operateLogService.insertOperaterLogs(logVo);
        }
        return res;
    }

    //出卡
    private boolean ejectCard() {
        MessageShowUtil.infoOpMsg("");
        // A failed eject is alerted but not written to the operate log, unlike a failed move or
        // reset.
        boolean res = ZRPrinterService.out();
        if (!res) {
            MessageShowUtil.alertErrorMsg("出卡失败,请检查打印机！");
        }
        return res;
    }

    //走卡到打印位置
    private boolean moveBack() {
        MessageShowUtil.infoOpMsg("");
        // Moves the card back to the print position. A failure uses the same message and log text
        // as moveCard.
        boolean res = ZRPrinterService.back();
        if (!res) {
            MessageShowUtil.alertErrorMsg("走卡失败,请检查打印机！");
            logVo.setOprtContent("走卡失败！");
            logVo.setOprtResult("1");
            operateLogService.insertOperaterLogs(logVo);
        }
        return res;
    }

    //设置printVo的成员变量
    private void setPrintVo(AnalyzeVo analyzeVo) {
        // PubUtil.trim is applied to each card field. The photo name and operator are left as the
        // loops and the constructor set them.
        printVo.setCardType(PubUtil.trim(analyzeVo.getcTicketType()));
        printVo.setName(PubUtil.trim(analyzeVo.getCertificateName()));
        printVo.setGender(PubUtil.trim(analyzeVo.getCertificateSex()));
        printVo.setIdentityId(PubUtil.trim(analyzeVo.getCertificateCode()));
        printVo.setIssueTime(PubUtil.trim(analyzeVo.getcIssueDate()));
        printVo.setIdentityType(PubUtil.trim(analyzeVo.getCertificateType()));
        printVo.setDepartment(PubUtil.trim(analyzeVo.getEmployeeDepartment()));
        printVo.setPosition(PubUtil.trim(analyzeVo.getEmployeePositions()));
        printVo.setLogicalId(PubUtil.trim(analyzeVo.getcLogicalID()));
        printVo.setEmployeeClass(PubUtil.trim(analyzeVo.getEmployeeClass()));
        // Reset for every card, so a timeout remark from an earlier sign card does not carry over.
        printVo.setRemark("正常打印");
    }

    //重置
    private boolean reset() {
        MessageShowUtil.infoOpMsg("");
        // Printer reset from the debug buttons. A failure is alerted and logged.
        boolean res = ZRPrinterService.reset();
        if (!res) {
            MessageShowUtil.alertErrorMsg("重置失败,请检查打印机！");
            logVo.setOprtContent("重置失败！");
            logVo.setOprtResult("1");
            operateLogService.insertOperaterLogs(logVo);
        }
        return res;
    }

    //校正
    private void selAdjust() {
        MessageShowUtil.infoOpMsg("");
        // The code returned by the calibration is shown in the status line as is.
        String res = ZRPrinterService.selAdjustPrinter();        //校准
        MessageShowUtil.infoOpMsg("打印机返回错误代码:" + res);       //校准错误代码显示
    }

    //检查色带数量，不足时会弹出框
    private boolean checkRibbon() {
        boolean result = true;
        ResultVo vo = ZRPrinterService.getPanelsRemaining();
        // Result code 1 means the count is valid, and the count is shown in the ribbon label.
        // Fewer than 2 remaining panels, e.g. 1, warns and stops the run, while 2 or more passes.
        // Any other result code shows the error code and also stops.
        if (vo.getResultCode() == 1) {
            ribbonVerTxt.setText(String.valueOf(vo.getCount()));
            if (vo.getCount() < 2) {
                MessageShowUtil.alertWarnMsg("色带用完，请更换！");
                result = false;
            }
        } else {
            MessageShowUtil.infoOpMsg("查询色带剩余量错误，错误代码：" + vo.getErrCode() + "！");
            result = false;
        }
        return result;
    }

    //设置按钮和复选框状态
    private void setFlag(boolean flag) {
        // Applies the same flag to all seven buttons and both check boxes in one place.
        PubUtil.setButton(btCheck, flag);
        PubUtil.setButton(btEjectCard, flag);
        PubUtil.setButton(btMoveBack, flag);
        PubUtil.setButton(btMoveCard, flag);
        PubUtil.setButton(btPrint, flag);
        PubUtil.setButton(btReset, flag);
        PubUtil.setButton(btReadCard, flag);
        PubUtil.setJCheckBox(previewCb, flag);
        PubUtil.setJCheckBox(debugCb, flag);
    }

    //设置打印模板
    private void setTemplate() {
        MessageShowUtil.infoOpMsg("");
        // The template file is found by the option's display text under template/templateTxt/, and
        // template takes the option's value.
        SelectOptionVo templateOption = (SelectOptionVo) PrintTemplateCb.getSelectedItem();
        template = templateOption.getValue();
        config = PubUtil.readLine("template/templateTxt/" + templateOption.getText().trim());
        // The preview is redrawn only when the file yielded lines. An empty result still replaces
        // config.
        if (config != null && !config.isEmpty()) {
            PreviewUtil.setPreviewTemplate(config, previewjPanel, imagePanel);
        }
    }

    //查询记名卡信息
    private List<Object[]> getSignCards(AnalyzeVo analyzeVo) {
        SignCardVo vo = new SignCardVo();
        vo.setIdentityId(analyzeVo.getCertificateCode());
        vo.setIdentityType(analyzeVo.getCertificateType());
        // The ticket type is split into its first and second pairs of characters, so it needs at
        // least four characters: 0201 gives main id 02 and sub id 01.
        vo.setCardMainId(analyzeVo.getcTicketType().substring(0, 2));
        vo.setCardSubId(analyzeVo.getcTicketType().substring(2, 4));
        return signCardService.getSignCardVos(vo);
    }

    //测试用
    private void testAnalyzeVo(AnalyzeVo analyzeVo) {
        // Overwrites the read values with fixed sample identity, department, position, logical ID,
        // ticket type and status values.
        analyzeVo.setCertificateCode("T00003");
        analyzeVo.setCertificateName("张三");
        analyzeVo.setCertificateSex("1");
        analyzeVo.setCertificateType("5");
        analyzeVo.setEmployeeDepartment("7");
        analyzeVo.setEmployeePositions("8");
        analyzeVo.setcLogicalID("4100002800000008");
        analyzeVo.setcTicketType("0500");
        analyzeVo.setbStatus("1");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox PrintTemplateCb;
    private JButton btCheck;
    private JButton btEjectCard;
    private JButton btMoveBack;
    private JButton btMoveCard;
    private JButton btPrint;
    private JButton btReset;
    private JButton btReadCard;
    private JTextField cardType;
    private JCheckBox debugCb;
    private JTextField departmentTxt;
    private JTextField employeeClassTxt;
    private JTextField expiredDate;
    private JLabel graphicsVerTxt;
    private JLabel graphicsVerjLabel;
    private JTextField identityGender;
    private JTextField identityID;
    private JTextField identityName;
    private JTextField identityType;
    private JTextField issueDate;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JTextField jTextField6;
    private JScrollPane mainSPn;
    private JTextField positionTxt;
    private JCheckBox previewCb;
    private JPanel previewjPanel;
    private JLabel printerVerTxt;
    private JLabel printerVerjLabel;
    private JLabel ribbonVerTxt;
    private JLabel ribbonjLabel;
    // End of variables declaration//GEN-END:variables
}
