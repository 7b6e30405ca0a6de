/*
 * Factory for combined requests. permission() passes no classes, so its request list is empty and
 * a check returns true at once.
 */
package com.talnolin.cloundlink.permission.multi;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;

public class MultiFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new MultiPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... clazz) {
        return new MultiPermission(clazz);
    }
}
