/*
 * Home-page floor showing the current pick-up store's logo, name, address and distance above a
 * three-column grid of wares, loaded once per config object and cached on it. setData branches on
 * the config's asyncResponse. Null collapses the floor and posts a request; a StorePickPo binds
 * store and wares at once. Any other object, left by an empty or failed request, keeps the floor
 * hidden. Callbacks store their outcome on the config they began with and update views only while
 * it is still bound. Heights are set by hand: zero to collapse, or computed from the ware count
 * when shown.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.StorePickPo;
import com.wm.priberix.business.http.param.home.StorePickParams;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.homepage.adapter.OfflineWareShelfAdapter2;

public class HomePageListItemStorePickFloor
        extends HomePageListItemView {
    @BindView(R.id.home_page_list_item_store_pick_floor_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.shadow_view)
    View mShadowView;
    @BindView(R.id.home_page_list_item_store_pick_floor_store_address)
    TextView mStoreAddress;
    @BindView(R.id.store_bottom_shadow)
    ImageView mStoreBottomShadow;
    @BindView(R.id.store_distance)
    TextView mStoreDistance;
    @BindView(R.id.store_info_view)
    RelativeLayout mStoreInfoView;
    @BindView(R.id.store_logo)
    NetImageView mStoreLogo;
    @BindView(R.id.store_name)
    TextView mStoreName;
    /**
     * Besides filling the grid, the adapter's item height sets the height of each grid row when
     * the floor is sized.
     */
    private OfflineWareShelfAdapter2 adapter;
    private IndexConfigPo configPo;
    /**
     * Both logo dimensions are 40dp converted to pixels in initViews and passed to the image load.
     */
    private int logoHeight;
    private int logoWidth;

    public HomePageListItemStorePickFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Places the store header 2dp from the top, and both the bottom shadow and the ware grid 67dp
     * down, all inset 10dp at each side.
     */
    private void applyMargins() {
        FrameLayout.LayoutParams rlParam = (FrameLayout.LayoutParams) this.mStoreInfoView.getLayoutParams();
        rlParam.topMargin = AndroidUtil.dp2px(getContext(), 2);
        rlParam.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        rlParam.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        this.mStoreInfoView.setLayoutParams(rlParam);
        FrameLayout.LayoutParams silParam = (FrameLayout.LayoutParams) this.mStoreBottomShadow.getLayoutParams();
        silParam.topMargin = AndroidUtil.dp2px(getContext(), 67);
        silParam.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        silParam.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        this.mStoreBottomShadow.setLayoutParams(silParam);
        FrameLayout.LayoutParams flParam = (FrameLayout.LayoutParams) this.mRecyclerView.getLayoutParams();
        flParam.topMargin = AndroidUtil.dp2px(getContext(), 67);
        flParam.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        flParam.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        // The 67dp top and 8dp bottom margins of the grid make up the 75dp added to the content
        // height in isExcludedType.
        flParam.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        this.mRecyclerView.setLayoutParams(flParam);
    }

    private void setupShadow() {
        FrameLayout.LayoutParams flParam = (FrameLayout.LayoutParams) this.mShadowView.getLayoutParams();
        flParam.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        flParam.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        this.mShadowView.setLayoutParams(flParam);
        this.mShadowView.setBackground(getResources().getDrawable(R.drawable.floor_card_shadow));
    }

    private void bindStoreInfo() {
        // Store details come from StoreManager's current store, not from the response, so they
        // reflect whatever store is current at bind time.
        StoreInfo storeInfo = StoreManager.getInstance().currentStore;
        this.mStoreLogo.setCircle("#eeeeee", 1.0F, "#ffffff");
        this.mStoreLogo.setImageUrl(storeInfo.storeLogo, this.logoWidth, this.logoHeight);
        this.mStoreName.setText(storeInfo.storeName);
        this.mStoreAddress.setText(storeInfo.storeAddress);
        this.mStoreDistance.setText(storeInfo.distance);
    }

    /**
     * Collapses the floor to zero height and hides its title; the cast requires contentLayout to
     * sit inside a LinearLayout.
     */
    public void hideView() {
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
        contentLayoutParams.height = 0;
        this.contentLayout.setLayoutParams(contentLayoutParams);
        this.titleLayout.setVisibility(GONE);
    }

    public void setData(IndexConfigPo po) {
        this.configPo = po;
        if (po.asyncResponse == null) {
            hideView();
            loadStorePick(po.positionLimit);
            return;
        }
        if ((po.asyncResponse instanceof StorePickPo)) {
            bindStoreInfo();
            StorePickPo data = (StorePickPo) po.asyncResponse;
            // Heights are fixed from the cached ware count before the adapter receives the wares.
            isExcludedType(data.wareDisplayList.size());
            this.adapter.setWares(data.wareDisplayList);
            return;
        }
        hideView();
    }

    private void loadStorePick(int positionLimit) {
        ApiParam param = new StorePickParams(positionLimit);
        // Remembers which config started this request, since a reused view may get a new configPo
        // before the response arrives.
        final IndexConfigPo requestPo = this.configPo;
        RequestManager.getInstance().post(BusinessApi.CouponAction.selfTakeUrl, param.toJsonString(), StorePickPo.class, new RequestListener<StorePickPo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(StorePickPo response) {
                // Only a non-empty ware list counts as a result; null responses, null lists and
                // empty lists all take the hidden path.
                if ((response != null) && (response.wareDisplayList != null) && (response.wareDisplayList.size() > 0)) {
                    requestPo.asyncResponse = response;
                    if (requestPo != configPo) {
                        return;
                    }
                    bindStoreInfo();
                    isExcludedType(response.wareDisplayList.size());
                    adapter.setWares(response.wareDisplayList);
                } else {
                    // A plain Object marks the config as tried, so a later setData hides the floor
                    // instead of requesting again.
                    requestPo.asyncResponse = new Object();
                    if (requestPo == configPo) {
                        hideView();
                    }
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // Failures are cached like empty results, so this config is not retried when it is
                // bound again.
                requestPo.asyncResponse = new Object();
                if (requestPo == configPo) {
                    hideView();
                }
            }
        });
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.logoWidth = AndroidUtil.dp2px(getContext(), 40);
        this.logoHeight = AndroidUtil.dp2px(getContext(), 40);
        // The layout is inflated into contentLayout, which the parent initViews must have created
        // first.
        inflate(context, R.layout.view_home_page_list_item_store_pick_floor, this.contentLayout);
        // Binding must follow the inflation and come before applyMargins and setupShadow, which
        // read the bound fields.
        ButterKnife.bind(this, this);
        applyMargins();
        setupShadow();
        this.mStoreLogo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        this.adapter = new OfflineWareShelfAdapter2(getContext());
        this.mRecyclerView.setAdapter(this.adapter);
        // Three columns here match the rows-of-three arithmetic in isExcludedType.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid's height is set to fit every row, so it does not join nested scrolling.
        this.mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Despite its name, this method sizes the shown floor from the ware count and makes the title
     * visible.
     */
    public void isExcludedType(int count) {
        FrameLayout.LayoutParams rlParam = (FrameLayout.LayoutParams) this.mStoreInfoView.getLayoutParams();
        rlParam.height = AndroidUtil.dp2px(getContext(), 65);
        this.mStoreInfoView.setLayoutParams(rlParam);
        // three wares per row, rows rounded up
        int realHeight = this.adapter.getItemHeight() * ((count + 2) / 3);
        // Example: 7 wares give (7 + 2) / 3 = 3 rows; with 100px items the grid becomes 300px
        // tall.
        FrameLayout.LayoutParams flParam = (FrameLayout.LayoutParams) this.mRecyclerView.getLayoutParams();
        flParam.height = realHeight;
        this.mRecyclerView.setLayoutParams(flParam);
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // Adds 75dp for the grid's 67dp top and 8dp bottom margins; in the example the content
        // becomes 300px plus 75dp in pixels.
        contentLayoutParams.height = (realHeight + AndroidUtil.dp2px(getContext(), 75));
        this.contentLayout.setLayoutParams(contentLayoutParams);
        this.titleLayout.setVisibility(VISIBLE);
    }
}
