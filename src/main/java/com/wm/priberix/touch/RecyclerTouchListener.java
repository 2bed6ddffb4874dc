/*
 * Turns taps and long presses on a RecyclerView into item callbacks that carry the touched child
 * view and its adapter position. A gesture detector, fed every event from onInterceptTouchEvent,
 * finds the child under the touch point.
 */
package com.wm.priberix.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {

		private GestureDetectorCompat gestureDetector;

    public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

    public RecyclerTouchListener(final RecyclerView recyclerView,
    					  final OnItemClickListener listener) {
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Touches on empty space, or with no listener, are ignored. The position can be
                // RecyclerView.NO_POSITION when the child no longer maps to an adapter item.
                if (child != null && listener != null) {
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        this.gestureDetector.onTouchEvent(e);

        // Returning false lets every event reach the children and scrolling as usual, while the
        // detector only watches.
        return false;
    }

}
