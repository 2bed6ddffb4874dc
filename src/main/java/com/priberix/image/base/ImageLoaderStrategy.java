package com.priberix.image.base;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * <h1>图片加载策略</h1>
 */

public interface ImageLoaderStrategy {
    /**
     * <h2>相关初始化操作，提供给各个Strategy初始化时使用</h2>
     */
    void init(Context context, ImageLoaderConfig imageLoaderConfig);

    /**
     * <h2>清除磁盘中的图片缓存</h2>
     */
    void clearDiskCache(Context context);

    /**
     * <h2>清除内存中的图片缓存</h2>
     */
    void clearMemory(Context context);

    /**
     * <h2>加载图片</h2>
     * @param imageLoaderOptions 配置项
     */
    void loadImage(@NonNull ImageLoaderOptions imageLoaderOptions);

    /**
     * <h2>暂停加载</h2>
     */
    void pause(Context context);

    /**
     * <h2>重新加载</h2>
     */
    void resume(Context context);
}
