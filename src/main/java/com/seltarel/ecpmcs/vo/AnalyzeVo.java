/*
 * Holds the result of one card read as a plain mutable bean. Every field is a String that starts
 * null and is stored exactly as set, with no parsing, checking or defaults. The accessors are
 * independent of each other, so nothing fills one field from another. A caller that reuses one
 * instance for a second read must clear the employee fields itself, or values from the previous
 * card stay.
 */
package com.seltarel.ecpmcs.vo;

/**
 * 读卡结果，员工卡另有部门、职务、级别及照片路径
 */
public class AnalyzeVo {

    /**
     * The cardholder's identity fields keep whatever text or code the caller sets; no value is
     * mapped to display words here.
     */
    private String certificateCode;
    private String certificateName;
    private String certificateSex;
    private String certificateType;
    private String cTicketType;
    private String cLogicalID;
    /**
     * Dates are kept as raw strings, so their format and any comparison with today are left to
     * whoever reads them.
     */
    private String cIssueDate;
    private String cExpire;
    private String bIssueStatus;
    private String bStatus;
    /**
     * The class comment says these apply to employee cards; for any other read they stay null
     * unless a caller sets them.
     */
    private String employeeDepartment;
    private String employeePositions;
    /**
     * employeeClass and employeeClassTxt are separate fields, and setting one never updates the
     * other.
     */
    private String employeeClass;
    private String employeeClassTxt;
    /**
     * Only a path string is kept; nothing here builds it, checks that it exists or loads the
     * photo.
     */
    private String imgDir;

    public String getCertificateCode() {
        return certificateCode;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateSex() {
        return certificateSex;
    }

    public void setCertificateSex(String certificateSex) {
        this.certificateSex = certificateSex;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getcTicketType() {
        return cTicketType;
    }

    public void setcTicketType(String cTicketType) {
        this.cTicketType = cTicketType;
    }

    public String getcLogicalID() {
        return cLogicalID;
    }

    public void setcLogicalID(String cLogicalID) {
        this.cLogicalID = cLogicalID;
    }

    public String getcIssueDate() {
        return cIssueDate;
    }

    public void setcIssueDate(String cIssueDate) {
        this.cIssueDate = cIssueDate;
    }

    public String getcExpire() {
        return cExpire;
    }

    public void setcExpire(String cExpire) {
        this.cExpire = cExpire;
    }

    public String getbIssueStatus() {
        return bIssueStatus;
    }

    public void setbIssueStatus(String bIssueStatus) {
        this.bIssueStatus = bIssueStatus;
    }

    public void setbStatus(String bStatus) {
        this.bStatus = bStatus;
    }

    public String getEmployeeDepartment() {
        return employeeDepartment;
    }

    public void setEmployeeDepartment(String employeeDepartment) {
        this.employeeDepartment = employeeDepartment;
    }

    public String getEmployeePositions() {
        return employeePositions;
    }

    public void setEmployeePositions(String employeePositions) {
        this.employeePositions = employeePositions;
    }

    public String getEmployeeClass() {
        return employeeClass;
    }

    public void setEmployeeClass(String employeeClass) {
        this.employeeClass = employeeClass;
    }

    public String getEmployeeClassTxt() {
        return employeeClassTxt;
    }

    public void setEmployeeClassTxt(String employeeClassTxt) {
        this.employeeClassTxt = employeeClassTxt;
    }

    public String getImgDir() {
        return imgDir;
    }

    public void setImgDir(String imgDir) {
        this.imgDir = imgDir;
    }
}
