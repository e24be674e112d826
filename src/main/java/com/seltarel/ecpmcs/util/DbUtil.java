/*
 * Runs parameterised SQL on a new connection per call, closed when the call ends, so no two calls
 * share a transaction. Each connection attempt records success or failure in
 * AppConstant.DATABASE_STATUS. Callers build the SQL text and the parameter list together:
 * addFilter appends a placeholder and its value in step, and prepare binds the list in order.
 */
package com.seltarel.ecpmcs.util;

import com.seltarel.ecpmcs.env.AppConstant;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 数据库连接：配置 [Database] 的 Url、User、Password。连接成功与否记入 AppConstant.DATABASE_STATUS
 */
public class DbUtil {

    private static Logger logger = Logger.getLogger(DbUtil.class.getName());

    static {
        // Applies to every DriverManager connection in the process, capping login waits at five
        // seconds.
        DriverManager.setLoginTimeout(5);
    }

    public static Connection getConnection() throws SQLException {
        try {
            Connection conn = DriverManager.getConnection(ConfigUtil.getConfigValue("Database", "Url"),
                    ConfigUtil.getConfigValue("Database", "User"), ConfigUtil.getConfigValue("Database", "Password"));
            // The flag is set on every attempt, so any query also refreshes the status.
            AppConstant.DATABASE_STATUS = true;
            return conn;
        } catch (SQLException e) {
            AppConstant.DATABASE_STATUS = false;
            throw e;
        }
    }

    // 查询，每行为一个 Object[]；失败时记日志并返回空列表
    public static List<Object[]> query(String sql, List<Object> params) {
        List<Object[]> rows = new ArrayList<Object[]>();
        try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, sql, params);
                ResultSet rs = ps.executeQuery()) {
            // Values are copied as the driver returns them, and callers cast them, for example to
            // String for code columns.
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            logger.error("查询失败：" + sql, e);
        }
        return rows;
    }

    // 执行插入等语句；失败时记日志并返回 false
    public static boolean update(String sql, List<Object> params) {
        try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, sql, params)) {
            return ps.executeUpdate() > 0;
        } catch (SQLException e) {
            logger.error("执行失败：" + sql, e);
            return false;
        }
    }

    // 条件有值时加上 " and column = ?"
    public static void addFilter(StringBuilder sql, List<Object> params, String column, String value) {
        // Blank or null values add nothing. The column name goes into the SQL text, while the
        // value is bound as a parameter.
        if (value != null && !value.trim().isEmpty()) {
            sql.append(" and ").append(column).append(" = ?");
            params.add(value.trim());
        }
    }

    private static PreparedStatement prepare(Connection conn, String sql, List<Object> params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        // JDBC indexes start at 1, so list entry 0 binds the first placeholder.
        for (int i = 0; i < params.size(); i++) {
            ps.setObject(i + 1, params.get(i));
        }
        return ps;
    }
}
