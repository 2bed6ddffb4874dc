/*
 * Holds the image-loading setup, built once through Builder: the loader strategy, a debug flag,
 * and the disk-cache folder name and size. The getters substitute defaults, so an unset or empty
 * folder name reads as the default folder and a zero size as 100 MB. There are no setters, so
 * values are fixed after build.
 */
package com.priberix.image.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ImageLoaderConfig {
    private static final String DEFAULT_DIR = "imagecache"; //默认图片缓存文件夹名
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, which fits easily in an int.
     */
    private static final int MAX_SIZE = 100*1024*1024;

    private String                cacheFolderName;
    private int                cacheMaxSize; //最大缓存大小
    private ImageLoaderStrategy   imageLoaderStrategy; //图片加载策略
    private boolean               openDebug; //是否开启调试模式

    public String getCacheFolderName() {
        // An empty string falls back to the default folder, just as null does.
        return TextUtils.isEmpty(cacheFolderName) ? DEFAULT_DIR : cacheFolderName;
    }

    public int getCacheMaxSize() {
        // Only zero is replaced; a negative size given to the builder is returned unchanged.
        return cacheMaxSize == 0 ? MAX_SIZE : cacheMaxSize;
    }

    public ImageLoaderStrategy getImageLoaderStrategy() {
        return imageLoaderStrategy;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }

    private ImageLoaderConfig(Builder builder) {
        imageLoaderStrategy = builder.imageLoaderStrategy;
        openDebug = builder.openDebug;
        cacheMaxSize = builder.cacheMaxSize;
        cacheFolderName = builder.cacheFolderName;
    }


    public static final class Builder {
        private String                cacheFolderName;
        private int                cacheMaxSize;
        private ImageLoaderStrategy   imageLoaderStrategy;
        private boolean               openDebug;

        public Builder(@NonNull ImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
        }

        /**
         * Each build copies the builder's current values, so one builder can produce several
         * configs.
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }

        public Builder cacheFolderName(String cacheFolderName) {
            this.cacheFolderName = cacheFolderName;
            return this;
        }

        public Builder cacheMaxSize(int cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            return this;
        }

        public Builder openDebug(boolean openDebug) {
            this.openDebug = openDebug;
            return this;
        }
    }
}
