package com.huawei.ecterminalsdk.base;

/**
 * Native command 3008: joins a conference from a link without an account.
 */
public class TsdkJoinConferenceByAnonymous extends TsdkRequest {
    public TsdkJoinConferenceByAnonymous(TsdkConfAnonymousJoinParam anonymousParam) {
        super(3008, "tsdk_join_conference_by_anonymous", "anonymousParam", anonymousParam);
    }
}
