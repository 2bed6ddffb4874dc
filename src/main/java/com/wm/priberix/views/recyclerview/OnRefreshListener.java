/*
 * Receives onRefresh once the list's header settles into its refreshing state.
 */
package com.wm.priberix.views.recyclerview;

public interface OnRefreshListener {

	void onRefresh();

}
