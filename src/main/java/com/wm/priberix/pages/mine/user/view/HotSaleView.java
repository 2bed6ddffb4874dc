/*
 * Hosts a vertical list of hot-selling products loaded from the server. The constructor inflates
 * the layout, binds the RecyclerView and attaches a HotSaleAdapter that uses the given view as its
 * anchor. getHotSaleDataFromServer posts a coupon-keyed request and reports through
 * WareActionListener. On a non-null response it stores the subtitle, hands the items to the
 * adapter and refreshes it; getSubTitle then returns the stored subtitle.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.wm.priberix.pages.mine.user.adapter.HotSaleAdapter;

public class HotSaleView extends FrameLayout {

    private HotSaleAdapter adapter;

    private final Context context;

    private String subTitle;

    @BindView(R.id.rc_recycler)
    RecyclerView recyclerView;

    /**
     * recyclerView is only valid after ButterKnife.bind, so the layout manager and adapter are set
     * after it.
     */
    public HotSaleView(@NonNull Context context, View imageView) {
        super(context);

        this.context = context;
        inflate(context, R.layout.hot_sale_recycler_view, this);
        ButterKnife.bind(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotSaleAdapter(context, imageView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Success with a response passes the subtitle and the server timestamp to onSelect before
     * binding. Both a null response and a request error end in onAdd; the error also shows its
     * message as a toast.
     */
    public void getHotSaleDataFromServer(String couponId, final WareActionListener listener) {

        ApiParam apiParam = new SpecialFloorParam(couponId);
        RequestManager.getInstance().post(BusinessApi.MyPage.hotGrabUrl, apiParam.toJsonString(), GrabCheapResponse.class, new RequestListener<GrabCheapResponse>() {
            @Override
            public void onSuccess(GrabCheapResponse response) {

                if (null != response) {
                    listener.onSelect(response.subTitle, response.timestamp);
                    bindData(response);
                } else {
                    listener.onAdd();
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
     * Null until a successful response has been bound.
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * The subtitle is stored before the data change so callers reading getSubTitle after the
     * refresh see the new value.
     */
    private void bindData(GrabCheapResponse response) {

        subTitle = response.subTitle;
        adapter.setData(response.itemArr);
        adapter.notifyDataSetChanged();
    }
}
