/*
 * Singleton for choosing the audio route. The Builder collects the headset, video and setting
 * flags, and build() applies them to the shared instance through the inherited setRoute.
 */
package com.talnolin.cloundlink.manager;

import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 描述：切换音频管理
 */
public class AudioRouteManager extends SwitchAudioRouteManager {
    private static final String TAG = AudioRouteManager.class.getName();

    private static volatile AudioRouteManager instance;

    public static class Builder {

        private boolean headsetPlug = false;
        private boolean hasSetting = false;
        private boolean isVideo = false;


        public Builder() {
            // nothing
        }

        public Builder setHeadsetPlug(boolean plug) {
            headsetPlug = plug;
            return this;
        }

        public Builder setHasSetting(boolean hasSetting) {
            this.hasSetting = hasSetting;
            return this;
        }

        public Builder setIsVideo(boolean isVideo) {
            this.isVideo = isVideo;
            return this;
        }


        /**
         * Each build call reapplies the route on the one shared instance, not on a new manager.
         */
        public AudioRouteManager build() {
            AudioRouteManager audioRouteManager = getInstance();

            boolean flag = audioRouteManager.setRoute(headsetPlug, isVideo, hasSetting);

            // The setRoute result is only logged; the instance is returned whether or not it
            // succeeded.
            LogUtil.d(TAG, "setAudioRoute succeed" + flag);
            return audioRouteManager;
        }
    }

    private AudioRouteManager() {
        // nothing
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the synchronized block ensures only one is created.
     */
    public static AudioRouteManager getInstance() {
        if (instance == null) {
            synchronized (AudioRouteManager.class) {
                if (instance == null) {
                    instance = new AudioRouteManager();
                }
            }
        }
        return instance;
    }


}
