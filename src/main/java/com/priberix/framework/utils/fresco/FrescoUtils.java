/*
 * Sets up Fresco at startup and wraps its pipeline to fetch decoded bitmaps for code that needs a
 * Bitmap rather than a view. initFresco must run before any load, since loads use the global
 * pipeline, and it also records the screen width used for large images. Each load builds a request
 * with optional resize bounds, subscribes with UI-thread delivery, and hands a copy of the bitmap
 * to a Handler or a callback, because the pipeline's bitmap is only valid during the subscriber
 * callback. Data sources still pending when the load returns are kept in a 30-entry LRU cache that
 * closes them when they are evicted.
 */
package com.priberix.framework.utils.fresco;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FrescoUtils {

    /**
     * 最大的 Bitmap 尺寸
     */
    public static final float MAX_BITMAP_SIZE = 2048 * 5;
    /**
     * Holds at most 30 data sources keyed by URL. A newer request for the same URL replaces the
     * older entry, and entryRemoved closes only sources dropped as evictions, not replaced ones.
     */
    private FrescoDataSourceCache dataSourceCache = new FrescoDataSourceCache(30);

    /**
     * There is one worker thread, so background tasks run one at a time in submission order.
     */
    private ExecutorService executeBackgroundTask = Executors.newSingleThreadExecutor();


    /**
     * Screen width in pixels, set by initFresco. It stays 0 until then, and a 0 here means
     * loadLargeImageBitmap requests no resize.
     */
    private int maxWidth;


    private FrescoUtils() {

    }

    public static FrescoUtils getInstance() {
        return FrescoUtilHolder.instance;
    }


    private static class FrescoUtilHolder {
        private static FrescoUtils instance = new FrescoUtils();
    }


    public interface FrescoBitmapCallback<T> {

        void onSuccess(T result);

        void onFailure();
    }


    /**
     * 根据宽高获取缩略图大小
     *
     * @param largeImage 是否是大图
     */
    private ResizeOptions getResizeOptions(int width, int height, boolean largeImage) {
        ResizeOptions resizeOptions = null;
        // A zero width or height gives no resize options, so the pipeline decodes at full size.
        // The third argument caps the bitmap size at 2048, or at 10240 for large images.
        if (width != 0 && height != 0) {
            resizeOptions = new ResizeOptions(width, height, largeImage ? MAX_BITMAP_SIZE : 2048);
        }
        return resizeOptions;
    }



    /**
     * 其他线程的操作
     */
    private <T> Future<T> handlerBackgroundTask(Callable<T> task) {
        return executeBackgroundTask.submit(task);
    }

    /**
     * UI 线程进行回调,必须回调到 UI 线程才可以执行界面刷新
     */
    private <T> void postResult(final T result, final FrescoBitmapCallback<T> callback) {
        // A Handler on the main looper moves onSuccess onto the UI thread even when it is called
        // from the worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }


    /**
     * drawable 资源转化为 Uri
     *
     * @param pkgName 资源包名
     * @param resId   需要转化的资源 id
     * @return uri
     */
    public static String resToUrl(String pkgName, @DrawableRes int resId) {
        return "res://" + pkgName + "/" + resId;
    }


    /**
     * 清除所有缓存的 DataSource
     */
    public void clearDataSource() {
        // evictAll reports each entry as evicted, so entryRemoved closes every cached data source.
        dataSourceCache.evictAll();
    }



    /**
     * 获取 fresco 缓存的 bitmap
     */
    public void getFrescoCacheBitmap(final Handler handler, final String imageUriAsString, int resizeWidth, int resizeHeight) {
        ResizeOptions resizeOptions = getResizeOptions(resizeWidth, resizeHeight, false);
        // Setting FULL_FETCH as the lowest permitted level lets the pipeline go to disk or
        // network, not only to the memory cache.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUriAsString)).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        if (null != resizeOptions) {
            builder.setResizeOptions(resizeOptions);
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null);
        try {
            // Subscriber callbacks are delivered on the UI thread, so the handler receives its
            // messages there.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap freshBitmap) {
                    // The handler gets what=0 with no obj when decoding fails or yields no usable
                    // bitmap; otherwise obj holds a copy of the bitmap.
                    if (freshBitmap == null || freshBitmap.isRecycled()) {
                        handler.sendEmptyMessage(0);
                    } else {
                        Message msg = Message.obtain();
                        msg.obj = freshBitmap.copy(freshBitmap.getConfig(), freshBitmap.isMutable());
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // Once the source is closed, the finally block skips it.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                    handler.sendEmptyMessage(0);

                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception exc) {
            // If subscribing throws, the error is only logged and no message is sent for it.
            exc.printStackTrace();
        } finally {
            // A finished source has already delivered its result and is closed now. A pending one
            // is parked in the cache under its URL so it can complete, and it is closed later on
            // eviction or by clearDataSource.
            if (null != dataSource && !dataSource.isClosed()) {
                if (dataSource.isFinished()) {
                    dataSource.close();
                } else {
                    dataSourceCache.put(imageUriAsString, dataSource);
                }
            }
        }
    }


    /**
     * 初始化Fresco和图片缓存
     */
    public void initFresco(Context context) {
        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        // Registered on the no-op registry given to the config below, which never calls it;
        // memory caches are cleared by the component callbacks registered after initialization.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                // Caches are cleared only for the three trim types named below, which are matched
                // by comparing their suggested ratios.
                double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                //当内存不足时，清理内存策略
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }

            }
        });


        // Downsampling with resize applies the ResizeOptions from getResizeOptions during decode,
        // network images included. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has
        // no alpha channel.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier(context))
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();


        // Initialization must come first, because the component callbacks below call
        // Fresco.getImagePipeline.
        Fresco.initialize(context, config);
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Memory caches are cleared at RUNNING_CRITICAL or at COMPLETE and above; other
                // trim levels leave them alone.
                if (level == TRIM_MEMORY_RUNNING_CRITICAL || level >= TRIM_MEMORY_COMPLETE) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }

            @Override
            public void onLowMemory() {
                Fresco.getImagePipeline().clearMemoryCaches();
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
            }
        });
        // Both bounds of loadLargeImageBitmap come from this width.
        maxWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 加载原始尺寸的图片,请注意使用范围，
     * 避免图片太大，导出 OOM
     *
     * @param imageUrl  imageUrl
     * @param bitmapFrescoCallback bitmapFrescoCallback
     */
    public void loadImageBitmap(final String imageUrl, @NonNull final FrescoBitmapCallback<Bitmap> bitmapFrescoCallback) {
        // Zero sizes give no resize options, so the image is decoded at full size.
        loadImageBitmap(imageUrl, 0, 0, bitmapFrescoCallback);
    }


    public void loadLargeImageBitmap(final String imageUrl, @NonNull final FrescoBitmapCallback<Bitmap> bitmapFrescoCallback) {
        // Both bounds are the screen width, with the larger 10240 cap; before initFresco runs,
        // maxWidth is 0 and no resize applies.
        loadImageBitmap(imageUrl, maxWidth, maxWidth, true, bitmapFrescoCallback);
    }


    /**
     * 通过 fresco 加载图片返回 bitmap,请注意使用范围，
     * 避免图片太大，导出 OOM
     *
     * @param imageUrl       imageUrl
     * @param expectedWidth  expectedWidth
     * @param expectedHeight expectedHeight
     * @param bitmapFrescoCallback     bitmapFrescoCallback
     */
    public void loadImageBitmap(final String imageUrl, final int expectedWidth, final int expectedHeight, @NonNull final FrescoBitmapCallback<Bitmap> bitmapFrescoCallback) {
        loadImageBitmap(imageUrl, expectedWidth, expectedHeight, false, bitmapFrescoCallback);
    }


    /**
     * 通过 fresco 加载图片返回 bitmap
     *
     * @param imageUrl       imageUrl
     * @param expectedWidth  expectedWidth
     * @param expectedHeight expectedHeight
     * @param largeImage     是否是大图
     * @param callback       callback
     */
    private void loadImageBitmap(final String imageUrl, final int expectedWidth, final int expectedHeight, boolean largeImage, @NonNull final FrescoBitmapCallback<Bitmap> callback) {

        // An empty URL fails at once, on the caller's thread, before any request is built.
        if (TextUtils.isEmpty(imageUrl)) {
            callback.onFailure();
            return;
        }
        ResizeOptions resizeOptions = getResizeOptions(expectedWidth, expectedHeight, largeImage);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        if (null != resizeOptions) {
            builder.setResizeOptions(resizeOptions);
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null);
        try {
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The copy is made before this callback returns, since the decoded bitmap
                        // may be released then; the background task posts only the copy. A null
                        // copy calls onFailure.
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        if (copy == null) {
                            callback.onFailure();
                            return;
                        }
                        // The worker thread only passes the copy to postResult, so onSuccess runs
                        // on the UI thread after a hop through the worker.
                        handlerBackgroundTask(new Callable<Bitmap>() {
                            @Override
                            public Bitmap call() throws Exception {
                                if (copy != null && !copy.isRecycled()) {
                                    postResult(copy, callback);
                                }
                                return copy;
                            }
                        });
                    } else {
                        // A null or recycled result is reported as a failure, directly on the UI
                        // thread.
                        callback.onFailure();
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                    callback.onFailure();

                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception exc) {
            // If subscribing throws, the error is only logged and the callback gets no call for
            // it.
            exc.printStackTrace();
        } finally {
            // Same rule as in getFrescoCacheBitmap: close the source if finished, otherwise park
            // it under its URL until it is evicted or cleared.
            if (null != dataSource && !dataSource.isClosed()) {
                if (dataSource.isFinished()) {
                    dataSource.close();
                } else {
                    dataSourceCache.put(imageUrl, dataSource);
                }
            }
        }
    }

    /**
     * Ordered by access. sizeOf is not overridden, so each entry counts as 1 toward the limit.
     */
    private class FrescoDataSourceCache extends LruCache<String, DataSource<CloseableReference<CloseableImage>>> {

        private FrescoDataSourceCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, DataSource<CloseableReference<CloseableImage>> oldDataSource, DataSource<CloseableReference<CloseableImage>> newDataSource) {
            // Only evictions close the source: an entry replaced through put, or removed with
            // remove, stays open.
            if (evicted && null != oldDataSource) {
                oldDataSource.close();
            }
            super.entryRemoved(evicted, key, oldDataSource, newDataSource);
        }
    }

}
