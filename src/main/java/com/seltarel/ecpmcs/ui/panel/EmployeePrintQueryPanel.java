/*
 * Builds a Swing query screen for print records, with filters for ID number, name, ID type, card
 * type and a print date range, and two result tables: a per-type count summary and the full record
 * list. The constructor builds the widgets and layouts, then fills the two type combo boxes from
 * AppConstant maps and disables export. A query click goes through getCallParam, checkParam and
 * two service calls, whose rows are rendered into the two scroll panes. Export writes the detail
 * table that the last query built to an Excel file.
 */
package com.seltarel.ecpmcs.ui.panel;

import com.seltarel.csfrm.ui.common.JDatePicker;
import com.seltarel.csfrm.util.DateHelper;
import com.seltarel.csfrm.util.ExcelExport;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.csfrm.util.UIUtil;
import com.seltarel.csfrm.vo.SelectOptionVo;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IEmployeePrintService;
import com.seltarel.ecpmcs.service.impl.EmployeePrintService;
import com.seltarel.ecpmcs.util.PubUtil;
import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EmployeePrintQueryPanel extends JPanel {

    /**
     * Created with the panel and shared by every query; both the detail list and the count list
     * come from this one instance, called with the same parameter object.
     */
    private IEmployeePrintService printService = new EmployeePrintService();
    /**
     * Stays null until the first query builds it. The export button starts disabled and is enabled
     * only in doQuery, after this table is built, so doExport is not reached before then in normal
     * use.
     */
    private JTable resultSetTableMain;

    /**
     * initComponents must run first, because initCon fills IDTypeCb and CardTypeCb and sets
     * btExport, and all of these are only created in initComponents.
     */
    public EmployeePrintQueryPanel() {
        initComponents();
        initCon();
    }

    /**
     * Builds two stacked panels: jPanel1 holds the query conditions and the two buttons, and
     * mainPnl below it holds the result title and the two scroll panes that doQuery fills.
     */
    private void initComponents() {

        mainPnl = new JPanel();
        jTextField5 = new JTextField();
        mainSPn = new JScrollPane();
        countSPn = new JScrollPane();
        jPanel1 = new JPanel();
        jLabelID = new JLabel();
        IDTxt = new JTextField();
        jLabelName = new JLabel();
        btQuery = new JButton();
        jTextField3 = new JTextField();
        nameTxt = new JTextField();
        CardTypeCb = new JComboBox<>();
        begDateCb = new JComboBox<>();
        endDateCb = new JComboBox<>();
        jLabel4 = new JLabel();
        // Kept as a local rather than a field because it is only needed for the layout groups
        // further down.
        JLabel jLabelApplyTime = new JLabel();
        IDTypeCb = new JComboBox<>();
        btExport = new JButton();
        jLabelCardType = new JLabel();
        jLabelIDType = new JLabel();

        setBackground(new Color(254, 254, 254));
        setPreferredSize(new Dimension(845, 589));

        mainPnl.setBackground(new Color(254, 254, 254));
        mainPnl.setBorder(BorderFactory.createEtchedBorder());
        mainPnl.setPreferredSize(new Dimension(807, 74));

        jTextField5.setEditable(false);
        jTextField5.setBackground(new Color(185, 227, 241));
        jTextField5.setFont(new Font("宋体", Font.BOLD, 16));
        jTextField5.setForeground(new Color(94, 55, 16));
        jTextField5.setText("   结果列表");
        jTextField5.setAlignmentX(0.0F);
        jTextField5.setAlignmentY(0.0F);
        jTextField5.setBorder(null);
        mainSPn.setAutoscrolls(true);

        GroupLayout mainPnlLayout = new GroupLayout(mainPnl);
        mainPnl.setLayout(mainPnlLayout);
        // All three children span the full width, so the count pane and the detail pane are as
        // wide as the title bar.
        mainPnlLayout.setHorizontalGroup(
                mainPnlLayout.createParallelGroup(GroupLayout.LEADING).add(jTextField5, GroupLayout.DEFAULT_SIZE, 821, Short.MAX_VALUE).add(mainSPn).add(countSPn));
        // Top to bottom: a 25-pixel title, then the count pane (default 100) and the detail pane
        // (default 320), both allowed to grow.
        mainPnlLayout.setVerticalGroup(
                mainPnlLayout.createParallelGroup(GroupLayout.LEADING).add(mainPnlLayout.createSequentialGroup().add(jTextField5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(countSPn, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(mainSPn, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)));

        jPanel1.setBackground(new Color(237, 247, 249));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new Dimension(792, 105));

        jLabelID.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jLabelID.setForeground(new Color(0, 39, 80));
        jLabelID.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelID.setText("  证件号：");

        IDTxt.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        IDTxt.setForeground(new Color(70, 95, 125));

        jLabelName.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jLabelName.setForeground(new Color(0, 39, 80));
        jLabelName.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelName.setText("姓名：");

        btQuery.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        btQuery.setForeground(new Color(0, 39, 80));
        btQuery.setText("查询");
        btQuery.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btQueryActionPerformed(evt);
            }
        });

        jTextField3.setEditable(false);
        jTextField3.setBackground(new Color(185, 227, 241));
        jTextField3.setFont(new Font("宋体", Font.BOLD, 16));
        jTextField3.setForeground(new Color(94, 55, 16));
        jTextField3.setText("   查询条件");
        jTextField3.setAlignmentX(0.0F);
        jTextField3.setAlignmentY(0.0F);
        jTextField3.setBorder(null);

        nameTxt.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        nameTxt.setForeground(new Color(70, 95, 125));

        CardTypeCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        CardTypeCb.setForeground(new Color(0, 39, 80));


        begDateCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        begDateCb.setForeground(new Color(70, 95, 125));
        begDateCb.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The font, color and cursor above were set on the combo box created at the top of the
        // method. This assignment replaces it, so the picker placed in the layout does not carry
        // those settings.
        begDateCb = new JDatePicker(1);

        endDateCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        endDateCb.setForeground(new Color(70, 95, 125));
        // Same as begDateCb: the styling above stays on the replaced combo box, and only this
        // picker is laid out and later read by getCallParam.
        endDateCb = new JDatePicker(1);

        jLabel4.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jLabel4.setForeground(new Color(0, 39, 80));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(" - ");

        jLabelApplyTime.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jLabelApplyTime.setForeground(new Color(0, 39, 80));
        jLabelApplyTime.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelApplyTime.setText(" 打印时间：");

        IDTypeCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        IDTypeCb.setForeground(new Color(0, 39, 80));

        btExport.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        btExport.setForeground(new Color(0, 39, 80));
        // Disabled here and again in initCon; only a query that returns rows turns it on.
        btExport.setEnabled(false);
        btExport.setLabel("导出");
        btExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExportActionPerformed(evt);
            }
        });

        jLabelCardType.setFont(new Font("宋体", Font.BOLD, 16));
        jLabelCardType.setForeground(new Color(0, 39, 80));
        jLabelCardType.setText("票卡类型");

        jLabelIDType.setFont(new Font("宋体", Font.BOLD, 16));
        jLabelIDType.setForeground(new Color(0, 39, 80));
        jLabelIDType.setText("证件类型");


        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // One label column holds the ID and name labels. Beside it are two input rows: ID number
        // with the print date range, and name with card type and ID type. After a fixed 45-pixel
        // gap comes a column with both buttons, each 100 wide.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jTextField3).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false).add(jLabelName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabelID, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(IDTxt, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabelApplyTime).addPreferredGap(LayoutStyle.RELATED).add(begDateCb, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel4).addPreferredGap(LayoutStyle.RELATED).add(endDateCb, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(nameTxt, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE).add(30, 30, 30).add(jLabelCardType).addPreferredGap(LayoutStyle.UNRELATED).add(CardTypeCb, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(jLabelIDType, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(IDTypeCb, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))).add(45, 45, 45).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(btExport, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).add(btQuery, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addContainerGap(34, Short.MAX_VALUE)));
        // First row: the ID field, its label and the query button share a baseline with the date
        // pickers. The second row sits 8 pixels lower, with the export button aligned to the ID
        // type box.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(jTextField3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(6, 6, 6).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(IDTxt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabelID, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(btQuery)).add(jLabelApplyTime, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(begDateCb, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabel4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(endDateCb, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(8, 8, 8).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(IDTypeCb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btExport)).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelName, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(nameTxt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(CardTypeCb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).add(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(jLabelCardType)).add(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(jLabelIDType))).add(9, 9, 9)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both panels take the full width minus container gaps, with a preferred width of 825.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE).add(mainPnl, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)).addContainerGap()));
        // The query panel keeps its preferred height, while the result panel is fixed at 461
        // pixels and any extra height goes below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(mainPnl, GroupLayout.PREFERRED_SIZE, 461, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    private void btQueryActionPerformed(ActionEvent evt) {
        doQuery();
    }

    private void btExportActionPerformed(ActionEvent evt) {
        doExport();
    }

    /**
     * Text fields are trimmed, so input made only of spaces is sent as an empty string. Both combo
     * boxes hold SelectOptionVo items, and picking the first entry sends its empty value. The cast
     * works only because initCon always adds that entry, so a selection exists. Picker text in the
     * form yyyy-MM-dd is converted to yyyyMMdd, ten characters down to eight, before it is stored
     * as begin and end time.
     */
    private SignCardPrintVo getCallParam() {
        SignCardPrintVo param = new SignCardPrintVo();
        param.setIdentityId(IDTxt.getText().trim());
        param.setName(nameTxt.getText().trim());
        SelectOptionVo IDTypeOption = (SelectOptionVo) IDTypeCb.getSelectedItem();
        param.setIdentityType(IDTypeOption.getValue());
        SelectOptionVo CardTypeOption = (SelectOptionVo) CardTypeCb.getSelectedItem();
        param.setCardType(CardTypeOption.getValue());
        param.setBeginTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(begDateCb.getSelectedItem().toString()));
        param.setEndTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(endDateCb.getSelectedItem().toString()));
        return param;
    }

    /**
     * Validation runs before any service call. On failure the method returns and leaves the tables
     * and export button as they were. Both lists use the same parameters, and the success message
     * counts only detail rows. Export is enabled when rows come back, and no branch here disables
     * it again.
     */
    private void doQuery() {

        SignCardPrintVo printParam = getCallParam();
        if (!checkParam(printParam)) {
            return;
        }
        List<Object[]> printList = printService.getPrintListAll(printParam);
        List<Object[]> countList = printService.getCountList(printParam);
        MessageShowUtil.infoOpMsg("成功查询" + printList.size() + "条记录");
        genMainResultSetTable(printList);
        genCountResultSetTable(countList);
        if (printList.size() > 0) {
            PubUtil.setButton(btExport, true);
        }

    }

    //初始化表格
    private void genCountResultSetTable(List<Object[]> result) {
        // Two columns, 300 wide each. The table UIUtil returns is not kept, because only the
        // detail table is exported.
        String[] columnNames = {"类型", "数量"};
        int[] columnSize = {300, 300};
        UIUtil.genResultSetTable(countSPn, result, columnNames, columnSize);
    }

    //初始化表格
    private void genMainResultSetTable(List<Object[]> result) {
        String[] columnNames = {"姓名", "证件类型", "证件号", "票卡类型", "职务", "部门", "性别", "级别", "逻辑卡号",
            "操作员", "打印时间", "相片名称", "票卡类型代码", "证件类型代码", "部门代码", "职务代码", "级别代码"};
        // This array must match columnNames one to one, 17 entries each, in the column order of
        // getPrintListAll. The zero widths belong to the five code columns hidden below.
        int[] columnSize = {70, 100, 200, 150, 120, 120, 40, 40, 150, 100, 200, 250, 0, 0, 0, 0, 0};
        resultSetTableMain = UIUtil.genResultSetTable(mainSPn, result, columnNames, columnSize);
        // Indexes 12 to 16 are the code columns at the end of columnNames. If columns are added or
        // reordered, these indexes must move with them.
        UIUtil.hideTableColumns(resultSetTableMain, new int[]{12, 13, 14, 15, 16});
    }

    /**
     * Passes the already converted yyyyMMdd begin and end strings to PubUtil.checkQueryTime. A
     * false result stops doQuery before either service call.
     */
    public boolean checkParam(SignCardPrintVo printParam) {
        return PubUtil.checkQueryTime(printParam.getBeginTime(), printParam.getEndTime());
    }

    /**
     * Combo boxes are filled before export is disabled. Neither step depends on the other, but
     * both need the widgets from initComponents.
     */
    private void initCon() {
        addItemIdentityType();
        addItemTicketType();
        PubUtil.setButton(btExport, false);
    }

    /**
     * Clears the box, so calling it again does not duplicate entries. The first entry, labelled
     * 全部, carries an empty value. Then each map key becomes an option value and its mapped value
     * becomes the text, in the map's key iteration order. String.valueOf turns a null mapped value
     * into the text "null".
     */
    private void addItemIdentityType() {
        IDTypeCb.removeAllItems();
        IDTypeCb.addItem(new SelectOptionVo("", "全部"));
        Set<String> dkey = AppConstant.CERTIFICATE_TYPE.keySet();
        Iterator<String> it = dkey.iterator();
        while (it.hasNext()) {
            String s = it.next();
            IDTypeCb.addItem(new SelectOptionVo(s, String.valueOf(AppConstant.CERTIFICATE_TYPE.get(s))));
        }
    }

    /**
     * Works the same way as addItemIdentityType, but reads AppConstant.TICKET_TYPE and fills
     * CardTypeCb, whose selected value becomes the card type filter.
     */
    private void addItemTicketType() {
        CardTypeCb.removeAllItems();
        CardTypeCb.addItem(new SelectOptionVo("", "全部"));
        Set<String> dkey = AppConstant.TICKET_TYPE.keySet();
        Iterator<String> it = dkey.iterator();
        while (it.hasNext()) {
            String s = it.next();
            CardTypeCb.addItem(new SelectOptionVo(s, String.valueOf(AppConstant.TICKET_TYPE.get(s))));
        }
    }

    /**
     * Only the detail table is passed to the exporter, not the count table. Its name is set just
     * before the call and this panel goes along as the second argument.
     */
    private void doExport() {
        resultSetTableMain.setName("记名卡信息");
        JTable[] jTables = {resultSetTableMain,};
        ExcelExport.exportXLSJTable(jTables, this);
    }

    // Variables declaration - do not modify
    private JComboBox CardTypeCb;
    private JTextField IDTxt;
    /**
     * Declared as a raw JComboBox. It holds SelectOptionVo items, which getCallParam casts when it
     * reads the ID type.
     */
    private JComboBox IDTypeCb;
    /**
     * Declared as JComboBox but holds a JDatePicker once initComponents finishes. getCallParam
     * reads its selected item as yyyy-MM-dd text.
     */
    private JComboBox begDateCb;
    private JButton btExport;
    private JButton btQuery;
    private JScrollPane countSPn;
    /**
     * Like begDateCb, a JDatePicker after construction. Its text becomes the end of the print time
     * range.
     */
    private JComboBox endDateCb;
    private JLabel jLabel4;
    private JLabel jLabelCardType;
    private JLabel jLabelID;
    private JLabel jLabelIDType;
    private JLabel jLabelName;
    private JPanel jPanel1;
    private JTextField jTextField3;
    private JTextField jTextField5;
    private JPanel mainPnl;
    private JScrollPane mainSPn;
    private JTextField nameTxt;
    // End of variables declaration
}
