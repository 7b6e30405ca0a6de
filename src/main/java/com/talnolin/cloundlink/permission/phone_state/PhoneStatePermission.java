/*
 * Permission request with code 104 that asks only for READ_PHONE_STATE; each instance builds its
 * own one-item list.
 */
package com.talnolin.cloundlink.permission.phone_state;

import android.Manifest;

import com.talnolin.cloundlink.permission.ImpPermission;

import java.util.ArrayList;

public class PhoneStatePermission extends ImpPermission
{
    public PhoneStatePermission()
    {
        code = 104;

        requestPermission = new ArrayList<>();
        requestPermission.add(Manifest.permission.READ_PHONE_STATE);
    }
}
