/*
 * A floating dialog that shows call statistics for either an audio-only or a video call, with the
 * mode fixed by the constructor flag. onCreate inflates the matching layout, binds the views,
 * fills them from textMap and wires the close button, in that order. Callers push new values
 * through refresh, which swaps the map and re-runs the same filling step. In video mode the dialog
 * also fills a stream list adapter and a two-column block of device rows; which column gets real
 * values depends on the meeting controller, while the aux flag only shows or hides that block.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.StreamInfoAdapter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频流信息弹窗,视频与音频
 */

public class StreamInfoDialog extends Dialog {

    /**
     * Receives close-button taps; when it is null the tap does nothing, because the dialog never
     * dismisses itself.
     */
    private onNoOnclickListener noOnclickListener;
    private ImageView close;
    private TextView text_1_1, text_1_2;
    private TextView text_2_1, text_2_2;
    private TextView text_3_1, text_3_2;
    private TextView text_4_1, text_4_2;
    private TextView text_0_1, text_0_2, text_0_1_2;
    private RecyclerView streamInfoRv;
    private StreamInfoAdapter streamInfoAdapter;
    private TextView text_5_1_0, text_6_1_0, text_7_1_0, text_5_2_0, text_6_2_0, text_7_2_0;
    private TextView text_8_1_0,text_9_1_0,text_10_1_0, text_8_2_0,text_9_2_0,text_10_2_0;
    private LinearLayout ll_aux_pop;
    private TextView text_0_1_2_0, text_0_2_2_0;
    /**
     * Boxed, but unboxed in onCreate and initData, so it must be non-null; it also decides which
     * layout is inflated and which branch of initData runs.
     */
    private Boolean isAudio;
    /**
     * Starts empty, so the first initData call from onCreate shows blank text until refresh
     * supplies values. Each key matches the id name of the view it fills.
     */
    private Map<String, Object> textMap = new HashMap<>();
    /**
     * Only toggles ll_aux_pop in video mode; it does not choose which device column gets data.
     */
    private boolean mIsAux;

    /**
     * Both flags are stored here, and no setter changes isAudio, so the layout choice made in
     * onCreate cannot change for this instance.
     */
    public StreamInfoDialog(Context context, Boolean isAudio, boolean mIsAux) {
        super(context, R.style.CloudDialog);
        this.isAudio = isAudio;
        this.mIsAux = mIsAux;
    }

    /**
     * Called from the close button listener set up in initEvent.
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setNo(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    /**
     * setContentView must come before initView because findViewById searches the inflated layout;
     * initView must come before initData and initEvent because they use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置内容区域
        if (isAudio) {
            setContentView(R.layout.stream_info_isaudio);
        } else {
            setContentView(R.layout.stream_info);
        }

        // A tap outside cancels the dialog directly, without going through noOnclickListener.
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();

    }


    /**
     * 初始化控件
     */
    public void initView() {
        // findViewById returns null for any id missing from the chosen layout. Only streamInfoRv
        // is checked below; initData uses the others without a check.
        close = findViewById(R.id.close);
        //视频指标
        text_1_1 = findViewById(R.id.text_1_1);
        text_1_2 = findViewById(R.id.text_1_2);
        //音频指标
        text_2_1 = findViewById(R.id.text_2_1);
        text_2_2 = findViewById(R.id.text_2_2);
        //共享指标
        text_3_1 = findViewById(R.id.text_3_1);
        text_3_2 = findViewById(R.id.text_3_2);
        //麦克风指标
        text_4_1 = findViewById(R.id.text_4_1);
        text_4_2 = findViewById(R.id.text_4_2);
        //视频流个数
        text_0_1 = findViewById(R.id.text_0_1);
        text_0_2 = findViewById(R.id.text_0_2);
        text_0_1_2 = findViewById(R.id.text_0_1_2);
        streamInfoRv = findViewById(R.id.stream_info_rv);
        //摄像头设备
        text_5_1_0 = findViewById(R.id.text_5_1_0);
        text_5_2_0 = findViewById(R.id.text_5_2_0);
        //麦克风设备
        text_6_1_0 = findViewById(R.id.text_6_1_0);
        text_6_2_0 = findViewById(R.id.text_6_2_0);
        text_7_1_0 = findViewById(R.id.text_7_1_0);
        text_7_2_0 = findViewById(R.id.text_7_2_0);
        text_8_1_0 = findViewById(R.id.text_8_1_0);
        text_8_2_0 = findViewById(R.id.text_8_2_0);
        text_9_1_0 = findViewById(R.id.text_9_1_0);
        text_9_2_0 = findViewById(R.id.text_9_2_0);
        text_10_1_0 = findViewById(R.id.text_10_1_0);
        text_10_2_0 = findViewById(R.id.text_10_2_0);
        text_0_1_2_0 = findViewById(R.id.text_0_1_2_0);
        text_0_2_2_0 = findViewById(R.id.text_0_2_2_0);
        ll_aux_pop = findViewById(R.id.ll_aux_pop);

        // The guard allows a layout without the list, which leaves streamInfoAdapter null; the
        // video branch of initData then relies on this adapter having been created.
        if (streamInfoRv != null) {
            streamInfoRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            streamInfoAdapter = new StreamInfoAdapter();
            streamInfoRv.setAdapter(streamInfoAdapter);
        }
    }

