/*
 * Cross-fades two pages and, for elements both pages publish under the same key, morphs each pair
 * from one position and size to the other. animate measures and lays out the incoming page at the
 * outgoing page's size so sizes and positions can be read, starts the two fades, then pairs
 * entries from both pages' GAMagicMoveSet maps into MagicCell records. Each pair gets two
 * translate, scale and rotate sets that run in opposite directions. Every animated view is
 * recorded so cancel can detach them; the callback hangs only on the incoming page's fade.
 */
package com.priberix.garouter.navigator;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.priberix.garouter.protocol.GAMagicMoveSet;
import com.priberix.garouter.protocol.GAPageAnimate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageAnimateMagicMove implements GAPageAnimate {
    private static final long DURATION = 400;
    /**
     * Strength passed to DecelerateInterpolator; values above 1 ease out more sharply than the
     * default of 1.
     */
    private static final float FACTOR = 1.4f;

    /**
     * Pairs the two entries published under one key; each side may be a plain View or a
     * MagicMoveCell wrapping one, and the getters derive the offsets and scales that put each side
     * over the other.
     */
    private static class MagicCell {
        String key;
        Object fromView;
        Object toView;

        /**
         * Any entry that is neither a View nor a MagicMoveCell yields null.
         */
        public View getFromView() {
            if (fromView instanceof View) {
                return (View) fromView;
            } else if (fromView instanceof MagicMoveCell) {
                return ((MagicMoveCell) fromView).getView();
            }
            return null;
        }

        public View getToView() {
            if (toView instanceof View) {
                return (View) toView;
            } else if (toView instanceof MagicMoveCell) {
                return ((MagicMoveCell) toView).getView();
            }
            return null;
        }

        /**
         * Each view animates in its own coordinates: the outgoing view goes from 0,0 to the
         * incoming view's offset, and the incoming view goes from the outgoing view's offset to
         * 0,0.
         */
        public Point getFromSourceLocation() {
            return new Point(0, 0);
        }

        public Point getFromTargetLocation() {
            return convertLocation(getToView(), getFromView());
        }

        public Point getToSourceLocation() {
            return convertLocation(getFromView(), getToView());
        }

        public Point getToTargetLocation() {
            return new Point(0, 0);
        }

        /**
         * Float ratio that stretches the outgoing view to the incoming width, for example 200 px
         * to 300 px gives 1.5.
         */
        public float getFromScaleX() {
            return getToView().getWidth() * 1.0f / getFromView().getWidth();
        }

        public float getFromScaleY() {
            return getToView().getHeight() * 1.0f / getFromView().getHeight();
        }

        /**
         * Inverse ratio, so in the same example the incoming view starts at 200/300, about 0.67,
         * and grows back to 1.
         */
        public float getToScaleX() {
            return getFromView().getWidth() * 1.0f / getToView().getWidth();
        }

        public float getToScaleY() {
            return getFromView().getHeight() * 1.0f / getToView().getHeight();
        }

        /**
         * The outgoing side's MagicMoveCell decides when present, the incoming side's only when
         * the outgoing entry is a plain View, and two plain Views never rotate.
         */
        public boolean getNeedRotate3DByX() {
            if (fromView instanceof MagicMoveCell) {
                return ((MagicMoveCell) fromView).isRotate3DByX();
            } else if (toView instanceof MagicMoveCell) {
                return ((MagicMoveCell) toView).isRotate3DByX();
            } else {
                return false;
            }
        }

        public boolean getNeedRotate3DByY() {
            if (fromView instanceof MagicMoveCell) {
                return ((MagicMoveCell) fromView).isRotate3DByY();
            } else if (toView instanceof MagicMoveCell) {
                return ((MagicMoveCell) toView).isRotate3DByY();
            } else {
                return false;
            }
        }

        /**
         * Offset of fromView from targetView on screen; fromView at (100,300) and targetView at
         * (40,120) give (60,180), the move that puts targetView over fromView.
         */
        private static Point convertLocation(View fromView, View targetView) {
            int[] pos = new int[2];
            fromView.getLocationOnScreen(pos);
            int sourceX = pos[0];
            int sourceY = pos[1];
            targetView.getLocationOnScreen(pos);
            int dx = pos[0];
            int dy = pos[1];

            int targetX = sourceX - dx;
            int targetY = sourceY - dy;

            return new Point(targetX, targetY);
        }
    }

    /**
     * Every view given an animation by animate; only cancel empties it.
     */
    private ArrayList<View> animatedViewList = new ArrayList<>();

    private Runnable callback;

    private void fireCallbackOnce() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
    }

    /**
     * A fresh decelerating interpolator per animation.
     */
    private Interpolator getInterpolator() {
        return new DecelerateInterpolator(FACTOR);
    }

    /**
     * Records the view for cancel and overwrites the stored callback, even with null; a listener
     * is attached only when callback is non-null.
     */
    private void startAlphaAnimation(View against, float from, float to, long duration, Runnable callback) {
        animatedViewList.add(against);

        this.callback = callback;
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(getInterpolator());
        if (callback != null) {
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fireCallbackOnce();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        against.startAnimation(alphaAnimation);
    }

    /**
     * Runs scale, 3D rotation and translation together; the rotation turns from degree to degree +
     * 180 about the view's center as sized at call time, with zero depth.
     */
    private void startTranlateAndScaleAnimation(View fromView, Point fromPos, Point toPos, float degree, boolean angleFix, boolean angleRot, float scaleX0, float scaleX1, float scaleY0, float scaleY1, long duration) {
        animatedViewList.add(fromView);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(duration);
        animationSet.setInterpolator(getInterpolator());

        // This constructor scales about the view's top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleX0, scaleX1, scaleY0, scaleY1);
        scaleAnimation.setDuration(duration);
        animationSet.addAnimation(scaleAnimation);

        animationSet.addAnimation(new Rotate3dAnimation(angleFix, angleRot, degree, degree + 180, fromView.getWidth() / 2, fromView.getHeight() / 2, 0f, false));

        // Offsets are pixels relative to the view's laid-out position, as MagicCell computes them.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromPos.x, toPos.x, fromPos.y, toPos.y);
        translateAnimation.setDuration(duration);
        animationSet.addAnimation(translateAnimation);

        fromView.startAnimation(animationSet);
    }

    @Override
    public void animate(View from, View to, Runnable callback) {
        // Forcing an exact measure and layout at the outgoing page's size gives the incoming
        // page's children real sizes and positions for the math below.
        int width = from.getWidth();
        int height = from.getHeight();

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        to.measure(widthSpec, heightSpec);
        to.layout(0, 0, width, height);

        // The incoming fade must start second, because each call overwrites the stored callback
        // and the outgoing fade's null would otherwise erase it.
        startAlphaAnimation(from, 1.0f, 0.0f, 400, null);
        startAlphaAnimation(to, 0f, 1.0f, 400, callback);

        Map<String, Object> fromMagic = null;
        Map<String, Object> toMagic = null;
        // If either page is not a GAMagicMoveSet, or returns null, only the cross-fade runs.
        if (from instanceof GAMagicMoveSet) {
            fromMagic = ((GAMagicMoveSet) from).magicMoveSet();
        }
        if (to instanceof GAMagicMoveSet) {
            toMagic = ((GAMagicMoveSet) to).magicMoveSet();
        }
        if (fromMagic == null || toMagic == null) {
            return;
        }
        Map<String, MagicCell> movingSet = new HashMap<>();
        // Only keys present in both maps with non-null values on both sides are paired.
        for (Map.Entry<String, Object> fromEntry : fromMagic.entrySet()) {
            String key = fromEntry.getKey();
            Object fromView = fromEntry.getValue();
            Object toView = toMagic.get(key);
            if (fromView == null || toView == null) {
                continue;
            }
            MagicCell cell = new MagicCell();
            cell.key = key;
            cell.fromView = fromView;
            cell.toView = toView;
            movingSet.put(key, cell);
        }

        // The outgoing element scales from 1 to the size ratio and turns 0 to 180; the incoming
        // one scales from the inverse ratio to 1 and turns -180 to 0. Both start over the outgoing
        // element's spot and end over the incoming one's.
        for (Map.Entry<String, MagicCell> entry : movingSet.entrySet()) {
            MagicCell cell = entry.getValue();
            startTranlateAndScaleAnimation(
                    cell.getFromView(), cell.getFromSourceLocation(), cell.getFromTargetLocation(), 0, cell.getNeedRotate3DByX(), cell.getNeedRotate3DByY(),
                    1, cell.getFromScaleX(), 1, cell.getFromScaleY(), 400);
            startTranlateAndScaleAnimation(
                    cell.getToView(), cell.getToSourceLocation(), cell.getToTargetLocation(), -180, cell.getNeedRotate3DByX(), cell.getNeedRotate3DByY(),
                    cell.getToScaleX(), 1, cell.getToScaleY(), 1, 400);
        }
    }

    @Override
    public void cancel() {
        // Detaches every recorded animation, empties the list and runs the callback if the
        // incoming fade has not already done so.
        for (View view : animatedViewList) {
            view.setAnimation(null);
        }
        animatedViewList.clear();
        fireCallbackOnce();
    }

    /**
     * An animation that rotates the view on the X and/or Y axis between two specified
     * angles. This animation also adds a translation on the Z axis (depth) to
     * improve the effect.
     */
    public class Rotate3dAnimation extends Animation {
        private final float mFromDegrees;
        private final float mToDegrees;
        private final boolean mAxisX, mAxisY;
        private final float mCenterX;
        private final float mCenterY;
        private final float mDepthZ;
        private final boolean mReverse;
        private Camera mCamera;

        /**
         * Creates a new 3D rotation on the X and/or Y axis. The rotation is defined by its
         * start angle and its end angle. Both angles are in degrees. The rotation
         * is performed around a center point on the 2D space, defined by a pair
         * of X and Y coordinates, called centerX and centerY. When the animation
         * starts, a translation on the Z axis (depth) is performed. The length
         * of the translation can be specified, as well as whether the translation
         * should be reversed in time.
         *
         * @param x           true to rotate around the X axis
         * @param y           true to rotate around the Y axis
         * @param fromDegrees the start angle of the 3D rotation
         * @param toDegrees   the end angle of the 3D rotation
         * @param centerX     the X center of the 3D rotation
         * @param centerY     the Y center of the 3D rotation
         * @param depthZ      the length of the Z translation
         * @param reverse     true if the translation should be reversed, false otherwise
         */
        public Rotate3dAnimation(boolean x, boolean y, float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
            mAxisX = x;
            mAxisY = y;
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mCenterX = centerX;
            mCenterY = centerY;
            mDepthZ = depthZ;
            mReverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // A new Camera on each initialize gives every run a fresh camera state.
            mCamera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            // Linear in interpolatedTime, which already carries the set's easing; 0 to 180 at 0.5
            // gives 90.
            float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;

            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            final Matrix matrix = t.getMatrix();

            // save and restore bracket the changes so each frame starts from an untransformed
            // camera.
            camera.save();
            if (mReverse) {
                camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
            } else {
                // Non-reverse depth runs from depthZ down to 0; the only caller passes 0, so no
                // depth shift occurs.
                camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
            }
            if (mAxisX) {
                camera.rotateX(degrees);
            }
            if (mAxisY) {
                camera.rotateY(degrees);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the center to the origin before the camera matrix and back after makes the
            // rotation turn about centerX, centerY rather than the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    private static class Rect {
        public int x, y, width, height;
    }
}
