/*
 * Write-only local terminal name, sent as the terminalLocalName config setting.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkTerminalLocalName {
    private String localName;

    public void setLocalName(String localName) {
        this.localName = localName;
    }
}
