package com.huawei.ecterminalsdk.base;

/**
 * Native command 3003: asks for a page of the user's conferences.
 */
public class TsdkQueryConferenceList extends TsdkRequest {
    public TsdkQueryConferenceList(TsdkQueryConfListReq queryReq) {
        super(3003, "tsdk_query_conference_list", "queryReq", queryReq);
    }
}
