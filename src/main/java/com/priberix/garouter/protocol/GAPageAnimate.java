/*
 * Contract for a cancellable transition between two page views, with a completion task.
 */
package com.priberix.garouter.protocol;

import android.view.View;

public interface GAPageAnimate {
    void cancel();
    void animate(View frontView, View behindView, Runnable finishTask);
}
