package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshKernel (not served): the handle a header gets
 * when it is set up.
 */
public interface RefreshKernel {
}
