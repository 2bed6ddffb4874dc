/*
 * Home-page list item whose content is a single HomePageSearchView, added in initViews. setData
 * hands the config and the inherited businessInfo to that view. invoke, the VoidCallback entry
 * point, clears the search view's background drawable.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;

import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class HomePageListItemSearchView extends HomePageListItemView implements VoidCallback {
    private HomePageSearchView searchView;

    public HomePageListItemSearchView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.searchView = new HomePageSearchView(context);
        addContentView(this.searchView);
    }

    public void setData(IndexConfigPo po) {
        this.searchView.setConfigPo(po, this.businessInfo);
    }

    @Override
    public void invoke() {
        this.searchView.setDrawableBackground(null);
    }
}
