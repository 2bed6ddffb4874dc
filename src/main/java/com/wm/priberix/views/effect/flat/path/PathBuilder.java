/*
 * Collects PathPoint nodes in call order as ObjectAnimator values; PathPointEvaluator interpolates
 * each consecutive pair.
 */
package com.wm.priberix.views.effect.flat.path;

import java.util.ArrayList;
import java.util.Collection;

public class PathBuilder {
    ArrayList<PathPoint> points = new ArrayList<>();

    public void lineTo(float x, float y) {
        points.add(PathPoint.linearPoint(x,y));
    }

    public void moveTo(float x, float y) {
        points.add(PathPoint.point(x, y));
    }

    public void cubicTo(float controlX1, float controlY1, float controlX2, float controlY2, float anchorX, float anchorY) {
        points.add(PathPoint.cubicPoint(controlX1, controlY1, controlX2, controlY2, anchorX, anchorY));
    }

    /**
     * Returns the live list, not a copy; both flakes start it with moveTo so the first segment has
     * an anchor.
     */
    public Collection<PathPoint> getPoints() {
        return points;
    }

}
