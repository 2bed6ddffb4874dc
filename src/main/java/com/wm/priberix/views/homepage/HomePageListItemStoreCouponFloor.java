/*
 * Home-page floor showing a horizontal list of store coupons that are fetched once per config
 * object and cached on it. setData branches on the config's asyncResponse. Null means no request
 * yet, so the floor collapses and a coupon request starts. A StoreCouponPo is shown at once. Any
 * other object marks an empty or failed earlier request and keeps the floor collapsed. The request
 * callback writes its outcome to the config it started for, and touches the views only if that
 * config is still bound.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.StoreCouponPo;
import com.wm.priberix.business.http.param.home.StoreCouponParams;
import com.wm.priberix.pages.home.adapter.decoration.GridSpaceItemDecoration;
import com.wm.priberix.views.homepage.adapter.CouponAdapter;

public class HomePageListItemStoreCouponFloor extends HomePageListItemView {
    private CouponAdapter adapter;
    private IndexConfigPo configPo;
    private RecyclerView recyclerView;

    public HomePageListItemStoreCouponFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Collapses by giving the content a height of zero, not by changing visibility; the cast
     * requires contentLayout to sit inside a LinearLayout.
     */
    private void hideView() {
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
        contentLayoutParams.height = 0;
        this.contentLayout.setLayoutParams(contentLayoutParams);
        this.titleLayout.setVisibility(GONE);
    }

    private void initRecyclerView() {
        this.adapter = new CouponAdapter(getContext());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new GridSpaceItemDecoration(getContext(), 0, 0, 10));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the coupons scroll sideways in a
        // single row.
        llm.setOrientation(0);
        this.recyclerView.setLayoutManager(llm);
    }

    private void showView() {
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // 121dp is the list's 115dp height plus its 3dp top and 3dp bottom margins, so the content
        // fits the list exactly.
        contentLayoutParams.height = AndroidUtil.dp2px(getContext(), 121);
        this.contentLayout.setLayoutParams(contentLayoutParams);
        this.titleLayout.setVisibility(VISIBLE);
    }

    public void setData(IndexConfigPo po) {
        this.configPo = po;
        if (po.asyncResponse == null) {
            hideView();
            // Despite its name, this call posts the coupon request; the floor stays collapsed
            // until the callback decides.
            isExcludedType(po.positionLimit);
            return;
        }
        if (po.asyncResponse instanceof StoreCouponPo) {
            StoreCouponPo data = (StoreCouponPo) po.asyncResponse;
            showView();
            this.adapter.setCoupons(data.storeCoupon, this.configPo.orderParentNo);
            return;
        }
        hideView();
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.recyclerView = new RecyclerView(getContext());
        int recyclerViewHeight = AndroidUtil.dp2px(getContext(), 115);
        // -1 is MATCH_PARENT, so the list spans the full content width minus its 10dp left margin.
        FrameLayout.LayoutParams recyclerViewParams = new FrameLayout.LayoutParams(-1, recyclerViewHeight);
        recyclerViewParams.topMargin = AndroidUtil.dp2px(getContext(), 3);
        recyclerViewParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        recyclerViewParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
        addContentView(this.recyclerView, recyclerViewParams);
        initRecyclerView();
    }

    public void isExcludedType(int positionLimit) {
        // Captures the config this request belongs to, because configPo may be replaced by setData
        // before the callback runs.
        final IndexConfigPo requestPo = this.configPo;
        RequestManager.getInstance().post(BusinessApi.CouponAction.listUrl, new StoreCouponParams(positionLimit).toJsonString(), StoreCouponPo.class, new RequestListener<StoreCouponPo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(StoreCouponPo response) {
                if (response == null || response.storeCoupon.size() <= 0) {
                    // A plain Object marks the config as already tried, so a later setData lands
                    // in the final hideView branch instead of requesting again.
                    requestPo.asyncResponse = new Object();
                    if (requestPo == configPo) hideView();
                    return;
                }
                requestPo.asyncResponse = response;
                // The result is cached on its own config either way, but the views are updated
                // only if that config is still the one shown.
                if (requestPo != configPo) return;
                showView();
                adapter.setCoupons(response.storeCoupon, configPo.orderParentNo);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // Errors are cached the same way as empty results, so a failed floor stays hidden
                // and is not retried on rebinding.
                requestPo.asyncResponse = new Object();
                if (requestPo == configPo) hideView();
            }
        });
    }
}
