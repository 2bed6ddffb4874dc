/*
 * Shows the card package screen: a carousel of header icons and a card-list view filled from one
 * package request, plus an action-bar menu whose title depends on whether a payment password
 * exists. On forward arrival both checkPayPwd and loadCardData are started, and their callbacks
 * update separate views. loadCardData posts a JSON body to the package URL and passes the card
 * list and add rule to the CardBagTabItemView that initViews adds to the content layout.
 * setEmptyViewState swaps between that content and the EmptyView. A tap on the menu reads
 * isPwdSetted, which only the password check writes.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.RespCardPackageData;
import com.wm.priberix.business.dto.cardbag.RespHeadIcon;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.VerifyPayPasswordExistParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.scan.DMScanPage;
import com.wm.priberix.pages.mine.vip.view.VipCarouselView;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 卡包主页面
 */
public class DMCardBagPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuTitleListener {
    private static final String TAG = DMCardBagPage.class.getSimpleName();

    public static void actionPageIn(GANavigator navigator) {
        navigator.forward("app://" + TAG);
    }

    private CustomActionBar mCustomActionBar;
    private LinearLayout mAddCardLayout;

    private LinearLayout mContentLayout;
    private EmptyView mEmptyView;
    private EmptyStatus currentEmptyStatus;

    private VipCarouselView mCarouselView;

    /**
     * Created in initViews; it must exist before the first load succeeds, because onSuccess calls
     * setData on it.
     */
    private CardBagTabItemView mSVCCacdView;

    /**
     * Written only by the password-existence check; it stays false until that check succeeds.
     */
    private boolean isPwdSetted;

    public DMCardBagPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);
        initViews();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // The password check runs only on forward arrival; returning to this page does not
        // re-check, so the menu title keeps its earlier value.
        checkPayPwd();
        loadCardData(true);
    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        // Returning from another page reloads quietly, keeping the current content visible until
        // the answer arrives.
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

    @Override
    public void clickMenuTitle() {
        // Example: after a successful existence check isPwdSetted is true, so a tap pushes a new
        // flow and opens the password page with type=2; otherwise the pay code page is opened with
        // 0.
        if (isPwdSetted) {
            getNavigator().pushFlow();
            getNavigator().forward("app://DMPaySetPasswordPage?type=2");
        }else {
            DMPayCodePage.actionToPayCode(0);
        }
    }

    private void checkPayPwd() {
        // Without a user or user info no check is made, and the menu title stays hidden.
        if (UserManager.getInstance() == null || UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        VerifyPayPasswordExistParams verifyParams = new VerifyPayPasswordExistParams(UserManager.getInstance().getUserInfo().loginId);
        Map<String, String> paramMap = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aIsExist", verifyParams);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, paramMap, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String errorCode, String message) {
                // Only error code 5005 marks the password as not set and shows the set-password
                // title; any other error leaves the menu hidden.
                if (Integer.valueOf(errorCode) == 5005) {
                    isPwdSetted = false;
                    mCustomActionBar.setMenuTitle(getString(R.string.df_pay_set_pwd));
                    mCustomActionBar.setMenuTitleVisible(true);
                }
            }

            @Override
            public void onSuccess(BasePo result) {
                // Any successful answer counts as an existing password, so the title becomes the
                // change-password text.
                isPwdSetted = true;
                mCustomActionBar.setMenuTitle(getString(R.string.df_pay_change_pwd));
                mCustomActionBar.setMenuTitleVisible(true);
            }
        });
    }

    private void initViews() {
        // The menu stays hidden until the password check answers, so it cannot be tapped before
        // isPwdSetted is known.
        mCustomActionBar.setMenuTitleVisible(false);
        mSVCCacdView = new CardBagTabItemView(getContext());

        mContentLayout.addView(mSVCCacdView);
        // This button always retries with the loading state, since this page has no empty-list
        // state.
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardData(true);
            }
        });
    }

    private void loadCardData(boolean refresh) {

        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }

        ApiParam baseParam = new ApiParam();

        RequestManager.getInstance().post(BusinessApi.CardPackage.packageUrl, baseParam.toJsonString(), RespCardPackageData.class, new RequestListener<RespCardPackageData>() {
            @Override
            public void onLoading() {
                if (refresh) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
            }

            @Override
            public void onSuccess(RespCardPackageData result) {
                dismissLoadingDialog();

                // A null result counts as a failure rather than an empty package, because
                // setEmptyViewState has no empty branch here.
                if (result == null) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    // The card list and add rule are passed on as returned, with no null checks at
                    // this point.
                    mSVCCacdView.setData(result.packCardInfoList, result.addRule);
                    List<RespHeadIcon> headIcons = result.headIcon;
                    // The carousel appears only when at least one head icon is returned; otherwise
                    // it is hidden so no blank area remains.
                    if (headIcons != null && headIcons.size() > 0) {
                        mCarouselView.setVisibility(View.VISIBLE);
                        mCarouselView.setCarouselData(result.headIcon);
                    } else {
                        mCarouselView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissLoadingDialog();
                showAlertToast(message);
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }
        });
    }

    private void setEmptyViewState(EmptyStatus status) {
        // Statuses other than the three handled below, EMPTY among them, are only recorded and
        // leave the views as they are.
        currentEmptyStatus = status;

        switch (status) {
            case LOADING:
                mContentLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mAddCardLayout.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.df_pay_emptyview_retry));
                mAddCardLayout.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scan page in bind-card mode through the home page's navigator rather than this
     * page's own.
     */
    public void onClickAddCard() {
        DMScanPage.actionPageIn(HomePageGotoManager.getInstance().getNavigator(), DMScanPage.TYPE_BIND_CARD);
    }
}
