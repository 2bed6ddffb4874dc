package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served): how a header moves while it is
 * pulled; the stand-in layout translates it with the content.
 */
public enum SpinnerStyle {
    Translate
}
