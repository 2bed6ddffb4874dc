package com.opensource.svgaplayer;

import android.graphics.BitmapFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out one shared BitmapFactory.Options, so every caller sees changes made by any other.
 */
public final class n {
    
    private final static BitmapFactory.Options a = new BitmapFactory.Options();

    @NotNull
    public final static BitmapFactory.Options a() {
        return a;
    }

}
