/*
 * Shows a horizontally scrolling row of recommended topics under the inherited title, inflated
 * from recommend_topic_layout into contentLayout. The style flag picks the More view's background
 * and is passed to RecommendTopicAdapter, so it must be set before initViews runs. setData either
 * fills the adapter from the config's sub-entries or collapses the floor. Releasing the rebounding
 * scroll view opens the group's "more" page through HomePageGotoManager with the current business.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.focus.adapter.RecommendTopicAdapter;
import com.wm.priberix.pages.focus.decoration.SpaceItemDecoration;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.horizontal.ReboundHorizontalScrollView;
import com.wm.priberix.views.horizontal.VerticalTextView;

import java.util.List;

public class HomePageListItemRecommendTopicFloor extends HomePageListItemView {
    @BindView(R.id.scroll_view)
    ReboundHorizontalScrollView mScrollView;
    @BindView(R.id.topic_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.more_view)
    VerticalTextView mMoreView;

    /**
     * Read only while the views are built, so a later change would reach neither the adapter nor
     * the More view.
     */
    private boolean useAltStyle;
    private IndexConfigPo data;
    private RecommendTopicAdapter topicAdapter;

    /**
     * Hides the title as well, so an empty floor leaves no header behind.
     */
    private void hideContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = 0;
        contentLayout.setLayoutParams(params);
        titleLayout.setVisibility(GONE);
    }

    private void updateMoreView() {
        int paddingLeft = AndroidUtil.dp2px(getContext(), 5);
        int paddingTop = AndroidUtil.dp2px(getContext(), 2);
        int paddingBottom = AndroidUtil.dp2px(getContext(), 8);
        // No right padding; the other three sides are in dp.
        mMoreView.setPadding(paddingLeft, paddingTop, 0, paddingBottom);

        if (useAltStyle) {
            mMoreView.setBackgroundResource(R.drawable.icon_three_star_white_s);
        } else {
            mMoreView.setBackgroundResource(R.drawable.icon_three_star_blue_s);
        }
    }

    private void initRecyclerView() {
        topicAdapter = new RecommendTopicAdapter(getContext(), useAltStyle);
        mRecyclerView.setAdapter(topicAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), topicAdapter));

        //设置layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // LinearSnapHelper settles a fling with the item nearest the center aligned there.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * A fixed 158 dp height, which also restores a floor that hideContainer collapsed.
     */
    private void showContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = AndroidUtil.dp2px(getContext(), 158);
        contentLayout.setLayoutParams(params);
        titleLayout.setVisibility(VISIBLE);

    }

    /**
     * Default style: useAltStyle stays false.
     */
    public HomePageListItemRecommendTopicFloor(Context context) {
        super(context);
        initViews(context);
    }

    public HomePageListItemRecommendTopicFloor(Context context, boolean useAltStyle) {
        super(context);
        // Set before initViews, because updateMoreView and initRecyclerView read it.
        this.useAltStyle = useAltStyle;
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Inflation must come before binding, since ButterKnife.bind looks up the ids under this
        // view and throws if a required one is missing.
        FrameLayout.inflate(context, R.layout.recommend_topic_layout, contentLayout);
        ButterKnife.bind(this, HomePageListItemRecommendTopicFloor.this);
        updateMoreView();
        initRecyclerView();
        mScrollView.setOnReleaseListener(new ReboundHorizontalScrollView.OnReleaseListener() {
            @Override
            public void onRelease() {
                // The business is read at release time, not when data was set.
                BusinessInfo mBusinessInfo = StoreManager.getInstance().getCurrentBusinessOrEmpty();
                HomePageGotoManager.getInstance().openGroupMore(data, mBusinessInfo);
            }
        });
    }

    public void setData(IndexConfigPo indexFloorInfo) {
        // The same instance skips the rebind, but an equal new instance is redrawn.
        if (data == indexFloorInfo) {
            return;
        }
        data = indexFloorInfo;
        List<IndexConfigPo> indexFloorInfoList = indexFloorInfo.subConfigList;
        if (indexFloorInfoList == null || indexFloorInfoList.size() == 0) {
            hideContainer();
            return;
        }

        showContainer();
        topicAdapter.setTopics(indexFloorInfo.subConfigList);
        // Two or more topics enable the More prompt, and a single topic disables it.
        mScrollView.setShowMore(indexFloorInfo.subConfigList.size() != 1);
    }
}
