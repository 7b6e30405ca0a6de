/*
 * Holds the Android permission strings and request codes used by the permission classes. It also
 * turns permission strings into localized labels for refusal reports. Each lookup first maps a
 * permission to a small internal index, then maps that index to a string resource.
 */
package com.talnolin.cloundlink.permission;

import android.content.Context;

import com.talnolin.cloundlink.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionConstants {

    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Each single-permission class uses its own code, so results can be matched to the request
     * that made them.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 102;
    public static final int REQUEST_CODE_STORAGE = 101;
    public static final int REQUEST_CODE_CAMERA = 103;
    public static final int REQUEST_CODE_PHONE_STATE = 104;

    /**
     * Works out to 107 (104 + 3), which stays apart from the single codes 101 to 104.
     */
    public static final int REQUEST_CODE_MULTI = REQUEST_CODE_PHONE_STATE+3;

    /**
     * Array form. Read and write storage collapse into one label, while other repeats are kept.
     * For example, {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA} gives [storage,
     * camera]. Unknown permissions add nothing.
     */
    public static List<String> getPermissionRes(Context context, String[] permissions) {
        List<String> resList = new ArrayList<>();
        int res;
        for (String p : permissions) {
            switch (p) {
                case RECORD_AUDIO:
                    res = 2;
                    break;
                case WRITE_EXTERNAL_STORAGE:
                    res = 0;
                    break;
                case READ_EXTERNAL_STORAGE:
                    res = 1;
                    break;
                case CAMERA:
                    res = 3;
                    break;
                case READ_PHONE_STATE:
                    res = 4;
                    break;
                default:
                    res = -1;
            }
            // Index -1 matches no case, so unknown permissions are skipped here.
            switch (res) {
                case 4:
                    resList.add(context.getString(R.string.cloudLink_permission_phoneState));
                    break;
                case 3:
                    resList.add(context.getString(R.string.cloudLink_permission_camera));
                    break;
                case 1:
                case 0:
                    String temp = context.getString(R.string.cloudLink_permission_storage);
                    if(resList.indexOf(temp)<0){
                        resList.add(temp);
                    }
                    break;
                case 2:
                    resList.add(context.getString(R.string.cloudLink_permission_recordAudio));
                    break;
            }
        }
        return resList;
    }

    /**
     * Single form, used by ImpPermission for each denied permission. Both storage permissions
     * return the same label.
     */
    public static String getPermissionRes(Context context, String permission) {
        int res;
        switch (permission) {
            case RECORD_AUDIO:
                res = 2;
                break;
            case WRITE_EXTERNAL_STORAGE:
                res = 0;
                break;
            case READ_EXTERNAL_STORAGE:
                res = 1;
                break;
            case CAMERA:
                res = 3;
                break;
            case READ_PHONE_STATE:
                res = 4;
                break;
            default:
                res = -1;
        }
        switch (res) {
            case 1:
            case 0:
                return context.getString(R.string.cloudLink_permission_storage);
            case 2:
                return context.getString(R.string.cloudLink_permission_recordAudio);
            case 3:
                return context.getString(R.string.cloudLink_permission_camera);
            case 4:
                return context.getString(R.string.cloudLink_permission_phoneState);
        }
        // Reached only for permissions outside the five known constants.
        return "";
    }
}
