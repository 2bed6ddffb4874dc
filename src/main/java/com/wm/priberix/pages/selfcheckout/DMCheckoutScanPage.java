/*
 * Runs a self-checkout screen where the shopper scans or types a ware code, reviews the item in a
 * count dialog and submits it to the store cart. A scan result enters through handleResult, and
 * queryGood first looks for the code in a local copy of the cart (cartDataByNative) before asking
 * the server. Either path stores the chosen item as the single ware of mSelfCheckoutCartDto, which
 * showDialogGoods, updateDialog and comfimrCheckoutCart all read and change. A successful submit
 * updates the cart badge and merges the ware back into the local cart. Every user action is also
 * reported as a JSON event posted on EventBus.
 */
package com.wm.priberix.pages.selfcheckout;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.scan.BaseCommonScanPage;
import com.priberix.framework.scan.DMCommonScanLayout;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.priberix.module.msgcenter.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradato.ui.as.tool.ScanResultListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.selfcheckout.SelfCheckoutCartDto;
import com.wm.priberix.business.dto.selfcheckout.SelfCheckoutStore;
import com.wm.priberix.business.event.SelfCheckoutReportEvent;
import com.wm.priberix.business.http.param.SelfCheckoutTryGetParam;
import com.wm.priberix.business.http.param.SelfCheckoutUpdateParam;
import com.wm.priberix.business.http.param.SelfCheckoutWareListParam;
import com.wm.priberix.business.http.param.SelfCheckoutWareParam;
import com.wm.priberix.pages.main.Main;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码添加购物车
 */
public class DMCheckoutScanPage extends BaseCommonScanPage implements CustomActionBar.BackListener, ScanResultListener {
    private static final String TAG = DMCheckoutScanPage.class.getSimpleName();
    TextView mDisplayPriceTV;
    TextView mOriginPriceTV;
    TextView mWareNameTV;
    TextView mWareCountTV;
    RelativeLayout mAddCartLayout;

    /**
     * Mode values for currentType. The action-bar menu toggles between them, and a successful
     * submit in input mode switches back to scan mode.
     */
    private static final int INPUT_TYPE = 20;
    private static final int SCAN_TYPE = 10;

    private int currentType = SCAN_TYPE;
    private Animation translateTopIn;
    private Animation translateTopOut;
    private View mCheckoutCartLayout;
    private CartCountDialog mCheckoutCartDialog;
    private CustomActionBar mCustomActionBar;
    private CheckoutInputCodeView mCheckoutInputCodeView;
    private boolean mIsNeedSwithIn;
    /**
     * The item being edited. Its store holds exactly one ware (index 0), and the dialog, the
     * submit request and the cancel rollback all read and change that ware.
     */
    private SelfCheckoutCartDto mSelfCheckoutCartDto;
    public TextView mTvCartSum;
    public DMCommonScanLayout mCheckoutScanView;
    /**
     * Starts at "0" and is only written to the log here; the badge is driven by carCountNumber and
     * by submit responses.
     */
    private String carSumNumber = "0";
    private String carCountNumber;//加入购物车按钮显示数量

    /**
     * storeCode must parse as a long for every request; when it arrives empty,
     * onPageWillForwardToMe reads it from stored address JSON instead.
     */
    private String storeCode;
    private String tempId;
    private String dynamicParams;

    /**
     * Text form of the per-item purchase limit; getCarNumberMax parses it and uses 12 when it is
     * null or not an integer.
     */
    private String carNumberMax;//限购数量
    /**
     * Price details appear in the dialog and in the floating banner only when this equals "true"
     * exactly.
     */
    private String cart_show_price;//显示价格
    private String cartData;//购物车数据
    /**
     * Local cart parsed from cartData. queryGood searches it before calling the server, and each
     * successful submit adds or replaces the submitted ware in it.
     */
    private SelfCheckoutCartDto cartDataByNative;//购物车数据
    private String freeVersion;

    /**
     * Holds "scan" or "input" to match currentType, and is sent as a flag in scan-success and
     * submit reports.
     */
    private String operationType = "scan";
    /**
     * Count sent in every server lookup (tryGetUrl); it is never changed, so lookups always ask
     * for 1.
     */
    private int cartCountDef = 1;
    /**
     * Ware count captured when the dialog is built, before any stepper edits, so that Cancel can
     * roll the count back.
     */
    private int mShownCount;

    public DMCheckoutScanPage(Context context) {
        super(context);
    }

