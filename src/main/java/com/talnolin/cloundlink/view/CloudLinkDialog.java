/*
 * A configurable confirm dialog with optional title, checkbox row and input box. Setters only
 * store texts, colors, flags and listeners in fields. onCreate inflates view_dialog and then runs
 * initView, initData and initEvent in that order: it finds the views, copies the stored values
 * onto them and wires the two buttons. Texts, colors and flags set after the dialog is created
 * therefore do not reach the views. The input box is either plain text capped at 16 characters or
 * a password field with a visibility toggle, and getEditTextMessage reads it back.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;

public class CloudLinkDialog extends Dialog {
	private TextView yes;//确定按钮
	private TextView no;//取消按钮
	private TextView message;//消息提示文本
	private TextView title;//标题
    private View line;//中间的横线
	private String str_message;
	private String text_hint;//输入框提示文字
	private String str_yes_btn;
	private String str_no_btn;
	private String str_title = null;
	private String str_checkBox = null;
	private ColorStateList yes_color;
	private ColorStateList no_color;
	/**
	 * Stays centered unless setStr_message gets a non-null gravity, and is applied only when a
	 * message is set.
	 */
	private Integer message_gravity = Gravity.CENTER;
	private boolean onlyYes = false;
    /**
     * Holds a View visibility constant. The default 0 equals View.VISIBLE, so the cancel button
     * shows unless told otherwise.
     */
    int noVisibility;
    private boolean isEdit = false;
    private boolean isTxt = false;
	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private LinearLayout ll_et,ll_check;
	private CheckBox checkBox;
	private EditText editText_message;
	/**
	 * Tracks the toggle state only. It starts false, so the first tap on the eye icon switches to
	 * showing the password.
	 */
	private boolean isDisplayPasswordFlag = false;
	private ImageView iv_user_expand;
	public CloudLinkDialog(Context context) {
		super(context, R.style.CloudDialog);
	}

	/**
	 * Stores the text only; initData sets it and makes the title view visible when it is non-null.
	 */
	public void showTitle(String title) {
		str_title = title;
	}


	/**
	 * 设置checkBox显示的文字
	 * @param checkBoxText 显示的文字
	 * @param checkedChangeListener 勾选状态变化监听
	 */
	public void setCheckBoxString(String checkBoxText, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
		str_checkBox = checkBoxText;
	}

	/**
	 * A null text or color keeps the previous value, but the listener is always replaced, so
	 * passing null makes the confirm button do nothing.
	 */
	public void setYes(String str_yes, ColorStateList yes_color,
					   onYesOnclickListener yesOnclickListener) {
		if (str_yes != null) {
			this.str_yes_btn = str_yes;
		}
		if (yes_color != null) {
			this.yes_color = yes_color;
		}

		this.yesOnclickListener = yesOnclickListener;
	}

	public void setNo(String str_no, ColorStateList no_color,
					  onNoOnclickListener noOnclickListener) {
		if (str_no != null) {
			this.str_no_btn = str_no;
		}
		if (no_color != null) {
			this.no_color = no_color;
		}
		this.noOnclickListener = noOnclickListener;
	}

	public void setStr_message(String message, Integer gravity) {
		this.str_message = message;
		if (gravity != null) {
			this.message_gravity = gravity;
		}

	}

	/**
	 * Read once in initView. A later setOnlyYes(true) still hides the button in initData, whatever
	 * value is given here.
	 */
	public void noVisibility(int noVisibility) {
		this.noVisibility = noVisibility;
	}

    /**
     * 设置输入框的值
     * @param isEdit 是否显示输入框
	 * @param text_hint 输入框提示文字
     */
	public void editText_message(boolean isEdit,String text_hint){
		this.isEdit = isEdit;
		this.text_hint = text_hint;
	}
    /**
     * 设置输入框的值
     * @param isEdit 是否显示输入框
     * @param text_hint 输入框提示文字
     * @param isTxt 是否为普通文本输入
     */
    public void editText_message(boolean isEdit,String text_hint,boolean isTxt){
        this.isEdit = isEdit;
        this.text_hint = text_hint;
        this.isTxt = isTxt;
    }


	public void setOnlyYes(boolean onlyYes) {
		this.onlyYes = onlyYes;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be looked up before initData writes to them and before initEvent attaches
		// listeners, so these three calls cannot be reordered.
		setContentView(R.layout.view_dialog);
		setCanceledOnTouchOutside(false);
		initView();
		initData();
		initEvent();
	}

	public void initView() {
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		// Applied at lookup, before initData, so the onlyYes check can still override it.
		no.setVisibility(noVisibility);
		message = (TextView) findViewById(R.id.message);
		title = (TextView) findViewById(R.id.title);
        line = (View) findViewById(R.id.line);
		ll_et = findViewById(R.id.ll_et);
		ll_check = findViewById(R.id.ll_check);
		checkBox = findViewById(R.id.checkbox);
		editText_message = findViewById(R.id.text_message);
		iv_user_expand = findViewById(R.id.iv_user_expand);

	}

	public void initData() {
		if (str_message != null) {
			message.setText(str_message);
			message.setGravity(message_gravity);
		}
		if (str_yes_btn != null) {
			yes.setText(str_yes_btn);

		}
		if (str_no_btn != null) {
			no.setText(str_no_btn);
		}
		// The plain text branch below runs later and replaces this color with the
		// dialog_button_yes color.
		if (yes_color != null) {
			yes.setTextColor(yes_color);
		}
		if (no_color != null) {
			no.setTextColor(no_color);
		}
		if (str_title != null) {
			title.setText(str_title);
			title.setVisibility(View.VISIBLE);
		}
        if (str_checkBox != null) {
            checkBox.setText(str_checkBox);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
            ll_check.setVisibility(View.VISIBLE);
        }

		if(isEdit){
			ll_et.setVisibility(View.VISIBLE);
			editText_message.setVisibility(View.VISIBLE);
			editText_message.setHint(text_hint);
			// Plain text mode: for example, typing a 17th character is rejected by the
			// 16-character LengthFilter.
			if(isTxt){
                editText_message.setInputType(InputType.TYPE_CLASS_TEXT);
                editText_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                yes.setTextColor(App.getContext().getResources().getColor(R.color.dialog_button_yes));
            }else{
				// 显示密码可见性切换按钮
				iv_user_expand.setVisibility(View.VISIBLE);
				// Password mode: each tap flips the mask. The flag is negated before the call, so
				// the first tap passes true, shows the ic_eye icon and reveals the text.
				iv_user_expand.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
						isDisplayPasswordFlag = !isDisplayPasswordFlag;
					}
				});
			}

		}

		// Hides both the cancel button and the divider, leaving only the confirm button.
		if (onlyYes) {
			no.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}



	}

	private void initEvent() {
		// The field is read at click time, so a listener set with setYes after creation is still
		// called. The handler does not dismiss the dialog itself.
		yes.setOnClickListener(v -> {
			if (yesOnclickListener != null) {
				yesOnclickListener.onYesClick();
			}
		});
		no.setOnClickListener(v -> {
			if (noOnclickListener != null) {
				noOnclickListener.onNoClick();
			}
		});
	}


	public interface onYesOnclickListener {
		public void onYesClick();
	}

	public interface onNoOnclickListener {
		public void onNoClick();
	}

	/**
	 * 获取输入的内容
	 * @return 输入框的文字，未启用输入框时为null
	 */
	public String getEditTextMessage(){
		// Needs the views found by initView, so call it only after the dialog has been created. It
		// returns null whenever the input box is disabled.
		if(isEdit){
			return editText_message.getText().toString();
		}
		return null;
	}

	/**
	 * 设置隐藏密码按钮的样式和显示或隐藏密码
	 */
	private void setIsDisplayPasswordImageView(boolean isDisplayPasswordFlag){
		// A true flag shows the plain characters with the ic_eye icon. A false flag masks them and
		// shows the ic_password_not_view icon.
		if(isDisplayPasswordFlag){//显示密码
			iv_user_expand.setImageResource(R.drawable.ic_eye);
			editText_message.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{//隐藏密码
			iv_user_expand.setImageResource(R.drawable.ic_password_not_view);
			editText_message.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
