/*
 * Reduces each AppBarLayout offset to expanded (offset 0), collapsed (offset magnitude at least
 * the total scroll range) or in between, and calls onStateChanged only when that state differs
 * from the last one, so a starting offset in between reports nothing.
 */
package com.wm.priberix.views.recyclerview;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Listener when {@link AppBarLayout} perform a scroll action
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

	//let initial state is other
	private int offsetState = Status.OFFSET_OTHER;

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (verticalOffset == 0) {
			if (offsetState != Status.OFFSET_EXPANDED) {
				onStateChanged(appBarLayout, Status.OFFSET_EXPANDED);
			}
			offsetState = Status.OFFSET_EXPANDED;
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			if (offsetState != Status.OFFSET_COLLAPSED) {
				onStateChanged(appBarLayout, Status.OFFSET_COLLAPSED);
			}
			offsetState = Status.OFFSET_COLLAPSED;
		} else {
			if (offsetState != Status.OFFSET_OTHER) {
				onStateChanged(appBarLayout, Status.OFFSET_OTHER);
			}
			offsetState = Status.OFFSET_OTHER;
		}
	}

	/**
	 * Runs before the stored state is updated, and once per transition.
	 */
	abstract void onStateChanged(AppBarLayout appBarLayout, int state);

}
