package com.wm.priberix.views.recyclerview;

/**
 * Callback handler of the refresh header, use this to perform your own actions.
 */
public interface RefreshHeaderCallback {

	/**
	 * Indicating the refresh header starts drag action
	 *
	 * @param inside
	 *            true if the refresh was started by code rather than by dragging
	 * @param height
	 *            the height of refresh header
	 */
	void onRefreshStart(boolean inside, int height);

	/**
	 * Indicating then refresh header reset to initial offset state
	 */
	void onReset();

	/**
	 * Indicating that refresh header is able to return to idle state
	 */
	void onComplete();

	/**
	 * Indicating that refresh header is entering to refreshing state
	 */
	void onRefresh();

	/**
	 * Indicating that refresh header has been scrolled to a new offset
	 *
	 * @param inside
	 *            true if the header is collapsing while in refreshing state
	 * @param isAnim
	 *            true if current offset changed by animation
	 * @param offset
	 *            current value of height offset
	 */
	void onOffsetChanged(boolean inside, boolean isAnim, int offset);

	/**
	 * Indicating that the header was released past its height and settles to refresh
	 */
	void onReleaseToRefresh();

}
