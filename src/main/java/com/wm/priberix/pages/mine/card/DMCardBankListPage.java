/*
 * Shows the current user's bank cards. The page posts a "bankCardPay/bankCardList" request with
 * the user id and payWay, keeps the response in mBankCardBean, and gives its card list to a lazily
 * created adapter; setEmptyViewState then switches between the list and the empty view. The first
 * time the page is shown, the loading and failure screens are used; later showings refresh quietly
 * and report errors as a toast. Tapping a card forwards its fields to DMCardBankDetailPage as a
 * query string, and the first menu button opens the bind URL from the last response.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.BankCardBean;
import com.wm.priberix.business.dto.BankCardInfo;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.CashierBankCardParam;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.common.EmptyView;

import java.util.List;
import java.util.Map;

/**
 * 银行卡 银行列表
 */
public class DMCardBankListPage extends BasePage implements CustomActionBar.BackListener,CustomActionBar.MenuListener {
    private CustomActionBar mCustomActionBar;
    private BankCardListAdapter mCardBankListAdapter;
    private EmptyView mEmptyView;
    private ListView mBankCardView;
    private LinearLayout mPageView;
    /**
     * Stays true until the first onPageDidShown and decides which request shows the loading and
     * failure screens.
     */
    private boolean isFirstLoading = true;
    /**
     * Last non-null response; clickMenuOne reads bindBankCardUrl from it, so the menu does nothing
     * before a response arrives.
     */
    private BankCardBean mBankCardBean;
    /**
     * Sent with the list request; forwardToMe passes it as the "payWay" query parameter.
     */
    public int payWay;
    public DMCardBankListPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    public static void forwardToMe(int payWay) {
        GANavigator.getInstance().forward("app://" + DMCardBankListPage.class.getSimpleName()+"?payWay="+payWay);
    }

    /**
     * Runs on every showing; only the first passes true, so later returns reload without covering
     * the list with a spinner.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        if (isFirstLoading) {
            isFirstLoading = false;
            sendRequestForBankCard(true);
        } else {
            sendRequestForBankCard(false);
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuListener(this);
        mBankCardView.setSelector(android.R.color.transparent);
        // Each value goes through String.valueOf and then Uri.encode, so characters such as '&' or
        // spaces in a card title cannot split the query string.
        mBankCardView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position maps straight to an adapter item because this list has no
                // header views.
                BankCardInfo mBankCard = (BankCardInfo)mCardBankListAdapter.getItem(i);
                getNavigator().forward("app://" + DMCardBankDetailPage.class.getSimpleName() +"?bankCardId="+Uri.encode(String.valueOf(mBankCard.cardId))
                        +"&bankCardLogoUrl="+Uri.encode(String.valueOf(mBankCard.bankIcon))+"&bankCardName="+Uri.encode(String.valueOf(mBankCard.bankCardTitle))+"&bankCardTypeName="+Uri.encode(String.valueOf(mBankCard.bankCardContent))
                        +"&bankCardSuffix="+Uri.encode(String.valueOf(mBankCard.suffix))+"&backgroundColor="+Uri.encode(String.valueOf(mBankCard.backgroundColor))+"&payWay="+Uri.encode(String.valueOf(mBankCard.payWay)));
            }
        });
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void clickMenuOne() {
        // Ignored until a response with a non-empty bindBankCardUrl has arrived.
        if(mBankCardBean != null && !TextUtils.isEmpty(mBankCardBean.bindBankCardUrl)) {
            getNavigator().forward(mBankCardBean.bindBankCardUrl);
        }
    }

    @Override
    public void clickMenuTwo() {

    }

    /**
     * 获取用户的银行卡列表
     * @param isShowProgress 是否显示加载状态
     */
    private void sendRequestForBankCard(final boolean isShowProgress) {
        UserManager userManager = UserManager.getInstance();
        final String userId = userManager.getUserInfo().id;
        CashierBankCardParam cashierDebitCardParam = new CashierBankCardParam(userId,payWay);
        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), "bankCardPay/bankCardList", cashierDebitCardParam);
        // The callbacks read isShowProgress, which is captured as final, to decide how loading and
        // errors are shown.
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BankCardBean.class, new RequestListener<BankCardBean>() {
            @Override
            public void onSuccess(final BankCardBean bankCardBean) {
                // A null body shows the failure view even during a quiet refresh.
                if (bankCardBean == null) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                } else {
                    mBankCardBean = bankCardBean;
                    List<BankCardInfo> mBandCards = bankCardBean.bankCardDetailList;
                    // A null or empty list gives EMPTY; the adapter keeps its old items, but the
                    // list view is hidden.
                    if (mBandCards != null && mBandCards.size() != 0) {
                        // The adapter is built from the first non-empty response and then reused
                        // through setBankCards.
                        if (mCardBankListAdapter == null) {
                            mCardBankListAdapter = new BankCardListAdapter(getContext(), bankCardBean.bankCardDetailList);
                            mBankCardView.setAdapter(mCardBankListAdapter);
                        } else {
                            mCardBankListAdapter.setBankCards(bankCardBean.bankCardDetailList);
                        }
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    } else {
                        setEmptyViewState(EmptyStatus.EMPTY);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                // On the first load the failure view replaces the page; on a refresh the current
                // list stays and only the message is toasted.
                if (isShowProgress) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                } else {
                    showAlertToast(msg);
                }

            }

            @Override
            public void onLoading() {
                // Refreshes show no spinner, so the previous list stays visible while the request
                // runs.
                if (isShowProgress) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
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
                // LOADING leaves the list's visibility unchanged and only shows the spinner.
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                // Success switches the page background and hides the action bar's bottom line; the
                // failed and empty cases restore both.
                mPageView.setBackgroundColor(Color.parseColor("#262524"));
                mCustomActionBar.hideBottomLine();
                mBankCardView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                mPageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                mCustomActionBar.showBottomLine();
                mEmptyView.hideLoading();
                mBankCardView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));

                break;
            case EMPTY:
                mPageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                mCustomActionBar.showBottomLine();
                mEmptyView.hideLoading();
                mBankCardView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImage(R.drawable.icon_empty);
                mEmptyView.setContent(getContext().getString(R.string.empty_bank_card));
                break;
        }
    }
}
