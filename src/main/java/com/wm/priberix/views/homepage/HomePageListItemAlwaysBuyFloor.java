/*
 * Shows the frequently-bought floor on the home page as a vertical list of
 * HomePageAlwaysBuyFloorItemView rows inside mRootView. setData reads the cached result in
 * IndexConfigPo.asyncResponse. With no result it collapses the floor and posts a request. With an
 * AlwaysBuyPo it sizes the floor and binds the rows. Any other object means an earlier request
 * failed or returned nothing, so the floor stays hidden. Request callbacks store their outcome on
 * the config they were started for, so later binds of that config reuse it instead of requesting
 * again. Row views are pooled in itemViews and rebuilt only when the ware count changes.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.homepage.AlwaysBuyPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.PromotionWareInfo;
import com.wm.priberix.business.http.param.home.AlwaysBuyParams;

import java.util.LinkedList;
import java.util.List;

/**
 * desc: 常买商品楼层组件
 */

public class HomePageListItemAlwaysBuyFloor extends HomePageListItemView{
    @BindView(R.id.home_always_buy_floor_shadow_view)
    View mShadowView;
    @BindView(R.id.home_always_buy_floor_root_view)
    LinearLayout mRootView;
    /**
     * Number of rows currently attached to mRootView; set from the ware list size in bindWareList
     * before syncItemViews runs.
     */
    private int itemCount;
    /**
     * One LayoutParams instance with full width and a height of dp2px(100) is shared by every row.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Pool of row views that survives rebinds; syncItemViews grows or shrinks it to itemCount.
     */
    private LinkedList<HomePageAlwaysBuyFloorItemView> itemViews;
    /**
     * The config currently bound to this view; request callbacks compare against it to detect that
     * the view was rebound meanwhile.
     */
    private IndexConfigPo alwaysBuyConfig;



    public HomePageListItemAlwaysBuyFloor(Context context) {
        super(context);
        initViews(context);
    }

    private void updateHeight(int count) {
        // Content height is 100 per row plus 10, all passed to dp2px; for 3 wares that is
        // dp2px(310), matching the 100-tall rows set in itemLayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        layoutParams.height = AndroidUtil.dp2px(getContext(), count * 100 + 10);
        contentLayout.setLayoutParams(layoutParams);
        titleLayout.setVisibility(VISIBLE);
    }

    private void syncItemViews() {
        // Brings the pool to exactly itemCount views. For example, with 5 pooled views and
        // itemCount 3, two views are removed from the head, the last three remain, and those three
        // are attached in order.
        if (itemViews.isEmpty()) {
            for (int index = 0; index < itemCount; index++)  {
                itemViews.add(new HomePageAlwaysBuyFloorItemView(getContext()));
            }
        } else if (itemCount < itemViews.size()) {
            // LinkedList.remove() takes from the head, so the views kept are the most recently
            // added ones.
            for (int index = 0, remaining = itemViews.size() - itemCount; index < remaining; index++) {
                itemViews.remove();
            }
        } else if (itemCount > itemViews.size()){
            // 需要的商品数量大于现存的商品数量，则往itemViews中添加新的HomePageAlwaysBuyFloorItemView
            for (int index = 0, remaining = itemCount - itemViews.size(); index < remaining; index++) {
                itemViews.add(new HomePageAlwaysBuyFloorItemView(getContext()));
            }
        }
        // mRootView must already be empty (bindWareList clears it first), because Android's
        // addView throws for a child that still has a parent.
        for (int index = 0; index < itemCount; index ++) {
            mRootView.addView(itemViews.get(index), itemLayoutParams);
        }
    }

    private void hideFloor() {
        // Collapses the floor to zero height and hides the title rather than removing the view, so
        // updateHeight can show it again later.
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        contentLayoutParams.height = 0;
        contentLayout.setLayoutParams(contentLayoutParams);
        titleLayout.setVisibility(GONE);
    }

    private void applyMargins() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        params.topMargin = AndroidUtil.dp2px(getContext(), 2);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 20);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 20);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mRootView.setLayoutParams(params);
    }

    private void applyShadow() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(layoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.shadow_15dp));
    }

    public void setData(IndexConfigPo config) {
        alwaysBuyConfig = config;
        // No cached result yet: hide the floor until the response arrives, then request up to
        // positionLimit wares.
        if (config.asyncResponse == null) {
            hideFloor();
            //调用异步接口
            requestAlwaysBuy(alwaysBuyConfig.positionLimit);
        } else if (config.asyncResponse instanceof AlwaysBuyPo){
            AlwaysBuyPo response = (AlwaysBuyPo) config.asyncResponse;
            updateHeight(response.wareDisplayList.size());
            bindWareList(response.wareDisplayList);
        } else {
            hideFloor();
        }
    }

    private void requestAlwaysBuy(int positionLimit) {
        ApiParam params = new AlwaysBuyParams(positionLimit);
        // Captured so the callback can write its result to the config it was started for, even if
        // this view has been rebound to another config meanwhile.
        final IndexConfigPo requestConfig = alwaysBuyConfig;
        RequestManager.getInstance().post(BusinessApi.AlwaysBuy.url, params.toJsonString(), AlwaysBuyPo.class, new RequestListener<AlwaysBuyPo>() {
            @Override
            public void onSuccess(AlwaysBuyPo response) {
                if (response != null && response.wareDisplayList.size() > 0 ) {
                    // The result is cached on the config before the rebind check, so a later
                    // setData with that config can use it directly.
                    requestConfig.asyncResponse = response;
                    if (alwaysBuyConfig != requestConfig) {
                        return;
                    }
                    updateHeight(response.wareDisplayList.size());
                    bindWareList(response.wareDisplayList);
                } else {
                    // A plain Object is stored as a marker that the request finished with nothing
                    // to show; setData's last branch then hides the floor without requesting
                    // again.
                    requestConfig.asyncResponse = new Object();
                    if (alwaysBuyConfig != requestConfig) {
                        return;
                    }
                    hideFloor();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are cached the same way as an empty response, so a failed floor is not
                // requested again when it is rebound.
                requestConfig.asyncResponse = new Object();
                if (alwaysBuyConfig != requestConfig) {
                    return;
                }
                hideFloor();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.home_page_always_buy_floor_view, contentLayout);
        ButterKnife.bind(this, this);
        applyMargins();
        applyShadow();
        itemViews = new LinkedList<>();
        // The pool is created empty here; rows are only made once bindWareList knows how many
        // wares there are.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 100));
    }


    private void bindWareList(List<PromotionWareInfo> wareList) {
        //商品数量变化时，重新同步子视图
        if (itemViews.size() != wareList.size()) {
            mRootView.removeAllViews();
            itemCount = wareList.size();
            syncItemViews();
        }
        for (int index = 0; index < itemCount; index++) {
            HomePageAlwaysBuyFloorItemView childView = itemViews.get(index);
            childView.setData(wareList.get(index));
            // Only the last row hides its divider; for 3 wares, index 2 hides it and rows 0 and 1
            // show theirs.
            childView.setLineHidden(index == itemCount - 1);
        }
    }

}
