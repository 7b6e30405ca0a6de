package com.talnolin.cloundlink.receiver;

/**
 * Callback for local broadcasts; object is untyped, and its type depends on action.
 */
public interface LocalBroadcastReceiver {
    /**
     * 本地广播 事件通知接口
     * @param action
     * @param object
     */
    void onReceive(String action, Object object);
}
