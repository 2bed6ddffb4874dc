/*
 * Callback whose onResult does nothing here, so the result is dropped unless overridden.
 */
package com.wm.priberix.business.event;

public class ShareCallback {
    public void onResult(boolean success){

    }
}
