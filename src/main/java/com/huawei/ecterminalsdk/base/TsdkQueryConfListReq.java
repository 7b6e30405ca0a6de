/*
 * Arguments of the conference-list query sent by command 3003; Gson writes these private fields
 * into its param.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkQueryConfListReq {
    private int confRight;
    private int pageIndex;
    private int pageSize;

    public void setConfRight(int confRight) {
        this.confRight = confRight;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
