package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's IPaintListener (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. The frame buffer calls it around each displayed frame.
 */
public interface IPaintListener {
    void startPainting();

    void finishedPainting();
}
