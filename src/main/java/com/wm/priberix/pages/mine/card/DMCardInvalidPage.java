/*
 * Shows a paged list of invalid cards, 20 per request, fetched from "dpscard/list". loadCardData
 * with index 1 reloads from page 1 and replaces the list; with index 2 it appends page
 * mCurrentPage when scrolling stops at the footer. mCurrentPage, totalPageNum and isLoading are
 * shared by the scroll listener, the request callbacks and the footer logic in setEmptyViewState.
 * onPageInit must build the views before onPageDidForwardToMe starts the first load. A long press
 * asks for confirmation, posts "wellet/wmUnbind" and then reloads page 1; a tap opens trade
 * details only for cards marked as trade-enabled.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.CardInfo;
import com.wm.priberix.business.dto.cardbag.RespCardData;
import com.wm.priberix.business.dto.cardbag.RespUnbind;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.cardpackage.CardGlobalParams;
import com.wm.priberix.business.http.param.cardpackage.CardUnbindParams;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 失效卡
 */
public class DMCardInvalidPage extends BasePage implements CustomActionBar.BackListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private CustomActionBar mCustomActionBar;
    private EmptyView mEmptyView;
    private JazzyListView mListView;
    private HolderAdapter mAdapter;
    /**
     * Footer row holding the spinner image, a loading notice and a "no more data" tag;
     * setEmptyViewState and hideListRootView toggle these three views.
     */
    private View LoadMoreLayout;
    private TextView tvRootNotice;
    private TextView tvRootTag;
    private NetImageView mGifView;
    private static final String TAG = DMCardInvalidPage.class.getSimpleName();
    /**
     * Position of the last visible row, footer included, as reported by onScroll.
     */
    private int lastIndex = 0;
    /**
     * Set in onLoading and cleared at the end of both onSuccess and onError, so an idle scroll
     * cannot start a second page request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Accumulated cards; the same list instance is handed to the adapter after every change.
     */
    private List<CardInfo> cardInvalidList;
    /**
     * Sent as the first argument of CardGlobalParams for every list request.
     */
    public static final int CARD_INVALID = -1;
    private int cardType = 1;
    /**
     * Next page to fetch: set to 2 after a non-empty reload and incremented after each non-empty
     * appended page.
     */
    private int mCurrentPage = 1;
    /**
     * Copied from each response and 0 until the first one arrives; it is compared with
     * mCurrentPage to tell whether more pages exist.
     */
    private int totalPageNum;

    public DMCardInvalidPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Must exist before initView and before any callback touches it.
        cardInvalidList = new ArrayList<>();
        initView();
        mCustomActionBar.setBackListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry always restarts from page 1.
                loadCardData(1, 1);
            }
        });

        // Sets only the initial screen; the request itself starts in onPageDidForwardToMe.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            setEmptyViewState(EmptyStatus.LOADING);
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        loadCardData(1, 1);
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CardInfo cardInfo = (CardInfo) mAdapter.getItem(position);
        // Only cards flagged in loadCardData open details; the query values are joined without
        // encoding.
        if (cardInfo != null && cardInfo.tradeEnable) {
            navigator.forward("app://CardTradeDetailPage?" + "mCardType=" + cardInfo.cardType + "&cardNo=" + cardInfo.cardOuterNo
                    + "&mtType=" + cardInfo.mtType);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final CardInfo cardInfo = (CardInfo) mAdapter.getItem(position);
        if (cardInfo != null) {
            String txt = getString(R.string.card_imei_confirm);
            confirmDialog(txt, getString(com.priberix.module.msgcenter.R.string.cancel),
                    getString(com.priberix.module.msgcenter.R.string.common_confirm), cardInfo);
        }
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

    private void initView() {
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.card_list_load_finish_layout, null);
        tvRootNotice = (TextView) LoadMoreLayout.findViewById(R.id.tv_roottip_notice);
        tvRootTag = (TextView) LoadMoreLayout.findViewById(R.id.tv_roottip_tag);
        mGifView = (NetImageView) LoadMoreLayout.findViewById(R.id.iv_loading);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        mListView.addFooterView(LoadMoreLayout);
        // Footer parts start hidden until a successful load decides what to show.
        hideListRootView();
        mAdapter = new HolderAdapter(getContext());
        mAdapter.setHolderType(CardPackageViewHolder.class);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 cards the footer sits at position 20; if the first visible row is 13 and
                // 8 rows are visible, lastIndex is 13 + 8 - 1 = 20.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the footer visible, because the footer's
                // position equals the adapter's count.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastIndex == mAdapter.getCount()) {
                    // After page 3 of 3 has been loaded, mCurrentPage is 4 > 3, so nothing more is
                    // requested.
                    if (mCurrentPage > totalPageNum) {
                        DMLog.d(TAG, "没有更多数据了CARD_INVALID");
                    } else {
                        //判断是否在加载 loading数据
                        if (!isLoading) {
                            loadCardData(2, mCurrentPage);
                        }
                    }
                }
            }
        });
    }

    private void loadCardData(final int index, int pageNo) {
        // Page size is fixed at 20.
        int pageSize = StringUtil.getIntValue("20");
        CardGlobalParams cardListParams = new CardGlobalParams(CARD_INVALID, pageNo, pageSize, cardType);
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(), "dpscard/list", cardListParams);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, clientRequestParam, RespCardData.class, new RequestListener<RespCardData>() {
            @Override
            public void onSuccess(RespCardData respCardData) {
                if (respCardData != null) {
                    // The response-level tradeEnabled flag applies to every card in the page;
                    // otherwise tradeEnable keeps whatever value CardInfo arrived with.
                    if (respCardData.tradeEnabled == 1 && respCardData.cardList != null && respCardData.cardList.size() > 0) {
                        for (CardInfo cardPackageInfo : respCardData.cardList) {
                            cardPackageInfo.tradeEnable = true;
                        }
                    }
                    // Stored before branching so that setEmptyViewState judges the footer against
                    // the latest total.
                    totalPageNum = respCardData.totalPageNum;
                    if (index == 1) {
                        // A reload clears the old cards even when the new page is empty, so
                        // deleted or missing cards disappear.
                        cardInvalidList.clear();
                        if (respCardData.cardList == null || respCardData.cardList.size() == 0) {
                            mAdapter.setItems(cardInvalidList);
                            mAdapter.notifyDataSetChanged();
                            setEmptyViewState(EmptyStatus.EMPTY);
                        } else {
                            cardInvalidList.addAll(respCardData.cardList);
                            mAdapter.setItems(cardInvalidList);
                            mAdapter.notifyDataSetChanged();
                            mCurrentPage = 2;
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        }

                    } else if (index == 2) {
                        // An empty appended page leaves mCurrentPage unchanged, so the next idle
                        // scroll at the footer asks for the same page again while it is still
                        // within totalPageNum.
                        if (respCardData.cardList != null && respCardData.cardList.size() != 0) {
                            cardInvalidList.addAll(respCardData.cardList);
                            mCurrentPage++;
                        }
                        mAdapter.setItems(cardInvalidList);
                        mAdapter.notifyDataSetChanged();
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    }
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
                isLoading = false;
            }


            @Override
            public void onError(String errorCode, String errorMsg) {
                // Every failure is toasted for 1000 ms, including the quiet ones that keep the
                // current list.
                showAlertToast(errorMsg, 1000);
                if (index != 2 || cardInvalidList.isEmpty()) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
                isLoading = false;
            }

            @Override
            public void onLoading() {
                isLoading = true;
            }
        });
    }

    /**
     * 设置界面数据加载的状态
     *
     * @param status 加载状态
     */
    private void setEmptyViewState(EmptyStatus status) {
        switch (status) {
            case LOADING:
                DMLog.d(TAG, "LOADING");
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                DMLog.d(TAG, "LOAD_SUCCESS");
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // With totalPageNum 1, a first load sets mCurrentPage to 2, so the footer skips
                // the spinner and shows the "no more" tag if cards exist; with no cards the footer
                // is hidden.
                if (mCurrentPage <= totalPageNum) {
                    mGifView.setVisibility(View.VISIBLE);
                    tvRootNotice.setVisibility(View.VISIBLE);
                    tvRootTag.setVisibility(View.GONE);
                    tvRootNotice.setClickable(false);
                    tvRootNotice.setText(getString(R.string.loading_tip));
                } else {
                    if (cardInvalidList.size() != 0) {
                        mGifView.setVisibility(View.GONE);
                        tvRootNotice.setVisibility(View.GONE);
                        tvRootTag.setVisibility(View.VISIBLE);
                        tvRootTag.setText(R.string.card_no_more_data);
                    } else {
                        hideListRootView();
                    }
                }
                break;
            case LOAD_FAILED:
                DMLog.d(TAG, "LOAD_FAILED");
                // The failed state hides the list and footer. A failed later page does not come
                // here while cards are shown.
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.loading_error));
                mListView.setVisibility(View.GONE);
                hideListRootView();
                break;
            case EMPTY:
                DMLog.d(TAG, "EMPTY");
                mEmptyView.hideLoading();
                mListView.setVisibility(View.GONE);
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setImage(R.drawable.icon_empty_card_invalid);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContent(R.string.empty_card_invalid);
                hideListRootView();
                break;

        }
    }

    private void hideListRootView() {
        mGifView.setVisibility(View.GONE);
        tvRootNotice.setVisibility(View.GONE);
        tvRootTag.setVisibility(View.GONE);
    }

    private void unBindCard(CardInfo info) {
        // The unbind request identifies the card by its id and card type.
        CardUnbindParams cardParams = new CardUnbindParams(info.getId(), info.cardType);
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/wmUnbind", cardParams);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, map, RespUnbind.class, new RequestListener<RespUnbind>() {
            @Override
            public void onSuccess(RespUnbind respUnbind) {
                // Dismisses the progress dialog opened in onLoading before the success toast and
                // reload.
                dismissDialog();
                ToastUtils.showSuccess(getContext(), getString(R.string.pm_mine_card_mt_delete_success), Toast.LENGTH_SHORT);
                // Reloading from page 1 refreshes the list after the removal and resets paging.
                loadCardData(1, 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The error code is parsed as an int; code 3001 shows a fixed string resource, and
                // any other code shows the server message for 2000 ms.
                int errorCode_ = Integer.valueOf(errorCode);
                dismissDialog();
                switch (errorCode_) {
                    case 3001:
                        showAlertToast(getString(R.string.card_info_no_data), 2000);
                        break;
                    default:
                        showAlertToast(errorMsg, 2000);
                        break;
                }
            }

            @Override
            public void onLoading() {
                // The progress dialog covers the request and is dismissed in both onSuccess and
                // onError.
                showDialog(getString(R.string.card_unbind));
            }
        });

    }

    private void confirmDialog(String msg, String btnCancle, String btnOk, final CardInfo info) {
        // The page's context is cast to BaseActivity, so this page must be hosted by one.
        final CommonDialog dialog = new CommonDialog((BaseActivity) getContext());
        dialog.setContent(msg);
        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_F19637));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_F19637));

        dialog.setLeftButton(btnCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton(btnOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind request starts before the confirmation closes; its progress dialog is
                // separate from this CommonDialog.
                unBindCard(info);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
