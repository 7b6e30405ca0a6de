/*
 * A two-button confirm dialog with an optional title and checkbox row. Setters store texts and
 * listeners in fields. onCreate inflates endconf_dialog, then initView, initData and initEvent
 * find the views, apply the values and wire the clicks. The checkbox caption goes to a separate
 * TextView, and the row is hidden explicitly when no caption was set.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolin.cloundlink.R;

public class EndConfDialog extends Dialog {
	private TextView yes;
	private TextView no;
	private TextView title;
	private String str_yes_btn;
	private String str_no_btn;
	private String str_title = null;
	private String str_checkBox = null;

	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private LinearLayout ll_check;
	private CheckBox checkBox;
	private TextView tv_cbdes;
	private View line;

	public EndConfDialog(Context context) {
		super(context, R.style.CloudDialog);
	}

	/**
	 * Java picks this overload for String arguments over Dialog's setTitle(CharSequence). The text
	 * is only stored and goes to the layout's title view in initData, not to the window title.
	 */
	public void setTitle(String title) {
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
	 * A null text keeps the layout's own button text. The listener is always replaced, and null
	 * leaves the button without an action.
	 */
	public void setYes(String str_yes, onYesOnclickListener yesOnclickListener) {
		if (str_yes != null) {
			this.str_yes_btn = str_yes;
		}

		this.yesOnclickListener = yesOnclickListener;
	}

	public void setNo(String str_no, onNoOnclickListener noOnclickListener) {
		if (str_no != null) {
			this.str_no_btn = str_no;
		}

		this.noOnclickListener = noOnclickListener;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.endconf_dialog);
		setCanceledOnTouchOutside(false);
		// The views must exist before initData and initEvent use them, so this order is required.
		initView();
		initData();
		initEvent();
	}

	public void initView() {
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		title = (TextView) findViewById(R.id.title);
		line = (View) findViewById(R.id.line);
		ll_check = findViewById(R.id.ll_check);
		checkBox = findViewById(R.id.checkbox);
		tv_cbdes = findViewById(R.id.tv_cbdes);

	}

	public void initData() {

		// The title view becomes visible only when a title was stored.
		if (str_title != null) {
			title.setText(str_title);
			title.setVisibility(View.VISIBLE);
		}
		if (str_yes_btn != null) {
			yes.setText(str_yes_btn);
		}
		if (str_no_btn != null) {
			no.setText(str_no_btn);
		}
        // The caption is shown in tv_cbdes, not on the CheckBox. The listener is attached only
        // when a caption exists.
        if (str_checkBox != null) {
            ll_check.setVisibility(View.VISIBLE);
            tv_cbdes.setText(str_checkBox);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            // Hidden explicitly, so the row stays gone without a caption whatever the layout's
            // default is.
            ll_check.setVisibility(View.GONE);
        }

	}

	private void initEvent() {
		// The listener field is read when the click happens. Nothing here dismisses the dialog, so
		// the listener decides whether it closes.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				}

			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}

			}
		});
	}

	public interface onYesOnclickListener {
		public void onYesClick();
	}

	public interface onNoOnclickListener {
		public void onNoClick();
	}

}
