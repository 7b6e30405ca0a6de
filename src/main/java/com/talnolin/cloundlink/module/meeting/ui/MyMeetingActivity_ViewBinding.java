/*
 * Looks up the toolbar, app bar, meeting list and refresh layout of the meeting list screen by id
 * and stores them in the activity's fields. It searches the decor view when no root is given. Each
 * lookup is required and typed, so a missing or mismatched view throws at bind time.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingActivity_ViewBinding implements Unbinder {
  private MyMeetingActivity target;

  public MyMeetingActivity_ViewBinding(MyMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMeetingActivity_ViewBinding(MyMeetingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.recMain = Utils.findRequiredViewAsType(source, R.id.rec_main, "field 'recMain'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyMeetingActivity target = this.target;
    // Clearing target before the four fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.recMain = null;
    target.refresh = null;
  }
}
