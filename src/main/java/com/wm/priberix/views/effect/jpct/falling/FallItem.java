/*
 * Base type for one animated copy of the shared model, with public position, scale, speed and
 * rotation fields that subclasses fill. update plays the looping motion, while isFinished moves
 * the item on and reports whether it has left the scene, so both change state. The range methods
 * give defaults that subclasses override.
 */
package com.wm.priberix.views.effect.jpct.falling;

import com.threed.jpct.Object3D;

public abstract class FallItem {
    public Object3D model;
    //位移
    public float posX;
    public float posY;
    public float posZ;
    //缩放
    public float scale;
    //转速
    public float spinStep;
    //下落的速度
    public float fallStep;
    //基础角位移
    public float baseRotation;
    public float baseSpin;
    protected float startX;
    protected float endX;
    protected float startY;
    protected float size;
    protected float angle;

    protected float minFallSpeed() {
        return 0.08F;
    }

    protected float maxFallSpeed() {
        return 0.20F;
    }

    protected float minSpin() {
        return 0.02F;
    }

    protected float maxSpin() {
        return 0.04F;
    }

    protected float maxScale() {
        return 1.0F;
    }

    public abstract boolean isFinished();

    public abstract void update();
}
