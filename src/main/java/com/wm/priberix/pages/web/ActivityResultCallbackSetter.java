/*
 * Declares a single method through which an implementer receives a
 * DMWebBridge.ActivityResultCallback to hold.
 */
package com.wm.priberix.pages.web;

import com.wm.priberix.business.js.DMWebBridge;

public interface ActivityResultCallbackSetter {
    void setOnActivityResultCallback(DMWebBridge.ActivityResultCallback callback);
}
