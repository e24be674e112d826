/*
 * Carries one card print record, and the same class serves as the search form for such records, so
 * one instance may hold record fields, search bounds or both. All fields are Strings that start
 * null and are kept exactly as set. Nothing maps a stored value to display text, and times are
 * never parsed.
 */
package com.seltarel.ecpmcs.vo;

/**
 * 打印记录，也作打印记录的查询条件
 */
public class SignCardPrintVo {

    private String name;
    private String gender;
    private String identityType;
    private String identityId;
    private String cardType;
    private String department;
    private String position;
    private String employeeClass;
    private String logicalId;
    /**
     * issueTime is free text; the bean neither parses it nor checks it against beginTime and
     * endTime.
     */
    private String issueTime;
    /**
     * Kept only as a string; nothing here loads, locates or checks the photo it names.
     */
    private String photoName;
    private String remark;
    private String printOper;
    /**
     * These are search bounds used when the object acts as a query; a record built for saving can
     * leave them null.
     */
    private String beginTime;
    private String endTime;
    private String rownum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmployeeClass() {
        return employeeClass;
    }

    public void setEmployeeClass(String employeeClass) {
        this.employeeClass = employeeClass;
    }

    public String getLogicalId() {
        return logicalId;
    }

    public void setLogicalId(String logicalId) {
        this.logicalId = logicalId;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrintOper() {
        return printOper;
    }

    public void setPrintOper(String printOper) {
        this.printOper = printOper;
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

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }
}
