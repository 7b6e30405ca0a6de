/*
 * Binds PrivacyStatementActivity's agree button and WebView. Agree clicks go through a debounced
 * listener to onViewClicked, which takes no view argument. unbind may run only once; it clears
 * both fields and detaches the listener.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class PrivacyStatementActivity_ViewBinding implements Unbinder {
  private PrivacyStatementActivity target;

  /**
   * Only the button is kept here, since the WebView has no listener to remove.
   */
  private View agreeAndContinueView;

  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyStatementActivity_ViewBinding(final PrivacyStatementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.agree_and_continue, "field 'agreeAndContinue' and method 'onViewClicked'");
    target.agreeAndContinue = Utils.castView(view, R.id.agree_and_continue, "field 'agreeAndContinue'", Button.class);
    agreeAndContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Like the button lookup, this throws at bind time if the id is missing.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyStatementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreeAndContinue = null;
    target.webView = null;

    agreeAndContinueView.setOnClickListener(null);
    agreeAndContinueView = null;
  }
}
