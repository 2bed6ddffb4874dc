package com.wm.priberix.pages.photo.cameraview.gesture;

/**
 * Touch gestures on the camera view that can be mapped to an action.
 */
public enum Gesture {
    TAP, LONG_TAP, PINCH
}
