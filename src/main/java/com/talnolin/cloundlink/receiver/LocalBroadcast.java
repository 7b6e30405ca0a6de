package com.talnolin.cloundlink.receiver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process broadcast bus keyed by action name. sendBroadcast delivers synchronously on the
 * caller's thread to every receiver registered for the action at that moment; a receiver that
 * (un)registers while a broadcast is running does not change that delivery.
 */
public class LocalBroadcast {
    private static final LocalBroadcast INSTANCE = new LocalBroadcast();

    private final Map<String, CopyOnWriteArrayList<LocalBroadcastReceiver>> receivers = new ConcurrentHashMap<>();

    private LocalBroadcast() {
    }

    public static LocalBroadcast getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same receiver twice for one action still delivers each broadcast once.
     */
    public void registerBroadcast(LocalBroadcastReceiver receiver, String[] actions) {
        if (receiver == null || actions == null) {
            return;
        }
        for (String action : actions) {
            receivers.computeIfAbsent(action, key -> new CopyOnWriteArrayList<>()).addIfAbsent(receiver);
        }
    }

    public void unRegisterBroadcast(LocalBroadcastReceiver receiver, String[] actions) {
        if (receiver == null || actions == null) {
            return;
        }
        for (String action : actions) {
            List<LocalBroadcastReceiver> list = receivers.get(action);
            if (list != null) {
                list.remove(receiver);
            }
        }
    }

    public void sendBroadcast(String action, Object data) {
        List<LocalBroadcastReceiver> list = receivers.get(action);
        if (list == null) {
            return;
        }
        for (LocalBroadcastReceiver receiver : list) {
            receiver.onReceive(action, data);
        }
    }
}
