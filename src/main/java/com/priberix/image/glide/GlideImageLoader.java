/*
 * Implements the image-loading strategy with Glide. loadImage skips views whose activity is
 * finishing or destroyed. For ImageView targets it builds RequestOptions for placeholder, error
 * image, size and a circle or rounded-corner transformation with border, and applies the same
 * transformation to animated WebP. It then picks the source through getRequestBuilder and attaches
 * a listener that reports success or failure and sets GIF/WebP loop counts. Cache clearing, pause
 * and resume call Glide's singleton or the context's request manager directly.
 */
package com.priberix.image.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.priberix.image.base.ImageLoaderConfig;
import com.priberix.image.base.ImageLoaderOptions;
import com.priberix.image.base.ImageLoaderStrategy;
import com.priberix.image.base.Utils;
import com.priberix.image.glide.transform.BorderCircleTransformation;
import com.priberix.image.glide.transform.BorderCornerTransformation;

/**
 * 图片框架Glide加载策略
 */

public class GlideImageLoader implements ImageLoaderStrategy {
    public static final String TAG = "GlideImageLoader";

    /**
     * <h1>获取本地文件\网络地址\resource的RequestBuilder</h1>
     */
    @SuppressLint("CheckResult")
    private RequestBuilder<Drawable> getRequestBuilder(final ImageLoaderOptions imageLoaderOptions) {
        // Glide.with(View) ties the request to the lifecycle of the view's fragment or activity.
        RequestManager glide = Glide.with(imageLoaderOptions.getContainer());
        RequestBuilder<Drawable> drawableTypeRequest;
        // Source priority is resource id, then file, then URL. The URL branch is also taken when
        // all three are empty, which loads a null model.
        if (imageLoaderOptions.getResource() != 0) {
            drawableTypeRequest = glide.load(imageLoaderOptions.getResource());
        } else if (imageLoaderOptions.getFile() != null) {
            drawableTypeRequest = glide.load(imageLoaderOptions.getFile());
        } else {
            drawableTypeRequest = glide.load(imageLoaderOptions.getUrl());
        }
        if (!TextUtils.isEmpty(imageLoaderOptions.getLowUrl())) {
            // The thumbnail request is shown until the full image arrives.
            drawableTypeRequest.thumbnail(Glide.with(imageLoaderOptions.getContainer()).load(imageLoaderOptions.getLowUrl()));
        }
        return drawableTypeRequest;
    }

    /**
     * Nothing to set up here: Glide's cache sizes and network client come from
     * PriberixGlideModule.
     */
    @Override
    public void init(Context context, ImageLoaderConfig imageLoaderConfig) {
    }

    @Override
    public void clearDiskCache(final Context context) {
        // Glide's clearDiskCache must not run on the main thread. On the main thread the call
        // moves to a new thread; on any other thread it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context.getApplicationContext()).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context.getApplicationContext()).clearDiskCache();
        }
    }

    @Override
    public void clearMemory(Context context) {
        // Glide's clearMemory must run on the main thread; when called from any other thread, this
        // method does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadImage(@NonNull final ImageLoaderOptions imageLoaderOptions) {
        // Glide.with throws for a destroyed activity, so such requests are logged and dropped
        // instead.
        if (Utils.isActivityDestory(imageLoaderOptions.getContainer())) {
            Log.e(TAG, "You cannot start a load for a destroyed activity");
            return;
        }
        // Only ImageView containers are loaded; any other view type is ignored without a log.
        if (imageLoaderOptions.getContainer() instanceof ImageView) {
            ImageView view = (ImageView) imageLoaderOptions.getContainer();
            // An empty source is only logged. The request still runs with a null model, and Glide
            // handles it as a failed load.
            if (TextUtils.isEmpty(imageLoaderOptions.getUrl()) && imageLoaderOptions.getResource() == 0
                    && imageLoaderOptions.getFile() == null) {
                Log.e(TAG, "request url/resource/file empty");
                Utils.printStackTrace(TAG);
            }

            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            if (imageLoaderOptions.getHolderDrawable() != -1) {
                requestOptions.placeholder(imageLoaderOptions.getHolderDrawable());
            }
            if (imageLoaderOptions.getErrorDrawable() != -1) {
                requestOptions.error(imageLoaderOptions.getErrorDrawable());
            }
            // override needs both dimensions; for example, imageSize(200, 0) leaves sizing to the
            // view.
            if (imageLoaderOptions.getImageWidth() != 0 && imageLoaderOptions.getImageHeight() != 0) {
                requestOptions.override(imageLoaderOptions.getImageWidth(), imageLoaderOptions.getImageHeight());
            }
            //1.圆角、圆形、边框
            final BitmapTransformation bitmapTransformation;
            // A circle ignores radius and corner type and uses only border color and width.
            if (imageLoaderOptions.isCircle()) {
                bitmapTransformation = new BorderCircleTransformation(
                        Utils.checkBorderColor(imageLoaderOptions.getBorderColor()), imageLoaderOptions.getBorderWidth());
                requestOptions.transform(bitmapTransformation);
            } else {
                bitmapTransformation = new BorderCornerTransformation(imageLoaderOptions.getImageRadius(), imageLoaderOptions.getImageCornerType(),
                        Utils.checkBorderColor(imageLoaderOptions.getBorderColor()), imageLoaderOptions.getBorderWidth());
                // 保证加载圆角、边框生效
                if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    // 先缩放再圆角，最后边框
                    // 保证圆角生效
                    requestOptions.transform(new CenterCrop(), bitmapTransformation);
                } else {
                    // With other scale types, the bitmap is rounded at its loaded size and the
                    // view scales the result.
                    requestOptions.transform(bitmapTransformation);
                }
            }
            // 同理，保证圆角、边框对webp动图生效
            requestOptions.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation));
            // The source is chosen only after the options are ready, then the options are applied
            // to the chosen request.
            RequestBuilder<Drawable> glideRequest = getRequestBuilder(imageLoaderOptions);

            //加载图片
            glideRequest.apply(requestOptions);
            // Both callbacks return false, so Glide still sets the loaded or error drawable on the
            // view itself.
            glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (imageLoaderOptions.getImageLoaderListener() != null) {
                        imageLoaderOptions.getImageLoaderListener().onError();
                    }
                    // The exception may be null in a failure callback, so it is checked before
                    // logging.
                    if (e != null) {
                        e.printStackTrace();
                        Log.e(TAG, "url:" + imageLoaderOptions.getUrl() + " message:" + e.getMessage());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoaderOptions.getImageLoaderListener() != null) {
                        imageLoaderOptions.getImageLoaderListener().onSuccess();
                    }
                    // loopCount applies only to GIF and WebP drawables; for a still image the
                    // value has no effect.
                    if (imageLoaderOptions.getLoopCount() != -1) {
                        int loopCount = imageLoaderOptions.getLoopCount();
                        //GifDrawable
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(loopCount);
                        }
                        if (resource instanceof WebpDrawable) {
                            ((WebpDrawable) resource).setLoopCount(loopCount);
                        }
                    }
                    return false;
                }
            });
            // Glide requires into to be called on the main thread.
            glideRequest.into(view);
        }
    }

    @Override
    public void pause(Context context) {
        // Glide.with(Context) resolves an Activity to its own request manager and other contexts
        // to the application-wide one, so only that manager's requests pause.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }
}
