/*
 * Configures the app's Glide instance: a 30 MB memory cache, a 250 MB disk cache in the app's
 * internal cache folder, and network loading of GlideUrl models through OkHttp. The OkHttp client
 * has 30-second timeouts, the retry interceptor and TLS settings from HttpsHelper.
 */
package com.priberix.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.priberix.image.okhttp.HttpsHelper;
import com.priberix.gawatchtower.update.interceptor.RetryIntercepter;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class PriberixGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 内存缓存
        builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 30));
        // 硬盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_image_cache", 1024 * 1024 * 250));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // With RetryIntercepter(3), a URL that answers with a non-2xx status is fetched up to four
        // times before the failure reaches Glide.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RetryIntercepter(3))
                .sslSocketFactory(HttpsHelper.getSSLSocketFactory())
                .hostnameVerifier(HttpsHelper.getHostnameVerifier())
                .build();
        // 用okhttp加载Glide的网络图片
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
