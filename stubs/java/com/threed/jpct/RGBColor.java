package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's RGBColor (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. An RGB(A) colour with 0-255 components.
 */
public class RGBColor {
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    public RGBColor(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public RGBColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
