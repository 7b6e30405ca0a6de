/*
 * Binds ServerSettingActivity's annotated fields to views found under a root view, and forwards
 * clicks on the save button and the transport row to onViewClicked. The one-argument constructor
 * uses the activity window's decor view as that root. unbind undoes this work: it clears every
 * field and both click listeners, and it can run only once.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class ServerSettingActivity_ViewBinding implements Unbinder {
  private ServerSettingActivity target;

  /**
   * Kept so unbind can remove the save button's click listener.
   */
  private View view7f0a00ba;

  /**
   * Kept so unbind can remove the transport row's click listener.
   */
  private View view7f0a02e3;

  @UiThread
  public ServerSettingActivity_ViewBinding(ServerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerSettingActivity_ViewBinding(final ServerSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type, so the layout and the fields must stay in step.
    target.serverAddress = Utils.findRequiredViewAsType(source, R.id.server_address, "field 'serverAddress'", EditText.class);
    target.serverPort = Utils.findRequiredViewAsType(source, R.id.server_port, "field 'serverPort'", EditText.class);
    target.caSwitch = Utils.findRequiredViewAsType(source, R.id.ca_switch, "field 'caSwitch'", SuperTextView.class);
    target.proxySwitch = Utils.findRequiredViewAsType(source, R.id.proxy_switch, "field 'proxySwitch'", SuperTextView.class);
    target.secretSwitch = Utils.findRequiredViewAsType(source, R.id.secret_switch, "field 'secretSwitch'", SuperTextView.class);
    target.proxyAddress = Utils.findRequiredViewAsType(source, R.id.proxy_address, "field 'proxyAddress'", EditText.class);
    target.proxyPort = Utils.findRequiredViewAsType(source, R.id.proxy_port, "field 'proxyPort'", EditText.class);
    target.proxyAccount = Utils.findRequiredViewAsType(source, R.id.proxy_account, "field 'proxyAccount'", EditText.class);
    target.proxyPwd = Utils.findRequiredViewAsType(source, R.id.proxy_pwd, "field 'proxyPwd'", EditText.class);
    target.proxySetting = Utils.findRequiredViewAsType(source, R.id.proxy_setting, "field 'proxySetting'", LinearLayout.class);
    target.loginServerSetting = Utils.findRequiredViewAsType(source, R.id.login_server_setting, "field 'loginServerSetting'", LinearLayout.class);
    // findRequiredView and castView are called separately so the raw view is kept for registering
    // the listener.
    view = Utils.findRequiredView(source, R.id.save_server_button, "field 'saveServerButton' and method 'onViewClicked'");
    target.saveServerButton = Utils.castView(view, R.id.save_server_button, "field 'saveServerButton'", Button.class);
    view7f0a00ba = view;
    // DebouncingOnClickListener drops rapid repeated clicks. Both listeners call the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sipUrl = Utils.findRequiredViewAsType(source, R.id.sip_url, "field 'sipUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer_mode, "field 'tvTransferMode' and method 'onViewClicked'");
    target.tvTransferMode = Utils.castView(view, R.id.tv_transfer_mode, "field 'tvTransferMode'", SuperTextView.class);
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serverUpgradeAddress = Utils.findRequiredViewAsType(source, R.id.server_upgrade_address, "field 'serverUpgradeAddress'", EditText.class);
    target.TLS_mode = Utils.findRequiredViewAsType(source, R.id.TLS_mode, "field 'TLS_mode'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerSettingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverAddress = null;
    target.serverPort = null;
    target.caSwitch = null;
    target.proxySwitch = null;
    target.secretSwitch = null;
    target.proxyAddress = null;
    target.proxyPort = null;
    target.proxyAccount = null;
    target.proxyPwd = null;
    target.proxySetting = null;
    target.loginServerSetting = null;
    target.saveServerButton = null;
    target.sipUrl = null;
    target.tvTransferMode = null;
    target.serverUpgradeAddress = null;
    target.TLS_mode = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
  }
}
