/*
 * A TextView that draws a filled red dot in its top-right corner on top of its normal text while
 * dotVisibility is 1. onLayout reserves a 16-pixel right padding strip, onDraw sizes and places
 * the dot inside that strip, and setDotVisibility changes the flag and redraws.
 */
package com.wm.priberix.views.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class RedTipTextView extends TextView {

    /**
     * Only the value 1 shows the dot; any other value hides it. New views start with the dot
     * shown.
     */
    private int dotVisibility = 1;


    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotVisibility == 1) {
            final int viewWidth = this.getWidth();
            //drawable 一半的大小
            int circleRadius;
            int dotDiameter = 16;
            int paddingRight= this.getPaddingRight();
            // With the 16-pixel padding that onLayout sets, 16 > 16 is false, so the radius is
            // 16/2 = 8 and cirX = width - 16 + 8 = width - 8, which centres the dot in the padding
            // strip.
            if(paddingRight> dotDiameter){
                circleRadius = 8;
            } else {
                circleRadius = paddingRight/2;
            }

            int cirX = viewWidth - paddingRight+circleRadius;
            int cirY = circleRadius;

            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // cirY is passed as the radius and equals circleRadius, so the dot touches the top
            // edge of the view.
            canvas.drawCircle(cirX, cirY, cirY, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any padding from XML or from callers is replaced on every layout pass: left, top and
        // bottom become 0 and right becomes 16 pixels.
        setPadding(0, 0, 16, 0);
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setDotVisibility(int visibility){
        this.dotVisibility = visibility;
        invalidate();
    }
}
