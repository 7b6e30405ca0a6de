package com.talnolin.cloundlink.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * A stable id of this device for this app: a SHA-256 of ANDROID_ID, or of a random id kept in the
 * app's preferences when ANDROID_ID is not available.
 */
public class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String raw = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(raw)) {
            SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            raw = sp.getString("uuid", null);
            if (raw == null) {
                raw = UUID.randomUUID().toString();
                sp.edit().putString("uuid", raw).apply();
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(raw.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return raw;
        }
    }
}
