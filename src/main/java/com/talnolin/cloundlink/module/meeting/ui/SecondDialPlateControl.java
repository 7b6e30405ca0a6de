/*
 * Builds an in-meeting keypad inside the given layout and turns each key press into a DTMF tone on
 * a call. showDialPlate adds a text line and the keypad from DialPlateControl.buildKeypad, then
 * shows the layout. hideDialPlate only hides it, so the keys and the typed text stay for the next
 * show. Each key goes first to the text line and then to sendDtmf, which finds the call and logs
 * the SDK's result.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 * The in-meeting keypad: each key is shown in the typed line and sent as a DTMF tone on the
 * meeting's call (or the current call when that id is unknown).
 */
public class SecondDialPlateControl {
    private final LinearLayout layout;
    private final int callId;

    public SecondDialPlateControl(LinearLayout layout, int callId) {
        this.layout = layout;
        this.callId = callId;
    }

    public void showDialPlate() {
        // The views are added only when no view in the layout has DialPlateControl.class as its
        // tag; otherwise repeated calls just show the layout again.
        if (layout.findViewWithTag(DialPlateControl.class) == null) {
            TextView typed = new TextView(layout.getContext());
            typed.setGravity(Gravity.CENTER);
            typed.setTextSize(24);
            layout.addView(typed, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(DialPlateControl.buildKeypad(layout.getContext(), key -> {
                typed.append(key);
                sendDtmf(key);
            }));
        }
        layout.setVisibility(View.VISIBLE);
    }

    public void hideDialPlate() {
        layout.setVisibility(View.GONE);
    }

    private void sendDtmf(String key) {
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
        if (call == null) {
            call = CallMgr.getInstance().getTSdkCallByCallMgr();
        }
        // With no call found, the key stays in the typed line but no tone is sent.
        if (call == null) {
            LogUtil.logTagged("SecondDialPlateControl", "no call for DTMF " + callId);
            return;
        }
        LogUtil.logResult("SecondDialPlateControl", "sendDtmf", call.sendDtmf(key));
    }
}
