/*
 * Shows a horizontally scrolling strip of cells backed by HomeItemAdapter, sized to the full
 * screen width. setData passes the sub-config list with storeAddress and businessInfo to the
 * adapter, and skips the call when the same object is passed again.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.adapter.HomeItemAdapter;

public class HomePageListItemHorizontal3NOldFloor extends HomePageListItemView {

    private HomeItemAdapter adapter;
    private IndexConfigPo currentData;

    public HomePageListItemHorizontal3NOldFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // This assigns the inherited screenWidth field, which the height calculation below and the
        // layout width both use.
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        RecyclerView recyclerView = new RecyclerView(getContext());
        // The height follows a 125:164 ratio on one third of the screen width, for example 1080 /
        // 3 = 360px.
        int height = scaleByRatio(125, 164, screenWidth / 3);
        this.addContentView(recyclerView, new FrameLayout.LayoutParams(screenWidth, height));
        adapter = new HomeItemAdapter(getContext());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setData(IndexConfigPo data) {
        // Identity is compared rather than content, so a reused object whose list changed in place
        // is not rebound.
        if (currentData == data) {
            return;
        }
        currentData = data;
        adapter.setData(storeAddress, data.subConfigList, businessInfo);
    }
}
