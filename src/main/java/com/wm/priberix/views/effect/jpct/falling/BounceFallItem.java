/*
 * Animates one centred model that falls, bounces and then sways. update moves through four phases:
 * it falls until height passes 0, rises until height reaches -0.6, settles back to 0, and then
 * rotates back and forth about Y. isFinished straightens the model instead, lifts it a little in
 * phase 4 and then drops it until it is more than 1.8 × |startY| from the origin, which is 18 for
 * startY -10.
 */
package com.wm.priberix.views.effect.jpct.falling;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class BounceFallItem extends FallItem {

    /**
     * Tracks the y offset applied through translate, except on a frame where a phase ends: the
     * model still moves that frame, but height does not change.
     */
    private float height;
    private SimpleVector pivot;
    private float swingAngle;
    private boolean swingReversed = false;
    private float lowerLimit = -0.6f;
    /**
     * 1 falling, 2 rising, 3 settling, 4 swaying; 5 is set only by isFinished, after which the
     * model just falls.
     */
    private int phase;
    private float swingLimit = 0.34906584F;
    private float bottomLimit = -0.8f;
    public float stepDown;
    public float stepUp;

    public BounceFallItem(float startX, float endX, float startY, float size, float angle, Object3D base, SimpleVector origin) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.size = size;
        this.angle = angle;
        model = new Object3D(base, true);
        model.shareCompiledData(base);
        model.setCenter(origin);
        model.build();
        model.setRotationPivot(origin);
        reset(true);
    }

    protected void reset(boolean initialized) {
        posX = (startX + endX) / 2;
        posY = startY;
        posZ = 0;
        baseRotation = 0;
        // With the base speeds, fallStep is 0.2 × 2 = 0.4, stepDown about 0.133, stepUp about
        // 0.067, spinStep 0.03 / 2.5 = 0.012 and scale 3, so from height -10 phase 1 takes about
        // 25 frames.
        fallStep = maxFallSpeed() * 2;
        stepDown = fallStep / 3;
        stepUp = stepDown / 2;
        spinStep = maxSpin() / 2.5f;
        scale = maxScale() * 3;
        height = posY;

        model.setScale(scale);
        model.translate(posX, posY, posZ);
        phase = 1;

        // Replaces the origin pivot set in the constructor with one offset 0.2 on z.
        pivot = new SimpleVector(0, 0, 0.2f);
        model.setRotationPivot(pivot);
    }

    @Override
    public void update() {
        if (phase == 1) { //下落
            height += fallStep;
            if (height > 0) {
                phase = 2;
            }
            model.translate(0, fallStep, 0);

        } else if (phase == 2) { //反弹上升
            if (height > lowerLimit) {
                height = height - stepDown;
            } else {
                phase = 3;
            }
            model.translate(0, -stepDown, 0);

        } else if (phase == 3) { //回落
            if (height < 0) {
                height = height + stepUp;
            } else {
                phase = 4;
            }
            model.translate(0, stepUp, 0);

        } else if (phase == 4) { //左右晃动
            if (!swingReversed) {
                // Sways within ±0.349 rad of baseRotation at 0.012 rad per frame, so the first
                // limit is reached from 0 in about 29 frames.
                if (swingAngle < baseRotation + swingLimit) {
                    model.rotateY(spinStep);
                    swingAngle += spinStep;
                } else {
                    swingReversed = true;
                }
            } else {
                if (swingAngle > baseRotation - swingLimit) {
                    model.rotateY(-spinStep);
                    swingAngle -= spinStep;
                } else {
                    swingReversed = false;
                }
            }
        }

        //移动距离到了底部外面
        float outRange = Math.abs(startY) * 1.8F;
        // Beyond 18 units the translation and rotation are cleared, but phase is kept, so the
        // model goes back to the origin in the same phase.
        if (Math.abs(model.getTranslation().y) > outRange) {
            model.clearTranslation();
            model.clearRotation();
        }
    }

    @Override
    public boolean isFinished() {
        // Straightens the model on every call and also moves it, so the caller must call this once
        // per frame, as onDrawFrame does.
        model.clearRotation();
        model.setScale(scale);
        if (phase == 4) {
            if (height > bottomLimit) {
                height = height - stepDown;
            } else {
                phase = 5;
            }
            model.translate(0, -stepDown, 0);
        } else {
            model.translate(0, fallStep, 0);
        }

        float finishLimit = Math.abs(startY) * 1.8F;
        return Math.abs(model.getTranslation().y) > finishLimit;
    }

    @Override
    protected float maxSpin() {
        return 0.03f;
    }

}
