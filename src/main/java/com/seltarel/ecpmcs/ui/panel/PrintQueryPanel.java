/*
 * Swing panel for searching print records and exporting them. Users filter by ID number, name, ID
 * type, card type and a print-date range. The panel asks the print service for a detail list and a
 * per-type count list and shows each in its own scrollable table. The constructor creates the
 * service, builds and lays out the widgets, then fills the two type combos and disables export. A
 * query runs getCallParam, then checkParam, then both service calls, then rebuilds both tables.
 * Export is enabled only after a query returns rows, and it writes the stored detail table using
 * the same column widths as the screen.
 */
package com.seltarel.ecpmcs.ui.panel;

import com.seltarel.csfrm.ui.common.JDatePicker;
import com.seltarel.csfrm.util.DateHelper;
import com.seltarel.csfrm.util.ExcelExport;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.csfrm.util.UIUtil;
import com.seltarel.csfrm.vo.SelectOptionVo;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IPrintService;
import com.seltarel.ecpmcs.service.impl.PrintService;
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

/**
 * A single instance keeps its widgets, service and last detail table for its whole life, so each
 * query replaces the previous results in place.
 */
public class PrintQueryPanel extends JPanel {

    /**
     * Created once in the constructor and shared by both service calls in doQuery, which always
     * receive the same filter object.
     */
    private IPrintService printService;
    /**
     * Null until the first query and replaced on every later query; doExport reads it without a
     * check. This works because the export button starts disabled and is only enabled inside
     * doQuery after this field has been assigned.
     */
    private JTable resultSetTableMain;
    /**
     * Ten widths, one per detail-table column in the order of the headers in
     * genMainResultSetTable. The same array goes to the on-screen table and to the Excel export,
     * so a column added or removed there needs a matching change here.
     */
    private int columnSize[] = {200, 100, 200, 150, 120, 120, 40, 100, 200, 250};

