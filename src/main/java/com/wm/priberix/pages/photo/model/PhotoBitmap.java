/*
 * Pairs a Bitmap with an integer index in two public fields, neither of them set here.
 */
package com.wm.priberix.pages.photo.model;

import android.graphics.Bitmap;

public class PhotoBitmap {
    public Bitmap bitmap;
    public int index;
}
