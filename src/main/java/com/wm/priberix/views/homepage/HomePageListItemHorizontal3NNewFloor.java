/*
 * Shows a horizontally scrolling strip of cells backed by HomeItemAdapter and drawn over a
 * background drawable. layoutViews fixes the content height to one cell plus 10dp and adds the
 * background and the RecyclerView to contentLayout. setData hands the sub-config list,
 * storeAddress and businessInfo to the adapter, skipping the call when the same object is passed
 * again.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.adapter.HomeItemAdapter;

public class HomePageListItemHorizontal3NNewFloor extends HomePageListItemView {

    private RecyclerView recyclerView;
    private HomeItemAdapter adapter;
    private IndexConfigPo currentData;
    private View backgroundView;
    public HomePageListItemHorizontal3NNewFloor(Context context) {
        super(context);
        initViews(context);
    }


    private void layoutViews() {
        // The cell height follows a 125:213 ratio on the width returned by getWidthPerUnit(30,
        // 3.0F).
        int cellHeight = scaleByRatio(125, 213, ScreenDimens.getInstance().getWidthPerUnit(30, 3.0F));
        int containerHeight = cellHeight + AndroidUtil.dp2px(getContext(), 10);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        headLayoutParams.height = containerHeight;
        contentLayout.setLayoutParams(headLayoutParams);

        // The background fills the content area, starting 5dp in from the left. The negative right
        // margin makes it run 15dp past the right edge.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(-1, -1);
        backParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        backParams.rightMargin = AndroidUtil.dp2px(getContext(), -15);
        backgroundView.setLayoutParams(backParams);
        backgroundView.setBackground(getResources().getDrawable(R.drawable.home_floor_background));
        // The background is added before the RecyclerView, so it comes earlier in child order than
        // the strip.
        contentLayout.addView(backgroundView, backParams);

        FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cellHeight);
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        // This top margin is 2 raw pixels, not dp.
        layoutParams.topMargin = 2;
        contentLayout.addView(recyclerView, layoutParams);


    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        backgroundView = new View(getContext());
        recyclerView = new RecyclerView(getContext());
        // layoutViews adds both views, so they must be created before it is called.
        layoutViews();
        adapter = new HomeItemAdapter(getContext());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setData(IndexConfigPo data) {
        // This is a reference check, so passing the same object after changing its list in place
        // does not rebind the adapter.
        if (currentData == data) {
            return;
        }
        currentData = data;
        adapter.setData(storeAddress, data.subConfigList, businessInfo);
    }
}
