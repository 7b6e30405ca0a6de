/*
 * Binds the booking screen in two steps: the constructor fills each view field from the layout and
 * gives four views one shared click handler, and unbind clears it all. Each binding object serves
 * one target and can be unbound only once. The target reference doubles as a flag: unbind nulls
 * it, so a second call fails instead of clearing the fields again.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

/**
 * Binds the booking screen's views to its fields and routes the clicks listed in its viewClick
 * to that method.
 */
public class BookMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  private BookMeetingActivity target;

  /**
   * Holds the click views in the same order as their ids, so unbind can detach exactly the
   * listeners the constructor set.
   */
  private View[] clickViews;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public BookMeetingActivity_ViewBinding(BookMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from the layout or the view has another type,
   * so a layout change that drops one of these ids fails here at bind time.
   */
  public BookMeetingActivity_ViewBinding(final BookMeetingActivity target, View source) {
    this.target = target;

    target.addContactName = Utils.findRequiredViewAsType(source, R.id.conf_name, "field 'addContactName'", EditText.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.meGuestPwd = Utils.findRequiredViewAsType(source, R.id.me_guest_pwd, "field 'meGuestPwd'", EditText.class);
    target.ivUserExpand = Utils.findRequiredViewAsType(source, R.id.iv_user_expand, "field 'ivUserExpand'", ImageView.class);
    target.meHighSetting = Utils.findRequiredViewAsType(source, R.id.me_highSetting, "field 'meHighSetting'", SuperTextView.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDateTextView'", SuperTextView.class);
    target.saveContactButton = Utils.findRequiredViewAsType(source, R.id.saveContactButton, "field 'saveContactButton'", Button.class);
    target.lengthOfTime = Utils.findRequiredViewAsType(source, R.id.length_of_time, "field 'lengthOfTime'", SuperTextView.class);
    target.meConferee = Utils.findRequiredViewAsType(source, R.id.me_conferee, "field 'meConferee'", SuperTextView.class);
    target.meetingType = Utils.findRequiredViewAsType(source, R.id.meeting_type, "field 'meetingType'", SuperTextView.class);
    target.switchGuestPwd = Utils.findRequiredViewAsType(source, R.id.switch_guestPwd, "field 'switchGuestPwd'", SuperTextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tipss, "field 'tvTips'", TextView.class);
    target.bookMeetingIdSwitch = Utils.findRequiredViewAsType(source, R.id.book_meeting_id_switch, "field 'bookMeetingIdSwitch'", SuperTextView.class);
    target.tvPwdName = Utils.findRequiredViewAsType(source, R.id.tv_pwd_name, "field 'tvPwdName'", TextView.class);
    target.llGuestPwd = Utils.findRequiredViewAsType(source, R.id.guest_pwd, "field 'llGuestPwd'", LinearLayout.class);

    // R.id.conf_list only receives clicks; no field is bound to it. To route a new view's clicks,
    // add its id to this array, and the loop and unbind will pick it up.
    int[] ids = {R.id.saveContactButton, R.id.conf_list, R.id.iv_user_expand, R.id.meeting_type};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'viewClick'");
      // The debouncing listener drops repeated taps that come in quick succession, so one burst of
      // taps reaches viewClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    }
  }

  /**
   * Throws IllegalStateException when called a second time, because the first call has already
   * nulled target.
   */
  @Override
  public void unbind() {
    BookMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addContactName = null;
    target.rec = null;
    target.meGuestPwd = null;
    target.ivUserExpand = null;
    target.meHighSetting = null;
    target.startDateTextView = null;
    target.saveContactButton = null;
    target.lengthOfTime = null;
    target.meConferee = null;
    target.meetingType = null;
    target.switchGuestPwd = null;
    target.tvTips = null;
    target.bookMeetingIdSwitch = null;
    target.tvPwdName = null;
    target.llGuestPwd = null;

    // Listeners are removed so the views stop holding anonymous listeners that point back to the
    // target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
