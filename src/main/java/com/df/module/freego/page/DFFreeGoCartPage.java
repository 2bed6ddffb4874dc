/*
 * Shows the cart of the current free-go store and leads into checkout. onPageInit registers for
 * EventBus, sets up the action bar (title, logo, clear-all prompt), fetches the shopping-bag list
 * and prepares the pull-to-refresh and list views. Each time the page is shown it asks
 * FreeGoCartManager to load the cart. Results come back as FreeGoCartUpdateEvent or
 * FreeGoCartErrorEvent, and the update handler stores the store data in mRespCartStore and redraws
 * through updateCartInfo. Checkout passes an age check when an alcohol item is present, then the
 * bag dialog when bags were loaded, and finally opens the settlement web page.
 */
package com.df.module.freego.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.dialog.CommonDialog2;
import com.df.lib.ui.toast.ToastUtils;
import com.df.module.freego.R;
import com.df.module.freego.api.FreeGoApiUrls;
import com.df.module.freego.dto.cart.CartFailWareInfo;
import com.df.module.freego.dto.cart.CartStoreInfo;
import com.df.module.freego.dto.cart.CartWareGroupItem;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.dto.cart.RespCartBagList;
import com.df.module.freego.dto.cart.RespCartInfo;
import com.df.module.freego.dto.scan.RespSingleStore;
import com.df.module.freego.event.FreeGoCartErrorEvent;
import com.df.module.freego.event.FreeGoCartUpdateEvent;
import com.df.module.freego.manager.FreeGoCartManager;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.param.cart.CartWareParam;
import com.df.module.freego.param.cart.FreeGoCartBagParam;
import com.df.module.freego.param.cart.FreeGoCartInfoParam;
import com.df.module.freego.adapter.cart.CartStoreAdapter;
import com.df.module.freego.dialog.AgeRuleDialog;
import com.df.module.freego.dialog.ChooseBagDialog;
import com.df.module.freego.view.cart.FreeGoCartActionBar;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.CommonUtils;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PriceUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.garouter.navigator.GANavigator;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 自由购购物车界面
 */

public class DFFreeGoCartPage extends BasePage implements FreeGoCartActionBar.BackClickListener {

    private static final String TAG = DFFreeGoCartPage.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private TextView mTotalPriceView;
    private TextView mSettlementView;
    private PullToRefreshLottieView mWarePullToRefreshView;
    private FreeGoCartActionBar mActionBar;
    /**
     * True between onPageWillBeShown and onPageWillBeHidden; cart update events that arrive while
     * it is false are not applied.
     */
    private boolean mIsForeground;
    public static final int WARE_TYPE_NORMAL = 0;
    /**
     * Store section of the latest cart response; null until one is applied, and read by
     * updateCartInfo, checkout and the clear-all prompt.
     */
    private CartStoreInfo mRespCartStore;
    private CartStoreAdapter mCartAdapter;
    /**
     * Bag wares from getBagInfo; stays null if that request fails or returns no list, in which
     * case checkout skips the bag dialog.
     */
    private List<CartWareInfo> mCartBagList;
    /**
     * Set only by the age dialog's confirm button and never reset here, so later checkouts on this
     * page skip the age dialog.
     */
    private boolean hasConfirmAgeAlertDialog = false; // 年龄弹窗他是否已经确认过了
    public DFFreeGoCartPage(Context context) {
        super(context);
    }

    /**
     * Records the scan-button click and goes back to the previous page.
     */
    private void OnScanClick() {
        BuryPointApi.onElementClick("", "freego_cart_scan", "自由购购物车页扫一扫按钮");
        backward();
    }

    public static void actionPageIn(GANavigator navigator){
        navigator.forward("app://DFFreeGoCartPage");
    }

    private void finishRefreshViewAnimation() {
        // Ends the pull-to-refresh animation; both event handlers call it, so it stops on success
        // and on error.
        mWarePullToRefreshView.notifyDataLoaded(null);
    }

