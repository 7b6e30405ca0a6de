/*
 * Binds the create-meeting screen in two steps: the constructor fills sixteen view fields from the
 * layout and sends clicks on six views to one handler, and unbind clears them. Each binding object
 * serves one target and can be unbound once. The target reference is the cleared-state flag:
 * unbind nulls it first, and a second call throws.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

/**
 * Binds the create-meeting screen's views to its fields and routes the clicks listed in its
 * onViewClicked to that method.
 */
public class InitiateMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it to mark the binding as cleared.
   */
  private InitiateMeetingActivity target;

  /**
   * Lines up index by index with the ids array, so unbind detaches exactly the listeners that were
   * set.
   */
  private View[] clickViews;

  /**
   * Uses the window's decor view as the root, so every view in the activity's content can be
   * found.
   */
  public InitiateMeetingActivity_ViewBinding(InitiateMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from the layout or the view has another type.
   * A layout change that drops one of these ids therefore fails when the screen binds, not later
   * on a click.
   */
  public InitiateMeetingActivity_ViewBinding(final InitiateMeetingActivity target, View source) {
    this.target = target;

    target.meMeetingType = Utils.findRequiredViewAsType(source, R.id.me_meeting_type, "field 'meMeetingType'", SuperTextView.class);
    target.microphone = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'microphone'", SuperTextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", SuperTextView.class);
    target.meStartNow = Utils.findRequiredViewAsType(source, R.id.me_start_now, "field 'meStartNow'", Button.class);
    target.meetingIdSwitch = Utils.findRequiredViewAsType(source, R.id.meeting_id_switch, "field 'meetingIdSwitch'", SuperTextView.class);
    target.guestPwdSwitch = Utils.findRequiredViewAsType(source, R.id.guest_pwd_switch, "field 'guestPwdSwitch'", SuperTextView.class);
    target.meGuestPwd = Utils.findRequiredViewAsType(source, R.id.me_guest_pwd, "field 'meGuestPwd'", EditText.class);
    target.llGuestPwd = Utils.findRequiredViewAsType(source, R.id.guest_pwd, "field 'llGuestPwd'", LinearLayout.class);
    target.llVmr2Display = Utils.findRequiredViewAsType(source, R.id.ll_vmr_2_display, "field 'llVmr2Display'", LinearLayout.class);
    target.tvChairManPwd = Utils.findRequiredViewAsType(source, R.id.tv_chairman_pwd, "field 'tvChairManPwd'", TextView.class);
    target.tvMeetingPwdType = Utils.findRequiredViewAsType(source, R.id.tv_meeting_pwdtype, "field 'tvMeetingPwdType'", TextView.class);
    target.ivUserExpand = Utils.findRequiredViewAsType(source, R.id.iv_user_expand, "field 'ivUserExpand'", ImageView.class);
    target.ivChairmanEyeSwitch = Utils.findRequiredViewAsType(source, R.id.iv_chairman_eye_switch, "field 'ivChairmanEyeSwitch'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tipss, "field 'tvTips'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pass_clean, "field 'imageView'", ImageView.class);
    target.meHighSetting = Utils.findRequiredViewAsType(source, R.id.me_highSetting, "field 'meHighSetting'", TextView.class);

    // These views are bound as fields and also routed to onViewClicked. To handle clicks on
    // another view, add its id here; the loop and unbind cover it with no other change.
    int[] ids = {R.id.me_meeting_type, R.id.me_highSetting, R.id.microphone, R.id.camera, R.id.iv_user_expand, R.id.iv_chairman_eye_switch};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // The debouncing listener drops repeated taps that come in quick succession, so a double tap
      // reaches onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  /**
   * Throws IllegalStateException when called a second time, because target was already nulled.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the view fields below can still be reset
    // through it.
    InitiateMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meMeetingType = null;
    target.microphone = null;
    target.camera = null;
    target.meStartNow = null;
    target.meetingIdSwitch = null;
    target.guestPwdSwitch = null;
    target.meGuestPwd = null;
    target.llGuestPwd = null;
    target.llVmr2Display = null;
    target.tvChairManPwd = null;
    target.tvMeetingPwdType = null;
    target.ivUserExpand = null;
    target.ivChairmanEyeSwitch = null;
    target.tvTips = null;
    target.imageView = null;
    target.meHighSetting = null;

    // Removing the listeners stops the views from holding the anonymous listeners that point back
    // to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
