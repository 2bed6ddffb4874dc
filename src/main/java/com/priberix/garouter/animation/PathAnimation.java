/*
 * Moves something along an android Path by mapping the animation's interpolated progress to a
 * distance along the path. The point at that distance goes to the subclass's applyAnimate. setPath
 * measures the path once with PathMeasure and caches its length. If no path is set, evaluate
 * returns null and applyAnimate receives a null point.
 */
package com.priberix.garouter.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 *路径动画，通过 Path 来运行动画
 */
public abstract class PathAnimation extends Animation {
    private PathMeasure pathMeasure;
    private Path path;
    private float totolLength;
    //保存当前位置的x、y坐标
    private float[] currentPosition = new float[2];
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        applyAnimate(evaluate(interpolatedTime), interpolatedTime);
    }

    /**
     *
     * @param tangent 动画进展的百分比
     * @return 根据动画进展的百分比获取的路径上的x坐标，y坐标
     */
    public PointF evaluate(float tangent) {
        // Progress scales linearly to distance: on a 400 px path, progress 0.25 reads the point
        // 100 px from the start. getPosTan pins distances outside 0 to the length.
        float distance = totolLength * tangent;
        if (pathMeasure != null){
            pathMeasure.getPosTan(distance,currentPosition,null);
            // A new PointF is returned on each call because currentPosition is reused across
            // frames.
            return new PointF(currentPosition[0], currentPosition[1]);
        }
        return null;
    }

    public void setPath(Path path) {
        this.path = path;
        if (this.path != null) {
            // With forceClosed false, the path is measured as drawn, without joining its end back
            // to its start. getLength covers only the first contour.
            pathMeasure = new PathMeasure(path, false);
        } else {
            pathMeasure = null;
        }
        if (pathMeasure != null) {
            totolLength = pathMeasure.getLength();
        } else totolLength = 0;
    }

    public abstract void applyAnimate(PointF point, float time);
}
