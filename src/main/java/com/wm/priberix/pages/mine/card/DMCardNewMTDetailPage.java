/*
 * Shows a paged list of cards of one type (CARD_VALID or CARD_INVALID), with a header holding the
 * account balance and links, a footer bar for adding a card, and a footer that shows either a
 * paging spinner or a link to the invalid-card page. onPageInit builds the views and shows the
 * loading state, and onPageDidForwardToMe requests page 1. On success, loadCardData passes its
 * response through upadteTotalCount and notifyListData into the adapter, and setEmptyViewState and
 * updateRootViewState then pick which of the empty view, outer hint and footers are visible.
 * Scrolling to the end appends the next page using mCurrentPage and mTotalCount, and isLoading
 * stops requests from overlapping. A long press unbinds a card after confirmation; checkPayPwd
 * sets the menu text that clickMenuTitle acts on.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.CardInfo;
import com.wm.priberix.business.dto.cardbag.RespCardData;
import com.wm.priberix.business.dto.cardbag.RespUnbind;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.VerifyPayPasswordExistParams;
import com.wm.priberix.business.http.param.cardpackage.CardBagMTParams;
import com.wm.priberix.business.http.param.cardpackage.CardUnbindParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.web.CommonWebViewPage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the back button, menu title, list taps and long presses, and view
 * clicks, so one onClick switch handles every header, footer and hint click by view id.
 */
public class DMCardNewMTDetailPage extends BasePage implements CustomActionBar.BackListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, CustomActionBar.MenuTitleListener {
    private static final String TAG = DMCardNewMTDetailPage.class.getSimpleName();
    public static final int CARD_VALID = 1; // 有效卡包传值
    public static final int CARD_INVALID = -1;// 失效卡包传值

    private CustomActionBar mCustomActionBar;
    private JazzyListView mListView;
    private HolderAdapter mAdapter;
    private EmptyView mEmptyView;
    protected EmptyStatus status = EmptyStatus.LOADING;
    private TextView mDigitalMoney; // 账户余额
    private TextView mAddMTCardLayout; // 加入卡包
    private List<CardInfo> cardInfoList;
    private List<CardInfo> cardInvalidList;
    // 添加外部提示更多信息
    private LinearLayout mOutMoreLayout;
    private TextView checkOtherTag;
    private TextView tvOutCheckOther;

    // 列表底部footview提示信息
    private View LoadMoreLayout;
    private TextView tvRootNotice;
    private TextView tvRootTag;
    private NetImageView mGifView;
    /**
     * Adapter-relative position of the last visible row, counting the header as 0; onScroll keeps
     * it current and onScrollStateChanged reads it.
     */
    private int lastIndex = 0;
    /**
     * Guards paging, so a second scroll stop cannot start another append while a list request is
     * in flight; onLoading sets it and onSuccess and onError clear it.
     */
    private boolean isLoading = false;

    private int mTotalCount = 0;// 有效卡包或无效卡包的数量

    private int mCurCareType = 1; // 记录当前所取卡类型
    /**
     * Next page to request when appending; a reload that returns cards sets it to 2, and each
     * non-empty append increments it.
     */
    private int mCurrentPage = 1; // 当前页号
    private View headView; // 头部View布局
    private NetImageView headViewIcon;

    private String mDigitalGoDetail; // 查看数字美通卡详情
    private String mDigitalGoPay; // 充值URL地址
    private String mBindUrl; // 添加卡绑定连接
    /**
     * Filled by checkPayPwd; stays false until that request answers, so a menu tap before the
     * answer takes the false branch of clickMenuTitle.
     */
    private boolean isPwdSetted;

    public DMCardNewMTDetailPage(Context context) {
        super(context);
    }

    @Override
    public void back() {
        super.backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Both lists are created before initView and setEmptyViewState, because the LOADING branch
        // logs cardInfoList.size() and the scroll listener reads both lists.
        cardInfoList = new ArrayList<CardInfo>();
        cardInvalidList = new ArrayList<CardInfo>();
        initView();
        setOnListener();
        //显示loading
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }

        setEmptyViewState(EmptyStatus.LOADING);

