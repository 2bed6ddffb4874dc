package com.wm.priberix.views.recyclerview;

/**
 * Status values of the refresh header and offset states of the AppBarLayout
 */
final class Status {

	/**
	 * Refresh header states, used by RefreshRecyclerView.status.
	 */
	static final int NORMAL = 0;
	static final int PULL = 1;
	static final int RELEASE = 2;
	static final int REFRESH = 3;

	static final int OFFSET_EXPANDED = 0;
	static final int OFFSET_COLLAPSED = 1;
	static final int OFFSET_OTHER = 2;

	private Status() {
	}

}