    /**
     * Creates new form PrintQueryPanel
     */
    public PrintQueryPanel() {
        // Order matters: initCon fills combos and sets btExport, which only exist after
        // initComponents has created them.
        printService = new PrintService();
        initComponents();
        initCon();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is styled or placed. The three labels held in locals
        // are needed only by the layout code below, so they are not kept as fields.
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
        JLabel jLabelCardType = new JLabel();
        nameTxt = new JTextField();
        CardTypeCb = new JComboBox<SelectOptionVo>();
        begDateCb = new JComboBox<SelectOptionVo>();
        endDateCb = new JComboBox<SelectOptionVo>();
        jLabel4 = new JLabel();
        JLabel jLabelApplyTime = new JLabel();
        IDTypeCb = new JComboBox<SelectOptionVo>();
        JLabel jLabelIDType = new JLabel();
        btExport = new JButton();

        // The preferred size sets the panel's starting size; the outer layout lets the filter and
        // result panels stretch sideways within it.
        setBackground(new Color(254, 254, 254));
        setPreferredSize(new Dimension(845, 589));

        mainPnl.setBackground(new Color(254, 254, 254));
        mainPnl.setBorder(BorderFactory.createEtchedBorder());
        mainPnl.setPreferredSize(new Dimension(807, 74));

        // Read-only text field used as a coloured heading bar above the result tables, not as an
        // input.
        jTextField5.setEditable(false);
        jTextField5.setBackground(new Color(185, 227, 241));
        jTextField5.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jTextField5.setForeground(new Color(94, 55, 16));
        jTextField5.setText("   结果列表");
        jTextField5.setAlignmentX(0.0F);
        jTextField5.setAlignmentY(0.0F);
        jTextField5.setBorder(null);

        mainSPn.setAutoscrolls(true);

        // Result area layout: the heading is fixed at 25 px tall, with the count table stacked
        // above the detail table. Both tables start at 100 and 320 px and may grow, and all three
        // span the full width.
        GroupLayout mainPnlLayout = new GroupLayout(mainPnl);
        mainPnl.setLayout(mainPnlLayout);
        mainPnlLayout.setHorizontalGroup(
                mainPnlLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jTextField5, GroupLayout.DEFAULT_SIZE, 821, Short.MAX_VALUE)
                .add(mainSPn)
                .add(countSPn)
        );
        mainPnlLayout.setVerticalGroup(
                mainPnlLayout.createParallelGroup(GroupLayout.LEADING)
                .add(mainPnlLayout.createSequentialGroup()
                        .add(jTextField5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(countSPn, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(mainSPn, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE))
        );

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
        // The listener only forwards to btQueryActionPerformed, so query behaviour lives in
        // doQuery.
        btQuery.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btQueryActionPerformed(evt);
            }
        });

        jTextField3.setEditable(false);
        jTextField3.setBackground(new Color(185, 227, 241));
        jTextField3.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jTextField3.setForeground(new Color(94, 55, 16));
        jTextField3.setText("   查询条件");
        jTextField3.setAlignmentX(0.0F);
        jTextField3.setAlignmentY(0.0F);
        jTextField3.setBorder(null);

        jLabelCardType.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jLabelCardType.setForeground(new Color(0, 39, 80));
        jLabelCardType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCardType.setText(" 票卡类型：");

        nameTxt.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        nameTxt.setForeground(new Color(70, 95, 125));

        CardTypeCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        CardTypeCb.setForeground(new Color(0, 39, 80));

        begDateCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        begDateCb.setForeground(new Color(70, 95, 125));
        begDateCb.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // The field now holds a JDatePicker, and this object is what the layout adds and what
        // getCallParam reads. Its selected item's text is passed to the date converter there.
        begDateCb = new JDatePicker(1);

        endDateCb.setFont(new Font("宋体", Font.PLAIN, 16)); // NOI18N
        endDateCb.setForeground(new Color(70, 95, 125));

        // Same replacement as the begin picker; both date widgets are given the argument 1.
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

        jLabelIDType.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        jLabelIDType.setForeground(new Color(0, 39, 80));
        jLabelIDType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelIDType.setText("证件类型：");

        btExport.setFont(new Font("宋体", Font.BOLD, 16)); // NOI18N
        btExport.setForeground(new Color(0, 39, 80));
        // Starts disabled so doExport cannot run before a query has built resultSetTableMain;
        // initCon disables it again through PubUtil.
        btExport.setEnabled(false);
        btExport.setLabel("导出");
        btExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExportActionPerformed(evt);
            }
        });

        // Filter panel columns, left to right: the name and ID labels, two rows of inputs, a fixed
        // 45 px gap, then the two buttons stacked at 100 px wide. A trailing flexible gap takes up
        // any extra width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jTextField3)
                .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(jLabelName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabelID, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createSequentialGroup()
                                        .add(IDTxt, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabelApplyTime)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(begDateCb, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel4)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(endDateCb, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
                                .add(jPanel1Layout.createSequentialGroup()
                                        .add(nameTxt, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(jLabelCardType)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(CardTypeCb, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(jLabelIDType)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(IDTypeCb, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)))
                        .add(45, 45, 45)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(btExport, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .add(btQuery, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows: heading bar, then ID number, print-time range and query button, then name, card
        // type, ID type and export button, with fixed 6, 8 and 9 px spacers between them.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jTextField3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(6, 6, 6)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(IDTxt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelID, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(btQuery))
                                .add(jLabelApplyTime, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(begDateCb, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(endDateCb, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                        .add(8, 8, 8)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabelIDType, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(IDTypeCb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(btExport))
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabelName, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(nameTxt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelCardType, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(CardTypeCb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(9, 9, 9))
        );

        // The filter panel keeps its preferred height and the result panel is fixed at 461 px
        // tall. Any extra vertical space goes into the trailing gap, not into the tables.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
                                .add(mainPnl, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(mainPnl, GroupLayout.PREFERRED_SIZE, 461, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on the Swing event thread, so the service calls in doQuery block the UI until they
     * return.
     */
    private void btQueryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btQueryActionPerformed
        doQuery();
    }//GEN-LAST:event_btQueryActionPerformed

    /**
     * Reachable only while btExport is enabled, which doQuery does only after building the detail
     * table.
     */
    private void btExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExportActionPerformed
        doExport();

    }//GEN-LAST:event_btExportActionPerformed

    /**
     * Builds the filter from the widgets' current state. Text fields are trimmed, so input of only
     * spaces becomes an empty string. Each combo adds its selected option's value, which is empty
     * for the leading "全部" entry. Both picker texts are converted by DateHelper before being
     * stored as begin and end times.
     */
    private SignCardPrintVo getCallParam() {

        SignCardPrintVo param = new SignCardPrintVo();
        param.setIdentityId(IDTxt.getText().trim());
        param.setName(nameTxt.getText().trim());

        // The cast cannot produce null after initCon. Each combo is cleared and then given the
        // "全部" option first, and a JComboBox selects the first item added to an empty model.
        SelectOptionVo IDTypeOption = (SelectOptionVo) IDTypeCb.getSelectedItem();
        param.setIdentityType(IDTypeOption.getValue());

        SelectOptionVo CardTypeOption = (SelectOptionVo) CardTypeCb.getSelectedItem();
        param.setCardType(CardTypeOption.getValue());

        param.setBeginTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(begDateCb.getSelectedItem().toString()));
        param.setEndTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(endDateCb.getSelectedItem().toString()));

        return param;
    }

    /**
     * Clears the status message first so an earlier result text does not linger if validation
     * fails. Example: a valid range matching 12 records shows "成功查询12条记录", fills both tables and
     * enables export. A result of 0 still rebuilds the tables and shows 0, but leaves the export
     * button as it was.
     */
    private void doQuery() {
        MessageShowUtil.infoOpMsg("");
        SignCardPrintVo printParam = getCallParam();

        // Returns before any service call, so both tables keep the results of the previous
        // successful query.
        if (!checkParam(printParam)) {
            return;
        }

        // Two separate service calls with the same filter. The status count comes from the detail
        // list only, never from the count list.
        List<Object[]> printList = printService.getPrintListAll(printParam);
        List<Object[]> countList = printService.getCountList(printParam);

        MessageShowUtil.infoOpMsg("成功查询" + printList.size() + "条记录");

        genMainResultSetTable(printList);
        genCountResultSetTable(countList);

        // Only ever enables the button; nothing in this class disables it again after the first
        // non-empty result.
        if (printList.size() > 0) {
            PubUtil.setButton(btExport, true);
        }

    }

    /**
     * The count table has two columns, a type and a quantity, and is rebuilt on each query. The
     * table UIUtil returns is not kept, so the count data cannot be exported.
     */
    private void genCountResultSetTable(List<Object[]> result) {

        String[] columnNames = new String[]{"类型", "数量"};

        // This local array hides the columnSize field, so the count table never uses the detail
        // widths.
        int columnSize[] = {569, 569};

        UIUtil.genResultSetTable(countSPn, result, columnNames, columnSize);

    }

    /**
     * The ten headers must match the element order of each Object[] row from getPrintListAll and
     * the ten widths in the field. The returned JTable is kept so doExport can write exactly what
     * is on screen.
     */
    private void genMainResultSetTable(List<Object[]> result) {

        String[] columnNames = new String[]{"姓名", "证件类型", "证件号", "票卡类型", "职务", "部门", "性别", "操作员", "打印时间", "相片名称"};

        resultSetTableMain = UIUtil.genResultSetTable(mainSPn, result, columnNames, columnSize);

    }

    /**
     * Checks only the two converted time strings through PubUtil.checkQueryTime. The ID, name and
     * type filters are not checked, so empty values pass through.
     */
    public boolean checkParam(SignCardPrintVo printParam) {

        return PubUtil.checkQueryTime(printParam.getBeginTime(), printParam.getEndTime());
    }

    /**
     * Fills the combos before disabling export. The comments on the two calls give the Chinese
     * names of the ID-type and card-type lists.
     */
    private void initCon() {

        addItemIdentityType();//证件类型
        addItemTicketType();//票卡类型

        PubUtil.setButton(btExport, false);

    }

    /**
     * Removing all items first means a second call rebuilds the list instead of appending
     * duplicates. The "全部" option with an empty value always sits at index 0, followed by one
     * option per key of CERTIFICATE_TYPE in the map's key-set order.
     */
    private void addItemIdentityType() {

        IDTypeCb.removeAllItems();
        IDTypeCb.addItem(new SelectOptionVo("", "全部"));
        Set<String> dkey = AppConstant.CERTIFICATE_TYPE.keySet();
        Iterator<String> it = dkey.iterator();

        while (it.hasNext()) {
            String s = it.next();
            // String.valueOf turns a null map value into the text "null" rather than throwing.
            IDTypeCb.addItem(new SelectOptionVo(s, String.valueOf(AppConstant.CERTIFICATE_TYPE.get(s))));

        }
    }

    /**
     * Same construction as addItemIdentityType but from TICKET_TYPE. The empty-valued "全部" option
     * is first and stays selected until the user picks another.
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
     * Names the stored detail table before passing it in a one-element array to ExcelExport. The
     * panel is the parent component and the shared columnSize array supplies the widths, so the
     * export matches the on-screen columns.
     */
    private void doExport() {
        MessageShowUtil.infoOpMsg("");
        resultSetTableMain.setName("记名卡信息");
        JTable[] jTables = {resultSetTableMain};
        ExcelExport.exportXLSJTableColumnSpread(jTables, this, columnSize);
    }
    // Variables declaration//GEN-BEGIN:variables
    private JComboBox CardTypeCb;
    private JTextField IDTxt;
    private JComboBox IDTypeCb;
    /**
     * Declared as JComboBox but holds a JDatePicker after initComponents; the assignment compiles
     * only because JDatePicker is a JComboBox subtype.
     */
    private JComboBox begDateCb;
    private JButton btExport;
    private JButton btQuery;
    private JScrollPane countSPn;
    /**
     * Holds the end-date JDatePicker. getCallParam reads its selected item the same way as the
     * begin picker's.
     */
    private JComboBox endDateCb;
    private JLabel jLabel4;
    private JLabel jLabelID;
    private JLabel jLabelName;
    private JPanel jPanel1;
    private JTextField jTextField3;
    private JTextField jTextField5;
    private JPanel mainPnl;
    private JScrollPane mainSPn;
    private JTextField nameTxt;
    // End of variables declaration//GEN-END:variables
}
