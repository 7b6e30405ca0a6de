/*
 * Factory for the camera permission. permission() returns a new CameraPermission. multiPermission
 * ignores camera specifics and builds a MultiPermission from the given classes.
 */
package com.talnolin.cloundlink.permission.camera;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class CameraFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new CameraPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... clazz) {
        return new MultiPermission(clazz);
    }
}
