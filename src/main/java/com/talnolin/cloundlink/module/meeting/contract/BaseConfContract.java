/*
 * Holds int layout codes for voice and video, both two-party and multi-party, plus the presenter
 * and view contract for a call or conference in progress. The presenter takes user actions such as
 * chairman checks, mute, audio route, keypad and ending or leaving. The view receives results,
 * member lists, toasts and state updates back.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.widget.LinearLayout;

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.utils.Constant;

import java.util.List;

public interface BaseConfContract {

  //点对点  语音
  int LAYOUT_POINT_VOICE = 1;
  //点对点  视频
  int LAYOUT_POINT_VIDEO = 2;
  //多方会议 语音
  int LAYOUT_CONF_VOICE = 3;
  //多方会议 视频
  int LAYOUT_CONF_VIDEO = 4;


  /**
   * Shares its name with the presenter in InvitedPointCallContract but is a separate type; this
   * one also covers chairman checks, mute and call control.
   */
  interface InvitedPresenter extends BaseContract.BasePresenter {


    //判断是否是主席
    boolean isChairMan();

    /**
     * Returns a TsdkMobileAuidoRoute, the same type the view accepts in
     * updateTsDkMobileAudioRoute.
     */
    TsdkMobileAuidoRoute switchAudioRoute();

    //静音设置
    boolean muteSelf();

    void showDialogKeyboard(LinearLayout number_keyboard);

    //音视频电话来电
    void receivedMobileCall(boolean accept, boolean is_videoCall);

    //结束通话
    void endMobileCall(boolean bool);

    //会议(多方通话)静音
    void muteConf(boolean isCurrentOpen);

    //结束会议
    void endConf();

    //离开会议
    void leaveConf();

  }

  interface BaseConfView extends BaseContract.BaseView {

    void handleChairmanResult(Constant.ParticipantEvent event, String confId, int result);

    void auxFailed(int result);

    void confEnd();

    void postponeConf();

    void toBackStartService();

    /**
     * The int type selects what is updated, and o is a plain Object, so caller and implementation
     * must agree on o's real type for each type value.
     */
    void updateView(int type, boolean enable, Object o);

    void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute route);

    void leaveConfSuccess();

    void refreshMemberList(List<Member> memberList);

    /**
     * One overload takes a string resource id and the other a ready-made message.
     */
    void showCustomToast(int resourceId);

    void showCustomToast(String msg);

    void watchText(String text);

    void showStreamDialog(boolean stream);
  }
}
