/*
 * Single request for CAMERA under code 103. The constructor sets the fields that ImpPermission
 * reads.
 */
package com.talnolin.cloundlink.permission.camera;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class CameraPermission extends ImpPermission {
    public CameraPermission() {
        // The code and the list must be set here, because reCheck iterates the list and uses the
        // code.
        code = PermissionConstants.REQUEST_CODE_CAMERA;
        requestPermission = new ArrayList<>();
        requestPermission.add(PermissionConstants.CAMERA);
    }
}
