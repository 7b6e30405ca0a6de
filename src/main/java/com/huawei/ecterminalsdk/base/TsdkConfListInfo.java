/*
 * Holds a list of conferences; the getter returns the held list itself, not a copy.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfListInfo {
    private List<TsdkConfBaseInfo> confInfoList;

    public List<TsdkConfBaseInfo> getConfInfoList() {
        return confInfoList;
    }
}
