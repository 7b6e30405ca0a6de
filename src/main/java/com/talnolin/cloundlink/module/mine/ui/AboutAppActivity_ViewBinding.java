/*
 * Connects AboutAppActivity's annotated fields to the views in its layout and routes taps on three
 * of them to onViewClicked. The constructor finds each view in a source view, stores it in the
 * activity's field and keeps its own reference to each clickable view. unbind later clears both
 * sides. One instance serves one binding, and unbind can run only once.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  private View copyrightNoticeView;

  private View privacyStatementView;

  private View logView;

  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Without an explicit source, the search runs over the activity's window decor view, so this
    // must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // lacking any of these four ids fails at bind time.
    target.softwareVersion = Utils.findRequiredViewAsType(source, R.id.software_version, "field 'softwareVersion'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.copyright_notice, "field 'copyrightNotice' and method 'onViewClicked'");
    target.copyrightNotice = Utils.castView(view, R.id.copyright_notice, "field 'copyrightNotice'", SuperTextView.class);
    copyrightNoticeView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the first
    // one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_statement, "field 'privacyStatement' and method 'onViewClicked'");
    target.privacyStatement = Utils.castView(view, R.id.privacy_statement, "field 'privacyStatement'", SuperTextView.class);
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_log, "field 'iv_log' and method 'onViewClicked'");
    target.iv_log = Utils.castView(view, R.id.iv_log, "field 'iv_log'", ImageView.class);
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that have already
    // been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softwareVersion = null;
    target.copyrightNotice = null;
    target.privacyStatement = null;
    target.iv_log = null;

    // Removing the listeners drops their references to the activity.
    copyrightNoticeView.setOnClickListener(null);
    copyrightNoticeView = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
    logView.setOnClickListener(null);
    logView = null;
  }
}
