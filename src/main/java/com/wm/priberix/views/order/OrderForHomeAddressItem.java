/*
 * Renders one order row in an order list and turns its buttons into actions. bindOrder stores the
 * order, sets up the button bar (with a payment countdown when the order shows one), then fills
 * the views and the status text. Every later handler reads that stored order, so bindOrder must
 * run before any click is handled. Taps from the bar or from the overflow popup go through
 * handleButton, which records the row in the static OrderRefreshHolder and dispatches by button
 * tag to payment, customer service, delivery confirmation, evaluation, repurchase, cancellation or
 * plain navigation. Requests show loading while pending; delivery confirmation and cancellation
 * post a MODE_TWO ModeEvent on the default EventBus when they succeed.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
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
import com.df.lib.ui.dialog.CommonDialog2;
import com.df.lib.ui.toast.ToastUtils;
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
import com.wm.priberix.touch.RecyclerTouchListener;

import de.greenrobot.event.EventBus;

public class OrderForHomeAddressItem extends BaseOrderListItem {
    @BindView(R.id.item_order_shop_logo)
    NetImageView netimgviewShopLogo;

    @BindView(R.id.item_order_status)
    TextView tvStatus;

    /**
     * Shows the formatted ware count built in bindData.
     */
    @BindView(R.id.item_order_seckill_status)
    TextView tvShopTotal;

    @BindView(R.id.order_wares)
    com.wm.priberix.views.order.freego.OrderFreeGoWareListView mOrderWaresView;

    @BindView(R.id.item_order_price)
    TextView tvOrderPrice;

    @BindView(R.id.item_order_price_des)
    TextView tvOrderPriceDes;

    /**
     * Button bar that also runs the payment countdown and supplies the more-button view the popup
     * is anchored to.
     */
    @BindView(R.id.btns_list_cotainer)
    BtnsListCotainer mBtnListLayout;

    @BindView(R.id.layout_iop_info)
    HeadPhotoContainer headPhotoContainer;

    /**
     * Its checked state decides whether the pay button uses backupBtnUrl or btnUrl.
     */
    @BindView(R.id.mt_card_tips)
    MTCardTipView mtCardTipView;

    /**
     * The context this row was constructed with. The popup and the cancel dialogs are built from
     * it.
     */
    private Context appContext;
    /**
     * The order last passed to bindOrder. It is null until then, and every handler dereferences
     * it.
     */
    private FrontOrderVO frontOrder;

    public OrderForHomeAddressItem(Context context) {
        super(context, R.layout.view_order_for_home_address_item);

        appContext = context;
        // The constructor body uses the bound fields straight after super, so they must already be
        // bound when the super call returns.
        mBtnListLayout.setBtnLeftMargin();
        // Bar buttons and popup items share handleButton, so both follow the same tag dispatch.
        mBtnListLayout.setListener(new BtnsListCotainer.OnBtnClickListener() {
            @Override
            public void onBtnClicked(OrderBtnInfoVO orderBtnVO) {
                handleButton(orderBtnVO);
            }

            @Override
            public void onMoreClicked() {
                showMoreMenu();
            }
        });
        // Tapping any ware opens the order detail page, the same as tapping the header area.
        this.mOrderWaresView.setOnItemClickListener(new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                actionToOrderDetailPage();
            }

            // Long presses on wares are ignored.
            @Override
            public void onItemLongClick(View itemView, int pos) {
            }
        });
    }

    private void updateStatusColor() {
        String orderStatusColor = frontOrder.orderStatusColor;
        // The server colour is applied only when CommonUtils2 accepts it, so a bad value leaves
        // the text colour unchanged instead of reaching Color.parseColor, which throws on unknown
        // input.
        if (CommonUtils2.isColorString(orderStatusColor)) {
            tvStatus.setTextColor(Color.parseColor(orderStatusColor));
        }
    }

    private void refreshStatus() {
        // Text is set first, and colour afterwards overrides only when it is valid.
        setStatusText();
        updateStatusColor();
    }

    /**
     * Precedence: isCanceling equal to 1 wins over everything; then orderType 3 with orderStatus 2
     * shows the group-waiting string; any other order shows the server's status name. For example,
     * orderType 3, orderStatus 2 and isCanceling 1 shows the cancelling text.
     */
    private void setStatusText(){
        if(frontOrder.isCanceling == 1){
            tvStatus.setText(getResources().getString(R.string.order_status_cancelling));
        } else if (frontOrder.orderType == 3 && frontOrder.orderStatus == 2) {
            tvStatus.setText(getResources().getString(R.string.order_status_group_waiting));
        }
        else {
            tvStatus.setText(frontOrder.orderStatusName);
        }
    }

    private void bindData() {
        mtCardTipView.setData(frontOrder);
        GlideImageUtils.initImageSize(getContext(), frontOrder.shopLogo, netimgviewShopLogo, AndroidUtil.dp2px(getContext(), 22));

        // Amount and label both come from a single OrderPriceInfo built on the current order.
        OrderPriceInfo orderPriceInfo = new OrderPriceInfo(getContext(), frontOrder);
        tvOrderPrice.setText(orderPriceInfo.getAmountText());
        tvOrderPriceDes.setText(orderPriceInfo.getLabel());

        // Concatenating with an empty string makes the argument a String; a count of 3 passes "3"
        // to the order_ware_total pattern.
        tvShopTotal.setText(String.format(getContext().getString(R.string.order_ware_total), frontOrder.orderWareCount + ""));
        mOrderWaresView.setOrderList(frontOrder);
        headPhotoContainer.setImages(frontOrder.fightGroupUserImgs);
    }

    private void showMoreMenu() {
        // The popup lists the bar's button data. Without a more-button view there is no anchor,
        // and the method returns before showing anything.
        BusinessInfoPopup popup = new BusinessInfoPopup(appContext, mBtnListLayout.getBtnListData());
        View view = mBtnListLayout.getMoreBtnView();
        if (view == null) {
            return;
        }
        int viewWidth = view.getWidth();
        int popViewWidth = popup.getPopupWidth();

        // When AndroidUtil reports the anchor fully visible (threshold 100), the popup is placed
        // relative to it; otherwise it is positioned on screen.
        if (AndroidUtil.isFullVisibleItem(appContext, view, 100)) {
            showPopupCentered(popup, viewWidth, popViewWidth, view);
        } else {
            showPopupOnScreen(popup, viewWidth, popViewWidth, view);
        }

        // The item listener is attached after the popup is shown. Item taps reach the same
        // handleButton dispatch as bar buttons.
        popup.setItemClickListener(new BusinessInfoPopup.OnPopupItemClickListener() {
            @Override
            public void onItemClick(View v, OrderBtnInfoVO vo) {
                handleButton(vo);
            }
        });
    }

    @OnClick(R.id.section_search_area)
    void actionToOrderDetailPage() {
        // Records the tab index from frontOrderType, the order id and the adapter position in the
        // static holder before opening details with flag 0. The latest tap overwrites any earlier
        // record.
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;
        DMOrderDetailsPage.actionToPage(frontOrder.orderId, 0);
    }

    void contactCustomerService() {
        ThrdStatisticsAPI.onEvent(getContext(), "order_customer_service");
        // The cast assumes the navigator's top page is a BasePage; the tracker is given a fixed
        // label.
        new UserCenterTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage(), "联系客服2").track();
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        // Two config flags choose the channel: online only opens the order chat, telephone only
        // dials, and both shows a menu. With both flags off, only the two tracking calls happen.
        if (appConfigManager.isShowOnlineCsInOrderList() && !appConfigManager.isShowTelCsInOrderList()) {
            CustomerServiceLauncher.openOrderChat(frontOrder.orderId, frontOrder.venderId, frontOrder.shopId);
        } else if (!appConfigManager.isShowOnlineCsInOrderList() && appConfigManager.isShowTelCsInOrderList()) {
            CustomerServiceLauncher.dialServiceNumber(getContext());
        } else if (appConfigManager.isShowOnlineCsInOrderList() && appConfigManager.isShowTelCsInOrderList()) {
            CustomerServiceLauncher.showCustomerServiceMenu(getContext(), frontOrder.orderId, frontOrder.venderId, frontOrder.shopId);
        }
    }

    @Override
    protected void bindOrder(FrontOrderVO frontOrder, long loadTime) {
        this.frontOrder = frontOrder;
        if (frontOrder.showPayDown) {
            DMLog.e("pos===" + position + "item====" + frontOrder.toString());
            // coutDown is the time left when the list data was loaded at loadTime, in the same
            // millisecond units as the clock. For example, 60000 with a load 15000 ms ago leaves
            // 45000.
            long countdown = frontOrder.coutDown;
            // When needReloadCount is set, the raw value is used once and the flag is cleared, so
            // later binds of the same order subtract elapsed time.
            if (frontOrder.needReloadCount) {
                frontOrder.needReloadCount = false;
            } else {
                countdown -= (System.currentTimeMillis() - loadTime);
            }
            if (countdown > 0) {
                // Stops any countdown still running from a previous bind before starting one for
                // this order.
                mBtnListLayout.cancelCountdown();
                mBtnListLayout.setData(frontOrder.orderBtnInfoList, countdown, frontOrder.tradeType, new BtnsListCotainer.OnCountdownFinishListener() {
                    @Override
                    public void onCountdownFinished() {
                        postRefreshEvent();
                    }
                });
            } else {
                // Already expired: a refresh event is posted instead of starting a timer.
                postRefreshEvent();
            }
        } else {
            mBtnListLayout.setData(frontOrder.orderBtnInfoList, frontOrder.tradeType);
        }

        // Runs after the button bar is set up, in both branches.
        bindData();
        refreshStatus();
    }

    void payNow(final String payUrl) {
        // Exactly two related order ids require a confirmation dialog first. Its cancel button has
        // no listener, so it only closes the dialog.
        if (frontOrder.orderTagObj != null && frontOrder.orderTagObj.relatedOrderIds != null && frontOrder.orderTagObj.relatedOrderIds.size() == 2) {
            //弹框确认去支付
            final CommonDialog2 dialog = new CommonDialog2(getContext());
            dialog.setContent(getContext().getString(R.string.related_order_pay_ask));
            dialog.setLeftButton(getContext().getString(R.string.btn_cancel), null);
            dialog.setRightButton(getContext().getString(R.string.related_order_go_pay), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ThrdStatisticsAPI.onEvent(getContext(), "order_pay_immediately");
                    // Both paths log the same pay event, plus an extra event when paymentType is
                    // 2, and then forward to payUrl.
                    if (frontOrder.paymentType == 2) {
                        ThrdStatisticsAPI.onEvent(getContext(), "COD_order_pay_immediately");
                    }
                    GANavigator.getInstance().forward(payUrl);

                }
            });
            dialog.show();
            return;
        }
        ThrdStatisticsAPI.onEvent(getContext(), "order_pay_immediately");
        if (frontOrder.paymentType == 2) {
            ThrdStatisticsAPI.onEvent(getContext(), "COD_order_pay_immediately");
        }
        GANavigator.getInstance().forward(payUrl);
    }

    void evaluateOrder() {
        ThrdStatisticsAPI.onEvent(getContext(), "order_evaluate");
        DMOrderEvaluationPage.actionPageIn(frontOrder.orderId, frontOrder.shopName, frontOrder.deliveryManId, frontOrder.shipmentType, true);
    }

    void confirmDelivery() {
        // Success hides the loading state and reloads this row.
        ApiParam param = new OrderParams(frontOrder.orderId);
        RequestManager.getInstance().post(BusinessApi.ConfirmOrder.url, param.toJsonString(),
                                          BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onSuccess(BasePo data) {
                        hideLoading();
                        postRefreshEvent();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        hideLoading();
                        // A failure only shows the server message, and the row is left as it was.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }
                });
    }

    /**
     * Used by repurchase only when the button has no URL. On success it just hides the loading
     * state.
     */
    private void buyAgain(String orderId) {
        ApiParam param = new OrderParams(orderId);
        RequestManager.getInstance().post(BusinessApi.BuyAgain.url, param.toJsonString(), BuyAgainDto.class,
                                          new RequestListener<BuyAgainDto>() {
                                              @Override
                                              public void onSuccess(BuyAgainDto data) {
                                                  hideLoading();
                                              }

                                              @Override
                                              public void onError(String errorCode, String msg) {
                                                  hideLoading();
                                                  ToastUtils.showError(getContext(), msg, 0);
                                              }

                                              @Override
                                              public void onLoading() {
                                                  showLoading();
                                              }
                                          });
    }

    protected void handleButton(final OrderBtnInfoVO vo) {
        // Stores the tapped button and this row in the static holder before dispatching,
        // overwriting whatever the previous tap stored.
        OrderRefreshHolder.refreshBtnInfo = vo;
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;

        // Any nonzero refreshType makes the cancel-paying dialog's right button reload the list;
        // only that branch reads this flag.
        boolean refreshList = vo.refreshType != 0;

        // Tag checks run in order and the first match wins. An unrecognised tag falls through to
        // plain navigation to btnUrl.
        if (OrderBtnTags.isTag12(vo.btnTag)) {
            showRefreshDialog(refreshList);
        } else if (OrderBtnTags.isTag21(vo.btnTag)) {
            contactCustomerService();
        } else if (OrderBtnTags.isTag71(vo.btnTag)) {
            //确认收货
            confirmDelivery();
        } else if (OrderBtnTags.isTag51(vo.btnTag)) {
            evaluateOrder();
        } else if (OrderBtnTags.isTag11(vo.btnTag)) {
            // When the tip view is checked, payment uses backupBtnUrl instead of btnUrl.
            payNow(mtCardTipView.isChecked() ? vo.backupBtnUrl : vo.btnUrl);
        } else if (OrderBtnTags.isTag61(vo.btnTag)) {
            repurchase(vo.btnUrl);
        } else if (OrderBtnTags.isTag91(vo.btnTag)) {
            // Cancellation asks for confirmation first, and only the right button calls
            // cancelOrder.
            final CommonDialog dialog = new CommonDialog(appContext);
            dialog.setContent(appContext.getString(R.string.cancel_order_ask));
            dialog.setLeftButton(appContext.getString(com.priberix.module.msgcenter.R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton(appContext.getString(R.string.cancel_order_confirm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancelOrder();
                }
            });
            dialog.show();
        } else {
            GANavigator.getInstance().forward(vo.btnUrl);
        }
    }

    /**
     * Posts the order id to the cancel-paying endpoint and builds a dialog from the response: the
     * content, button texts and left URL all come from the server. A null response shows nothing,
     * but the loading state is still hidden.
     */
    private void showRefreshDialog(final boolean refreshList) {
        ApiParam param = new OrderParams(frontOrder.orderId);
        RequestManager.getInstance().post(BusinessApi.OrderDetail.cancelPayingUrl, param.toJsonString(), SelectorInfoVO.class,
                                          new RequestListener<SelectorInfoVO>() {


                                              @Override
                                              public void onSuccess(SelectorInfoVO selectorInfoVO) {
                                                  hideLoading();
                                                  if (selectorInfoVO != null) {
                                                      final CommonDialog commonDialog = new CommonDialog(appContext);
                                                      commonDialog.setContent(selectorInfoVO.context);
                                                      // ColorUtil falls back to the fixed defaults when
                                                      // the server colour is rejected.
                                                      commonDialog.setLeftButtonColor(ColorUtil.checkColor(selectorInfoVO.leftBtnTextColor, "#222222"));
                                                      commonDialog.setLeftButton(selectorInfoVO.leftBtnText, new OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              commonDialog.dismiss();
                                                              // The left button always navigates to the
                                                              // server-supplied leftBtnUrl.
                                                              GANavigator.getInstance().forward(selectorInfoVO.leftBtnUrl);
                                                          }
                                                      });
                                                      commonDialog.setRightButtonColor(ColorUtil.checkColor(selectorInfoVO.rightBtnTextColor, "#005b48"));
                                                      commonDialog.setRightButton(selectorInfoVO.rightBtnText, new OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              commonDialog.dismiss();
                                                              // The right button reloads the list only for a
                                                              // nonzero refreshType. The row record was already
                                                              // written in handleButton.
                                                              if (refreshList) {
                                                                  EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                                                              }
                                                          }
                                                      });
                                                      commonDialog.show();
                                                  }
                                              }

                                              @Override
                                              public void onError(String errorCode, String msg) {
                                                  hideLoading();
                                                  Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                              }

                                              @Override
                                              public void onLoading() {
                                                  showLoading();
                                              }
                                          });
    }

    void repurchase(String nouRl) {
        // Taps within 1000 ms of the last one are dropped before anything is logged.
        if (CommonUtils2.isFrequentClick(1000L)) {
            return;
        }
        ThrdStatisticsAPI.onEvent(getContext(), "order_repurchase");
        // An empty URL falls back to the buy-again request by order id; otherwise the URL is
        // opened.
        if (StringUtil.isEmpty(nouRl)) {
            buyAgain(frontOrder.orderId);
        } else {
            GANavigator.getInstance().forward(nouRl);
        }
    }

    private void postRefreshEvent() {
        // Same row record as the detail-page tap, written before the MODE_TWO event is posted.
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;
        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
    }


    /**
     * On success it posts MODE_TWO directly without writing a row record. It relies on the record
     * handleButton stored for the tap that opened the confirmation dialog.
     */
    private void cancelOrder() {
        ApiParam param = new OrderParams(frontOrder.orderId);
        RequestManager.getInstance().post(BusinessApi.OrderDetail.confirmReceiptUrl, param.toJsonString(), BasePo.class,
                                          new RequestListener<BasePo>() {

                                              @Override
                                              public void onSuccess(BasePo data) {
                                                  hideLoading();
                                                  EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                                              }

                                              @Override
                                              public void onError(String errorCode, String msg) {
                                                  hideLoading();
                                                  Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                              }

                                              @Override
                                              public void onLoading() {
                                                  showLoading();
                                              }
                                          });
    }
}
