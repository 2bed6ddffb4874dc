/*
 * Draws the colored backing strip behind the scene view: a filled shape with a square left end and
 * a rounded right end, with a soft drop shadow. setColorRadius sets the fill color and the radius,
 * and onDraw rebuilds the path from the current size on each draw.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;

public class HomeSceneShadowView extends View {
    private Paint paint;
    private Path path;
    private RectF rect;
    private RectF arcRect;
    /**
     * Starts at 0, which gives no rounding on the right until setColorRadius is called.
     */
    private int radius;
    /**
     * Shadow blur (3dp) and offset (1dp each way); the shape is pulled in from the top and right
     * edges by these amounts so the shadow fits inside the view.
     */
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    public HomeSceneShadowView(Context context) {
        this(context, null);
    }

    public HomeSceneShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSceneShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ECECEC"));
        rect = new RectF();
        arcRect = new RectF();
        path = new Path();
        shadowRadius = AndroidUtil.dp2px(getContext(), 3);
        shadowDx = AndroidUtil.dp2px(getContext(), 1);
        shadowDy = AndroidUtil.dp2px(getContext(), 1);
    }

    public void setColorRadius(String color, int radius) {
        // ColorUtil.checkColor receives the same light gray as its fallback argument.
        paint.setColor(ColorUtil.checkColor(color, "#ECECEC"));
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setShadowLayer on shapes needs a software layer on older hardware-accelerated rendering,
        // so the layer type is switched here.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#66222222"));
        rect.left = 0;
        rect.top = shadowRadius - shadowDy;
        rect.bottom = getHeight();
        rect.right = getWidth() - radius - shadowRadius - shadowDx;
        // The arc's bounding box is 2*radius wide and centered on rect.right, so the right end
        // bulges out by radius; it is a true half circle only when the drawn height equals
        // 2*radius.
        arcRect.left = rect.right - radius;
        arcRect.top = rect.top;
        arcRect.bottom = getHeight();
        arcRect.right = getWidth() - shadowRadius - shadowDx;
        path.reset();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.top);
        // Sweeps clockwise from the top (-90 degrees) to the bottom (+90 degrees), then the bottom
        // edge runs back to the left and the path closes.
        path.arcTo(arcRect, -90f, 180f);
        path.lineTo(rect.left, rect.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }
}
