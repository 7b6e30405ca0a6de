/*
 * Connects LoginSettingActivity to its layout. Each of the five rows is looked up as a required
 * view, cast to TextView and stored in the matching activity field. Each row also gets a debounced
 * listener that calls onViewClicked with the clicked view. The views are kept here as well, so
 * that unbind can detach their listeners and null them along with the activity fields. The
 * constructor must run after the content view is set, and unbind may run only once.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class LoginSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  private LoginSettingActivity target;

  /**
   * One reference per listener-bearing view. All five rows have both a field and a listener, so
   * this set matches the activity's bound fields.
   */
  private View serverSettingView;
  private View deviceCertificateView;
  private View collectLogView;
  private View copyrightNoticeView;
  private View privacyStatementView;

  public LoginSettingActivity_ViewBinding(LoginSettingActivity target) {
    // Searches from the window's decor view, which contains both the toolbar and the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSettingActivity_ViewBinding(final LoginSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time with this description if the id is absent, and castView throws if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_serverSetting, "field 'tvServerSetting' and method 'onViewClicked'");
    target.tvServerSetting = Utils.castView(view, R.id.tv_serverSetting, "field 'tvServerSetting'", TextView.class);
    serverSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself so that onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceCertificate, "field 'tvDeviceCertificate' and method 'onViewClicked'");
    target.tvDeviceCertificate = Utils.castView(view, R.id.tv_deviceCertificate, "field 'tvDeviceCertificate'", TextView.class);
    deviceCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collectLog, "field 'tvCollectLog' and method 'onViewClicked'");
    target.tvCollectLog = Utils.castView(view, R.id.tv_collectLog, "field 'tvCollectLog'", TextView.class);
    collectLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyrightNotice, "field 'tvCopyrightNotice' and method 'onViewClicked'");
    target.tvCopyrightNotice = Utils.castView(view, R.id.tv_copyrightNotice, "field 'tvCopyrightNotice'", TextView.class);
    copyrightNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyStatement, "field 'tvPrivacyStatement' and method 'onViewClicked'");
    target.tvPrivacyStatement = Utils.castView(view, R.id.tv_privacyStatement, "field 'tvPrivacyStatement'", TextView.class);
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSettingActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServerSetting = null;
    target.tvDeviceCertificate = null;
    target.tvCollectLog = null;
    target.tvCopyrightNotice = null;
    target.tvPrivacyStatement = null;

    // Each listener is cleared before its reference is dropped, so the row no longer points back
    // to the activity through the listener.
    serverSettingView.setOnClickListener(null);
    serverSettingView = null;
    deviceCertificateView.setOnClickListener(null);
    deviceCertificateView = null;
    collectLogView.setOnClickListener(null);
    collectLogView = null;
    copyrightNoticeView.setOnClickListener(null);
    copyrightNoticeView = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
  }
}
