package com.wm.priberix.pages.photo.cameraview.gesture;

/**
 * What the camera view does for a mapped gesture.
 */
public enum GestureAction {
    NONE, AUTO_FOCUS, TAKE_PICTURE, ZOOM
}
