package com.wm.priberix.business.anim;

import android.view.View;

public class ViewAnimationUtil {

    /**
     * Shows view by fading it in from transparent over durationMs.
     */
    public static void animateIn(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }
}
