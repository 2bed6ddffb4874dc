/*
 * display passes a URL to Glide, which loads it into the view using the given context; the
 * instance is created eagerly.
 */
package com.priberix.module.msgcenter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows network images of the message center in image views.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(Context context, String url, ImageView imageView) {
        // A null context, a null view, or a null or empty URL returns without touching the view,
        // so whatever it already shows stays.
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
