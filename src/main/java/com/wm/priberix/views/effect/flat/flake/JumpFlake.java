/*
 * Animates one bitmap sprite leaping up from the bottom of the view along a cubic Bezier arc and
 * landing just below it, then relaunches it on a new random arc until stopped. A random scale is
 * baked into a private bitmap copy. resetAnimParams builds a MOVE point plus one CUBIC point, and
 * an ObjectAnimator evaluates the arc through PathPointEvaluator, writing each position via
 * setPathPoint. draw paints the sprite there once the animator has started; the endAnim flag set
 * by end() stops the relaunch loop.
 */
package com.wm.priberix.views.effect.flat.flake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.views.effect.util.RandomUtil;
import com.wm.priberix.views.effect.flat.path.PathBuilder;
import com.wm.priberix.views.effect.flat.path.PathPoint;
import com.wm.priberix.views.effect.flat.path.PathPointEvaluator;

/**
 * Jump from
 */
public class JumpFlake implements Flake,INoConfuse {

    private Context mContext;
    private int viewWidth;
    private int viewHeight;
    private final float mFlakeScale;
    private String mTag;
    private Bitmap mBitmap;
    private int mLine;
    private int bmHeight;
    private int bmWidth;
    private Matrix matrix;
    private float pathX;
    private float pathY;

    private boolean startAnim;
    private boolean endAnim;

    private ObjectAnimator animator = null;

    /**
     * Loops the jump: on a natural end it draws a new arc and duration and restarts, unless end()
     * has raised endAnim first.
     */
    private AnimatorListenerAdapter jumpAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            startAnim = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!endAnim) {
                resetAnimParams();
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
        }
    };


    /**
     * Horizontal distance from take-off to landing, in pixels after dp conversion.
     */
    private int offsetHorizontal;

    /**
     * Y of the second Bezier control point; smaller values lift the arc's peak higher up the view.
     */
    private int offsetVertical;

    private static final float FLAKE_SIZE_LOWER = 0.6f;
    private static final float FLAKE_SIZE_UPPER = 1.0f;
    private static final float OFFSET_HORIZONTAL_MIN = -40;
    private static final float OFFSET_HORIZONTAL_MAX = 320;
    private static final float CONTROL_VERTICAL_MIN = -450;
    private static final float CONTROL_VERTICAL_MAX = 200;
    private static final int DURATION_MIN = 1200;
    private static final int DURATION_MAX = 1800;

    private JumpFlake(Context context, int width, int height, float flakeScale, Paint paint, String tag, Bitmap bitmap, int line) {
        mContext = context;
        viewWidth = width;
        viewHeight = height;
        mFlakeScale = flakeScale;
        mTag = tag;
        mBitmap = bitmap;
        mLine = line;

        init(context);
    }

    /**
     * A per-flake scale drawn from the FLAKE_SIZE bounds is passed in, so mFlakeScale can stay
     * final.
     */
    public static JumpFlake create(Context context, int width, int height, Paint paint, String tag, Bitmap bitmap, int line) {
        float scale = RandomUtil.randomFloat(FLAKE_SIZE_LOWER, FLAKE_SIZE_UPPER);
        return new JumpFlake(context, width, height, scale, paint, tag, bitmap, line);
    }

    private void init(Context context) {
        startAnim = false;
        endAnim = false;
        matrix = new Matrix();
        matrix.postScale(mFlakeScale, mFlakeScale);

        // Only scaling here, no rotation, so bmWidth and bmHeight are simply the scaled bitmap
        // size.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        bmWidth = mBitmap.getWidth();
        bmHeight = mBitmap.getHeight();

        animator = new ObjectAnimator();
        animator.setTarget(this);
        animator.setPropertyName("pathPoint");
        resetAnimParams();
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        // Staggers flakes by 200 ms per line; the delay stays set on later restarts.
        animator.setStartDelay(mLine * 200);
        animator.addListener(jumpAnimatorListenerAdapter);
        animator.start();
    }

    private void resetAnimParams() {
        int offset = (int) RandomUtil.randomFloat(OFFSET_HORIZONTAL_MIN, OFFSET_HORIZONTAL_MAX);
        offsetHorizontal = AndroidUtil.dp2px(mContext, offset);
        offset = (int) RandomUtil.randomFloat(CONTROL_VERTICAL_MIN, CONTROL_VERTICAL_MAX);
        offsetVertical = AndroidUtil.dp2px(mContext, offset);
        int duration = RandomUtil.randomInt(DURATION_MIN, DURATION_MAX);
        // Take-off x spans from a sixth of the width left of the view to three fifths across it;
        // with viewWidth 1080 the bounds are -180 and 648.
        int offsetStart = RandomUtil.randomInt(0-viewWidth/6, viewWidth * 3 /5);
        float startX = offsetStart;
        float startY = viewHeight;
        float endX = startX + offsetHorizontal;
        // Lands one sprite height below the bottom edge, so the sprite is fully out of view at the
        // end.
        float endY = startY + bmHeight;
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY); //用 moveTo 当起点
        // The first control equals the start point, and the second sits midway in x at height
        // offsetVertical. For example, with startX 0 and endX 100, fraction 0.5 gives x 0.375*50 +
        // 0.125*100 = 31.25.
        builder.cubicTo(startX, startY, (startX + endX)/2, offsetVertical, endX, endY);
        animator.setObjectValues(builder.getPoints().toArray());
        animator.setEvaluator(new PathPointEvaluator());
        animator.setDuration(duration);
    }

    @Override
    public void draw(Canvas canvas) {
        if(!startAnim){
            return;
        }
        canvas.drawBitmap(mBitmap, pathX, pathY, null);
    }

    @Override
    public void end() {
        // Raised before animator.end() so the end listener does not restart the jump.
        endAnim = true;
        if (animator != null) {
            animator.end();
        }
    }

    public void setPathPoint(PathPoint pathPoint) {
        pathX = pathPoint.x;
        pathY = pathPoint.y;
    }

    public void start() {

    }
}
