/*
 * Dialog listing meeting-history entries vertically, with an optional title and a clear button.
 * Callers supply the title, items and button through setTitle, setItemDate and setYes before the
 * dialog is created, because onCreate reads those fields only once while building the views.
 * onCreate runs initView, initData and initEvent in that order, since binding data and wiring
 * clicks both need the views found first. Item taps report their position to the list listener,
 * and clear-button taps go to the yes listener.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.MeetingHistoryAdapter;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;

import java.util.List;

public class MeetingHistoryDialog extends Dialog {

    private Context context;
    private String str_title, str_yes_btn;
    private TextView title, clear;
    private onRecycleViewOnclickListener onRecycleViewOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private List<MeetingHistory> list;
    private RecyclerView rc_history;
    private MeetingHistoryAdapter mAdapter;

    public MeetingHistoryDialog(Context context) {
        super(context, R.style.CloudDialog);
        this.context = context;
    }

    /**
     * Only stores the text; it reaches the screen in initData, so a call made after the dialog has
     * been created does not change the shown title.
     */
    public void setTitle(String title) {
        this.str_title = title;
    }

    /**
     * The list is handed to the adapter as given in initData, and the listener receives the
     * adapter position of each tapped item.
     */
    public void setItemDate(List<MeetingHistory> list, onRecycleViewOnclickListener listener) {
        this.list=list;
        onRecycleViewOnclickListener = listener;
    }


    /**
     * A null msg keeps the previous text, or the layout's own if none was set, while the listener
     * is replaced even when the new one is null.
     */
    public void setYes(String msg, onYesOnclickListener listener) {
        if (msg != null) {
            this.str_yes_btn = msg;
        }
        this.yesOnclickListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_history_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        clear = findViewById(R.id.clear);
        title = findViewById(R.id.title);
        rc_history = findViewById(R.id.rc_history);
    }

    public void initData() {
        // Without a title the view keeps whatever visibility the layout gives it.
        if (null != str_title) {
            title.setText(str_title);
            title.setVisibility(View.VISIBLE);
        }

        if (null != str_yes_btn) {
            clear.setText(str_yes_btn);
        }
        mAdapter = new MeetingHistoryAdapter(R.layout.item_meeting_history,list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_history.setLayoutManager(mLayoutManager);
        rc_history.setAdapter(mAdapter);
        // Taps are forwarded without a null check, so setItemDate must have supplied a listener
        // before the user can tap an item.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRecycleViewOnclickListener.onItemClick(position));
    }

    private void initEvent() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no yes listener set, the clear button does nothing; it never dismisses the
                // dialog by itself.
                if (null != yesOnclickListener) {
                    yesOnclickListener.onYesClick();
                }
            }
        });

    }

    public interface onRecycleViewOnclickListener {
        void onItemClick(int position);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

}
