package com.opensource.svgaplayer;

/**
 * Both accessors throw NullPointerException whenever called, since throw null does that.
 */
public final class k {

    public final int a() {
        throw null;
    }

    public final int b() {
        throw null;
    }
}
