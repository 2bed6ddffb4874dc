/*
 * An image view whose setters each pack their arguments into an ImageLoaderOptions and hand it to
 * the shared ImageLoaderManager, which loads into this view. The overloads form chains in which
 * each shorter form fills the missing arguments with 0 or null and calls a longer one, ending in
 * one full method per kind: plain, local resource or file, rounded corners, circle, and low
 * resolution. play and stop act on the current drawable only when it is an animated GIF or WebP;
 * on other drawables they do nothing.
 */
package com.priberix.image.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.priberix.image.base.ImageCornerType;
import com.priberix.image.base.ImageLoaderManager;
import com.priberix.image.base.ImageLoaderOptions;
import com.priberix.image.base.OnImageLoaderListener;
import com.priberix.image.base.Utils;

import java.io.File;

public class GAImageView extends AppCompatImageView {
    public static final String TAG = GAImageView.class.getSimpleName();

    public GAImageView(Context context) {
        this(context, null);
    }

    public GAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FIT_CENTER is the ImageView default, so unless another scale type is set the image is
        // stretched to fill the view. A fitCenter set from XML is also replaced, since the two
        // cases look the same here.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.FIT_XY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // An exception during drawing is printed and logged under TAG instead of being thrown
            // from the draw pass, so the frame is simply left without this view's content.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.printStackTrace(TAG);
        }
    }

    /**
     * Sets the loop count before starting so the new count applies to this run; a drawable of any
     * other type is left untouched.
     */
    public void play(int loopCount) {
        if (getDrawable() instanceof GifDrawable) {
            ((GifDrawable) getDrawable()).setLoopCount(loopCount);
            ((GifDrawable) getDrawable()).start();
        }

        if (getDrawable() instanceof WebpDrawable) {
            ((WebpDrawable) getDrawable()).setLoopCount(loopCount);
            ((WebpDrawable) getDrawable()).start();
        }
    }

    public void stop() {
        if (getDrawable() instanceof GifDrawable) {
            ((GifDrawable) getDrawable()).stop();
        }
        if (getDrawable() instanceof WebpDrawable) {
            ((WebpDrawable) getDrawable()).stop();
        }
    }

    /**
     * Size, placeholder and error drawable default to 0 and the listener to null through the chain
     * below.
     */
    public void setNormalImageUrl(String imageUrl) {
        setNormalImageUrl(imageUrl, 0, 0);
    }

    public void setNormalImageUrl(String imageUrl, int imageWidth, int imageHeight) {
        setNormalImageUrl(imageUrl, imageWidth, imageHeight, 0);
    }

    public void setNormalImageUrl(String imageUrl, int imageWidth, int imageHeight, @DrawableRes int holderDrawable) {
        setNormalImageUrl(imageUrl, imageWidth, imageHeight, holderDrawable, 0);
    }

    public void setNormalImageUrl(String imageUrl, int imageWidth, int imageHeight, @DrawableRes int holderDrawable, @DrawableRes int errorDrawable) {
        setNormalImageUrl(imageUrl, imageWidth, imageHeight, holderDrawable, errorDrawable, null);
    }

    public void setNormalImageUrl(String imageUrl, int imageWidth, int imageHeight, OnImageLoaderListener listener) {
        setNormalImageUrl(imageUrl, imageWidth, imageHeight, 0, 0, listener);
    }

    /**
     * The full plain-image form, at the end of the chain that each setNormalImageUrl overload
     * calls; no corner or circle options are set on the builder.
     */
    public void setNormalImageUrl(String imageUrl, int imageWidth, int imageHeight, @DrawableRes int holderDrawable, @DrawableRes int errorDrawable, OnImageLoaderListener listener) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(this, imageUrl)
                .imageSize(imageWidth, imageHeight)
                .holderDrawable(holderDrawable)
                .errorDrawable(errorDrawable)
                .setOnImageLoaderListener(listener).build();

        ImageLoaderManager.getInstance().loadImage(options);
    }

    /**
     * The resource id may name a drawable or a raw resource; radius defaults to 0.
     */
    public void setLocalImageUrl(@DrawableRes @RawRes int resId) {
        setLocalImageUrl(resId, 0);
    }

    /**
     * The radius is applied to all four corners; no size, placeholder or listener is set.
     */
    public void setLocalImageUrl(@DrawableRes @RawRes int resId, int radius) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(this, resId)
                .radius(radius, ImageCornerType.ALL)
                .build();
        ImageLoaderManager.getInstance().loadImage(options);
    }

    public void setLocalImageUrl(File file) {
        setLocalImageUrl(file, 0);
    }

    /**
     * Same as the resource form, but loads from a file, with the radius on all four corners.
     */
    public void setLocalImageUrl(File file, int radius) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(this, file)
                .radius(radius, ImageCornerType.ALL)
                .build();
        ImageLoaderManager.getInstance().loadImage(options);
    }

    /**
     * Size defaults to 0 by 0 and the corner type to ALL when not given.
     */
    public void setCornerImageUrl(String imageUrl, int radius) {
        setCornerImageUrl(imageUrl, 0, 0, radius);
    }

    public void setCornerImageUrl(String imageUrl, int imageWidth, int imageHeight, int radius) {
        setCornerImageUrl(imageUrl, imageWidth, imageHeight, radius, ImageCornerType.ALL);
    }

    public void setCornerImageUrl(String imageUrl, int radius, @DrawableRes int holderDrawable) {
        setCornerImageUrl(imageUrl, 0, 0, radius, holderDrawable);
    }

    public void setCornerImageUrl(String imageUrl, int imageWidth, int imageHeight, int radius, @DrawableRes int holderDrawable) {
        setCornerImageUrl(imageUrl, imageWidth, imageHeight, radius, ImageCornerType.ALL, holderDrawable);
    }

    public void setCornerImageUrl(String imageUrl, int imageWidth, int imageHeight, int radius, ImageCornerType type) {
        setCornerImageUrl(imageUrl, imageWidth, imageHeight, radius, type, 0);
    }

    public void setCornerImageUrl(String imageUrl, int imageWidth, int imageHeight, int radius, ImageCornerType type, @DrawableRes int holderDrawable) {
        setCornerImageUrl(imageUrl, imageWidth, imageHeight, radius, type, holderDrawable, null);
    }

    /**
     * The full rounded-corner form; type chooses which corners get the radius, and unlike the
     * plain form no error drawable can be set here.
     */
    public void setCornerImageUrl(String imageUrl, int imageWidth, int imageHeight, int radius, ImageCornerType type, @DrawableRes int holderDrawable, OnImageLoaderListener listener) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(this, imageUrl)
                .imageSize(imageWidth, imageHeight)
                .radius(radius, type)
                .holderDrawable(holderDrawable)
                .setOnImageLoaderListener(listener).build();

        ImageLoaderManager.getInstance().loadImage(options);
    }

    public void setCircleImageUrl(String imageUrl) {
        setCircleImageUrl(imageUrl, 0, 0);
    }

    /**
     * Passes a null border colour with width 0, so this path sets no border.
     */
    public void setCircleImageUrl(String imageUrl, int imageWidth, int imageHeight) {
        setCircleImageUrl(imageUrl, imageWidth, imageHeight, null, 0, 0, null);
    }

    public void setCircleImageUrl(String imageUrl, @DrawableRes int holderDrawable) {
        setCircleImageUrl(imageUrl, 0, 0, holderDrawable);
    }

    public void setCircleImageUrl(String imageUrl, int imageWidth, int imageHeight, @DrawableRes int holderDrawable) {
        setCircleImageUrl(imageUrl, imageWidth, imageHeight, null, 0, holderDrawable);
    }

    /**
     * The border colour is given as a string and handed to the builder as it is.
     */
    public void setCircleImageUrl(String imageUrl, String borderColor, int borderWidth) {
        setCircleImageUrl(imageUrl, 0, 0, borderColor, borderWidth, 0);
    }

    public void setCircleImageUrl(String imageUrl, String borderColor, int borderWidth, @DrawableRes int holderDrawable) {
        setCircleImageUrl(imageUrl, 0, 0, borderColor, borderWidth, holderDrawable);
    }

    public void setCircleImageUrl(String imageUrl, int imageWidth, int imageHeight, String borderColor, int borderWidth) {
        setCircleImageUrl(imageUrl, imageWidth, imageHeight, borderColor, borderWidth, 0);
    }

    public void setCircleImageUrl(String imageUrl, int imageWidth, int imageHeight, String borderColor, int borderWidth, @DrawableRes int holderDrawable) {
        setCircleImageUrl(imageUrl, imageWidth, imageHeight, borderColor, borderWidth, holderDrawable, null);
    }

    /**
     * The full circle form, at the end of the chain that each setCircleImageUrl overload calls;
     * isCircle is always set true here, with the border added only when the caller gives one.
     */
    public void setCircleImageUrl(String imageUrl, int imageWidth, int imageHeight, String borderColor, int borderWidth, @DrawableRes int holderDrawable, OnImageLoaderListener listener) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(this, imageUrl)
                .imageSize(imageWidth, imageHeight)
                .border(borderColor, borderWidth)
                .holderDrawable(holderDrawable)
                .isCircle(true)
                .setOnImageLoaderListener(listener).build();

        ImageLoaderManager.getInstance().loadImage(options);
    }

    /**
     * Passes prepared options straight to the manager, for callers who need builder settings no
     * overload exposes.
     */
    public void setImageUrl(ImageLoaderOptions options) {
        ImageLoaderManager.getInstance().loadImage(options);
    }

    /**
     * 加载低清图片
     */
    public void setLowResImageUrl(String lowResUrl, String thumbnailUrl, int imageWidth, int imageHeight) {
        // The builder receives both URLs, the low-resolution image and a thumbnail; only the size
        // is set besides them.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(this, lowResUrl, thumbnailUrl)
                .imageSize(imageWidth, imageHeight)
                .build();

        ImageLoaderManager.getInstance().loadImage(options);
    }
}
