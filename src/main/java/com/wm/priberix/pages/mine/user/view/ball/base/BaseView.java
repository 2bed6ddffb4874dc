package com.wm.priberix.pages.mine.user.view.ball.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {

    private RenderThread renderThread = null;
    private volatile boolean finished = false;
    private volatile boolean updating = false;
    private volatile boolean initialized = false;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context) {
        super(context);
    }

    /**
     * Ticks about every 20 ms (roughly 50 updates per second) off the UI thread. It sets
     * updating after initialize() and stops when finished is set or the thread is interrupted.
     */
    private class RenderThread extends Thread {

        @Override
        public void run() {
            // Reads the size once at the first thread start; sprites are not rebuilt on later size
            // changes, nor added again when a thread restarts after the view is attached again.
            if (!initialized) {
                initialize(getWidth(), getHeight());
                initialized = true;
            }
            updating = true;
            while (!finished) {
                if (updating) {
                    update();
                    postInvalidate();
                }
                try {
                    sleep(20);
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    @Override
    final protected void onDraw(Canvas canvas) {
        // The first onDraw only starts the thread; later calls draw the sprites, which the render
        // thread mutates concurrently without locking.
        if (renderThread == null) {
            finished = false;
            renderThread = new RenderThread();
            renderThread.start();
        } else {
            drawSprites(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finished = true;
        if (renderThread != null) {
            renderThread.interrupt();
            renderThread = null;
        }
    }

    public abstract void initialize(int maxX, int maxY);

    public abstract void drawSprites(Canvas canvas);

    public abstract void update();
}
