package com.wm.priberix.views.effect.util;

import java.util.Random;

/**
 * Random values for the effects: uniform in [min, max), or in [-x, x] for range(x).
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    public static float randomFloat(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    public static float randomFloat(float max) {
        return randomFloat(0, max);
    }

    /** Uniform between min and max (either order). */
    public static int randomInt(int min, int max) {
        int low = Math.min(min, max);
        int high = Math.max(min, max);
        return high == low ? low : low + RANDOM.nextInt(high - low);
    }

    public static float range(float min, float max) {
        return randomFloat(min, max);
    }

    public static float range(float x) {
        return randomFloat(-x, x);
    }
}
