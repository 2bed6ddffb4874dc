/*
 * Wraps an ArticleContentItemView as a home page floor and forwards each bound config straight to
 * it.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;

import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.views.ArticleContentItemView;

/**
 * @desc 首页-资讯内容（楼层）
 */
public class HomePageListItemArticleContentFloor extends HomePageListItemView {
    private ArticleContentItemView contentView;

    public HomePageListItemArticleContentFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        contentView = new ArticleContentItemView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the inner view fills the width and sets
        // its own height.
        addContentView(contentView, new FrameLayout.LayoutParams(-1, -2));
    }

    public void setData(IndexConfigPo po) {
        contentView.setData(po);
    }
}
