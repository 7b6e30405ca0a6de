package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that covers the whole screen, for the outgoing-call and incoming-request views.
 */
public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
