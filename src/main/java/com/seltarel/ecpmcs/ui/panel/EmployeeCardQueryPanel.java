/*
 * Swing panel for searching employee card records by employee ID, name, acceptance state and an
 * acceptance date range, showing the results in a table and exporting that table to a spreadsheet.
 * The constructor builds and lays out the widgets, then fills the state combo and disables export.
 * The query button runs this path: read the form into an EmployeeCardVo, validate the date range,
 * call the card service, and rebuild the result table inside the scroll pane. Export becomes
 * usable once a query returns rows, and it writes whichever table the latest query built. The
 * result table and the export share one array of column widths.
 */
package com.seltarel.ecpmcs.ui.panel;

import com.seltarel.csfrm.ui.common.JDatePicker;
import com.seltarel.csfrm.util.DateHelper;
import com.seltarel.csfrm.util.ExcelExport;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.csfrm.util.UIUtil;
import com.seltarel.csfrm.vo.SelectOptionVo;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IEmployeeCardService;
import com.seltarel.ecpmcs.service.impl.EmployeeCardService;
import com.seltarel.ecpmcs.vo.EmployeeCardVo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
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

//制卡查询
public class EmployeeCardQueryPanel extends JPanel {

    /**
     * Created once in the constructor; only doQuery uses it.
     */
    private IEmployeeCardService makeCardService;
    /**
     * Null until the first query. genMainResultSetTable replaces it on every query, and doExport
     * reads it. Export stays disabled until a query returns rows, so doExport never runs before
     * the table exists.
     */
    private JTable resultSetTableMain;
    /**
     * Holds 13 pixel widths, one per entry in the column-name array in genMainResultSetTable and
     * in the same order. The same array is passed to the spreadsheet export, so adding or removing
     * a column means editing both arrays together.
     */
    private int[] columnSize = {80, 200, 40, 160, 50, 160, 160, 40, 260,80,140,80,140};

    public EmployeeCardQueryPanel() {

        makeCardService = new EmployeeCardService();

        // initComponents must run first: initQueryCon fills typeCb and disables btExport, and both
        // are created in initComponents.
        initComponents();
        initQueryCon();//初始化查询参数
    }

    private void initComponents() {

        mainPnl = new JPanel();
        jTextField5 = new JTextField();
        mainSPn = new JScrollPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        employeeIdTxt = new JTextField();
        jLabel2 = new JLabel();
        begDateCb = new JComboBox<>();
        btQuery = new JButton();
        endDateCb = new JComboBox<>();
        jLabel4 = new JLabel();
        jTextField3 = new JTextField();
        jLabel8 = new JLabel();
        typeCb = new JComboBox<>();
        jLabel3 = new JLabel();
        employeeNameTxt = new JTextField();
        btExport = new JButton();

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

        // The "结果列表" title bar sits above the scroll pane and is fixed at 25 px tall. The scroll
        // pane takes the remaining height and can stretch without limit.
        GroupLayout mainPnlLayout = new GroupLayout(mainPnl);
        mainPnl.setLayout(mainPnlLayout);
        mainPnlLayout.setHorizontalGroup(
            mainPnlLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jTextField5)
            .add(mainSPn)
        );
        mainPnlLayout.setVerticalGroup(
            mainPnlLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPnlLayout.createSequentialGroup()
                .add(jTextField5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(mainSPn, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE))
        );

