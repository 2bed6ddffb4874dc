/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view. Corner radii
 * start at 8dp on all four corners and can be replaced through setRadius. onSizeChanged keeps the
 * clip bounds equal to the view size, and onDraw rebuilds the path from those bounds before
 * clipping the parent's drawing.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;

public class RoundImageView extends NetImageView {

    private Path path;

    private RectF bounds;

    private PaintFlagsDrawFilter drawFilter;

    /**
     * Four x/y radius pairs, one pair per corner, in the layout Path.addRoundRect expects.
     */
    private float[] radii = new float[8];

    public RoundImageView(Context context) {
        this(context, null);

    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        this.path = new Path();
        this.bounds = new RectF();
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        int i = 0;
        while (true) {
            if (i < this.radii.length) {
                radii[i] = AndroidUtil.dp2px(getContext(), 8);
                i++;
                continue;
            }
            setLayerType(LAYER_TYPE_HARDWARE, null);
            return;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.path.reset();
        // Bounds stay empty until the first onSizeChanged, so a draw before that clips everything
        // away.
        this.path.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
        canvas.setDrawFilter(this.drawFilter);
        // save and restore keep the clip from affecting anything drawn on this canvas after the
        // view.
        canvas.save();
        canvas.clipPath(this.path);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.left = 0;
        this.bounds.top = 0;
        this.bounds.right = w;
        this.bounds.bottom = h;
    }

    public void setRadius(int pixel) {
        // Only the first entry is compared, which is enough because every call writes the same
        // value to all eight.
        if (pixel == radii[0])
            return;
        for (int i = 0; i < radii.length; i++) {
            radii[i] = pixel;
        }
        postInvalidate();
    }
}
