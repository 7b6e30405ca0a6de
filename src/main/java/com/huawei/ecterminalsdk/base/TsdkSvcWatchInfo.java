/*
 * Read-only watch list with a separate total count, which nothing here checks against the list
 * size.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkSvcWatchInfo {
    private int totalCount;
    private List<TsdkWatchList> watchList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<TsdkWatchList> getWatchList() {
        return watchList;
    }
}
