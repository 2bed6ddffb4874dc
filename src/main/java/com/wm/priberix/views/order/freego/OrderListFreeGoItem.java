/*
 * Renders one order in an order list and turns its buttons into actions. bindOrder stores the
 * order in frontOrder, which the click handlers read. It then sets up the button bar (with a
 * payment countdown when the order asks for one), the shop, price and ware list, the status texts
 * and the top margin. Taps from the bar or its overflow popup go to handleBtnClick, which records
 * this item in OrderRefreshHolder's static fields and dispatches by button tag. Network actions
 * show loading while a request is pending, and several post a ModeEvent on the default EventBus.
 */
package com.wm.priberix.views.order.freego;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GlideImageUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BuyAgainDto;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.my.SelectorInfoVO;
import com.wm.priberix.business.event.ModeEvent;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.business.http.param.OrderParams;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.touch.RecyclerTouchListener;
import com.wm.priberix.pages.category.evalute.DMOrderEvaluationPage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.order.BusinessInfoPopup;
import com.wm.priberix.pages.mine.order.CustomerServiceLauncher;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;
import com.wm.priberix.pages.mine.order.orderdetail.price.OrderPriceInfo;
import com.wm.priberix.pages.mine.order.orderdetail.view.BtnsListCotainer;
import com.wm.priberix.pages.mine.order.orderdetail.view.HeadPhotoContainer;
import com.wm.priberix.pages.mine.order.orderlist.OrderListRefreshItemBean;
import com.wm.priberix.pages.mine.order.orderlist.OrderRefreshHolder;
import com.wm.priberix.views.order.BaseOrderListItem;
import com.wm.priberix.views.order.MTCardTipView;
import com.wm.priberix.views.order.OrderBtnTags;

import de.greenrobot.event.EventBus;

