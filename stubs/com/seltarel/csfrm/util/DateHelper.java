/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    // "2026-12-16" gives "20261216".
    public static String str10yyyy_MM_ddToStr8yyyyMMdd(String date) {
        return date.replace("-", "");
    }

    // "20261216" gives that day, at midnight.
    public static Date str8yyyyMMddToDate(String date) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyyMMdd date: " + date, e);
        }
    }
}
