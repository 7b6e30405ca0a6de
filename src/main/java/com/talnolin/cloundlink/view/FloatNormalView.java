/*
 * Floats a small draggable window over other apps through WindowManager, sized and placed near the
 * bottom-right corner of the screen. The constructor inflates float_normal_view into this
 * FrameLayout, builds one WindowManager.LayoutParams and adds the view as an overlay. That same lp
 * is then reused by the two refresh methods and by drag handling, each of which edits its fields
 * and calls updateViewLayout. Touches on ll_float_normal move the window, and two releases close
 * together fire the registered OnFloatClickListener. The refresh methods call init0 so that the
 * next drag starts from the newly set position.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.ScreenUtil;

public class FloatNormalView extends FrameLayout {

    /**
     * Static, so every instance shares it and each new construction reassigns it; it is set in the
     * constructor before initLayoutParams reads the display from it.
     */
    private static WindowManager windowManager;
    private WindowManager.LayoutParams lp;
    /**
     * Last raw screen touch position during a drag; init0 also resets it to the window's x and y.
     */
    private float x;
    private float y;
    /**
     * Offset of the finger from the window's top-left corner, kept so that lp.x = x - mTouchStartX
     * leaves the window under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Times of the two latest ACTION_UP events, compared to detect a click.
     */
    private long mCurTime;
    private long mLastTime;
    /**
     * footerbar实时高度
     */
    private int footerBarHeight;
    /**
     * 小窗口实时高度
     */
    private int s_floatViewHeight;
    /**
     * 小窗口实时宽度
     */
    private int s_floatViewWidth;
    private OnFloatClickListener mOnFloatListener;
    public interface OnFloatClickListener{
        void onClick();
    }

    public void setOnFloatClickListener(OnFloatClickListener listener){
        mOnFloatListener = listener;
    }
    private Context context = null;
    private FrameLayout view = null;
    private ImageView ivShowControlView = null;
    private FrameLayout fl_child;

    public FrameLayout getChiidView() {
        return fl_child;
    }
    /**
     * False until the first ACTION_DOWN, which measures the offset against lp instead of the last
     * touch.
     */
    private boolean initViewPlace = false;
    public FloatNormalView(Context context) {
        super(context);
        // Starting sizes passed through dp2ps; width 90 and height 160 give the portrait window,
        // and footerBarHeight keeps it above the footer bar.
        footerBarHeight = 58;
        s_floatViewHeight = 160;
        s_floatViewWidth = 90;
        this.context = context;
        // Inflation must come before the findViewById calls, and windowManager must be set before
        // initLayoutParams, which also adds the window.
        LayoutInflater.from(context).inflate(R.layout.float_normal_view, this);

        lp = new WindowManager.LayoutParams();
        view = findViewById(R.id.ll_float_normal);
        fl_child = findViewById(R.id.fl_child);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        initLayoutParams();
        initEvent();
    }


    /**
     * Builds the overlay parameters and adds this view to the window manager. Not-touch-modal plus
     * not-focusable lets touches outside the window reach whatever is behind it and keeps key
     * focus off it. On a phone with a 1080x1920 screen, the top-left lands at 1080 - dp2ps(90) and
     * 1920 - dp2ps(218), so the bottom edge sits footerBarHeight above the screen bottom.
     */
    private void initLayoutParams() {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O; older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else{
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        lp.flags = lp.FLAG_NOT_TOUCH_MODAL  |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams
                .FLAG_SHOW_WHEN_LOCKED;
        lp.gravity = Gravity.START|Gravity.TOP;
        if(isPad(context)){
            // pad offsets are raw pixels
            lp.x = screenWidth - 425;
            lp.y = screenHeight - 830;
        }else {
            lp.x = screenWidth - ScreenUtil.dp2ps(context, s_floatViewWidth);
            lp.y = screenHeight - ScreenUtil.dp2ps(context, s_floatViewHeight + footerBarHeight);
        }

        // Rotations 90 and 270 are landscape, so width and height swap to give a wide window.
        if (windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90
                || windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            if(isPad(context)){
                lp.width = ScreenUtil.dp2ps(context, 240);
                lp.height = ScreenUtil.dp2ps(context, 135);
            }else {
                lp.width = ScreenUtil.dp2ps(context, 160);
                lp.height = ScreenUtil.dp2ps(context, 90);
            }

        } else {
            if(isPad(context)){
                lp.width = ScreenUtil.dp2ps(context, 135);
                lp.height = ScreenUtil.dp2ps(context, 240);
            }else {
                lp.width =  ScreenUtil.dp2ps(context, 90);
                lp.height= ScreenUtil.dp2ps(context, 160);
            }
        }

        lp.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(this, lp);
    }

    /**
     * Resizes and repositions the window. When visible is true it gets the narrow 90x160 shape,
     * otherwise the wide 160x90 shape, and both are anchored to the right edge. With special, the
     * window is lifted by specialHeight in place of footerBarHeight, unlike refreshFloatPos, which
     * subtracts both.
     */
    public void postPoneRefreshFloatWindow(boolean visible, boolean special,int specialHeight) {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (visible) {
            if (special) {
                lp.width =  ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.height = ScreenUtil.dp2ps(context, s_floatViewHeight);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.y =screenHeight - ScreenUtil.dp2ps(context, s_floatViewHeight) - specialHeight;
            } else {
                lp.width = ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.height = ScreenUtil.dp2ps(context, s_floatViewHeight);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, s_floatViewHeight + footerBarHeight);

            }
        } else {
            if (special) {
                lp.width = ScreenUtil.dp2ps(context, 160);
                lp.height = ScreenUtil.dp2ps(context, 90);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, 160);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, 90) - specialHeight;
            } else {
                lp.width = ScreenUtil.dp2ps(context, 160);
                lp.height = ScreenUtil.dp2ps(context, 90);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, 160);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, 90 + footerBarHeight);
            }
        }

        // Resets drag state so the next ACTION_DOWN measures the finger against the new lp
        // position.
        init0(lp.x,lp.y);
        windowManager.updateViewLayout(this, lp);
    }

    /**
     * Uses the same shapes and right-edge anchoring as postPoneRefreshFloatWindow, but the special
     * case lifts the window by footerBarHeight plus specialHeight. Example: visible, special,
     * specialHeight 100 gives lp.y = screenHeight - dp2ps(218) - 100.
     */
    public void refreshFloatPos(boolean visible, boolean special,int specialHeight) {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (visible) {
            if (special) {
                lp.width = ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.height = ScreenUtil.dp2ps(context, s_floatViewHeight);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, s_floatViewHeight + footerBarHeight) - specialHeight;
            } else {
                lp.width = ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.height = ScreenUtil.dp2ps(context, s_floatViewHeight);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, s_floatViewWidth);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, s_floatViewHeight + footerBarHeight);

            }
        } else {
            if (special) {
                lp.width = ScreenUtil.dp2ps(context, 160);
                lp.height = ScreenUtil.dp2ps(context, 90);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, 160);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, 90 + footerBarHeight) - specialHeight;
            } else {
                lp.width = ScreenUtil.dp2ps(context, 160);
                lp.height = ScreenUtil.dp2ps(context, 90);
                lp.x = screenWidth - ScreenUtil.dp2ps(context, 160);
                lp.y = screenHeight - ScreenUtil.dp2ps(context, 90 + footerBarHeight);
            }
        }

        init0(lp.x,lp.y);
        windowManager.updateViewLayout(this, lp);
    }

    /**
     * The listener always returns true, so it consumes the whole gesture and the child layout does
     * not receive it.
     */
    private void initEvent() {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Both branches leave mTouchStartX equal to the finger's offset from lp.x.
                        // Example: with the window at 500, a finger down at 520 gives 20, and
                        // dragging to 600 puts the window at 580. A new press at 590 then adds 590
                        // - 600 = -10, giving 10, which is 590 - 580.
                        if (!initViewPlace) {
                            initViewPlace = true;
                            mTouchStartX += event.getRawX() - lp.x;
                            mTouchStartY += event.getRawY() - lp.y;
                        } else {
                            mTouchStartX += event.getRawX() - x;
                            mTouchStartY += event.getRawY() - y;
                        }
                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE :
                        x = event.getRawX();
                        y = event.getRawY();
                        updateViewPosition();
                        break ;
                    case MotionEvent.ACTION_UP :
                        // two releases within 300 ms count as a click
                        mLastTime = mCurTime ;
                        mCurTime = System.currentTimeMillis() ;
                        // mCurTime starts at 0, so the first release never counts as a click.
                        // Releases at 1000 and 1250 ms differ by 250, so onClick runs. Resetting
                        // both times to 0 stops a third quick release from firing again.
                        if(mCurTime - mLastTime < 300) {
                            mCurTime = 0 ;
                            mLastTime = 0 ;
                            mOnFloatListener.onClick();
                        }
                        break ;
                }
                return true;
            }
        });
    }

    /**
     * Moves the window so the finger keeps its offset from the window's top-left corner.
     */
    private void updateViewPosition() {
        lp.x = (int) (x - mTouchStartX);
        lp.y = (int) (y - mTouchStartY);
        windowManager.updateViewLayout(this, lp);
    }

    private void init0(float x,float y) {
        this.x = x;
        this.y = y;
        mTouchStartX = 0;
        mTouchStartY = 0;
    }

    /**
     * True when the screen-size bits of screenLayout are large or xlarge.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns the view itself, since it is the root of its own overlay window.
     */
    @Override
    public FrameLayout getRootView() {
        return this;
    }

}
