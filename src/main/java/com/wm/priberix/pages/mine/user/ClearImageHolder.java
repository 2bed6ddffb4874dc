/*
 * Holds a bitmap, a text, a hint and an ImageClearView reference together as four public fields.
 */
package com.wm.priberix.pages.mine.user;

import android.graphics.Bitmap;

import com.wm.priberix.views.common.ImageClearView;

public class ClearImageHolder {

    public Bitmap icon;
    public String text;
    public String hint;
    public ImageClearView clearImageView;
}
