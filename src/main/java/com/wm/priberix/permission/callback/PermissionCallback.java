/*
 * Callback receiving a permission request's code, the requested permissions and their grant
 * results.
 */
package com.wm.priberix.permission.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PermissionCallback {

    public abstract void onPermissionResult(int requestCode, @Nullable String[] permissions, @NonNull int[] grantResults);

}
