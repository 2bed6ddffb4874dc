package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's Light (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A light added to a world with an intensity and a position.
 */
public class Light {
    private float red;
    private float green;
    private float blue;
    private SimpleVector position = new SimpleVector(SimpleVector.ORIGIN);

    public Light(World world) {
        world.addLight(this);
    }

    public void setIntensity(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setPosition(SimpleVector position) {
        this.position = new SimpleVector(position);
    }
}
