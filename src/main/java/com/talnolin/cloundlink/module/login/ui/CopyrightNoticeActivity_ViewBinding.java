package com.talnolin.cloundlink.module.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class CopyrightNoticeActivity_ViewBinding implements Unbinder {
  private CopyrightNoticeActivity target;

  public CopyrightNoticeActivity_ViewBinding(CopyrightNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CopyrightNoticeActivity_ViewBinding(CopyrightNoticeActivity target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyrightNoticeActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
  }
}
