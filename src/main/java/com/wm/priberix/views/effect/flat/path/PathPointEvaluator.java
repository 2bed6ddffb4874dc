/*
 * Interpolates a position between two consecutive path nodes, choosing the curve by the end node's
 * type, and returns a fresh MOVE point each frame.
 */
package com.wm.priberix.views.effect.flat.path;

import android.animation.TypeEvaluator;

public class PathPointEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue,
                                 PathPoint endValue) {
        float x; float y;
        // A cubic Bezier whose anchors are the two nodes' positions and whose controls come only
        // from endValue.
        if (endValue.type == PathPoint.CUBIC) {
            float one_t = 1 - fraction;

            x = one_t * one_t * one_t * startValue.x
                + 3 * one_t * one_t * fraction * endValue.controlX1
                + 3 * one_t * fraction * fraction * endValue.controlX2
                + fraction * fraction * fraction * endValue.x;

            y = one_t * one_t * one_t * startValue.y
                + 3 * one_t * one_t * fraction * endValue.controlY1
                + 3 * one_t * fraction * fraction * endValue.controlY2
                + fraction * fraction * fraction * endValue.y;
        } else if (endValue.type == PathPoint.LINEAR) {
            // Straight-line interpolation; for example, from x 100 to 140 at fraction 0.25 gives
            // 110.
            x = startValue.x + (endValue.x - startValue.x) * fraction;
            y = startValue.y + (endValue.y - startValue.y) * fraction;
        } else {
            // A MOVE end node is reached at once, with no interpolation.
            x = endValue.x;
            y = endValue.y;
        }
        return PathPoint.point(x, y);
    }
}
