package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's StoreCache (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. Identifies a stored object entry and how many entries share it.
 */
public class StoreCache {
    private final int id;
    private final int count;

    public StoreCache(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
