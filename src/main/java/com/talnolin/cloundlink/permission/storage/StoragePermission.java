/*
 * Permission request with code 101 for external storage, listing WRITE_EXTERNAL_STORAGE before
 * READ_EXTERNAL_STORAGE in a list built fresh for each instance.
 */
package com.talnolin.cloundlink.permission.storage;

import android.Manifest;

import com.talnolin.cloundlink.permission.ImpPermission;

import java.util.ArrayList;

public class StoragePermission extends ImpPermission
{
    public StoragePermission()
    {
        code = 101;

        requestPermission = new ArrayList<>();
        requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
