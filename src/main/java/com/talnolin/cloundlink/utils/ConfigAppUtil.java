package com.talnolin.cloundlink.utils;

public class ConfigAppUtil {

    /**
     * Starts as stopped. It is a plain static shared across the process, with no synchronization.
     */
    private static boolean isAuxServiceStopped = true;

    /**
     * @return true 停止，false 开启中
     */
    public static boolean isIsAuxServiceStopped() {
        return isAuxServiceStopped;
    }

    /**
     * @param isAuxServiceStopped true 停止，false 开启中
     */
    public static void setIsAuxServiceStopped(boolean isAuxServiceStopped) {
        ConfigAppUtil.isAuxServiceStopped = isAuxServiceStopped;
    }

}
