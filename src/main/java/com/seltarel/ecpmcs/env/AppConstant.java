/*
 * Holds process-wide state and the code-to-name tables that turn stored codes into display text.
 * The static block fills the tables once, when the class is first used. Because they are
 * LinkedHashMaps, iterating them yields codes in the order they are put there. Services look names
 * up through PubUtil.getMapString, which yields an empty string for any code not listed.
 */
package com.seltarel.ecpmcs.env;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 常量：代码表及全局状态
 */
public class AppConstant {

    /**
     * The running Application, set by its main before any screen is built.
     */
    public static Object application;

    /**
     * True while the database answers; the connection helper keeps it current.
     */
    public static volatile boolean DATABASE_STATUS = false;

    // 卡的发行状态：已发行
    public static final String ISSUE_STATUS_ISSUED = "1";

    // 员工卡状态（受理类型）
    public static final Map<String, String> ET_STATE = new LinkedHashMap<String, String>();
    // 证件类型
    public static final Map<String, String> CERTIFICATE_TYPE = new LinkedHashMap<String, String>();
    // 票卡类型
    public static final Map<String, String> TICKET_TYPE = new LinkedHashMap<String, String>();
    // 打印模板：模板名称即模板文件名
    public static final Map<String, String> PRINT_TEMPLATE = new LinkedHashMap<String, String>();
    // 性别
    public static final Map<String, String> CERTIFICATE_SEX = new LinkedHashMap<String, String>();
    // 部门
    public static final Map<String, String> EMPLOYEE_DEPARTMENT = new LinkedHashMap<String, String>();
    // 职务
    public static final Map<String, String> EMPLOYEE_POSITION = new LinkedHashMap<String, String>();
    // 级别
    public static final Map<String, String> EMPLOYEE_CLASS = new LinkedHashMap<String, String>();

    static {
        // Code 0 is the state that EmployeeCardService treats as issued and not returned, and code
        // 1 marks a returned card.
        ET_STATE.put("0", "制卡");
        ET_STATE.put("1", "退卡");

        CERTIFICATE_TYPE.put("1", "身份证");
        CERTIFICATE_TYPE.put("2", "军官证");
        CERTIFICATE_TYPE.put("3", "护照");
        CERTIFICATE_TYPE.put("4", "港澳通行证");
        CERTIFICATE_TYPE.put("5", "员工证");

        // Ticket types are four-digit codes, and PRINT_TEMPLATE reuses the named-card codes 0201
        // and 0202 as its own keys.
        TICKET_TYPE.put("0500", "员工票");
        TICKET_TYPE.put("0201", "记名普通卡");
        TICKET_TYPE.put("0202", "记名学生卡");

        // Keys are template codes, plus the key back for the reverse side.
        PRINT_TEMPLATE.put("0501", "员工卡A级正面模板");
        PRINT_TEMPLATE.put("0502", "员工卡B级正面模板");
        PRINT_TEMPLATE.put("0503", "员工卡C级正面模板");
        PRINT_TEMPLATE.put("0504", "实习员工出入证正面模板");
        PRINT_TEMPLATE.put("0201", "记名普通卡正面模板");
        PRINT_TEMPLATE.put("0202", "记名学生卡正面模板");
        PRINT_TEMPLATE.put("back", "卡片背面模板");

        CERTIFICATE_SEX.put("1", "男");
        CERTIFICATE_SEX.put("2", "女");

        EMPLOYEE_DEPARTMENT.put("1", "运营部");
        EMPLOYEE_DEPARTMENT.put("2", "票务部");
        EMPLOYEE_DEPARTMENT.put("3", "安保部");
        EMPLOYEE_DEPARTMENT.put("4", "维修部");

        EMPLOYEE_POSITION.put("1", "站长");
        EMPLOYEE_POSITION.put("2", "值班员");
        EMPLOYEE_POSITION.put("3", "售票员");

        // Class codes start at 0, unlike the department and position tables, which start at 1.
        EMPLOYEE_CLASS.put("0", "A级");
        EMPLOYEE_CLASS.put("1", "B级");
        EMPLOYEE_CLASS.put("2", "C级");
    }
}
