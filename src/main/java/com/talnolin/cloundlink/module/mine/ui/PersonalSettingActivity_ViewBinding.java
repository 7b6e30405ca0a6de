/*
 * Connects PersonalSettingActivity to its layout. Each annotated field is looked up by id in a
 * root view and cast to its declared type, and eight of those views get a debouncing click
 * listener that passes the clicked view to the activity's onViewClicked. Those eight clickable
 * views are also kept in this binder's own fields so unbind can detach their listeners. unbind
 * then nulls every bound field in the activity and clears the target, so it may be called only
 * once per binding.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

/**
 * 个人设置
 */
public class PersonalSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PersonalSettingActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other seven
   * view fields below.
   */
  private View viewPsLanguage;

  private View viewPsCallNotification;

  private View viewPsChangePwd;

  private View viewPsAboutApp;

  private View viewPsCancel;

  private View viewPsPersonId;

  private View viewTvAdvancedSettings;

  private View viewPsCommonSetting;

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ps_language, "field 'psLanguage' and method 'onViewClicked'");
    target.psLanguage = Utils.castView(view, R.id.ps_language, "field 'psLanguage'", TextView.class);
    viewPsLanguage = view;
    // The debouncing listener drops a click that comes in quick succession after one already
    // handled, so a double tap opens one screen or one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_call_notification, "field 'psCallNotification' and method 'onViewClicked'");
    target.psCallNotification = Utils.castView(view, R.id.ps_call_notification, "field 'psCallNotification'", TextView.class);
    viewPsCallNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_change_pwd, "field 'psChangePwd' and method 'onViewClicked'");
    target.psChangePwd = Utils.castView(view, R.id.ps_change_pwd, "field 'psChangePwd'", TextView.class);
    viewPsChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener, since psLogsButton is not in the click set; taps on it do nothing
    // through this binder.
    target.psLogsButton = Utils.findRequiredViewAsType(source, R.id.ps_logs_button, "field 'psLogsButton'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.ps_about_app, "field 'psAboutApp' and method 'onViewClicked'");
    target.psAboutApp = Utils.castView(view, R.id.ps_about_app, "field 'psAboutApp'", TextView.class);
    viewPsAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_cancel, "field 'psCancel' and method 'onViewClicked'");
    target.psCancel = Utils.castView(view, R.id.ps_cancel, "field 'psCancel'", Button.class);
    viewPsCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_person_id, "field 'psPersonId' and method 'onViewClicked'");
    target.psPersonId = Utils.castView(view, R.id.ps_person_id, "field 'psPersonId'", LinearLayout.class);
    viewPsPersonId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A display-only field with no click handler.
    target.psPersonNumber = Utils.findRequiredViewAsType(source, R.id.ps_person_number, "field 'psPersonNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_advanced_settings, "field 'tvAdvancedSettings' and method 'onViewClicked'");
    target.tvAdvancedSettings = Utils.castView(view, R.id.tv_advanced_settings, "field 'tvAdvancedSettings'", TextView.class);
    viewTvAdvancedSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_common_setting, "field 'psCommonSetting' and method 'onViewClicked'");
    target.psCommonSetting = Utils.castView(view, R.id.ps_common_setting, "field 'psCommonSetting'", TextView.class);
    viewPsCommonSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // A second call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields sees null.
    target.psLanguage = null;
    target.psCallNotification = null;
    target.psChangePwd = null;
    target.psLogsButton = null;
    target.psAboutApp = null;
    target.psCancel = null;
    target.psPersonId = null;
    target.psPersonNumber = null;
    target.tvAdvancedSettings = null;
    target.psCommonSetting = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewPsLanguage.setOnClickListener(null);
    viewPsLanguage = null;
    viewPsCallNotification.setOnClickListener(null);
    viewPsCallNotification = null;
    viewPsChangePwd.setOnClickListener(null);
    viewPsChangePwd = null;
    viewPsAboutApp.setOnClickListener(null);
    viewPsAboutApp = null;
    viewPsCancel.setOnClickListener(null);
    viewPsCancel = null;
    viewPsPersonId.setOnClickListener(null);
    viewPsPersonId = null;
    viewTvAdvancedSettings.setOnClickListener(null);
    viewTvAdvancedSettings = null;
    viewPsCommonSetting.setOnClickListener(null);
    viewPsCommonSetting = null;
  }
}
