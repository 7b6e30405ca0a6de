package com.talnolin.cloundlink.utils.api;

/**
 * Result of the version check: the newest Android version on the server and its download link.
 */
public interface CheckVersionCallBack {
    void success(String version, String url);

    void fail(int code, String msg);
}
