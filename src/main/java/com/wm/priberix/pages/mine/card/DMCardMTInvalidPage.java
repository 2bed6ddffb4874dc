/*
 * Lists the cards returned by the "thirdcard/cardlist" request made with CARD_INVALID, twenty per
 * page, and lets the user open a card's trade detail or unbind it. Every forward to the page calls
 * loadCardData(1, 1). The scroll listener calls loadCardData(2, mCurrentPage) once the footer
 * comes into view. Each response rewrites cardInvalidList, totalPageNum and mCurrentPage, and
 * setEmptyViewState and updateRootViewState read those values to choose between the list, the
 * empty view and the footer's three looks. A confirmed long press unbinds the card and then
 * reloads from page 1.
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
import com.wm.priberix.business.http.param.cardpackage.CardBagMTParams;
import com.wm.priberix.business.http.param.cardpackage.CardUnbindParams;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMCardMTInvalidPage extends BasePage implements CustomActionBar.BackListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = DMCardMTInvalidPage.class.getSimpleName();
    /**
     * Passed as the third CardBagMTParams argument of every list request made on this page.
     */
    public static final int CARD_INVALID = -1;
    private TextView tvRootNotice;
    private TextView tvRootTag;
    private NetImageView mGifView;
    protected EmptyStatus status = EmptyStatus.LOADING;//默认加载状态
    private CustomActionBar mCustomActionBar;
    private JazzyListView mListView;
    private HolderAdapter mAdapter;
    private List<CardInfo> cardInvalidList;
    private EmptyView mEmptyView;
    /**
     * Adapter position of the last visible row, recomputed on every scroll. The footer sits at
     * position mAdapter.getCount(), so equality means the footer is on screen.
     */
    private int lastIndex = 0;
    /**
     * True from a request's onLoading until its onSuccess or onError. Only the load-more path
     * checks it, so a scroll cannot start a second page request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Starts at 1, becomes 2 after a non-empty first page and goes up by one for each non-empty
     * extra page. Paging stops once it passes totalPageNum from the last response.
     */
    private int mCurrentPage = 1;//下一次请求总需要发的页数
    /**
     * Footer row that shows either the loading text with the gif, the end-of-list text, or
     * nothing.
     */
    private View LoadMoreLayout;
    /**
     * Page count from the latest response. It is 0 until one arrives, so no scroll can trigger
     * load-more before the first load, because 1 > 0 already passes the last page.
     */
    private int totalPageNum;

    public DMCardMTInvalidPage(Context context) {
        super(context);
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        cardInvalidList = new ArrayList<>();
        initView();
        mCustomActionBar.setBackListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // Retry restarts as an initial load of page 1, which replaces whatever the list held.
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardData(1, 1);
            }
        });

        // This only sets the starting look; the request itself is made in onPageDidForwardToMe.
        // Without a network the failed view with its retry text is shown at once.
        boolean isNetworkAvailable = AndroidUtil.isNetworkAvailable(getContext());
        if (!isNetworkAvailable) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            setEmptyViewState(EmptyStatus.LOADING);
        }
    }

    private void initView() {
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.pm_mt_card_bag_page_item_root, null);
        tvRootNotice = (TextView) LoadMoreLayout.findViewById(R.id.tvRootNotice);
        tvRootTag = (TextView) LoadMoreLayout.findViewById(R.id.tvRootTag);
        mGifView = (NetImageView) LoadMoreLayout.findViewById(R.id.iv_gif_load);
        // Added before setAdapter, the order ListView requires on older Android versions;
        // hideRootView keeps the footer blank until the first response.
        mListView.addFooterView(LoadMoreLayout);
        hideRootView();

        mAdapter = new HolderAdapter(getContext());
        mAdapter.setHolderType(CardMTViewHolder.class);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when scrolling stops with the footer visible. Example: 20
                // rows plus the footer, with first visible 12 and 9 visible rows, give lastIndex
                // 20, equal to getCount() of 20, so page mCurrentPage is requested.
                if (scrollState == SCROLL_STATE_IDLE && lastIndex == mAdapter.getCount()) {
                    // The last page has already been loaded. For example, with totalPageNum 3,
                    // mCurrentPage is 4 after three non-empty pages, and the listener stops here.
                    if (mCurrentPage > totalPageNum) {
                        DMLog.d(TAG, "没有更多数据了CARD_INVALID");
                        return;
                    }
                    if (!isLoading) {
                        loadCardData(2, mCurrentPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

    }

    /***
     * 加载卡列表
     * @param type 1：初始加载数据 2：加载更多数据
     * @param pageNum 请求的页码
     */
    private void loadCardData(final int type, int pageNum) {
        // Page size goes out as the string "20"; pageNum is the 1-based page to fetch.
        final CardBagMTParams cardBagParam = new CardBagMTParams(pageNum, "20", CARD_INVALID);
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(), "thirdcard/cardlist", cardBagParam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, clientRequestParam, RespCardData.class, new RequestListener<RespCardData>() {
            @Override
            public void onSuccess(RespCardData respCardData) {
                if (respCardData != null) {
                    // The flag is applied to every card of this response only; onItemClick opens
                    // the detail page just for cards marked here.
                    if (respCardData.tradeEnabled == 1) {//是否支持交易查询，0-不支持，1-支持
                        List<CardInfo> cardList = respCardData.cardList;
                        if (cardList != null && cardList.size() > 0) {
                            for (CardInfo info : respCardData.cardList) {
                                info.tradeEnable = true;
                            }
                        }
                    }

                    // Stored before the branches so that updateRootViewState, reached through
                    // setEmptyViewState, compares mCurrentPage against the new total.
                    totalPageNum = respCardData.totalPageNum;
                    // An initial load replaces the whole list. An empty first page leaves
                    // mCurrentPage unchanged and shows the EMPTY view.
                    if (type == 1) {
                        cardInvalidList.clear();
                        List<CardInfo> cardList = respCardData.cardList;
                        if (cardList == null || cardList.size() == 0) {
                            mAdapter.setItems(cardInvalidList);
                            mAdapter.notifyDataSetChanged();
                            setEmptyViewState(EmptyStatus.EMPTY);
                        } else {
                            cardInvalidList.addAll(respCardData.cardList);
                            mAdapter.setItems(cardInvalidList);
                            mAdapter.notifyDataSetChanged();
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            // The next load-more asks for page 2. Trace with totalPageNum 3: after
                            // page 1, mCurrentPage is 2 and the footer shows loading; after pages
                            // 2 and 3 it is 4, above 3, so the footer switches to the end text.
                            mCurrentPage = 2;
                        }
                    } else if (type == 2) {
                        List<CardInfo> cardList = respCardData.cardList;
                        // An empty extra page does not advance mCurrentPage. The same page is
                        // therefore requested again on the next idle scroll at the footer, as long
                        // as mCurrentPage is not above totalPageNum.
                        if (cardList == null || cardList.size() == 0) {
                            if (cardInvalidList.size() > 0) {
                                updateRootViewState(EmptyStatus.LOAD_SUCCESS);
                            }
                        } else {
                            cardInvalidList.addAll(respCardData.cardList);
                            mCurrentPage++;
                        }
                        // The adapter is refreshed in both cases. LOAD_SUCCESS then shows the list
                        // and redraws the footer from the updated paging values.
                        mAdapter.setItems(cardInvalidList);
                        mAdapter.notifyDataSetChanged();
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    }
                } else {
                    // A null response counts as a failure even during load-more, which hides the
                    // list.
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
                // Cleared only after the views are updated, so the next idle scroll at the footer
                // may request again.
                isLoading = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The error message is shown with the alert toast for 1000 ms before the failed
                // state.
                showAlertToast(errorMsg, 1000);
                // A failed load-more with cards already shown keeps the list on screen. Only a
                // failed initial load, or a failure with nothing listed, switches to the failed
                // view.
                if (type != 2 || cardInvalidList.size() == 0) {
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
     * 设置加载状态
     *
     * @param status 状态值
     */
    private void setEmptyViewState(EmptyStatus status) {
        // Each state sets the visibility of the list and the empty view together. All states
        // except LOADING then redraw the footer through updateRootViewState.
        switch (status) {
            case LOADING:
                DMLog.d(TAG, "LOADING");
                mListView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                DMLog.d(TAG, "LOAD_SUCCESS");
                mListView.setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                updateRootViewState(EmptyStatus.LOAD_SUCCESS);
                break;
            case LOAD_FAILED:
                DMLog.d(TAG, "LOAD_FAILED");
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.setSubContentVisible(GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.empty_retry));
                mListView.setVisibility(GONE);
                updateRootViewState(EmptyStatus.LOAD_FAILED);
                break;
            // The empty look hides the main text and the retry button and shows only the image
            // with the no-card sub text.
            case EMPTY:
                DMLog.d(TAG, "EMPTY");
                mEmptyView.hideLoading();
                mListView.setVisibility(GONE);
                mEmptyView.setContentVisible(GONE);
                mEmptyView.setButtonVisible(GONE);
                mEmptyView.setSubContentVisible(VISIBLE);
                mEmptyView.setImage(R.drawable.pm_order_mt_empty);
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.setSubContent(getString(R.string.pm_mine_card_mt_no_invalid));
                updateRootViewState(EmptyStatus.EMPTY);
                break;
        }
    }

    /**
     * Both buttons share one colour. The right button unbinds info; the left button only closes
     * the dialog.
     */
    private void confirmDialog(String content, String leftBtnStr, String rightBtnStr, final CardInfo info) {
        final CommonDialog dialog = new CommonDialog((BaseActivity) getContext());
        dialog.setContent(content);
        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.pm_mine_orange_e96113));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.pm_mine_orange_e96113));
        dialog.setLeftButton(leftBtnStr, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(rightBtnStr, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // unBindCard only sends the request; its outcome arrives later through the
                // listener.
                unBindCard(info);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void unBindCard(final CardInfo info) {
        CardUnbindParams cardUnbindParams = new CardUnbindParams(info.getId(), info.cardType);
        // Sent to the same URL_PAY endpoint as the list request, with the card's id and cardType
        // as parameters.
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/wmUnbind", cardUnbindParams);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, clientRequestParam, RespUnbind.class, new RequestListener<RespUnbind>() {
            @Override
            public void onSuccess(RespUnbind respUnbind) {
                // The progress dialog opened by onLoading is closed in both outcomes. On success a
                // toast is shown and the list reloads from page 1, which rebuilds the list and the
                // page counters.
                dismissDialog();
                ToastUtils.showSuccess(getContext(), getString(R.string.pm_mine_card_mt_delete_success), Toast.LENGTH_SHORT);
                loadCardData(1, 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                int i = Integer.valueOf(errorCode);
                dismissDialog();
                // Error code 3001 replaces the server text with the fixed
                // pm_mine_card_binded_this_card message; any other code shows errorMsg. Both
                // toasts last 2000 ms.
                if (i == 3001) {
                    showAlertToast(getString(R.string.pm_mine_card_binded_this_card), 2000);
                } else {
                    showAlertToast(errorMsg, 2000);
                }
            }

            @Override
            public void onLoading() {
                showDialog(getString(R.string.msg_toast_delete_card));
            }
        });
    }

    /**
     * 更新LoadingView状态
     */
    private void updateRootViewState(EmptyStatus status) {
        // The footer shows the loading text while pages remain (mCurrentPage <= totalPageNum). It
        // shows the end text once the pages run out and the list has cards, and it is hidden when
        // the list is empty or the load failed.
        if (status == EmptyStatus.EMPTY) {
            hideRootView();
        } else if (status == EmptyStatus.LOAD_SUCCESS) {
            if (mCurrentPage <= totalPageNum) {
                showRootLoadingView();
            } else {
                if (cardInvalidList.size() != 0) {
                    showRootCheckOtherView(getString(R.string.mt_card_invalid_text));
                } else {
                    hideRootView();
                }
            }
        } else if (status == EmptyStatus.LOAD_FAILED) {
            hideRootView();
        }
    }

    /**
     * 显示Root布局gif图
     */
    private void showRootLoadingView() {
        mGifView.setVisibility(VISIBLE);
        tvRootNotice.setVisibility(VISIBLE);
        tvRootTag.setVisibility(GONE);
        tvRootNotice.setClickable(false);
        tvRootNotice.setText(getString(R.string.common_text_loading));
    }

    /**
     * 显示查看其他布局
     *
     * @param content 显示的文字
     */
    private void showRootCheckOtherView(String content) {
        mGifView.setVisibility(View.GONE);
        tvRootNotice.setVisibility(View.GONE);
        tvRootTag.setVisibility(View.VISIBLE);
        tvRootTag.setText(content);
    }

    /**
     * 隐藏Root布局
     */
    private void hideRootView() {
        mGifView.setVisibility(View.GONE);
        tvRootNotice.setVisibility(View.GONE);
        tvRootTag.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CardInfo info = (CardInfo) mAdapter.getItem(position);
        // Only cards flagged in loadCardData open the detail page; taps on other cards do nothing.
        if (info != null && info.tradeEnable) {
            // cardType, cardOuterNo and mtType are concatenated into the route's query as they
            // are.
            navigator.forward("app://CardTradeDetailPage?mCardType=" + info.cardType + "&cardNo=" + info.cardOuterNo + "&mtType=" + info.mtType);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CardInfo info = (CardInfo) mAdapter.getItem(position);
        if (info != null) {
            confirmDialog(getString(R.string.pm_mine_sure_to_del_card), getString(com.priberix.module.msgcenter.R.string.cancel), getString(com.priberix.module.msgcenter.R.string.common_confirm), info);
        }
        // Returns true even when no card is found, so the long press is always consumed.
        return true;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Runs each time the page is forwarded to, so returning to it resets the list and reloads
        // from page 1.
        loadCardData(1, 1);
    }
}
