package com.wm.priberix.pages.photo.cameraview.controls;

/**
 * Whether the camera takes pictures or videos.
 */
public enum Mode {
    PICTURE, VIDEO
}
