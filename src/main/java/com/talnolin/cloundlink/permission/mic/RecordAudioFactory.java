/*
 * Factory for the record-audio permission. permission() returns a new RecordAudioPermission.
 * multiPermission builds a MultiPermission from the given classes.
 */
package com.talnolin.cloundlink.permission.mic;

import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IPermissionFactory;
import com.talnolin.cloundlink.permission.multi.MultiPermission;

public class RecordAudioFactory implements IPermissionFactory {
    @Override
    public IPermission permission() {
        return new RecordAudioPermission();
    }

    @Override
    public IPermission multiPermission(Class<?>... clazz) {
        return new MultiPermission(clazz);
    }
}
