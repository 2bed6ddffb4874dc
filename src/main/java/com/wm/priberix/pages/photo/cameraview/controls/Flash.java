package com.wm.priberix.pages.photo.cameraview.controls;

/**
 * Flash mode used when a picture is taken.
 */
public enum Flash {
    OFF, ON, AUTO, TORCH
}
