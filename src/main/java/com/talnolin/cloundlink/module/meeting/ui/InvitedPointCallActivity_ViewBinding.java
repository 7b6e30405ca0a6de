/*
 * Binds the views of an InvitedPointCallActivity to its fields and sends clicks on nine of them to
 * the activity's single viewClick handler, then undoes both in unbind. The constructor finds each
 * view by resource id under a source view, casts it to the field's widget type and stores it on
 * the target. Clickable views are also kept in this object's own fields so their listeners can be
 * removed later. unbind may be called only once, after construction; it clears the target's fields
 * and then detaches every listener.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class InvitedPointCallActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private InvitedPointCallActivity target;

  /**
   * Each view-typed field holds one clickable view so unbind can remove its listener. The target's
   * own fields are nulled first, so these separate references are how the views are still reached
   * then.
   */
  private View view2131231683;

  private View view2131231127;

  private View view2131231135;

  private View view2131231710;

  private View view2131231681;

  private View view2131231696;

  private View view2131231680;

  private View view2131231713;

  private View view2131231182;

  public InvitedPointCallActivity_ViewBinding(InvitedPointCallActivity target) {
    // Searches the window's decor view, so every id must exist somewhere in the activity's window
    // hierarchy. The layout must therefore be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public InvitedPointCallActivity_ViewBinding(final InvitedPointCallActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying the description string when the id is absent
    // under source, so a missing view fails binding at once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'viewClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131231683 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // tvMethod has no click handler, so lookup and cast happen in one step and no reference is
    // kept in this class.
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_red_called, "field 'ivLeftRedCalled' and method 'viewClick'");
    target.ivLeftRedCalled = Utils.castView(view, R.id.iv_left_red_called, "field 'ivLeftRedCalled'", ImageView.class);
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_green_called, "field 'ivRightGreenCalled' and method 'viewClick'");
    target.ivRightGreenCalled = Utils.castView(view, R.id.iv_right_green_called, "field 'ivRightGreenCalled'", ImageView.class);
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speaker, "field 'tvSpeaker' and method 'viewClick'");
    target.tvSpeaker = Utils.castView(view, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
    view2131231710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'viewClick'");
    target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    view2131231681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_participants, "field 'tvParticipants' and method 'viewClick'");
    target.tvParticipants = Utils.castView(view, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
    view2131231696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'viewClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131231680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // tvAdd is display-only as well, so unbind only nulls its field.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_voice, "field 'tvSwitchVoice' and method 'viewClick'");
    target.tvSwitchVoice = Utils.castView(view, R.id.tv_switch_voice, "field 'tvSwitchVoice'", TextView.class);
    view2131231713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.callTool = Utils.findRequiredViewAsType(source, R.id.call_tool, "field 'callTool'", LinearLayout.class);
    // The field is named fl_bg but is bound from the bg_icon id. Renaming either side requires
    // updating this line.
    target.fl_bg = Utils.findRequiredViewAsType(source, R.id.bg_icon, "field 'fl_bg'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    // llDial is cast to RelativeLayout. If the layout declares a different widget type, castView
    // throws an exception that names 'llDial'.
    view = Utils.findRequiredView(source, R.id.ll_dial, "field 'llDial' and method 'viewClick'");
    target.llDial = Utils.castView(view, R.id.ll_dial, "field 'llDial'", RelativeLayout.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvitedPointCallActivity target = this.target;
    // A repeated call throws here rather than reaching the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on a later call even if a step below
    // throws.
    this.target = null;

    target.tvName = null;
    target.tvMethod = null;
    target.ivLeftRedCalled = null;
    target.ivRightGreenCalled = null;
    target.tvSpeaker = null;
    target.tvMute = null;
    target.tvParticipants = null;
    target.tvMore = null;
    target.tvAdd = null;
    target.tvSwitchVoice = null;
    target.callTool = null;
    target.fl_bg = null;
    target.rl_back = null;
    target.llDial = null;

    // Removing each listener drops the anonymous class that captured the final target. After that,
    // the views no longer keep the activity reachable.
    view2131231683.setOnClickListener(null);
    view2131231683 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231710.setOnClickListener(null);
    view2131231710 = null;
    view2131231681.setOnClickListener(null);
    view2131231681 = null;
    view2131231696.setOnClickListener(null);
    view2131231696 = null;
    view2131231680.setOnClickListener(null);
    view2131231680 = null;
    view2131231713.setOnClickListener(null);
    view2131231713 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
