/*
 * Loads one order's details with a POST request and shows them in one of two layouts: a map with
 * the content in a draggable bottom sheet, or plain scrolling content under a fixed action bar.
 * The map layout is used only when the order has tracking data and its showDeliveryMap flag is
 * set. The request callback stores the order, runs setData to pick the layout and fill the views,
 * and then sets the empty/loading view state. As the content scrolls, the status title glides
 * toward the centre of the action bar, measured from start coordinates captured after the first
 * layout. EventBus events trigger reloads, back navigation and the loading dialog, and the page's
 * lifecycle hooks register listeners, start the first load and clean up.
 */
package com.wm.priberix.pages.mine.order.orderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.DMViewUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderDetailBean;
import com.wm.priberix.business.dto.OrderTraceVO;
import com.wm.priberix.business.event.DataMapEvent;
import com.wm.priberix.business.event.ExitEvent;
import com.wm.priberix.business.event.LoginStateEvent;
import com.wm.priberix.business.event.LogoutEvent;
import com.wm.priberix.business.event.ModeEvent;
import com.wm.priberix.business.event.OrderDetailRefreshEvent;
import com.wm.priberix.business.http.param.OrderDetailParams;
import com.wm.priberix.business.tracking.OrderDetailTracker;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.ViewDecorUtils;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.googlemap.view.DMGoogleMapContainer;
import com.wm.priberix.pages.mine.order.CustomerServiceLauncher;
import com.wm.priberix.pages.mine.order.orderdetail.view.OrderDetailContentWithOutMap;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.OrderTrackBottomDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class DMOrderDetailsPage extends BasePage {
    private TextView tvTitleStatus, tvDeliveryTip;
    private EmptyView mEmptyView;
    private ImageView mIvBack, mIvContack,ivMapRefresh;
    private NetImageView mRedPackage;
    private OrderDetailContentWithOutMap mOrderDetailContent;
    private View incubatorAndMapRefreshContainer,incubatorFl;
    private DMGoogleMapContainer mDMMapContainer;
    private final Context mContext;
    private TextView tvIncubatorTemerature;
    private View rlActionBar;
    private View viewGrayMask,viewMask,viewPlaceHolder,noMapMask;
    private CoordinatorLayout mRootLayout;
    /**
     * startX, startY and tempAboveY are captured once in onPageDidShown. The finalAbove values,
     * factor and current coordinates are recomputed on every scroll event in setScrollListener.
     */
    private float startX,startY,tempAboveY,finalAboveX,finalAboveY,factor,currentX,currentY;
    private int finalHeaderY;
    private NestedScrollView contentBottomSheet;
    private OrderTrackBottomDialog bottomSheet ;
    private FrontOrderVO frontOrderVO;
    private OrderDetailBean orderDetailBean;

    /**
     * orderId is sent in every detail request. dBusiness is added to the request only when
     * non-empty, and it is also passed to the page-view tracker.
     */
    private String orderId ,dBusiness;
    private ActivityAdResultVO redAdResultVO;

    private String venderid,storeid;

    /**
     * Copied from the order in setData and read by setEmptyViewState(LOAD_SUCCESS), so setData
     * must run first, as it does in onSuccess.
     */
    private boolean showContactCustomerServer;

    /**
     * While true, onLoading does not switch the empty view to its loading state. A successful load
     * clears it.
     */
    private boolean refreshInCurrentView;
    /**
     * Selects how backward() leaves the page: 5 pops the whole flow, 10 forwards to the home
     * route, and any other value goes back one page.
     */
    private int mInType;
    /**
     * Set from DataMapEvent only while this page type is on top, and handed to the framework
     * through magicMoveSet.
     */
    private Map<String, Object> magicMapSet;


    public DMOrderDetailsPage(Context context) {
        super(context);
        mContext=context;
    }

    public static void actionToPage(String orderId, int type) {
        GANavigator.getInstance().forward("app://DMOrderDetailsPage?orderId=" +orderId+"&mInType="+type);
    }

    /**
     * With tracking data, the title gets an arrow and becomes tappable, and the layout is map or
     * scrolling depending on showDeliveryMap. Without tracking data, the title has no arrow and
     * always uses the scrolling layout.
     */
    private void bindIncubatorData(OrderDetailBean orderDetailBean,boolean isRefresh){
        // The reset runs before the null check, so even a null bean puts the title back at its
        // captured start point and scrolls the content to the top. This keeps later scroll maths
        // starting from the origin.
        if (isRefresh){
            tvTitleStatus.setY(startY);
            tvTitleStatus.setX(startX);
            contentBottomSheet.scrollTo(0,0);
        }

        if (orderDetailBean == null){
            return;
        }
        // Reads the field rather than the bean parameter. onSuccess assigns the field before
        // setData calls this method, so both hold the same order.
        OrderTraceVO trackingVO = frontOrderVO.orderTrackingVO;
        if (trackingVO != null) {
            bindMsgTip(trackingVO);
            ViewDecorUtils.setRightDrawable(getContext(), tvTitleStatus, R.drawable.order_detail_status_arrow);
            tvTitleStatus.setClickable(true);
            if (frontOrderVO.showDeliveryMap) {
                String statuusTxt = frontOrderVO.orderStatusName;
                if (!StringUtil.isEmpty(statuusTxt)) {
                    tvTitleStatus.setText(statuusTxt);
                }
                showMapUI(frontOrderVO, trackingVO);
            }else {
                setBottomScrollingViewBehavior();
            }
        }else {
            ViewDecorUtils.setRightDrawable(getContext(), tvTitleStatus, -1);
            tvTitleStatus.setClickable(false);
            setBottomScrollingViewBehavior();
        }
    }

    /**
     * The tip is shown only when non-empty. Otherwise its visibility is left as it was, because
     * resetUi does not touch it.
     */
    private void bindMsgTip(OrderTraceVO trackingVO){
        String msgTip = trackingVO.trackInfoTip;
        if (!StringUtil.isEmpty(msgTip)){
            tvDeliveryTip.setVisibility(View.VISIBLE);
            tvDeliveryTip.setText(msgTip);
        }
    }

    /**
     * Callback flow: onLoading shows the loading state unless refreshInCurrentView is set.
     * onSuccess either binds the order or shows the failed state. onError shows the failed state.
     * With no network, the first load shows the failed state at once, but the request is still
     * posted.
     */
    private void bindOrderDetailsView(final boolean isRefresh) {
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            // 无网络
            if(!isRefresh) {
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }
        }

        OrderDetailParams orderDetailParams = new OrderDetailParams(orderId);
        if(!TextUtils.isEmpty(dBusiness)) {
            orderDetailParams.dBusiness = dBusiness;
        }

        RequestManager.getInstance().post(BusinessApi.OrderDetail.orderDetailUrl, orderDetailParams.toJsonString(), OrderDetailBean.class, new RequestListener<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                dismissLoadingDialog();
                // On refresh, resetUi hides every section first, so setData can pick the layout
                // again from scratch. setEmptyViewState(LOAD_SUCCESS) then makes the content
                // visible again.
                if(isRefresh) {
                    resetUi();
                }
                // A bean whose frontOrderVO is null counts as a failure, just like a null bean.
                if (orderDetailBean != null && null != orderDetailBean.frontOrderVO) {
                    new OrderDetailTracker(getContext(), DMOrderDetailsPage.this).trackDetailPv(dBusiness);
                    frontOrderVO = orderDetailBean.frontOrderVO;
                    DMOrderDetailsPage.this.orderDetailBean = orderDetailBean;
                    venderid = orderDetailBean.frontOrderVO.venderId;
                    storeid = orderDetailBean.frontOrderVO.shopId;
                    // setData runs before LOAD_SUCCESS so that showContactCustomerServer is
                    // current when the contact icon's visibility is decided.
                    setData(DMOrderDetailsPage.this.orderDetailBean, isRefresh);
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }

            @Override
            public void onLoading() {
                if(!refreshInCurrentView) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
            }
        });
    }


    /**
     * The ad image is shown only when the ad object exists and its URL is non-empty; otherwise it
     * is hidden. The ad is also kept in redAdResultVO for the click listener.
     */
    private void bindRedPackage(FrontOrderVO frontOrderVO) {
        redAdResultVO = frontOrderVO.redAdResultVO;
        if (redAdResultVO != null) {
            String imgUrl = redAdResultVO.imgUrl;
            if (!StringUtil.isEmpty(imgUrl)) {
                mRedPackage.setImageUrl(imgUrl);
                mRedPackage.setVisibility(View.VISIBLE);
            } else {
                mRedPackage.setVisibility(View.GONE);
            }
        } else {
            mRedPackage.setVisibility(View.GONE);
        }
    }

    @NonNull
    private String getTemperature(OrderTraceVO trackingVO) {
        return trackingVO.temperaturePrefix + trackingVO.temperature;
    }


    @Override
    public void backward() {
        if (mInType == 5) {
            navigator.popFlow(null);
            return;
        }

        if (mInType == 10) {
            forward("app://home?@animate=popright&@jump=true");
        }else {
            navigator.backward();
        }

    }


    /**
     * Taps within 800 ms are ignored. One trace dialog is created lazily and reused, refilled with
     * the current trace and status image on each tap. Nothing opens when there is no tracking
     * data.
     */
    private void onClickTileStatus() {
        if (CommonUtils2.isFrequentClick(800)) {
            return;
        }

        OrderTraceVO trackingVO = frontOrderVO.orderTrackingVO;
        if (trackingVO != null) {
            if (bottomSheet == null) {
                bottomSheet = new OrderTrackBottomDialog(getContext());
            }

            bottomSheet.showTrace(trackingVO,frontOrderVO.orderStatusImg);
            bottomSheet.show();
        }

    }

    /**
     * Taps within 1000 ms are ignored. After logging the events, the channel depends on two config
     * flags. Online only opens a chat with the order, vendor and store ids. Phone only dials. Both
     * shows a menu. When neither is set nothing happens, and setEmptyViewState hides the icon in
     * that case.
     */
    private void onContackCustomerServiceClick() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }

        ThrdStatisticsAPI.onEvent(getContext(), "order_detail_customer_service");
        new UserCenterTracker(getContext(), this,"联系客服3").track();
        AppConfigManager config = AppConfigManager.getInstance();
        if (config.isShowOnlineCsInOrderDetail() && !config.isShowTelCsInOrderDetail()) {
            //在线客服
            CustomerServiceLauncher.openOrderChat(orderId, venderid, storeid);
        } else if (!config.isShowOnlineCsInOrderDetail() && config.isShowTelCsInOrderDetail()) {
            //联系客服
            CustomerServiceLauncher.dialServiceNumber(getContext());
        } else if (config.isShowOnlineCsInOrderDetail() && config.isShowTelCsInOrderDetail()) {
            //都显示
            CustomerServiceLauncher.showCustomerServiceMenu(getContext(), orderId, venderid, storeid);
        }

    }

    /**
     * Taps before the map is ready are ignored.
     */
    private void onMapRefreshClick() {
        if (mDMMapContainer.isMapReady()) {
            mDMMapContainer.zoomToBounds();
        }
    }

    private void refreshViews(boolean isRefresh) {
        bindOrderDetailsView(isRefresh);
    }

    @Override
    public View getActionBarView() {
        return rlActionBar;
    }

    /**
     * 重置状态栏为黑色字模式
     */
    private void setBlackIcon(){
        mIvBack.setImageResource(R.drawable.order_detail_back_dark);
        mIvContack.setImageResource(R.drawable.order_detail_contact_dark);
        setStatusBarDarkFont(true);
    }
    /**
     * 重置状态栏为白色字模式
     */
    private void setWhiteIcon(){
        mIvBack.setImageResource(R.drawable.order_detail_back_light);
        mIvContack.setImageResource(R.drawable.order_detail_contact_light);
        setStatusBarDarkFont(false);
    }

    /**
     * 当前界面不显示地图模式的bottomsheet
     */
    private void setBottomScrollingViewBehavior() {
        noMapMask.setVisibility(View.VISIBLE);
        viewMask.setVisibility(View.GONE);
        setMaskAlpha(1);
        viewPlaceHolder.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams)viewPlaceHolder.getLayoutParams()).height = DMViewUtil.dip2px(30);
        String statuusTxt = frontOrderVO.orderStatusName;
        if (!StringUtil.isEmpty(statuusTxt)) {
            tvTitleStatus.setAlpha(1);
            tvTitleStatus.setVisibility(View.VISIBLE);
            tvTitleStatus.setText(statuusTxt);
        }
        if (rlActionBar.getVisibility() != View.VISIBLE) {
            rlActionBar.setVisibility(View.VISIBLE);
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentBottomSheet.getLayoutParams();
        params.topMargin = DMViewUtil.dip2px(74);
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());

        contentBottomSheet.requestLayout();
        setScrollListener();
    }

    /**
     * Lays out the page with a map: the action bar background is cleared, the placeholder is
     * hidden and the gradient mask is shown. The sheet cannot be hidden and peeks 300dp, so the
     * map stays visible above it when collapsed.
     */
    private void setBottomSheetBehavior(){
        if (rlActionBar.getVisibility() != View.VISIBLE) {
            rlActionBar.setVisibility(View.VISIBLE);
        }
        rlActionBar.setBackground(null);
        viewPlaceHolder.setVisibility(View.GONE);
        noMapMask.setVisibility(View.GONE);
        viewMask.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams)viewPlaceHolder.getLayoutParams()).height = DMViewUtil.dip2px(68);
        setScrollListener();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentBottomSheet.getLayoutParams();
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.setHideable(false);
        behavior.setPeekHeight(DMViewUtil.dip2px(300));
        params.setBehavior(behavior);
        contentBottomSheet.requestLayout();
        // BottomSheetBehavior.from throws unless the view's params already carry a
        // BottomSheetBehavior, so this line must stay after setBehavior. Setting a new callback
        // replaces any earlier one.
        BottomSheetBehavior.from(contentBottomSheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState){
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // When fully expanded, the title goes back to 24dp with its arrow.
                        resetTitleStatus();
                        rlActionBar.setAlpha(1);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        rlActionBar.setAlpha(1);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // slideOffset runs from 0 (collapsed) to 1 (expanded). The action bar
                    // background is cleared at every offset except full expansion.
                    if (1.0F != slideOffset && rlActionBar.getBackground() != null ) {
                        rlActionBar.setBackground(null) ;
                    }
                    // Action-bar alpha dips to 0 at the midpoint and is 1 at both ends. Example:
                    // offset 0.25 gives 0.5, offset 0.75 gives 0.5.
                    if (slideOffset>0.5){
                        // Once past halfway the placeholder is shown. Nothing here hides it again;
                        // only setBottomSheetBehavior does.
                        if (viewPlaceHolder.getVisibility() != View.VISIBLE){
                            viewPlaceHolder.setVisibility(View.VISIBLE);
                        }
                        rlActionBar.setAlpha(slideOffset * 2 - 1);
                    }else {
                        rlActionBar.setAlpha(1-slideOffset * 2);
                    }
                    // Title alpha is 0 below 0.7, then 2*offset-1, capped at 1. Example: 0.7 gives
                    // 0.4, 0.85 gives 0.7, and 1 gives 1.
                    float tvStatusAlpha = slideOffset<0.7?0:(slideOffset * 2 - 1) ;
                    tvStatusAlpha = tvStatusAlpha > 1? 1:tvStatusAlpha;
                    tvTitleStatus.setAlpha(tvStatusAlpha);
                    if (tvTitleStatus.getVisibility() != View.VISIBLE) {
                        tvTitleStatus.setVisibility(View.VISIBLE);
                    }

                    setMaskAlpha(slideOffset);
                    // The refresh button fades out over the lower half: alpha is 1-2*offset while
                    // the offset is at most 0.5, and 0 above that. Example: 0.2 gives 0.6, 0.5
                    // gives 0, and 0.6 gives 0.
                    double i = 0.5-slideOffset;
                    float refreshAlpha = (i<0? 0: 1-slideOffset*2) ;
                    ivMapRefresh.setAlpha(refreshAlpha);
            }
        });
    }

    /**
     * Stops quietly when either the bean or its order is null. Otherwise it sets the contact flag,
     * then the header and layout mode, then the red packet, then the content view.
     */
    private void setData(OrderDetailBean orderDetailBean, boolean isRefresh) {
        if (orderDetailBean == null) {
            return;
        }
        FrontOrderVO frontOrderVO = orderDetailBean.frontOrderVO;
        if (frontOrderVO == null) {
            return;
        }

        showContactCustomerServer = frontOrderVO.contactCustomerService;
        bindIncubatorData(orderDetailBean,isRefresh);
        bindRedPackage(frontOrderVO);
        mOrderDetailContent.setData(this,orderDetailBean);
    }

    /**
     * Every call first makes the empty view visible. Only LOAD_SUCCESS hides it again and reveals
     * the content.
     */
    private void setEmptyViewState(EmptyStatus status) {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.hideLoading();
                // Clearing the flag lets the next load show the loading state again.
                if (refreshInCurrentView) {
                    refreshInCurrentView = false;
                }
                mEmptyView.setVisibility(View.GONE);
                contentBottomSheet.setVisibility(View.VISIBLE);
                // The contact icon appears only when the order allows contact and at least one of
                // the online or phone channels is enabled.
                if (showContactCustomerServer) {
                    if (!AppConfigManager.getInstance().isShowTelCsInOrderDetail() && !AppConfigManager.getInstance().isShowOnlineCsInOrderDetail()) {
                        mIvContack.setVisibility(View.GONE);
                    } else {
                        mIvContack.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvContack.setVisibility(View.GONE);
                }
                mEmptyView.setVisibility(View.GONE);
                break;
            // The retry button shown here calls refreshViews(false).
            case LOAD_FAILED:
                mEmptyView.setVisibility(View.VISIBLE);
                contentBottomSheet.setVisibility(View.GONE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY:
                mEmptyView.setVisibility(View.VISIBLE);
                contentBottomSheet.setVisibility(View.GONE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_activity);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent("");
                mEmptyView.setSubContent("");
                break;
            default:
                break;
        }
    }

    /**
     * Retry reloads as a first load (isRefresh false), so neither resetUi nor the title reset
     * runs.
     */
    private void setListener() {
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshViews(false);
            }
        });
        mRedPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redAdResultVO == null) {
                    return;
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });


        mIvContack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContackCustomerServiceClick();
            }
        });
    }

    /**
     * 设置遮罩透明度
     */
    private void setMaskAlpha(float alpha) {
        viewMask.setAlpha(alpha);
        viewGrayMask.setAlpha(alpha);
    }

    /**
     * Both layouts install this listener, and each new listener replaces the last. The title moves
     * up with the scroll until it reaches the action bar's vertical centre. Its X position
     * advances by factor times the vertical distance travelled, clamped between startX and the
     * screen centre. Example: startX 40, startY 300, target (140, 100) gives factor 0.5. scrollY
     * 80 gives (80, 220). scrollY 250 clamps to (140, 100).
     */
    private void setScrollListener(){
        contentBottomSheet.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                DMLog.e("scrollY===="+scrollY+"----oldScrollY====="+oldScrollY);
                // The targets are taken from the title's current size, because its font changes
                // between 24dp and 18dp while moving.
                finalAboveY = tempAboveY -  tvTitleStatus.getHeight() / 2;
                finalAboveX = AndroidUtil.getScreenWidth(mContext)/2 - tvTitleStatus.getWidth() / 2;
                factor = (finalAboveX - startX) / Math.abs(finalAboveY - startY);//求出缩放因子
                if (startY - scrollY > finalAboveY){
                    currentY = startY - scrollY;
                } else {
                    currentY = finalAboveY;
                }
                tvTitleStatus.setY(currentY);
                // The mask moves up by the scroll amount so it scrolls together with the content.
                viewMask.setY(-scrollY);
                currentX = startX + Math.abs(currentY - startY) * factor;
                if (currentX >= finalAboveX) {//最大不能超过脸盘宽度一半
                    currentX = finalAboveX;
                }
                if (currentX < startX) {//最小不能小于起始的x
                    currentX = startX;
                }
                tvTitleStatus.setX(currentX);
                // Back at the start point, the title returns to 24dp with its arrow. Anywhere
                // along the path it is 18dp, has no arrow and cannot be tapped.
                if (currentX == startX) {
                    resetTitleStatus();
                } else {
                    tvTitleStatus.setClickable(false);
                    ViewDecorUtils.setRightDrawable(mContext,tvTitleStatus, -1);
                    tvTitleStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            }
        });
    }
    /**
     * 重置title状态栏状态
     */
    private void resetTitleStatus(){
        // The arrow and tap target are restored only when tracking data exists; the 24dp size is
        // always restored. Reads the field, so an order must already be loaded.
        if (frontOrderVO.orderTrackingVO != null) {
            ViewDecorUtils.setRightDrawable(mContext,tvTitleStatus, R.drawable.order_detail_status_arrow);
            tvTitleStatus.setClickable(true);
        }
        tvTitleStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
    }

    /**
     * Hides every section and zeroes the masks before a refresh rebinds. INVISIBLE keeps the
     * title's layout space.
     */
    private void resetUi() {
        tvTitleStatus.setVisibility(View.INVISIBLE);
        tvTitleStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        rlActionBar.setVisibility(View.GONE);
        rlActionBar.setBackground(null);
        mDMMapContainer.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        contentBottomSheet.setVisibility(View.GONE);
        setMaskAlpha(0);
    }

    /**
     * 显示地图UI
     */
    private void showMapUI(FrontOrderVO frontOrderVO, final OrderTraceVO trackingVO) {
        // The bottom-sheet layout is set first, then the trace is drawn with the weather code.
        setBottomSheetBehavior();
        mDMMapContainer.showOrderTrace(trackingVO, frontOrderVO.weatherCode);
        mDMMapContainer.setVisibility(View.VISIBLE);
        ivMapRefresh.setVisibility(View.VISIBLE);
        // The text is prefix+value+suffix with the prefix and value in bold. Example: "A", "5" and
        // "B" show "A5B" with "A5" bold. The frame is hidden when the flag is off or the joined
        // text is empty.
        if (trackingVO.showTemperatureInfo) {
            String temperatureStr = getTemperature(trackingVO);
            String fullTemperatureStr = temperatureStr + trackingVO.temperatureSuffix;
            if (!StringUtil.isEmpty(fullTemperatureStr)) {
                incubatorFl.setVisibility(View.VISIBLE);
                StyledString span = new StyledString(fullTemperatureStr);
                span.setBoldSpan(0, temperatureStr.length());
                tvIncubatorTemerature.setText(span);
            } else {
                incubatorFl.setVisibility(View.GONE);
            }
        } else {
            incubatorFl.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEnableBackPressed() {
        // Back key presses go through backward(), so the mInType rules apply here too.
        backward();
        return false;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Matches the register call in onPageInit, so no events reach the page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        mDMMapContainer.hideMapFragment();
        mOrderDetailContent.release();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        // The trace dialog exists only if the status title was tapped at least once.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }

    }

    @Override
    public void onPageDidLoad() {
        super.onPageDidLoad();
        // The first load counts as a non-refresh, so the loading state shows and resetUi is
        // skipped.
        refreshViews(false);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Posting defers the reads until after layout, so getX and getY return the laid-out title
        // position. Each value is captured only while still 0, so later showings keep the first
        // values. tempAboveY is the action bar's vertical centre: status bar height plus half the
        // action bar height.
        post(new Runnable() {
            @Override
            public void run() {
                if (0.0f == startX) {
                    startX = tvTitleStatus.getX();
                }
                if(0.0f == startY){
                    startY = tvTitleStatus.getY();
                }
                if(0.0f == tempAboveY){
                    tempAboveY = statusBarHeight + mContext.getResources().getDimensionPixelOffset(R.dimen.action_bar_height) / 2;
                }

            }
        });

    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        if(statusBarHeight>0) {
            // Top padding by the status bar height keeps the action bar icons below the status
            // bar.
            rlActionBar.setPadding(0, statusBarHeight, 0, 0);
        }

        // Registration enables the public onEvent methods below, which EventBus picks by their
        // parameter type.
        EventBus.getDefault().register(this);
        setListener();
        mDMMapContainer.setActivity(baseActivity);
    }

    @Override
    public void pageReload() {
        super.pageReload();

        // The order is reloaded, after posting MODE_TWO, only when the content's status section is
        // expanded. The weather animation is refreshed on every reload.
        if (mOrderDetailContent.isStatusExpanded()) {
            EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
            refreshViews(true);
        }

        mDMMapContainer.refreshWeatherAnimation();
    }


    public void onEvent(DataMapEvent dataMapEvent) {
        // Checks only that the top page is of this class, not that it is this instance.
        if(GANavigator.getInstance().getTopPage() instanceof DMOrderDetailsPage) {
            magicMapSet = dataMapEvent.params;
        }
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        return this.magicMapSet;
    }

    public void onEvent(LoginStateEvent loginStateEvent) {
        backward();
    }

    public void onEvent(LogoutEvent event) {
        // The loading dialog is shown only when this page type is on top. ExitEvent dismisses it.
        if(GANavigator.getInstance().getTopPage() instanceof DMOrderDetailsPage) {
            showLoadingDialog();
        }
    }


    public void onEvent(ExitEvent exitEvent) {
        dismissLoadingDialog();
    }

    public void onEvent(OrderDetailRefreshEvent event) {
        // Reloads as a refresh, so the views are reset and the title goes back to its start point
        // before rebinding.
        refreshViews(true);
    }
}
