/*
 * Shows the meeting home screen, with entries for creating, joining, booking, listing and virtual
 * meetings, and opens the matching activity on tap. onCreateView binds the layout's views and then
 * fills the meeting-count tip. Taps arrive in onClick through the binding's listeners. The create,
 * join and virtual entries are refused with a toast while MeetingController reports a minimized or
 * aux meeting; the other two always open.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.UIUtil;
import com.ixtanex.common.utils.ToastUtil;

public class MeetingFragment extends Fragment implements View.OnClickListener {

    private boolean isVMR=false;

    @BindView(R.id.rly_create_meeting)
    RelativeLayout rlyCreateMeeting;
    @BindView(R.id.rly_join_meeting)
    RelativeLayout rlyJoinMeeting;
    @BindView(R.id.rly_my_meeting)
    RelativeLayout rlyMyMeeting;
    @BindView(R.id.rly_yy_meeting)
    RelativeLayout rlyYyMeeting;
    @BindView(R.id.tv_join_conf)
    TextView tvJoinConf;
    @BindView(R.id.tv_meeting_count_tip)
    TextView tvMeetingCountTip;
    @BindView(R.id.rly_vmr)
    RelativeLayout rlyVmr;
    /**
     * Set in onCreateView and released in onDestroyView. Each view creation makes a new binder, so
     * each bind is matched by one unbind.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting, container, false); // 加载布局
        // Binding must come before init, because init writes to tvMeetingCountTip, which stays
        // null until bind fills it.
        unbinder = ButterKnife.bind(this, view); // 绑定视图
        init();
        return view;
    }


    private void init(){
        // Picks the tip text according to the service mode that UIUtil.isService3 reports.
        if(UIUtil.isService3()){
            tvMeetingCountTip.setText( getString(R.string.cloudLink_meeting_count_3));
        }else{
            tvMeetingCountTip.setText( getString(R.string.cloudLink_meeting_count_2));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Factory that returns a new fragment with no arguments set.
     */
    public static MeetingFragment getInstance(){
        MeetingFragment fragment = new MeetingFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so nothing uses them after the view is gone. Calling unbind twice
        // on the same binder throws IllegalStateException.
        unbinder.unbind(); // 解绑
    }

    @OnClick({R.id.rly_create_meeting, R.id.rly_join_meeting, R.id.rly_yy_meeting, R.id.rly_my_meeting,R.id.rly_vmr,
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_create_meeting:
                // A meeting that is minimized or in aux state counts as ongoing, so starting
                // another is blocked and the toast is shown instead. The break leaves the switch
                // without starting any activity.
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()){
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting)); //会议中
                    break;
                }
                startActivity(new Intent(getActivity(),InitiateMeetingActivity.class));
                break;
            case R.id.rly_join_meeting:
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()){
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting)); //会议中
                    break;
                }
                Intent intent = new Intent(getActivity(), NosignJoinMeetingActivity.class);
                intent.putExtra("action",1);
                startActivity(intent);
                break;
            // My meeting and booking open without the ongoing-meeting check, so they stay
            // reachable during a meeting.
            case R.id.rly_my_meeting:
                startActivity(new Intent(getActivity(), MyMeetingActivity.class));
                break;
            case R.id.rly_vmr:
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()){
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting)); //会议中
                    break;
                }
                startActivity(new Intent(getActivity(), VirtualMeetingActivity.class));
                break;
            case R.id.rly_yy_meeting:
                startActivity(new Intent(getActivity(), BookMeetingActivity.class));
                break;
            default:
                break;
        }
    }
}
