/*
 * Holds one path node: a type tag, the node's own position in x and y, and, for CUBIC nodes only,
 * two Bezier control points.
 */
package com.wm.priberix.views.effect.flat.path;

public class PathPoint {

    // Linear note start point
    public static final int MOVE = 0;
    // Linear note end point
    public static final int LINEAR = 1;
    // Bezier curve control point
    public static final int CUBIC = 2;

    /**
     * One of MOVE, LINEAR or CUBIC; PathPointEvaluator branches on the type of each segment's end
     * node.
     */
    public int type;

    /**
     * These stay 0 unless the node was made by cubicPoint.
     */
    public float controlX1;
    public float controlY1;
    public float controlX2;
    public float controlY2;
    public float x;
    public float y;

    private PathPoint(int type, float x, float y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public static PathPoint linearPoint(float x, float y){
        return new PathPoint(LINEAR,x,y);
    }

    public static PathPoint point(float x, float y){
        return new PathPoint(MOVE,x,y);
    }

    public static PathPoint cubicPoint(float cx1, float cy1, float cx2, float cy2, float ax, float ay) {
        return new PathPoint(cx1, cy1, cx2, cy2, ax, ay);
    }

    private PathPoint(float c0x, float c0y, float c1x, float c1y, float ax, float ay) {
        controlX1 = c0x;
        controlY1 = c0y;
        controlX2 = c1x;
        controlY2 = c1y;
        x = ax;
        y = ay;
        type = CUBIC;
    }

}
