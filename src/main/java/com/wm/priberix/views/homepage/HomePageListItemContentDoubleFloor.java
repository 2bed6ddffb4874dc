/*
 * A floor that shows a title and at most two DoubleContentItemView children. The children are
 * created fresh from the config's sub-list on every setData call. When the sub-list is null or
 * empty, both the content and the title are hidden.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.views.DoubleContentItemView;

public class HomePageListItemContentDoubleFloor extends HomePageListItemView {
    @BindView(R.id.container)
    LinearLayout mRootView;
    @BindView(R.id.title)
    HomePageListItemViewContentTitle mContentTitle;

    public HomePageListItemContentDoubleFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.home_page_floor_double_content, contentLayout);
        ButterKnife.bind(this, this);
    }

    public void setData(IndexConfigPo indexConfigPo) {
        mContentTitle.setData(indexConfigPo);

        // Children are never reused; each call discards the old ones and builds new ones.
        mRootView.removeAllViews();

        // An empty or missing list hides the floor, as the single content floor does.
        boolean empty = indexConfigPo.subConfigList == null || indexConfigPo.subConfigList.isEmpty();
        contentLayout.setVisibility(empty ? GONE : VISIBLE);
        if (empty) {
            titleLayout.setVisibility(GONE);
            return;
        }

        // With exactly one entry the floor shows a single child at position 0.
        if (indexConfigPo.subConfigList.size() == 1) {
            DoubleContentItemView itemView = new DoubleContentItemView(getContext());
            itemView.setCurrentPosition(0);
            itemView.setData(indexConfigPo.subConfigList.get(0));
            mRootView.addView(itemView);
            return;
        }
        // Reached only when there are two or more entries, so get(1) is valid. Entries beyond the
        // second are ignored.
        for (int i = 0; i < 2; i++) {
            DoubleContentItemView itemView = new DoubleContentItemView(getContext());
            itemView.setCurrentPosition(i);
            itemView.setData(indexConfigPo.subConfigList.get(i));
            mRootView.addView(itemView);
        }
    }
}
