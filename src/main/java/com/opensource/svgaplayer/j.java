/*
 * Immutable pair of floats, set once in the constructor and read through a() and b().
 */
package com.opensource.svgaplayer;

public final class j {

    private final float a;
    private final float b;

    public final float a() {
        return a;
    }

    public final float b() {
        return b;
    }

    public j(float x, float y, float i) {
        super();
        this.a = x;
        this.b = y;
    }
}
