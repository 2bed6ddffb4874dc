/*
 * Builds a hidden ring view with a white 2dp outline inside a container, then moves it onto a
 * touch point and shows it when focusing starts, and fades it when focusing ends. onAttach must
 * run first, because both focus callbacks return without effect while the ring is null.
 */
package com.wm.priberix.pages.photo.cameraview.markers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Ring drawn where the user tapped to focus; it shows while focusing and then fades out.
 */
public class FocusMarker {

    private View ring;

    public View onAttach(Context context, ViewGroup container) {
        ring = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), Color.WHITE);
        ring.setBackground(shape);
        ring.setVisibility(View.INVISIBLE);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        container.addView(ring, new FrameLayout.LayoutParams(size, size));
        return ring;
    }

    public void onAutoFocusStart(float x, float y) {
        if (ring == null) {
            return;
        }
        // Cancelling a running fade and resetting alpha to 1 lets a new tap show the ring fully
        // even if the previous fade had not finished.
        ring.animate().cancel();
        // Translation shifts the ring from its laid-out top-left spot, so half its size is
        // subtracted to centre it on (x, y); at density 3 the ring is 168px, so a tap at (300,
        // 500) gives (216, 416).
        ring.setTranslationX(x - ring.getLayoutParams().width / 2f);
        ring.setTranslationY(y - ring.getLayoutParams().height / 2f);
        ring.setAlpha(1f);
        ring.setVisibility(View.VISIBLE);
    }

    public void onAutoFocusEnd() {
        if (ring == null) {
            return;
        }
        ring.animate().alpha(0f).setDuration(400).start();
    }
}
