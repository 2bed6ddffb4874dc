/*
 * Shows a theme recommendation floor whose items come from a network request rather than from the
 * passed config. setData reads positionLimit and, when it is non-zero, posts a ThemeRecommendParam
 * built from the current store, the mapping vender id, businessCode and that value. On success the
 * floor is resized for the theme count and filled with rows. On an empty result or an error it
 * collapses to zero height. The first row holds two wide items and each later row up to four
 * narrow ones, with one-pixel lines between them. initViews must run first, because both resizing
 * and row building use the itemWidth and itemHeight it computes.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ThemeRecommendInfo;
import com.wm.priberix.business.dto.ThemeRecommendInfoPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.http.param.home.ThemeRecommendParam;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.List;

public class HomePageListItemThemeRecommendFloor extends HomePageListItemView {

    @BindView(R.id.linear_layout_root)
    LinearLayout mRootView;
    @BindView(R.id.shadow_layout)
    View mShadowView;
    /**
     * A quarter of the usable width. First-row items are two of these wide.
     */
    private int itemWidth;//item宽度
    /**
     * Height of every row, used both for sizing the floor and for each row layout.
     */
    private int itemHeight;//item高度

    private IndexConfigPo configPo;

    public HomePageListItemThemeRecommendFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Posts the theme list request. The callbacks, not this method, decide the floor's height and
     * children.
     */
    private void isExcludedType(int typeId) {
        ApiParam param = new ThemeRecommendParam(StoreManager.getInstance().getCurrentShopId(), StoreManager.getInstance().getCurrentMappingVenderId(), businessInfo.businessCode,
                typeId);
        RequestManager.getInstance().post(BusinessApi.ThemeBuy.themeListUrl, param.toJsonString(), ThemeRecommendInfoPo.class, new RequestListener<ThemeRecommendInfoPo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(ThemeRecommendInfoPo result) {
                // A null result, a null list and an empty list all collapse the floor.
                if (result != null && result.themes != null && result.themes.size() != 0) {
                    updateContainerHeight(result.themes.size());
                    addThemeItems(result.themes);
                } else {
                    hideContainer();
                }
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                //请求失败，隐藏布局
                hideContainer();
            }
        });


    }

    /**
     * Counts one row for the first two themes, then one row per started group of four. (size - 2 +
     * 3) / 4 is the rounded-up value of (size - 2) / 4. For example, 7 themes give 8 / 4 = 2 extra
     * rows, so the height is 10dp + 3 * itemHeight. Sizes 1 and 2 give a single row. The 1px
     * separator lines are not counted.
     */
    private void updateContainerHeight(int size) {
        if (size <= 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = AndroidUtil.dp2px(getContext(), 10) + itemHeight;
            contentLayout.setLayoutParams(layoutParams);
        }else{
            int i = (size - 2 + 3) / 4;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = AndroidUtil.dp2px(getContext(), 10) + (i + 1)* itemHeight;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the height goes to zero. Any rows already added to mRootView stay in place.
     */
    private void hideContainer() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = 0;
        contentLayout.setLayoutParams(layoutParams);
    }

    private void setupRootMargins() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mRootView.setLayoutParams(layoutParams);
    }

    private void setupShadowView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(layoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.item_home_page_shadow));
    }

    /**
     * Builds a separator. Callers give it 1px in one dimension and match the parent in the other.
     */
    private View getLineView() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#eeeeee"));
        return view;
    }

    /**
     * A positionLimit of 0 returns before any request, so the floor is left exactly as it was.
     */
    public void setData(IndexConfigPo po) {
        this.configPo = po;
        int typeId = configPo.positionLimit;
        if (typeId == 0) {
            return;
        }
        isExcludedType(typeId);

    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        FrameLayout.inflate(context, R.layout.item_home_page_theme_recommend_floor, contentLayout);
        ButterKnife.bind(this, this);

        setupRootMargins();
        setupShadowView();

        // itemImageWidth is the full width across all columns. itemWidth divides it by four, and
        // itemHeight is scaled from it, so rows keep their shape across screen widths.
        int itemImageWidth = ScreenDimens.getInstance().subtractDp(20);
        itemWidth = itemImageWidth / 4;
        itemHeight = scaleByRatio(355, 136, itemImageWidth);

    }


    /**
     * A new row starts at index 0 and at every i with i % 4 == 2 (2, 6, 10 ...), each preceded by
     * a full-width 1px line. For example, 7 themes give rows {0,1}, {2..5} and {6}.
     */
    private void addThemeItems(List<ThemeRecommendInfo> themes) {
        mRootView.removeAllViews();
        int themeSize = themes.size();
        LinearLayout linearLayout = null;
        LinearLayout.LayoutParams lineParams;
        for (int i = 0; i < themeSize; i++) {
            if (i == 0) {
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mRootView.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            } else if (i % 4 == 2) {
                lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                mRootView.addView(getLineView(), lineParams);
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mRootView.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            }
            // Items 0 and 1 are double width with a vertical line between them. A line after item
            // 1 would be redundant, since it ends the row.
            if (i == 0 || i == 1) {
                HomePageThemeRecommendItemViewOne one = new HomePageThemeRecommendItemViewOne(getContext());
                one.setLayoutParams(itemWidth*2, itemHeight);
                one.setData(i, themes.get(i), businessInfo, configPo);
                linearLayout.addView(one);
                if (i == 0) {
                    lineParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                    lineParams.leftMargin = 1;
                    linearLayout.addView(getLineView(), lineParams);
                }
            } else {
                HomePageThemeRecommendItemViewTwo two = new HomePageThemeRecommendItemViewTwo(getContext());
                two.setLayoutParams(itemWidth, itemHeight);
                two.setData(i, themes.get(i), businessInfo, configPo);
                linearLayout.addView(two);
                // Later items get a vertical line after them, except where i % 4 == 1 (5, 9 ...),
                // the last column of a full row.
                if (i % 4 != 1) {
                    lineParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                    linearLayout.addView(getLineView(), lineParams);
                }
            }

        }

    }
}
