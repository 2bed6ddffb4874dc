/*
 * Shows one order in the order list: the shop logo and name, a status line, up to three ware rows,
 * the price, and a row of action buttons that can carry a payment countdown. bindOrder stores the
 * order in frontOrder and wareList and then fills every view. The button, More-menu and row click
 * handlers all read frontOrder afterwards, so each one needs a bound order. Before acting, row and
 * button clicks record the order's page type, id and row position in the static
 * OrderRefreshHolder. Several outcomes post a MODE_TWO ModeEvent on the default EventBus, and
 * network actions send an OrderParams body through RequestManager while a loading state is shown.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.DMViewUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BuyAgainDto;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.dto.my.SelectorInfoVO;
import com.wm.priberix.business.event.ModeEvent;
import com.wm.priberix.business.http.param.OrderParams;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.category.evalute.DMOrderEvaluationPage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.order.BusinessInfoPopup;
import com.wm.priberix.pages.mine.order.CustomerServiceLauncher;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;
import com.wm.priberix.pages.mine.order.orderdetail.price.OrderPriceInfo;
import com.wm.priberix.pages.mine.order.orderdetail.view.BtnsListCotainer;
import com.wm.priberix.pages.mine.order.orderlist.OrderListRefreshItemBean;
import com.wm.priberix.pages.mine.order.orderlist.OrderRefreshHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderForShopAddressItem extends BaseOrderListItem {

    /**
     * Ware list of the bound order, shared with WareListAdapter, which reads it on every count and
     * bind; bindOrder replaces it and then notifies the adapter.
     */
    private ArrayList<OrderWareListBean> wareList;
    @BindView(R.id.tv_ware_ellipsis)
    TextView tvWareEllipsis;
    @BindView(R.id.netimgview_shop_logo)
    NetImageView netimgviewShopLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_shop_total)
    TextView tvShopTotal;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_price_des)
    TextView tvOrderPriceDes;
    @BindView(R.id.btn_list_layout)
    BtnsListCotainer mBtnListLayout;
    @BindView(R.id.mtCardTipView)
    MTCardTipView mtCardTipView;

    /**
     * The order last given to bindOrder; it is null before the first bind, and every click handler
     * dereferences it.
     */
    private FrontOrderVO frontOrder;
    private WareListAdapter wareAdapter;
    /**
     * The Context this row was built with. Popups and dialogs are created with it.
     */
    private Context sAppContext;

    public OrderForShopAddressItem(Context context) {
        super(context, R.layout.view_order_for_shop_address_item);
        this.sAppContext = context;

        mBtnListLayout.setBtnLeftMargin();
        mBtnListLayout.setListener(new BtnsListCotainer.OnBtnClickListener() {
            @Override
            public void onBtnClicked(OrderBtnInfoVO btn) {
                handleBtnClick(btn);
            }

            @Override
            public void onMoreClicked() {
                showMoreButtonMenu();
            }
        });

        // 商品-加入recyclerView
        recyclerView.setFocusable(false);
        // With nested scrolling off, the ware list does not scroll on its own inside the outer
        // list; the adapter shows at most three rows anyway.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        wareAdapter = new WareListAdapter();
        recyclerView.setAdapter(wareAdapter);
    }

    /**
     * Color.parseColor throws on a malformed string, so the color is applied only after
     * CommonUtils2.isColorString accepts it; otherwise the text keeps the color it already has.
     */
    private void updateStatusColor() {
        String colorStr = frontOrder.orderStatusColor;
        if (CommonUtils2.isColorString(colorStr)) {
            tvStatus.setTextColor(Color.parseColor(colorStr));
        }
    }

    private void refreshStatus() {
        updateStatusText();
        updateStatusColor();
    }

    /**
     * The checks run in order and the first match wins. A cancelling order shows the cancelling
     * text whatever its type, orderType 3 with orderStatus 2 shows the group-waiting text, and
     * anything else shows the server's orderStatusName. For example, isCanceling 1 with orderType
     * 3 and orderStatus 2 still shows the cancelling text.
     */
    private void updateStatusText() {
        FrontOrderVO order = frontOrder;
        if (order.isCanceling == 1) {
            tvStatus.setText(getResources().getString(R.string.order_status_cancelling));
        } else if (order.orderType == 3 && order.orderStatus == 2) {
            tvStatus.setText(getResources().getString(R.string.order_status_group_waiting));
        } else {
            tvStatus.setText(frontOrder.orderStatusName);
        }
    }

    private void bindShopInfo() {
        mtCardTipView.setData(frontOrder);
        tvName.setText(frontOrder.shopName);

        netimgviewShopLogo.setCircle("#eeeeee", DMViewUtil.dip2px(0.5f), "#ffffff");
        netimgviewShopLogo.setImageUrl(frontOrder.shopLogo);

        // OrderPriceInfo derives both the amount text and its label from the order.
        OrderPriceInfo orderPriceInfo = new OrderPriceInfo(getContext(), frontOrder);
        tvOrderPrice.setText(orderPriceInfo.getAmountText());
        tvOrderPriceDes.setText(orderPriceInfo.getLabel());
        // The total comes from orderWareCount and does not depend on the at most three rows the
        // adapter draws.
        tvShopTotal.setText(String.format(getContext().getString(R.string.order_ware_total),
                frontOrder.orderWareCount));
    }

    /**
     * Opens a BusinessInfoPopup built from the container's current button data, anchored to the
     * More button and offset by that button's width. When AndroidUtil.isFullVisibleItem reports
     * the anchor fully visible, the centered placement is used; otherwise the on-screen one is.
     * Picking an entry sends that button through handleBtnClick, the same as a direct tap.
     */
    private void showMoreButtonMenu() {
        BusinessInfoPopup popup = new BusinessInfoPopup(sAppContext, mBtnListLayout.getBtnListData());
        View anchor = mBtnListLayout.getMoreBtnView();
        int xOff = anchor.getWidth();
        int menuWidth = popup.getPopupWidth();

        boolean fullShowed = AndroidUtil.isFullVisibleItem(sAppContext, anchor, 100);
        if (fullShowed) {
            showPopupCentered(popup, xOff, menuWidth, anchor);
        } else {
            showPopupOnScreen(popup, xOff, menuWidth, anchor);
        }

        popup.setItemClickListener(new BusinessInfoPopup.OnPopupItemClickListener() {
            @Override
            public void onItemClick(View view, OrderBtnInfoVO btnInfo) {
                handleBtnClick(btnInfo);
            }
        });
    }

    /**
     * Records the order's frontOrderType, its id and this row's position in the static
     * OrderRefreshHolder, replacing any earlier record. It then opens the detail page for this
     * order, with 0 as the second argument.
     */
    @OnClick(R.id.ll)
    void actionToOrderDetailPage() {
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;
        DMOrderDetailsPage.actionToPage(frontOrder.orderId, 0);
    }

    /**
     * Logs the order_evaluate event, then opens the evaluation page with the order id, shop name,
     * delivery man id, shipment type and true.
     */
    void openEvaluate() {
        ThrdStatisticsAPI.onEvent(getContext(),"order_evaluate");
        DMOrderEvaluationPage.actionPageIn(frontOrder.orderId, frontOrder.shopName, frontOrder.deliveryManId, frontOrder.shipmentType, true);
    }

    /**
     * Posts the order id to the ConfirmOrder endpoint. onLoading shows the loading state and both
     * outcomes hide it. An error shows the server's message in a short Toast; success posts a
     * MODE_TWO ModeEvent rather than changing this row directly.
     */
    void confirmOrder() {

        ApiParam param = new OrderParams(frontOrder.orderId);
        RequestManager.getInstance().post(BusinessApi.ConfirmOrder.url, param.toJsonString(),
                BasePo.class, new RequestListener<BasePo>() {

                    @Override
                    public void onError(String code, String errorInfo) {
                        hideLoading();
                        Toast.makeText(getContext(), errorInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BasePo po) {
                        hideLoading();
                        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }
                });

    }

    /**
     * After logging and tracking, the two AppConfigManager flags choose the channel. Online only
     * opens the order chat with the order, vendor and shop ids, phone only dials the service
     * number, and both open the customer service menu with the same ids. When both flags are off,
     * nothing more happens.
     */
    void contactCustomerService() {
        ThrdStatisticsAPI.onEvent(getContext(),"order_customer_service");
        new UserCenterTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage(),
                "联系客服2").track();
        AppConfigManager configManager = AppConfigManager.getInstance();
        if (configManager.isShowOnlineCsInOrderList() && !configManager.isShowTelCsInOrderList()) {
            CustomerServiceLauncher.openOrderChat(
                    frontOrder.orderId, frontOrder.venderId, frontOrder.shopId);
        } else if (!configManager.isShowOnlineCsInOrderList()
                && configManager.isShowTelCsInOrderList()) {
            CustomerServiceLauncher.dialServiceNumber(getContext());
        } else if (configManager.isShowOnlineCsInOrderList()
                && configManager.isShowTelCsInOrderList()) {
            CustomerServiceLauncher.showCustomerServiceMenu(getContext(), frontOrder.orderId,
                    frontOrder.venderId, frontOrder.shopId);
        }
    }

    /**
     * receiveTime is the moment the data arrived, compared with System.currentTimeMillis, so it is
     * in milliseconds. The order is stored before any view is filled because bindShopInfo and
     * refreshStatus read frontOrder.
     */
    @Override
    protected void bindOrder(FrontOrderVO orderVo, long receiveTime) {
        frontOrder = orderVo;
        if (orderVo != null) {
            wareList = orderVo.itemList;
            // The adapter draws at most three wares, so the ellipsis appears exactly when more
            // exist: five wares give three rows plus the ellipsis, while three wares give just the
            // rows.
            if (wareList != null && wareList.size() > 3) {
                tvWareEllipsis.setVisibility(VISIBLE);
            } else {
                tvWareEllipsis.setVisibility(GONE);
            }
            // The adapter keeps no list of its own, so it must be told after wareList is replaced.
            wareAdapter.notifyDataSetChanged();
        }

        if (orderVo.showPayDown) {
            long countDownTime = System.currentTimeMillis() - receiveTime;//减去数据返回后已经过去的时间
            // Example: coutDown 900000 with data received 60000 ms ago leaves 840000 ms. Data
            // received 1000000 ms ago gives a negative value and takes the branch without a
            // countdown.
            long currCountDown = orderVo.coutDown - countDownTime;
            // When the countdown has already run out, the buttons are bound without a countdown.
            if (currCountDown > 0) {
                // Any countdown still running from an earlier bind of this row is cancelled before
                // the new one is set.
                mBtnListLayout.cancelCountdown();
                mBtnListLayout.setData(orderVo.orderBtnInfoList, currCountDown, orderVo.tradeType, new BtnsListCotainer.OnCountdownFinishListener() {
                    @Override
                    public void onCountdownFinished() {
                        // When the countdown ends, the row is recorded in OrderRefreshHolder and a
                        // MODE_TWO ModeEvent is posted. It uses orderVo as captured here, but
                        // reads position at the moment it fires.
                        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
                        refreshItemBean.pageIndex = orderVo.frontOrderType;
                        refreshItemBean.orderId = orderVo.orderId;
                        refreshItemBean.itemPos = position;
                        OrderRefreshHolder.refreshItemBean = refreshItemBean;
                        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                    }
                });
            } else {
                mBtnListLayout.cancelCountdown();
                // Zero time and a null listener bind the buttons with no countdown to finish.
                mBtnListLayout.setData(orderVo.orderBtnInfoList, 0, orderVo.tradeType, null);
            }
        } else {
            mBtnListLayout.setData(orderVo.orderBtnInfoList, orderVo.tradeType);
        }
        bindShopInfo();
        refreshStatus();
    }

    /**
     * Logs order_pay_immediately for every payment, and also COD_order_pay_immediately when
     * paymentType is 2, then navigates to the given URL.
     */
    void payImmediately(String url) {
        DMLog.d("点击立即支付");
        ThrdStatisticsAPI.onEvent(getContext(),"order_pay_immediately");
        if(frontOrder.paymentType == 2) {
            ThrdStatisticsAPI.onEvent(getContext(),"COD_order_pay_immediately");
        }
        GANavigator.getInstance().forward(url);
    }

    /**
     * 再次购买
     *
     * @param orderId
     */
    private void repurchase(final String orderId) {
        // Posts the order id to the BuyAgain endpoint. Errors appear through ToastUtils.showError,
        // and success only ends the loading state.
        ApiParam params = new OrderParams(orderId);
        RequestManager.getInstance().post(BusinessApi.BuyAgain.url, params.toJsonString(),
                BuyAgainDto.class, new RequestListener<BuyAgainDto>() {
                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onError(String code, String errorInfo) {
                        hideLoading();
                        ToastUtils.showError(getContext(), errorInfo, 0);
                    }

                    @Override
                    public void onSuccess(BuyAgainDto orderBuyAgainDto) {
                        hideLoading();
                    }
                });
    }

    /**
     * Stores the tapped button and this row's page type, id and position in OrderRefreshHolder
     * before dispatching, so the record is written whatever the button does. Tags are tested in a
     * fixed order and the first match wins; a tag that no check accepts just forwards btnUrl.
     * needRefresh is true for any nonzero refreshType, and only the cancel dialog uses it.
     */
    protected void handleBtnClick(OrderBtnInfoVO btn) {
        OrderRefreshHolder.refreshBtnInfo = btn;
        OrderListRefreshItemBean refreshItemBean = new OrderListRefreshItemBean();
        refreshItemBean.pageIndex = frontOrder.frontOrderType;
        refreshItemBean.orderId = frontOrder.orderId;
        refreshItemBean.itemPos = position;
        OrderRefreshHolder.refreshItemBean = refreshItemBean;
        boolean needRefresh = btn.refreshType != 0;
        if (OrderBtnTags.isTag12(btn.btnTag)) {
            showConfirmDialog(needRefresh);
        } else if (OrderBtnTags.isTag21(btn.btnTag)) {
            contactCustomerService();//联系客服
        } else if (OrderBtnTags.isTag71(btn.btnTag)) {
            confirmOrder();//确认送达
        } else if (OrderBtnTags.isTag51(btn.btnTag)) {
            openEvaluate();//评价
        } else if (OrderBtnTags.isTag11(btn.btnTag)) {
            // When the card tip view is checked, backupBtnUrl is used instead of btnUrl.
            payImmediately(mtCardTipView.isChecked() ? btn.backupBtnUrl : btn.btnUrl);// 立即支付
        } else if (OrderBtnTags.isTag61(btn.btnTag)) {
            handleUrlAction(btn.btnUrl);// 再次购买
        } else {
            GANavigator.getInstance().forward(btn.btnUrl);
        }
    }

    /**
     * 取消订单
     * 点击取消订单弹出框
     */
    private void showConfirmDialog(final boolean needRefresh) {
        // The dialog's text, button labels, colors and left-button URL all come from the
        // cancelPayingUrl response. Nothing is shown until that request succeeds, and nothing is
        // shown if the body is null.
        ApiParam params = new OrderParams(frontOrder.orderId);
        RequestManager.getInstance().post(BusinessApi.OrderDetail.cancelPayingUrl, params.toJsonString(),
                SelectorInfoVO.class, new RequestListener<SelectorInfoVO>() {
                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onError(String code, String errorInfo) {
                        hideLoading();
                        Toast.makeText(getContext(), errorInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(final SelectorInfoVO info) {
                        hideLoading();
                        if (null != info) {
                            final CommonDialog dialog = new CommonDialog(sAppContext);
                            dialog.setContent(info.context);
                            // ColorUtil.checkColor receives a fallback hex value next to the
                            // server's color.
                            dialog.setLeftButtonColor(ColorUtil.checkColor(info.leftBtnTextColor, "#222222"));
                            dialog.setLeftButton(info.leftBtnText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    GANavigator.getInstance().forward(info.leftBtnUrl);
                                }
                            });
                            dialog.setRightButtonColor(ColorUtil.checkColor(info.rightBtnTextColor, "#005b48"));
                            dialog.setRightButton(info.rightBtnText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unless needRefresh is set, the right button only closes the
                                    // dialog; with it set, the button also posts a MODE_TWO
                                    // ModeEvent.
                                    dialog.dismiss();
                                    if (needRefresh) {
                                        EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * Clicks within 2000 ms of the last one are dropped. An empty URL sends a direct BuyAgain
     * request for this order, logged as order_repurchase; any other URL is opened through
     * GANavigator.
     */
    void handleUrlAction(String url) {
        if (CommonUtils2.isFrequentClick(2000L)) {//防连点
            return;
        }
        if (StringUtil.isEmpty(url)) {
            ThrdStatisticsAPI.onEvent(sAppContext,"order_repurchase");
            repurchase(frontOrder.orderId);
        } else {
            GANavigator.getInstance().forward(url);
        }
    }

    /**
     * Reads the outer row's wareList directly, so it must be notified whenever that field is
     * replaced.
     */
    class WareListAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_shop_ware, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // A null entry leaves the recycled holder showing whatever it last bound.
            OrderWareListBean bean = wareList.get(position);
            if (bean != null) {
                // The label is hidden when wareTypeDesc is empty, so a recycled row does not keep
                // an old label.
                if (!StringUtil.isEmpty(bean.wareTypeDesc)) {
                    holder.tvLable.setVisibility(VISIBLE);
                    holder.tvLable.setText(bean.wareTypeDesc);
                } else {
                    holder.tvLable.setVisibility(GONE);
                }
                holder.tvWareName.setText(bean.wareName);
                // The count is shown as x followed by the number, for example x2.
                holder.tvWareNumber.setText("x" + String.valueOf(bean.wareCount));
            }

        }

        @Override
        public int getItemCount() {
            // Caps the list at three rows: null gives 0, two wares give 2 and seven give 3.
            if (wareList == null) {
                return 0;
            }
            if (wareList.size() > 3) {
                return 3;
            } else {
                return wareList.size();
            }
        }
    }

    /**
     * ButterKnife.bind fills the three labels through
     * OrderForShopAddressItem$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.tv_ware_name)
        TextView tvWareName;
        @BindView(R.id.tv_ware_number)
        TextView tvWareNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
