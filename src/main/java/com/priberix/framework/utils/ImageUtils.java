/*
 * Builds a Fresco image request for a network URL and sets it as the controller of a
 * SimpleDraweeView, through one shared instance. Each public overload passes into the private
 * loadImage, giving null for the low-resolution URL or the postprocessor it leaves out. Resizing
 * is applied only when both sizes are positive. The caller's listener is wrapped so that it
 * receives only the final image size or the cause of failure.
 */
package com.priberix.framework.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads network images into Fresco views, resized to the view's size, with an optional
 * postprocessor, a low-resolution first image and a listener.
 */
public class ImageUtils {

    /** Told when the image is shown or failed. */
    public interface OnControlListener {
        /**
         * Both sizes arrive as 0 when Fresco reports no image info.
         */
        void onFinalImageSet(int width, int height);

        void onFailure(Throwable throwable);
    }

    /**
     * Created eagerly. The class has no other fields, so sharing one instance carries no data from
     * one load to the next.
     */
    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public void loadImage(SimpleDraweeView view, String url, int width, int height, OnControlListener listener) {
        loadImage(view, url, null, width, height, null, listener);
    }

    public void loadImage(SimpleDraweeView view, String url, int width, int height, BasePostprocessor postprocessor,
                          OnControlListener listener) {
        loadImage(view, url, null, width, height, postprocessor, listener);
    }

    public void loadImage(SimpleDraweeView view, String highUrl, String lowUrl, int width, int height,
                          OnControlListener listener) {
        loadImage(view, highUrl, lowUrl, width, height, null, listener);
    }

    private void loadImage(SimpleDraweeView view, String url, String lowUrl, int width, int height,
                           BasePostprocessor postprocessor, final OnControlListener listener) {
        // An empty or blank URL leaves the view as it is, including any image it already shows,
        // and the listener is never called.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // For example, width 200 with height 0 skips resizing, so the image is decoded at full
        // size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor);
        }
        // Without a low URL the low-resolution request is null, so only the main image loads.
        ImageRequest lowRequest = StringUtil.isEmpty(lowUrl) ? null : ImageRequest.fromUri(lowUrl);
        // Passing the view's current controller as the old one lets Fresco reuse it instead of
        // building a new one on each call. Animated images start playing on their own.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setLowResImageRequest(lowRequest)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(listener == null ? null : new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        listener.onFinalImageSet(imageInfo == null ? 0 : imageInfo.getWidth(),
                                imageInfo == null ? 0 : imageInfo.getHeight());
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        listener.onFailure(throwable);
                    }
                })
                .build();
        view.setController(controller);
    }
}
