/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call. A plain list of days, today first, then back three years.
 */
package com.seltarel.csfrm.ui.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JComboBox;

public class JDatePicker extends JComboBox<String> {

    public JDatePicker(int style) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3 * 366; i++) {
            addItem(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        setSelectedIndex(0);
    }
}
