/*
 * Header above a ware list that shows an optional banner and a promotion filter toggle. setBanner
 * sizes the banner to a fixed aspect ratio after layout, loads its image, and wires its click to
 * navigation with click and impression tracking. setFilterPromotion and isPromotionChecked set and
 * read the toggle. Every constructor inflates and binds the view tree through init.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.CategoryActivity;
import com.wm.priberix.views.categorypage.search.SearchFilterPromotionView;

public class CategoryWareListHeaderView extends FrameLayout {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_banner)
    NetImageView ivBanner;


    @BindView(R.id.bar_parent)
    ViewGroup barParent;
    @BindView(R.id.bar_layout)
    CategoryFilterBarV1 barLayout;
    @BindView(R.id.filter_promotion_view)
    SearchFilterPromotionView filterPromotionView;
    @BindView(R.id.v_ruler)
    View vRuler;


    private LayoutInflater inflater;
    private int bannerWidth, bannerHeight;

    public CategoryWareListHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    public CategoryWareListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryWareListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_category_ware_list_header, this);
        ButterKnife.bind(this, this);

    }

    public void setBanner(CategoryActivity categoryActivity) {
        // A null activity just hides the banner.
        if (categoryActivity == null) {
            ivBanner.setVisibility(GONE);
        } else {
            ivBanner.setVisibility(VISIBLE);
            // The height is set from the measured width once layout has run. The listener removes
            // itself first, so it fires only once per setBanner call.
            ivBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ivBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    bannerWidth = ivBanner.getWidth();
                    // Keeps an 82:268 height-to-width ratio; a width of 1072 px gives (int)(1072 *
                    // 82 / 268) = 328 px, and a width of 0 gives 0.
                    bannerHeight = (int)(bannerWidth * 1f * 82/268);
                    ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
                    layoutParams.height = bannerHeight;
                    ivBanner.setLayoutParams(layoutParams);
                }
            });
            final String imgUrl = categoryActivity.imgUrl;
            final String url = categoryActivity.url;
            ivBanner.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setCornersRadius(AndroidUtil.dp2px(getContext(), 6));
            ivBanner.setImageUrl(imgUrl, 0, 0);
            ivBanner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointApi.onElementClick(url,"category_banner_1","分类页_banner_1");
                    GANavigator.getInstance().forward(url);
                }
            });
            // An impression is recorded on every call with a non-null activity, not only the
            // first.
            BuryPointApi.onElementImpression(url,"category_banner_1","分类页_banner_1");
        }
    }

    public void setFilterPromotion(boolean display, boolean checked, SearchFilterPromotionView.OnCheckedListener listener) {
        // The checked state is updated even when hidden, so isPromotionChecked stays accurate.
        // Hiding also drops the listener so that no callbacks fire.
        if (display) {
            filterPromotionView.setVisibility(View.VISIBLE);
            filterPromotionView.updateView(checked);
            filterPromotionView.setOnCheckedListener(listener);
        } else {
            filterPromotionView.setVisibility(GONE);
            filterPromotionView.updateView(checked);
            filterPromotionView.setOnCheckedListener(null);
        }
    }

    public boolean isPromotionChecked() {
        return filterPromotionView.isChecked();
    }
}
