/*
 * Mutable contact record of fifteen string fields, each with a plain getter and setter that store
 * and return the value unchanged, null included. There is no constructor logic, validation or
 * derived value, so an instance holds exactly what was last set. It implements Serializable, so
 * instances can be written and read through standard Java object serialization.
 */
package com.huawei.ecterminalsdk.base;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization writes all fifteen without custom
 * handling; no serialVersionUID is declared, so one is computed from the class shape, and adding,
 * removing or retyping fields changes it and stops older serialized forms from reading back.
 */
public class TsdkLdapContactsInfo implements Serializable {
    private String name;
    private String userName;
    private String ucAcc;
    private String mobile;
    private String officePhone;
    private String fax;
    private String email;
    private String webSite;
    private String gender;
    private String corpName;
    private String deptName;
    /**
     * attendeeType, terminalType and tpSpeed have the same names and String type as fields of
     * TsdkConfAttendeeInfo, so a value moved from one to the other needs no conversion.
     */
    private String attendeeType;
    private String terminalType;
    private String tpSpeed;
    private String vmrIdentityNumber;

    public String getName() {
        return name;
    }

    /**
     * Setters accept null and empty strings alike, and getters return exactly what was last set,
     * or null if the field was never set.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUcAcc() {
        return ucAcc;
    }

    public void setUcAcc(String ucAcc) {
        this.ucAcc = ucAcc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTpSpeed() {
        return tpSpeed;
    }

    public void setTpSpeed(String tpSpeed) {
        this.tpSpeed = tpSpeed;
    }

    public String getVmrIdentityNumber() {
        return vmrIdentityNumber;
    }

    public void setVmrIdentityNumber(String vmrIdentityNumber) {
        this.vmrIdentityNumber = vmrIdentityNumber;
    }
}
