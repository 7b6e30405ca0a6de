package com.talnolin.cloundlink.utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Local network addresses, and the microphone mute state shared by the meeting screens.
 */
public class DeviceManager {
    /** True while the local microphone is muted. */
    public static boolean isSilentState;

    /** The first non-loopback, non-link-local address of the wanted family, or "". */
    public static String getLocalIpAddress(boolean ipv6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    boolean wanted = ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address;
                    if (wanted && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String host = address.getHostAddress();
                        int scope = host.indexOf('%');
                        return scope >= 0 ? host.substring(0, scope) : host;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("DeviceManager", "getLocalIpAddress " + e.getMessage());
        }
        return "";
    }

    public static String getLocalIpAddressIPV6() {
        return getLocalIpAddress(true);
    }
}