        // Only the password check starts here; the card list itself is first requested in
        // onPageDidForwardToMe.
        checkPayPwd();

    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        // Runs on each return to this page, so the menu title follows password changes made on
        // other pages, and the list is reloaded from page 1 in reload mode.
        checkPayPwd();

        loadCardData(mCurCareType, 1, 1);
    }

    private void setOnListener() {
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);
        tvOutCheckOther.setOnClickListener(this);
        tvRootNotice.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so card rows start at 1 and map to adapter index position
        // - 1; for example, tapping position 3 opens adapter item 2.
        if (position == 0) return;
        CardInfo card = (CardInfo) mAdapter.getItem(position - 1);
        // Only cards flagged tradeEnable open the trade detail page; loadCardData sets that flag
        // on every card when the response has tradeEnabled == 1.
        if (card != null && card.tradeEnable) {
            StringBuilder builder = new StringBuilder();
            builder.append("app://CardTradeDetailPage?");
            builder.append("mCardType=").append(card.cardType);
            builder.append("&cardNo=").append(card.cardOuterNo);
            builder.append("&mtType=").append(card.mtType);
            // The route carries the card type, outer card number and mtType as query parameters.
            navigator.forward(builder.toString());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press on the header, so it does not fall through to an
        // item click.
        if (position == 0) {
            return true;
        }
        final CardInfo card = (CardInfo) mAdapter.getItem(position - 1);
        if (card != null) {
            String content = getString(R.string.card_delete_text_bind);
            // Status -1 picks the unbind wording for the dialog; any other status uses the bind
            // wording.
            if (card.getStatus() == -1) {
                content = getString(R.string.card_delete_text_unbind);
            }
            confirmDialog(content, getString(com.priberix.module.msgcenter.R.string.cancel), getString(com.priberix.module.msgcenter.R.string.common_confirm), card);
        }
        // Always consumes the long press, so a click is not fired after it.
        return true;
    }

    private void initView() {
        initListView();
        // The empty view's refresh button reloads page 1 of the current type in reload mode, the
        // same request the page makes on arrival.
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardData(mCurCareType, 1, 1);
            }
        });
    }

    private void initListView() {
        // 初始化头部
        headView = LayoutInflater.from(getContext()).inflate(R.layout.dm_card_new_mt_header_view, null);
        headView.findViewById(R.id.mtcard_account_layout).setOnClickListener(this);
        headView.findViewById(R.id.digital_go_detail).setOnClickListener(this);
        headView.findViewById(R.id.digital_go_recharge).setOnClickListener(this);
        mDigitalMoney = (TextView) headView.findViewById(R.id.digital_meitong_money);
        headViewIcon = (NetImageView) headView.findViewById(R.id.iv_mt_icon);
        mListView.addHeaderView(headView);

        // 初始化底部添加卡条
        View addCardView = LayoutInflater.from(getContext()).inflate(R.layout.dm_card_new_mt_footer_view, null);
        mAddMTCardLayout = (TextView) addCardView.findViewById(R.id.mtcard_add_layout);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_add_card);
        mAddMTCardLayout.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mAddMTCardLayout.setOnClickListener(this);
        // The add-card bar is the first footer and the loading or check-other footer below is the
        // second, so both sit after the last card.
        mListView.addFooterView(addCardView);

        // 初始化底部加载loading
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_footer, null);
        tvRootNotice = (TextView) LoadMoreLayout.findViewById(R.id.tv_item_home_footer);
        tvRootTag = (TextView) LoadMoreLayout.findViewById(R.id.tv_item_home_footer_arrow);
        mGifView = (NetImageView) LoadMoreLayout.findViewById(R.id.vw_gif);
        mListView.addFooterView(LoadMoreLayout);
        // The bottom footer starts hidden until a load result decides between spinner, check-other
        // link or nothing.
        hideRootView();

        // 初始化adapter
        mAdapter = new HolderAdapter(getContext());
        // HolderAdapter builds each card row with CardMTViewHolder.
        mAdapter.setHolderType(CardMTViewHolder.class);
        mListView.setAdapter(mAdapter);

        // 判断listview是否滑到底部
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 5 and 6 visible rows, lastIndex is 10; with
                // 10 cards loaded, getCount() is 10 and paging is considered.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // List positions count the header as 0, so the last card sits at position
                // getCount(). Paging starts only when scrolling stops with that row or a footer
                // below it as the last visible one. Any other stop hides the outer hint.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastIndex >= mAdapter.getCount()) {
                    // When the loaded list already holds mTotalCount cards there is no further
                    // page, so no request is made; with 40 of 40 loaded this returns.
                    if (mCurCareType == CARD_VALID && mTotalCount <= cardInfoList.size()) {
                        DMLog.d(TAG, "没有更多数据了" + "CARD_VALID");
                        return;
                    } else if (mCurCareType == CARD_INVALID && mTotalCount <= cardInvalidList.size()) {
                        DMLog.d(TAG, "没有更多数据了" + "CARD_INVALID");
                        return;
                    }

                    if (!isLoading) {
                        // Requests mCurrentPage in append mode (loadMode 2); loadMode 1 elsewhere
                        // always means a reload of page 1.
                        loadCardData(mCurCareType, 2, mCurrentPage);
                    }

                } else {
                    // 隐藏出现的外部提示View
                    mOutMoreLayout.setVisibility(View.GONE);
                }
            }

        });
    }

    // 加载卡包数据
    private void loadCardData(final int type, final int loadMode, final int page) {
        // Builds the request from the page number, the string "20" and the card type; loadMode is
        // not sent and only steers how the reply is applied.
        CardBagMTParams cardBagMTParams = new CardBagMTParams(page, "20", type);

        // Wraps the request under the method name "thirdcard/cardlist" into the client parameter
        // map that postPay sends to the pay URL.
        Map<String, String> cardBagParams = ApiClientRequestParams.getClientRequestParam(getContext(),
                "thirdcard/cardlist", cardBagMTParams);

        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, cardBagParams, RespCardData.class, new RequestListener<RespCardData>() {
            @Override
            public void onLoading() {
                isLoading = true;
            }

            @Override
            public void onSuccess(RespCardData resp) {
                // Only a valid-card response fills the header and shows the add-card bar; an
                // invalid-card response hides both, so the list shows cards only.
                if (type == 1) {
                    headView.setVisibility(View.VISIBLE);
                    String accountIcon = resp.accountIcon;
                    if (!StringUtil.isEmpty(accountIcon)) {
                        // The icon is loaded at 34dp converted to pixels for both width and
                        // height.
                        int dimension = AndroidUtil.dp2px(getContext(), 34);
                        headViewIcon.setImageUrl(accountIcon, dimension, dimension);
                    }
                    String digitalTitleFormat = resp.amount;
                    // The amount is inserted into the card_money format string, then styled by the
                    // positions of the first "$" and first ".".
                    String digitalTitle = String.format(getContext().getResources().getString(R.string.card_money), digitalTitleFormat);
                    int firstIndex = digitalTitle.indexOf("$");
                    int secondIndex = digitalTitle.indexOf(".");
                    SpannableString ss = new SpannableString(digitalTitle);
                    // Styles apply only when both characters exist with "." after "$"; for a text
                    // such as "ab$12.50", firstIndex is 2 and secondIndex is 5, giving style One
                    // on 0-2, Three on 2-3, Two on 3-5 and Three on 5-8. Otherwise the text is
                    // shown unstyled.
                    if (firstIndex >= 0 && secondIndex > firstIndex) {
                    ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearanceDigitalMoneyOne), 0, firstIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearanceDigitalMoneyThree), (firstIndex), (firstIndex + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearanceDigitalMoneyTwo), (firstIndex + 1), (secondIndex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearanceDigitalMoneyThree), (secondIndex), digitalTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mDigitalMoney.setText(ss);
                    // These URLs back the detail, recharge and add-card clicks in onClick, which
                    // do nothing while a URL is empty.
                    mDigitalGoDetail = resp.tradeUrl;
                    mDigitalGoPay = resp.chargeUrl;
                    mBindUrl = resp.bindUrl;
                    // The add-card text keeps its layout default unless the response supplies
                    // bindDesc.
                    if (!StringUtil.isEmpty(resp.bindDesc)) {
                        mAddMTCardLayout.setText(resp.bindDesc);
                    }
                    mAddMTCardLayout.setVisibility(View.VISIBLE);
                } else {
                    headView.setVisibility(View.GONE);
                    mAddMTCardLayout.setVisibility(View.GONE);
                }

                // The response-level tradeEnabled flag is copied onto every card so onItemClick
                // can check each row without the response.
                if (resp.tradeEnabled == 1) {
                    List<CardInfo> cardList = resp.cardList;
                    if (cardList != null && cardList.size() > 0) {
                        for (CardInfo card : resp.cardList) {
                            card.tradeEnable = true;
                        }
                    }
                }

                if (resp != null) {
                    // The total is updated before the list, because notifyListData ends in
                    // setEmptyViewState, whose footer logic compares the list size with
                    // mTotalCount.
                    upadteTotalCount(resp, type, loadMode);
                    notifyListData(resp.cardList, loadMode, type, page);
                }
                isLoading = false;
                // The list is made visible at the end, so it shows even after notifyListData chose
                // the EMPTY state.
                mListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String code, String msg) {
                showAlertToast(msg, 1000);
                // A failed reload, or a failed append with no rows in the adapter, switches to the
                // retry screen; a failed append over existing rows keeps them on screen and only
                // shows the toast.
                if (loadMode != 2 || mAdapter.getCount() == 0) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
                isLoading = false;
            }
        });
    }

    /**
     * Sets the count used to decide whether more pages exist, and the page title from the
     * response.
     */
    private void upadteTotalCount(RespCardData resp, int type, int loadMode) {
        if (type == CARD_VALID) {
            mTotalCount = resp.cardNum;
        } else if (type == CARD_INVALID && loadMode == 1) {
            if (resp.cardList != null) {
                mTotalCount = resp.cardNum;
            } else {
                mTotalCount = 0;
            }
        }
        // 设置标题
        mCustomActionBar.setTitle(resp.title);
        DMLog.d(TAG, "卡包类型: " + type + " 总数: " + mTotalCount);
    }

    /**
     * Merges a page of cards into the list for its type and pushes that list to the adapter;
     * loadMode 1 replaces the list and loadMode 2 appends to it.
     */
    private void notifyListData(List<CardInfo> newList, int loadMode, int type, int page) {

        switch (type) {
            case CARD_INVALID:
                if (loadMode == 1) {
                    // A reload clears the list first, so stale cards do not survive even when the
                    // new page is empty.
                    cardInvalidList.clear();
                    if (newList == null || newList.size() == 0) {
                        DMLog.d(TAG, "type: " + type + " CARD_INVALID下拉加载成功,但数据为空");
                        updateAdapterData(cardInvalidList);
                        setEmptyViewState(EmptyStatus.EMPTY);
                    } else {
                        cardInvalidList.addAll(newList);

                        DMLog.d(TAG, "type: " + type + " CARD_INVALID下拉加载成功," + "有数据");
                        updateAdapterData(cardInvalidList);
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        // Page 1 has just been loaded, so the next append asks for page 2.
                        mCurrentPage = 2;
                    }
                }
                if (loadMode == 2) {
                    if (newList == null || newList.size() == 0) {
                        // An empty append means the server has no more invalid cards; with rows
                        // already shown, the outer hint is hidden and the footer is redrawn from
                        // the current size and total.
                        if (cardInvalidList.size() > 0) {
                            hideOutMoreLayout();
                            updateRootViewState(EmptyStatus.LOAD_SUCCESS);
                        }
                        DMLog.e(TAG, "type: " + type + " CARD_INVALID上拉加载成功，但数据为空");
                    } else {
                        DMLog.d(TAG, "type: " + type + " CARD_INVALID上拉加载成功，" + "有数据");
                        cardInvalidList.addAll(newList);
                        // Only a non-empty page advances the counter, so an empty append repeats
                        // the same page number on the next scroll.
                        mCurrentPage++;
                    }
                    // The adapter is refreshed and the list state reset to LOAD_SUCCESS even after
                    // an empty append, which also redraws the footer.
                    updateAdapterData(cardInvalidList);
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                }
                break;
            case CARD_VALID:
                // Same reload and append rules as the invalid branch, without the extra footer
                // handling for an empty append.
                if (loadMode == 1) {
                    cardInfoList.clear();
                    if (newList == null || newList.size() == 0) {
                        DMLog.d(TAG, "type: " + type + " CARD_INVALID下拉加载成功,但数据为空");
                        updateAdapterData(cardInfoList);
                        setEmptyViewState(EmptyStatus.EMPTY);
                    } else {
                        cardInfoList.addAll(newList);
                        DMLog.d(TAG, "type: " + type + " CARD_INVALID下拉加载成功,有数据");
                        updateAdapterData(cardInfoList);
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        mCurrentPage = 2;
                    }
                }
                if (loadMode == 2) {
                    if (newList == null || newList.size() == 0) {
                        DMLog.e(TAG, "type: " + type + " CARD_INVALID上拉加载成功，但数据为空");
                    } else {
                        DMLog.d(TAG, "type: " + type + " CARD_INVALID上拉加载成功，有数据");
                        cardInfoList.addAll(newList);
                        mCurrentPage++;
                    }
                    updateAdapterData(cardInfoList);
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                }
                break;
        }
    }

    /**
     * Switches between the list, the loading empty view, the retry view and the empty state, then
     * tells updateRootViewState which footer and hint to show.
     */
    private void setEmptyViewState(EmptyStatus status) {
        switch (status) {
            case LOADING:
                DMLog.d(TAG, "LOADING"); //loading状态
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                DMLog.d(TAG, "cardInfoList.size:>>>>>>>>>>>>" + cardInfoList.size());
                break;
            case LOAD_SUCCESS:
                DMLog.d(TAG, "LOAD_SUCCESS"); // 数据加载成功
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                updateRootViewState(EmptyStatus.LOAD_SUCCESS);
                break;
            case LOAD_FAILED:
                DMLog.d(TAG, "LOAD_FAILED"); // 网络错误，点击重新加载
                // The retry view hides the spinner and sub-content, then sets the network-error
                // text and image, and the spinner text for the next load.
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.empty_text_loading));
                mListView.setVisibility(View.GONE);
                updateRootViewState(EmptyStatus.LOAD_FAILED);
                break;
            case EMPTY:
                DMLog.d(TAG, "EMPTY"); // 加载数据为空
                mEmptyView.hideLoading();
                // 失效卡包显示空状态提示
                if (mCurCareType == CARD_INVALID) {
                    mListView.setVisibility(View.GONE);
                    mEmptyView.setContentVisible(View.GONE);
                    mEmptyView.setButtonVisible(View.GONE);
                    mEmptyView.setSubContentVisible(View.VISIBLE);
                    mEmptyView.setImage(R.drawable.btn_empty_no_invalid_card);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setSubContent(getString(R.string.no_payments));
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
                // The EMPTY footer state hides the bottom footer and shows the outer hint for the
                // current type.
                updateRootViewState(EmptyStatus.EMPTY);
                break;
            default:
                break;
        }
    }

    /**
     * 更新adapter数据
     */
    private void updateAdapterData(List<CardInfo> mCardInfo) {
        // The adapter receives the live list for the current type; notifyDataSetChanged redraws
        // the rows after each reload or append.
        mAdapter.setItems(mCardInfo);
        mAdapter.notifyDataSetChanged();
    }

    // update rootView
    private void updateRootViewState(EmptyStatus status) {
        // Chooses between the outer hint above the footer (mOutMoreLayout) and the bottom footer
        // (LoadMoreLayout); EMPTY shows the hint, LOAD_FAILED hides both and LOAD_SUCCESS lets the
        // list size decide.
        if (status == EmptyStatus.EMPTY) {
            hideRootView();
            if (mCurCareType == CARD_VALID) {
                showOutMoreLayout(getString(R.string.card_tag_valid), getString(R.string.card_notice_valid_card_tip));
            } else if (mCurCareType == CARD_INVALID) {
                showOutMoreLayout(getString(R.string.card_tag_invalid), getString(R.string.card_notice_invalid_card_tip));
            }
        } else if (status == EmptyStatus.LOAD_SUCCESS) {
            if (mCurCareType == CARD_VALID) {
                showLoadCompleteViewState(cardInfoList, CARD_VALID, getString(R.string.card_tag_valid), getString(R.string.card_notice_valid_card_tip));
            } else if (mCurCareType == CARD_INVALID) {
                showLoadCompleteViewState(cardInvalidList, CARD_INVALID, getString(R.string.card_tag_invalid), getString(R.string.card_notice_invalid_card_tip));
            }
        } else if (status == EmptyStatus.LOAD_FAILED) {
            hideRootView();
            hideOutMoreLayout();
        }
    }

    private void showOutMoreLayout(String checkTag, String checkNotice) {
        mOutMoreLayout.setVisibility(View.VISIBLE);
        checkOtherTag.setText(checkTag);
        tvOutCheckOther.setText(checkNotice);
    }

    private void hideOutMoreLayout() {
        mOutMoreLayout.setVisibility(View.GONE);
    }

    // 隐藏rootView
    private void hideRootView() {
        mGifView.setVisibility(View.GONE);
        tvRootNotice.setVisibility(View.GONE);
        tvRootTag.setVisibility(View.GONE);
    }

    // 显示正在加载中状态
    private void showRootLoadingView() {
        mGifView.setVisibility(View.VISIBLE);
        tvRootNotice.setVisibility(View.VISIBLE);
        tvRootTag.setVisibility(View.GONE);
        // Made unclickable while it shows the loading text, so a tap during paging does not open
        // the invalid-card page.
        tvRootNotice.setClickable(false);
        tvRootNotice.setText(getString(R.string.empty_text_loading));
    }

    /**
     * 显示加载成功状态
     */
    private void showLoadCompleteViewState(List<CardInfo> data, int type, String tagText, String notice) {
        DMLog.d(TAG, "SIZE: " + data.size() + " " + mTotalCount + " " + type + " tag" + tagText + " " + notice);

        // Fewer loaded cards than the total means more pages exist, so the spinner shows; for
        // example, 40 of 45 shows the spinner, and 45 of 45 shows the check-other link. An empty
        // list with a total of 0 falls to the outer hint.
        if (data.size() < mTotalCount) {
            showRootLoadingView();
            hideOutMoreLayout();
        } else if (data.size() != 0) {
            showRootCheckOtherView(tagText, notice);
            hideOutMoreLayout();
        } else {
            showOutMoreLayout(tagText, notice);
            hideRootView();
        }
    }

    // 显示底部查看其他卡包数据提示
    private void showRootCheckOtherView(String tag, String notice) {
        mGifView.setVisibility(View.GONE);
        tvRootNotice.setVisibility(View.VISIBLE);
        tvRootTag.setVisibility(View.VISIBLE);
        tvRootTag.setText(tag);
        // Here the notice becomes clickable, and onClick sends tv_item_home_footer to the
        // invalid-card page.
        tvRootNotice.setClickable(true);
        tvRootNotice.setText(notice);
    }

    /**
     * 确认删除卡提示对话框
     */
    private void confirmDialog(String content, String left, String right, final CardInfo card) {
        // The page context is cast to BaseActivity, so the page must run inside a BaseActivity for
        // the dialog to open.
        final CommonDialog dialog = new CommonDialog((BaseActivity) getContext());
        dialog.setContent(content);

        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.dm_base_text_title_color));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.dm_base_text_title_color));

        dialog.setLeftButton(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the unbind request before closing the dialog; cancel only
                // closes it.
                unBindCard(card);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void unBindCard(final CardInfo cardInfo) {
        // The unbind request carries the card id and card type under the method name
        // "wellet/wmUnbind".
        CardUnbindParams params = new CardUnbindParams(cardInfo.getId(), cardInfo.cardType);
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(),
                "wellet/wmUnbind", params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, clientRequestParam, RespUnbind.class, new RequestListener<RespUnbind>() {
            @Override
            public void onLoading() {
                // Status 1 picks the bind-delete progress text, and every other status picks the
                // unbind text.
                if (cardInfo.getStatus() == 1) {
                    showDialog(getString(R.string.card_del_loading_bind));
                } else {
                    showDialog(getString(R.string.card_del_loading_unbind));
                }
            }

            @Override
            public void onSuccess(RespUnbind resp) {
                dismissDialog();
                String toastMsg = getString(R.string.card_del_unbind_success);
                // The success text also depends on status: -1 shows the bind-success message, and
                // any other status shows the unbind-success message.
                if (cardInfo.getStatus() == -1) {
                    toastMsg = getString(R.string.card_del_bind_success);
                }
                ToastUtils.showSuccess(getContext(), toastMsg, Toast.LENGTH_SHORT);
                // 重新加载卡列表
                loadCardData(mCurCareType, 1, 1);
                // 通知全局，刷新卡包页面
                EventBus.getDefault().post(new RefreshEvent(true));
            }

            @Override
            public void onError(String code, String msg) {
                // The error code is parsed as a decimal integer; 3001 shows the repeat-unbind
                // message and any other code shows the server message, both for 2000 ms.
                int index = Integer.valueOf(code);
                dismissDialog();
                if (index == 3001) {
                    showAlertToast(getString(R.string.repeat_unbind), 2000);
                } else {
                    showAlertToast(msg, 2000);
                }
            }
        });
    }

    @Override
    public void clickMenuTitle() {
        // The menu text was set by checkPayPwd: when a password exists, the set-password page
        // opens as a new flow with type=2; otherwise the pay-code page opens with 0.
        if (isPwdSetted) {

            getNavigator().pushFlow();
            getNavigator().forward("app://DMPaySetPasswordPage?type=2");

        } else {
            DMPayCodePage.actionToPayCode(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtcard_account_layout: //主图标事件
                // The account icon opens the help page in the common web view with the argument 11
                // and this page's store and vendor ids.
                CommonWebViewPage.actionToHomePageAct(navigator, BusinessApi.MeitongCardHelp.url, 11, pageStoreId, pageVenderId);
                break;
            case R.id.digital_go_detail: //跳转详情
                if (!StringUtil.isEmpty(mDigitalGoDetail))
                    getNavigator().forward(mDigitalGoDetail);
                break;
            case R.id.digital_go_recharge: //充值
                if (!StringUtil.isEmpty(mDigitalGoPay))
                    getNavigator().forward(mDigitalGoPay);
                break;
            case R.id.mtcard_add_layout:
                if (!StringUtil.isEmpty(mBindUrl)) {
                    getNavigator().forward(mBindUrl);
                }
                break;
            // The outer hint and the bottom footer link both open the invalid-card page.
            case R.id.tv_card_out_check_other:
            case R.id.tv_item_home_footer:
                getNavigator().forward("app://DMCardMTInvalidPage");
                break;
        }
    }

    /**
     * Asks whether the logged-in user has a pay password, sending their loginId under
     * "wellet/aIsExist".
     */
    private void checkPayPwd() {
        VerifyPayPasswordExistParams params = new VerifyPayPasswordExistParams(UserManager.getInstance().getUserInfo().loginId);
        Map<String, String> encryptParam = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aIsExist", params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, encryptParam, BasePo.class, new RequestListener<BasePo>() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(BasePo basePo) {
                // A successful answer means a password exists, and the menu switches to the
                // pay-order text.
                isPwdSetted = true;
                mCustomActionBar.setMenuTitle(getString(R.string.mtcard_payorder));
                mCustomActionBar.setMenuTitleVisible(true);
            }

            @Override
            public void onError(String errorCode, String msg) {
                int result = Integer.valueOf(errorCode);
                // Only error code 5005 marks the password as missing; other errors leave both the
                // flag and the menu unchanged, and a non-numeric code fails to parse here.
                if (result == 5005) {
                    isPwdSetted = false;
                    mCustomActionBar.setMenuTitle(getString(R.string.mtcard_pwd_set));
                    mCustomActionBar.setMenuTitleVisible(true);
                }
            }
        });
    }
}
