package com.wm.priberix.pages.photo.cameraview.controls;

/**
 * Whether a video records sound.
 */
public enum Audio {
    OFF, ON
}
