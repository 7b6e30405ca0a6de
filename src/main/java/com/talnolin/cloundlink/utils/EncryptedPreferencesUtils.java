/*
 * Lazily builds one shared EncryptedPreferences store on the application context; the synchronized
 * getter keeps concurrent first calls from building two.
 */
package com.talnolin.cloundlink.utils;

import com.talnolin.cloundlink.App;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class EncryptedPreferencesUtils {

    private static EncryptedPreferences instance;

    private EncryptedPreferencesUtils(){
    }

    public static synchronized EncryptedPreferences getInstance(){
        if (instance == null){
            instance = new EncryptedPreferences.Builder(App.AppContext).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        }
        return instance;
    }
}
