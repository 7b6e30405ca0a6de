/*
 * Shows a help page whose toolbar title and body text both come from the "title" intent extra.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // bind must come after setContentView so the content field is found before initView writes
        // to it.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The extra is compared with three string resources, and a match picks the body text. When
     * none match, including when the extra is missing, the content view keeps the text the layout
     * gave it.
     */
    private void initView() {
        String title = getIntent().getStringExtra("title");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar(toolbar, true, title);
        if (getResources().getString(R.string.cloudLink_accountsOfMobile).equals(title)) {
            content.setText(getResources().getString(R.string.cloudLink_accountsOfMobileInfo));
        }
        if (getResources().getString(R.string.cloudLink_modifyMobile).equals(title)) {
            content.setText(getResources().getString(R.string.cloudLink_modifyMobileInfo));
        }
        if (getResources().getString(R.string.cloudLink_transferChair).equals(title)) {
            content.setText(getResources().getString(R.string.cloudLink_transferChairInfo));

        }
    }
}
