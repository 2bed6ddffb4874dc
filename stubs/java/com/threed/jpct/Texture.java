package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's Texture (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A texture; the stand-in holds no pixels.
 */
public class Texture {
}
