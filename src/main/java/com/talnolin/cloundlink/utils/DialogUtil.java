/*
 * Builds and shows the app's confirm, notice, checkbox and full-screen call dialogs, each a fresh
 * CloudLinkDialog or FullScreenDialog wired to click listeners the caller supplies. Confirm-style
 * dialogs close themselves before handing control to the caller's listener. The two full-screen
 * call screens share one static FullScreenDialog slot, so cancelRequestAddVideo closes whichever
 * of them was created last. A second static slot holds the meeting title popup:
 * meetingTitleInfoDialog replaces it, updateNetworkQuality refreshes it and isShow inspects it.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.talnolin.cloundlink.view.FullScreenDialog;
import com.talnolin.cloundlink.view.MeetingTitlePopWindow;

public class DialogUtil {
    /**
     * Latest meeting title popup; it stays referenced after it is dismissed and is replaced only
     * by meetingTitleInfoDialog, so it can point at a window that is no longer showing.
     */
    private static MeetingTitlePopWindow meetingTitlePopWindow;
    /**
     * Confirm dialog with localized sure and cancel labels. Cancel only closes the dialog. onSure
     * runs after dismiss, so it receives whatever getCurrentFocus returns at that point.
     */
    public static void simpleAskDialog(Context context,String string,View.OnClickListener onSure){
        CloudLinkDialog dialog=new CloudLinkDialog(context);
        dialog.setStr_message(string, Gravity.CENTER);
        dialog.setYes(context.getString(R.string.cloudLink_sure), null, () -> {
            dialog.dismiss();
            onSure.onClick(dialog.getCurrentFocus());
        });
        dialog.setNo(context.getString(R.string.cloudLink_cancel), null, ()->{
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Same flow as the three-argument form, but the caller supplies both button labels.
     */
    public static void simpleAskDialog(Context context,String string,String sure,String cancel,View.OnClickListener onSure){
        CloudLinkDialog dialog=new CloudLinkDialog(context);
        dialog.setStr_message(string, Gravity.CENTER);
        dialog.setYes(sure, null, () -> {
            dialog.dismiss();
            onSure.onClick(dialog.getCurrentFocus());
        });
        dialog.setNo(cancel, null, ()->{
            dialog.dismiss();
        });
        dialog.show();
    }
    /**
     * Adds a title above the centered message; otherwise it matches the labelled confirm dialog.
     */
    public static void simpleAskDialog(Context context,String title,String string,String sure,String cancel,View.OnClickListener onSure){
        CloudLinkDialog dialog=new CloudLinkDialog(context);
        dialog.showTitle(title);
        dialog.setStr_message(string, Gravity.CENTER);
        dialog.setYes(sure, null, () -> {
            dialog.dismiss();
            onSure.onClick(dialog.getCurrentFocus());
        });
        dialog.setNo(cancel, null, ()->{
            dialog.dismiss();
        });
        dialog.show();
    }


    public static void simpleAskDialog(Context context,String string,View.OnClickListener onSure,View.OnClickListener onCancel){
        CloudLinkDialog dialog=new CloudLinkDialog(context);
        dialog.setStr_message(string, Gravity.CENTER);
        dialog.setYes(context.getString(R.string.cloudLink_sure), null, () -> {
            dialog.dismiss();
            onSure.onClick(dialog.getCurrentFocus());
        });
        dialog.setNo(context.getString(R.string.cloudLink_cancel), null, ()->{
            dialog.dismiss();
            onCancel.onClick(dialog.getCurrentFocus());
        });
        // onCancel also runs when the dialog itself is cancelled. The No button dismisses rather
        // than cancels, so closing through it triggers onCancel only once and not a second time
        // here.
        dialog.setOnCancelListener(dialogInterface -> {
            onCancel.onClick(dialog.getCurrentFocus());
        });
        dialog.show();
    }


    /**
     * Full-screen prompt with the tool bar hidden, a red and a green button shown, and userName
     * placed in the method text view.
     */
    public static void requestAddVideo(Context context,String userName,View.OnClickListener onAgree,View.OnClickListener onCancel){
        View pointCallView = View.inflate(context, R.layout.activity_point_call, null);;
        // Written to the shared static slot, replacing any earlier call dialog reference, so
        // cancelRequestAddVideo targets this dialog.
        fullScreenDialog = new FullScreenDialog(context);
        // 隐藏
        pointCallView.findViewById(R.id.call_tool).setVisibility(View.GONE);
        // 显示
        pointCallView.findViewById(R.id.iv_left_red_called).setVisibility(View.VISIBLE);
        // The red button cancels the dialog before notifying onCancel.
        pointCallView.findViewById(R.id.iv_left_red_called).setOnClickListener(v -> {
            fullScreenDialog.cancel();
            onCancel.onClick(v);
        });
        // 绿色
        pointCallView.findViewById(R.id.iv_right_green_called).setVisibility(View.VISIBLE);
        // The green button only forwards the click to onAgree; the dialog stays open until the
        // caller closes it, for example through cancelRequestAddVideo.
        pointCallView.findViewById(R.id.iv_right_green_called).setOnClickListener(onAgree::onClick);
        TextView tvCallMethod = pointCallView.findViewById(R.id.tv_method);
        tvCallMethod.setText(userName);
        fullScreenDialog.setContentView(pointCallView);
        fullScreenDialog.show();
    }
    static FullScreenDialog fullScreenDialog;
    /**
     * Full-screen calling screen showing the name, the number and a letter-based avatar
     * background, with a single red button that ends it.
     */
    public static void startCallOnDialog(Context context,String userName,String userNumber,View.OnClickListener onCancel){
        View pointCallView = View.inflate(context, R.layout.start_call, null);;
        // 显示
        pointCallView.findViewById(R.id.iv_center_red_call).setVisibility(View.VISIBLE);
        pointCallView.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
        ImageView iv_bg= pointCallView.findViewById(R.id.bg_icon);
        // charAt(0) needs a non-empty result from getFirstLetter; otherwise
        // StringIndexOutOfBoundsException is thrown before any dialog is created.
        String firstLetterStr = FirstLetterUtil.getFirstLetter(userName).toLowerCase();
        char cFirstLetter = firstLetterStr.charAt(0);
        // For a first letter "b" (char 98) the level is 980; lowercasing first puts "B" and "b" on
        // the same level.
        iv_bg.setImageResource( R.drawable.profile_image_bg);
        // the level list picks the avatar background by the name's first letter
        iv_bg.setImageLevel(cFirstLetter * 10);
        ((TextView)pointCallView.findViewById(R.id.tv_name)).setText(userName);
        TextView tvCallMethod = pointCallView.findViewById(R.id.tv_method);
        tvCallMethod.setText(userNumber);
        // Created only after the view is filled and, as in requestAddVideo, stored in the shared
        // static slot.
        fullScreenDialog = new FullScreenDialog(context);
        // Back press cannot close this screen; only the red button or cancelRequestAddVideo ends
        // it.
        fullScreenDialog.setCancelable(false);
        pointCallView.findViewById(R.id.iv_center_red_call).setOnClickListener(v -> {
            fullScreenDialog.cancel();
            onCancel.onClick(v);
        });
        fullScreenDialog.setContentView(pointCallView);
        fullScreenDialog.show();
    }

    /**
     * Shows a title and a start-aligned message with a checkbox labelled left_btnName, whose
     * changes go straight to checkedChangeListener. onCancel runs only from the No button, because
     * no cancel listener is set.
     */
    public static void simpleCheckDialog(Context context,String title,String message,String left_btnName,CompoundButton.OnCheckedChangeListener checkedChangeListener,View.OnClickListener onSure,View.OnClickListener onCancel){
        CloudLinkDialog dialog=new CloudLinkDialog(context);
        dialog.showTitle(title);
        dialog.setStr_message(message, Gravity.START);
        dialog.setCheckBoxString(left_btnName,checkedChangeListener);
        dialog.setYes(context.getString(R.string.cloudLink_sure), null, () -> {
            dialog.dismiss();
            onSure.onClick(dialog.getCurrentFocus());
        });
        dialog.setNo(context.getString(R.string.cloudLink_cancel), null, ()->{
            dialog.dismiss();
            onCancel.onClick(dialog.getCurrentFocus());
        });
        dialog.show();
    }


    /**
     * Single-button notice: the yes button just dismisses, and the No button is removed from the
     * layout with GONE.
     */
    public static void tipsDialog(Context context,String message,String yes){
        CloudLinkDialog dialog=new CloudLinkDialog(context);
        dialog.setStr_message(message, Gravity.CENTER);
        dialog.setYes(yes, null, dialog::dismiss);
        dialog.noVisibility(View.GONE);
        dialog.show();
    }
    // 取消呼叫
    public static void cancelRequestAddVideo(){
        // Cancels whichever full-screen call dialog was created last. The reference is not cleared
        // afterwards, and any exception from cancel is printed and swallowed so the caller never
        // sees it.
        try {
            if(fullScreenDialog!=null){
                fullScreenDialog.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void meetingTitleInfoDialog(Context context,int strength,boolean presenter,MeetingTitleInfoBean data,View.OnClickListener listener){
        // The previous popup is dismissed first, so only one title popup is on screen and the
        // static field always refers to the newest one.
        if (meetingTitlePopWindow!=null){
           meetingTitlePopWindow.dismiss();
        }
        meetingTitlePopWindow = new MeetingTitlePopWindow(context,strength,presenter,data,listener);
        meetingTitlePopWindow.showPopupWindow();
    }
    /**
     * Pushes a new strength into the latest popup; does nothing before the first
     * meetingTitleInfoDialog call.
     */
    public static void updateNetworkQuality(int strength){
        if(meetingTitlePopWindow==null){
            return;
        }
        meetingTitlePopWindow.setStreamImg(strength);
    }

    /**
     * True only when a popup has been created and is currently showing.
     */
    public static boolean isShow(){
        return meetingTitlePopWindow!=null && meetingTitlePopWindow.isShowing();
    }
}
