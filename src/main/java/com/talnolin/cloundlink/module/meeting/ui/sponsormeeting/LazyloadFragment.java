/*
 * Base class for pager pages that postpone their work until the page is both created and marked
 * visible. onCreateView inflates and binds the layout once, keeps it through a weak reference, and
 * builds an orientation listener that turns sensor angles into requested screen orientations.
 * onViewCreated runs getData and initView only after a fresh inflation, then sets isInit. From
 * then on, each visibility change either calls lazyLoad and registers the orientation listener, or
 * unregisters it and calls stopLoad if a load had happened.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talnolin.cloundlink.listener.OrientationListener;
import com.ixtanex.common.utils.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class LazyloadFragment extends Fragment {

    private static final String TAG = "LazyloadFragment";
    protected boolean isInit = false;
    protected boolean isLoad = false;
    /**
     * Holds the last orientation requested, or -1 before any request, so the activity is asked
     * again only when the angle enters a different band.
     */
    private int data = -1;
    private WeakReference<View> viewReference;
    /** A newly inflated view waits for onViewCreated to be set up. */
    private boolean inflated;
    /**
     * Degrees trimmed from each side of every orientation band. Angles in these gaps change
     * nothing, which stops the screen flipping back and forth near a boundary.
     */
    public int blindSize = 25;

    //屏幕方向
    private OrientationListener listener;

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected abstract void getData();

    protected abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the earlier view while it is still referenced, so binding and listener setup
        // happen once per inflation.
        if (viewReference == null || viewReference.get() == null) {
            View contentView = inflater.inflate(setContentView(), container, false);
            ButterKnife.bind(this, contentView);
            listener = new OrientationListener(getActivity());
            listener.setOnOrientationListener(orientation -> {
                // With blindSize 25, the bands are 70–110 for reverse landscape, 160–200 for
                // portrait, 250–290 for landscape, and 0–20 or 340–360 for portrait. For example,
                // 100 requests reverse landscape, while 120 falls in a gap and keeps the current
                // request.
                if (orientation > (45 + blindSize) && orientation < (135 - blindSize)) {
                    if (data != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        data = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                } else if (orientation >= (135 + blindSize) && orientation <= (225 - blindSize)) {
                    if (data != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        data = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                } else if (orientation > (225 + blindSize) && orientation < (315 - blindSize)) {
                    if (data != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        data = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                } else if ((orientation >= 0 && orientation <= (45 - blindSize)) || (orientation >= (315 + blindSize) && orientation <= 360)) {
                    if (data != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        data = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                }
            });
            inflated = true;
            viewReference = new WeakReference<>(contentView);
        }
        return viewReference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up once the fragment holds its view, since subclasses look views up through it.
        if (inflated) {
            // Clearing the flag means a reused view does not get getData and initView again.
            inflated = false;
            getData();
            initView();
        }
        // isInit must be set before isCanLoadData, which otherwise returns at once. Visibility
        // hints that arrive before the view exists take effect only from here.
        isInit = true;
        isCanLoadData();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();

    }

    private void isCanLoadData() {
        // This guard also protects the listener calls below, since the listener is created in
        // onCreateView before isInit can become true.
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            lazyLoad();
            Log.d(TAG, "onPause: 注册监听");
            listener.registerListener();
            isLoad = true;
        } else {
            Log.d(TAG, "onPause: 反注册监听");
            listener.unregisterListener();
            // stopLoad follows only a real load, so hiding a page that was never shown does
            // nothing.
            if (isLoad) {
                stopLoad();
            }
        }
    }

    protected void stopLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener.unregisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next view creation go through lazyLoad again.
        isInit = false;
        isLoad = false;
    }

    protected void showToast(String msg) {
        // Null or empty messages are not shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.toast(msg);
        }
    }

}
