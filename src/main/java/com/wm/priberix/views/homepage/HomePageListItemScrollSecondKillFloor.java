/*
 * Shows a flash-sale floor: a scrolling list of offers with a session label, a label image, a
 * countdown, a "more" link and an optional background. setKillData stores the floor config,
 * applies the background and calls loadSecondKillData, which posts the floor id, mapped vender id
 * and shop id to the seckill endpoint. A successful response fills the header, the
 * SecondKillWithMoreAdapter and the countdown. The host calls onPause and onResume, which maintain
 * the flags that decide whether a finished countdown or a resume reloads the data or hides the
 * floor.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.RespSecondKillData;
import com.wm.priberix.business.http.param.home.SecondKillParams;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.CountDownView;
import com.wm.priberix.views.homepage.adapter.SecondKillWithMoreAdapter;

/**
 * 抢购楼层：多张大图滚动，可带背景图，有倒计时
 */
public class HomePageListItemScrollSecondKillFloor extends HomePageListItemView {

    @BindView(R.id.topic_image_title)
    NetImageView mLaberIV;

    @BindView(R.id.second_kill_session)
    TextView mSessionTV;

    @BindView(R.id.second_kill_down_time_view)
    CountDownView mCountdownTimeView;

    @BindView(R.id.second_kill_forward_txt)
    TextView mForwardTV;

    @BindView(R.id.topic_image_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.second_kill_bg_view)
    NetImageView mSecondKillBgView;

    @BindView(R.id.topic_root_view)
    LinearLayout mRootView;

    @BindView(R.id.second_kill_shadow_view)
    View mShadowView;

    private SecondKillWithMoreAdapter adapter;

    private int screenWidth;
    private int itemHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set when the countdown ends while the floor is not visible, and cleared by each successful
     * load.
     */
    private boolean sessionEnded;
    /**
     * Starts false, so until onResume is first called, a finished countdown marks the session
     * ended instead of reloading.
     */
    private boolean visible;
    private boolean loadFailed;
    /**
     * Zero until the first onPause, which lets onResume tell a real pause from none.
     */
    private long lastPauseTime;

    /**
     * Height of the offer list; itemHeight is this plus 50 dp for the header.
     */
    private int bgHeight;

    private RespSecondKillData secondKillData;
    private IndexConfigPo data;

    public HomePageListItemScrollSecondKillFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Needs data set by a non-null setKillData first, since it reads data.spId.
     */
    private void loadSecondKillData() {
        String mappingVenderId = StoreManager.getInstance().getCurrentMappingVenderId();
        String shopId = StoreManager.getInstance().getCurrentShopId();
        ApiParam params = new SecondKillParams(String.valueOf(data.spId),
                mappingVenderId,
                shopId);
        RequestManager.getInstance().post(BusinessApi.WebJson.indexSeckillUrl,
                params.toJsonString(),
                RespSecondKillData.class,
                new RequestListener<RespSecondKillData>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(RespSecondKillData response) {
                        // A null response changes nothing visible but still clears loadFailed
                        // below.
                        if (response != null) {
                            secondKillData = response;
                            sessionEnded = false;
                            // Restores the height in case hideContainer collapsed the floor
                            // earlier.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            layoutParams.height = itemHeight;
                            contentLayout.setLayoutParams(layoutParams);
                            mSessionTV.setText(response.timeLabel);
                            mLaberIV.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                            mLaberIV.setImageUrl(response.imgUrl, imageWidth, imageHeight, R.drawable.common_placeholder_square);
                            if (!TextUtils.isEmpty(response.adName)) {
                                mForwardTV.setText(response.adName);
                            }
                            adapter.setData(data, response.items, businessInfo);
                            adapter.notifyDataSetChanged();

                            long countDownTime = response.timeGap;
                            // A zero or negative gap starts no countdown, so no finish callback
                            // will reload.
                            if (countDownTime > 0) {
                                mCountdownTimeView.startCountDown(countDownTime);
                            }
                        }
                        loadFailed = false;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Offers already shown from a live session stay on screen after a failed
                        // refresh. The floor hides only when nothing current is loaded.
                        if (secondKillData == null || sessionEnded) {
                            hideContainer();
                        }
                        // Lets the next onResume retry.
                        loadFailed = true;
                    }
                });
    }

    public void setKillData(IndexConfigPo indexFloorInfo) {
        // Stored before the null check, so a null config also clears data.
        data = indexFloorInfo;
        // A null config hides the floor and sends no request.
        if (indexFloorInfo == null) {
            hideContainer();

        } else {
            if (indexFloorInfo.showBgImg && !TextUtils.isEmpty(indexFloorInfo.bgImgUrl)) {
                mSecondKillBgView.setVisibility(VISIBLE);
                mSecondKillBgView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                // The background is requested at the screen width and the full floor height from
                // initViews.
                mSecondKillBgView.setImageUrl(indexFloorInfo.bgImgUrl, screenWidth, itemHeight);
            } else {
                mSecondKillBgView.setVisibility(GONE);
            }
            loadSecondKillData();
        }
    }

    private void hideContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = 0;
        contentLayout.setLayoutParams(params);
    }

    private void adjustLayout() {
        FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // Margins are in dp. The list height becomes bgHeight and the container height becomes
        // itemHeight, both set in initViews.
        rootViewParams.topMargin = AndroidUtil.dp2px(getContext(), 2);

        rootViewParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        rootViewParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        rootViewParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mRootView.setLayoutParams(rootViewParams);

        //调整列表和容器的高度
        LinearLayout.LayoutParams recyclerViewParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerViewParams.height = bgHeight;
        mRecyclerView.setLayoutParams(recyclerViewParams);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        linearLayoutParams.height = itemHeight;
        contentLayout.setLayoutParams(linearLayoutParams);
    }

    private void adjustShadow() {
        FrameLayout.LayoutParams mShadowViewP = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        mShadowViewP.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        // Insets the shadow 5 dp on each side, half the 10 dp root margin.
        mShadowViewP.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(mShadowViewP);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.shape_second_kill_shadow));
    }

    public void onPause() {
        visible = false;
        lastPauseTime = System.currentTimeMillis();
    }

    public void onResume() {
        visible = true;
        // An ended session is hidden and not reloaded here; only a later successful load, such as
        // one started by setKillData, clears the flag.
        if (sessionEnded) {
            hideContainer();

        } else {
            // Whole seconds after integer division must exceed 20: a 20.9 s pause gives 20 and no
            // reload, while a 21 s pause gives 21 and reloads.
            boolean timeoutLoad = lastPauseTime > 0 && (System.currentTimeMillis() - lastPauseTime) / 1000 > 20;
            if (timeoutLoad || loadFailed) {
                loadSecondKillData();
            }
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // bgHeight and itemHeight must be ready before adjustLayout applies them.
        bgHeight = ScreenDimens.getInstance().proportionalLength(120, 190, ScreenDimens.getInstance().getWidthPerUnit(20, 3.3f));
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        itemHeight = bgHeight + AndroidUtil.dp2px(getContext(), 50);
        imageWidth = AndroidUtil.dp2px(context, 60);
        imageHeight = AndroidUtil.dp2px(context, 15);
        // Inflate, then bind, then adjust, because both adjust methods use the bound views.
        FrameLayout.inflate(context, R.layout.home_page_list_item_scroll_second_kill_floor, contentLayout);
        ButterKnife.bind(this, this);
        adjustLayout();
        adjustShadow();
        adapter = new SecondKillWithMoreAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        //设置layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mCountdownTimeView.setCountDownListener(new CountDownView.CountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                // Reloads at once while the floor is shown; otherwise the flag is set and onResume
                // later hides the floor.
                if (visible) {
                    loadSecondKillData();
                } else {
                    sessionEnded = true;
                }
            }
        });
        //点击更多
        mForwardTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response with a forward URL has arrived.
                if (secondKillData != null && !TextUtils.isEmpty(secondKillData.forwardUrl)) {
                    // 1.监控打点
                    HomeSiteTracker homeSiteTracker = new HomeSiteTracker((BasePage) Main.getInstance().getGANavigator().getTopPage(), data, "1", secondKillData.forwardUrl);
                    homeSiteTracker.track();
                    // 2.BP埋点
                    String elementName = secondKillData.adName;
                    // The element id is the floor order number plus "_more", e.g. order 3 gives
                    // "3_more".
                    String elementId = String.format("%1$s_more", data.orderNo);
                    BuryPointApi.onElementClick(secondKillData.forwardUrl, elementId, elementName);
                    // 3.点击更多
                    HomePageGotoManager.getInstance().openUrl(secondKillData.forwardUrl, businessInfo);
                }
            }
        });
    }
}
