package com.opensource.svgaplayer;

import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

/**
 * One static Path shared by every caller of a(), so callers all change the same object.
 */
public final class p {

    @NotNull
    private final static Path a = new Path();

    @NotNull
    public final static Path a() {
        return a;
    }

}
