/*
 * Hosts the discounted-product grid and fills it from the server. The constructor inflates the
 * layout and builds a two-column grid. The grid adapter is wrapped in a header/footer adapter that
 * adds one footer view and is shared with the spacing decoration. getCheapDataFromServer posts a
 * request keyed by coupon ID and reports the outcome through WareActionListener; a non-null
 * response is bound into the grid, and the RecyclerView is shown.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.obvotec.intl.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.GrabCheapResponse;
import com.wm.priberix.business.http.param.SpecialFloorParam;
import com.wm.priberix.pages.home.adapter.decoration.SpacingItemDecoration;
import lib.view.recycler.adapter.wrapper.HeaderFooterAdapter;

/**
 * The RecyclerView's adapter is the wrapper, so refreshes must be sent to wrapperAdapter rather
 * than to the inner adapter.
 */
public class GetCheapView extends FrameLayout {

    private final Context context;

    private GetCheapAdapter adapter;

    private HeaderFooterAdapter wrapperAdapter;

    @BindView(R.id.rc_recycler)
    RecyclerView recyclerView;

    /**
     * imageView is passed on as the cart-animation anchor. It must be bound before recyclerView is
     * used, since the field is filled by ButterKnife.
     */
    public GetCheapView(@NonNull Context context, View imageView) {
        super(context);

        this.context = context;
        inflate(context, R.layout.get_cheap_recycler_view, this);
        ButterKnife.bind(this, this);

        adapter = new GetCheapAdapter(context, imageView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        wrapperAdapter = new HeaderFooterAdapter<>(adapter);
        wrapperAdapter.addFooterView(new FooterView(context));
        // The decoration receives the wrapper so its spacing uses the same positions, footer
        // included, that the RecyclerView sees.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getContext(), wrapperAdapter);
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * On a non-null response the listener gets the subtitle and a 0 timestamp before binding. A
     * null response calls onRemove. A request error shows the message as a toast, then calls
     * onAdd.
     */
    public void getCheapDataFromServer(String couponId, final WareActionListener listener) {

        ApiParam apiParam = new SpecialFloorParam(couponId);
        RequestManager.getInstance().post(BusinessApi.MyPage.cheapGrabUrl, apiParam.toJsonString(), GrabCheapResponse.class, new RequestListener<GrabCheapResponse>() {
            @Override
            public void onSuccess(GrabCheapResponse response) {

                if (null != response) {
                    listener.onSelect(response.subTitle, 0L);
                    bindData(response);
                } else {
                    listener.onRemove();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {

                ToastUtils.showInfo(context, msg, Toast.LENGTH_SHORT);
                listener.onAdd();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * The response's iconTip becomes the header tip text. The wrapper is notified because it is
     * the adapter attached to the RecyclerView.
     */
    private void bindData(GrabCheapResponse response) {

        if (recyclerView.getVisibility() != VISIBLE) {
            recyclerView.setVisibility(VISIBLE);
        }

        adapter.setData(response.itemArr, response.iconTip);
        wrapperAdapter.notifyDataSetChanged();
    }
}
