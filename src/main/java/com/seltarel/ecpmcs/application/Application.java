/*
 * Starts the program: it probes the database, registers the window in AppConstant, asks for an
 * operator name, then builds four tabbed screens with a shared status line beneath them. The
 * database probe runs first so DATABASE_STATUS is set before the title is composed. The operator
 * is stored in BaseConstant.user before any panel is constructed. Cancelling or leaving the name
 * blank closes the program without ever showing the window.
 */
package com.seltarel.ecpmcs.application;

import com.seltarel.csfrm.env.BaseConstant;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.csfrm.vo.UserVo;
import com.seltarel.ecpmcs.device.CardReaderService;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IRwDeviceService;
import com.seltarel.ecpmcs.ui.panel.EmployeeCardQueryPanel;
import com.seltarel.ecpmcs.ui.panel.EmployeePrintQueryPanel;
import com.seltarel.ecpmcs.ui.panel.PrintPanel;
import com.seltarel.ecpmcs.ui.panel.PrintQueryPanel;
import com.seltarel.ecpmcs.util.CurrentConnectionStatusUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * 程序入口与主窗口
 */
public class Application extends JFrame {

    /**
     * Created together with the window, so it exists before any tab is built.
     */
    private IRwDeviceService rwDeviceService = new CardReaderService();

    public IRwDeviceService getRwDeviceService() {
        return rwDeviceService;
    }

    public static void main(String[] args) {
        // 数据库不通时照样打开，DATABASE_STATUS 记下状态
        CurrentConnectionStatusUtil.isDatabaseConnected();
        Application application = new Application();
        AppConstant.application = application;

        // 打印控制界面构造时需要已登录的操作员
        String username = JOptionPane.showInputDialog(null, "操作员用户名：", "登录", JOptionPane.QUESTION_MESSAGE);
        // A null answer means the dialog was cancelled, and whitespace-only names count as blank
        // too.
        if (username == null || username.trim().isEmpty()) {
            application.dispose();
            return;
        }
        BaseConstant.user = new UserVo(username.trim());

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("打印控制", new PrintPanel());
        tabs.addTab("制卡查询", new EmployeeCardQueryPanel());
        tabs.addTab("员工卡打印查询", new EmployeePrintQueryPanel());
        tabs.addTab("记名卡打印查询", new PrintQueryPanel());
        MessageShowUtil.statusLabel.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        MessageShowUtil.statusLabel.setPreferredSize(new Dimension(0, 26));
        // The suffix reflects the database status at this moment only, because nothing here
        // updates the title later.
        application.setTitle("员工卡打印管理 - " + BaseConstant.user.getUsername()
                + (AppConstant.DATABASE_STATUS ? "" : "（数据库未连接）"));
        application.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        application.add(tabs, BorderLayout.CENTER);
        application.add(MessageShowUtil.statusLabel, BorderLayout.SOUTH);
        application.setSize(1200, 860);
        application.setLocationRelativeTo(null);
        application.setVisible(true);
    }
}
