/*
 * Fetches card recharge records and shows them in a list, or shows a status panel while loading,
 * when the result is empty, or after a failure. The constructor inflates the shared bill layout
 * and binds the list and status panel before attaching the charge adapter; callers then start a
 * fetch with loadData. The request callbacks drive setEmptyViewState, which is the one place that
 * decides whether the list or the status panel is visible.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.CardChargeRecordItem;
import com.wm.priberix.business.dto.cardbag.MTDigitalChargeDetailBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.cardpackage.MTDigitalChargeParams;
import com.wm.priberix.views.common.EmptyView;

import java.util.List;
import java.util.Map;

public class NewMTChargeDetailView extends RelativeLayout {
    private Context context;
    @BindView(R.id.list)
    public JazzyListView mListView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    private MTCardChargeDetailListAdapter chargeAdapter;

    public NewMTChargeDetailView(Context context) {
        super(context);
        // initView must run first because it binds mListView; setting the adapter before it would
        // hit a null field.
        this.context = context;
        initView(context);
        chargeAdapter = new MTCardChargeDetailListAdapter(this.context);
        mListView.setAdapter(chargeAdapter);
    }

    /**
     * 设置状态
     */
    private void setEmptyViewState(EmptyStatus status) {
        // LOADING only shows the spinner and leaves the list as it was. EMPTY and LOAD_FAILED hide
        // the list, and LOAD_SUCCESS hides the whole status panel, spinner included.
        switch (status) {
            case LOADING:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                break;
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.mt_trade_empty));
                mEmptyView.setImage(R.drawable.empty_has_no_mt_card_tradedetail);
                mEmptyView.setButtonVisible(GONE);
                mListView.setVisibility(View.GONE);
                break;
            // Unlike EMPTY, this case leaves the panel's button visibility unchanged.
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getContext().getString(R.string.empty_loading));
                mListView.setVisibility(View.GONE);
                break;
            case LOAD_SUCCESS:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
        }
    }

    private void initView(Context context) {
        // Inflates the layout into this view itself, then binds the annotated fields against it,
        // so both fields point at children of this layout.
        inflate(context, R.layout.mine_card_base_bill_view, this);
        ButterKnife.bind(this, this);
    }

    public void loadData() {
        // Without a network the request is never sent, and the failure panel shows at once without
        // passing through LOADING.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            this.setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }
        // Both request values are empty strings. The action name and these params are wrapped into
        // the common client parameter map and posted to the pay URL.
        MTDigitalChargeParams params = new MTDigitalChargeParams("", "");
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "thirdcard/recharges", params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, MTDigitalChargeDetailBean.class, new RequestListener<MTDigitalChargeDetailBean>() {
            @Override
            public void onLoading() {
                setEmptyViewState(EmptyStatus.LOADING);
            }

            @Override
            public void onSuccess(MTDigitalChargeDetailBean bean) {
                List<CardChargeRecordItem> data = bean.data;
                // A null or zero-length list counts as empty. The adapter then keeps whatever
                // records it had, while the panel covers the hidden list.
                if (data != null && data.size() > 0) {
                    chargeAdapter.setRecords(bean.data);
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                } else {
                    setEmptyViewState(EmptyStatus.EMPTY);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The error code and message are not shown; every error leads to the same retry
                // panel.
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }

        });
    }

}
