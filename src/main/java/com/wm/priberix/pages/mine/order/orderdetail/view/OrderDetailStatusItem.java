/*
 * Renders the status block of an order detail screen from a FrontOrderVO and runs the actions
 * behind its buttons. setOrderData stores the order and fills the card tip, the button row, the
 * status text with an optional live countdown, and the tip line. Every button tap, from the row or
 * from the "more" popup, goes through onBtnClick, which dispatches on the button tag. Network
 * actions go through RequestManager and report back by posting EventBus events such as
 * OrderDetailRefreshEvent, ModeEvent and CodeEvent rather than editing the view. Cancelling is a
 * chain: cancelOrder → checkCancelOrder → requestCancelReasons → CancelReasonsCallback →
 * ReasonSelectCallback → cancelWithReason or cancelWithOtherReason → postRequest. Most actions
 * read the order field, so setOrderData needs a non-null order first.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.dialog.CommonDialog2;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BuyAgainDto;
import com.wm.priberix.business.dto.CancelReasonsBean;
import com.wm.priberix.business.dto.Dict;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.OrderCancelRelatedBean;
import com.wm.priberix.business.dto.my.SelectorInfoVO;
import com.wm.priberix.business.event.CodeEvent;
import com.wm.priberix.business.event.ExitEvent;
import com.wm.priberix.business.event.LoginStateEvent;
import com.wm.priberix.business.event.LogoutEvent;
import com.wm.priberix.business.event.ModeEvent;
import com.wm.priberix.business.event.OrderDetailRefreshEvent;
import com.wm.priberix.business.http.param.CancelOrderParams;
import com.wm.priberix.business.http.param.CancelOrderReasonsParams;
import com.wm.priberix.business.http.param.CancelOtherOrderParams;
import com.wm.priberix.business.http.param.OrderParams;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.category.evalute.DMOrderEvaluationPage;
import com.wm.priberix.pages.mine.order.BusinessInfoPopup;
import com.wm.priberix.pages.mine.order.DeliveryPhoneCaller;
import com.wm.priberix.views.order.MTCardTipView;
import com.wm.priberix.views.order.OrderBtnTags;
import com.wm.priberix.views.order.OrderStyleUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailStatusItem extends FrameLayout {
	@BindView(R.id.foldTextView)
	FoldTextView foldTextView;
	@BindView(R.id.btns_container)
	BtnsListCotainer btnsListContainer;
	@BindView(R.id.tv_order_state_des)
	TextView tvOrderStateDes;
	@BindView(R.id.ll_order_state_tip)
	View llOrderStateTip;
	@BindView(R.id.tv_order_state_tip)
	TextView tvOrderStateTip;
	@BindView(R.id.tip_netImage_view)
	NetImageView tipNetImageView;
	@BindView(R.id.mt_card_tip_view)
	MTCardTipView mtCardTipView;
	/**
	 * Last non-null order given to setOrderData; a null argument hides the view but leaves this
	 * value unchanged.
	 */
	FrontOrderVO order;
	/**
	 * Drives the status-line countdown; startCountDown replaces it, and release and a successful
	 * cancel stop it.
	 */
	private CountdownTimer countDown;
	private StyledString countDownText;
	private Context context;
	/**
	 * Copied from the last clicked button in onBtnClick and read through needsRefresh when the
	 * receive dialog's right button is tapped.
	 */
	private int refreshType;//0代表不刷新

	public OrderDetailStatusItem(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// cancelReasons is final and declared further down; it is created once here, and
		// CancelReasonsCallback clears and refills it in place, so the dialog and
		// ReasonSelectCallback share one list.
		cancelReasons = new ArrayList<>();
		FrameLayout.inflate(context, R.layout.view_order_detail_status_item, this);
		ButterKnife.bind(this, this);
		mtCardTipView.setCbIsWrapContent(true);
		btnsListContainer.setBtnRightMargin();

		btnsListContainer.setMoreBtnViewBackgroudResource(R.drawable.common_order_status_more);

		btnsListContainer.setListener(new BtnsListCotainer.OnBtnClickListener() {
			@Override
			public void onBtnClicked(OrderBtnInfoVO info) {
				onBtnClick(info);
			}

			@Override
			public void onMoreClicked() {
				showMoreMenu();
			}
		});
	}

	/**
	 * Builds a popup of the current button list and anchors it to the more button, returning
	 * quietly if that button is missing. Popup item taps reuse onBtnClick, so they behave exactly
	 * like row buttons.
	 */
	private void showMoreMenu() {
		final BusinessInfoPopup popup = new BusinessInfoPopup(context, btnsListContainer.getBtnListData());
		View btn = btnsListContainer.getMoreBtnView();
		if (btn == null) {
			return;
		}
		int iconWidth = btn.getWidth();
		int popupWidth = popup.getPopupWidth();

		popup.flipArrow();
		popup.setItemClickListener(new BusinessInfoPopup.OnPopupItemClickListener() {
			@Override
			public void onItemClick(View view, OrderBtnInfoVO info) {
				onBtnClick(info);
			}
		});
		popup.resetArrow();

		// The arrow state set just above does not last: showMenuCentered resets it and
		// showMenuAbove flips it, so the chosen branch decides the final arrow direction.
		if (AndroidUtil.isFullVisibleItem(context, btn, 100)) {
			showMenuCentered(popup, iconWidth, popupWidth, btn);
		} else {
			showMenuAbove(popup, iconWidth, popupWidth, btn);
		}
	}

	/**
	 * Does nothing until an order is stored. Success posts ExitEvent, OrderDetailRefreshEvent and
	 * ModeEvent MODE_TWO; failure posts ExitEvent and toasts the server text; onLoading posts
	 * LogoutEvent.
	 */
	private void deleteOrder() {
		if (order == null) {
			return;
		}
		ApiParam apiParam = new OrderParams(order.orderId);

		RequestManager.getInstance().post(BusinessApi.DeleteOrder.url, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
			@Override
			public void onSuccess(BasePo data) {
				EventBus.getDefault().post(new ExitEvent());
				EventBus.getDefault().post(new OrderDetailRefreshEvent());
				EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				EventBus.getDefault().post(new ExitEvent());
				Toast.makeText(getContext(), errorDesc, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading() {
				EventBus.getDefault().post(new LogoutEvent());
			}
		});
	}

	/**
	 * The countdown form needs all four conditions: showCountDown, a non-empty description, the
	 * "###" marker, and coutDown above zero. The text before the first marker becomes the
	 * countdown prefix, and the trimmed text after it goes to foldTextView. Example: "Pay within
	 * ###Order closes" gives prefix "Pay within " and fold text "Order closes".
	 */
	private void setOrderStatusDes(FrontOrderVO vo) {
		String statusDesc = vo.orderStatusDesc;
		if (!vo.showCountDown || StringUtil.isEmpty(statusDesc) || !statusDesc.contains("###") || vo.coutDown <= 0) {
			tvOrderStateDes.setVisibility(GONE);
			foldTextView.setText(statusDesc);
		} else {
			//有倒计时
			tvOrderStateDes.setVisibility(VISIBLE);
			String[] splits = statusDesc.split("###");
			String prefix = splits[0];
			startCountDown(vo, prefix);
			String suffix = splits.length > 1 ? splits[1] : null;

			// "Pay within ###" splits to a single element because split drops trailing empties, so
			// suffix is null and foldTextView keeps its previous text.
			if (!StringUtil.isEmpty(suffix)) {
				foldTextView.setText(suffix.trim());
			}
		}
	}

	/**
	 * The image is examined only after tip1 makes the row visible; an empty tip1 hides the image
	 * along with the whole row.
	 */
	private void setTip(FrontOrderVO vo) {
		String tip1 = vo.tip1;
		if (StringUtil.isEmpty(tip1)) {
			llOrderStateTip.setVisibility(GONE);
		} else {
			llOrderStateTip.setVisibility(VISIBLE);
			tvOrderStateTip.setText(tip1);
			setTipImg(vo);
		}
	}

	private void setTipImg(FrontOrderVO vo) {
		String tipImg = vo.tipImg;

		if (StringUtil.isEmpty(tipImg)) {
			tipNetImageView.setVisibility(View.GONE);
		} else {
			tipNetImageView.setVisibility(View.VISIBLE);
			tipNetImageView.setImageUrl(tipImg);
		}


	}

	/**
	 * Asks the server for sibling orders linked to this one. With none, it loads cancel reasons;
	 * with any, it posts ExitEvent and hands off to OrderCancelPage. On the reason path, the
	 * ExitEvent that matches the LogoutEvent posted here comes from CancelReasonsCallback.
	 */
	private void checkCancelOrder(String orderId) {
		EventBus.getDefault().post(new LogoutEvent());
		ApiParam apiParam = new OrderParams(orderId);

		RequestManager.getInstance().post(BusinessApi.RelatedOrder.url, apiParam.toJsonString(), OrderCancelRelatedBean.class, new RequestListener<OrderCancelRelatedBean>() {
			@Override
			public void onSuccess(OrderCancelRelatedBean data) {
				if (data.allBrotherOrder == null || data.allBrotherOrder.size() == 0) {
					// Reads the stored order rather than the orderId argument. Status 1 selects
					// action 5, which ReasonSelectCallback routes to cancelWithReason; any other
					// status selects 8, routed to cancelWithOtherReason.
					if (order.orderStatus == 1) {
						requestCancelReasons(order.orderId, 5);
					} else {
						requestCancelReasons(order.orderId, 8);
					}
				} else {
					EventBus.getDefault().post(new ExitEvent());
					GANavigator.getInstance().forward("app://OrderCancelPage?orderId=" + order.orderId);
				}
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				EventBus.getDefault().post(new ExitEvent());
				ToastUtils.showError(getContext(), errorDesc, Toast.LENGTH_SHORT);
			}

			@Override
			public void onLoading() {

			}
		});
	}

	/**
	 * Success only posts ExitEvent; the returned BuyAgainDto is not read.
	 */
	private void buyAgain(String orderId) {
		EventBus.getDefault().post(new LogoutEvent());
		ApiParam apiParam = new OrderParams(orderId);

		RequestManager.getInstance().post(BusinessApi.BuyAgain.url, apiParam.toJsonString(), BuyAgainDto.class, new RequestListener<BuyAgainDto>() {
			@Override
			public void onSuccess(BuyAgainDto data) {
				EventBus.getDefault().post(new ExitEvent());
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				EventBus.getDefault().post(new ExitEvent());
				ToastUtils.showError(getContext(), errorDesc, Toast.LENGTH_SHORT);
			}

			@Override
			public void onLoading() {

			}
		});
	}

	/**
	 * Builds a two-button dialog from server-supplied text, button labels, colours and the left
	 * button's URL; a null response shows no dialog. ColorUtil.checkColor falls back to the given
	 * hex colour. The right button posts refresh events only when the button that opened this flow
	 * carried a non-zero refreshType.
	 */
	private void showReceiveConfirm() {
		if (order == null) {
			return;
		}
		ApiParam apiParam = new OrderParams(order.orderId);

		RequestManager.getInstance().post(BusinessApi.OrderDetail.cancelPayingUrl, apiParam.toJsonString(), SelectorInfoVO.class, new RequestListener<SelectorInfoVO>() {
			@Override
			public void onSuccess(final SelectorInfoVO info) {
				EventBus.getDefault().post(new ExitEvent());
				if (info != null) {
					final CommonDialog dialog = new CommonDialog(context);
					dialog.setContent(info.context);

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
							dialog.dismiss();
							if (needsRefresh()) {
								EventBus.getDefault().post(new OrderDetailRefreshEvent());
								EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
							}
						}
					});
					dialog.show();
				}
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				// Unlike the other handlers here, a failure also asks the page to refresh and
				// switch to MODE_TWO before the toast.
				EventBus.getDefault().post(new OrderDetailRefreshEvent());
				EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));

				EventBus.getDefault().post(new ExitEvent());
				Toast.makeText(getContext(), errorDesc, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading() {
				EventBus.getDefault().post(new LogoutEvent());
			}
		});
	}

	/**
	 * Taps within 2000 ms of the previous one, as judged by CommonUtils2.isFrequentClick, are
	 * dropped.
	 */
	private void callDeliveryMan() {
		if (CommonUtils2.isFrequentClick(2000L)) {
			return;
		}

		DeliveryPhoneCaller caller = new DeliveryPhoneCaller(getContext());
		caller.fetchDeliveryContact(order.deliveryManPhone, order.orderId, 4);
	}

	/**
	 * The refresh fires only when the result map holds isSuccess equal to the exact string "true".
	 * The statistics event is logged right after opening the page, whatever the outcome.
	 */
	public void evaluate() {
		DMOrderEvaluationPage.actionPageIn(order.orderId, order.shopName, order.deliveryManId, order.shipmentType, new PageCallback() {
			@Override
			public void callback(Map<String, String> map) {
				if (map != null && map.containsKey("isSuccess") && map.get("isSuccess").equals("true")) {
					//评价完，发送事件，刷新页面
					EventBus.getDefault().post(new OrderDetailRefreshEvent());
				}
			}
		});

		ThrdStatisticsAPI.onEvent(getContext(), "order_detail_evaluate");
	}

	/**
	 * Success posts, in order: ModeEvent MODE_ONE (only while an order is stored), ExitEvent, a
	 * success toast, and LoginStateEvent.
	 */
	private void confirmReceive(String orderId) {
		EventBus.getDefault().post(new LogoutEvent());
		ApiParam apiParam = new OrderParams(orderId);

		RequestManager.getInstance().post(BusinessApi.OrderDetail.confirmReceiptUrl, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
			@Override
			public void onSuccess(BasePo data) {
				if (order != null) {
					EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_ONE));
				}
				EventBus.getDefault().post(new ExitEvent());
				ToastUtils.showSuccess(getContext(), getContext().getString(R.string.success_to_do), Toast.LENGTH_SHORT);

				EventBus.getDefault().post(new LoginStateEvent());
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				EventBus.getDefault().post(new ExitEvent());
				ToastUtils.showError(getContext(), errorDesc, Toast.LENGTH_SHORT);
			}

			@Override
			public void onLoading() {

			}
		});
	}

	/**
	 * The x offset centres the popup under the anchor. A 48 px icon and a 200 px popup give 24 -
	 * 100 = -76, so the popup starts 76 px left of the anchor's left edge.
	 */
	protected void showMenuCentered(BusinessInfoPopup popup, int iconWidth, int popupWidth, View anchorView) {
		popup.resetArrow();
		popup.showAsDropDown(anchorView, iconWidth / 2 - popupWidth / 2, 0);
	}

	/**
	 * showActionDialog acts only on action 4, so the right button here calls confirmReceive for
	 * the current order.
	 */
	public void showCancelConfirm() {
		showActionDialog(getContext().getString(R.string.confirm_to_cancel), getContext().getString(R.string.cancel),
				getContext().getString(R.string.confirm_to_do), order.orderId, 4);
	}

	/**
	 * Uses screen coordinates. x centres the popup as in showMenuCentered. y is the anchor's
	 * screen top minus the status bar height minus anchorView.getBottom(): 1500 - 60 - 120 = 1320.
	 */
	protected void showMenuAbove(BusinessInfoPopup popup, int iconWidth, int popupWidth, View anchorView) {
		popup.flipArrow();
		int[] location = AndroidUtil.getLocationOnScreen(anchorView);
		popup.showAtLocation(anchorView, Gravity.TOP | Gravity.START,
				location[0] + iconWidth / 2 - popupWidth / 2,
				location[1] - AndroidUtil.getStatusBarHeight(context) - anchorView.getBottom());
	}

	/**
	 * If the order has exactly two related order ids, a dialog comes first, and both the
	 * statistics event and the navigation wait for its right button. The left button gets a null
	 * listener. Otherwise it logs and navigates at once.
	 */
	public void payOrder(String url) {
		if (order.orderTagObj != null && order.orderTagObj.relatedOrderIds != null && order.orderTagObj.relatedOrderIds.size() == 2) {
			final CommonDialog2 dialog = new CommonDialog2(getContext());
			dialog.setContent(getContext().getString(R.string.trade_related_2_orders_pay_tips));
			dialog.setLeftButton(getContext().getString(com.priberix.framework.R.string.btn_cancel), null);
			dialog.setRightButton(getContext().getString(R.string.trade_related_2_orders_button_go_pay), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					ThrdStatisticsAPI.onEvent(getContext(), "order_detail_pay");
					GANavigator.getInstance().forward(url);
				}
			});
			dialog.show();
		} else {
			ThrdStatisticsAPI.onEvent(getContext(), "order_detail_pay");
			GANavigator.getInstance().forward(url);
		}
	}

	/**
	 * Stops the status countdown.
	 */
	public void release() {
		if (countDown != null) {
			countDown.cancel();
		}
	}

	public boolean needsRefresh() {
		return refreshType != 0;
	}

	/**
	 * refreshType is stored before any branch runs, so needsRefresh reflects this button. Tags are
	 * tested in order and the first match wins. For payment, backupBtnUrl replaces btnUrl whenever
	 * the card tip is checked.
	 */
	private void onBtnClick(OrderBtnInfoVO info) {
		//是否需要刷新
		refreshType = info.refreshType;
		if (OrderBtnTags.isTag51(info.btnTag)) {
			//评价
			evaluate();
		} else if (OrderBtnTags.isTag11(info.btnTag)) {
			//在线支付
			payOrder(mtCardTipView.isChecked() ? info.backupBtnUrl : info.btnUrl);

		} else if (OrderBtnTags.isTag61(info.btnTag)) {
			//再次购买
			repurchase(info.btnUrl);
		} else if (OrderBtnTags.isTag91(info.btnTag)) {
			//取消订单
			cancelOrder();
		} else if (OrderBtnTags.isTag81(info.btnTag)) {
			//取消待支付
			showCancelConfirm();
		} else if (OrderBtnTags.isTag52(info.btnTag)) {
			//再次评价（跳转到订单评价）
			ThrdStatisticsAPI.onEvent(getContext(), "order_detail_evaluate");
			GANavigator.getInstance().forward(info.btnUrl);
		} else if (OrderBtnTags.isTag56(info.btnTag)) {
			//联系配送员
			callDeliveryMan();
		} else if (OrderBtnTags.isTag12(info.btnTag)) {
			//确认收货
			showReceiveConfirm();
		} else if (OrderBtnTags.isTag25(info.btnTag)) {
			//删除订单
			final CommonDialog dialog = new CommonDialog(context);
			dialog.setContent(context.getString(R.string.confirm_to_delete_order));
			dialog.setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Deletion starts only from the right button, after the dialog is dismissed.
			dialog.setRightButton(context.getString(R.string.confirm_to_delete), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					deleteOrder();
				}
			});
			dialog.show();
		} else {
			// Tags that match none of the checks above are treated as plain links to btnUrl.
			GANavigator.getInstance().forward(info.btnUrl);
		}
	}

	/**
	 * A warning dialog comes first only when orderStatus is 1 and there are exactly two related
	 * order ids; otherwise it logs and calls checkCancelOrder directly.
	 */
	public void cancelOrder() {
		if (order.orderTagObj != null && order.orderTagObj.relatedOrderIds != null && order.orderTagObj.relatedOrderIds.size() == 2
				&& order.orderStatus == 1) {
			final CommonDialog2 dialog = new CommonDialog2(getContext());
			dialog.setContent(getContext().getString(R.string.trade_related_2_orders_cancel_tips));
			dialog.setLeftButton(getContext().getString(com.priberix.framework.R.string.btn_cancel), null);
			dialog.setRightButton(getContext().getString(R.string.trade_related_2_orders_button_go_cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					ThrdStatisticsAPI.onEvent(getContext(), "order_detail_cancel_order");
					checkCancelOrder(order.orderId);
				}
			});
			dialog.show();
		} else {
			ThrdStatisticsAPI.onEvent(getContext(), "order_detail_cancel_order");
			checkCancelOrder(order.orderId);
		}
	}

	/**
	 * Shared sender for both cancel variants; params must be an ApiParam or the cast throws
	 * ClassCastException. Success posts CodeEvent with frontOrderType if an order is stored, then
	 * ExitEvent and a cancelled toast. It then stops the status countdown and posts
	 * OrderDetailRefreshEvent.
	 */
	private void postRequest(String orderId, String url, Object params) {
		EventBus.getDefault().post(new LogoutEvent());

		ApiParam apiParam = (ApiParam) params;
		RequestManager.getInstance().post(url, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
			@Override
			public void onSuccess(BasePo data) {
				if (order != null) {
					EventBus.getDefault().post(new CodeEvent(order.frontOrderType));
				}
				EventBus.getDefault().post(new ExitEvent());

				ToastUtils.showSuccess(getContext(), getContext().getString(R.string.order_cancelled), Toast.LENGTH_SHORT);
				if (countDown != null) {
					countDown.cancel();
				}
				EventBus.getDefault().post(new OrderDetailRefreshEvent());
			}

			@Override
			public void onError(String errorCode, String errorDesc) {
				EventBus.getDefault().post(new ExitEvent());
				ToastUtils.showError(getContext(), errorDesc, Toast.LENGTH_SHORT);
			}

			@Override
			public void onLoading() {

			}
		});
	}

	/**
	 * Action 8 path: sends the reason id, cast to int and boxed, and its name to the
	 * CancelAfterConfirm endpoint.
	 */
	final void cancelWithOtherReason(String orderId, Dict dict) {
		CancelOtherOrderParams params = new CancelOtherOrderParams(orderId, Integer.valueOf((int) dict.id), dict.dictName);
		postRequest(orderId, BusinessApi.CancelAfterConfirm.url, params);
	}

	/**
	 * Throttled at 2000 ms. An empty url makes this call the buy-again request for the stored
	 * order; a non-empty url is simply opened.
	 */
	public void repurchase(String url) {
		if (CommonUtils2.isFrequentClick(2000L)) {
			return;
		}
		if (StringUtil.isEmpty(url)) {
			ThrdStatisticsAPI.onEvent(context, "order_repurchase");
			buyAgain(order.orderId);
		} else {
			GANavigator.getInstance().forward(url);
		}
	}

	/**
	 * CancelReasonsCallback replaces the contents, and ReasonSelectCallback indexes into it with
	 * the dialog's selected position.
	 */
	final List<Dict> cancelReasons;

	/**
	 * Throttled at 800 ms, which returns without any request or event. The dict query's second
	 * argument is "13" when OrderStyleUtil.isHighlightCode(order.tradeType) is true and "1"
	 * otherwise; tradeType is attached as well. The callback keeps orderId and actionType for the
	 * selection step.
	 */
	public void requestCancelReasons(final String orderId, final int actionType) {
		if (CommonUtils2.isFrequentClick(800L)) {
			return;
		}

		CancelOrderReasonsParams params;
		if (OrderStyleUtil.isHighlightCode(order.tradeType)) {
			params = new CancelOrderReasonsParams("4", "13");
		} else {
			params = new CancelOrderReasonsParams("4", "1");
		}
		params.tradeType = order.tradeType;
		RequestManager.getInstance().post(BusinessApi.CommonDict.url, params.toJsonString(),
				CancelReasonsBean.class, new CancelReasonsCallback(this, actionType, orderId));
	}

	/**
	 * Action 5 path: posts to OrderCancel with the two middle constructor arguments left null.
	 */
	void cancelWithReason(String orderId, Dict dict) {
		CancelOrderParams params = new CancelOrderParams(orderId, null, null,
				Integer.valueOf((int) dict.id), dict.dictName);
		postRequest(orderId, BusinessApi.OrderCancel.url, params);
	}

	/**
	 * A null vo only hides the view; the stored order and texts stay as they were. Otherwise the
	 * order is stored before anything else so button handlers can read it. The button row receives
	 * coutDown and, when its own countdown finishes, posts a refresh and a CodeEvent for this vo.
	 */
	public void setOrderData(final FrontOrderVO vo) {
		if (vo == null) {
			setVisibility(GONE);
			return;
		} else {
			this.order = vo;
			setVisibility(VISIBLE);
		}
		mtCardTipView.setData(vo);
		List<OrderBtnInfoVO> btnDataList = vo.orderBtnInfoList;
		if (btnDataList != null && btnDataList.size() > 0) {
			btnsListContainer.setVisibility(View.VISIBLE);
			btnsListContainer.setData(btnDataList, vo.coutDown, vo.tradeType, new BtnsListCotainer.OnCountdownFinishListener() {
				@Override
				public void onCountdownFinished() {
					EventBus.getDefault().post(new OrderDetailRefreshEvent());
					EventBus.getDefault().post(new CodeEvent(vo.frontOrderType));
				}
			});
		} else {
			btnsListContainer.setVisibility(View.GONE);
		}

		setOrderStatusDes(vo);

		setTip(vo);
	}

	private void startCountDown(FrontOrderVO vo, final String prefix) {
		// A new timer replaces the field each time; the earlier one is cancelled first.
		if (countDown != null) {
			countDown.cancel();
		}
		countDown = new CountdownTimer(vo.coutDown);
		countDown.setListener(new CountdownTimer.CountdownListener(0) {
			@Override
			protected void onTick(String time) {
				// Each tick rebuilds the whole text and colours only the time part. With prefix
				// "Pay within " (11 chars) and time "14:59", indexOf gives 11 and the span covers
				// 11 to 16.
				String ctnTxt = prefix.concat(time);
				countDownText = new StyledString(ctnTxt);

				int durStart = ctnTxt.indexOf(time);
				countDownText.setColorSpan(ContextCompat.getColor(context, R.color.order_vip_color), durStart, durStart + time.length());
				tvOrderStateDes.setText(countDownText);
			}

			@Override
			protected void onEnd() {
				EventBus.getDefault().post(new OrderDetailRefreshEvent());
				EventBus.getDefault().post(new ModeEvent(ModeEvent.MODE_TWO));
			}
		});
	}

	/**
	 * The left button only dismisses. The right button runs the action chosen by actionType, where
	 * only 4 (confirmReceive) does anything, and then dismisses.
	 */
	private void showActionDialog(String message, String leftText, String rightText, final String orderId, final int actionType) {
		final CommonDialog dialog = new CommonDialog(getContext());
		dialog.setContent(message);
		dialog.setLeftButtonColor(getResources().getColor(R.color.order_vip_color));
		dialog.setRightButtonColor(getResources().getColor(R.color.order_vip_color));
		dialog.setLeftButton(leftText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(rightText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionType == 4) {
					confirmReceive(orderId);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Only stops the button row's countdown; no data is reloaded here.
	 */
	public void refreshBtnList() {
		if (btnsListContainer != null) {
			btnsListContainer.cancelCountdown();
		}
	}
}
