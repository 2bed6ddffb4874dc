package com.wm.priberix.pages.mine.user.view.ball.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {

    private RenderThread renderThread = null;
    private boolean finished = false;
    private boolean updating = false;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context) {
        super(context);
    }

    /**
     * Ticks about every 20 ms (roughly 50 updates per second) off the UI thread. It never sets
     * updating or finished, so update() runs only if those flags are changed elsewhere.
     */
    private class RenderThread extends Thread {

        @Override
        public void run() {
            // Reads the size once at thread start; sprites are not rebuilt on later size changes.
            initialize(getWidth(), getHeight());
            while (!finished) {
                if (updating) {
                    update();
                    postInvalidate();
                }
                try {
                    sleep(20);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    final protected void onDraw(Canvas canvas) {
        // The first onDraw only starts the thread; later calls draw the sprites, which the render
        // thread mutates concurrently without locking.
        if (renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        } else {
            drawSprites(canvas);
        }
    }

    public abstract void initialize(int maxX, int maxY);

    public abstract void drawSprites(Canvas canvas);

    public abstract void update();
}
