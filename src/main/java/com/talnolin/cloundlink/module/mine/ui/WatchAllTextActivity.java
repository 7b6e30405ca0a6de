package com.talnolin.cloundlink.module.mine.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.utils.Constant;

/**
 * Shows the whole text passed in "all_text" (a name or number too long for its row); a tap closes
 * the screen.
 */
public class WatchAllTextActivity extends BaseActivity {

    @BindView(R.id.stv)
    TextView stv;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_all_text);
        ButterKnife.bind(this);
        stv.setText(getIntent().getStringExtra(Constant.ALL_TEXT));
        // Text longer than the screen scrolls inside the view.
        stv.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnClick(R.id.rl)
    public void onViewClicked() {
        finish();
    }
}
