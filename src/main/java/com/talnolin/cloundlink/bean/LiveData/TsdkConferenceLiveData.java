/*
 * One process-wide LiveData carrying the SDK's TsdkConference; the nested holder class creates it
 * when getInstance first runs, and the private constructor blocks any other instance.
 */
package com.talnolin.cloundlink.bean.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.huawei.ecterminalsdk.models.conference.TsdkConference;

public class TsdkConferenceLiveData extends MutableLiveData<TsdkConference> {

    private static class SBHolder {
        public static final TsdkConferenceLiveData INSTANCE = new TsdkConferenceLiveData();
    }

    private TsdkConferenceLiveData() {
    }

    public static TsdkConferenceLiveData getInstance() {
        return TsdkConferenceLiveData.SBHolder.INSTANCE;
    }
}