    /**
     * ll_aux_pop is used without a null check, so this must only run with a layout that contains
     * it, which is the video path.
     */
    private void visibilityAux() {
        if (mIsAux) {
            ll_aux_pop.setVisibility(View.VISIBLE);
        } else {
            ll_aux_pop.setVisibility(View.GONE);
        }
    }

    /**
     * Each value is written with toString, so numbers and other objects are accepted; a missing
     * key or a null value becomes an empty string.
     */
    public void initData() {
        if (isAudio) {
            // The audio branch only fills the ten summary fields; the list, device rows and aux
            // block are left untouched.
            text_0_1.setText(textMap.get("text_0_1") != null ? textMap.get("text_0_1").toString() : "");
            text_0_2.setText(textMap.get("text_0_2") != null ? textMap.get("text_0_2").toString() : "");
            text_1_1.setText(textMap.get("text_1_1") != null ? textMap.get("text_1_1").toString() : "");
            text_1_2.setText(textMap.get("text_1_2") != null ? textMap.get("text_1_2").toString() : "");
            text_2_1.setText(textMap.get("text_2_1") != null ? textMap.get("text_2_1").toString() : "");
            text_2_2.setText(textMap.get("text_2_2") != null ? textMap.get("text_2_2").toString() : "");
            text_3_1.setText(textMap.get("text_3_1") != null ? textMap.get("text_3_1").toString() : "");
            text_3_2.setText(textMap.get("text_3_2") != null ? textMap.get("text_3_2").toString() : "");
            text_4_1.setText(textMap.get("text_4_1") != null ? textMap.get("text_4_1").toString() : "");
            text_4_2.setText(textMap.get("text_4_2") != null ? textMap.get("text_4_2").toString() : "");

        } else {
            text_0_1.setText(textMap.get("text_0_1") != null ? textMap.get("text_0_1").toString() : "");
            text_0_2.setText(textMap.get("text_0_2") != null ? textMap.get("text_0_2").toString() : "");
            text_1_1.setText(textMap.get("text_1_1") != null ? textMap.get("text_1_1").toString() : "");
            text_1_2.setText(textMap.get("text_1_2") != null ? textMap.get("text_1_2").toString() : "");
            text_2_1.setText(textMap.get("text_2_1") != null ? textMap.get("text_2_1").toString() : "");
            text_2_2.setText(textMap.get("text_2_2") != null ? textMap.get("text_2_2").toString() : "");
            text_3_1.setText(textMap.get("text_3_1") != null ? textMap.get("text_3_1").toString() : "");
            text_3_2.setText(textMap.get("text_3_2") != null ? textMap.get("text_3_2").toString() : "");
            text_4_1.setText(textMap.get("text_4_1") != null ? textMap.get("text_4_1").toString() : "");
            text_4_2.setText(textMap.get("text_4_2") != null ? textMap.get("text_4_2").toString() : "");
            // The value under "text_0_1_2" must be a List or this cast throws; when it is absent
            // the adapter keeps its previous list.
            List list = (List) textMap.get("text_0_1_2");
            if (list != null) {
                streamInfoAdapter.setStreamInfoList(list);
            }
            // The column choice comes from the meeting controller, not from mIsAux. For example,
            // when isAux() is true, text_5_1_0 shows the map value and text_5_2_0 shows "-";
            // otherwise the reverse happens.
            if(MeetingController.getInstance().isAux()){
                text_0_1_2_0.setText(textMap.get("text_0_1_2_0") != null ? textMap.get("text_0_1_2_0").toString() : "");
                text_5_1_0.setText(textMap.get("text_5_1_0") != null ? textMap.get("text_5_1_0").toString() : "");
                text_6_1_0.setText(textMap.get("text_6_1_0") != null ? textMap.get("text_6_1_0").toString() : "");
                text_7_1_0.setText(textMap.get("text_7_1_0") != null ? textMap.get("text_7_1_0").toString() : "");
                text_8_1_0.setText(textMap.get("text_8_1_0") != null ? textMap.get("text_8_1_0").toString() : "");
                text_9_1_0.setText(textMap.get("text_9_1_0") != null ? textMap.get("text_9_1_0").toString() : "");
                text_10_1_0.setText(textMap.get("text_10_1_0") != null ? textMap.get("text_10_1_0").toString() : "");
                text_0_2_2_0.setText("-");
                text_5_2_0.setText("-");
                text_6_2_0.setText("-");
                text_7_2_0.setText("-");
                text_8_2_0.setText("-");
                text_9_2_0.setText("-");
                text_10_2_0.setText("-");
            } else{
                text_0_1_2_0.setText("-");
                text_5_1_0.setText("-");
                text_6_1_0.setText("-");
                text_7_1_0.setText("-");
                text_8_1_0.setText("-");
                text_9_1_0.setText("-");
                text_10_1_0.setText("-");
                text_0_2_2_0.setText(textMap.get("text_0_2_2_0") != null ? textMap.get("text_0_2_2_0").toString() : "");
                text_5_2_0.setText(textMap.get("text_5_2_0") != null ? textMap.get("text_5_2_0").toString() : "");
                text_6_2_0.setText(textMap.get("text_6_2_0") != null ? textMap.get("text_6_2_0").toString() : "");
                text_7_2_0.setText(textMap.get("text_7_2_0") != null ? textMap.get("text_7_2_0").toString() : "");
                text_8_2_0.setText(textMap.get("text_8_2_0") != null ? textMap.get("text_8_2_0").toString() : "");
                text_9_2_0.setText(textMap.get("text_9_2_0") != null ? textMap.get("text_9_2_0").toString() : "");
                text_10_2_0.setText(textMap.get("text_10_2_0") != null ? textMap.get("text_10_2_0").toString() : "");
            }


            // This runs after the text is set, so the aux block's contents are current whenever it
            // becomes visible.
            visibilityAux();
        }
    }

    /**
     * Closing is left to the listener; this handler only forwards the tap and does not dismiss the
     * dialog.
     */
    private void initEvent() {
        close.setOnClickListener(view -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * 设置数据,若某些undefined数值还没刷出来可再次调用
     * @param textMap 各控件对应的显示数据
     * @param isAux 是否显示辅流信息
     */
    public void refresh(Map<String, Object> textMap,boolean isAux) {
        // Keeps the caller's map itself, so later changes to it show up on the next initData. The
        // call must come after onCreate, because initData uses views bound there. Calling it again
        // is the way to redraw values that were not available yet.
        this.textMap = textMap;
        this.mIsAux = isAux;
        initData();
    }
}