public class OrderListFreeGoItem extends BaseOrderListItem {
    /**
     * The field keeps this item's own Context. Dialogs and popups from this item use it.
     */
    private Context sContext;
    @BindView(R.id.mTinyShowOrderWareListView)
    OrderFreeGoWareListView mOrderWaresView;
    @BindView(R.id.mBtnListLayout)
    BtnsListCotainer mBtnListLayout;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_tag)
    TextView ivTag;
    @BindView(R.id.mMallInfoLayout)
    MTCardTipView mtCardTipView;
    @BindView(R.id.netimgview_shop_logo)
    NetImageView netimgviewShopLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_shop_total)
    TextView tvShopTotal;
    @BindView(R.id.tv_order_price_describe)
    TextView tvOrderPriceDes;
    @BindView(R.id.head_photo_container)
    HeadPhotoContainer headPhotoContainer;
    @BindView(R.id.tv_free_go_state)
    TextView tvFreeGoState;
    @BindView(R.id.order_item_layout)
    LinearLayout orderItemLayout;
    /**
     * Set by bindOrder. The click handlers dereference it, so no click may arrive before the first
     * bind.
     */
    private FrontOrderVO frontOrder;
    /**
     * The layout's own top margin. It is kept so that a bind without a free-purchase tag can
     * restore it after an earlier bind set 28dp.
     */
    private int defaultTopMargin;


    public OrderListFreeGoItem(Context context) {
        super(context, R.layout.item_order_list_freego);
        sContext = context;
        // This is read before any bind changes the margin. It needs the views to be bound by the
        // time super returns, and the cast needs RelativeLayout params.
        defaultTopMargin = ((RelativeLayout.LayoutParams) orderItemLayout.getLayoutParams()).topMargin;
        mBtnListLayout.setBtnLeftMargin();
        mBtnListLayout.setListener(new BtnsListCotainer.OnBtnClickListener() {
            @Override
            public void onBtnClicked(OrderBtnInfoVO btnInfo) {
                handleBtnClick(btnInfo);
            }

            @Override
            public void onMoreClicked() {
                showMoreMenu();
            }
        });
        // Tapping any ware row opens the same order detail page; the position is ignored.
        mOrderWaresView.setOnItemClickListener(new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                actionToOrderDetailPage();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @OnClick(R.id.rl_order_container)
    void actionToOrderDetailPage() {
        // Records the list page, order id and inherited position in a static holder, replacing any
        // earlier record, before the detail page opens.
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;
        DMOrderDetailsPage.actionToPage(frontOrder.orderId, 0);
    }

    private void updateStatusColor() {
        String statusLable = frontOrder.orderStatusColor;
        // Color.parseColor throws on a malformed string, so only strings that pass this check are
        // applied; otherwise the previous text color stays.
        if (CommonUtils2.isColorString(statusLable)) {
            tvStatus.setTextColor(Color.parseColor(statusLable));
        }
    }

    private void refreshTags() {
        refreshStatusText();
        updateStatusColor();
        String lable = frontOrder.frontOrderTag;
        // GONE hides an empty tag, so no blank badge takes up space.
        if (StringUtil.isEmpty(lable)) {
            ivTag.setVisibility(GONE);
        } else {
            ivTag.setVisibility(VISIBLE);
            ivTag.setText(lable);
        }
    }

    private void refreshStatusText() {
        // A pending cancel wins over every other status. For example, isCanceling 0 with orderType
        // 3 and orderStatus 2 gives the resource text, while orderType 3 with orderStatus 1 falls
        // back to orderStatusName.
        if (frontOrder.isCanceling == 1) {
            tvStatus.setText(getResources().getString(R.string.mine_order_list_cancel_ongoing));
        } else {
            if (frontOrder.orderType == 3 && frontOrder.orderStatus == 2) {
                tvStatus.setText(getResources().getString(R.string.mine_order_status_group_order_doing));
            } else {
                tvStatus.setText(frontOrder.orderStatusName);
            }
        }
    }

    private void bindOrderInfo() {
        mtCardTipView.setData(frontOrder);
        GlideImageUtils.initImageSize(getContext(), frontOrder.shopLogo, netimgviewShopLogo, AndroidUtil.dp2px(getContext(), 22));
        // Both the amount text and the label come from one OrderPriceInfo built from the whole
        // order.
        OrderPriceInfo priceInfo = new OrderPriceInfo(getContext(), frontOrder);
        tvOrderPrice.setText(priceInfo.getAmountText());
        tvOrderPriceDes.setText(priceInfo.getLabel());
        // The ware count is turned into a String before it is put into the format.
        tvShopTotal.setText(String.format(getContext().getString(R.string.order_item_title_format), frontOrder.orderWareCount + ""));
        mOrderWaresView.setOrderList(frontOrder);
        // Group-buy member avatars are passed on from the order as they are.
        headPhotoContainer.setFightGroupUserImgs(frontOrder.fightGroupUserImgs);
    }

    private void showMoreMenu() {
        // The popup is built before the anchor check, so when there is no more button it is
        // created but never shown.
        BusinessInfoPopup businessInfoPopup = new BusinessInfoPopup(sContext, mBtnListLayout.getBtnListData());
        View moreBtnView = mBtnListLayout.getMoreBtnView();
        if (moreBtnView == null) {
            return;
        }
        int anchorViewWidth = moreBtnView.getWidth();
        int popupWidth = businessInfoPopup.getPopupWidth();
        // Which placement helper runs depends on whether the more button passes the visibility
        // check, called with 100 as its argument.
        if (AndroidUtil.isFullVisibleItem(sContext, moreBtnView, 100)) {
            showPopupCentered(businessInfoPopup, anchorViewWidth, popupWidth, moreBtnView);
        } else {
            showPopupOnScreen(businessInfoPopup, anchorViewWidth, popupWidth, moreBtnView);
        }
        // Popup items go through the same dispatch as the bar buttons.
        businessInfoPopup.setItemClickListener(new BusinessInfoPopup.OnPopupItemClickListener() {
            @Override
            public void onItemClick(View view, OrderBtnInfoVO btnInfo) {
                handleBtnClick(btnInfo);
            }
        });
    }

    private void cancelOrder() {
        // Called only from the confirm dialog for tag 91 in handleBtnClick, which has already
        // stored the refresh record. Success hides loading and posts MODE_TWO; an error shows the
        // server's message in a toast.
        ApiParam apiParam = new OrderParams(frontOrder.orderId);
        RequestManager.getInstance().post(BusinessApi.OrderDetail.confirmReceiptUrl, apiParam.toJsonString(), BasePo.class,
                new RequestListener<BasePo>() {
                    @Override
                    public void onSuccess(BasePo o) {
                        hideLoading();
                        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }
                });

    }

    private void refreshOrderList() {
        // Stores this item's page, order id and position in the static holder before posting
        // MODE_TWO, so the record is in place when the event goes out.
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;

        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
    }

    @Override
    protected void bindOrder(FrontOrderVO frontOrder, long startTime) {
        // Stored first, because the countdown callback and later clicks read this field.
        this.frontOrder = frontOrder;
        if (frontOrder.showPayDown) {
            // Logs the item position and the whole order on each bind that shows a payment
            // countdown.
            DMLog.e("pos===" + position + "item====" + frontOrder.toString());
            long remainTime = frontOrder.coutDown;
            // needReloadCount works once. When it is set, coutDown is used in full and the flag is
            // cleared, so each later bind subtracts the time since startTime. For example,
            // coutDown 60000 with startTime 20000 ms ago leaves 40000.
            if (frontOrder.needReloadCount) {
                frontOrder.needReloadCount = false;
            } else {
                remainTime = remainTime - (System.currentTimeMillis() - startTime);
            }
            // A countdown already at or below zero refreshes the list at once instead of starting
            // a timer.
            if (remainTime > 0) {
                // Stops any countdown the bar is still running from an earlier bind before a new
                // one starts.
                mBtnListLayout.cancelCountdown();
                mBtnListLayout.setData(frontOrder.orderBtnInfoList, remainTime, frontOrder.tradeType, new BtnsListCotainer.OnCountdownFinishListener() {
                    @Override
                    public void onCountdownFinished() {
                        refreshOrderList();

                    }
                });
            } else {
                refreshOrderList();
            }
        } else {
            // Orders without a payment countdown get their buttons only.
            mBtnListLayout.setData(frontOrder.orderBtnInfoList, frontOrder.tradeType);
        }
        bindOrderInfo();
        // Runs after the button and info setup, and sets the status text, then its color, then the
        // tag badge.
        refreshTags();
        // The top margin is set to 28dp only when a tag is shown and is restored to the layout's
        // default when it is hidden.
        if (!StringUtil.isEmpty(frontOrder.freePurchaseTag)) {
            tvFreeGoState.setText(frontOrder.freePurchaseTag);
            tvFreeGoState.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) orderItemLayout.getLayoutParams();
            // 28 dp is converted to pixels for the current screen density.
            layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 28);
            orderItemLayout.setLayoutParams(layoutParams);
        } else {
            tvFreeGoState.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) orderItemLayout.getLayoutParams();
            layoutParams.topMargin = defaultTopMargin;
            orderItemLayout.setLayoutParams(layoutParams);
        }
    }

    void payNow(String url) {
        // Logs two analytics events for paymentType 2 and one for any other type, then navigates.
        ThrdStatisticsAPI.onEvent(getContext(), "order_pay_immediately");
        if (frontOrder.paymentType == 2) {
            ThrdStatisticsAPI.onEvent(getContext(), "COD_order_pay_immediately");
        }
        GANavigator.getInstance().forward(url);
    }

    void evaluateOrder() {
        ThrdStatisticsAPI.onEvent(getContext(), "order_evaluate");
        DMOrderEvaluationPage.actionPageIn(frontOrder.orderId, frontOrder.shopName, frontOrder.deliveryManId, frontOrder.shipmentType, true);
    }

    void confirmReceipt() {
        ApiParam apiParam = new OrderParams(frontOrder.orderId);
        // Unlike cancelOrder, success here goes through refreshOrderList, so the item's refresh
        // record is rewritten before MODE_TWO is posted.
        RequestManager.getInstance().post(BusinessApi.ConfirmOrder.url, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo o) {
                hideLoading();
                refreshOrderList();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
                showLoading();
            }
        });
    }

    void contactService() {
        ThrdStatisticsAPI.onEvent(getContext(), "order_customer_service");
        // The cast expects the top page to be a BasePage; the page is used only for tracking.
        BasePage currentPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
        new UserCenterTracker(getContext(), currentPage, "联系客服2").track();

        AppConfigManager config = AppConfigManager.getInstance();
        // There are three cases, set by the two config flags: online only opens the order chat,
        // phone only dials, and both show a menu. With neither flag set, nothing opens after
        // tracking.
        if (config.isOnlineServiceEnabled() && !config.isPhoneServiceEnabled()) {
            CustomerServiceLauncher.openOrderChat(frontOrder.orderId, frontOrder.venderId, frontOrder.shopId);
            return;
        } else if (!config.isOnlineServiceEnabled() && config.isPhoneServiceEnabled()) {
            CustomerServiceLauncher.dialServiceNumber(getContext());

        } else if (config.isOnlineServiceEnabled() && config.isPhoneServiceEnabled()) {
            CustomerServiceLauncher.showCustomerServiceMenu(getContext(), frontOrder.orderId, frontOrder.venderId, frontOrder.shopId);
        }
    }

    private void buyAgain(final String orderId) {
        ApiParam apiParam = new OrderParams(orderId);
        // Success only hides loading. Errors use ToastUtils.showError rather than a plain Toast.
        RequestManager.getInstance().post(BusinessApi.BuyAgain.url, apiParam.toJsonString(), BuyAgainDto.class, new RequestListener<BuyAgainDto>() {
            @Override
            public void onSuccess(BuyAgainDto o) {
                hideLoading();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading() {
                showLoading();
            }
        });
    }

    protected void handleBtnClick(final OrderBtnInfoVO btnInfo) {
        // Both static records are written before dispatch, whatever the tag, so even a plain
        // navigation leaves this item recorded.
        OrderRefreshHolder.refreshBtnInfo = btnInfo;
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;
        // Any nonzero refreshType counts as a refresh, and only the selector dialog uses this
        // flag.
        final boolean refresh = btnInfo.refreshType != 0;
        // Tags are tested in this order and the first match wins. A button that matches none
        // navigates to its btnUrl.
        if (OrderBtnTags.isTag12(btnInfo.btnTag)) {
            showSelectorDialog(refresh);
        } else if (OrderBtnTags.isTag21(btnInfo.btnTag)) { // 联系客服
            contactService();
        } else if (OrderBtnTags.isTag71(btnInfo.btnTag)) { // 确认收货
            confirmReceipt();
        } else if (OrderBtnTags.isTag51(btnInfo.btnTag)) { // 去评论
            evaluateOrder();
        } else if (OrderBtnTags.isTag11(btnInfo.btnTag)) { // 立即支付
            // When the card tip view is checked, payment switches to the button's backup URL.
            payNow(mtCardTipView.isChecked() ? btnInfo.backupBtnUrl : btnInfo.btnUrl);
        } else if (OrderBtnTags.isTag61(btnInfo.btnTag)) { // 再来一单
            repurchase(btnInfo.btnUrl);
        } else if (OrderBtnTags.isTag91(btnInfo.btnTag)) {
            // Cancelling needs confirmation: the left button only closes the dialog, and the right
            // one closes it and then calls cancelOrder.
            final CommonDialog dialog = new CommonDialog(sContext);
            dialog.setContent(sContext.getString(R.string.mine_order_dialog_cancel));
            dialog.setLeftButton(sContext.getString(R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton(sContext.getString(R.string.mine_order_cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancelOrder();
                }
            });
            dialog.show();
        } else {
            GANavigator.getInstance().forward(btnInfo.btnUrl);
        }
    }

    private void showSelectorDialog(final boolean refresh) {
        ApiParam apiParam = new OrderParams(frontOrder.orderId);
        // Fetches the dialog's text, button labels, colors and left URL from the server. A null
        // body only hides loading and shows nothing.
        RequestManager.getInstance().post(BusinessApi.OrderDetail.cancelPayingUrl,
                apiParam.toJsonString(), SelectorInfoVO.class, new RequestListener<SelectorInfoVO>() {

                    @Override
                    public void onSuccess(final SelectorInfoVO info) {
                        hideLoading();
                        if (info != null) {
                            final CommonDialog dialog = new CommonDialog(sContext);
                            dialog.setContent(info.context);
                            // Server colors go through ColorUtil.checkColor, with a fixed hex
                            // fallback for each button.
                            dialog.setLeftButtonColor(ColorUtil.checkColor(info.leftBtnTextColor, "#222222"));
                            dialog.setLeftButton(info.leftBtnText, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The left button navigates to the URL the server gave.
                                    GANavigator.getInstance().forward(info.leftBtnUrl);
                                }
                            });
                            dialog.setRightButtonColor(ColorUtil.checkColor(info.rightBtnTextColor,
                                    "#005b48"));
                            dialog.setRightButton(info.rightBtnText, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The right button refreshes the list only when the pressed
                                    // button's refreshType was nonzero.
                                    if (refresh) {
                                        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                });
    }

    void repurchase(String url) {
        // A call inside the 1000 ms window of isFrequentClick returns at once, before any
        // analytics are logged.
        if (CommonUtils2.isFrequentClick(1000L)) {
            return;
        }
        ThrdStatisticsAPI.onEvent(getContext(), "order_repurchase");
        // With no URL, the order goes through the buy-again request by its id; otherwise the URL
        // is opened.
        if (StringUtil.isEmpty(url)) {
            buyAgain(frontOrder.orderId);
        } else {
            GANavigator.getInstance().forward(url);
        }
    }

}
