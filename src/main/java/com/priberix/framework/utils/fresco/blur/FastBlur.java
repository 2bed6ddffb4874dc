package com.priberix.framework.utils.fresco.blur;

import android.graphics.Bitmap;

/**
 * A fast approximate Gaussian blur: a horizontal then a vertical running-box pass, twice.
 */
public class FastBlur {

    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap the source is changed in place
     * (it must be mutable), else a copy is blurred. Returns the blurred bitmap, or null for a
     * radius below 1.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap ? source : source.copy(source.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxPass(pixels, buffer, w, h, radius, true);
            boxPass(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours within radius along rows (or columns). */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int leave = in[index(line, clamp(i - radius, length), w, horizontal)];
                int enter = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (enter >>> 24) - (leave >>> 24);
                r += ((enter >> 16) & 0xff) - ((leave >> 16) & 0xff);
                g += ((enter >> 8) & 0xff) - ((leave >> 8) & 0xff);
                b += (enter & 0xff) - (leave & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
