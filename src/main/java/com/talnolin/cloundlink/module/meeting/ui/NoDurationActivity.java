/*
 * Shows a one-button message screen. Text passed in the "showNoNetDialogInfo" extra replaces the
 * layout's message, and pressing the button closes the activity.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;

public class NoDurationActivity extends Activity {

    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.yes)
    TextView yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noduration_dialog);
        ButterKnife.bind(this);
        String showText = getIntent().getStringExtra("showNoNetDialogInfo");
        // With a null or empty extra, both texts keep what the layout defines; only a non-empty
        // message also relabels the button.
        if(!TextUtils.isEmpty(showText)){
            message.setText(showText);
            yes.setText(getString(R.string.cloudLink_meeting_iKnow));
        }
    }

    @OnClick(R.id.yes)
    public void viewClick(View view) {
        // Only the yes id is handled, so a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.yes:
                finish();
                break;
        }
    }
}
