package com.priberix.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.priberix.framework.views.NetImageView;

/**
 * Sizes an image view to a picture's aspect ratio before showing it (e.g. a shop logo of fixed
 * height and any width).
 */
public class GlideImageUtils {

    /** Fetches url (Glide) to learn its size, sets the view's width to match height px, then shows it. */
    public static void initImageSize(Context context, final String url, final NetImageView view, final int height) {
        if (StringUtil.isEmpty(url) || view == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource.getHeight() <= 0) {
                    return;
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    params.width = height * resource.getWidth() / resource.getHeight();
                    view.setLayoutParams(params);
                }
                view.setImageUrl(url);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
