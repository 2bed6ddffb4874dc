/*
 * Animates one bitmap sprite falling in a straight line from just above the view to its bottom
 * edge, then relaunches it on a new random path until stopped. init bakes a random scale and tilt
 * into a private bitmap copy. resetAnimParams builds a two-point path, which an ObjectAnimator
 * feeds through PathPointEvaluator into setPathPoint. draw paints the sprite at the resulting
 * pathX and pathY, and the endAnim flag shared with the end listener stops the loop.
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
 * Fall from
 */
public class FallFlake implements Flake,INoConfuse {

    private Context mContext;
    private int viewWidth;
    private int viewHeight;
    private final float mFlakeScale;
    private String mTag;
    private Bitmap mBitmap;
    private int mLine;
    private int mLineCount;
    private int bmHeight;
    private int bmWidth;
    private Matrix matrix;
    private float pathX;
    private float pathY;

    /**
     * Set when the animator reports its start; until then draw paints nothing, so delayed flakes
     * stay invisible.
     */
    private boolean startAnim;
    private boolean endAnim;

    private ObjectAnimator animator = null;

    /**
     * Keeps the flake looping: each natural end draws a fresh random path and duration and starts
     * again, unless end() has raised endAnim first.
     */
    private AnimatorListenerAdapter fallAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            startAnim = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!endAnim) {
                resetAnimParams(false);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
        }
    };

    private int offsetHorizontal;

    private static final float FLAKE_SIZE_LOWER = 0.6f;
    private static final float FLAKE_SIZE_UPPER = 1.0f;
    private static final float OFFSET_HORIZONTAL_MIN = -30;
    private static final float OFFSET_HORIZONTAL_MAX = 30;
    private static final int DURATION_MIN = 2500;
    private static final int DURATION_MAX = 4000;
    private static final float FLAKE_ANGLE_INIT_MIN = -40;
    private static final float FLAKE_ANGLE_INIT_MAX = 40;

    private FallFlake(Context context, int width, int height, float flakeScale, Paint paint, String tag, Bitmap bitmap, int line, int lineCount) {
        mContext = context;
        viewWidth = width;
        viewHeight = height;
        mFlakeScale = flakeScale;
        mTag = tag;
        mBitmap = bitmap;
        mLine = line;
        mLineCount = lineCount;

        init(context);
    }

    /**
     * The scale is drawn per flake from the FLAKE_SIZE bounds before construction, so mFlakeScale
     * can stay final.
     */
    public static FallFlake create(Context context, int width, int height, Paint paint, String tag, Bitmap bitmap, int line, int lineCount) {
        float scale = RandomUtil.randomFloat(FLAKE_SIZE_LOWER, FLAKE_SIZE_UPPER);
        return new FallFlake(context, width, height, scale, paint, tag, bitmap, line, lineCount);
    }

    private void init(Context context) {
        startAnim = false;
        endAnim = false;
        matrix = new Matrix();
        matrix.postScale(mFlakeScale, mFlakeScale);
        float rotation = RandomUtil.randomFloat(FLAKE_ANGLE_INIT_MIN,FLAKE_ANGLE_INIT_MAX);
        matrix.postRotate(rotation);

        // Replaces mBitmap with a scaled, rotated copy; rotation enlarges the bounding box, and
        // bmWidth and bmHeight read from this copy are what placement uses.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        bmWidth = mBitmap.getWidth();
        bmHeight = mBitmap.getHeight();

        animator = new ObjectAnimator();
        animator.setTarget(this);
        // On each frame the animator calls setPathPoint with the PathPoint the evaluator produced.
        animator.setPropertyName("pathPoint");
        resetAnimParams(true);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(mLine * 200);
        animator.addListener(fallAnimatorListenerAdapter);
        animator.start();
    }

    private void resetAnimParams(boolean first) {
        int offset = (int) RandomUtil.randomFloat(OFFSET_HORIZONTAL_MIN, OFFSET_HORIZONTAL_MAX);
        offsetHorizontal = AndroidUtil.dp2px(mContext, offset);
        int duration = RandomUtil.randomInt(DURATION_MIN, DURATION_MAX);

        int yDiff = viewWidth - bmWidth;
        yDiff = yDiff / mLineCount;
        // The bound is viewWidth - bmWidth, the widest left edge at which the whole sprite still
        // fits.
        float startX = RandomUtil.randomFloat(viewWidth - bmWidth);
        float startY = RandomUtil.randomInt(0 - bmHeight - 1, 0 - 2 * bmHeight);
        // Drifts sideways by the dp-converted offset; for example, startX 100 and offsetHorizontal
        // 40 end at x 140, and at fraction 0.5 the evaluator gives x 120.
        float endX = offsetHorizontal + startX;
        float endY = viewHeight;
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.lineTo(endX, endY);
        // A MOVE start and a LINEAR end, so the evaluator moves the sprite in a straight line.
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
        // The flag must be raised before animator.end(), because ending the animator reports
        // onAnimationEnd and the listener would otherwise restart the fall.
        endAnim = true;
        if (animator != null) {
            animator.end();
        }
    }

    /**
     * The animator reaches this setter through the property name pathPoint; only the position is
     * kept, for draw.
     */
    public void setPathPoint(PathPoint pathPoint) {
        pathX = pathPoint.x;
        pathY = pathPoint.y;
    }

    public void start() {

    }
}
