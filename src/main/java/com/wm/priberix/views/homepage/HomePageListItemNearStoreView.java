/*
 * Wraps a HomePageNearStoreView as a home-page floor and forwards the inherited business info and
 * index config to it on each refresh.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;

public class HomePageListItemNearStoreView extends HomePageListItemView {
    private HomePageNearStoreView nearStoreView;

    public HomePageListItemNearStoreView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        nearStoreView = new HomePageNearStoreView(context);
        addContentView(nearStoreView);
    }

    /**
     * Reads businessInfo and indexConfig at call time, not at construction.
     */
    public void refreshNearStoreData() {
        nearStoreView.setData(businessInfo, indexConfig);
    }
}
