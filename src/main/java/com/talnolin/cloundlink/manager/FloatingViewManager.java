/*
 * Adds views to the WindowManager as overlay windows, one LayoutParams per view, and tracks them
 * so removeAllFloatingView can take all of them down at once. Each added view gets its own
 * DragListener, which moves the window while the finger drags. On release the listener calls
 * moveToEdge to snap the window to the nearer side and keep it on screen vertically. The listener
 * and moveToEdge share one LayoutParams object, and every move writes to it before calling
 * updateViewLayout.
 */
package com.talnolin.cloundlink.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.talnolin.cloundlink.listener.FloatingViewListener;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views in overlay windows that the user can drag. On release a view snaps to the nearer
 * side edge. If the overlay can't be shown (no permission), the listener is told the floating
 * view has finished.
 */
public class FloatingViewManager {
    private static final String TAG = "FloatingViewManager";

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    /**
     * Only views whose addView succeeded are kept, so removal runs only on views that were
     * actually added.
     */
    private final List<View> floatingViews = new ArrayList<>();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 悬浮窗配置
     */
    public static class Configs {
        /**
         * Initial position of the view's top-left corner, in pixels.
         */
        public int floatingViewX;
        public int floatingViewY;
        /**
         * How far the view may stick out past the side edges (negative: stays that far inside).
         */
        public int overMargin;
        /**
         * Whether the view moves to its edge right after being added.
         */
        public boolean animateInitialMove;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addFloatingView(View view, Configs configs) {
        // The window type depends on the API level: TYPE_APPLICATION_OVERLAY from Android O on,
        // TYPE_PHONE before it. FLAG_NOT_FOCUSABLE keeps key input with the window below.
        // FLAG_LAYOUT_NO_LIMITS lets the window reach past the screen edges, which a positive
        // overMargin needs.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets of the window's top-left corner, which is
        // what moveToEdge and DragListener compute.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = configs.floatingViewX;
        params.y = configs.floatingViewY;
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "addFloatingView failed: " + e.getMessage());
            // On failure the view is neither tracked nor given a touch listener.
            listener.onFinishFloatingView();
            return;
        }
        floatingViews.add(view);
        view.setOnTouchListener(new DragListener(params, configs.overMargin));
        if (configs.animateInitialMove) {
            moveToEdge(view, params, configs.overMargin);
        }
    }

    public void removeAllFloatingView() {
        // A failed removal is logged and the loop goes on, so one bad view does not keep the
        // others on screen. The list is cleared in any case.
        for (View view : floatingViews) {
            try {
                windowManager.removeView(view);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "removeView failed: " + e.getMessage());
            }
        }
        floatingViews.clear();
    }

    private void moveToEdge(View view, WindowManager.LayoutParams params, int overMargin) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Right after addView the view has not been laid out yet, so its size is measured here.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        int left = -overMargin;
        int right = metrics.widthPixels - width + overMargin;
        // On a screen 1080 wide with a view 200 wide and overMargin 20, left is -20 and right is
        // 900. At x 300 the view's centre is 400, which is left of 540, so x becomes -20.
        params.x = params.x + width / 2 < metrics.widthPixels / 2 ? left : right;
        // On a screen 1920 high with a view 200 high, y 1800 becomes 1720 and y -50 becomes 0, so
        // the whole view stays visible vertically.
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - height));
        windowManager.updateViewLayout(view, params);
    }

    /**
     * Moves the window with the finger; a touch that did not move is passed on as a click.
     */
    private class DragListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams params;
        private final int overMargin;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean moved;

        DragListener(WindowManager.LayoutParams params, int overMargin) {
            this.params = params;
            this.overMargin = overMargin;
            // The system's scaled touch slop is how far a finger may drift before a touch counts
            // as a drag.
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // The window position at touch-down is saved here. Moves add the finger's
                    // offset to it, so the window keeps its distance from the finger instead of
                    // jumping to it.
                    downX = params.x;
                    downY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // With a slop of 16, a drift of 10 by 10 (about 14.1) still counts as a tap.
                    // Once the slop is crossed, moved stays true for the rest of this touch.
                    if (!moved && Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    windowManager.updateViewLayout(v, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // A drag ends by snapping to an edge. A touch that never passed the slop
                        // becomes a click, so the view's click listener still fires.
                        moveToEdge(v, params, overMargin);
                    } else {
                        v.performClick();
                    }
                    return true;
                default:
                    // Other actions, cancel included, are not consumed and leave the window where
                    // it is.
                    return false;
            }
        }
    }
}
