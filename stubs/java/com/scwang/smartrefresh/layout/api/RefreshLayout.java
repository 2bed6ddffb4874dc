package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served; the served 2.x lives in another
 * package with a changed header API): the refresh layout as listeners and headers see it.
 */
public interface RefreshLayout {
}
