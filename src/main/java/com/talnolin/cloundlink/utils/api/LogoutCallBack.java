package com.talnolin.cloundlink.utils.api;

/**
 * Result of an asynchronous request, delivered by ServiceNotify on the UI thread.
 */
public interface LogoutCallBack {
    void success();

    void fail(int code, String msg);
}
