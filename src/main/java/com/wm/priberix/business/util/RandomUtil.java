/*
 * Draws random floats and ints from one static Random shared by all instances.
 */
package com.wm.priberix.business.util;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /**
     * The bounds may come in either order: min 5 and max 2 give 2 plus up to 3, so the result lies
     * in [2, 5).
     */
    public float randomFloatInRange(float min, float max) {
        float lower = Math.min(min, max);
        float upper = Math.max(min, max);
        float random = randomFloatUpTo(upper - lower);
        return lower + random;
    }

    public float randomFloatUpTo(float max) {
        return max * random.nextFloat();
    }

    /**
     * max must be positive, since Random.nextInt throws otherwise.
     */
    public int randomIntBelow(int max) {
        return random.nextInt(max);
    }
}
