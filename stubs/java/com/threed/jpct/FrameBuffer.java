package com.threed.jpct;

/**
 * Stand-in for the jPCT-AE 3D engine's FrameBuffer (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. Each display() counts as one frame for the paint listener.
 */
public class FrameBuffer {
    private final int width;
    private final int height;
    private IPaintListener paintListener;
    private boolean disposed;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPaintListener(IPaintListener listener) {
        paintListener = listener;
    }

    public void clear(RGBColor color) {
    }

    public void display() {
        IPaintListener listener = paintListener;
        if (listener != null && !disposed) {
            listener.startPainting();
            listener.finishedPainting();
        }
    }

    public void dispose() {
        disposed = true;
    }
}
