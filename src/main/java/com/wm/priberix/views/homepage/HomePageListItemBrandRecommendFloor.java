/*
 * Shows a paged wall of recommended brands whose data is fetched once per floor config and cached
 * on that config. setData picks one of three paths from the config's asyncResponse. Null starts
 * requestBrandList, a BrandRecommendPo is bound directly with the page position restored from
 * KeyValueCache, and any other object hides the floor. Every bind runs bindBrandList before
 * isExcludedType, because bindBrandList sets showTitle, which isExcludedType reads when sizing the
 * content. The page-change listener writes the selected page back to KeyValueCache under the
 * config's orderNo, so a rebound view reopens on the same page.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.homepage.BrandInfoSku;
import com.wm.priberix.business.dto.homepage.BrandRecommendPo;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.http.param.home.BrandRecommendParams;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.adapter.BrandRecommendPagerAdapter;

import java.util.List;

public class HomePageListItemBrandRecommendFloor extends HomePageListItemView {

    //商品品牌墙-头部标题容器
    @BindView(R.id.mBandHeaderTitleContainer)
    RelativeLayout mBandHeaderTitleContainer;
    //商品品牌墙-头部标题
    @BindView(R.id.mBandHeaderTitle)
    TextView mBandHeaderTitle;
    //商品品牌墙-头部副标题
    @BindView(R.id.mBandHeaderSubtitle)
    TextView mBandHeaderSubtitle;
    //商品品牌墙-头部总页数
    @BindView(R.id.mBandHeaderAllPosition)
    TextView mBandHeaderAllPosition;
    //商品品牌墙-头部选择页数
    @BindView(R.id.mBandHeaderSelectPosition)
    TextView mBandHeaderSelectPosition;
    //商品品牌墙
    @BindView(R.id.mBandViewPager)
    ViewPager mBandViewPager;

    /**
     * Set by bindBrandList from groupFeature. When true it adds 50dp both to the content height
     * and to the pager's top margin.
     */
    private boolean showTitle;
    /**
     * Zero-based selected page. It is restored from the cache when a cached response is bound and
     * reset to 0 after a fresh request.
     */
    private int currentPosition;//当前页面滑动大小
    private BrandRecommendPagerAdapter pagerAdapter;
    /**
     * Response last bound to this view; onClickHeaderPositionView reads its link.
     */
    private BrandRecommendPo brandData;
    /**
     * The floor config currently bound; the async callbacks write their result into the config
     * that made the request.
     */
    private IndexConfigPo brandRecommendConfig;
    /**
     * Kept so the next bind can remove it before adding its own.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public HomePageListItemBrandRecommendFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        inflate(context, R.layout.item_home_page_brand_list, contentLayout);
        ButterKnife.bind(this, this);

        pagerAdapter = new BrandRecommendPagerAdapter(context);
        mBandViewPager.setAdapter(pagerAdapter);

        // Starts collapsed until data arrives.
        hideBrandList();
    }

    @OnClick(R.id.mBandHeaderPositionView)
    public void onClickHeaderPositionView() {
        // Does nothing before data is bound or when the response carries no link.
        if (brandData != null && !TextUtils.isEmpty(brandData.urlToBrandSinks)) {
            Main.getInstance().getGANavigator().forward(brandData.urlToBrandSinks);
        }
    }

    public void setData(IndexConfigPo indexConfigPo) {
        brandRecommendConfig = indexConfigPo;
        // asyncResponse doubles as the request state: null means the config has not been fetched
        // yet.
        if (indexConfigPo.asyncResponse == null) {
            requestBrandList();
        } else if (indexConfigPo.asyncResponse instanceof BrandRecommendPo) {
            brandData = (BrandRecommendPo) indexConfigPo.asyncResponse;

            // The key is the floor's orderNo, the same key onPageSelected writes as a string.
            currentPosition = KeyValueCache.getInstance().getIntValue(String.valueOf(indexConfigPo.orderNo));
            post(new Runnable() {
                @Override
                public void run() {
                    bindBrandList(brandData.brandInfoList);
                    isExcludedType(brandData.brandInfoList.size());
                }
            });
        } else {
            // A plain Object left by a failed or empty request lands here, so the floor stays
            // hidden without another fetch.
            hideBrandList();
        }
    }

    private void requestBrandList() {
        ApiParam apiParam = new BrandRecommendParams(67);
        // Captures the config that made the request. If the view is rebound to another config
        // before the reply arrives, the result is still cached on the original config, but the
        // views are left alone.
        final IndexConfigPo requestConfig = brandRecommendConfig;
        RequestManager.getInstance()
                .post(BusinessApi.Brand.myBrandInfosUrl, apiParam.toJsonString(), BrandRecommendPo.class, new RequestListener<BrandRecommendPo>() {
                    @Override
                    public void onSuccess(BrandRecommendPo asyncResponse) {
                        if (asyncResponse == null || asyncResponse.brandInfoList == null || asyncResponse.brandInfoList.size() <= 0) {
                            // An empty or missing list is recorded as a plain Object, so setData
                            // hides the floor instead of requesting again.
                            requestConfig.asyncResponse = new Object();
                            if (requestConfig == brandRecommendConfig) {
                                hideBrandList();
                            }
                        } else {
                            requestConfig.asyncResponse = asyncResponse;
                            if (requestConfig != brandRecommendConfig) {
                                return;
                            }
                            brandData = asyncResponse;
                            // A fresh result starts on the first page rather than on a cached one.
                            currentPosition = 0;
                            bindBrandList(asyncResponse.brandInfoList);
                            isExcludedType(asyncResponse.brandInfoList.size());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Errors are cached the same way as empty results, so this config is not
                        // requested again.
                        requestConfig.asyncResponse = new Object();
                        if (requestConfig == brandRecommendConfig) {
                            hideBrandList();
                        }
                    }

                    @Override
                    public void onLoading() {
                    }
                }, 20000, 0);
    }

    public void hideBrandList() {
        // Collapses the content to zero height and hides the base class's title row rather than
        // removing any view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = 0;
        contentLayout.setLayoutParams(layoutParams);
        titleLayout.setVisibility(GONE);
    }

    public void isExcludedType(int brandSize) {
        // A single brand uses 20 and any other count uses 50 as the argument to subtractDp. This
        // matches the column rule in HomePageListItemBrandRecommendFloorItemView.setLayoutParams.
        int realSize = brandSize == 1 ? 20 : 50;
        // The pager height is a third of subtractDp(realSize), scaled by 125:213, plus a fixed
        // 130dp.
        int mBrandViewPagerHeight = scaleByRatio(125, 213, ScreenDimens.getInstance().subtractDp(realSize) / 3) + AndroidUtil.dp2px(getContext(), 130);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBandViewPager.getLayoutParams();
        layoutParams.height = mBrandViewPagerHeight;
        mBandViewPager.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Reads showTitle, so bindBrandList must have run first. The title adds 50dp, matching the
        // pager's top margin.
        contentLayoutParams.height = mBrandViewPagerHeight + AndroidUtil.dp2px(getContext(), showTitle ? 50 : 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        titleLayout.setVisibility(VISIBLE);
    }

    public void bindBrandList(List<BrandInfoSku> brandInfoList) {
        pagerAdapter.setData(storeAddress, businessInfo, brandInfoList);
        // Jumps to the restored page without animation, before the listener swap below.
        mBandViewPager.setCurrentItem(currentPosition, false);
        // Keeps every brand page alive instead of recreating pages while swiping.
        mBandViewPager.setOffscreenPageLimit(brandInfoList.size());

        GroupFeaturePo groupFeature = brandRecommendConfig.groupFeature;
        // A missing groupFeature counts as no title.
        showTitle = groupFeature != null && groupFeature.showTitle;
        if (showTitle) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBandViewPager.getLayoutParams();
            layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 50);
            mBandViewPager.setLayoutParams(layoutParams);

            mBandHeaderTitleContainer.setVisibility(View.VISIBLE);
            mBandHeaderTitle.setText(groupFeature.titleNew);
            mBandHeaderSubtitle.setText(groupFeature.subTitle);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBandViewPager.getLayoutParams();
            layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 0);
            mBandViewPager.setLayoutParams(layoutParams);

            mBandHeaderTitleContainer.setVisibility(View.GONE);
        }

        // The header shows a one-based counter. For example, position 0 of 5 brands reads "1" and
        // "/5".
        mBandHeaderSelectPosition.setText(String.format("%1$s", currentPosition + 1));
        mBandHeaderAllPosition.setText(String.format("/%1$s", brandInfoList.size()));

        // The listener from the previous bind is removed before a new one is added.
        if (pageChangeListener != null) {
            mBandViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updating the field keeps the counter and a later rebind of this view on the
                // selected page.
                currentPosition = position;
                mBandHeaderSelectPosition.setText(String.format("%1$s", position + 1));

                //缓存当前页位置
                KeyValueCache.getInstance().putKeyValue(String.valueOf(brandRecommendConfig.orderNo), String.valueOf(currentPosition));
            }
        };
        mBandViewPager.addOnPageChangeListener(pageChangeListener);
    }
}
