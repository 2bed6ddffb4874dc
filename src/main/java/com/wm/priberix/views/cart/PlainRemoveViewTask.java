/*
 * Runs on the UI thread after a plain drop ends, removing the listener's snapshot view from its
 * container.
 */
package com.wm.priberix.views.cart;

class PlainRemoveViewTask implements Runnable {

    final PlainDropViewListener listener;

    PlainRemoveViewTask(PlainDropViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.container.removeView(listener.imageView);
    }
}
