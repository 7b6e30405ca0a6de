/*
 * Lists three help topics and a feedback entry. Tapping a topic opens HelpActivity with the row's
 * left text as its "title" extra, while the feedback row opens FeedbackActivity.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;

public class HelpFeedbackActivity extends BaseActivity {

    @BindView(R.id.accounts_of_mobile)
    SuperTextView accountsOfMobile;
    @BindView(R.id.modify_mobile)
    SuperTextView modifyMobile;
    @BindView(R.id.transfer_chair)
    SuperTextView transferChair;
    @BindView(R.id.feedback)
    SuperTextView feedback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_mine_helpFeedback));
    }

    /**
     * One handler serves all four rows, chosen by view id. HelpActivity sets its body only when
     * this title equals one of its string resources, so each row's left text has to match that
     * resource for the page to show help text.
     */
    @OnClick({R.id.accounts_of_mobile, R.id.modify_mobile, R.id.transfer_chair, R.id.feedback})
    public void onViewClicked(View view) {
        // Built before the switch and shared by the three topic rows. The feedback row starts its
        // own intent instead.
        Intent intent = new Intent(HelpFeedbackActivity.this, HelpActivity.class);
        switch (view.getId()) {
            case R.id.accounts_of_mobile:
                intent.putExtra("title", accountsOfMobile.getLeftString());
                startActivity(intent);
                break;

            case R.id.feedback:
                startActivity(new Intent(HelpFeedbackActivity.this, FeedbackActivity.class));
                break;

            case R.id.modify_mobile:
                intent.putExtra("title", modifyMobile.getLeftString());
                startActivity(intent);
                break;
            case R.id.transfer_chair:
                intent.putExtra("title", transferChair.getLeftString());
                startActivity(intent);
                break;
            default:
                break;


        }
    }

}
