/*
 * Startup screen that waits for permissions and a battery-optimization exemption, brings up the
 * calling services, then shows a two-second splash before moving on. The permission check leads to
 * permissionComplete, either directly or after the settings screen returns to onActivityResult
 * with request code 102. permissionComplete starts the service, registers the notification
 * handlers, applies network and security settings and calls iniImage. The animation end then opens
 * the privacy statement on first run or the login screen otherwise, passes the link URI along, and
 * finishes this activity.
 */
package com.talnolin.cloundlink;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.contact.manger.EnterpriseAddressBookMgr;
import com.talnolin.cloundlink.module.contact.notification.EnterpriseAddrBookFunc;
import com.talnolin.cloundlink.module.login.bean.ServiceSettingBean;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.login.ui.LoginActivity;
import com.talnolin.cloundlink.module.login.ui.PrivacyStatementActivity;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.notification.ConfFunc;
import com.talnolin.cloundlink.permission.storage.StorageFactory;
import com.talnolin.cloundlink.receiver.LoginReceiver;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.GMUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;

public class SplashActivity extends BaseActivity {
    private ImageView image;
    private LoadingDialog dialog;

    /**
     * Data URI of the launching intent, or null when opened without one; it is forwarded to the
     * next screen and decides whether the saved server settings are applied.
     */
    private Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this comes ahead of the
        // layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent().getData() != null) {
            uri = getIntent().getData();
        } else {
            // A launch with no data while this activity is not the root of its task closes at once
            // and skips all setup; a launch carrying a link always goes on.
            if (!isTaskRoot()) {
                finish();
                return;
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_spalsh);
        image = findViewById(R.id.image);

        isForce = true;
        checkPermission(() -> {
            PowerManager powerMgr = (PowerManager) getSystemService(POWER_SERVICE);
            // When the app is not yet exempt, the system dialog opens and setup resumes in
            // onActivityResult; otherwise setup continues right away.
            if (!powerMgr.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 102);

            } else {
                permissionComplete();
            }
        }, SplashActivity.this::permissionReconfirm, StorageFactory.class);
    }

    private void permissionComplete() {
        String path = getApplicationInfo().dataDir + "/lib";
        ServiceManger.getServiceMgr().startService(this, path, 0);
        LoginManger.getInstance().regLoginEventNotification(LoginReceiver.getInstance());
        CallMgr.getInstance().regCallServiceNotification(CallFunc.getInstance());
        MeetingMgr.getInstance().regConfServiceNotification(ConfFunc.getInstance());
        EnterpriseAddressBookMgr.getInstance().registerNotification(EnterpriseAddrBookFunc.getInstance());

        // Started from a link: apply the saved server settings and local address
        if (null != uri) {
            // A stored -1 is read as not set, so the port falls back to 5061 and the transmit mode
            // to 1; any other value, such as 443, is used as stored.
            int serverPort = EncryptedSPTool.getInt(this, "login_server_port") == -1 ?
                    5061 : EncryptedSPTool.getInt(this, "login_server_port");
            int transmitMode = EncryptedSPTool.getInt(this, "upd_tls") == -1 ?
                    1 : EncryptedSPTool.getInt(this, "upd_tls");
            String serverAddress = EncryptedSPTool.getString(UIUtil.getContext(), "login_server_address");
            ServiceManger.getServiceMgr().networkParam(serverPort + "", serverAddress, transmitMode);

            String mobileLocalAddr = DeviceManager.getLocalIpAddress(false);
            TsdkLocalAddress tsdkLocalAddress = new TsdkLocalAddress(mobileLocalAddr);
            TsdkManager.getInstance().setConfigParam(tsdkLocalAddress);

        }
        // Security settings and the certificate choice are applied on every launch, with or
        // without a link.
        ServiceManger.getServiceMgr().securityParam(ServiceSettingBean.getInstance().getSrtpMode(), ServiceSettingBean.getInstance().getBfcpTransportMode());
        GMUtil.setSecretCertificate(this, ServiceSettingBean.getInstance().getIsOpenGm());


        // Navigation only starts from the animation begun here, so it cannot run before the
        // services above are set up.
        iniImage();
    }

    /**
     * Uses start.jpg from the private files directory when present, else the launcher icon. The
     * scale goes from 1 to 1, so the size never changes; the 2000 ms only sets how long the splash
     * stays.
     */
    private void iniImage() {
        File fileDir = this.getFilesDir();
        File file = new File(fileDir, "start.jpg");
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.mipmap.ic_launcher);
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1,
                1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        image.startAnimation(scaleAnimation);
    }

    private void startActivity() {
        // The flag defaults to true when nothing is stored, so a fresh install goes to the privacy
        // statement, which the extra tells it was reached from here.
        Boolean isFirstIn = (Boolean) MYSPUtils.get("is_first_in", true);
        if (isFirstIn) {
            Intent intent = new Intent(this, PrivacyStatementActivity.class);
            intent.putExtra("is_from_spalsh", true);
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else {
            toWelcomeAct();
        }
    }

    private void toWelcomeAct() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setData(uri);
        startActivity(intent);
        // The transition must follow startActivity directly to apply to this switch; finishing
        // drops the splash from the back stack.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }


    /**
     * Each call builds a new dialog and replaces the field, so hideLoading closes only the last
     * one and does nothing if none was shown.
     */
    public void showLoading() {
        dialog = new LoadingDialog(this)
                .setLoadingText(getResources().getString(R.string.cloudLink_login_logininig))
                .setInterceptBack(false);
        dialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != dialog) {
            dialog.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so setup continues whether or not the exemption was
        // granted.
        if (requestCode == 102) {
            permissionComplete();
        }
    }
}
