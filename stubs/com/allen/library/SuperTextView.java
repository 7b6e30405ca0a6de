// Stand-in for SuperTextView 2.x (com.allen.library), which no registry serves.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row built in code: left column (top / main / bottom texts), a centred text, and on
 * the right a text, an icon and (created on first use of the switch calls) a Switch; plus an
 * optional bottom divider. From XML it reads the texts sLeftTextString, sLeftTopTextString,
 * sLeftBottomTextString, sCenterTextString and sRightTextString, the icon sRightIconRes, and
 * sRightViewType="switchBtn" for a switch row (by attribute name, so it needs no R of its own; the app declares the attrs,
 * all as strings).
 */
public class SuperTextView extends RelativeLayout {
    private final TextView leftTopTv;
    private final TextView leftTv;
    private final TextView leftBottomTv;
    private final TextView centerTv;
    private final TextView rightTv;
    private final ImageView rightIv;
    private final LinearLayout rightBox;
    private final View bottomLine;
    private Switch switchView;
    private OnSwitchCheckedChangeListener switchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));

        rightBox = new LinearLayout(context);
        rightBox.setId(View.generateViewId());
        rightBox.setGravity(Gravity.CENTER_VERTICAL);
        rightTv = text(14, 0xFF999999);
        rightIv = new ImageView(context);
        rightIv.setVisibility(GONE);
        rightBox.addView(rightTv);
        rightBox.addView(rightIv, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_END);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightBox, rightLp);

        LinearLayout leftBox = new LinearLayout(context);
        leftBox.setOrientation(LinearLayout.VERTICAL);
        leftTopTv = text(13, 0xFF999999);
        leftTv = text(15, 0xFF373737);
        leftBottomTv = text(13, 0xFF999999);
        leftBox.addView(leftTopTv);
        leftBox.addView(leftTv);
        leftBox.addView(leftBottomTv);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_START);
        leftLp.addRule(START_OF, rightBox.getId());
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftBox, leftLp);

        centerTv = text(15, 0xFF373737);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(centerTv, centerLp);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFE5E5E5);
        bottomLine.setVisibility(GONE);
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineLp);

        // Only these five texts, the icon and the switch type are read, and only when written on
        // the tag itself, because this reads the raw AttributeSet rather than styled attributes; a
        // value that comes from a style or theme is ignored here, as is every other SuperTextView
        // attribute, such as text colours and sizes, which keep the fixed values set above.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            TextView target = textForAttribute(name);
            if (target != null) {
                int res = attrs.getAttributeResourceValue(i, 0);
                show(target, res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
            } else if ("sRightViewType".equals(name) && "switchBtn".equals(attrs.getAttributeValue(i))) {
                getSwitch();
            } else if ("sRightIconRes".equals(name)) {
                setRightIcon(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    private TextView textForAttribute(String name) {
        switch (name) {
            case "sLeftTextString": return leftTv;
            case "sLeftTopTextString": return leftTopTv;
            case "sLeftBottomTextString": return leftBottomTv;
            case "sCenterTextString": return centerTv;
            case "sRightTextString": return rightTv;
            default: return null;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView text(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setMaxLines(1);
        tv.setVisibility(GONE);
        return tv;
    }

    /** Texts take no room while empty. */
    private static void show(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftString(CharSequence text) {
        show(leftTv, text);
    }

    public String getLeftString() {
        return leftTv.getText().toString();
    }

    public void setLeftTopString(CharSequence text) {
        show(leftTopTv, text);
    }

    public void setLeftBottomString(String text) {
        show(leftBottomTv, text);
    }

    public String getLeftBottomString() {
        return leftBottomTv.getText().toString();
    }

    public TextView getLeftBottomTextView() {
        return leftBottomTv;
    }

    public void setCenterString(CharSequence text) {
        show(centerTv, text);
    }

    public TextView getCenterTextView() {
        return centerTv;
    }

    public void setCenterTextColor(int color) {
        centerTv.setTextColor(color);
    }

    public void setRightString(CharSequence text) {
        show(rightTv, text);
    }

    public String getRightString() {
        return rightTv.getText().toString();
    }

    public TextView getRightTextView() {
        return rightTv;
    }

    public void setRightTvDrawableRight(Drawable drawable) {
        rightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightIcon(int resId) {
        rightIv.setImageResource(resId);
        rightIv.setVisibility(VISIBLE);
    }

    /** 2 (bottom) and 3 (top and bottom) show the bottom line; this stand-in draws no top line. */
    public void setDividerLineType(int type) {
        bottomLine.setVisibility(type == 2 || type == 3 ? VISIBLE : GONE);
    }

    public void setBottomDividerLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    /** The row's Switch, added at the right end the first time any switch call is made. */
    public Switch getSwitch() {
        if (switchView == null) {
            switchView = new Switch(getContext());
            switchView.setOnCheckedChangeListener((button, checked) -> {
                if (switchListener != null) {
                    switchListener.onCheckedChanged(button, checked);
                }
            });
            rightBox.addView(switchView);
        }
        return switchView;
    }

    public boolean getSwitchIsChecked() {
        return getSwitch().isChecked();
    }

    public void setSwitchIsChecked(boolean checked) {
        getSwitch().setChecked(checked);
    }

    public void setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        getSwitch();
        switchListener = listener;
    }

    public void setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
    }

    public void setRightTvClickListener(OnRightTvClickListener listener) {
        rightTv.setOnClickListener(v -> listener.onClickListener());
    }

    public void setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        rightIv.setOnClickListener(v -> listener.onClick(rightIv));
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }

    public interface OnRightImageViewClickListener {
        void onClick(ImageView imageView);
    }
}
