/*
 * Static helpers that load a URL with Glide into a CustomTarget and report the result to an
 * OnImageStateListener instead of a view. The four-argument forms pass Integer.MIN_VALUE for both
 * sizes, which is Glide's value for keeping the original size, and forward to the full forms. Each
 * full form differs only in the resource type it asks Glide for: Bitmap, Drawable, File or
 * GifDrawable. All requests go through the application context, so they are bound to the
 * application's lifecycle rather than to an activity's.
 */
package com.priberix.image.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.priberix.image.base.OnImageStateListener;

import java.io.File;

public class ImageUtils {
    public static void loadBitmap(Context context, String imageUrl, OnImageStateListener<Bitmap> listener) {
        loadBitmap(context, imageUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, listener);
    }

    public static void loadGif(Context context, String imageUrl, OnImageStateListener<GifDrawable> listener) {
        loadGif(context, imageUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, listener);
    }

    public static void loadFile(Context context, String imageUrl, OnImageStateListener<File> listener) {
        loadFile(context, imageUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, listener);
    }

    public static void loadDrawable(Context context, String imageUrl, OnImageStateListener<Drawable> listener) {
        loadDrawable(context, imageUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, listener);
    }

    public static void loadBitmap(Context context, String imageUrl, int imageWidth, int imageHeight, OnImageStateListener<Bitmap> listener) {
        // The listener is only stored here and called later from Glide's callbacks, which run on
        // the main thread; a null listener fails only when a result or failure arrives.
        CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>(imageWidth, imageHeight) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A recycled bitmap is dropped without calling the listener, so in that case
                // neither onSuccess nor onError is reported.
                if (!resource.isRecycled()) {
                    listener.onSuccess(resource);
                }
            }

            // Clearing the request is reported as onError, so the listener cannot tell a cleared
            // load from a failed one.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                listener.onError();
            }
        };

        // The application context keeps the request from being tied to any activity, so it is not
        // cleared when an activity stops or is destroyed.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .into(imageTarget);
    }

    public static void loadDrawable(Context context, String imageUrl, int imageWidth, int imageHeight, OnImageStateListener<Drawable> listener) {
        // Same pattern as loadBitmap, except that every delivered drawable goes to onSuccess
        // without a recycle check.
        CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>(imageWidth, imageHeight) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                listener.onError();
            }
        };

        Glide.with(context.getApplicationContext())
                .asDrawable()
                .load(imageUrl)
                .into(imageTarget);
    }

    public static void loadFile(Context context, String imageUrl, int imageWidth, int imageHeight, OnImageStateListener<File> listener) {
        // Asks for the file Glide holds for the URL rather than a decoded image; success delivers
        // that File.
        CustomTarget<File> imageTarget = new CustomTarget<File>(imageWidth, imageHeight) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // As in the other loaders, a cleared request is reported as onError.
                listener.onError();
            }
        };

        Glide.with(context.getApplicationContext())
                .asFile()
                .load(imageUrl)
                .into(imageTarget);
    }

    public static void loadGif(Context context, String imageUrl, int imageWidth, int imageHeight, OnImageStateListener<GifDrawable> listener) {
        // asGif only accepts animated GIF data; a source of another type arrives through
        // onLoadFailed.
        CustomTarget<GifDrawable> imageTarget = new CustomTarget<GifDrawable>(imageWidth, imageHeight) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                listener.onError();
            }
        };

        Glide.with(context.getApplicationContext())
                .asGif()
                .load(imageUrl)
                .into(imageTarget);
    }
}
