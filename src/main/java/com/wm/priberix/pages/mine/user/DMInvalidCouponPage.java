/*
 * Lists a user's expired coupons in a JazzyListView and swaps between the list and an EmptyView
 * for the loading, failure and empty states. onPageInit wires the back button, the title and an
 * adapter over mCouponsInfoList. Every forward to the page runs loadCouponData, which checks
 * connectivity and then posts a coupon-list request. The response fills the shared list from
 * either the coupon field or the offline coupon field, chosen by couponType. The adapter reads
 * that same list and the same couponType to pick its row view class.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.dto.my.CouponInfoBean2;
import com.wm.priberix.business.http.param.CouponListParams;
import com.wm.priberix.views.categorypage.CouponListItemOfflineView;
import com.wm.priberix.views.categorypage.CouponListItemView;
import com.wm.priberix.views.common.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 失效的优惠券
 */

public class DMInvalidCouponPage extends BasePage implements CustomActionBar.BackListener {

    private CustomActionBar mCustomActionBar;
    private JazzyListView mCouponListView;
    private EmptyView mEmptyView;
    private List<CouponInfoBean1> mCouponsInfoList;
    private InvalidCouponAdapter invalidCouponAdapter;
    /**
     * Selects online rows when 0 and offline rows for any other value, both when reading the
     * response and when building row views. The two uses must agree for the casts of recycled
     * views in getView to hold.
     */
    private int couponType;

    public DMInvalidCouponPage(Context context) {
        super(context);
    }

    private void initView() {
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setTitle(com.priberix.framework.R.string.past_coupons);
        // Created before the adapter so getCount returns zero instead of failing until the first
        // response arrives.
        mCouponsInfoList = new ArrayList<>();
        invalidCouponAdapter = new InvalidCouponAdapter();
        mCouponListView.setAdapter(invalidCouponAdapter);
    }

    /**
     * 加载优惠券数据
     */
    private void loadCouponData() {
        // With no network the request is not sent, and the failure state with its retry button is
        // shown at once.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }

        // The request body is the JSON of CouponListParams, and the results come back on the
        // listener below.
        ApiParam apiParam = new CouponListParams(1);
        RequestManager.getInstance().post(BusinessApi.UserCoupon.couponListUrl, apiParam.toJsonString(), CouponInfoBean2.class, new RequestListener<CouponInfoBean2>() {

            @Override
            public void onLoading() {
                // Hides the list while the request is in flight.
                setEmptyViewState(EmptyStatus.LOADING);
            }

            @Override
            public void onSuccess(CouponInfoBean2 listBean) {
                // A null response leaves the view in whatever state was last set, which after
                // onLoading is the loading state.
                if (listBean != null) {

                    // For online coupons the list is cleared on every response, so an empty result
                    // ends in the EMPTY state.
                    if (couponType == 0) {
                        //清空已存在的数据
                        mCouponsInfoList.clear();
                        List<CouponInfoBean1> list = listBean.coupon;
                        if (list != null && list.size() > 0) {
                            mCouponsInfoList.addAll(listBean.coupon);
                        }
                    } else {
                        // For offline coupons the list is replaced only when the response has
                        // entries. A null or empty offline list keeps the earlier entries, which
                        // are then shown again.
                        List<CouponInfoBean1> list = listBean.offLineCoupon;
                        if (list != null && list.size() > 0) {
                            mCouponsInfoList.clear();
                            mCouponsInfoList.addAll(listBean.offLineCoupon);
                        }
                    }

                    if (null != mCouponsInfoList && mCouponsInfoList.size() > 0) {
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        invalidCouponAdapter.notifyDataSetChanged();
                        // Scroll back to the top after new data so the list does not keep an old
                        // offset.
                        mCouponListView.setSelection(0);
                    } else {
                        setEmptyViewState(EmptyStatus.EMPTY);
                    }
                }
            }

            @Override
            public void onError(final String msgCode, final String msgInfo) {
                // The server's message is shown as a toast with a duration argument of 2000, on
                // top of the failure view.
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                showAlertToast(msgInfo, 2000);
            }
        });
    }

    private void setEmptyViewState(EmptyStatus emptyStatus) {
        // Each handled case sets the visibility of both the list and the empty view, so exactly
        // one of them is visible afterwards. Unhandled statuses change nothing.
        switch (emptyStatus) {
            case LOADING:
                mCouponListView.setVisibility(View.GONE);
                mEmptyView.showLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                break;

            case LOAD_SUCCESS:
                mCouponListView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.GONE);
                break;

            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                // Only the failure state shows the empty view's button, and EMPTY hides it again.
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setContentVisible(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setPbText(getString(com.priberix.framework.R.string.boring_wait));
                mCouponListView.setVisibility(View.GONE);
                break;

            case EMPTY:
                mEmptyView.hideLoading();
                // The empty state puts its message in the sub-content line and hides the main
                // content that the failure state may have shown.
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setImage(com.priberix.framework.R.drawable.ic_dm_coupun);
                mEmptyView.setSubContent(getContext().getString(com.priberix.framework.R.string.empty_coupon_invalid));
                mEmptyView.setVisibility(View.VISIBLE);
                mCouponListView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        loadCouponData();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initView();
    }

    class InvalidCouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCouponsInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return mCouponsInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CouponInfoBean1 couponInfo = mCouponsInfoList.get(i);
            // A recycled view is cast to the class chosen by couponType, so couponType must not
            // change while rows of the other class are still on screen. Both branches bind the
            // coupon to a new or a reused view in the same way.
            if (couponType == 0) {
                if (view == null) {
                    view = new CouponListItemView(getContext());
                    ((CouponListItemView) view).setMineData(DMInvalidCouponPage.this, couponInfo, false);
                } else {
                    ((CouponListItemView) view).setMineData(DMInvalidCouponPage.this, couponInfo, false);
                }
            } else {
                if (view == null) {
                    view = new CouponListItemOfflineView(getContext());
                    ((CouponListItemOfflineView) view).setMineData(DMInvalidCouponPage.this, couponInfo, false);
                } else {
                    ((CouponListItemOfflineView) view).setMineData(DMInvalidCouponPage.this, couponInfo, false);
                }
            }
            return view;
        }
    }
}
