/*
 * Shows a popup pager of top-ranked products, each page a WareDetailMarketTopItemView, with a
 * title and an "n/total" counter. initView builds the layout and the pager: side margins that
 * center one fixed-width page, preloaded neighbours, a scale-and-fade transformer, and touch
 * forwarding from a wider area. bindTopVO shows the popup and loads the list, and page changes
 * update currentPage and the counter. The cell click listener is read when pages are created, so
 * it should be set before bindTopVO.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.WareMarketingTopVO;
import com.wm.priberix.business.dto.WareMarketingTopWareVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WareDetailMarketTopPopupView extends WareBasePopupView {

    View statusBarView;
    View contentView;
    TextView tvTitle;
    TextView tvSubTitle;
    RelativeLayout rlTouch;
    ViewPager viewPager;

    /**
     * Zero-based selected page, used only for the counter text.
     */
    private int currentPage = 0;
    /**
     * Fixed page width in pixels, 166dp converted for the screen.
     */
    private int itemWidth = 0;
    /**
     * Set by bindTopVO; updateCountText reads it, so the counter must not update before the first
     * bind.
     */
    private WareMarketingTopVO topVO;

    /**
     * Handed to each card as it is created; cards already built keep the listener they were given.
     */
    private WareDetailMarketTopItemView.OnTopCellClickListener cellClickListener;
    private TopItemAdapter adapter;


    public WareDetailMarketTopPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WareDetailMarketTopPopupView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // The layout is inflated detached, and getContentView hands it to the base popup.
        contentView = inflater.inflate(R.layout.layout_ware_detail_marketing_top_popitem, null);

        statusBarView = contentView.findViewById(R.id.status_bar_view);
        tvTitle = contentView.findViewById(R.id.tv_top_title);
        tvSubTitle = contentView.findViewById(R.id.tv_top_subtitle);

        rlTouch = contentView.findViewById(R.id.rl_touch);
        viewPager = contentView.findViewById(R.id.viewpager);

        int screenWidth = AndroidUtil.getScreenWidth(context);
        itemWidth = AndroidUtil.dp2px(context, 166);

        // Pads the status bar view by the status bar height so the content begins below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            statusBarView.setPadding(0, statusBarHeight, 0, 0);
        }

        // Margins center one page and leave room for its neighbours: on a 1080-pixel screen at
        // density 3, the page is 498 pixels, so each margin is (1080 - 498) / 2 = 291.
        int pageMargin = (screenWidth - itemWidth) / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager
                .getLayoutParams();
        layoutParams.leftMargin = pageMargin;
        layoutParams.rightMargin = pageMargin;
        viewPager.setLayoutParams(layoutParams);

        adapter = new TopItemAdapter(itemWidth);
        viewPager.setAdapter(adapter);

        // 预加载数量
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(AndroidUtil.dp2px(context, 2));


        // 将touch事件转发给viewpager
        rlTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateCountText();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setPageTransformer(false, new ScaleTransformer());
        setFromBottomOrTop(false);
    }

    /**
     * Shows the popup first, then loads the items and texts; a null topWareList gives an empty
     * pager and a counter showing only the subtitle.
     */
    public void bindTopVO(BasePage activity, WareMarketingTopVO topVO) {

        super.show(activity);
        this.topVO = topVO;

        // Items are copied into the adapter's own list before it is notified of the change.
        adapter.setItems(this.topVO.topWareList);
        adapter.notifyDataSetChanged();

        tvTitle.setText(this.topVO.title);
        updateCountText();

    }


    /**
     * Builds a new card per page and removes it on destroy; the page object is the card view
     * itself.
     */
    private class TopItemAdapter extends PagerAdapter {

        private List<WareMarketingTopWareVO> items = new ArrayList<>();

        private int itemWidth;

        public TopItemAdapter(int width) {
            itemWidth = width;
        }

        public void setItems(List<WareMarketingTopWareVO> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            WareDetailMarketTopItemView view = (WareDetailMarketTopItemView) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WareMarketingTopWareVO
                    topWareVO = items.get(position);
            WareDetailMarketTopItemView topItem = new WareDetailMarketTopItemView(container
                    .getContext());
            // The position doubles as the rank index, so only the first three pages show a rank
            // badge.
            topItem.bindData(topWareVO, itemWidth, position);
            if (cellClickListener != null) {
                topItem.setOnTopCellClickListener(cellClickListener);
            }
            container.addView(topItem);
            return topItem;
        }
    }

    /**
     * Pages within one step of center grow and brighten as they near the middle; farther pages
     * stay at 0.9 scale and 0.5 alpha. At position -0.5, scale is 0.5, giving alpha 0.75 and size
     * 0.95.
     */
    private class ScaleTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1) {
                page.setAlpha(0.5f);
                page.setScaleX(0.9f);
                page.setScaleY(0.9f);
            } else if (position <= 1) {
                if (position < 0) {
                    float scale = position + 1;
                    page.setAlpha(0.5f + scale * 0.5f);
                    page.setScaleX(0.9f + scale * (1 - 0.9f));
                    page.setScaleY(0.9f + scale * (1 - 0.9f));
                } else {
                    float scale = 1 - position;
                    page.setAlpha(0.5f + scale * 0.5f);
                    page.setScaleX(0.9f + scale * (1 - 0.9f));
                    page.setScaleY(0.9f + scale * (1 - 0.9f));
                }
            } else {
                page.setAlpha(0.5f);
                page.setScaleX(0.9f);
                page.setScaleY(0.9f);
            }
        }
    }

    /**
     * With 5 items on the second page this shows "subTitle (2/5)"; with no items it shows only the
     * subtitle.
     */
    private void updateCountText() {
        String titleText = this.topVO.subTitle;
        int itemCount = adapter.getCount();
        if (itemCount > 0) {
            titleText =
                    String.format(Locale.getDefault(), "%s (%d/%d)", this.topVO.subTitle, currentPage + 1, itemCount);
        }
        tvSubTitle.setText(titleText);
    }

    public void setOnTopCellClickListener(WareDetailMarketTopItemView.OnTopCellClickListener
                                                  listener) {
        this.cellClickListener = listener;
    }

    @Override
    public View getContentView() {
        return contentView;
    }
}
