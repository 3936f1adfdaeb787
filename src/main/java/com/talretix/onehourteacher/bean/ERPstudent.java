/*
 * Holds one student record as eight String fields, each with a getter and setter, and nothing is
 * validated or converted.
 */
package com.talretix.onehourteacher.bean;

public class ERPstudent {
    /**
     * A String even though its sample value has two decimals, so any arithmetic needs parsing
     * first. A null or non-numeric value fails at that parsing step, not here.
     */
    private String balance;// 961.00,
    private String guardAccount;
    private String schoolId;
    private String schoolName;
    private String studentId;
    private String studentName;

    private String corpCode;//// 企业编码
    private String corpPhoneNum;//// 企业管理员号码

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCorpPhoneNum() {
        return corpPhoneNum;
    }

    public void setCorpPhoneNum(String corpPhoneNum) {
        this.corpPhoneNum = corpPhoneNum;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGuardAccount(String guardAccount) {
        this.guardAccount = guardAccount;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getBalance() {
        return balance;
    }

    public String getGuardAccount() {
        return guardAccount;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }


}
