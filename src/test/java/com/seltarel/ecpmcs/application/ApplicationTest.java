/*
 * Starts the whole application through Application.main and checks what the operator sees after
 * login. main runs on a pool thread because it blocks on a modal login prompt. The test answers
 * that prompt with a padded name, then allows main a minute to return. It then checks the user,
 * the database flag, the status label's window, the four tabs and their combo boxes. Finally it
 * disposes every window so that later tests start with none showing.
 */
package com.seltarel.ecpmcs.application;

import static com.seltarel.ecpmcs.TestSupport.async;
import static com.seltarel.ecpmcs.TestSupport.awaitDialogWith;
import static com.seltarel.ecpmcs.TestSupport.field;
import static com.seltarel.ecpmcs.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltarel.csfrm.env.BaseConstant;
import com.seltarel.csfrm.util.MessageShowUtil;
import com.seltarel.ecpmcs.env.AppConstant;

import java.awt.Window;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ApplicationTest {

    @Test
    public void startLogsTheOperatorInAndShowsTheFourScreens() throws Exception {
        Future<Void> start = async(() -> Application.main(new String[0]));
        JOptionPane login = awaitDialogWith(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> {
            // The spaces around the name check that it is trimmed before it becomes the user name.
            login.setInputValue(" op1 ");
            login.setValue(JOptionPane.OK_OPTION);
        });
        start.get(60, TimeUnit.SECONDS);

        Application frame = (Application) AppConstant.application;
        try {
            assertTrue(frame.isShowing());
            assertEquals("op1", BaseConstant.user.getUsername());
            assertTrue(AppConstant.DATABASE_STATUS);
            assertSame(frame, SwingUtilities.getWindowAncestor(MessageShowUtil.statusLabel));
            JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class);
            assertEquals(4, tabs.getTabCount());
            String[] titles = {"打印控制", "制卡查询", "员工卡打印查询", "记名卡打印查询"};
            for (int i = 0; i < titles.length; i++) {
                assertEquals(titles[i], tabs.getTitleAt(i));
            }
            // Each combo box holds its placeholder and one entry per code.
            assertEquals(1 + AppConstant.PRINT_TEMPLATE.size(),
                    ((JComboBox) field(tabs.getComponentAt(0), "PrintTemplateCb")).getItemCount());
            assertEquals(1 + AppConstant.ET_STATE.size(), ((JComboBox) field(tabs.getComponentAt(1), "typeCb")).getItemCount());
            // Tabs 2 and 3 are the two print-record searches and use the same combo box field
            // names.
            for (int tab = 2; tab < 4; tab++) {
                assertEquals(1 + AppConstant.CERTIFICATE_TYPE.size(),
                        ((JComboBox) field(tabs.getComponentAt(tab), "IDTypeCb")).getItemCount());
                assertEquals(1 + AppConstant.TICKET_TYPE.size(),
                        ((JComboBox) field(tabs.getComponentAt(tab), "CardTypeCb")).getItemCount());
            }
        } finally {
            // Runs even when an assertion fails, and closes windows left by any earlier test as
            // well.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        }
    }
}
