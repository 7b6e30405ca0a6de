/*
 * Runs one permission request, picked by the factory classes the caller passes in, and forwards
 * the Android result back into it. checkPermission builds a fresh IPermission and starts the
 * check. reCheck and onRequestPermissionsResult go to that same object, so checkPermission has to
 * run before either of them.
 */
package com.talnolin.cloundlink.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talnolin.cloundlink.permission.api.IAgree;
import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.api.IRefuse;
import com.talnolin.cloundlink.permission.multi.MultiFactory;

public class CloudLinkPermission {

    /**
     * Replaced on every checkPermission call, so results are always routed to the most recent
     * request.
     */
    private IPermission permission;

    public void reCheck() {
        permission.reCheck();
    }

    /**
     * Returns true only when every needed permission is already granted. False means a system
     * request is pending, or that building the factory failed.
     */
    public boolean checkPermission(Activity context, IAgree iAgree, IRefuse iRefuse, Class<?>... clazz) {
        try {
            // Exactly one class is instantiated through its no-arg constructor and used as a
            // single factory. Zero, or two or more classes, are merged by MultiFactory instead.
            if (clazz != null && clazz.length == 1) {
                IPermissionFactory iFactory = (IPermissionFactory) clazz[0].newInstance();
                permission = iFactory.permission();
            } else {
                MultiFactory multiFactory = new MultiFactory();
                permission = multiFactory.multiPermission(clazz);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return false;
        }
        return permission.checkPermission(context, iAgree, iRefuse);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