    @Override
    protected DMCommonScanLayout getDMCommonScanLayout() {
        // Supplies the scan layout to the base scan page.
        return mCheckoutScanView;
    }

    @Override
    public void back() {
        // The report is sent before backward() so that the "close" event goes out while this page
        // is still current.
        reportScanClickEvent("close");
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        DMLog.d(TAG, "onPageInit");
        setStatusBarDarkValue(false);
        // Wires this page as both the back handler and the receiver of decoded scan results, which
        // reach handleResult and then queryGood.
        mCustomActionBar.setBackListener(this);
        mCheckoutScanView.setHandleScanResult(this);
        mCheckoutScanView.closeHandleJumpBusiness();
        mCustomActionBar.setTitle(R.string.title_checkout_scan);
        mCustomActionBar.setMenuTitle(getString(R.string.input_code));
        mCustomActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                // Each tap flips the mode and keeps four things in step: the menu label, the
                // title, which view is visible (camera or typed entry), and the operationType flag
                // used by the reports.
                if (currentType == SCAN_TYPE) {
                    mCustomActionBar.setMenuTitle(getContext().getString(R.string.scan_code));
                    mCustomActionBar.setTitle(R.string.input_code);
                    currentType = INPUT_TYPE;
                    switchInputCodeView();
                    operationType = "input";
                } else {
                    mCustomActionBar.setMenuTitle(getString(R.string.input_code));
                    mCustomActionBar.setTitle(R.string.title_checkout_scan);
                    currentType = SCAN_TYPE;
                    switchScanView();
                    operationType = "scan";
                }
                reportScanClickEvent(operationType);
            }
        });
        // Calls into the base page's permission flow; permissionOkAndSwitchScan below is the
        // override that shows the camera view.
        checkPermissionAndSwitchScan();
        DMLog.e(TAG, "carSumNumber=" + carSumNumber);
        DMLog.e(TAG, "carCountNumber=" + carCountNumber);
        DMLog.e(TAG, "storeCode=" + storeCode);
        DMLog.e(TAG, "tempId=" + tempId);
        DMLog.e(TAG, "carNumberMax=" + carNumberMax);
        DMLog.e(TAG, "cart_show_price=" + cart_show_price);
        DMLog.e(TAG, "dynamicParams=" + dynamicParams);
    }

    @Override
    public void handleResult(String result) {
        // A decoded code is treated the same way as a typed one: both go through queryGood.
        queryGood(result);
    }

    @Override
    public void handleResultError() {

    }

    @Override
    public void handleCameraError() {

    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        DMLog.d(TAG, "cartData=" + cartData);

        // Any parse error is swallowed, so a bad cartData simply leaves queryGood without a local
        // cart to search, and it falls through to the server lookup.
        try {
            Gson gson = new Gson();
            cartDataByNative = gson.fromJson(cartData, SelfCheckoutCartDto.class);
        } catch (Exception e) {
        }
        // The badge starts from the count passed in; setSum hides it when that value is empty or
        // "0".
        setSum(carCountNumber);

        // When no store code was supplied, the stored address JSON is parsed into a string map and
        // its "storeId" entry is used. With no stored address the page leaves at once, and the
        // return also skips the animation setup below.
        if (StringUtil.isEmpty(storeCode)) {
            String store = GAStorage.getInstance().get("selfcheckout.address");
            if (StringUtil.isEmpty(store)) {
                showAlertToast("门店选择出错，请重新选择门店");
                navigator.backward();
                return;
            } else {
                Map<String, String> da = parseData(store);
                storeCode = da.get("storeId");
            }
        }
        // tempId falls back to the value kept in storage, which may itself be empty; requests then
        // carry whatever it holds.
        if (StringUtil.isEmpty(tempId)) {
            tempId = GAStorage.getInstance().get("selfcheckout.user.tempId");
        }

        translateTopIn = AnimationUtils.loadAnimation(getContext(), com.priberix.framework.R.anim.translate_bottom_alpha_in_anim);
        translateTopOut = AnimationUtils.loadAnimation(getContext(), com.priberix.framework.R.anim.translate_bottom_alpha_out_anim);
        // The in-animation makes the banner visible as it starts, and the out-animation hides it
        // with GONE once it ends. Together they frame the two-second display scheduled in
        // showAddcartFloatView.
        translateTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAddCartLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //执行动画不显示
                mAddCartLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 购物车上方浮层
     *
     * @param show_price     是否显示价钱
     * @param name           商品名字
     * @param unitOriginPrice     原价
     * @param unitOffPrice 现价
     * @param type           商品件数
     */
    public void showAddcartFloatView(boolean show_price, String name, double unitOriginPrice, double unitOffPrice  , int type) {
        // Prices arrive in fen and are divided by 100 for display. The amount shown is the off
        // price unless that is 0, in which case the original price is used.
        mWareNameTV.setText(name);
        if (show_price) {
            mDisplayPriceTV.setVisibility(View.VISIBLE);
            // Example: unitOriginPrice 1250 and unitOffPrice 990 format 9.9 through currency_unit,
            // while unitOffPrice 0 would format 12.5.
            String displayStr = getContext().getResources().getString(com.priberix.framework.R.string.currency_unit, (0 == unitOffPrice ? unitOriginPrice : unitOffPrice) / 100d);
            SpannableString spannableString = new SpannableString(displayStr);
            // The first character of the formatted price is drawn at 14sp, and the rest at 20sp in
            // bold.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, displayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, displayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDisplayPriceTV.setText(spannableString);

            // The struck-through original price is shown only when a real discount exists, meaning
            // the off price is nonzero and differs from the original.
            if (0 == unitOffPrice || unitOffPrice == unitOriginPrice) {
                mOriginPriceTV.setVisibility(View.GONE);

            } else {
                mOriginPriceTV.setVisibility(View.VISIBLE);
                mOriginPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mOriginPriceTV.setText(getContext().getResources().getString(com.priberix.framework.R.string.currency_unit, unitOriginPrice / 100d));
            }

        } else {
            mDisplayPriceTV.setVisibility(View.GONE);

            mOriginPriceTV.setVisibility(View.GONE);
        }
        // type is the number to display, not a ware type. For example, 1 becomes "1 件", with its
        // last character at 13sp, grey and bold. A value of 0 or less hides the count line; the
        // submit path passes 1 for type 1 wares and 0 for all others.
        if (type > 0) {
            String typeTitile = type + " 件";
            SpannableString spannableStringCountTitle = new SpannableString(typeTitile);
            spannableStringCountTitle.setSpan(new AbsoluteSizeSpan(13, true), typeTitile.length() - 1, typeTitile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringCountTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), typeTitile.length() - 1, typeTitile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringCountTitle.setSpan(new StyleSpan(Typeface.BOLD), typeTitile.length() - 1, typeTitile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWareCountTV.setText(spannableStringCountTitle);
            mWareCountTV.setVisibility(View.VISIBLE);
        } else {
            mWareCountTV.setVisibility(View.GONE);
        }
        // The banner slides in and is sent out 2000 ms later on the UI thread. Repeated submits
        // each schedule their own out-animation.
        mAddCartLayout.startAnimation(translateTopIn);
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                mAddCartLayout.startAnimation(translateTopOut);
            }
        }, 2000);
    }

    /**
     * 切换至扫码
     */
    public void switchScanView() {
        // Hides typed entry, shows the cart layout and switches the camera in. This is the inverse
        // of switchInputCodeView below.
        mCheckoutInputCodeView.setVisibility(View.GONE);
        mCheckoutCartLayout.setVisibility(View.VISIBLE);
        mCheckoutScanView.switchIn();
    }

    public void setSum(String value) {
        // Treats null, empty and "0" the same way: the badge is hidden. Any other string is shown
        // as it is.
        if (StringUtil.isEmpty(value) || "0".equals(value)) {
            mTvCartSum.setVisibility(View.GONE);
        } else {
            mTvCartSum.setVisibility(View.VISIBLE);
            mTvCartSum.setText(value);
        }
    }

    private void switchInputCodeView() {
        mCheckoutCartLayout.setVisibility(View.GONE);
        mCheckoutInputCodeView.setVisibility(View.VISIBLE);
        mCheckoutScanView.switchOut();
    }

    public static void actionPageIn(GANavigator navigator) {
        // pushFlow is called before forward, so the page opens as the start of a new navigation
        // flow.
        navigator.pushFlow();
        navigator.forward("app://DMCheckoutScanPage");
    }

    @Override
    protected void permissionOkAndSwitchScan() {
        switchScanView();
    }

    @Override
    protected boolean isScanAvailable() {
        // Scanning is reported as unavailable while the typed-entry view is visible.
        return mCheckoutInputCodeView.getVisibility() != View.VISIBLE;
    }

    /**
     * 修改数量
     */
    @Deprecated
    private void changeCartCount(final String wareCode, final CartCountDialog dialog, boolean isAdd) {
        // Fetches the ware from tryGetUrl and refreshes the dialog with the reply. The dialog
        // count is only logged, and isAdd plays no part in the request.
        SelfCheckoutTryGetParam param = new SelfCheckoutTryGetParam();
        param.dynamicParams = dynamicParams;
        int count = dialog.getCount();

        DMLog.d(TAG, isAdd + " count:" + count);
        try {
            param.storeId = Long.parseLong(storeCode);
        } catch (NumberFormatException e) {
            showAlertToast("门店选择出错，请返回重新选择");
        }
        param.tempId = tempId;
        param.wareCode = wareCode;
        // Loading and error UI go to whichever page is on top of the navigator at callback time,
        // not necessarily this one.
        RequestManager.getInstance().post(BusinessApi.CartCheckout.tryGetUrl, param.toJsonString(), SelfCheckoutCartDto.class, new RequestListener<SelfCheckoutCartDto>() {
            @Override
            public void onSuccess(SelfCheckoutCartDto dto) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.dismissLoadingDialog();
                }
                mSelfCheckoutCartDto = dto;
                updateDialog(mSelfCheckoutCartDto, dialog);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.dismissLoadingDialog();
                    topPage.showAlertToast(errorMsg);
                }
            }

            @Override
            public void onLoading() {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.showLoadingDialog(false);
                }
            }
        });
    }

    private void changeCartCountByLoacl(SelfCheckoutCartDto dto, final CartCountDialog dialog) {
        // Applies a locally changed count to the dialog with no network round trip; the stepper
        // callbacks use this path.
        updateDialog(dto, dialog);
    }

    private void updateDialog(SelfCheckoutCartDto dto, CartCountDialog dialog) {
        // Does nothing unless the dto holds at least one ware. Only the first ware is shown.
        if (dto != null && dto.store != null && dto.store.wares != null && dto.store.wares.size() > 0) {
            // Type 1 wares get the count stepper and type 2 wares hide it; any other type leaves
            // the stepper as it was.
            if (dto.store.wares.get(0).type == 1) {
                dialog.getCountLayout().setVisibility(View.VISIBLE);
            } else if (dto.store.wares.get(0).type == 2) {
                dialog.getCountLayout().setVisibility(View.GONE);
            }
            if ("true".equals(cart_show_price)) {
                // Totals are unit price times count, in fen. For example, 350 × 3 = 1050 is handed
                // to the helper that formats fen amounts. The off-price total is set only when the
                // two unit prices differ.
                dialog.showOriginalPrice(StringUtil.get2DecimalsWithFen(dto.store.wares.get(0).unitOriginPrice * dto.store.wares.get(0).count));
                if (dto.store.wares.get(0).unitOriginPrice != dto.store.wares.get(0).unitOffPrice) {
                    dialog.setOffPrice(StringUtil.get2DecimalsWithFen(dto.store.wares.get(0).unitOffPrice * dto.store.wares.get(0).count));
                }
            } else {
                dialog.hideExtras();
            }
            dialog.setTitleText(dto.store.wares.get(0).name);
            dialog.setCount(dto.store.wares.get(0).count);
        }
    }

    private void comfimrCheckoutCart(String inputCode, String url) {
        // Flag "1" records a submit, and the Cancel button reports "2".
        reportUpdateCartEvent(inputCode, "1");
        SelfCheckoutUpdateParam cartParam = new SelfCheckoutUpdateParam();
        cartParam.dynamicParams = dynamicParams;
        cartParam.simple = 1;
        cartParam.tempId = tempId;
        SelfCheckoutWareListParam param = new SelfCheckoutWareListParam();


        // storeCode is parsed once for each of the two request objects, and a parse failure on
        // either aborts the submit with a toast.
        try {
            param.storeId = Long.parseLong(storeCode);
        } catch (NumberFormatException e) {
            showAlertToast("门店选择出错，请返回重新选择");
            return;
        }
        try {
            cartParam.storeId = Long.parseLong(storeCode);
        } catch (NumberFormatException e) {
            showAlertToast("门店选择出错，请返回重新选择");
            return;
        }

        SelfCheckoutWareParam wareParam = new SelfCheckoutWareParam();
        // Type is taken from the current ware when one exists. The count comes from the dialog
        // even when the dialog was never shown, because updateDialog has already set it.
        if (mSelfCheckoutCartDto != null && mSelfCheckoutCartDto.store != null && mSelfCheckoutCartDto.store.wares != null && mSelfCheckoutCartDto.store.wares.size() > 0) {
            wareParam.type = mSelfCheckoutCartDto.store.wares.get(0).type;
        }
        wareParam.freeVersion = freeVersion;
        wareParam.count = mCheckoutCartDialog.getCount();
        DMLog.d(TAG, "wareParam.count = " + wareParam.count);
        // An empty or null store here stops the submit.
        if (mSelfCheckoutCartDto == null || mSelfCheckoutCartDto.store == null || mSelfCheckoutCartDto.store.wares == null || mSelfCheckoutCartDto.store.wares.isEmpty()) {
            return;
        }
        // A ware without a uuid is identified by its wareCode instead.
        if (StringUtil.isEmpty(mSelfCheckoutCartDto.store.wares.get(0).uuid)) {
            wareParam.uuid = mSelfCheckoutCartDto.store.wares.get(0).wareCode;
        } else {
            wareParam.uuid = mSelfCheckoutCartDto.store.wares.get(0).uuid;
        }
        wareParam.wareCode = mSelfCheckoutCartDto.store.wares.get(0).wareCode;
        // The request nests the ware inside a per-store list inside the update param.
        param.wares.add(wareParam);
        cartParam.wareList.add(param);
        String finalUrl = BusinessApi.CartCheckout.addUrl;
        // 计件商品沿用传入的地址
        if (mSelfCheckoutCartDto.store.wares.get(0).type != 1) {
            // Type 2 wares always go to addUrl with a count of 1 and an empty uuid. These changes
            // still reach the payload even though wareParam was already added to the list, because
            // the list holds the same object and serialization happens only at toJsonString below.
            if (mSelfCheckoutCartDto.store.wares.get(0).type == 2) {
                url = BusinessApi.CartCheckout.addUrl;
                wareParam.count = 1;
                wareParam.uuid = "";
            } else {
                url = finalUrl;
            }
        }
        RequestManager.getInstance().post(url, cartParam.toJsonString(), SelfCheckoutCartDto.class, new RequestListener<SelfCheckoutCartDto>() {
            @Override
            public void onSuccess(SelfCheckoutCartDto dto) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.dismissLoadingDialog();
                }
                // The dialog may never have been shown (the direct-submit path in
                // showDialogGoods), so it is dismissed only if it is showing.
                if (mCheckoutCartDialog != null && mCheckoutCartDialog.isShowing()) {
                    mCheckoutCartDialog.dismiss();
                }
                if (dto != null && dto.store != null) {
                    // The badge takes the cart total from the response, not from a count kept
                    // locally.
                    setSum(dto.store.count + "");
                }
                //清空编辑框
                if (null != mCheckoutInputCodeView.mManualInputET) {
                    mCheckoutInputCodeView.mManualInputET.setText("");
                }

                // In input mode a success toast confirms the add, and the page returns to scan
                // mode with the action bar reset. In scan mode the floating banner is shown
                // instead, using the ware as it was submitted, not the response.
                if (currentType == INPUT_TYPE) {
                    if (null != topPage) {
                        topPage.showSuccessToast("添加购物车成功");
                    }
                    switchScanView();
                    mCustomActionBar.setMenuTitle(getString(R.string.input_code));
                    mCustomActionBar.setTitle(R.string.title_checkout_scan);
                    currentType = SCAN_TYPE;
                } else {
                    String name = mSelfCheckoutCartDto.store.wares.get(0).name;
                    double original = mSelfCheckoutCartDto.store.wares.get(0).unitOriginPrice;
                    double offPrice = mSelfCheckoutCartDto.store.wares.get(0).unitOffPrice;
                    // Only type 1 wares show a piece count in the banner; other types pass 0,
                    // which hides the count line.
                    int count = mSelfCheckoutCartDto.store.wares.get(0).type == 1 ? 1 : 0;
                    boolean display = "true".equals(cart_show_price);
                    showAddcartFloatView(display, name, original, offPrice, count);
                }

                // Keeps the local cart in step with the server so that the next scan of the same
                // code can skip the lookup. A missing store is first cloned from the current item.
                if (null != cartDataByNative) {
                    if (null == cartDataByNative.store) {
                        try {
                            cartDataByNative.store = (SelfCheckoutStore) mSelfCheckoutCartDto.store.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != cartDataByNative.store) {
                        if (null == cartDataByNative.store.wares) {
                            cartDataByNative.store.wares = new ArrayList<>();
                        }
                        boolean isExist = false;
                        // Entries are matched by comparing each one's wareCode with the scanned
                        // inputCode. A match is replaced with the submitted ware; if none matches,
                        // the ware is appended.
                        for (int i = 0; i < cartDataByNative.store.wares.size(); i++) {
                            if (cartDataByNative.store.wares.get(i).wareCode.equals(inputCode)) {
                                isExist = true;
                                cartDataByNative.store.wares.set(i, mSelfCheckoutCartDto.store.wares.get(0));
                                break;
                            }
                        }
                        if (!isExist) {
                            cartDataByNative.store.wares.add(mSelfCheckoutCartDto.store.wares.get(0));
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.dismissLoadingDialog();
                    topPage.showAlertToast(errorMsg);
                }
            }

            @Override
            public void onLoading() {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.showLoadingDialog(false);
                }
            }
        });
    }


    /**
     * 异步请求商品信息
     */
    public void queryGood(final String inputCode) {
        //本地
        if (null != cartDataByNative && null != cartDataByNative.store && null != cartDataByNative.store.wares
                && cartDataByNative.store.wares.size() > 0) {
            // Local path: the first ware whose wareCode equals inputCode is copied into
            // mSelfCheckoutCartDto as its only ware, and the method returns after handling that
            // match, so the server is not asked.
            for (int i = 0; i < cartDataByNative.store.wares.size(); i++) {
                if (cartDataByNative.store.wares.get(i).wareCode.equals(inputCode)) {
                    try {
                        mSelfCheckoutCartDto = (SelfCheckoutCartDto) cartDataByNative.clone();
                        mSelfCheckoutCartDto.store.wares.clear();
                        mSelfCheckoutCartDto.store.wares.add(cartDataByNative.store.wares.get(i));
                        if (mSelfCheckoutCartDto.store.wares.get(0).type == 1) {
                            // Type 1 wares are checked against the limit before one unit is added.
                            // Example: with the default limit of 12, a stored count of 12 shows
                            // the limit toast and opens no dialog, while a count of 3 becomes 4
                            // and the dialog opens.
                            if (mSelfCheckoutCartDto.store.wares.get(0).count >= getCarNumberMax()) {
                                showAlertToast("该商品最多只能购买" + getCarNumberMax() + "个");
                                return;
                            }
                            // The increment happens on the ware object shared with
                            // cartDataByNative, so the native cart count moves as well; cancel
                            // in showDialogGoods sets it back.
                            mSelfCheckoutCartDto.store.wares.get(0).count += 1;
                        }
                        showDialogGoods(inputCode);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }


        // Server path, used when the code is not in the local cart. The reply becomes the current
        // item, and its wares may be empty, which showDialogGoods tolerates.
        SelfCheckoutTryGetParam param = new SelfCheckoutTryGetParam();
        param.dynamicParams = dynamicParams;
        param.count = cartCountDef;
        param.freeVersion = freeVersion;
        try {
            param.storeId = Long.parseLong(storeCode);
        } catch (NumberFormatException e) {
            showAlertToast("门店选择出错，请返回重新选择");
            return;
        }
        param.tempId = tempId;
        param.wareCode = inputCode;
        RequestManager.getInstance().post(BusinessApi.CartCheckout.tryGetUrl, param.toJsonString(), SelfCheckoutCartDto.class, new RequestListener<SelfCheckoutCartDto>() {
            @Override
            public void onSuccess(SelfCheckoutCartDto dto) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.dismissLoadingDialog();
                }
                mSelfCheckoutCartDto = dto;
                showDialogGoods(inputCode);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.dismissLoadingDialog();
                    // The scanned code is appended to the server message in parentheses so the
                    // shopper can see which code failed.
                    topPage.showAlertToast(errorMsg + "(" + inputCode + ")");
                }
            }

            @Override
            public void onLoading() {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                if (topPage != null) {
                    topPage.showLoadingDialog(false);
                }
            }
        });
    }


    /**
     * 展示商品信息
     */
    private void showDialogGoods(final String inputCode) {
        // A new dialog is built on each call, carrying the purchase limit. The field is replaced,
        // so later callbacks always refer to the latest dialog.
        mCheckoutCartDialog = new CartCountDialog(getContext(), getCarNumberMax());
        mCheckoutCartDialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportUpdateCartEvent(inputCode, "2");

                if (mSelfCheckoutCartDto.store.wares.get(0).type == 1) {
                    // Cancel restores the count shown before any stepper edits, less the one unit
                    // queryGood added to a type 1 ware, but never takes the count below 1.
                    mSelfCheckoutCartDto.store.wares.get(0).count = mShownCount > 1 ? mShownCount - 1 : mShownCount;
                }
                mCheckoutCartDialog.dismiss();
            }
        });

        // The target URL depends on the count of the ware. A count of exactly 1 is a new item and
        // goes to addUrl. Any other count, such as 4 after a local hit, goes to updateUrl and the
        // button reads as an update. With no ware, addUrl is used and mShownCount keeps its
        // previous value.
        String url = BusinessApi.CartCheckout.addUrl;
        String btnName = "加入购物车";
        if (null != mSelfCheckoutCartDto && null != mSelfCheckoutCartDto.store && null != mSelfCheckoutCartDto.store.wares && mSelfCheckoutCartDto.store.wares.size() > 0) {
            reportScanSuccessEvent(inputCode);
            mShownCount = mSelfCheckoutCartDto.store.wares.get(0).count;
            boolean isNewToCart =  mSelfCheckoutCartDto.store.wares.get(0).count== 1;
            if (isNewToCart) {
                url = BusinessApi.CartCheckout.addUrl;
            } else {
                url = BusinessApi.CartCheckout.updateUrl;
                btnName = "更新购物车";
            }
        }
        final String finalUrl = url;
        mCheckoutCartDialog.setRightButton(btnName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimrCheckoutCart(inputCode, finalUrl);
            }
        });

        updateDialog(mSelfCheckoutCartDto, mCheckoutCartDialog);
        // The stepper edits the current ware directly and refreshes the dialog locally. Decrease
        // stops at 1, while increase and direct entry apply the value without a check here.
        mCheckoutCartDialog.setListener(new CartCountDialog.CartCountListener() {
            @Override
            public void onIncrease() {
                DMLog.d(TAG, "onAdd");
                reportCartEvent(inputCode, "1");
                mSelfCheckoutCartDto.store.wares.get(0).count++;
                changeCartCountByLoacl(mSelfCheckoutCartDto, mCheckoutCartDialog);
            }

            @Override
            public void onDecrease() {
                DMLog.d(TAG, "onRemove");
                reportCartEvent(inputCode, "2");

                if (mSelfCheckoutCartDto.store.wares.get(0).count <= 1) {
                    return;
                }
                mSelfCheckoutCartDto.store.wares.get(0).count--;
                changeCartCountByLoacl(mSelfCheckoutCartDto, mCheckoutCartDialog);
            }

            @Override
            public void onCountChanged(int value) {
                mSelfCheckoutCartDto.store.wares.get(0).count = value;
                changeCartCountByLoacl(mSelfCheckoutCartDto, mCheckoutCartDialog);
            }

        });
        // The dialog can be closed only through its buttons or a successful submit, so every close
        // goes through the paths that handle the count and the camera.
        mCheckoutCartDialog.setCancelable(false);
        mCheckoutCartDialog.setCanceledOnTouchOutside(false);
        // The camera is switched out while the dialog is up and switched back in when it closes.
        mCheckoutCartDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mCheckoutScanView.switchOut();
            }
        });
        mCheckoutCartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCheckoutScanView.switchIn();
            }
        });
        // When the scan view reports isSwithIn as true, the item is submitted at once with the
        // dialog never shown. Otherwise, as in typed entry after switchInputCodeView, the dialog
        // opens.
        if (mCheckoutScanView.isSwithIn()) {
            comfimrCheckoutCart(inputCode, url);
        } else {
            mCheckoutCartDialog.show();
        }

    }

    /**
     * Parses a JSON object into a String-to-String map; used for the stored address record.
     */
    private static Map<String, String> parseData(String data) {
        return new GsonBuilder().create().fromJson(data,
                new TypeToken<Map<String, String>>() {
                }.getType());
    }

    void mOnClickGotoCart() {
        // Goes back rather than forward to the cart page, then reports "cart".
        Main.getInstance().getGANavigator().backward();
        reportScanClickEvent("cart");
    }

    /**
     * Example: "5" gives 5, while null or "abc" throws NumberFormatException inside and the
     * default 12 is returned.
     */
    public int getCarNumberMax() {
        int num = 12;
        try {
            num = Integer.parseInt(carNumberMax);
        } catch (NumberFormatException e) {
        }
        return num;
    }

    /**
     * Reports a stepper tap: action_type "1" for increase and "2" for decrease, with page_type
     * fixed at "2". Ware details are added only when a current ware exists.
     */
    private void reportCartEvent(String inputCode, String clickFlag){
        DMLog.d(TAG, "reportCartEvent inputCode = " + inputCode + " actionType = " + clickFlag);
        Map<String, Object> data = new HashMap<>();
        data.put("event", "priberix_go_add_cart");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page_type", "2");
        attrs.put("inputCode", inputCode);
        if (null != mSelfCheckoutCartDto && null != mSelfCheckoutCartDto.store && null != mSelfCheckoutCartDto.store.wares && mSelfCheckoutCartDto.store.wares.size() > 0) {
            attrs.put("barCode", mSelfCheckoutCartDto.store.wares.get(0).barCode);
            attrs.put("wareCode", mSelfCheckoutCartDto.store.wares.get(0).wareCode);
            attrs.put("wareName", mSelfCheckoutCartDto.store.wares.get(0).name);
        }
        attrs.put("action_type", clickFlag);
        data.put("attrs", attrs);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        sendReportBoardCast(json);
    }

    /**
     * Sent when the dialog is built with a ware present; click_flag carries the current mode,
     * "scan" or "input".
     */
    private void reportScanSuccessEvent(String inputCode){
        DMLog.d(TAG, "reportScanSuccessEvent");
        Map<String, Object> data = new HashMap<>();
        data.put("event", "priberix_go_scan");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("inputCode", inputCode);
        if (null != mSelfCheckoutCartDto && null != mSelfCheckoutCartDto.store && null != mSelfCheckoutCartDto.store.wares && mSelfCheckoutCartDto.store.wares.size() > 0) {
            attrs.put("barCode", mSelfCheckoutCartDto.store.wares.get(0).barCode);
            attrs.put("wareCode", mSelfCheckoutCartDto.store.wares.get(0).wareCode);
            attrs.put("wareName", mSelfCheckoutCartDto.store.wares.get(0).name);
        }
        attrs.put("click_flag", operationType);
        data.put("attrs", attrs);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        sendReportBoardCast(json);
    }

    /**
     * click_flag is "1" for a submit and "2" for a cancel, and page_type is "1" in scan mode and
     * "2" otherwise.
     */
    private void reportUpdateCartEvent(String inputCode, String clickFlag){
        DMLog.d(TAG, "reportUpdateCartEvent");
        Map<String, Object> data = new HashMap<>();
        data.put("event", "priberix_go_submit");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("inputCode", inputCode);
        if (null != mSelfCheckoutCartDto && null != mSelfCheckoutCartDto.store && null != mSelfCheckoutCartDto.store.wares && mSelfCheckoutCartDto.store.wares.size() > 0) {
            attrs.put("barCode", mSelfCheckoutCartDto.store.wares.get(0).barCode);
            attrs.put("wareCode", mSelfCheckoutCartDto.store.wares.get(0).wareCode);
            attrs.put("wareName", mSelfCheckoutCartDto.store.wares.get(0).name);
        }
        attrs.put("click_flag", clickFlag);
        if ("scan".equals(operationType)) {
            //扫描
            attrs.put("page_type", "1");
        } else {
            attrs.put("page_type", "2");
        }
        data.put("attrs", attrs);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        sendReportBoardCast(json);
    }

    /**
     * Flags used here are "close", "scan", "input" and "cart".
     */
    private void reportScanClickEvent(String clickFlag) {
        Map<String, Object> data = new HashMap<>();
        data.put("event", "priberix_go_scan_click");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("click_flag", clickFlag);
        data.put("attrs", attrs);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        sendReportBoardCast(json);
    }

    /**
     * All reports are serialized to JSON first and delivered as one SelfCheckoutReportEvent on the
     * default EventBus; this page does not handle them itself.
     */
    private void sendReportBoardCast(String json) {
        DMLog.d(TAG, "sendReportBoardCast : data = " + json);
        EventBus.getDefault().post(new SelfCheckoutReportEvent(json));
    }
}
