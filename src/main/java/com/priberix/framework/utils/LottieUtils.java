package com.priberix.framework.utils;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Loads Lottie animations packed as zips in the app's assets.
 */
public class LottieUtils {

    /**
     * Parses the zip at assetZipPath on the calling thread (cached under its path); a missing
     * asset gives a result holding the exception.
     */
    public static LottieResult<LottieComposition> getZipStreamResultSync(Context context, String assetZipPath) {
        try {
            ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetZipPath));
            return LottieCompositionFactory.fromZipStreamSync(zip, assetZipPath);
        } catch (IOException e) {
            return new LottieResult<>(e);
        }
    }
}
