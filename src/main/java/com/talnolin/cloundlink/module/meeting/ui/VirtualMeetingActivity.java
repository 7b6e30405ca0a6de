/*
 * Shows the user's virtual meeting room, whose access number, conference id and chairman password
 * are read from EncryptedSPTool, and joins that room through the TsdkManager conference manager
 * when the start button is tapped. onCreate binds the views, creates the VirtualMeetingPresenter
 * and registers its broadcasts, then loads the stored values and masks the password. The presenter
 * reports back through the VirtualMeetingView callbacks, which close the loading dialog and show
 * toasts. The eye icon switches the password between plain text and asterisks, with pswShown
 * tracking which one is showing.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.VirtualMeetingContract;
import com.talnolin.cloundlink.module.meeting.presenter.VirtualMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class VirtualMeetingActivity extends BaseActivity
        implements VirtualMeetingContract.VirtualMeetingView{
    private LoadingDialog dialog;
    private String TAG = "VirtualMeetingActivity";

    @BindView(R.id.virtual_meeting_num)
    TextView virtualMeetingNum;
    @BindView(R.id.virtual_meetint_psw)
    TextView virtualMeetintPsw;
    @BindView(R.id.start_virtual_meeting)
    Button startVirtualMeeting;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_eyes)
    ImageView iv_eyes;




    private VirtualMeetingPresenter mPresenter;


    /**
     * accessNumber and confId are joined by plain string concatenation, both for the number shown
     * on screen and for the access number passed to joinConference.
     */
    private String accessNumber;
    private String confId;
    private String chairmanPwd;
    /**
     * True while the chairman password is shown. clickView uses it to pick the next state.
     */
    private boolean pswShown;

    private CloudLinkDialog reqPermissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_meeting);
        ButterKnife.bind(this);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true,
                getResources().getString(R.string.cloudLink_meeting_virtualMeetingRoom));
        initView();
        initData();
    }


    private void initView() {
        // The presenter gets this activity as both its context and its view; onDestroy calls
        // mPresenter.detachView, so the presenter must be created here before the activity can be
        // destroyed.
        mPresenter = new VirtualMeetingPresenter(this, this);
        mPresenter.registbroadcast();
    }

    private void initData() {
        accessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        confId = EncryptedSPTool.getString("vmr_conf_id");
        virtualMeetingNum.setText(accessNumber + confId);
        chairmanPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
        // The password starts masked with the closed-eye icon, which matches pswShown's initial
        // value of false.
        virtualMeetintPsw.setText("******");
        iv_eyes.setImageResource(R.drawable.ic_password_not_view_black);
    }

    @OnClick({R.id.iv_eyes,R.id.start_virtual_meeting})
    public void clickView(View v) {
        switch (v.getId()){
            case R.id.start_virtual_meeting:
                // The join goes ahead only when UIUtil.isFastClick() returns true; a false result
                // shows the fast-click toast and nothing else.
                if (UIUtil.isFastClick()){
                    // A join is refused while MeetingController reports a minimised meeting or the
                    // aux state; in that case the in-meeting toast is shown instead.
                    if (!MeetingController.getInstance().isMinimize()
                            && !MeetingController.getInstance().isAux()) {
                        this.checkPermission(() -> {
                            // Joining needs overlay permission; without it the permission dialog
                            // is shown and no join is attempted.
                            if (Settings.canDrawOverlays(this)) {
                                EncryptedSPTool.getString("vir_title");
                                TsdkConfJoinParam param = new TsdkConfJoinParam();
                                param.setAccessNumber(accessNumber + confId);
                                param.setConfPassword(chairmanPwd);
                                EncryptedSPTool.getString("vmr_sip_number");
                                try {
                                    // Marks the shared MeetingController as a virtual-room join
                                    // before joinConference is called.
                                    MeetingController.getInstance().isVMR = true;
                                    String terminal = LoginManger.getInstance().getTerminal();
                                    // A result of 0 is treated as success, and the loading dialog
                                    // then stays open until a presenter callback or onStop hides
                                    // it.
                                    int i = TsdkManager.getInstance().getConferenceManager().joinConference(param, true,terminal);
                                    showLoading(getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
                                    if (i != 0) {
                                        LogUtil.e(TAG, "join Vmr Conf result ->" + i);
                                        // Every nonzero result is logged and closes the loading
                                        // dialog; only the result 67108944 also shows the
                                        // conference-id error toast.
                                        if (i == 67108944){
                                            ToastUtil.toast(getString(R.string.cloudLink_error_confid));
                                        }
                                        hideLoading();
                                    }
                                } catch (Exception e) {
                                    LogUtil.e("HWCloudLink", "joinVmrMeeting Exception =" + e.getMessage());
                                }

                            } else {
                                showOpenPermissionDialog();
                            }
                        });
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }

                break;
            case R.id.iv_eyes:
                // Worked case: on the first tap pswShown is false, so the stored password appears,
                // the open-eye icon is set and pswShown becomes true; a second tap restores the
                // asterisks and the closed-eye icon.
                if(!pswShown){
                    virtualMeetintPsw.setText(chairmanPwd);
                    pswShown = true;
                    iv_eyes.setImageResource(R.drawable.ic_eye_black);
                }else{
                    virtualMeetintPsw.setText("******");
                    pswShown = false;
                    iv_eyes.setImageResource(R.drawable.ic_password_not_view_black);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter that initView created before the base class tears down the
        // activity.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onStop() {
        // Closes any open loading dialog once the activity stops, so it is not left open over a
        // screen that is no longer visible.
        super.hideLoading();
        super.onStop();
    }

    @Override
    public void createFailed() {
        hideLoading();
        ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void conf_end() {
        // runOnUiThread makes hideLoading run on the UI thread whatever thread reports the end; if
        // the caller is already on that thread, it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void error_tip(String tip) {
        // The toast and the dialog change are both posted together, so the dialog closes before
        // the tip text appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.toast(tip);
            }
        });
    }


}
