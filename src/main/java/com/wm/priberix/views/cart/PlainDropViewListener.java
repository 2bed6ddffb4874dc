/*
 * Listens to a plain drop path animation; when it ends, it posts a PlainRemoveViewTask to the UI
 * thread, which detaches imageView from container. The start and repeat callbacks do nothing, and
 * the fields are package-visible so the task can read them.
 */
package com.wm.priberix.views.cart;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.priberix.gacommon.base.ThreadUtils;

class PlainDropViewListener implements Animation.AnimationListener {

    final ImageView imageView;
    final ViewGroup container;

    PlainDropViewListener(PlainDropAnimation plainDropAnimation,
                            ViewGroup container,
                            ImageView imageView) {
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ThreadUtils.postOnUIThread(new PlainRemoveViewTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
