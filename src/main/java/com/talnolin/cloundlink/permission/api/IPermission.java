/*
 * A permission request that can be started, checked again, and fed the system's result. The
 * boolean methods return true only if everything is already granted.
 */
package com.talnolin.cloundlink.permission.api;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface IPermission {

    boolean checkPermission(Activity context, IAgree iAgree);

    boolean checkPermission(Activity context, IAgree iAgree, IRefuse iRefuse);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean reCheck();

}
