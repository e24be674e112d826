/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.util;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MessageShowUtil {

    /**
     * The status line; the main window shows it at its bottom.
     */
    public static final JLabel statusLabel = new JLabel(" ");

    public static void infoOpMsg(String msg) {
        statusLabel.setForeground(Color.BLACK);
        statusLabel.setText(msg);
    }

    public static void errorOpMsg(String msg) {
        statusLabel.setForeground(Color.RED);
        statusLabel.setText(msg);
    }

    public static void alertErrorMsg(String msg) {
        JOptionPane.showMessageDialog(null, msg, "错误", JOptionPane.ERROR_MESSAGE);
    }

    public static void alertWarnMsg(String msg) {
        JOptionPane.showMessageDialog(null, msg, "警告", JOptionPane.WARNING_MESSAGE);
    }

    // JOptionPane's answer: 0 yes, 1 no, -1 closed.
    public static int confirmInfoMsgYesOrNo(String msg) {
        return JOptionPane.showConfirmDialog(null, msg, "提示", JOptionPane.YES_NO_OPTION);
    }
}
