/*
 * Single app-wide LiveData of ConfBaseInfo; the nested holder class creates it on the first
 * getInstance call, and the private constructor blocks other instances.
 */
package com.talnolin.cloundlink.bean.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;

public class ConfLiveData extends MutableLiveData<ConfBaseInfo> {

    private static class Holder {
        public static final ConfLiveData INSTANCE = new ConfLiveData();
    }

    private ConfLiveData() {
    }

    public static ConfLiveData getInstance() {
        return ConfLiveData.Holder.INSTANCE;
    }

}
