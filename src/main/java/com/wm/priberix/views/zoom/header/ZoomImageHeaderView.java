/*
 * Draws an optional dark gradient over the ZoomHeaderView picture through its onDrawOver hook,
 * which runs after the bitmap is drawn. setDrawShader toggles the gradient and redraws the view.
 */
package com.wm.priberix.views.zoom.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * Zoom header picture that can darken its lower part with a gradient, so light text over it stays
 * readable.
 */
public class ZoomImageHeaderView extends ZoomHeaderView {

    private final Paint shaderPaint = new Paint();
    private boolean drawShader;

    public ZoomImageHeaderView(Context context) {
        this(context, null);
    }

    public ZoomImageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawShader(boolean drawShader) {
        this.drawShader = drawShader;
        invalidate();
    }

    @Override
    protected void onDrawOver(Canvas canvas) {
        if (!drawShader) {
            return;
        }
        int height = getHeight();
        // The gradient is rebuilt on every draw from the current height, because the header grows
        // while pulled. It runs from transparent at half height to black with 0x66 alpha at the
        // bottom, so a 400 px view darkens rows 200 to 400.
        shaderPaint.setShader(new LinearGradient(0, height / 2f, 0, height, 0x00000000, 0x66000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height / 2f, getWidth(), height, shaderPaint);
    }
}
