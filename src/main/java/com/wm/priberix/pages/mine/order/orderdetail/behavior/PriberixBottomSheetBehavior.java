/*
 * Bottom sheet behavior that delegates touch interception to the Material BottomSheetBehavior. If
 * that call throws NullPointerException, it reports no interception instead of crashing.
 */
package com.wm.priberix.pages.mine.order.orderdetail.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class PriberixBottomSheetBehavior extends BottomSheetBehavior {
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException e) {
            return false;
        }
    }
}
