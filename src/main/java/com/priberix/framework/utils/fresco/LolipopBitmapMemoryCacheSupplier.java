/*
 * Sizes Fresco's decoded-bitmap memory cache from the per-app memory class reported by
 * ActivityManager.
 */
package com.priberix.framework.utils.fresco;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco's decoded-bitmap cache size for Lollipop and later: a quarter of the app's memory class,
 * at most 256 images.
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MB = 1024 * 1024;

    private final ActivityManager activityManager;

    public LolipopBitmapMemoryCacheSupplier(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public MemoryCacheParams get() {
        // Uses 64 MB when no ActivityManager was returned.
        int memoryClassMb = activityManager == null ? 64 : activityManager.getMemoryClass();
        // A 128 MB class gives 128 * 1048576 / 4 = 33554432 bytes, used both as the cache total
        // and as the eviction-queue limit, with a quarter of that (8 MB) as the largest single
        // entry.
        int maxCacheSize = memoryClassMb * MB / 4;
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize, MAX_CACHE_ENTRIES,
                maxCacheSize / 4);
    }
}
