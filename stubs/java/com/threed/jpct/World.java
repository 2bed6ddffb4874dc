package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the jPCT-AE 3D engine's World (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. It holds the objects, lights, ambient light and camera.
 */
public class World {
    private final Camera camera = new Camera();
    private final List<Object3D> objects = new ArrayList<>();
    private final List<Light> lights = new ArrayList<>();
    private final int[] ambient = new int[3];

    public Camera getCamera() {
        return camera;
    }

    public void setAmbientLight(int red, int green, int blue) {
        ambient[0] = red;
        ambient[1] = green;
        ambient[2] = blue;
    }

    public synchronized void addObject(Object3D object) {
        objects.add(object);
    }

    synchronized void addLight(Light light) {
        lights.add(light);
    }

    /** Prepares the objects for drawing: their pending updates are applied. */
    public synchronized void renderScene(FrameBuffer buffer) {
        for (Object3D object : objects) {
            object.applyPendingUpdates();
        }
    }

    public void draw(FrameBuffer buffer) {
    }
}