        jPanel1.setBackground(new Color(237, 247, 249));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new Dimension(792, 105));

        jLabel1.setFont(new Font("宋体", Font.BOLD, 16));
        jLabel1.setForeground(new Color(0, 39, 80));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("  工号：");

        employeeIdTxt.setFont(new Font("宋体", Font.PLAIN, 16));
        employeeIdTxt.setForeground(new Color(70, 95, 125));

        jLabel2.setFont(new Font("宋体", Font.BOLD, 16));
        jLabel2.setForeground(new Color(0, 39, 80));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("受理日期：");

        begDateCb.setFont(new Font("宋体", Font.PLAIN, 16));
        begDateCb.setForeground(new Color(70, 95, 125));
        // The field is reassigned to a JDatePicker before the layout below adds it. The layout and
        // getCallParam therefore both work with the picker, not the combo created above.
        begDateCb = new JDatePicker(1);

        btQuery.setFont(new Font("宋体", Font.BOLD, 16));
        btQuery.setForeground(new Color(0, 39, 80));
        btQuery.setText("查询");
        // The query button is the only trigger for doQuery. The form fields themselves start no
        // search.
        btQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btQueryActionPerformed(evt);
            }
        });

        endDateCb.setFont(new Font("宋体", Font.PLAIN, 16));
        endDateCb.setForeground(new Color(70, 95, 125));
        // Same reassignment as begDateCb: the end-date field holds a JDatePicker from here on.
        endDateCb = new JDatePicker(1);

        jLabel4.setFont(new Font("宋体", Font.BOLD, 16));
        jLabel4.setForeground(new Color(0, 39, 80));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("至：");

        jTextField3.setEditable(false);
        jTextField3.setBackground(new Color(185, 227, 241));
        jTextField3.setFont(new Font("宋体", Font.BOLD, 16));
        jTextField3.setForeground(new Color(94, 55, 16));
        jTextField3.setText("   查询条件");
        jTextField3.setAlignmentX(0.0F);
        jTextField3.setAlignmentY(0.0F);
        jTextField3.setBorder(null);

        jLabel8.setFont(new Font("宋体", Font.BOLD, 16));
        jLabel8.setForeground(new Color(0, 39, 80));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("受理类型：");

        typeCb.setFont(new Font("宋体", Font.PLAIN, 16));
        typeCb.setForeground(new Color(0, 39, 80));
        // Selection changes are routed to typeCbActionPerformed, which takes no action. The chosen
        // state is read only when a query runs.
        typeCb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typeCbActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("宋体", Font.BOLD, 16));
        jLabel3.setForeground(new Color(0, 39, 80));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("  姓名：");

        employeeNameTxt.setFont(new Font("宋体", Font.PLAIN, 16));
        employeeNameTxt.setForeground(new Color(70, 95, 125));

        btExport.setFont(new Font("宋体", Font.BOLD, 16));
        btExport.setForeground(new Color(0, 39, 80));
        btExport.setText("导出");
        btExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExportActionPerformed(evt);
            }
        });

        // Horizontally the query panel has four column pairs: ID and begin-date labels, their
        // fields, then name / end date, then type / the two buttons. The "查询条件" title bar spans
        // the full width. Vertically there is one row for ID, name and type, then one row for the
        // dates and both buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(31, 31, 31)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(19, 19, 19)
                        .add(jLabel2))
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(begDateCb, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                    .add(employeeIdTxt, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                .add(20, 20, 20)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(employeeNameTxt, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(endDateCb, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)))
                .add(91, 91, 91)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel8, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(typeCb, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(btQuery, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(btExport, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(68, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jTextField3)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jTextField3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(employeeNameTxt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(employeeIdTxt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel8, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(typeCb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(endDateCb, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btQuery)
                    .add(begDateCb, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btExport))
                .add(13, 13, 13))
        );

        // Both sub-panels stretch to the panel's width. The query panel keeps its preferred
        // height, and the results panel is fixed at 461 px.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
                    .add(mainPnl, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(mainPnl, GroupLayout.PREFERRED_SIZE, 461, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void btQueryActionPerformed(ActionEvent evt) {
        this.doQuery();
    }

    private void btExportActionPerformed(ActionEvent evt) {
        this.doExport();
    }

    /**
     * Also fires while initQueryCon adds items, because JComboBox selects the first added item.
     * Leaving it empty keeps that setup step free of side effects.
     */
    private void typeCbActionPerformed(ActionEvent evt) {
    }

    private void doExport() {
        // Clears the status message before the export dialog flow starts.
        MessageShowUtil.infoOpMsg("");
        // The table is given a name before it is handed to ExcelExport, together with this panel
        // as the parent component and the shared column widths.
        resultSetTableMain.setName("制卡查询");
        JTable[] jTables = {resultSetTableMain};
        ExcelExport.exportXLSJTableColumnSpread(jTables, this,columnSize);
    }

    /**
     * Copies the form into a new value object. Both text fields are trimmed, so input of only
     * spaces becomes an empty string.
     */
    private EmployeeCardVo getCallParam() {

        EmployeeCardVo param = new EmployeeCardVo();

        param.setEmployeeId(employeeIdTxt.getText().trim());
        param.setEmployeeName(employeeNameTxt.getText().trim());
        // Never null after construction: initQueryCon always adds the "全部" option first, and
        // adding to an empty combo selects it. That option carries an empty value, which is what
        // gets sent when no state filter is chosen.
        SelectOptionVo selectOptionVo = (SelectOptionVo) typeCb.getSelectedItem();
        param.setUseState(selectOptionVo.getValue());

        // The picker text in yyyy-MM-dd form is turned into an eight-digit yyyyMMdd string.
        // checkParam and the service both receive the dates in that form.
        param.setBeginTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(begDateCb.getSelectedItem().toString()));
        param.setEndTime(DateHelper.str10yyyy_MM_ddToStr8yyyyMMdd(endDateCb.getSelectedItem().toString()));

        return param;


    }

    /**
     * Order matters here. The status is cleared, the form is read and validated, and the service
     * is called only when validation passes. A failed check returns early, leaving the previous
     * table and export state untouched.
     */
    private void doQuery() {

        MessageShowUtil.infoOpMsg("");
        EmployeeCardVo callParam = getCallParam();
        if (!this.checkParam(callParam)) {
            return;
        }
        List<Object[]> cards = makeCardService.getEmployeeCardVos(callParam);

        // The status line reports the row count, including zero. This relies on the service
        // returning a list rather than null.
        MessageShowUtil.infoOpMsg("成功查询" + cards.size() + "条记录");
        // Export is only switched on here, when at least one row came back. It also restores the
        // dark text colour that initQueryCon replaced with gray.
        if (cards.size() > 0) {
            this.btExport.setEnabled(true);
            this.btExport.setForeground(new Color(0, 39, 80));
        }
        // The table is rebuilt even for an empty list, so the view always reflects the latest
        // successful query.
        genMainResultSetTable(cards);
    }

    /**
     * UIUtil builds a table from the row arrays, column titles and widths inside mainSPn and
     * returns it. Each row array is expected to line up with the 13 column names.
     */
    private void genMainResultSetTable(List<Object[]> result) {

        String[] columnNames = {"工号","姓名","性别","逻辑卡号","类型","单位","职务","级别","相片地址","制卡人","制卡时间","退卡人","退卡时间"};

        resultSetTableMain = UIUtil.genResultSetTable(mainSPn, result, columnNames,columnSize);
    }

    /**
     * Fills the state filter: first "全部" with an empty value, then one option for each key of
     * AppConstant.ET_STATE. Each option uses the key as its value and the mapped value's string
     * form as its label, in that map's key iteration order.
     */
    private void initQueryCon() {

        typeCb.removeAllItems();
        typeCb.addItem(new SelectOptionVo("", "全部"));
        Set<String> dkey = AppConstant.ET_STATE.keySet();
        for (Iterator<String> it = dkey.iterator(); it.hasNext();) {
            String s = it.next();
            typeCb.addItem(new SelectOptionVo(s, String.valueOf(AppConstant.ET_STATE.get(s))));
        }
        // Export starts disabled and gray because there is no result table to export yet.
        this.btExport.setEnabled(false);
        this.btExport.setForeground(Color.gray);    //置为灰色
    }

    /**
     * Runs two independent checks and collects their messages, so a range that breaks both rules
     * gets both messages in one alert. It returns true only when neither check fails.
     */
    public boolean checkParam(EmployeeCardVo param) {

        boolean result = true;
        String message = "";

        // Both dates are rebuilt from the eight-digit strings produced by getCallParam.
        Date beginOpTime = DateHelper.str8yyyyMMddToDate(param.getBeginTime());
        Date endOpTime = DateHelper.str8yyyyMMddToDate(param.getEndTime());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginOpTime);
        // Calendar.add clamps the day to the target month's length. A begin date on the 31st of a
        // month whose third following month has 30 days gives a limit on the 30th.
        calendar.add(Calendar.MONTH, 3);    //加上三个月
        Date after3MonthDay = calendar.getTime();

        // The check fails only when the limit is strictly before the end date. For example, a
        // begin on the 10th allows an end on the 10th three months later but rejects the 11th.
        if (after3MonthDay.before(endOpTime)) {
            message += "请选择操作日期段为三个月内！";
            result = false;
        }

        // Comparing fixed-width yyyyMMdd strings gives the same order as comparing the dates,
        // because the digits run from year down to day. An end equal to the begin date passes.
        if (param.getEndTime().compareTo(param.getBeginTime()) < 0) {
            message += "结束日期须不小于开始日期！\n";
            result = false;
        }


        // Shows a single error alert with all collected messages. The caller only needs the
        // boolean result.
        if (!result) {
            MessageShowUtil.alertErrorMsg(message);
        }
        return result;
    }
    /**
     * The three combo fields are declared with the raw JComboBox type. After initComponents,
     * begDateCb and endDateCb refer to JDatePicker instances, and typeCb holds SelectOptionVo
     * items that getCallParam casts back.
     */
    private JComboBox begDateCb;
    private JButton btExport;
    private JButton btQuery;
    private JTextField employeeIdTxt;
    private JTextField employeeNameTxt;
    private JComboBox endDateCb;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JTextField jTextField3;
    private JTextField jTextField5;
    private JPanel mainPnl;
    private JScrollPane mainSPn;
    private JComboBox typeCb;
}
