package com.huawei.ecterminalsdk.base;

/**
 * Native command 3007: joins a conference by its access number from the given terminal number,
 * with video (1) or voice only (0). The reply carries the id of the call placed for it.
 */
public class TsdkJoinConference extends TsdkRequest {
    public TsdkJoinConference(String joinNumber, int isVideo, TsdkConfJoinParam confJoinParam) {
        super(3007, "tsdk_join_conference", "joinNumber", joinNumber, "isVideo", isVideo,
                "confJoinParam", confJoinParam);
    }

    /**
     * The reply, {"result":int,"param":{"callId":int}}.
     */
    public static class Response {
        public int result;

        public Param param;

        public static class Param {
            public int callId;
        }
    }
}
