/*
 * Factory that returns a new storage permission request from each permission() call, and passes
 * any given permission classes unchanged to a new MultiPermission.
 */
package com.talnolin.cloundlink.permission.storage;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class StorageFactory implements IPermissionFactory
{
    @Override
    public IPermission permission() {
        return new StoragePermission();
    }
    @Override
    public IPermission multiPermission(Class<?>... classes) {
        return new MultiPermission(classes);
    }
}
