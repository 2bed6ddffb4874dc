/*
 * Listens to a drop path animation; when it ends, it posts a RemoveViewTask to the UI thread,
 * which detaches imageView from container so the snapshot disappears after its flight. The start
 * and repeat callbacks do nothing.
 */
package com.wm.priberix.views.cart;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.priberix.gacommon.base.ThreadUtils;

class DropViewListener implements Animation.AnimationListener {

    final ImageView imageView;
    final ViewGroup container;

    DropViewListener(CartDropAnimation cartDropAnimation,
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
        ThreadUtils.postOnUIThread(new RemoveViewTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
