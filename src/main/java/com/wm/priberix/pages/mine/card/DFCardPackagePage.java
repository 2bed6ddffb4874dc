/*
 * Shows the user's bound payment cards as a vertical list and lets each one be unbound after a
 * confirmation dialog. loadCardData posts a "dfpay/cardList" request to the pay endpoint and hands
 * the returned cards to the adapter. Tapping a card opens a dialog whose OK button calls
 * sendUnbindCardToServer, which removes the card locally once the server accepts. Every outcome
 * goes through setEmptyViewState, which records the status in currentEmptyStatus and swaps between
 * the list, the add-card row and the shared EmptyView. The empty view's button reads that recorded
 * status to decide between adding a card and retrying.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.DFCardDetail;
import com.wm.priberix.business.dto.cardbag.DFCardListResponse;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.DFUnbindCardParam;
import com.wm.priberix.dfpay.page.DFBindCardInfoPage;
import com.wm.priberix.dfpay.request.DFPayWayParams;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class DFCardPackagePage extends BasePage implements CustomActionBar.BackListener {
    private static final String TAG = DFCardPackagePage.class.getSimpleName();

    public DFCardPackagePage(Context context) {
        super(context);
    }

    public static void actionPageIn(GANavigator navigator) {
        navigator.forward("app://" + TAG);
    }

    private CustomActionBar mCustomActionBar;
    private LinearLayout mAddCardLayout;
    private RecyclerView rvCardList;
    private EmptyView mEmptyView;

    private DFCardListAdatper adapter;
    /**
     * Holds the cards from the last successful load; a successful unbind removes entries from it
     * before the adapter is told to redraw.
     */
    private List<DFCardDetail> dataList;

    /**
     * Last status passed to setEmptyViewState; the empty view's button consults it to choose
     * between adding a card and reloading.
     */
    private EmptyStatus currentEmptyStatus;

    private boolean isPwdSetted;

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mCustomActionBar.setBackListener(this);
        initViews();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Arriving forward reloads with refresh true, so the loading state replaces the list while
        // the request runs.
        loadCardData(true);
    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        // Returning from another page, for example after binding a card, reloads without the
        // loading state, so the current list stays visible until the answer arrives.
        loadCardData(false);
    }


    @Override
    public void onPageDestroy() {
        super.onPageDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void back() {
        backward();
    }

    private void initViews() {
        mCustomActionBar.setMenuTitleVisible(false);
        rvCardList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DFCardListAdatper();
        // A card tap only asks for confirmation; nothing is sent until OK is pressed, and Cancel
        // just closes the dialog.
        adapter.setClickListener(new DFCardListAdatper.OnCardUnbindListener() {
            @Override
            public void onCardClick(final DFCardDetail cardDetail) {

                final CommonDialog dialog=new CommonDialog(getContext());
                dialog.setContent(getContext().getString(R.string.df_pay_unbind_card_confirm));
                dialog.setRightButtonColor(getResources().getColor(R.color.sl_color_orange));
                dialog.setRightButton(getContext().getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the request starts, so only the request's
                        // own loading dialog remains on screen.
                        dialog.dismiss();
                        sendUnbindCardToServer(cardDetail);
                    }
                });
                dialog.setLeftButton(getContext().getString(R.string.v3_cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rvCardList.setAdapter(adapter);

        // Example: after an empty result currentEmptyStatus is EMPTY and the button opens the
        // bind-card page; after a network or server failure it is LOAD_FAILED and the same button
        // reloads with the loading state.
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentEmptyStatus == EmptyStatus.EMPTY) {
                    onClickAddCard();
                }else {
                    loadCardData(true);
                }
            }
        });
    }


    private void loadCardData(boolean refresh) {

        // Without a network no request is made; the failure view is shown at once and its button
        // allows a retry.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }

        // The request wraps DFPayWayParams built with the fixed value 800 under the
        // "dfpay/cardList" method name; the listener below captures refresh, so the parameter must
        // stay effectively final.
        DFPayWayParams baseParam = new DFPayWayParams(800);
        Map<String, String> paramMap = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/cardList", baseParam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, paramMap, DFCardListResponse.class, new RequestListener<DFCardListResponse>() {
            @Override
            public void onLoading() {
                if (refresh) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
            }

            @Override
            public void onSuccess(DFCardListResponse result) {
                dismissLoadingDialog();

                // A null response, null data or zero cards all count as an empty card package,
                // which shows the add-card prompt rather than an error.
                if (result == null || result.data == null || result.data.size() <= 0) {
                    setEmptyViewState(EmptyStatus.EMPTY);
                    return;
                }

                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                // The returned list is kept so that later unbinds can remove entries from it
                // before notifying the adapter.
                dataList = result.data;
                adapter.setCards(dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissLoadingDialog();
                // Server or transport errors show the message as a toast and switch to the failure
                // view, hiding both the list and the add-card row.
                showAlertToast(message);
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }
        });
    }

    private void sendUnbindCardToServer(final DFCardDetail cardDetail) {
        // A null card is ignored and no request is sent.
        if (cardDetail == null) {
            return;
        }

        DFUnbindCardParam param = new DFUnbindCardParam();
        // Only the card's signNum is sent to say which card to unbind.
        param.signNum = cardDetail.signNum;
        Map<String, String> paramMap = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/unbindCard", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, paramMap, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BasePo result) {

                // List.remove matches the card through DFCardDetail's equals; if no entry matches,
                // the list and the adapter are left unchanged.
                if (dataList != null && dataList.size() > 0 && dataList.contains(cardDetail)) {
                    dataList.remove(cardDetail);
                    adapter.notifyDataSetChanged();
                }

                // Example: unbinding the only card leaves the list empty, so the page switches to
                // the empty add-card view; with cards left it stays on the list.
                if (dataList == null || dataList.size() == 0) {
                    setEmptyViewState(EmptyStatus.EMPTY);
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                }
                dismissLoadingDialog();
                ToastUtils.showSuccess(getContext(), getContext().getString(R.string.unbind_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissLoadingDialog();
                showAlertToast(message);
                // A failed unbind also switches to the failure view, so the list stays hidden
                // until the retry button reloads it.
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }
        });
    }


    private void setEmptyViewState(EmptyStatus status) {
        // Recorded before the switch, so even a status with no branch of its own is remembered for
        // the empty view's button.
        currentEmptyStatus = status;

        switch (status) {
            case LOADING:
                // Loading hides only the list; the add-card row keeps whatever visibility it had
                // before.
                rvCardList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mAddCardLayout.setVisibility(View.VISIBLE);
                rvCardList.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case EMPTY:
                mAddCardLayout.setVisibility(View.GONE);
                rvCardList.setVisibility(View.GONE);
                // The content is cleared and the sub-content shown again before the empty content
                // is set, so text or images from an earlier failure state do not remain.
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setContent("");
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setSubContent(getString(R.string.df_pay_add_card));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setImage(R.drawable.icon_no_card);
                mEmptyView.setPbText(getString(R.string.df_pay_empty_str));
                break;
            case LOAD_FAILED:
                // The spinner is hidden and the sub-content removed, so neither a spinner nor the
                // add-card hint from an earlier state remains on the failure view.
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.df_pay_emptyview_retry));
                mAddCardLayout.setVisibility(View.GONE);
                rvCardList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the bind-only card binding page; the empty view's button reaches it when the list came
     * back empty.
     */
    public void onClickAddCard() {
        DFBindCardInfoPage.actionPageOnlyBind();
    }
}
