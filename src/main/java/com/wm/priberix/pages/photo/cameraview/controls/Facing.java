package com.wm.priberix.pages.photo.cameraview.controls;

/**
 * Which camera the view opens.
 */
public enum Facing {
    BACK, FRONT
}
