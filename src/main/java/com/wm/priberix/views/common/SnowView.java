/*
 * View that draws 150 snowflakes over its whole area. Whenever its size changes, it rebuilds the
 * flakes for the new width and height, all sharing one white anti-aliased fill paint. Each draw
 * renders every flake and posts another invalidate 5 ms later, so once drawn the view keeps
 * redrawing continuously.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wm.priberix.business.dto.bean.Snowflake;

public class SnowView extends View {

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Snowflake[] snowFlakes;
    /**
     * One shared task, reposted by every onDraw to request the next frame.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };


    protected void initSnowFlakes(int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        snowFlakes = new Snowflake[150];
        for (int i = 0; i < 150; i++) {
            // Every flake gets the same Paint, so changing it would change all of them.
            snowFlakes[i] = Snowflake.create(width, height, paint);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Snowflake flake : snowFlakes) {
            flake.draw(canvas);
        }
        // Posting from onDraw keeps the redraw loop alive. It runs as long as the view keeps being
        // drawn.
        getHandler().postDelayed(redrawTask, 5);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first real size change, from 0×0, builds the flakes that onDraw iterates. Equal
        // sizes keep the existing flakes.
        if (w != oldw || h != oldh) {
            initSnowFlakes(w, h);
        }
    }
}
