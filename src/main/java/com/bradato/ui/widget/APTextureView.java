package com.bradato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface the scan engine draws the camera preview on.
 */
public class APTextureView extends TextureView {

    public APTextureView(Context context) {
        super(context);
    }

    public APTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
