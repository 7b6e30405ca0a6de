/*
 * Lists video stream statistics for a call, one row per TsdkCallVideoStreamInfo. Row 0 is the
 * local sending stream, filled from the send-side getters; every later row is a received stream,
 * filled from the receive-side getters and labelled by matching its decode SSRC against the
 * members of MeetingMgr's watch list. setStreamInfoList swaps in a new list and redraws every row.
 */
package com.talnolin.cloundlink.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkCallVideoStreamInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;

import java.util.ArrayList;
import java.util.List;

public class StreamInfoAdapter extends RecyclerView.Adapter<StreamInfoAdapter.StreamViewHolder> {
    /**
     * Holds the list the caller passed, not a copy, and must not be set to null since getItemCount
     * calls size on it; starting empty means no rows before the first set.
     */
    private List<TsdkCallVideoStreamInfo> streamInfoList = new ArrayList<>();

    public void setStreamInfoList(List<TsdkCallVideoStreamInfo> streamInfoList) {
        this.streamInfoList = streamInfoList;
        // A full refresh, since the new list may differ from the old in any row and in length.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream_info_item, parent, false);
        return new StreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        TsdkCallVideoStreamInfo streamInfo = streamInfoList.get(position);
        List<Member> watchMember = MeetingMgr.getInstance().getWatchMember();

        if (position == 0) {
            holder.stream_info_type_name.setText(holder.itemView.getContext().getString(R.string.cloudLink_localSend));
            // An empty encoder size, null or "", is treated as no send statistics: every figure
            // shows a dash rather than numbers.
            if (TextUtils.isEmpty(streamInfo.getEncoderSize())) {
                holder.text_0_3_2.setText("-");//编码器
                holder.text_5_3.setText("-");//码率
                holder.text_6_3.setText("-");//大小
                holder.text_10_3.setText("-");//帧率
                holder.text_7_3.setText("-");//丢包率
                holder.text_8_3.setText("-");//延迟
                holder.text_9_3.setText("-");//抖动
            } else {
                holder.text_0_3_2.setText(TextUtils.isEmpty(streamInfo.getEncodeName()) ? "-" : streamInfo.getEncodeName());
                // Numbers are printed as String.valueOf gives them, so a rate of 512 appears as
                // 512 with no unit added.
                holder.text_5_3.setText(String.valueOf(streamInfo.getSendBitRate()));
                holder.text_6_3.setText(TextUtils.isEmpty(streamInfo.getEncoderSize()) ? "-" : streamInfo.getEncoderSize());
                holder.text_10_3.setText(String.valueOf(streamInfo.getSendFrameRate()));
                holder.text_7_3.setText(String.valueOf(streamInfo.getSendLossFraction()));
                holder.text_8_3.setText(String.valueOf(streamInfo.getSendDelay()));
                holder.text_9_3.setText(String.valueOf(streamInfo.getSendJitter()));
            }
        } else {
            // When several members share the SSRC, the last one in the list wins. When none
            // matches, the name is left empty.
            holder.stream_info_type_name.setText("");
            for (Member member : watchMember) {
                if (member.getDecodeSsrc() == streamInfo.getDecodeSsrc()) {
                    holder.stream_info_type_name.setText(member.getDisplayName());
                }
            }
            // Missing names and sizes on received rows show as an empty string, unlike the dash
            // used on the sending row.
            holder.text_0_3_2.setText(TextUtils.isEmpty(streamInfo.getDecodeName()) ? "" : streamInfo.getDecodeName());
            holder.text_5_3.setText(String.valueOf(streamInfo.getRecvBitRate()));
            holder.text_6_3.setText(TextUtils.isEmpty(streamInfo.getDecoderSize()) ? "" : streamInfo.getDecoderSize());
            holder.text_10_3.setText(String.valueOf(streamInfo.getRecvFrameRate()));
            holder.text_7_3.setText(String.valueOf(streamInfo.getRecvLossFraction()));
            holder.text_8_3.setText(String.valueOf(streamInfo.getRecvDelay()));
            holder.text_9_3.setText(String.valueOf(streamInfo.getRecvJitter()));
        }
    }

    @Override
    public int getItemCount() {
        return streamInfoList.size();
    }

    /**
     * Looks up the eight text views once per inflated row so binding does not search the view tree
     * again on each reuse.
     */
    public static class StreamViewHolder extends RecyclerView.ViewHolder {
        TextView stream_info_type_name, text_0_3_2, text_5_3, text_6_3, text_10_3, text_7_3, text_8_3, text_9_3;

        public StreamViewHolder(@NonNull View itemView) {
            super(itemView);
            stream_info_type_name = itemView.findViewById(R.id.stream_info_type_name);
            text_0_3_2 = itemView.findViewById(R.id.text_0_3_2);
            text_5_3 = itemView.findViewById(R.id.text_5_3);
            text_6_3 = itemView.findViewById(R.id.text_6_3);
            text_10_3 = itemView.findViewById(R.id.text_10_3);
            text_7_3 = itemView.findViewById(R.id.text_7_3);
            text_8_3 = itemView.findViewById(R.id.text_8_3);
            text_9_3 = itemView.findViewById(R.id.text_9_3);
        }
    }
}
