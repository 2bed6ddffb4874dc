/*
 * Animates a model that falls down its own x lane, spinning about Z at first and then swaying
 * about Y, and starts again near the top after passing the bottom. Spin steps are twice the base
 * range, 0.04 to 0.08 rad per frame, and scale runs from 1 to 3.
 */
package com.wm.priberix.views.effect.jpct.falling;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.wm.priberix.views.effect.util.RandomUtil;

public class SwingFallItem extends FallItem {
    private float swingAngle;
    private float swingLimit = 0.31415927F;
    private boolean swingReversed = false;
    private float spinAngle;
    private float spinStepAtReset;
    private float swingStep;

    public SwingFallItem(float startX, float endX, float startY, float size, float angle, Object3D base, SimpleVector origin) {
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

    protected void reset(boolean isInit) {
        posX = RandomUtil.range(startX, endX);
        float baseY = Math.abs(startY);

        if (isInit) {
            // For startY -10, the first spawn passes range(-20, -12) so the lanes start staggered,
            // and later respawns pass (-15, -12).
            posY = RandomUtil.range(startY * 2, startY - baseY / 5);
        } else {
            posY = RandomUtil.range(startY - baseY / 2, startY - baseY / 5);
        }

        posZ = RandomUtil.range(size);
        baseRotation = RandomUtil.range(angle);
        baseSpin = RandomUtil.range(angle);
        fallStep = RandomUtil.range(minFallSpeed(), maxFallSpeed());
        spinStep = RandomUtil.range(minSpin(), maxSpin());
        scale = RandomUtil.range(minScale(), maxScale());

        model.setScale(scale);
        model.translate(posX, posY, posZ);
        // spinAngle only measures how long the Z spin lasts; the model itself turns by
        // spinStepAtReset, and swingStep is a fifth of that, so 0.05 gives 0.01.
        spinAngle = baseSpin;
        swingAngle = baseRotation;
        spinStepAtReset = spinStep;
        swingStep = spinStepAtReset / 5F;
    }

    private void animate() {//动画
        spinAngle += spinStep;
        // spinAngle starts at baseSpin and grows by spinStep per frame, so the Z spin lasts until
        // about π is reached.
        if (spinAngle <= Math.PI) {
            // With baseSpin 0 and spinStep 0.05, the Z spin lasts about 63 frames before swinging
            // starts.
            model.rotateZ(spinStepAtReset);
        } else {
            if (!swingReversed) {
                // Swings between baseRotation - 0.314 and baseRotation + 0.314 rad; at a step of
                // 0.01 the first limit is reached in about 31 frames.
                if (swingAngle < baseRotation + swingLimit) {
                    model.rotateY(swingStep);
                    swingAngle += swingStep;
                } else {
                    swingReversed = true;
                }
            } else {
                if (swingAngle > baseRotation - swingLimit) {
                    model.rotateY(-swingStep);
                    swingAngle -= swingStep;
                } else {
                    swingReversed = false;
                }
            }
        }
        // The fall continues through both stages at 0.08 to 0.20 per frame, so going from about
        // -15 to 18 takes roughly 165 to 412 frames.
        model.translate(0, fallStep, 0);
    }

    protected float minScale() {
        return 1.0F;
    }

    @Override
    protected float minSpin() {
        return super.minSpin() * 2.0F;
    }

    @Override
    protected float maxSpin() {
        return super.maxSpin() * 2.0F;
    }

    @Override
    public boolean isFinished() {
        // Also advances the animation, so the model keeps falling on every call after it passes
        // the limit.
        animate();
        float finishLimit = Math.abs(startY) * 1.8F;
        // With startY -10 the limit is 18 units below the origin.
        return model.getTranslation().y > finishLimit;
    }

    @Override
    public void update() {
        animate();
        //移动距离到了底部外面
        float outRange = Math.abs(startY) * 1.8F;
        // Only positive y is tested, whereas SpinFallItem compares the sign with startY; for a
        // negative startY both mean passing +18.
        if (model.getTranslation().y > outRange) {
            // Cleared before reset because translate adds to the existing offset.
            model.clearTranslation();
            model.clearRotation();
            reset(false);
        }
    }

    @Override
    protected float maxScale() {
        return 3.0F;
    }
}
