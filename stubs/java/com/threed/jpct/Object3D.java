package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the jPCT-AE 3D engine's Object3D (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. A model keeps its translation, rotation (angles about Y and Z), scale, centre, pivot
 * and colour; it has no geometry.
 */
public class Object3D {
    /** A change queued for the object, applied before the next frame. */
    public interface PendingUpdate {
        void process();
    }

    boolean hasPendingUpdates;
    final List<PendingUpdate> pendingUpdates = new ArrayList<>();
    float sortOffset;
    boolean sortReversed;

    private final SimpleVector translation = new SimpleVector(0, 0, 0);
    private float rotationY;
    private float rotationZ;
    private float scale = 1f;
    private SimpleVector center = new SimpleVector(SimpleVector.ORIGIN);
    private SimpleVector rotationPivot = new SimpleVector(SimpleVector.ORIGIN);
    private RGBColor additionalColor;
    private Object3D compiledData;

    Object3D() {
    }

    /** A copy of {@code base}; with {@code reuseMesh} the two share one mesh. */
    public Object3D(Object3D base, boolean reuseMesh) {
        center = new SimpleVector(base.center);
        rotationPivot = new SimpleVector(base.rotationPivot);
        additionalColor = base.additionalColor;
        scale = base.scale;
    }

    synchronized void applyPendingUpdates() {
        if (hasPendingUpdates) {
            for (PendingUpdate update : pendingUpdates) {
                update.process();
            }
            pendingUpdates.clear();
            hasPendingUpdates = false;
        }
    }

    public void setCenter(SimpleVector center) {
        this.center = new SimpleVector(center);
    }

    public void setRotationPivot(SimpleVector pivot) {
        this.rotationPivot = new SimpleVector(pivot);
    }

    public void setAdditionalColor(RGBColor color) {
        this.additionalColor = color;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void compile(boolean dynamic, boolean staticUV) {
    }

    public void strip() {
    }

    public void build() {
    }

    public void shareCompiledData(Object3D source) {
        compiledData = source;
    }

    public void translate(float x, float y, float z) {
        translation.x += x;
        translation.y += y;
        translation.z += z;
    }

    public SimpleVector getTranslation() {
        return new SimpleVector(translation);
    }

    public void clearTranslation() {
        translation.x = 0;
        translation.y = 0;
        translation.z = 0;
    }

    public void rotateY(float angle) {
        rotationY += angle;
    }

    public void rotateZ(float angle) {
        rotationZ += angle;
    }

    public void clearRotation() {
        rotationY = 0;
        rotationZ = 0;
    }
}
