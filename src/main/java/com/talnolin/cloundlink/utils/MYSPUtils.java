/*
 * Reads and writes one private preferences file, picking the typed SharedPreferences getter or
 * putter from the runtime class of the value passed. get picks the type from defaultObject, so the
 * default must have the type the key was stored with. put saves in the background with apply,
 * while putAndCommit writes at once and reports success. null, and any type other than Boolean,
 * Integer, Long or Float, goes to the string branch.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnolin.cloundlink.App;

/**
 * Plain (not encrypted) preferences for app settings such as is_first_in, language and is_close_aux.
 * The value type follows the default or the value given.
 */
public class MYSPUtils {
    private static final String FILE_NAME = "cloudlink_settings";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // If the key holds another type, getString throws ClassCastException; for example, a key
        // saved as Boolean and read with the default "x".
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void put(String key, Object object) {
        edit(key, object).apply();
    }

    public static boolean putAndCommit(String key, Object object) {
        return edit(key, object).commit();
    }

    private static SharedPreferences.Editor edit(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Other objects are stored as their toString text, and a null value removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        return editor;
    }
}
