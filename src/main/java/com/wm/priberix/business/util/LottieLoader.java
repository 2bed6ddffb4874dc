/*
 * Loads Lottie animations packed as zip files, from the app's assets or from any input stream,
 * synchronously on the calling thread. Both paths end in
 * LottieCompositionFactory.fromZipStreamSync, and the asset file name serves as the cache key.
 * Both return null instead of a result when there is no stream.
 */
package com.wm.priberix.business.util;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class LottieLoader {

    /**
     * 从 assets 中的 zip 文件加载动画
     * @param context
     * @param fileName
     * @return
     */
    public static LottieResult<LottieComposition> fromAssets(Context context, String fileName) {
        InputStream stream = null;
        try {
            // An IOException, such as a missing asset, is printed and leads to a null return.
            stream = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (stream == null) {
            return null;
        }
        return fromZipStream(stream, fileName);
    }

    /**
     * LottieCompositionFactory.fromZipStreamSync
     * @param inputStream
     * @param cacheKey
     * @return
     */
    public static LottieResult<LottieComposition> fromZipStream(InputStream inputStream, String cacheKey){
        if (inputStream == null) {
            return null;
        }
        // cacheKey lets Lottie reuse an already parsed composition for the same key.
        return LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(inputStream), cacheKey);
    }
}
