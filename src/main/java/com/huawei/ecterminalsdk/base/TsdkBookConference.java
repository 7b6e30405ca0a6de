/*
 * Builds the booking request with the conference description as its single named parameter,
 * bookConfInfo.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Native command 3001: books a conference.
 */
public class TsdkBookConference extends TsdkRequest {
    public TsdkBookConference(TsdkBookConfInfo bookConfInfo) {
        super(3001, "tsdk_book_conference", "bookConfInfo", bookConfInfo);
    }
}
