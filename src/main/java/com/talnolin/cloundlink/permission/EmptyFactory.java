/*
 * Factory whose two methods both return null, so it supplies no permission object.
 */
package com.talnolin.cloundlink.permission;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;

public class EmptyFactory implements IPermissionFactory {

    @Override
    public IPermission multiPermission(Class<?>... clazz) {
        return null;
    }

    @Override
    public IPermission permission() {
        return null;
    }
}
