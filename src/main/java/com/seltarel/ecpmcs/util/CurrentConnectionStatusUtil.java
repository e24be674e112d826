/*
 * Answers whether the database, the card reader and a card on the reader are present; a null
 * reader service counts as absent.
 */
package com.seltarel.ecpmcs.util;

import com.seltarel.ecpmcs.service.IRwDeviceService;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 当前连接状态：数据库、读写器、读写器上的票卡
 */
public class CurrentConnectionStatusUtil {

    public static boolean isDatabaseConnected() {
        // Opens and closes a fresh connection, which also updates DATABASE_STATUS; isValid waits
        // at most five seconds.
        try (Connection conn = DbUtil.getConnection()) {
            return conn.isValid(5);
        } catch (SQLException e) {
            return false;
        }
    }

    public static boolean isRwConnected(IRwDeviceService rwDeviceService) {
        return rwDeviceService != null && rwDeviceService.isConnected();
    }

    public static boolean isCardOnRW(IRwDeviceService rwDeviceService) {
        return rwDeviceService != null && rwDeviceService.isCardOnRW();
    }
}
