/*
 * Lets the user view and edit the login server settings kept in EncryptedSPTool: server and
 * upgrade addresses, SIP port and URL, SIP transport, and the proxy, secret and TLS-mode switches.
 * onCreate fills the parallel transport label and port lists, then initData loads the stored text
 * values and initView restores the switches and attaches their listeners. The transport row opens
 * a bottom sheet, and the choice passes through showSafetyAlert before transport, its label and
 * the port field change. The save button validates the address and port, writes every value back,
 * marks the settings as changed, applies the secret mode through setSecretInfo and closes the
 * screen.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.bean.ServiceSettingBean;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.GMUtil;
import com.talnolin.cloundlink.view.CloudBottomSheetDialog;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ServerSettingActivity extends BaseActivity {

    @BindView(R.id.server_address)
    EditText serverAddress;

    @BindView(R.id.server_port)
    EditText serverPort;

    @BindView(R.id.ca_switch)
    SuperTextView caSwitch;

    @BindView(R.id.proxy_switch)
    SuperTextView proxySwitch;

    @BindView(R.id.secret_switch)
    SuperTextView secretSwitch;

    @BindView(R.id.TLS_mode)
    SuperTextView TLS_mode;

    @BindView(R.id.proxy_address)
    EditText proxyAddress;

    @BindView(R.id.proxy_port)
    EditText proxyPort;

    @BindView(R.id.proxy_account)
    EditText proxyAccount;

    @BindView(R.id.proxy_pwd)
    EditText proxyPwd;

    @BindView(R.id.proxy_setting)
    LinearLayout proxySetting;

    @BindView(R.id.login_server_setting)
    LinearLayout loginServerSetting;

    @BindView(R.id.save_server_button)
    Button saveServerButton;

    @BindView(R.id.sip_url)
    EditText sipUrl;

    @BindView(R.id.tv_transfer_mode)
    SuperTextView tvTransferMode;

    @BindView(R.id.server_upgrade_address)
    EditText serverUpgradeAddress;

    /**
     * Created the first time the transport row is tapped and reused after that.
     */
    private CloudBottomSheetDialog bottomSheetDialog;

    // 0: UDP, 1: TLS
    private int transport = 1;
    /**
     * Transport labels indexed by transport; serverPortList holds the matching default port at the
     * same index (5060 for UDP, 5061 for TLS), so the two lists must stay in the same order.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> serverPortList = new ArrayList<>();
    /**
     * Confirmation dialog for switching away from TLS; showSafetyAlert creates it on first need
     * and reuses it after that.
     */
    private CloudLinkDialog safetyDialog;

    /**
     * 读取文件内容
     *
     * @param filePath 文件路径
     * @param type     行前缀
     * @return 最后一个包含 type 的行去掉前缀后的内容，读取失败时为空串
     */
    public String readToBuffer(String filePath, String type) {
        // Returned when the file does not exist or reading throws an IOException.
        String str = "";
        // 判断文件是否有效存在
        if (new File(filePath).exists()) {
            try {
                InputStream is = new FileInputStream(filePath);
                String value = "";
                String line; // 用来保存每行读取的内容
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                line = reader.readLine(); // 读取第一行
                while (line != null) { // 如果 line 为空说明读完了
                    if (line.contains(type)) {
                        // The match can fall anywhere in the line, but type.length() characters
                        // are cut from the start of the trimmed line, so type must be the line's
                        // prefix; e.g. type "mode=" and line "  mode= tls " give "tls". A later
                        // matching line overwrites an earlier one.
                        value = line.trim().substring(type.length()).trim();
                    }

                    line = reader.readLine(); // 读取下一行
                }
                reader.close();
                is.close();
                // value stays empty when no line contains type.
                return value;
            } catch (IOException ignored) {
            }
        }
        return str;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.title_bar);
        initToolBar(toolbar,true,getResources().getString(R.string.cloudLink_login_serverSetting));

        stringList.add(getString(R.string.cloudLink_login_sipTransport_UDP));
        stringList.add(getString(R.string.cloudLink_login_sipTransport_TLS));
        // Both lists are filled before initData and initView, because both methods index them with
        // transport.
        serverPortList.add("5060");
        serverPortList.add("5061");

        initData();
        initView();
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private void initView() {
        proxySwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                proxySetting.setVisibility(View.VISIBLE);
            } else {
                proxySetting.setVisibility(View.GONE);
            }
        });

        proxySwitch.setSwitchIsChecked(EncryptedSPTool.getBoolean("login_server_proxy_switch_state"));
        secretSwitch.setSwitchIsChecked(EncryptedSPTool.getBoolean("login_server_secret_switch_state"));
        TLS_mode.setSwitchIsChecked(EncryptedSPTool.getBoolean("login_server_TLS_mode_switch_state"));

        // This runs after initData, so a saved secret state of on replaces the loaded port with
        // 5061 and forces transport to TLS.
        setSecretView(secretSwitch.getSwitchIsChecked());

        secretSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            setSecretView(secretSwitch.getSwitchIsChecked());
        });
        caSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
        });

        TLS_mode.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Turning TLS mode on asks for confirmation: confirming keeps it on and cancelling
                // turns it back off. Turning it off asks nothing.
                DialogUtil.simpleAskDialog(ServerSettingActivity.this, getString(R.string.cloudLink_login_TLS_compatibility_tips), v -> TLS_mode.setSwitchIsChecked(true), v -> {
                    TLS_mode.setSwitchIsChecked(false);
                });
            }
        });
    }

    /**
     * While secret mode is on, the UI is locked to TLS: transport becomes 1, the port shows 5061
     * greyed out, and the transport row is disabled so its bottom sheet cannot open. Turning it
     * off only re-enables the controls and leaves transport and the port as they were.
     */
    private void setSecretView(boolean isChecked) {
        if (isChecked) {
            transport = 1;
            tvTransferMode.setRightString(stringList.get(1));
            serverPort.setEnabled(false);
            serverPort.setText("5061");
            serverPort.setTextColor(getResources().getColor(R.color.hideColor));
            tvTransferMode.setEnabled(false);

        } else {
            tvTransferMode.setEnabled(true);
            serverPort.setEnabled(true);
            serverPort.setTextColor(getResources().getColor(R.color.titleBarTextColor));
        }
    }

    /**
     * Makes the same UI changes as setSecretView plus the secure-mode settings, and is called only
     * on save, after the preferences are written. When on, it sets the security-channel flag to 0
     * and SRTP mode to 2; when off, the flag is 1 and SRTP mode is 1. The GM flag on
     * ServiceSettingBean and GMUtil.setSecretCertificate both then receive isChecked.
     */
    private void setSecretInfo(boolean isChecked) {
        TsdkAppInfoParam TsdkAppInfoParam= new TsdkAppInfoParam();
        if (isChecked) {
            transport = 1;
            tvTransferMode.setRightString(stringList.get(1));
            serverPort.setEnabled(false);
            serverPort.setText("5061");
            serverPort.setTextColor(getResources().getColor(R.color.hideColor));
            TsdkAppInfoParam.setIsCloseSecurityChannel(0);
            ServiceSettingBean.getInstance().SetSrtpMode(2);
            tvTransferMode.setEnabled(false);

        } else {
            tvTransferMode.setEnabled(true);
            serverPort.setEnabled(true);
            TsdkAppInfoParam.setIsCloseSecurityChannel(1);
            serverPort.setTextColor(getResources().getColor(R.color.titleBarTextColor));
            ServiceSettingBean.getInstance().SetSrtpMode(1);
        } ServiceSettingBean.getInstance().SetIsOpenGm(isChecked);

        GMUtil.setSecretCertificate(this, isChecked);
    }

    private void initData() {
        // An action extra of 1 hides the loginServerSetting section; a missing extra reads as -1
        // and leaves it shown.
        if (1 == getIntent().getIntExtra("action", -1)) {
            loginServerSetting.setVisibility(View.GONE);
        }

        serverAddress.setText(EncryptedSPTool.getString(this, "login_server_address"));
        serverAddress.setSelection(EncryptedSPTool.getString(this, "login_server_address").length());
        // -1 is treated as no saved port and falls back to 5061, the TLS default.
        int port = EncryptedSPTool.getInt(this, "login_server_port") == -1 ? 5061 : EncryptedSPTool.getInt(this, "login_server_port");
        serverPort.setText(port + "");
        sipUrl.setText(EncryptedSPTool.getString(this, "login_server_sip_url"));
        serverUpgradeAddress.setText(EncryptedSPTool.getString(this, "login_server_upgrade_address"));
        // The stored value must be 0, 1 or -1 for the stringList lookup below; -1 falls back to
        // TLS.
        transport = EncryptedSPTool.getInt(this, "upd_tls");
        if (transport == -1) {
            transport = 1;
        }
        tvTransferMode.setRightString(stringList.get(transport));
    }

    @OnClick({R.id.save_server_button, R.id.tv_transfer_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_server_button:
                // The checks run in order, and each failure shows a toast and returns without
                // saving.
                if (TextUtils.isEmpty(serverAddress.getText()) || TextUtils.isEmpty(serverPort.getText())) {
                    ToastUtil.toast(getString(R.string.cloudLink_ipPortEmpty));
                    return;
                }
                // Length is measured after trimming. The upgrade address is optional, and only its
                // length is checked.
                if (serverAddress.getText().toString().trim().length() > 256) {
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_login_ipError));
                    return;
                }
                if(!TextUtils.isEmpty(serverUpgradeAddress.getText()) && serverUpgradeAddress.getText().toString().trim().length() > 256){
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_login_upgrade_ipError));
                    return;
                }
                String portStr = serverPort.getText().toString().trim();
                // The length check comes before parsing; e.g. "70000" passes it but fails the
                // 1..65535 range test, while "00080" passes both and is saved as 80.
                if (portStr.length() > 5) {
                    ToastUtil.toast(getString(R.string.cloudLink_ipPortCheck));
                    return;
                } else if (Integer.valueOf(portStr) < 1 || Integer.valueOf(portStr) > 65535) {
                    ToastUtil.toast(getString(R.string.cloudLink_ipPortCheck));
                    return;
                } else {
                    // Repeats the range test with BigInteger: compareTo returns 1 when the left
                    // value is greater, so the port must be above 0 and not above 65535.
                    BigInteger port = new BigInteger(portStr);
                    BigInteger min = new BigInteger("0");
                    BigInteger max = new BigInteger("65535");
                    boolean isVaildPort = false;
                    int i = 1;
                    if (port.compareTo(min) == i && !(port.compareTo(max) == i)) {
                        isVaildPort = true;
                    }
                    if (isVaildPort) {
                        // Text values are trimmed before they are stored.
                        EncryptedSPTool.putString("login_server_address", serverAddress.getText().toString().trim());
                        EncryptedSPTool.putString("login_server_upgrade_address", serverUpgradeAddress.getText().toString().trim());
                        EncryptedSPTool.putInt("login_server_port", Integer.parseInt(serverPort.getText().toString().trim()));
                        EncryptedSPTool.putBoolean("login_server_proxy_switch_state", proxySwitch.getSwitchIsChecked());
                        EncryptedSPTool.putBoolean("login_server_secret_switch_state", secretSwitch.getSwitchIsChecked());
                        EncryptedSPTool.putBoolean("login_server_TLS_mode_switch_state", TLS_mode.getSwitchIsChecked());
                        EncryptedSPTool.putString("login_server_sip_url", sipUrl.getText().toString().trim());
                        EncryptedSPTool.putInt("upd_tls", transport);
                        EncryptedSPTool.putBoolean("login_server_change", true);//标记是否修改了保存的信息
                        // Runs after the switch state is saved; the screen then finishes.
                        setSecretInfo(secretSwitch.getSwitchIsChecked());
                        ToastUtil.toast(getString(R.string.cloudLink_saveSuccess));
                        finish();
                    }else {
                        ToastUtil.toast(getString(R.string.cloudLink_ipPortCheck));
                        return;
                    }
                }
                break;
            case R.id.tv_transfer_mode:
                // The sheet is built once and reused; a second tap while it is showing is ignored.
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = new CloudBottomSheetDialog(this);
                }
                if (bottomSheetDialog.isShowing()) {
                    return;
                }
                bottomSheetDialog.show();
                // The data, title and item listener are set again each time the sheet opens, after
                // show().
                bottomSheetDialog.setData(stringList);
                bottomSheetDialog.setTitle(getString(R.string.cloudLink_login_sipTransport));
                bottomSheetDialog.setOnItemClickListener((adapter, view1, position) -> {
                    // The chosen label and the label now shown go to showSafetyAlert. The lambda
                    // applies the choice only once it is confirmed, updating transport, the label
                    // and the port text from serverPortList at the same position.
                    showSafetyAlert(stringList.get(position), tvTransferMode.getRightString(), () -> {
                        transport = position;
                        tvTransferMode.setRightString(stringList.get(position));
                        serverPort.setText(serverPortList.get(position));
                        bottomSheetDialog.dismiss();
                    });
                });
                break;
        }
    }

    /**
     * Choosing TLS, or the label already shown, applies at once with no dialog. With only two
     * entries, the remaining case is moving from TLS to UDP, which asks first.
     */
    private void showSafetyAlert(String title, String target, CloudLinkDialog.onYesOnclickListener listener) {
        if (title.equals(getString(R.string.cloudLink_login_sipTransport_TLS)) || title.equals(target)) {
            listener.onYesClick();
        } else {
            // The message fills the string resource's three arguments with title, target and title
            // again.
            String str = getString(R.string.cloudLink_login_sipTransport_safety_alert, title, target, title);
            if (safetyDialog == null) {
                safetyDialog = new CloudLinkDialog(this);
            }

            // A dialog that is still showing is dismissed before its message and buttons are
            // replaced.
            if (safetyDialog.isShowing()) {
                safetyDialog.dismiss();
            }
            safetyDialog.setStr_message(str, 3);
            safetyDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
                safetyDialog.dismiss();
                listener.onYesClick();
            });
            // Cancelling only closes this dialog, so the bottom sheet stays open and nothing
            // changes.
            safetyDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
                safetyDialog.dismiss();
            });
            safetyDialog.show();
        }
    }
}
