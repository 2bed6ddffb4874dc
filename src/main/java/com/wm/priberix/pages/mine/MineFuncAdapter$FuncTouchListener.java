/*
 * Attached to each bound function item: a press plays a pulse animation on the icon and records
 * the press time, and the release delivers the item click. The press time lives on the adapter, so
 * all items share one lastPressTime. onTouch always returns false, so the touch is not consumed.
 */
package com.wm.priberix.pages.mine;

import android.view.MotionEvent;
import android.view.View;

import com.priberix.gacommon.base.ThreadUtils;
import com.wm.priberix.business.dto.my.MineFunctionInfo;
import com.wm.priberix.business.util.ViewAnimUtils;

class MineFuncAdapter$FuncTouchListener implements View.OnTouchListener {
  final MineFuncAdapter adapter;

  final MineFuncAdapter.FuncViewHolder holder;

  final MineFunctionInfo info;

  MineFuncAdapter$FuncTouchListener(MineFuncAdapter adapter,
      MineFuncAdapter.FuncViewHolder holder, MineFunctionInfo info) {
    this.adapter = adapter;
    this.holder = holder;
    this.info = info;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      ViewAnimUtils.playPulseRotate(holder.mFuncImage, 0.8f, 1.2f, 8, 350L);
      adapter.lastPressTime = System.currentTimeMillis();
    } else if (action == MotionEvent.ACTION_UP) {
      // With no click listener set, the release is ignored.
      if (adapter.itemClickListener == null) return false;
      // keep the press animation visible for at least 300 ms before the click is delivered
      long delay = 300L - (System.currentTimeMillis()-adapter.lastPressTime);
      // The position is read when the finger lifts, not when the listener was bound.
      final int position = holder.getLayoutPosition();
      // Example: a release 120 ms after the press gives a delay of 180 ms, so the click is posted;
      // a release at 400 ms gives -100, so the click is delivered at once.
      if(delay>0) {
        ThreadUtils.postOnUIThread(new MineFuncAdapter$FuncTouchListener$DelayedItemClick(this, position), delay);
      }else{
        adapter.itemClickListener.onItemClick(holder.itemView, position, info);
      }
    }
    return false;
  }
}
