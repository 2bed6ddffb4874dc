package com.priberix.image.base;

/**
 * Which corners of an image are rounded.
 */
public enum ImageCornerType {
    NONE,
    LEFTTOP,
    RIGHTTOP,
    RIGHTBOTTOM,
    LEFTBOTTOM,
    TOP2RADIUS,
    RIGHT2RADIUS,
    BOTTOM2RADIUS,
    LEFT2RADIUS,
    ALL
}