    /**
     * 获取购物袋信息
     */
    private void getBagInfo() {
        // Only the current store id is sent, converted to text by concatenation.
        FreeGoCartBagParam param = new FreeGoCartBagParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId() + "";
        RequestManager.getInstance().post(FreeGoApiUrls.wareBagUrl,
                param.toJsonString(),
                RespCartBagList.class,
                new RequestListener<RespCartBagList>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(RespCartBagList data) {
                        if (data != null) {
                            List<CartWareInfo> items = data.data;
                            // A response without a list keeps the previous value; errors are
                            // ignored, so the list stays as it was.
                            if (items != null) {
                                mCartBagList = items;
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives this page as well as the context.
        mCartAdapter = new CartStoreAdapter(getContext(), this);
        mRecyclerView.setAdapter(mCartAdapter);
    }

    private void initWareRefreshView() {
        mWarePullToRefreshView.setEnabled(true);
        mWarePullToRefreshView.setPullToRefreshViewListener(new PullToRefreshLottieView.PullToRefreshViewListener() {
            @Override
            public void onPullBegin() {
            }

            @Override
            public void onPullEnd() {
                // Reapplies the orange loading animations after each pull.
                setPullToRefreshViewPath();
            }

            @Override
            public void onRefresh() {
                // The loading dialog and refresh animation are closed by the onEvent handlers when
                // the manager's result arrives.
                showLoadingDialog();
                FreeGoCartManager.getInstance(getContext()).loadCart(true);
            }
        });
    }

    /**
     * Starts checkout: the alcohol check comes first, then the bag choice, then settlement.
     */
    private void onActionSubmit() {
        // Taps within one second of the previous one are ignored.
        if (CommonUtils.isFastClick(1000)) {
            return;
        }
        BuryPointApi.onElementClick("", "freego_cart_account", "自由购购物车页结算按钮");

        if (mRespCartStore != null) {
            List<CartWareGroupItem> groupItems = mRespCartStore.wareGroupList;
            if (groupItems != null && groupItems.size() > 0) {
                for (CartWareGroupItem groupItem : groupItems) {
                    List<CartWareInfo> wareInfos = groupItem.wareList;
                    if (wareInfos != null && wareInfos.size() > 0) {
                        for (CartWareInfo wareInfo : wareInfos) {
                            if (!StringUtil.isEmpty(wareInfo.alcoholItemFlag)) {
                                // The first ware flagged "1" decides the path and returns, so the
                                // other wares are not checked; when no ware is flagged, the code
                                // falls through to the bag or settlement step below.
                                if ("1".equals(wareInfo.alcoholItemFlag)) {
                                    if (hasConfirmAgeAlertDialog) {
                                        if (mCartBagList != null && mCartBagList.size() > 0) {
                                            showCartBagDialog();
                                        } else {
                                            toNextSettlement();
                                        }
                                    } else {
                                        // While age is unconfirmed, checkout pauses until the
                                        // dialog's confirm button continues it.
                                        showAgeAlertDialog();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Same bag-or-settlement choice as the confirmed-age branch above and the age dialog's
        // confirm button.
        if (mCartBagList != null && mCartBagList.size() > 0) {
            showCartBagDialog();
        } else {
            toNextSettlement();
        }
    }

    private void setPullToRefreshViewPath() {
        // Arguments are asset paths of the two Lottie animations used by the refresh view.
        mWarePullToRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip", "lottie/loading/orange.zip");
    }

    private void showAgeAlertDialog() {
        AgeRuleDialog ageRuleDialog = new AgeRuleDialog(getContext());
        // Neither back nor an outside touch closes it, so the user must answer with one of the two
        // buttons.
        ageRuleDialog.setCancelable(false);
        ageRuleDialog.setCanceledOnTouchOutside(false);
        ageRuleDialog.setLeftButton(getContext().getString(R.string.free_dialog_age_not_18),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Under-18 only closes the dialog; the flag stays false and checkout does
                        // not continue.
                        ageRuleDialog.dismiss();
                        BuryPointApi.onElementClick("", "freego_cart_under18", "自由购购物车页买酒提示：未满18岁");
                    }
                });
        ageRuleDialog.setRightButton(getContext().getString(R.string.free_dialog_age_already_18),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Set before continuing so a later checkout skips this dialog.
                        hasConfirmAgeAlertDialog = true;
                        ageRuleDialog.dismiss();
                        BuryPointApi.onElementClick("", "freego_cart_over18", "自由购购物车页买酒提示：已满18岁");

                        if (mCartBagList != null && mCartBagList.size() > 0) {
                            showCartBagDialog();
                        } else {
                            toNextSettlement();
                        }
                    }
                });
        ageRuleDialog.show();
    }

    @Override
    public void back() {
        // Handles the action-bar back button by leaving the page.
        backward();
    }

    /**
     * 将传入的购物袋商品数量清零
     */
    public void clearCartBag(List<CartWareInfo> wareInfoList) {
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        // Emptied first so only the wares passed in are sent.
        param.wareInputList.clear();

        for (int i = 0; i < wareInfoList.size(); i++) {
            CartWareInfo wareInfo = wareInfoList.get(i);
            wareInfo.count = 0;

            CartWareParam wareParam = new CartWareParam();
            wareParam.count = 0;
            // A ware without a uuid is sent with its wareCode as the uuid instead.
            if (TextUtils.isEmpty(wareInfo.uuid)) {
                wareParam.uuid = wareInfo.wareCode;
            } else {
                wareParam.uuid = wareInfo.uuid;
            }
            wareParam.wareCode = wareInfo.wareCode;
            param.wareInputList.add(wareParam);
        }

        RequestManager.getInstance().post(FreeGoApiUrls.cartDelUrl,
                param.toJsonString(),
                RespCartInfo.class,
                new RequestListener<RespCartInfo>() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(RespCartInfo data) {
                        dismissLoadingDialog();
                        // The response replaces the shared cart info in FreeGoStoreManager as well
                        // as this page's copy.
                        FreeGoStoreManager.getInstance().setCartInfo(data);
                        mRespCartStore = data.store;
                        updateCartInfo();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissLoadingDialog();
                        // On failure the server message appears in a one-button dialog, and the
                        // local counts stay at 0.
                        showCommonDialog(msg);
                    }
                });
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    private void showCartBagDialog() {
        // The dialog gets the bag list and this page.
        final ChooseBagDialog cartBagDialog = new ChooseBagDialog(getContext(), mCartBagList, DFFreeGoCartPage.this);
        cartBagDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartBagDialog.dismiss();
                BuryPointApi.onElementClick("", "freego_cart_cancel bag", "自由购购物车页购物袋弹窗：不需要");

                // Declining bags zeroes them only when the cart has ware groups, and does not go
                // on to settlement.
                if (mRespCartStore != null) {
                    List<CartWareGroupItem> groupItems = mRespCartStore.wareGroupList;
                    if (groupItems != null && groupItems.size() > 0) {
                        clearCartBag(mCartBagList);
                    }
                }
            }
        });

        cartBagDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartBagDialog.dismiss();
                BuryPointApi.onElementClick("", "freego_cart_ok bag", "自由购购物车页购物袋弹窗：选好了");
                // Accepting bags goes straight to settlement.
                toNextSettlement();
            }
        });
        cartBagDialog.show();
    }

    private void showCommonDialog(String errorMsg) {
        // Single-button dialog whose button only closes it.
        final CommonDialog2 commonDialog = new CommonDialog2(getContext());
        commonDialog.setContent(errorMsg);
        commonDialog.setConfirmButton(getContext().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }


    /**
     * 跳转到结算页面
     */

    private void toNextSettlement() {
        // Builds the settlement URL from the checkout base URL with the current store and vender
        // ids as query parameters; the route fragment stays last, after the query string.
        String forwardUrl = Api.URLS.URL_FREE_GO_CHECK +
                "/kayak-project/dfH5/html/smartcart.html?dmShowCart=false" +
                "&storeId=" + FreeGoStoreManager.getInstance().getStoreId() +
                "&venderId=" + FreeGoStoreManager.getInstance().getVenderId() +
                "&webPageTitle=freego_orderconfirm" +
                "#dfH5/smartcart";
        getNavigator().forward(forwardUrl);
    }

    public void onEvent(FreeGoCartUpdateEvent event) {
        // The loading dialog and refresh animation stop for every update, even one that is not
        // applied.
        dismissLoadingDialog();
        finishRefreshViewAnimation();
        DMLog.d("haha","购物车接收事件" + event.type);
        // Updates received in the background are dropped; onPageDidShown reloads the cart when the
        // page returns.
        if (event.updateCart && mIsForeground) {
            FreeGoStoreManager.getInstance().setCartInfo(event.respCart);
            mRespCartStore = event.respCart.store;
            updateCartInfo();
        }
    }

    /**
     * Redraws the list, total price and settlement label from mRespCartStore. A store with ware
     * groups fills all three; a store with none, or no store at all, shows an empty list, $0.00
     * and a count of 0. A store whose adapter is null changes nothing.
     */
    private void updateCartInfo() {
        if (mRespCartStore != null && mCartAdapter != null && mRespCartStore.wareGroupList != null && mRespCartStore.wareGroupList.size() > 0) {
            mCartAdapter.setStoreInfo(mRespCartStore);
            PriceUtil.formatPrice(mTotalPriceView, mRespCartStore.discountPrice, 12, 20, 20);
            // The label count excludes failed wares: a store count of 7 with failed wares of
            // counts 2 and 1 shows 4.
            int count = mRespCartStore.count;
            if (mRespCartStore.failureWareList != null && mRespCartStore.failureWareList.size() > 0) {
                for (CartFailWareInfo wareInfo : mRespCartStore.failureWareList) {
                    count -= wareInfo.count;
                }
            }
            mSettlementView.setText(String.format(getContext().getString(R.string.free_cart_settle_format), count));
        } else if (mRespCartStore != null && mCartAdapter != null) {
            mCartAdapter.setStoreInfo(null);
            mTotalPriceView.setText("$0.00");
            mSettlementView.setText(String.format(getContext().getString(R.string.free_cart_settle_format), 0));
        } else if (mRespCartStore == null) {
            mCartAdapter.setStoreInfo(null);
            mTotalPriceView.setText("$0.00");
            mSettlementView.setText(String.format(getContext().getString(R.string.free_cart_settle_format), 0));
        }
    }


    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the registration in onPageInit, so events stop reaching this page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        // While the page is hidden, the window pans for the keyboard instead of resizing, and the
        // keyboard starts hidden.
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // While the page is shown, the window resizes for the keyboard, which starts hidden.
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        showLoadingDialog();
        // Reloads on every show with false, while pull-to-refresh passes true; an onEvent handler
        // closes the loading dialog.
        FreeGoCartManager.getInstance(getContext()).loadCart(false);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        DMLog.d(TAG, "onPageInit");
        pageName = "freego_cart";
        pageVenderId = GAStorageHelper.getSelectFreeGoVenderId();
        pageStoreId = GAStorageHelper.getSelectFreeGoStoreId();
        // Lets the two onEvent methods receive cart results; undone in onPageDestroy.
        EventBus.getDefault().register(this);

        mActionBar.setBackListener(this);

        String storeName = FreeGoStoreManager.getInstance().getStoreInfo().storeName;

        // Falls back to the generic cart title when the store has no name.
        if (StringUtil.isEmpty(storeName)) {
            storeName = getString(R.string.free_cart);
        }
        mActionBar.setTitle(storeName);

        mActionBar.setMenuTitleListener(new FreeGoCartActionBar.MenuTitleClickListener() {
            @Override
            public void clickMenuTitle() {
                BuryPointApi.onElementClick("", "freego_cart_cleancart", "自由购购物车页清空购物车按钮");

                // With no ware groups, the menu only records the click and shows no prompt.
                if (mRespCartStore != null && mRespCartStore.wareGroupList != null && mRespCartStore.wareGroupList.size() > 0) {
                    final CommonDialog2 commonDialog = new CommonDialog2(getContext());
                    commonDialog.setContent(getContext().getString(R.string.free_cart_clear_all));
                    commonDialog.setLeftButton(getContext().getString(R.string.btn_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commonDialog.dismiss();
                            BuryPointApi.onElementClick("", "freego_cart_cleancart_no", "自由购购物车页清空购物车删除取消按钮");
                        }
                    });
                    commonDialog.setRightButton(getContext().getString(R.string.btn_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commonDialog.dismiss();
                            BuryPointApi.onElementClick("", "freego_cart_cleancart_yes", "自由购购物车页清空购物车删除确认按钮");
                            showLoadingDialog();
                            // The loading dialog shown above is closed by an onEvent handler.
                            FreeGoCartManager.getInstance(getContext()).clearCart();
                        }
                    });
                    commonDialog.show();
                }
            }
        });

        RespSingleStore storeInfo = FreeGoStoreManager.getInstance().getStoreInfo();
        // The store logo is put into the action bar only when one is present.
        if (storeInfo != null && !StringUtil.isEmpty(storeInfo.storeLogo)) {
            mActionBar.setNetImageTitle(storeInfo.storeLogo);
        }

        // The bag list is fetched once per page init, while the cart loads on each show instead.
        getBagInfo();
        initWareRefreshView();
        initRecyclerView();
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        // Stops cart updates from being applied while the page is leaving the screen.
        mIsForeground = false;
    }

    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        // Lets update events be applied from here until onPageWillBeHidden.
        mIsForeground = true;
    }


    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        DMLog.d(TAG, "onPageWillForwardToMe");
    }


    /**
     * Every error closes the loading dialog and refresh animation before deciding whether to show
     * a toast.
     */
    public void onEvent(FreeGoCartErrorEvent event) {
        dismissLoadingDialog();
        finishRefreshViewAnimation();

        //尝试获取和加购失败时不提示
        if (event.type == FreeGoCartErrorEvent.TYPE_TRY_GET ||
                event.type == FreeGoCartErrorEvent.TYPE_ADD) {
            return;
        }
        // Other failures, such as update, delete, get and clear, show the server message as an
        // error toast.
        ToastUtils.showError(getContext(), event.errorMsg, 0);
    }

}
