package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's Camera (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. It records the moves and the point it is aimed at.
 */
public class Camera {
    private final float[] moves = new float[7];
    private SimpleVector target = new SimpleVector(SimpleVector.ORIGIN);

    /** Moves the camera {@code distance} units in direction {@code mode}. */
    public void moveCamera(int mode, float distance) {
        if (mode >= 0 && mode < moves.length) {
            moves[mode] += distance;
        }
    }

    public void lookAt(SimpleVector point) {
        target = new SimpleVector(point);
    }
}
