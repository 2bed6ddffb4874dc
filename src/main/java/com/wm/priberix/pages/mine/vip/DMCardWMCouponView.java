/*
 * A RelativeLayout that lists one card's coupons of one status and uses EmptyView for the loading,
 * empty and failure states. It inflates its layout, fills its two views through ButterKnife, and
 * shows rows with HolderAdapter using CardWMCouponViewHolder. setWmCardId and setCouponType must
 * be called before loadCoupons, which posts both values and switches the display state from the
 * response.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.vip.RespWmCouponData;
import com.wm.priberix.business.http.param.WMCouponParams;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;

/**
 * 优惠券列表;
 */
public class DMCardWMCouponView extends RelativeLayout {

    @BindView(R.id.lv_coupon)
    ListView mListView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private HolderAdapter adapter;
    private String couponType;
    private String wmCardId;
    /**
     * Set true when a request starts and never cleared by success or failure. Only the retry
     * button resets it, so each view fetches once unless the user retries.
     */
    private boolean loading = false;

    public DMCardWMCouponView(Context context) {
        super(context);
        initView(context);
    }

    public DMCardWMCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_dm_card_wm_coupon, this);
        // Must follow inflate, because the binding looks up lv_coupon and empty_view inside this
        // view.
        ButterKnife.bind(this);

        adapter = new HolderAdapter(getContext());
        adapter.setHolderType(CardWMCouponViewHolder.class);
        mListView.setAdapter(adapter);
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is cleared first, or loadCoupons would return without requesting.
                loading = false;
                loadCoupons();
            }
        });
    }

    /**
     * 加载优惠券数据
     */
    public void loadCoupons() {
        if (loading) {
            return;
        }

        ApiParam param = new WMCouponParams(wmCardId, couponType);
        RequestManager.getInstance().post(BusinessApi.CardPackage.huiYuanCouponUrl, param.toJsonString(),
                RespWmCouponData.class, new RequestListener<RespWmCouponData>() {
                    @Override
                    public void onLoading() {
                        loading = true;
                        setEmptyViewState(EmptyStatus.LOADING);
                    }

                    @Override
                    public void onSuccess(RespWmCouponData t) {
                        // A null response, a null list or an empty list all show the empty state.
                        if (t != null && t.couponList != null && t.couponList.size() > 0) {
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            adapter.setItems(t.couponList);
                            adapter.notifyDataSetChanged();
                        } else {
                            setEmptyViewState(EmptyStatus.EMPTY);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);
                    }

                });
    }

    private void setEmptyViewState(EmptyStatus emptyStatus) {
        // Every state first shows the empty view; LOAD_SUCCESS hides it again and shows the list.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_coupon);
                mEmptyView.hideLoading();
                // In the empty state the retry button is hidden, so no reload is offered.
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setSubContent(R.string.coupon_list_empty);
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                // Only the failure state shows the retry button, whose click resets the loading
                // guard.
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case LOAD_SUCCESS:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
        }
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setWmCardId(String wmCardId) {
        this.wmCardId = wmCardId;
    }
}
