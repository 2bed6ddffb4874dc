/*
 * Detaches a DropViewListener's snapshot view from its container once the drop animation has
 * ended.
 */
package com.wm.priberix.views.cart;

class RemoveViewTask implements Runnable {

    final DropViewListener listener;

    RemoveViewTask(DropViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.container.removeView(listener.imageView);
    }
}
