/*
 * Static read and write helpers over the shared encrypted store from EncryptedPreferencesUtils,
 * with a fixed fallback when a key is absent. Scalar writes go through the encrypted editor with
 * apply, which returns before the data reaches disk. String sets are the exception: putSet and
 * getSet use the plain SharedPreferences file "account" and write synchronously with commit. Those
 * sets are therefore not encrypted and are not affected by remove or clearPreference.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.util.Set;

public class EncryptedSPTool {

    /**
     * Both putString overloads write to the same encrypted store under key.
     */
    public static void putString(Context context, String key, String object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putString(key, object);
        editor.apply();
    }

    public static void putString(String key, String object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putString(key, object);
        editor.apply();
    }

    /**
     * An absent key returns an empty string rather than null.
     */
    public static String getString(Context context, String key) {
        return EncryptedPreferencesUtils.getInstance().getString(key, "");
    }
    public static String getString(String key) {
        return EncryptedPreferencesUtils.getInstance().getString(key, "");
    }

    public static void putInt(String key, int object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putInt(key, object);
        editor.apply();
    }

    /**
     * An absent key gives -1, which cannot be told apart from a stored -1; the two-argument getInt
     * lets the caller choose another fallback.
     */
    public static int getInt(Context context, String key) {
        return EncryptedPreferencesUtils.getInstance().getInt(key, -1);
    }

    public static  int getInt(String key,int defValue) {
        return EncryptedPreferencesUtils.getInstance().getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putLong(key, object);
        editor.apply();
    }

    /**
     * Uses the same -1 fallback as getInt for missing keys.
     */
    public static long getLong(Context context, String key) {
        return EncryptedPreferencesUtils.getInstance().getLong(key, -1);
    }

    public static void putFloat(Context context, String key, float object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putFloat(key, object);
        editor.apply();
    }

    /**
     * A missing key gives -1.0f.
     */
    public static float getFloat(Context context, String key) {
        return EncryptedPreferencesUtils.getInstance().getFloat(key, -1);
    }

    public static void putBoolean( String key, boolean object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putBoolean(key, object);
        editor.apply();
    }

    /**
     * Stored in the "account" file without encryption; commit blocks until the write finishes.
     */
    public static void putSet(Context context, String key, Set<String> set){
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putStringSet(key,set);
        edit.commit();
    }
    public static Set<String> getSet(Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        // Returns null, not an empty set, when the key was never stored.
        return preferences.getStringSet(key,null);
    }
    
    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return EncryptedPreferencesUtils.getInstance().getBoolean(key, false);
    }    

    public static boolean getBoolean(String key,boolean defValue) {
        return EncryptedPreferencesUtils.getInstance().getBoolean(key, defValue);
    }
    
    public static void remove(String key) {
        EncryptedPreferencesUtils.getInstance().edit().remove(key).apply();
    }

    /**
     * A null key wipes every entry of the encrypted store; otherwise only that key is removed.
     */
    public static void clearPreference(Context context, String prefsName, String key) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        if (key != null) {
            editor.remove(key);
        } else {
            editor.clear();
        }
        editor.apply();
    }

}
