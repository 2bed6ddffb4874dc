/*
 * Asks the package manager whether the device declares camera hardware, either any camera or one
 * facing a given way.
 */
package com.wm.priberix.pages.photo.cameraview;

import android.content.Context;
import android.content.pm.PackageManager;

import com.wm.priberix.pages.photo.cameraview.controls.Facing;

/**
 * Whether the device has a camera, from the features the system declares.
 */
public class CameraSupport {

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasCamera(Context context, Facing facing) {
        // FRONT checks for a front camera. Any other facing checks FEATURE_CAMERA, which is the
        // back-facing camera.
        String feature = facing == Facing.FRONT ? PackageManager.FEATURE_CAMERA_FRONT : PackageManager.FEATURE_CAMERA;
        return context.getPackageManager().hasSystemFeature(feature);
    }
}
