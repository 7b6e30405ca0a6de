/*
 * Combined request built from factory classes used as tags. Each recognized class adds its
 * permission strings to one list, which is requested under a shared code. Classes it does not
 * recognize add nothing, and passing the same class twice adds its strings twice.
 */
package com.talnolin.cloundlink.permission.multi;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.permission.storage.StorageFactory;

import java.util.ArrayList;

public class MultiPermission extends ImpPermission {
    public MultiPermission(Class<?>... clazz) {
        // Every combined request uses code 107, regardless of which permissions it holds.
        code = PermissionConstants.REQUEST_CODE_MULTI;
        requestPermission = new ArrayList<>();
        for(Class<?> temp:clazz){
            // Storage adds both the read and the write permission, so the system request contains
            // both.
            if(temp == StorageFactory.class){
                requestPermission.add(PermissionConstants.READ_EXTERNAL_STORAGE);
                requestPermission.add(PermissionConstants.WRITE_EXTERNAL_STORAGE);
            }else if(temp == RecordAudioFactory.class){
                requestPermission.add(PermissionConstants.RECORD_AUDIO);
            }else if(temp == CameraFactory.class){
                requestPermission.add(PermissionConstants.CAMERA);
            }else if(temp == PhoneStateFactory.class) {
                requestPermission.add(PermissionConstants.READ_PHONE_STATE);
            }
        }
    }
}
