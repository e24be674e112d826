/*
 * Carries the criteria of an employee card search as five strings set by the caller. An unset
 * criterion stays null, since the bean applies no defaults or checks.
 */
package com.seltarel.ecpmcs.vo;

/**
 * 员工卡查询条件
 */
public class EmployeeCardVo {

    private String employeeId;
    private String employeeName;
    private String useState;
    /**
     * Both time bounds are free text; nothing here checks their format or that beginTime comes
     * before endTime.
     */
    private String beginTime;
    private String endTime;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
