/*
 * Process-wide entry point that forwards cache clearing, loading, pausing and resuming to the
 * strategy taken from the config. The single instance is created through a holder class on the
 * first getInstance call. init must run first, because every forwarding method passes through
 * isInitialized, which throws IllegalStateException until init has run.
 */
package com.priberix.image.base;

import android.content.Context;

import androidx.annotation.NonNull;

public class ImageLoaderManager {
    private volatile static boolean sInitialized;

    private ImageLoaderConfig     imageLoaderConfig;
    private ImageLoaderStrategy   imageLoaderStrategy;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return ImageLoaderManagerHolder.instance;
    }

    private static class ImageLoaderManagerHolder {
        private static ImageLoaderManager instance = new ImageLoaderManager();
    }

    /**
     * Never returns false: it either throws or returns true, so each guarded call either proceeds
     * or throws.
     */
    private boolean isInitialized() {
        if (!sInitialized) {
            throw new IllegalStateException("ImageLoaderManager should call init method initialize");
        }
        return sInitialized;
    }

    /**
     * <h2>清除磁盘中的缓存</h2>
     */
    public void clearDiskCache(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.clearDiskCache(context);
        }
    }

    /**
     * <h2>清除内存中的缓存</h2>
     */
    public void clearMemory(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.clearMemory(context);
        }
    }


    /**
     * Returns null until init has run and does no initialization check, so callers such as
     * Utils.printStackTrace need init to have happened first.
     */
    public ImageLoaderConfig getImageLoaderConfig() {
        return imageLoaderConfig;
    }

    /**
     * <h2>对该框架进行初始化</h2>
     */
    public void init(Context context, @NonNull ImageLoaderConfig imageLoaderConfig) {
        // The strategy is checked before the initialized flag, so even a repeated init with a
        // config that lacks a strategy throws.
        if (imageLoaderConfig.getImageLoaderStrategy() == null) {
            throw new IllegalStateException("ImageLoader is empty");
        }
        // Only the first call takes effect. Later configs are ignored without error, and the first
        // strategy and config stay in place.
        if (!sInitialized) {
            sInitialized = true;
            this.imageLoaderStrategy = imageLoaderConfig.getImageLoaderStrategy();
            imageLoaderStrategy.init(context, imageLoaderConfig);
            this.imageLoaderConfig = imageLoaderConfig;
        }
    }

    /**
     * <h2>加载图片</h2>
     */
    public void loadImage(@NonNull ImageLoaderOptions imageLoaderOptions) {
        if (isInitialized()) {
            imageLoaderStrategy.loadImage(imageLoaderOptions);
        }
    }

    /**
     * <h2>停止加载图片</h2>
     */
    public void pause(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.pause(context);
        }
    }

    /**
     * <h2>恢复加载图片</h2>
     */
    public void resume(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.resume(context);
        }
    }
}
