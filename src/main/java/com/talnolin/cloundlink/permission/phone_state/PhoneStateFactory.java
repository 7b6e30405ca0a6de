/*
 * Factory that returns a new phone-state permission request from each permission() call, and wraps
 * any given permission classes in a new MultiPermission.
 */
package com.talnolin.cloundlink.permission.phone_state;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class PhoneStateFactory implements IPermissionFactory
{
    @Override
    public IPermission permission() {
        return new PhoneStatePermission();
    }
    @Override
    public IPermission multiPermission(Class<?>... classes) {
        return new MultiPermission(classes);
    }
}
