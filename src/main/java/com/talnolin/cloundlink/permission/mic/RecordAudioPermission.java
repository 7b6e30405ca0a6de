/*
 * Single request for RECORD_AUDIO under code 102. The constructor sets the fields that
 * ImpPermission reads.
 */
package com.talnolin.cloundlink.permission.mic;

import com.talnolin.cloundlink.permission.ImpPermission;
import com.talnolin.cloundlink.permission.PermissionConstants;

import java.util.ArrayList;

public class RecordAudioPermission extends ImpPermission {

    public RecordAudioPermission() {
        code = PermissionConstants.REQUEST_CODE_RECORD_AUDIO;
        requestPermission = new ArrayList<>();
        requestPermission.add(PermissionConstants.RECORD_AUDIO);
    }
}
