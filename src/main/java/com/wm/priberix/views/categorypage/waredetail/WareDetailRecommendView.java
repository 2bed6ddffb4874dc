/*
 * Shows a list of MoreSurprise items as swipeable pages of at most six cells each, with a line
 * indicator under the pager when there is more than one page. setData is the entry point.
 * fillPages splits the list into index-keyed sublists and sets pageCount and compact. A new
 * PageAdapter then reads those fields to build one WareDetailRecommendPageView per page, and the
 * container height is chosen from the same two fields. The cell click listener is handed to each
 * page only when that page is created, so it should be set before pages are instantiated.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.MoreSurprise;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 搭配购-搭配推荐
 */
public class WareDetailRecommendView extends FrameLayout {
    /**
     * Bound by WareDetailRecommendView_ViewBinding from the layout inflated in initView, and used
     * by fillPages and setData.
     */
    @BindView(R.id.pager)
    AutoScrollViewPager pager;
    @BindView(R.id.lIndicator)
    LineIndicator lIndicator;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;

    /**
     * Maps each page index to the items shown on that page and is rebuilt by every fillPages call.
     * The values are subList views backed by the list passed to setData, not copies.
     */
    private LinkedHashMap<Integer, List<MoreSurprise>> pageItems;
    private WareDetailRecommendCellView.OnCellClickListener cellClickListener;
    /**
     * Read by PageAdapter.getCount. It stays 0 until setData runs, and is also 0 for an empty
     * list.
     */
    private int pageCount = 0;
    /**
     * 是否为只有一行
     */
    private boolean compact;

    public WareDetailRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public void setOnCellClickListener(WareDetailRecommendCellView.OnCellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public WareDetailRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout with this FrameLayout as its root and then binds the annotated fields,
     * so the pager, indicator and container exist before setData is called.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_ware_detail_suit_detail_recommend_page, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * A new adapter replaces this one on every setData call.
     */
    PageAdapter pageAdapter;

    /**
     * Builds pages on demand from pageItems and pageCount, which fillPages fills before the
     * adapter is set on the pager.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The view returned from instantiateItem is itself the key, so a page matches only its
            // own view.
            return view == o;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = new View(container.getContext());
            if (position >= 0) {
                // Each page gets its own sublist of up to six items. The second argument to
                // addLines is true whenever there is more than one page, so 7 items give pageCount
                // 2 and both pages receive true.
                List<MoreSurprise> moreSurprises = pageItems.get(position);
                WareDetailRecommendPageView pageView = new WareDetailRecommendPageView(getContext());
                pageView.setOnCellClickListener(cellClickListener);
                pageView.addLines(moreSurprises, pageCount != 1);
                // Under the PagerAdapter contract the adapter adds the page to the container
                // itself, and destroyItem removes the same object.
                container.addView(pageView);
                view = pageView;
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Splits the list into pages with ceiling division and records whether it is short enough for
     * the compact height. For example, 14 items give (14 + 5) / 6 = 3 pages covering items 0-5,
     * 6-11 and 12-13. An empty list gives 0 pages, no entries and compact true.
     */
    private void fillPages(List<MoreSurprise> moreSurprises) {
        pageItems = new LinkedHashMap<>();
        compact = moreSurprises.size() <= 3;

        // 每页最多6个
        final int COUNT_PER_PAGE = 6;
        pageCount = (moreSurprises.size() + COUNT_PER_PAGE - 1) / COUNT_PER_PAGE;
        for (int index = 0; index < pageCount; index++) {
            int start = index * COUNT_PER_PAGE;
            int end = start + COUNT_PER_PAGE;
            // Clamps the last page's end to the list size, so with 14 items the third page ends at
            // 14 rather than 18.
            if (end >= moreSurprises.size()) {
                end = moreSurprises.size();
            }
            List<MoreSurprise> result = moreSurprises.subList(start, end);
            pageItems.put(index, result);
        }

        // The indicator is shown only for two or more pages. A single page or an empty list hides
        // it.
        if (pageCount > 1) {
            lIndicator.setVisibility(VISIBLE);
            lIndicator.setItemCount(pageCount);
        } else {
            lIndicator.setVisibility(GONE);
        }

    }

    /**
     * Rebuilds the pages, attaches a new adapter, sizes rlContainer and registers a page listener.
     * The list must not be null, and the bound views must already exist.
     */
    public void setData(@NonNull List<MoreSurprise> moreSurprises) {
        fillPages(moreSurprises);

        pageAdapter = new PageAdapter();
        pager.setAdapter(pageAdapter);

        // Height in dp is 176 when compact (three or fewer items). Otherwise it is 337 plus 16
        // when the indicator shows or plus 8 when it does not, so 5 items give 345 and 8 items
        // give 353.
        int heightDp;
        Context ctx = getContext();
        if (compact) {
            heightDp = 176;
        } else {
            heightDp = 337;
            if (pageCount > 1) {
                heightDp += 16;
            } else {
                heightDp += 8;
            }
        }
        // Converts the dp value to pixels for the current screen density before it goes into the
        // container's layout params.
        int h = AndroidUtil.dp2px(ctx, heightDp);
        //调整ViewPager高度
        ViewGroup.LayoutParams lp = rlContainer.getLayoutParams();
        lp.height = h;
        // Writing the params back requests a new layout with the new height.
        rlContainer.setLayoutParams(lp);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Uses the same condition that made the indicator visible in fillPages.
                if (pageCount > 1) {
                    lIndicator.setCurrentIndex(i - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
