package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's SortSettings (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. Tuning for the visibility list's depth sort.
 */
public class SortSettings {
    /** Ranges at least this long are bucket-sorted, shorter ones quick-sorted. */
    public static int bucketSortThreshold = 2000;
}
