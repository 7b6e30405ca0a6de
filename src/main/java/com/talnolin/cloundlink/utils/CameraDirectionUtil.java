/*
 * Sets the camera's display orientation so the preview stays upright for the current screen
 * rotation. The front camera is mirrored, so its angle is inverted. For example, a front sensor at
 * 270 with the screen rotated 90 gives (270+90)%360=0, then (360-0)%360=0. A back sensor at 90
 * with no screen rotation gives 90.
 */
package com.talnolin.cloundlink.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Description: 切换摄像头的时候调节旋转角度以保持图像角度是正常的角度
 */
public class CameraDirectionUtil{
    public static void setCameraDisplayOrientation(Activity activity,
                                                   int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo camInfo =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, camInfo);

        //Step1. Get the rotation of device
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        //Step2. Calculate the result orientation of rotated surface
        int result;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            // Inverting the sum cancels the mirroring of the front camera; e.g. 90 becomes 270.
            result = (360 - result) % 360;
        } else {
            // Adding 360 keeps the result non-negative: orientation 90 and degrees 270 give
            // (90-270+360)%360=180.
            result = (camInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
