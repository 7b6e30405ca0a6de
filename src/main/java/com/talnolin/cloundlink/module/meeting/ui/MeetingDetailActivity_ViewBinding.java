/*
 * Connects MeetingDetailActivity's fields to views in its layout and sends taps on the cancel
 * button to the activity's viewClick method. A constructor looks up every view by id, casts it to
 * the field's type and stores it on the activity. unbind later nulls those fields and removes the
 * cancel listener. Construction must happen before the activity uses its fields, and unbind may
 * run only once per instance.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null and uses that null to detect a
   * second call.
   */
  private MeetingDetailActivity target;

  /**
   * Kept so unbind can remove the cancel button's click listener after the activity's own field
   * has been cleared.
   */
  private View viewMeCancel;

  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingDetailActivity_ViewBinding(final MeetingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class. A
    // layout change that drops or retypes a view therefore fails here, not later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addDay = Utils.findRequiredViewAsType(source, R.id.meeting_detail_add_day, "field 'addDay'", TextView.class);
    target.meMeetingTimeZone = Utils.findRequiredViewAsType(source, R.id.me_meeting_timeZone, "field 'meMeetingTimeZone'", SuperTextView.class);
    target.meMeetingTheme = Utils.findRequiredViewAsType(source, R.id.me_meeting_theme, "field 'meMeetingTheme'", TextView.class);
    target.meMeetingTime = Utils.findRequiredViewAsType(source, R.id.me_meeting_time, "field 'meMeetingTime'", SuperTextView.class);
    target.meMeetingId = Utils.findRequiredViewAsType(source, R.id.me_meeting_id, "field 'meMeetingId'", SuperTextView.class);
    target.meMeetingGuestpwd = Utils.findRequiredViewAsType(source, R.id.me_meeting_guestpwd, "field 'meMeetingGuestpwd'", SuperTextView.class);
    target.meMeetingChairmanpwd = Utils.findRequiredViewAsType(source, R.id.me_meeting_chairmanpwd, "field 'meMeetingChairmanpwd'", SuperTextView.class);
    target.meMeetingType = Utils.findRequiredViewAsType(source, R.id.me_meeting_type, "field 'meMeetingType'", ImageView.class);
    target.meConferee = Utils.findRequiredViewAsType(source, R.id.me_conferee, "field 'meConferee'", SuperTextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // The cancel button is looked up once and used both for the field and for the listener. The
    // description names both uses, so a failed lookup reports each of them.
    view = Utils.findRequiredView(source, R.id.me_cancel, "field 'meCancel' and method 'viewClick'");
    target.meCancel = Utils.castView(view, R.id.me_cancel, "field 'meCancel'", Button.class);
    viewMeCancel = view;
    // The debouncing listener filters rapid repeat taps, so one double tap does not run viewClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.meJoin = Utils.findRequiredViewAsType(source, R.id.me_join, "field 'meJoin'", Button.class);
  }

  @Override
  public void unbind() {
    MeetingDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addDay = null;
    target.meMeetingTimeZone = null;
    target.meMeetingTheme = null;
    target.meMeetingTime = null;
    target.meMeetingId = null;
    target.meMeetingGuestpwd = null;
    target.meMeetingChairmanpwd = null;
    target.meMeetingType = null;
    target.meConferee = null;
    target.rec = null;
    target.scroll = null;
    target.meCancel = null;
    target.meJoin = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps the activity reachable.
    viewMeCancel.setOnClickListener(null);
    viewMeCancel = null;
  }
}
