package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's SimpleVector (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A 3D vector with public x, y, z.
 */
public class SimpleVector {
    /** The origin; copy it before changing. */
    public static final SimpleVector ORIGIN = new SimpleVector(0, 0, 0);

    public float x;
    public float y;
    public float z;

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public SimpleVector(SimpleVector other) {
        this(other.x, other.y, other.z);
    }
}
