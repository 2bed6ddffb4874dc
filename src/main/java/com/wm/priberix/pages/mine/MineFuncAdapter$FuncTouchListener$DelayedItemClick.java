/*
 * Runnable that delivers a deferred item click; it reads the adapter's current itemClickListener,
 * the holder's view and the info only when it runs.
 */
package com.wm.priberix.pages.mine;

class MineFuncAdapter$FuncTouchListener$DelayedItemClick implements Runnable {
  final int position;

  final MineFuncAdapter$FuncTouchListener touchListener;

  MineFuncAdapter$FuncTouchListener$DelayedItemClick(
      MineFuncAdapter$FuncTouchListener touchListener, int position) {
    this.touchListener = touchListener;
    this.position = position;
  }

  @Override
  public void run() {
    touchListener.adapter.itemClickListener.onItemClick(touchListener.holder.itemView, position,
        touchListener.info);
  }
}
