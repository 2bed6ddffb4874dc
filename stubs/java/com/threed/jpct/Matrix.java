package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's Matrix (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A 4x4 matrix, identity when new.
 */
public class Matrix {
    final float[] values = new float[16];

    public Matrix() {
        values[0] = values[5] = values[10] = values[15] = 1f;
    }
}
