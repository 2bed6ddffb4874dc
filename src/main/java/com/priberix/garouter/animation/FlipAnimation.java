/*
 * Slides views vertically into place over 50 dp as list positions change, remembering the last
 * position to pick the direction. A larger position slides the views in from below, and an equal
 * one reuses the previous direction. A smaller one only records the position and an upward
 * direction, without animating.
 */
package com.priberix.garouter.animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.priberix.garouter.view.DMViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FlipAnimation {
    private long duration = 600;//动画时间
    private int lastCellPosition = 0;
    private boolean directionDown = true;

    public FlipAnimation(long duration) {
        this.duration = duration;
    }

    public void animate(View targetView, int position) {
        animate(targetView, position, true);
    }

    public void animate(View targetView, int position, boolean upDown) {
        List<View> views = new ArrayList<>();
        views.add(targetView);
        animate(views, position, upDown);
    }

    /**
     * 动画实现
     *
     * @param targetViews  执行动画的view
     * @param lastPosition 最后一个View的位置信息
     * @param upDown       是否执行上下动画
     */
    public void animate(List<View> targetViews, int lastPosition, boolean upDown) {
        // A backward move plays no animation but sets the direction to up. A following call at the
        // same position therefore slides the views down from above.
        if (lastPosition < lastCellPosition) {
            directionDown = false;
            lastCellPosition = lastPosition;
            return;
        }
        if (lastPosition > lastCellPosition) {
            directionDown = true;
        }
        if (upDown) {
            float endX = DMViewUtil.dip2px(50);
            float formY = (directionDown ? 1 : -1) * endX;
            float toY = 0;
            // One animation instance is shared by all the target views, so they move in step.
            TranslateAnimation animation = new TranslateAnimation(0, 0, formY, toY);
            animation.setDuration(duration);
            for (View targetView : targetViews) {
                targetView.startAnimation(animation);
            }
        }

        lastCellPosition = lastPosition;
    }
}
