/*
 * Shows a home-page video floor made of an optional background image, a content title and a
 * horizontal list of video items. initViews inflates the layout into contentLayout, binds the
 * three views and attaches the adapter with a horizontal LinearLayoutManager. setData then updates
 * background, title and list from one config.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.List;

/**
 * @description 首页 -- 视频楼层
 */
public class HomePageListItemVideoContentFloor extends HomePageListItemView {

    @BindView(R.id.cd_content_bg_view)
    NetImageView mContentBgView;

    @BindView(R.id.cd_content_title)
    HomePageListItemViewContentTitle mContentTitle;

    @BindView(R.id.cd_recycler_view)
    RecyclerView mRecyclerView;
    private HomePageVideoContentAdapter contentAdapter;

    public HomePageListItemVideoContentFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        inflate(context, R.layout.home_page_cd_content_item_video_view, contentLayout);
        // Binding must follow the inflate so that the bound ids exist in the view tree.
        ButterKnife.bind(this, this);

        contentAdapter = new HomePageVideoContentAdapter(context);
        mRecyclerView.setAdapter(contentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setData(IndexConfigPo indexConfigPo) {
        if (indexConfigPo.showBgImg && !TextUtils.isEmpty(indexConfigPo.bgImgUrl)) {
            mContentBgView.setVisibility(View.VISIBLE);
            final int bgWidth = AndroidUtil.getScreenWidth(getContext());
            // The background spans the screen width, with height from the 375 by 339 proportion
            // passed to scaleByRatio.
            final int bgHeight = scaleByRatio(375, 339, bgWidth);

            // The cast requires the background view's parent in the inflated layout to be a
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentBgView.getLayoutParams();
            layoutParams.width = bgWidth;
            layoutParams.height = bgHeight;
            mContentBgView.setLayoutParams(layoutParams);
            mContentBgView.setImageUrl(indexConfigPo.bgImgUrl, bgWidth, bgHeight);
        } else {
            mContentBgView.setVisibility(View.GONE);
        }

        mContentTitle.setData(indexConfigPo);

        final List<IndexConfigPo> configPoList = indexConfigPo.subConfigList;
        // A null list leaves the recycler exactly as the previous call left it, while an empty
        // list hides it.
        if (configPoList != null) {
            if (configPoList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                contentAdapter.setItems(indexConfigPo.subConfigList);
                mRecyclerView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                // The height is read after setItems, so it reflects the new items. The horizontal
                // list gets a fixed height instead of wrapping, and the cast requires a
                // LinearLayout parent.
                layoutParams.height = contentAdapter.getTotalItemHeight();
                mRecyclerView.setLayoutParams(layoutParams);
            }
        }
    }
}
