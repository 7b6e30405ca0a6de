/*
 * Base activity that sends runtime-permission checks through a shared CloudLinkPermission helper
 * and shows CloudLinkDialog prompts that lead to system settings pages. checkPermission asks the
 * helper and runs the agree callback at once when the helper returns true. The platform's
 * permission results are passed back to the same helper. permissionReconfirm shows a dialog that
 * either asks the helper to check again or opens the app's details page. The protected isForce
 * flag turns the cancel button of the reconfirm and overlay dialogs into a process exit and makes
 * those dialogs non-cancelable.
 */
package com.talnolin.cloundlink.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.permission.CloudLinkPermission;
import com.talnolin.cloundlink.permission.api.IAgree;
import com.talnolin.cloundlink.permission.api.IRefuse;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;

import java.util.List;

public class BasePermissionActivity extends AppCompatActivity {

    /**
     * One instance per activity, so the results passed on in onRequestPermissionsResult reach the
     * helper that started the check.
     */
    protected CloudLinkPermission cloudLinkPermission = new CloudLinkPermission();
    protected boolean isForce;

    /**
     * On a true return, iAgree.agree() runs here synchronously, so iAgree must be non-null then;
     * on false this method does nothing further itself.
     */
    public void checkPermission(IAgree iAgree, IRefuse iRefuse, Class<?>... clazzes) {
        boolean status = cloudLinkPermission.checkPermission(this, iAgree, iRefuse, clazzes);
        if (status) {
            iAgree.agree();
        }
    }

    /**
     * Overload with no refusal callback; null goes to the helper as iRefuse.
     */
    protected void checkPermission(IAgree iAgree, Class<?>... clazzes) {
        checkPermission(iAgree, null, clazzes);
    }

    /**
     * A null or empty list shows nothing; goSetting chooses between opening the app's settings
     * page and asking the helper to check again.
     */
    public void permissionReconfirm(List<String> permissions, boolean goSetting) {
        if (permissions == null || permissions.size() == 0) {
            return;
        }

        // Joins the names with "、" and drops the trailing one, e.g. ["A", "B"] builds "A、B、" and
        // becomes "A、B".
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            sb.append(permission).append("、");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String errHintStr = sb.toString();
        String app_name = getString(R.string.app_name);
        // The settings hint is formatted with the app name and appended only when the user is sent
        // to settings.
        if (goSetting) {
            errHintStr = errHintStr + getString(R.string.cloudLink_permission_settingHint, app_name);
        }

        // Only one reconfirm dialog is kept on screen; an older one still showing is closed before
        // the field is replaced.
        if (reqPermissionDialog != null && reqPermissionDialog.isShowing()) {
            reqPermissionDialog.dismiss();
        }

        reqPermissionDialog = new CloudLinkDialog(this);
        reqPermissionDialog.setStr_message(app_name + getString(R.string.cloudLink_permission_need) + errHintStr, Gravity.CENTER_VERTICAL);
        reqPermissionDialog.setYes(goSetting ? getString(R.string.cloudLink_go_setting) : getString(R.string.cloudLink_apply), null, () -> {
            if (goSetting) {
                // The "package" URI built from this app's package name selects its details page;
                // NEW_TASK starts the settings screen as its own task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivity(intent);
            } else {
                cloudLinkPermission.reCheck();
            }
            reqPermissionDialog.dismiss();
        });
        // With isForce set, cancelling dismisses the dialog and then kills the whole process.
        reqPermissionDialog.setNo(getString(isForce ? R.string.cloudLink_mine_cancelAndExit : R.string.cloudLink_cancel), null, () -> {
            reqPermissionDialog.dismiss();
            if (isForce) {
                Process.killProcess(Process.myPid());
            }
        });
        reqPermissionDialog.setCancelable(!isForce);
        reqPermissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cloudLinkPermission != null) {
            cloudLinkPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The button lambdas above read this field when clicked rather than a captured local.
     */
    private CloudLinkDialog reqPermissionDialog;

    /**
     * Asks for the draw-over-other-apps permission, which is granted on its own settings page and
     * not by a runtime request.
     */
    protected void showOpenPermissionDialog() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_getFloatPer), null);
        dialog.setYes(getString(R.string.cloudLink_toopen), null, () -> {
            dialog.dismiss();
            //去设置
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // Request code 101 marks the return from the overlay settings page.
            startActivityForResult(intent, 101);
        });
        dialog.setNo(getString(isForce ? R.string.cloudLink_mine_cancelAndExit : R.string.cloudLink_cancel), null, () -> {
            dialog.dismiss();
            if (isForce) {
                Process.killProcess(Process.myPid());
            }
        });
        dialog.setCancelable(!isForce);
        dialog.show();
    }

    //从后台启动activity
    protected void showBgStartActivityPermissionDialog() {
        // Unlike the reconfirm and overlay dialogs, this one and the channel and notification
        // prompts ignore isForce: cancel only dismisses, and confirm passes this activity to a
        // NotifyUtil settings request.
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_openPermission), Gravity.CENTER_HORIZONTAL);
        dialog.setYes(getString(R.string.cloudLink_sure), getResources().getColorStateList(R.color.red_button), () -> {
            dialog.dismiss();
            //后台弹窗权限
            NotifyUtil.requestSetting(this);
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }

    /**
     * Same confirm and cancel pattern as the background-start prompt, with confirm calling
     * NotifyUtil.requestChannel.
     */
    protected void goChannelSetting() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_openChannel), Gravity.CENTER_HORIZONTAL);
        dialog.setYes(getString(R.string.cloudLink_sure), getResources().getColorStateList(R.color.red_button), () -> {
            dialog.dismiss();
            //通道权限
            NotifyUtil.requestChannel(this);
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }

    /**
     * Same pattern again; confirm calls NotifyUtil.requestNotify.
     */
    protected void goNotifySetting() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_openNotification), Gravity.CENTER_HORIZONTAL);
        dialog.setYes(getString(R.string.cloudLink_sure), getResources().getColorStateList(R.color.red_button), () -> {
            dialog.dismiss();
            //通知权限
            NotifyUtil.requestNotify(this);
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }
}
