/*
 * Shared helpers for button state, code-to-name lookup, trimming, query date-range checks and
 * reading text files.
 */
package com.seltarel.ecpmcs.util;

import com.seltarel.csfrm.util.DateHelper;
import com.seltarel.csfrm.util.MessageShowUtil;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * 公用方法
 */
public class PubUtil {

    // 可用时深蓝色，禁用时置为灰色
    public static void setButton(JButton button, boolean flag) {
        setEnabled(button, flag);
    }

    public static void setJCheckBox(JCheckBox checkBox, boolean flag) {
        setEnabled(checkBox, flag);
    }

    private static void setEnabled(AbstractButton button, boolean flag) {
        button.setEnabled(flag);
        button.setForeground(flag ? new Color(0, 39, 80) : Color.gray);
    }

    // 代码对应的名称，没有时为空串
    public static String getMapString(Map map, String key) {
        // The key is trimmed before lookup, and a null key gives an empty string, so callers never
        // receive null.
        Object value = key == null ? null : map.get(key.trim());
        return value == null ? "" : value.toString();
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /**
     * 查询日期段检查（yyyyMMdd）：三个月内，结束日期不小于开始日期
     */
    public static boolean checkQueryTime(String beginTime, String endTime) {
        boolean result = true;
        String message = "";

        Date beginOpTime = DateHelper.str8yyyyMMddToDate(beginTime);
        Date endOpTime = DateHelper.str8yyyyMMddToDate(endTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginOpTime);
        // Calendar clamps the day, so a begin on the 31st plus three months may land on the 30th.
        // An end exactly three months on still passes because before is strict.
        calendar.add(Calendar.MONTH, 3);    //加上三个月
        if (calendar.getTime().before(endOpTime)) {
            message += "请选择操作日期段为三个月内！";
            result = false;
        }
        // Plain string comparison is correct here because both values are eight-digit yyyyMMdd
        // text.
        if (endTime.compareTo(beginTime) < 0) {
            message += "结束日期须不小于开始日期！\n";
            result = false;
        }
        // Both messages accumulate and are shown in a single alert.
        if (!result) {
            MessageShowUtil.alertErrorMsg(message);
        }
        return result;
    }

    // 按 UTF-8 读取文件的各行，读不到时为 null
    public static List<String> readLine(String path) {
        try {
            return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
