package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's Mesh (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A model's geometry; the stand-in holds none.
 */
public class Mesh {
}
