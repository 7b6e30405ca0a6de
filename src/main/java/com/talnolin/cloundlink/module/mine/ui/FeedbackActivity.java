/*
 * Collects a contact or feedback text, up to three images and, optionally, the log folders of the
 * three newest log days. It packs them into one zip and then either uploads the archive through
 * TsdkMaintainManager.logUpload or hands it to an email app. onCreate binds the views and builds
 * the image grid, and initData empties the staging and output folders and reads the log folder
 * names into date check boxes. The submit button starts LogTask, which stages and zips the files
 * off the main thread, checks the size in onPostExecute and picks upload or SendLogTask. zipName
 * carries the archive path between these steps, and a non-empty value makes LogTask reuse the
 * archive instead of rebuilding it.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.ecterminalsdk.models.maintain.TsdkMaintainManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.ImagePickerAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.ImageUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.SelectDialog;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * desc ：日志反馈
 */

public class FeedbackActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_feedback_contact)
    EditText edtFeedbackContact;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.tv_contact_num)
    TextView tvContactNum;

    /**
     * Caps the combined image selection: the adapter gets it, the picker limit is set to the slots
     * left, and tvImgNum shows the count against it.
     */
    private int maxImgCount = 3; // 最多添加几张图片
    /**
     * onItemClick treats this position as the add tile and opens the camera or album choice; any
     * other position opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Matched in onActivityResult together with result code 1004; selected images are appended.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Matched in onActivityResult together with result code 1005; the returned list replaces the
     * selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the latest list returned by the picker or the preview; only read inside
     * onActivityResult.
     */
    ArrayList<ImageItem> images = null;
    /**
     * The same list instance is handed to the adapter in initView, so onActivityResult changes it
     * in place and LogTask reads it when staging images.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    @BindView(R.id.ck_one)
    CheckBox ckOne;
    @BindView(R.id.ck_two)
    CheckBox ckTwo;
    @BindView(R.id.ck_three)
    CheckBox ckThree;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.log_switch)
    SuperTextView logSwitch;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private LoadingDialog dialog;
    private LoadingDialog dialog2;
    private CloudLinkDialog cloudLinkDialog;
    SendLogTask task;
    LogTask log_task;
    /**
     * Staging folder whose contents get zipped; the trailing slash matters because file names are
     * appended directly, as in zip_files + imageItem.name.
     */
    private static String zip_files = Environment.getExternalStorageDirectory() + "/Zip_CloudLink_Log/";
    /**
     * Output folder for finished archives; it has no trailing slash, so the zip path adds
     * "/HWCloudLink_". It is wiped in initData, so archives from earlier visits are removed when
     * the screen opens.
     */
    private static String old_files = Environment.getExternalStorageDirectory() + "/CloudLink_Log";
    /**
     * Path of the archive built by LogTask; emptied on build failure, after a successful upload
     * and after SendLogTask launches the share.
     */
    private String zipName;
    private boolean isIntentEmail = false;
    /**
     * Read from the "before_login" extra; when true, a built archive always goes to the email
     * share and never to logUpload.
     */
    private boolean isFromBeforeLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come before initView and initData, which use the bound RecyclerView,
        // EditText, check boxes and switch.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // This local Toolbar is looked up by the same id as the bound toolbar field and shadows it
        // inside this method.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_login_collectLog));
        toolbar.inflateMenu(R.menu.menu_activity_local_share);
        setSupportActionBar(toolbar);
        // The list is created before the adapter so both share one instance.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The 200 limit matches the "/200" counter written in afterTextChanged.
        edtFeedbackContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});//200个字符最长
    }

    private void initData() {
        isFromBeforeLogin = getIntent().getBooleanExtra("before_login",false);
        // Deleting and recreating gives an empty output folder each time the screen opens.
        FileUtil.deleteDirectory(old_files);
        File directory = new File(old_files);
        if (!directory.exists()) {// 判断目录是否存在
            directory.mkdirs();// 创建目录
        }
        // Same folder as zip_files, without the trailing slash; LogTask clears it again before
        // each build.
        FileUtil.deleteDirectory(Environment.getExternalStorageDirectory() + "/Zip_CloudLink_Log");
        File directory2 = new File(Environment.getExternalStorageDirectory() + "/Zip_CloudLink_Log");
        if (!directory2.exists()) {// 判断目录是否存在
            directory2.mkdirs();// 创建目录
        }
        List<String> tempList1 = new ArrayList<>();
        // Absolute paths of the entries in the app's log folder, or null when the folder cannot be
        // listed.
        List<String> tempList = getFilesAllName(App.getContext().getFilesDir() + "/HWCloudLink/Log");
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                // Keeps the part after "Log/", so ".../HWCloudLink/Log/name" becomes "name".
                // getlogLastThreeDays expects these names to be dates in yyyy-MM-dd form.
                tempList1.add((tempList.get(i)).split("Log/")[1]);
            }
        }

        // Computed once when the screen opens, so log folders created later while the screen is
        // open do not appear as check boxes.
        List<String> lastThreeDays = getlogLastThreeDays(tempList1);
        logSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (lastThreeDays != null) {
                if (isChecked) {
                    // The list holds zero to three names; with zero, showCheckBox hides every box.
                    showCheckBox(lastThreeDays, lastThreeDays.size());
                } else {
                    showCheckBox(lastThreeDays, 0);
                }
            } else {
                ckOne.setVisibility(View.GONE);
                ckTwo.setVisibility(View.GONE);
                ckThree.setVisibility(View.GONE);
            }
        });
        edtFeedbackContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewritten on every edit, e.g. 12 characters shows "12/200".
                tvContactNum.setText(edtFeedbackContact.getText().toString().length() + "/" + 200);
                // Only the button colour changes and the button stays clickable, so onViewClicked
                // checks for empty text again.
                if (edtFeedbackContact.getText().toString().length() == 0) {
                    isSubmitStatus(false);
                } else {
                    isSubmitStatus(true);
                }
            }
        });
    }

    /**
     * Gives the submit button the active colour when true and the hidden colour when false.
     */
    private void isSubmitStatus(boolean isStatus) {
        if (isStatus) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.saveButtonBackground));
        } else {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.hideColor));
        }
    }

    /**
     * Shows one check box per available day, in newest-first order, and writes the day names on
     * them. Only the first box is checked by code; the second and third keep whatever checked
     * state they already had. Sizes above three hit the empty default, which cannot happen because
     * getlogLastThreeDays returns at most three names.
     */
    private void showCheckBox(List<String> lastThreeDays, int listsize) {
        switch (listsize) {
            case 1:
                ckOne.setVisibility(View.VISIBLE);
                ckOne.setText(lastThreeDays.get(0));
                ckOne.setChecked(true);
                ckTwo.setVisibility(View.GONE);
                ckThree.setVisibility(View.GONE);
                break;
            case 2:
                ckOne.setVisibility(View.VISIBLE);
                ckOne.setText(lastThreeDays.get(0));
                ckOne.setChecked(true);
                ckTwo.setVisibility(View.VISIBLE);
                ckTwo.setText(lastThreeDays.get(1));
                ckThree.setVisibility(View.GONE);
                break;
            case 3:
                ckOne.setVisibility(View.VISIBLE);
                ckOne.setText(lastThreeDays.get(0));
                ckOne.setChecked(true);
                ckTwo.setVisibility(View.VISIBLE);
                ckTwo.setText(lastThreeDays.get(1));
                ckThree.setVisibility(View.VISIBLE);
                ckThree.setText(lastThreeDays.get(2));
                break;
            case 0:
                ckOne.setVisibility(View.GONE);
                ckTwo.setVisibility(View.GONE);
                ckThree.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submission goes ahead only when UIUtil.isFastClick() returns true; otherwise the
                // fast-click toast is shown.
                if (UIUtil.isFastClick()) {
                    // The flag is set only after a confirmed upload that included logs, so later
                    // presses only show a toast.
                    if (!EncryptedSPTool.getBoolean("feedback_update_3", false)) {
                        if (edtFeedbackContact.getText().toString().trim().equals("")) {
                            ToastUtil.toast(getResources().getString(R.string.cloudLink_mine_feedbackContactNull));
                        } else {
                            // dialog2 has to exist before execute, because LogTask shows it in
                            // onPreExecute and closes it in onPostExecute.
                            dialog2 = new LoadingDialog(this).setLoadingText(getResources().getString(R.string.cloudLink_zipLog)).setInterceptBack(true);
                            log_task = new LogTask();
                            log_task.execute();
                        }
                    } else {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_feedback_update_3));
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog that SendLogTask shows in onPreExecute and closes in onPostExecute, then
     * starts that task.
     */
    private void sendLog() {
        dialog = new LoadingDialog(this).setLoadingText(getResources().getString(R.string.cloudLink_sendLogEmail)).setInterceptBack(false);
        task = new SendLogTask();
        task.execute();
    }

    /**
     * Asks before leaving a filled-in form. Choosing give up closes the dialog and finishes the
     * activity, and cancel only closes the dialog.
     */
    private void showBackTip() {
        cloudLinkDialog = new CloudLinkDialog(this);
        cloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_mine_feedbackBackTip), null);
        cloudLinkDialog.setYes(getString(R.string.cloudLink_mine_giveup), this.getResources().getColorStateList(R.color.saveButtonBackground), () -> {
            cloudLinkDialog.dismiss();
            finish();
        });
        cloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> cloudLinkDialog.dismiss());
        cloudLinkDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when the trimmed contact text is non-empty; otherwise back works
        // as usual.
        if (!edtFeedbackContact.getText().toString().trim().equals("")) {
            showBackTip();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add(getResources().getString(R.string.cloudLink_mine_photograph));
                names.add(getResources().getString(R.string.cloudLink_mine_album));
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // The picker may add only the free slots, e.g. with one image
                                // already chosen and maxImgCount 3 the limit becomes 2.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the whole current list, because its result replaces the
                // selection.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }

    }

    /**
     * Returns the absolute paths of a folder's entries, or null when listFiles gives null. Callers
     * must handle the null.
     */
    private static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            LogUtil.logMessage("空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }

    /**
     * Shows the chooser only while the activity is not finishing, but returns the dialog in either
     * case.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem var : images) {
                    if (var.name == null || var.name.equals("")) {
                        // Images without a name get a random numeric name in the range 0 to 99999
                        // plus ".jpg", because LogTask saves each image to zip_files plus its
                        // name.
                        var.name = ((int) (Math.random() * 100000)) + ".jpg";
                    }

                }

                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    tvImgNum.setText(selImageList.size() + "/" + maxImgCount);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clear-then-add keeps the list instance the adapter holds while taking over
                    // the removals made in the preview.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    tvImgNum.setText(selImageList.size() + "/" + maxImgCount);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set true here and false at the start of each LogTask; no other method in the class reads
        // it.
        isIntentEmail = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sorts the given list in place, newest date first, by parsing each name as yyyy-MM-dd. Names
     * that fail to parse compare as equal. It returns the whole list when it holds three names or
     * fewer, and otherwise a subList view of the first three, so five date folders give the three
     * newest.
     */
    private List<String> getlogLastThreeDays(List<String> time) {
        //倒序 时间 new -old
        Collections.sort(time, (o1, o2) -> {
            // A new formatter is created for each comparison; a parse failure is printed and the
            // pair counts as equal.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dt1 = dateFormat.parse(o1);
                Date dt2 = dateFormat.parse(o2);
                if (dt1.getTime() > dt2.getTime()) {
                    return -1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
        //取最近三天
        if (time.size() <= 3) {
            return time;
        }
        return time.subList(0, 3);
    }

    /**
     * Builds the feedback archive in doInBackground and returns its path, with zipName holding the
     * same value. onPostExecute then routes the archive to upload or email according to login
     * state, service type and log switch.
     */
    class LogTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Each run starts with the flag false; onStop sets it true again.
            isIntentEmail = false;
            File file = new File(zip_files);
            // The staging folder is emptied and recreated before each run, so files staged by an
            // earlier run are removed.
            if(file.exists()){
                FileUtil.deleteDirectory(zip_files);
            }
            if (file.exists() == false) {
                file.mkdirs();
            }
            // A leftover zipName, e.g. after an oversize archive or a failed upload, is reused as
            // it is. Edits to text, images or check boxes made since then do not reach the archive
            // until zipName is cleared.
            if (!TextUtils.isEmpty(zipName)) {
                return zipName;
            } else {
                for (ImageItem imageItem : selImageList) {
                    if (!TextUtils.isEmpty(imageItem.path)) {
                        // Each selected image is saved into the staging folder under its name;
                        // entries with an empty path are skipped.
                        ImageUtil.saveMyBitmap(imageItem.path, zip_files + imageItem.name);
                    }
                }
                // The trimmed contact text goes into the archive as Feedback_contact.txt.
                FileUtil.writeData(zip_files, "Feedback_contact.txt", edtFeedbackContact.getText().toString().trim());

                // With the switch on, the app's HWCloudLink folder is copied into staging, limited
                // by the chosen days, before zipping.
                if (logSwitch.getSwitchIsChecked()) {
                    String checkboxTxt1 = "";
                    String checkboxTxt2 = "";
                    String checkboxTxt3 = "";
                    if (ckOne.isChecked()){
                        checkboxTxt1 = ckOne.getText().toString();
                    }
                    if (ckTwo.isChecked()){
                        checkboxTxt2 = ckTwo.getText().toString();
                    }
                    if (ckThree.isChecked()){
                        checkboxTxt3 = ckThree.getText().toString();
                    }
                    // One entry per check box. Unchecked boxes add empty strings, and checked ones
                    // add their day name with the dashes removed.
                    List<String> task_time = new ArrayList<>();
                    task_time.add(checkboxTxt1.replace("-",""));
                    task_time.add(checkboxTxt2.replace("-",""));
                    task_time.add(checkboxTxt3.replace("-",""));

                    try {
                        // When copyFolder returns false, control reaches the return null below
                        // with zipName still empty, so onPostExecute shows the failure toast.
                        if (FileUtil.copyFolder(App.getContext().getFilesDir() + "/HWCloudLink/", zip_files + "HWCloudLink/", task_time)) {
                            // Applied to the staged copy only, with the dashed day names of the
                            // checked boxes.
                            FileUtil.deleteFolderFile(zip_files + "HWCloudLink/Log", checkboxTxt1, checkboxTxt2, checkboxTxt3);
                            // Archive name built as the folder plus "/HWCloudLink_", the account
                            // from UIUtil.getFeedbackAccount, today's date and a random number
                            // from 0 to 999999, ending in ".zip".
                            zipName = old_files + "/HWCloudLink_"+UIUtil.getFeedbackAccount(LoginManger.getInstance().getAccount())+"_" + TimeUtils.getToday() + "_" + (int) (Math.random() * 1000000) + ".zip";
                            FileUtil.ZipFolder(zip_files, zipName);
                            return zipName;
                        }
                    } catch (Exception e) {
                        zipName = "";
                    }
                    return null;
                } else {
                    // With the switch off, only the staged images and the contact text are zipped,
                    // under the same naming pattern.
                    zipName = old_files + "/HWCloudLink_"+UIUtil.getFeedbackAccount(LoginManger.getInstance().getAccount())+"_" + TimeUtils.getToday() + "_" + (int) (Math.random() * 1000000) + ".zip";
                    try {
                        FileUtil.ZipFolder(zip_files, zipName);
                    } catch (Exception e) {
                        zipName = "";
                        return null;
                    }
                }
            }
            return zipName;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The zipping dialog closes before any routing, including the early return in the
            // before-login branch.
            dialog2.close();
            if (TextUtils.isEmpty(zipName)) {
                ToastUtil.toast(getResources().getString(R.string.cloudLink_mine_logUploadFail));
            } else {
                if (FileUtil.getFileOrFilesSize(zipName, 3) > 600.00){
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_mine_logUploadFail_tolong));
                }else {
                    if(isFromBeforeLogin) {
                        sendLog();
                        LogUtil.logMessage("isFromBeforeLogin onPostExecute");
                        return;
                    } else {
                        if (UIUtil.isService3()) {
                            if (logSwitch.getSwitchIsChecked()) {
                                CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(FeedbackActivity.this);
                                cloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_confirmUpdateLog), null);
                                cloudLinkDialog.setYes(getString(R.string.cloudLink_sure), getResources().getColorStateList(R.color.saveButtonBackground), () -> {
                                    // A return value of 0 counts as success: zipName is cleared,
                                    // the screen finishes and the one-shot flag is stored. Any
                                    // other value shows the failure toast and keeps zipName for a
                                    // retry.
                                    if (TsdkMaintainManager.getObject().logUpload(zipName) != 0) {
                                        ToastUtil.toast(getResources().getString(R.string.cloudLink_mine_logUploadFail));
                                    } else {
                                        zipName = "";
                                        finish();
                                        EncryptedSPTool.putBoolean("feedback_update_3", true);
                                    }
                                    cloudLinkDialog.dismiss();
                                });
                                cloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> cloudLinkDialog.dismiss());
                                cloudLinkDialog.show();
                            } else {
                                // Without logs the upload runs with no confirmation, and success
                                // does not set the "feedback_update_3" flag, so further
                                // submissions stay allowed.
                                if (TsdkMaintainManager.getObject().logUpload(zipName) != 0) {
                                    ToastUtil.toast(getResources().getString(R.string.cloudLink_mine_logUploadFail));
                                } else {
                                    zipName = "";
                                    finish();
                                }
                            }
                        } else {
                            sendLog();
                        }
                    }
                }
            }
            LogUtil.logMessage("onPostExecute");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog2.show();
            LogUtil.logMessage("onPreExecute");
        }
    }

    /**
     * Does no background work; onPreExecute shows the sending dialog and onPostExecute builds and
     * launches the share on the main thread.
     */
    class SendLogTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Reads the archive path left by LogTask; zipName is cleared at the end of
            // onPostExecute.
            String filePath = zipName;
            final File file = new File(filePath);
            // FileProvider accepts only an authority declared by a provider in the app manifest
            // and files under that provider's configured paths; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.talnolin.cloundlink.provider", file);
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("text/plain");
            // Lists every activity able to receive a plain-text ACTION_SEND.
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(it, 0);
            if (!resInfo.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo resolveInfo : resInfo) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // Keeps only handlers whose package or activity name contains "email", each
                    // given its own intent pinned to that package and carrying the archive and the
                    // contact text.
                    if (activityInfo.packageName.contains("email") || activityInfo.name.contains("email")) {
                        intent.setPackage(activityInfo.packageName);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_TEXT, edtFeedbackContact.getText().toString().trim());
                        targetedShareIntents.add(intent);
                    }
                }
                // When no email handler matched, a chooser over all plain-text senders is shown,
                // titled with the archive file name.
                if (targetedShareIntents.size() == 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_TEXT, edtFeedbackContact.getText().toString().trim());
                    Intent chooser = Intent.createChooser(intent, file.getName());
                    startActivity(chooser);
                    finish();
                } else {
                    // The chooser wraps the first pinned email intent taken from the list.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), file.getName());
                    if (chooserIntent == null) {
                        return;
                    }
                    startActivity(chooserIntent);
                    finish();
                }
            }
            // The dialog closes and zipName is cleared even when no handler was found, so the next
            // submit builds a new archive.
            dialog.close();
            zipName = "";
            LogUtil.logMessage("onPostExecute");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            LogUtil.logMessage("onPreExecute");
        }
    }
}
