/*
 * A page that lists the user's cards of one cardType, fetched 20 at a time from the "dpscard/list"
 * pay endpoint and shown in a JazzyListView inside a pull-to-refresh view. onPageInit builds the
 * views and listeners and shows the loading state, and onPageDidForwardToMe issues the first
 * fetch. loadCardData(1, page) replaces the list and loadCardData(2, page) appends to it.
 * refreshViews then copies the response into cardInfoList and the adapter, and setEmptyViewState
 * picks which of the list, the empty view, the footer and the outer "invalid cards" area are
 * visible. Long-pressing a card can unbind it, which reloads page 1 and posts a RefreshEvent; for
 * cardType 1 the action bar menu opens a pay-password flow whose label depends on checkPayPwd.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.priberix.garouter.view.PullToRefreshView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.CardInfo;
import com.wm.priberix.business.dto.cardbag.RespCardData;
import com.wm.priberix.business.dto.cardbag.RespUnbind;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.VerifyPayPasswordExistParams;
import com.wm.priberix.business.http.param.cardpackage.CardGlobalParams;
import com.wm.priberix.business.http.param.cardpackage.CardUnbindParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.web.CommonWebViewPage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * p卡 /美通卡 列表详情
 */
public class DMCardMTDetailPage extends BasePage
        implements CustomActionBar.BackListener, PullToRefreshView.PullToRefreshViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener, CustomActionBar.MenuTitleListener {
    /**
     * Log tag used by every DMLog call in this page.
     */
    private static final String TAG = DMCardMTDetailPage.class.getSimpleName();

    /**
     * Sent as the first argument of CardGlobalParams on every list request, both refresh and
     * load-more.
     */
    public static final int CARD_VALID = 1;
    @BindView(R.id.tv_cardDueDate)
    TextView actionUserHelp;
    /**
     * Footer row holding the bottom spinner, notice and tag views; it is inflated and added in
     * initListView.
     */
    private View LoadMoreLayout;
    /**
     * initListView reassigns this field to the "add card" text inside the inflated footer for
     * cardType 1 or 7. The onSuccess and onClick code then works on that footer view.
     */
    @BindView(R.id.addCardLayout)
    TextView mAddMTCardLayout;
    @BindView(R.id.tv_empty_content)
    TextView mNoDataAddCard;
    /**
     * Container outside the list that shows the "view invalid cards" link when there are no cards
     * to page through.
     */
    @BindView(R.id.addMTCardLayout)
    LinearLayout mOutMoreLayout;
    @BindView(R.id.tv_cardBaseInfo)
    RelativeLayout viewBaseInfo;
    /**
     * Bound to the same id as tvRootTag, but initListView reassigns only tvRootTag to the footer's
     * view. Texts set here therefore go to the outer area, not the footer.
     */
    @BindView(R.id.tv_root_tag)
    TextView checkOtherTag;
    @BindView(R.id.my_listview)
    JazzyListView mListView;
    @BindView(R.id.tv_cardCount)
    TextView tvCardCount;
    /**
     * Receives the formatted total amount in refreshViews.
     */
    @BindView(R.id.tv_cardName)
    TextView tvTotalMoney;
    @BindView(R.id.checkOtherTaginOut)
    TextView tvOutCheckOther;
    @BindView(R.id.listview_more_image)
    NetImageView mGifView;
    @BindView(R.id.cardPackageActionbar)
    CustomActionBar mCustomActionBar;
    @BindView(R.id.tv_root_notice)
    TextView tvRootNotice;
    /**
     * Like tvRootNotice and mGifView, this field is replaced in initListView by the view of the
     * same id inside the load-more footer. All later visibility changes hit the footer.
     */
    @BindView(R.id.tv_root_tag)
    TextView tvRootTag;
    @BindView(R.id.refresh_universe)
    PullToRefreshView mPullFreshView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Position of the last visible row, updated on every onScroll and compared in
     * onScrollStateChanged to detect that the last footer is on screen.
     */
    private int lastIndex = 0;
    /**
     * Set in onLoading and cleared on success or error. Only the load-more path checks it, so a
     * pull refresh can still start while a page is loading.
     */
    private boolean isLoading = false;
    private int mTotalCount = 0;                            // 卡的总数
    private int mCurrentPage = 1;                           // 当前页
    /**
     * Decides the header colour, the footers, the empty text, the menu action and the help link;
     * it is also sent with each list request.
     */
    private int cardType = 1;                          // 卡类型（默认P卡）
    /**
     * Renders cardInfoList through CardPackageViewHolder. It holds only cards; the footer rows are
     * not counted in its getCount.
     */
    private HolderAdapter mAdapter;
    /**
     * Backing list handed to the adapter by setItems. It is created in onPageInit before any
     * method that reads its size can run from this page's setup.
     */
    private List<CardInfo> cardInfoList;
    /**
     * Link from the last list response. When empty, the add-card footer is collapsed and taps on
     * the add views do nothing.
     */
    private String mBindUrl;
    /**
     * Filled by checkPayPwd and read by clickMenuTitle. It stays false until a success response
     * arrives.
     */
    private boolean isPwdSetted;

    public DMCardMTDetailPage(Context context) {
        super(context);
    }

    /**
     * 检测用户是否次设置过支付密码
     */
    private void checkPayPwd() {
        // Asks the "wellet/aIsExist" endpoint about the logged-in user. A success result means a
        // password exists, so the menu offers to modify it. Error code 5005 makes the menu offer
        // to set one instead; any other error leaves the menu title unchanged and hidden as far as
        // this method is concerned.
        VerifyPayPasswordExistParams params = new VerifyPayPasswordExistParams(
                UserManager.getInstance()
                        .getUserInfo().loginId);
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(),
                "wellet/aIsExist", params);
        RequestManager.getInstance()
                .postPay(Api.URLS.URL_PAY, clientRequestParam, BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(BasePo basePo) {
                        isPwdSetted = true;
                        mCustomActionBar.setMenuTitle(getString(R.string.modify_pay_password));
                        mCustomActionBar.setMenuTitleVisible(true);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // errorCode must be numeric text here, because Integer.valueOf throws
                        // NumberFormatException otherwise.
                        int errCode = Integer.valueOf(errorCode).intValue();

                        if (errCode == 5005) {
                            isPwdSetted = false;
                            mCustomActionBar.setMenuTitle(getString(R.string.set_pay_password));
                            mCustomActionBar.setMenuTitleVisible(true);
                        }
                    }
                });
    }

    /**
     * 显示模态对话框
     *
     * @param content      提示文字
     * @param cancelText   取消 文字
     * @param confirmText  是 文字
     * @param cardToDelete 删除的卡
     */
    private void confirmDialog(String content, String cancelText, String confirmText, final CardInfo cardToDelete) {
        // Both buttons get the same grey colour. Only the right button unbinds, and it starts the
        // request before dismissing the dialog.
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(content);
        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.dm_gray_4));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.dm_gray_4));
        dialog.setLeftButton(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindCard(cardToDelete);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 隐藏底部的loading View
     */
    private void hideListRootView() {

        // Hides all three views of the load-more footer, the spinner, the notice and the tag,
        // without removing the footer row itself.
        mGifView.setVisibility(View.GONE);
        tvRootNotice.setVisibility(View.GONE);
        tvRootTag.setVisibility(View.GONE);
    }

    /**
     * Order of footers matters: for cardType 1 or 7 the add-card row is added first, so the
     * load-more row is always the last footer. That is the position the scroll check waits for.
     */
    private void initListView() {
        //添加footerView
        if (cardType == 1 || cardType == 7) {
            // The inflated view is a footer despite its local name; finding addCardLayout here
            // replaces the bound mAddMTCardLayout.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.meitong_card_footerview, null);
            mAddMTCardLayout = (TextView) headerView.findViewById(R.id.addCardLayout);
            mAddMTCardLayout.setOnClickListener(this);
            mListView.addFooterView(headerView);
        }

        // Rebinds tvRootNotice, tvRootTag and mGifView to this footer. Every later show or hide of
        // the "loading more" and "view invalid" texts therefore happens at the list bottom.
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.listview_more_loading, null);
        tvRootNotice = (TextView) LoadMoreLayout.findViewById(R.id.tv_root_notice);
        tvRootTag = (TextView) LoadMoreLayout.findViewById(R.id.tv_root_tag);
        mGifView = (NetImageView) LoadMoreLayout.findViewById(R.id.listview_more_image);

        mListView.addFooterView(LoadMoreLayout);
        hideListRootView();
        // The adapter starts without items; setItems in refreshViews supplies cardInfoList later.
        mAdapter = new HolderAdapter(getContext());
        mAdapter.setHolderType(CardPackageViewHolder.class);

        mListView.setAdapter(mAdapter);
        // Paging rule: with 45 cards in total, a refresh gives 20 cards and page 2. Stopping at
        // the bottom fetches page 2, giving 40 cards and page 3, then page 3 gives 45 cards. From
        // then on mTotalCount 45 <= 45 ends paging.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when scrolling stops and lastIndex equals the adapter
                // count plus footers minus one. The adapter does not include the footer rows, so
                // the last visible position must be that of the last footer.
                if (scrollState == 0 && lastIndex == mAdapter.getCount() + mListView.getFooterViewsCount() - 1) {

                    // Stops when the server's cardNum has been reached. This check runs before
                    // isLoading, so a full list never triggers a request.
                    if (mTotalCount <= cardInfoList.size()) {
                        DMLog.d(TAG, "没有更多数据了CARD_VALID");
                        return;
                    }
                    if (!isLoading) {
                        loadCardData(2, mCurrentPage);
                    }
                } else {
                    // Any scroll state other than idle-at-bottom hides the outer invalid-cards
                    // area.
                    mOutMoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Last visible position in list coordinates, footers included; it is 21 when 20
                // cards and 2 footers are fully visible.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

    }

    /**
     * cardType 1, 2 and 3 each get their own header colour; 2 and 3 also lose the help link. Other
     * types keep the layout's default colour.
     */
    private void initView() {
        if (cardType == 1) {
            viewBaseInfo.setBackgroundColor(Color.parseColor("#4462a0"));
        } else if (cardType == 2) {
            actionUserHelp.setVisibility(View.GONE);
            viewBaseInfo.setBackgroundColor(Color.parseColor("#7a44a0"));
        } else if (cardType == 3) {
            viewBaseInfo.setBackgroundColor(Color.parseColor("#ff8f52"));
            actionUserHelp.setVisibility(View.GONE);
        }

        // initListView must run before setOnListener, because it swaps tvRootNotice for the footer
        // view that the listener is attached to.
        mPullFreshView.setHeaderBackgroundGif(getResources().openRawResource(R.raw.mtcard));
        initListView();
        mNoDataAddCard.setOnClickListener(this);
        // Retry from the failure view always reloads page 1 in replace mode.
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadCardData(1, 1);

            }
        });
    }

    /**
     * 刷新数据
     */
    private void loadCardData(final int state, int currentPage) {

        // Each request asks for pages of 20 cards of the current cardType; the first argument
        // stays CARD_VALID and only the page number changes between a refresh and a load-more.
        CardGlobalParams params = new CardGlobalParams(CARD_VALID, currentPage, StringUtil.getIntValue("20"), cardType);
        // The params are wrapped into the client request map for "dpscard/list" and posted to the
        // pay URL. state is not sent; it only tells the callbacks whether to replace or append.
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(),
                "dpscard/list", params);
        RequestManager.getInstance()
                .postPay(Api.URLS.URL_PAY, clientRequestParam, RespCardData.class, new RequestListener<RespCardData>() {
                    @Override
                    public void onLoading() {
                        // Marks a request in flight so the scroll listener does not start a second
                        // load-more.
                        isLoading = true;

                    }

                    @Override
                    public void onSuccess(RespCardData resCardPackage) {

                        // For cardType 1 and 7 the response also supplies the add-card text and
                        // link, and may enable trade history on each card. For other types it only
                        // controls the action bar's trade-detail menu.
                        if (cardType == 1 || cardType == 7) {

                            mAddMTCardLayout.setText(resCardPackage.bindDesc);
                            mNoDataAddCard.setText(resCardPackage.bindDesc);
                            mBindUrl = resCardPackage.bindUrl;//绑卡的链接

                            //如果获取绑卡链接失败，则不显示“添加美通卡”按钮
                            if (StringUtil.isEmpty(mBindUrl)) {
                                // Setting the height to 0 and requesting a layout collapses the
                                // footer row. INVISIBLE alone would still leave its space at the
                                // list bottom.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAddMTCardLayout.getLayoutParams();
                                if (null != params) {
                                    params.height = 0;
                                    mAddMTCardLayout.requestLayout();
                                    mAddMTCardLayout.setVisibility(View.INVISIBLE);
                                }

                            }

                            // onItemClick opens trade detail only for cards whose tradeEnable was
                            // set here.
                            if (resCardPackage.tradeEnabled == 1) {
                                List<CardInfo> cardList = resCardPackage.cardList;
                                if (null != cardList && cardList.size() > 0) {
                                    for (CardInfo cardInfo : resCardPackage.cardList) {
                                        //给卡设置 美通卡消费记录 入口
                                        cardInfo.tradeEnable = true;
                                    }
                                }
                            }

                        } else if (resCardPackage.tradeEnabled == 1) {
                            //显示 明细右侧入口
                            mCustomActionBar.setMenuTitle(getContext().getString(R.string.card_trade_detail));
                            // Shows the trade-detail entry; tapping it reaches clickMenuTitle,
                            // which forwards to the trade detail page for any cardType other than
                            // 1.
                            mCustomActionBar.showActionMenuTitle(true);
                        } else {
                            mCustomActionBar.showActionMenuTitle(false);
                        }

                        // Tells the pull view the load is over, with nothing to run afterwards;
                        // both callbacks do this so the header does not stay in its refreshing
                        // state.
                        mPullFreshView.notifyDataLoaded(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                        if (resCardPackage != null) {
                            refreshViews(resCardPackage, state);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                        // 显示toast 提示
                        showAlertToast(errorMsg, 1000);
                        // A failed refresh, or a failed load-more with no cards yet, switches to
                        // the retry view. A failed load-more keeps the cards already shown and
                        // only toasts.
                        if (state != 2 || cardInfoList.isEmpty()) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        }
                        isLoading = false;
                        mPullFreshView.notifyDataLoaded(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });

    }

    /**
     * 更新界面
     */
    private void refreshViews(RespCardData resData, int state) {
        // cardNum drives both the count label and the paging limit checked against
        // cardInfoList.size().
        mTotalCount = resData.cardNum;

        if (tvTotalMoney != null) {
            // The amount gets the unit suffix and is split into two text styles by PriceFormatter
            // before display.
            tvTotalMoney.setText(PriceFormatter.
                    formatSpannablePrice(resData.amount + "元", getContext(), R.style.coupon_text_money_int_white, R.style.coupon_text_money_head_white));
            tvTotalMoney.setTextColor(getColor(R.color.white));
        }

        if (tvCardCount != null) {
            tvCardCount.setText(getContext().getResources()
                    .getString(R.string.card_record_num_detail, String.valueOf(resData.cardNum)));
        }

        // 设置 title
        mCustomActionBar.setTitle(resData.title);

        DMLog.d(TAG, "总数: " + mTotalCount);
        List<CardInfo> _cardList = resData.cardList;
        // State 1 replaces the list. An empty result shows the EMPTY state without moving
        // mCurrentPage; cards reset the next page to 2, since page 1 is now loaded.
        if (state == 1) {
            cardInfoList.clear();
            if (_cardList == null || _cardList.size() == 0) {
                DMLog.d(TAG, "下拉加载成功,但数据为空");
                mAdapter.setItems(cardInfoList);
                mAdapter.notifyDataSetChanged();
                setEmptyViewState(EmptyStatus.EMPTY);
            } else {
                DMLog.d(TAG, "下拉加载成功,有数据");
                cardInfoList.addAll(_cardList);
                mAdapter.setItems(cardInfoList);
                mAdapter.notifyDataSetChanged();
                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                mCurrentPage = 2;
            }

        }

        // State 2 appends. An empty page leaves mCurrentPage as is, so the next load-more asks for
        // the same page again. The view always ends in LOAD_SUCCESS.
        if (state == 2) {
            if (_cardList == null || _cardList.size() == 0) {
                DMLog.e(TAG, "上拉加载成功，但数据为空");
            } else {
                DMLog.d(TAG, "上拉加载成功，有数据");
                cardInfoList.addAll(_cardList);
                mCurrentPage++;
            }

            mAdapter.setItems(cardInfoList);
            mAdapter.notifyDataSetChanged();
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
        }
    }

    /**
     * 切换 效果
     */
    private void setEmptyViewState(EmptyStatus emptyListStatus) {
        // Each case sets visibility for the pull view, the list, the empty view, the header and
        // the add-card text. Callers can jump between states without resetting views first.
        switch (emptyListStatus) {
            case LOADING:
                DMLog.d(TAG, "LOADING");
                mPullFreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mNoDataAddCard.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                DMLog.d(TAG, "cardInfoList.size:>>>>>>>>>>>>" + cardInfoList.size());
                // During loading the header card summary stays visible only when some cards are
                // already listed.
                if (cardInfoList.size() == 0) {
                    viewBaseInfo.setVisibility(View.GONE);
                } else {
                    viewBaseInfo.setVisibility(View.VISIBLE);
                }
                break;

            case LOAD_SUCCESS:
                DMLog.d(TAG, "LOAD_SUCCESS");
                mPullFreshView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mNoDataAddCard.setVisibility(View.GONE);
                // 显示顶部的卡信息

                showTopBaseView();

                DMLog.d(TAG, "SIZE: " + cardInfoList.size() + " " + mTotalCount);

                // 如果列表数小于最大列，则显示加载中......
                if (cardInfoList.size() < mTotalCount) {
                    // More cards remain, so the footer shows the non-clickable "loading" text and
                    // spinner that the scroll listener will replace with the next page.
                    showRootLoadingView();
                    mOutMoreLayout.setVisibility(View.GONE);

                } else if (cardInfoList.size() != 0) {
                    // All cards are loaded: the footer turns into a clickable "view invalid cards"
                    // link.
                    mGifView.setVisibility(View.GONE);
                    tvRootNotice.setVisibility(View.VISIBLE);
                    tvRootTag.setVisibility(View.VISIBLE);
                    tvRootTag.setText(getString(R.string.account_card_invalid_tag));
                    tvRootNotice.setClickable(true);
                    tvRootNotice.setText(getString(R.string.account_card_invalid));
                    mOutMoreLayout.setVisibility(View.GONE);
                } else {
                    // 在列表外部显示
                    mOutMoreLayout.setVisibility(View.VISIBLE);

                    // No cards and no more to load: the link is shown in the outer area instead,
                    // because the list footer is hidden.
                    checkOtherTag.setText(getString(R.string.account_card_invalid_tag));
                    tvOutCheckOther.setText(getString(R.string.account_card_invalid));
                    hideListRootView(); // 隐藏列表底部的按钮
                }
                break;

            case LOAD_FAILED:
                DMLog.d(TAG, "LOAD_FAILED");
                // Network failure view with a retry button; everything list-related is hidden,
                // including both invalid-cards entries.
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.wallet_load_failed_notice));
                mPullFreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                viewBaseInfo.setVisibility(View.GONE);
                hideListRootView();
                mOutMoreLayout.setVisibility(View.GONE);
                mNoDataAddCard.setVisibility(View.GONE);
                break;

            case EMPTY:
                DMLog.d(TAG, "EMPTY");
                mPullFreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyView.hideLoading();
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setImage(R.drawable.icon_empty_no_content);
                mEmptyView.setVisibility(View.VISIBLE);
                viewBaseInfo.setVisibility(View.GONE);

                // Each cardType 1, 2, 3 and 7 has its own empty message; any other type keeps
                // whatever sub-content the empty view already had.
                if (cardType == 1) {
                    mEmptyView.setSubContent(getString(R.string.account_no_card_content));
                } else if (cardType == 2) {
                    mEmptyView.setSubContent(getString(R.string.account_no_case_card_content));
                } else if (cardType == 3) {
                    mEmptyView.setSubContent(getString(R.string.account_no_bank_card_content));
                } else if (cardType == 7) {
                    mEmptyView.setSubContent(getString(R.string.meitong_no_bank_card_content));
                }
                hideListRootView();
                // The add-card text under the empty view is shown here even if mBindUrl is empty;
                // a tap then does nothing, per onClick.
                mNoDataAddCard.setVisibility(View.VISIBLE);

                //此处让“查看已失效”的文字显示
                mOutMoreLayout.setVisibility(View.VISIBLE);
                // The outer invalid-cards link stays reachable even with an empty list.
                checkOtherTag.setText(getString(R.string.account_card_invalid_tag));
                tvOutCheckOther.setText(getString(R.string.account_card_invalid));
                showTopBaseView();
                break;
        }
    }

    private void setOnListener() {
        // Run after initView so the notice listener lands on the footer view that initListView
        // created.
        mPullFreshView.setPullToRefreshViewListener(this);
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);

        tvOutCheckOther.setOnClickListener(this);
        tvRootNotice.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    /**
     * 显示底部loading view
     */
    private void showRootLoadingView() {
        // Used when more pages remain; tvRootNotice is made non-clickable so the loading text does
        // not open the invalid-cards page.
        mGifView.setVisibility(View.VISIBLE);
        tvRootNotice.setVisibility(View.VISIBLE);
        tvRootTag.setVisibility(View.GONE);
        // Run after the listener was set, so this setting wins for the footer notice while
        // loading.
        tvRootNotice.setClickable(false);
        tvRootNotice.setText(getString(R.string.listview_loading));
    }

    /**
     * 显示顶部cardMO
     */
    private void showTopBaseView() {
        // The animation is loaded and restarted on each call, so the header replays it on every
        // LOAD_SUCCESS and EMPTY.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.re_start);
        viewBaseInfo.setVisibility(View.VISIBLE);
        viewBaseInfo.startAnimation(animation);
    }

    /**
     * 解绑 美通卡
     */
    private void unBindCard(final CardInfo toDeleteCard) {
        // Sends the card's own id and type to "wellet/wmUnbind". On success page 1 is reloaded and
        // a RefreshEvent(true) is posted on the default EventBus for any other subscribers.
        CardUnbindParams params = new CardUnbindParams(toDeleteCard.getId(), toDeleteCard.cardType);
        Map<String, String> clientRequestParam = ApiClientRequestParams.getClientRequestParam(getContext(),
                "wellet/wmUnbind", params);
        RequestManager.getInstance()
                .postPay(Api.URLS.URL_PAY, clientRequestParam, RespUnbind.class, new RequestListener<RespUnbind>() {
                    @Override
                    public void onLoading() {
                        // A blocking progress dialog covers the request; both result callbacks
                        // dismiss it.
                        showDialog(getString(R.string.loading2));
                    }

                    @Override
                    public void onSuccess(RespUnbind data) {
                        dismissDialog();
                        String unBindSuccess = getString(R.string.success_unbind);
                        ToastUtils.showSuccess(getContext(), unBindSuccess, Toast.LENGTH_SHORT);
                        // 解绑成功之后， 自动刷新一下列表
                        loadCardData(1, 1);
                        // Posted after the local reload has been requested, so this page refreshes
                        // itself rather than relying on the event.
                        EventBus.getDefault().post(new RefreshEvent(true));

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Same numeric precondition as in checkPayPwd. Code 3001 gets a local
                        // message and any other code shows the server's errorMsg.
                        int error = Integer.valueOf(errorCode).intValue();
                        dismissDialog();
                        switch (error) {
                            case 3001:
                                showAlertToast(getString(R.string.err_3001), 2000);
                                break;

                            default:
                                showAlertToast(errorMsg, 2000);
                                break;
                        }
                    }
                });


    }

    @OnClick(R.id.tv_cardDueDate)
    void actionUserHelp() {
        // Default help link; cardType 7 switches to a fixed page address before opening it in the
        // web page.
        String s = BusinessApi.MeitongCardHelp.url;
        if (cardType == 7) {
            s = "https://help.example/act/card-help.html?dmShowCart=false";
        }
        // Opens the link in CommonWebViewPage, passing 11 and this page's store and vendor ids as
        // given.
        CommonWebViewPage.actionToHomePageAct(navigator, s, 11, pageStoreId, pageVenderId);
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void clickMenuTitle() {
        // Only cardType 1 uses the menu for the pay password; other types use it as the
        // trade-detail entry shown in onSuccess.
        if (cardType != 1) {
            navigator.forward("app://CardTradeDetailPage?mCardType=" + cardType);
        } else {
            if (isPwdSetted) {
                // pushFlow runs before forward, so the password page is opened as part of a flow.
                getNavigator().pushFlow();
                getNavigator().forward("app://DMPaySetPasswordPage?type=2");
            } else {
                // Without a stored password, the menu opens the pay code page with 0 instead.
                DMPayCodePage.actionToPayCode(0);
            }
        }
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onClick(View view) {
        // Both invalid-cards entries, in the footer and outside the list, open the same page for
        // the current cardType.
        switch (view.getId()) {
            case R.id.tv_root_notice:
            case R.id.checkOtherTaginOut:
                getNavigator().forward("app://DMCardInvalidPage?cardType=" + cardType);
                break;

            case R.id.addCardLayout:
            case R.id.tv_empty_content:
                // An empty link means the add-card views ignore taps.
                if (!StringUtil.isEmpty(mBindUrl)) {
                    getNavigator().forward(mBindUrl);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check covers positions the adapter has no card for.
        CardInfo cardInfo = (CardInfo) mAdapter.getItem(position);
        if (null != cardInfo) {
            // This local cardType belongs to the tapped card and hides the page's field of the
            // same name.
            int cardType = cardInfo.cardType;
            if (cardType == 1 || cardType == 7) {
                if (cardInfo.tradeEnable) {
                    //查询美通卡详情
                    navigator.forward("app://CardTradeDetailPage?mCardType="
                            + cardInfo.cardType + "&cardNo="
                            + cardInfo.cardOuterNo + "&mtType="
                            + cardInfo.mtType);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The method always returns true, so the long press is consumed and no item click follows
        // it.
        CardInfo cardInfo = (CardInfo) mAdapter.getItem(position);
        if (null != cardInfo) {
            int cardType = cardInfo.cardType;
            //乐卡 禁止删除
            if (cardType == 2 || cardType == 3) {
                // Cards of type 2 or 3 cannot be unbound; the press is swallowed with no dialog.
                return true;
            }

            // Asks for confirmation; the dialog's right button calls unBindCard with this card.
            confirmDialog(getString(R.string.confirm_unbind_tips),
                    getString(com.priberix.module.msgcenter.R.string.cancel),
                    getString(com.priberix.module.msgcenter.R.string.common_confirm), cardInfo);

        }
        return true;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Reloads page 1 in replace mode each time this page is forwarded to, which is where the
        // first fetch is made.
        loadCardData(1, 1);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Must exist before initView and setEmptyViewState, which read its size.
        cardInfoList = new ArrayList<>();

        initView();
        setOnListener();
        // With a network the page shows LOADING and waits for onPageDidForwardToMe to fetch.
        // Without one it goes straight to the retry view.
        if (AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOADING);

            // Only cardType 1 queries the pay password, because only that type uses the menu for
            // it.
            if (cardType == 1) {
                checkPayPwd();
            }

        } else {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        }
    }

    @Override
    public void onPullBegin() {
        DMLog.d(TAG, "onPullBegin");

    }

    @Override
    public void onPullEnd() {
        DMLog.d(TAG, "onPullEnd");
    }

    @Override
    public void onRefresh() {
        DMLog.d(TAG, "onRefresh");
        // A pull always restarts from page 1 in replace mode; refreshViews then resets
        // mCurrentPage to 2 when cards arrive.
        loadCardData(1, 1);
    }
}
