package com.wm.priberix;

/**
 * ButterKnife's constant copy of R for the ids bound with R2; the values are R's.
 */
public final class R2 {
    public static final class id {
        public static final int pull_to_refresh_view = R.id.pull_to_refresh_view;
        public static final int webView = R.id.webView;
        public static final int mEmptyView = R.id.mEmptyView;
    }
}
