package com.huawei.ecterminalsdk.models;

/**
 * A result code with its text, built from an event. 0 means success for most events; the LDAP
 * search reports success as 1.
 */
public class TsdkCommonResult {
    public int result;

    public String reasonDescription;

    public TsdkCommonResult(int result, String reasonDescription) {
        this.result = result;
        this.reasonDescription = reasonDescription;
    }

    public int getResult() {
        return result;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    @Override
    public String toString() {
        return "TsdkCommonResult{result=" + result + ", reasonDescription='" + reasonDescription + "'}";
    }
}
