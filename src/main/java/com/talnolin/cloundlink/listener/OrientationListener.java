/*
 * Reads the accelerometer and reports the device's rotation as a whole angle from 0 to 359, or -1
 * when the device lies too flat to tell. The constructor looks up the sensor; registerListener
 * then starts delivery and unregisterListener stops it. setOnOrientationListener must be called
 * before registering, because each sensor event calls the callback without a null check.
 */
package com.talnolin.cloundlink.listener;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * file_name: OrientationListener
 */
public class OrientationListener implements SensorEventListener {

    private static final String TAG = "OrientationListener";

    public static final int ORIENTATION_UNKNOWN = -1;
    private static final int DATA_X = 0;
    private static final int DATA_Y = 1;
    private static final int DATA_Z = 2;

    private SensorManager mSensorManager;
    private Sensor sensor;

    private WeakReference<Activity> mContext;
    private OnOrientationListener mOnOrientationListener;

    private void start() {
        // The constructor calls this at once, so the weak reference still holds the activity here.
        mSensorManager = (SensorManager) mContext.get().getSystemService(Context.SENSOR_SERVICE);
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void registerListener() {
        // Registration is skipped when the device has no accelerometer, so no events arrive in
        // that case.
        if (mSensorManager != null && sensor != null) {
            mSensorManager
                    .registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListener() {
        // mSensorManager is set in the constructor, so this can be called even when registration
        // was skipped.
        mSensorManager.unregisterListener(this);
    }

    public OrientationListener(Activity context) {
        this.mContext = new WeakReference<>(context);
        start();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        float[] values = sensorEvent.values;
        // Negating the readings turns the measured acceleration into the direction of gravity.
        float x = -values[DATA_X];
        float y = -values[DATA_Y];
        float z = -values[DATA_Z];

        Log.d(TAG, "onSensorChanged: X = " + x + "----Y = " + y + "----Z = " + z);

        int orientation = ORIENTATION_UNKNOWN;
        float magnitude = x * x + y * y;

        // Orientation is computed only when z² is at most 4(x² + y²), that is, when the screen is
        // tilted far enough from flat; otherwise -1 is reported.
        if ((4 * magnitude) >= z * z) {
            // 弧度转换成角度
            float deviceAngel = (float) Math.atan2(-y, x);
            // 角度多画一个象限
            int angle = 90 - Math.round(deviceAngel * 57.29577957855f);
            // Wraps the angle into the range 0 to 359; for example, -90 becomes 270.
            while (angle >= 360) {
                angle -= 360;
            }
            while (angle < 0) {
                angle += 360;
            }
            orientation = angle;
        }
        mOnOrientationListener.onOrientationChanged(orientation);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(int orientation);
    }
}
