/*
 * Runs one scan page for common, coupon, bind-card, H5 and union-card scanning, switching between
 * a camera scan layout and a manual input view. Each time the page is shown, store-based modes
 * post a pre-scan request for the current store, and the reply fills the tip text, an optional ad
 * banner and a cart badge. Camera results and typed codes both go to requestScanResult. That
 * method either hands the escaped code back to the previous page (H5), does nothing (union card),
 * or posts the code with the store and card-type params. Store changes arrive on the EventBus,
 * which is registered in onPageInit and unregistered in onPageDestroy; currentStore is re-read
 * from StoreManager on forward and on store-change events.
 */
package com.wm.priberix.pages.home.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.scan.BaseCommonScanPage;
import com.priberix.framework.scan.DMCommonScanLayout;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.CirclePostprocessor;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.bradato.ui.as.tool.ScanResultListener;
import com.scan.ScanInputListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.business.dto.CommonScanBean;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.http.param.CommonScanParam;
import com.wm.priberix.business.tracking.ScanTracker;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.ShortcutUtils;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import de.greenrobot.event.EventBus;

/**
 * 一个页面集成：普通扫码、优惠券扫码、绑定会员卡扫码
 */
public class DMScanPage extends BaseCommonScanPage implements CustomActionBar.BackListener, ScanInputListener, ScanResultListener {

    private static final String TAG = DMScanPage.class.getSimpleName();
    /**
     * "我的卡包"-绑卡
     */
    public static final int TYPE_BIND_CARD = 2;
    /**
     * Scan modes chosen by scanType: bind card opens in manual input, H5 and union card hide the
     * action layout and only return the string, and the rest use the store-based pre-scan and scan
     * requests.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_SCAN_FOR_H5 = 3;
    public static final int TYPE_UNION_CARD = 4;
    /**
     * 输入框
     */
    private ScanInputCodeView mScanInputCodeView;
    /**
     * 扫码页面
     */
    private DMCommonScanLayout mCommonScanView;
    /**
     * 扫码方式/手动输入
     */
    private View mScanActionLayout;
    /**
     * Cart entry, shown only offline and only when the pre-scan reply reports a positive
     * waresCount.
     */
    private View mFreegoCart;
    /**
     * 添加到桌面
     */
    private TextView mAddShortCut;
    /**
     * 切换门店
     */
    private View mStoreLayout;
    private TextView mStoreNameTV;
    private TextView mStoreNoticeTV;
    private NetImageView mStoreIcon;
    private TextView mCartCount;
    /**
     * Ad banner container, hidden when the pre-scan reply has no ad or no image URL.
     */
    private View mScanPageAdLayout;
    private NetImageView mScanPageAdImage;

    /**
     * Cart target route from the pre-scan reply; actionFreegoCart does nothing while it is empty.
     */
    private String mCartJumpurl;
    /**
     * Banner target route, set to null when no ad image comes back so a link from an earlier reply
     * is not followed.
     */
    private String mAdImgJumpurl;
    private TextView mScanTipTv;
    /**
     * 标题bar
     */
    private CustomActionBar mCustomActionBar;
    /**
     * Store whose storeId, venderId and flags go into every store-based request; while it is null
     * those requests stop with a toast.
     */
    private StoreInfo currentStore;

    public DMScanPage(Context context) {
        super(context);
    }

    /**
     * 入口1
     *
     * @param navigator
     * @param scanType  TYPE_COMMON, TYPE_COUPON, TYPE_BIND_CARD, TYPE_SCAN_FOR_H5
     */
    public static void actionPageIn(GANavigator navigator, int scanType) {
        // Only scanType is put on the route; bind-card callers that need a card type use the
        // three-argument overload.
        navigator.forward("app://DMScanPage?scanType=" + scanType);
    }

    /**
     * Set when a store change arrives while the page is not in front.
     */
    private boolean needRefresh;
    private int scanType;
    /**
     * Card binding type, seeded into the input view and updated by switchScan and onInputSure; it
     * is sent to the server only in bind-card mode.
     */
    private int cardType;

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Runs on every show, so the tip, banner and cart reflect currentStore as it is at that
        // moment.
        requestPreScanData();
    }

    private void requestPreScanData() {
        // H5 and union-card modes have no store area and send no pre-scan request.
        switch (scanType) {
            case TYPE_SCAN_FOR_H5: {
                // 无需展示门店区
            }
            break;
            case TYPE_UNION_CARD: {
            }
            break;
            default:
                // Every remaining mode needs a store, because its id and vender id are required to
                // build the request params.
                if (currentStore == null) {
                    ToastUtils.showInfo(getContext(), "未获取到门店信息，请稍后重试", Toast.LENGTH_SHORT);
                    return;
                }
                switch (scanType) {
                    case TYPE_BIND_CARD: {
                        // Bind-card mode hides the store header, notice and banner and sends no
                        // pre-scan request.
                        mStoreLayout.setVisibility(View.GONE);
                        mStoreNoticeTV.setVisibility(View.GONE);
                        mScanPageAdLayout.setVisibility(View.GONE);
                    }
                    break;
                    default: {
                        // The store header is filled in only offline; online it is left as laid
                        // out, while the request below is still sent.
                        if (!StoreManager.getInstance().isOnline()) {
                            mStoreIcon.setImageUrl(currentStore.storeLogo, ScreenDimens.getInstance().dp30, ScreenDimens.getInstance().dp30, new CirclePostprocessor(), null);
                            mStoreNameTV.setText(currentStore.storeName);
                            mStoreLayout.setVisibility(View.VISIBLE);
                            // The store notice shows only for stores that are not self-counter
                            // stores.
                            if (currentStore.isSelfCounter) {
                                mStoreNoticeTV.setVisibility(View.GONE);
                            } else {
                                mStoreNoticeTV.setVisibility(View.VISIBLE);
                            }
                        }
                        CommonScanParam commonScanParam = new CommonScanParam(currentStore.storeId, currentStore.venderId);
                        // 自选柜下的扫码处理
                        commonScanParam.setSelfCounter(currentStore.isSelfCounter);
                        commonScanParam.setSmartPurchase(currentStore.isSmartPurchase);
                        // onError and onLoading are empty, so a failed request leaves the tip,
                        // banner and cart as they were.
                        RequestManager.getInstance().post(BusinessApi.PreCommonScan.url, commonScanParam.toJsonString(),
                                CommonScanBean.class, new RequestListener<CommonScanBean>() {
                                    @Override
                                    public void onSuccess(CommonScanBean commonScanBean) {
                                        String proScanText = "";
                                        // Example: preScanText "Scan " and canScanInfo "5 items"
                                        // give "Scan 5 items", and the span below colours indices
                                        // 5 to 12.
                                        if (!StringUtil.isEmpty(commonScanBean.canScanInfo)) {
                                            proScanText = commonScanBean.preScanText + commonScanBean.canScanInfo;
                                        } else {
                                            proScanText = commonScanBean.preScanText;
                                        }
                                        if (!StringUtil.isEmpty(proScanText)) {
                                            if (!StringUtil.isEmpty(commonScanBean.canScanInfo)) {
                                                if (proScanText.contains(commonScanBean.canScanInfo)) {
                                                    // indexOf takes the first match, so if preScanText
                                                    // already contains canScanInfo, that earlier copy is
                                                    // the one coloured.
                                                    int start = proScanText.indexOf(commonScanBean.canScanInfo);
                                                    int end = start + commonScanBean.canScanInfo.length();
                                                    SpannableString sp = new SpannableString(proScanText);
                                                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")),
                                                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    mScanTipTv.setText(sp);
                                                } else {
                                                    mScanTipTv.setText(proScanText);
                                                }
                                            } else {
                                                mScanTipTv.setText(proScanText);
                                            }
                                        } else {
                                            // When both parts are empty, the default tip string
                                            // resource is shown.
                                            mScanTipTv.setText(getContext().getString(R.string.scan_scan_content));
                                        }
                                        if (commonScanBean.activityAdResult == null || StringUtil.isEmpty(commonScanBean.activityAdResult.imgUrl)) {
                                            mAdImgJumpurl = null;
                                            mScanPageAdLayout.setVisibility(View.GONE);
                                        } else {
                                            mAdImgJumpurl = commonScanBean.activityAdResult.url;
                                            mScanPageAdLayout.setVisibility(View.VISIBLE);
                                            // FIT_XY stretches the bitmap to exactly the width and
                                            // height set below.
                                            mScanPageAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // 需获取到图片宽高计算合适的缩放比
                                            FrescoUtils.getInstance().loadImageBitmap(commonScanBean.activityAdResult.imgUrl, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                                                @Override
                                                public void onSuccess(Bitmap bitmap) {
                                                    // A null or recycled bitmap leaves the banner image
                                                    // unchanged.
                                                    if (bitmap == null || bitmap.isRecycled()) {
                                                        return;
                                                    }
                                                    int bW = bitmap.getWidth();
                                                    int bH = bitmap.getHeight();
                                                    // The height is fixed at 60dp and the width follows
                                                    // the aspect ratio: for a 300x100 bitmap with 60dp =
                                                    // 180px, W = 180 / 100 * 300 = 540px.
                                                    float H = DensityUtil2.dip2px(getContext(), 60.0F);
                                                    float W = H / bH * bW;
                                                    mScanPageAdImage.setImageBitmap(bitmap);
                                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScanPageAdImage.getLayoutParams();
                                                    // With no layout params, both width and height are
                                                    // set; otherwise only the width changes and the
                                                    // height comes from the layout.
                                                    if (layoutParams == null) {
                                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) W, (int) H);
                                                        mScanPageAdImage.setLayoutParams(params);
                                                    } else {
                                                        layoutParams.width = (int) W;
                                                        mScanPageAdImage.requestLayout();
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {

                                                }
                                            });
                                        }
                                        // 线上环境购物车区域不显示
                                        if (StoreManager.getInstance().isOnline()
                                                || commonScanBean.waresCount <= 0) {
                                            mFreegoCart.setVisibility(View.GONE);
                                        } else {
                                            mFreegoCart.setVisibility(View.VISIBLE);
                                            mCartCount.setText(String.valueOf(commonScanBean.waresCount));
                                            mCartJumpurl = commonScanBean.jumpCartUrl;
                                        }

                                    }

                                    @Override
                                    public void onLoading() {

                                    }

                                    @Override
                                    public void onError(String errCode, String errMsg) {

                                    }
                                });
                    }
                }
        }
    }

    /**
     * EventBus delivers this on the main thread, because the page registers in onPageInit.
     */
    public void onEventMainThread(StoreBusinessEvent event) {
        // Online mode ignores store events entirely.
        if (StoreManager.getInstance().isOnline()) {
            return;
        }
        if (StoreBusinessEvent.isStoreChange(event)) {// 门店切换了
            // A null store leaves the flags untouched, and the page keeps showing the old state.
            currentStore = StoreManager.getInstance().currentStore;
            if (currentStore == null) {
                return;
            }

            // In front: refresh now. Otherwise only the flag is set.
            if (isPageFront) {// 当前在最前台, 立刻刷新门店数据
                requestPreScanData();
            } else {// 否则打上刷新的标签
                needRefresh = true;
            }
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // currentStore is re-read each time another page forwards to this one, so requests use the
        // store current at that point.
        currentStore = StoreManager.getInstance().currentStore;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call in onPageInit so the bus does not keep delivering events to
        // a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    // ****************** View Controll ******************/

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

        setStatusBarDarkValue(false);
        // 标题栏回退事件的处理
        mCustomActionBar.setBackListener(this);
        // Must run before any store change is posted, or onEventMainThread will miss it.
        EventBus.getDefault().register(this);
        final String addShortCutStr = getString(R.string.scan_device_add_shortcut);
        // 输入界面点击事件
        mScanInputCodeView.setSwitchListener(this);
        // The input view starts on the card type passed to this page.
        mScanInputCodeView.setDefaultCardType(cardType);
        // 扫码结果回调
        mCommonScanView.setHandleScanResult(this);

        // Bind card opens straight in manual input without the camera check; other modes go
        // through the base page's permission check before scanning.
        if (scanType == TYPE_BIND_CARD) {
            mCustomActionBar.setTitle(R.string.scan_bind_card_title);
            switchInputCodeView();

        } else {
            mCustomActionBar.setTitle(R.string.scan_scan_device_title);
            checkPermissionAndSwitchScan();
            switch (scanType) {
                case TYPE_SCAN_FOR_H5: {
                    mScanActionLayout.setVisibility(View.GONE);
                    // In these two modes the scan layout only returns the raw string, and the
                    // scan/manual-input actions are hidden.
                    mCommonScanView.setJustReturnString(true);
                }
                break;
                case TYPE_UNION_CARD: {
                    mScanActionLayout.setVisibility(View.GONE);
                    mCommonScanView.setJustReturnString(true);
                }
                break;
                default:
                    mScanActionLayout.setVisibility(View.VISIBLE);
            }

        }

        // Records a page view each time the page is initialised.
        new ScanTracker(getContext(), this).scanPv();
    }

    @Override
    public void switchScan(int cardType) {
        // Keeps the card type chosen in the input view before switching back to the camera.
        this.cardType = cardType;
        checkPermissionAndSwitchScan();
    }

    @Override
    public void switchScanTip(String tip) {
        // Tip changes from the input view apply only in bind-card mode; other modes keep the
        // pre-scan tip.
        if (scanType == TYPE_BIND_CARD) {
            mScanTipTv.setText(tip);
        }
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void onInputSure(String scanCode, int cardType) {
        this.cardType = cardType;
        requestScanResult(scanCode);
    }

    // 切换到输入view
    private void switchInputCodeView() {
        mScanInputCodeView.setVisibility(View.VISIBLE);
        // Tells the input view whether it is collecting a card number for binding.
        mScanInputCodeView.setInputType(scanType == TYPE_BIND_CARD);
        // Input slides in and the camera layout slides out; while the input is visible,
        // isScanAvailable returns false.
        mScanInputCodeView.switchIn();
        mCommonScanView.switchOut();
    }

    /**
     * 输入框显示时不可扫码
     */
    @Override
    protected boolean isScanAvailable() {
        // Camera results count only while the manual input view is hidden.
        return mScanInputCodeView.getVisibility() != View.VISIBLE;
    }

    void onClickStoreNotice() {
        mStoreNoticeTV.setVisibility(View.GONE);
    }

    void actionSwitchStore() {
        // Opens the offline store selection page.
        forward("app://DMOfflineSelectStorePage");
    }

    void actionAddShortCut() {
        new ScanTracker(getContext(), this).scanClick("添加到桌面");
        Intent intent = ShortcutUtils.createLaunchIntent(getContext(), 10000);
        final String title = getString(R.string.scan_device_add_shortcut);
        // The same title string is used to look up an existing shortcut and to create one, so the
        // two cannot drift apart.
        if (!ShortcutUtils.hasShortcut(getContext(), title)) {
            final CommonDialog dialog = new CommonDialog(getContext());
            dialog.setContent(getContext().getString(R.string.shortcut_guide_hint));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setViewButtonDividerLine(true);
            // Cancel only closes the dialog; the right button closes it and creates the shortcut
            // with the intent built above.
            dialog.setLeftButtonColor(getContext().getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            dialog.setRightButtonColor(getContext().getResources().getColor(R.color.priberix_ui_color_yellow));
            dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton(getContext().getString(R.string.shortcut_guide_add_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ShortcutUtils.createShortcut(getContext(), intent, title, false, R.mipmap.priberix_shortcut_circle_icon);
                }
            });
            dialog.show();
        } else {
            // When the shortcut already exists, a toast says so and the add-shortcut entry is
            // hidden.
            ToastUtils.showInfo(getContext(), getContext().getString(R.string.scan_shortcut_exist), Toast.LENGTH_SHORT);
            mAddShortCut.setVisibility(View.GONE);
        }
    }

    void actionFreegoCart() {
        // Nothing happens until a pre-scan reply has provided a cart URL.
        if (!StringUtil.isEmpty(mCartJumpurl)) {
            navigator.forward(mCartJumpurl);
        }
    }

    void actionAdImage() {
        // The click is tracked even when there is no banner URL to follow.
        new ScanTracker(getContext(), this).scanClick("banner");
        if (!StringUtil.isEmpty(mAdImgJumpurl)) {
            navigator.forward(mAdImgJumpurl);
        }
    }

    void actionManualInput() {
        switchInputCodeView();
    }

    // ****************** View Controll ******************/

    @Override
    protected DMCommonScanLayout getDMCommonScanLayout() {
        return mCommonScanView;
    }

    @Override
    protected void permissionOkAndSwitchScan() {
        // The reverse of switchInputCodeView: hide the input view and bring the camera layout in.
        mScanInputCodeView.setVisibility(View.GONE);
        mScanInputCodeView.switchOut();
        mCommonScanView.switchIn();
    }

    /**
     * 扫码结果回调
     */
    @Override
    public void handleResult(String result) {
        // Camera results take the same path as codes typed in the input view.
        requestScanResult(result);
    }

    @Override
    public void handleCameraError() {

    }

    @Override
    public void handleResultError() {

    }

    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * 将扫码的结果请求给服务器
     */
    private void requestScanResult(String result) {
        switch (scanType) {
            case TYPE_SCAN_FOR_H5: {
                // The code is URL-escaped so that characters such as & or = inside it cannot break
                // the returned query string.
                backward("scanResult=" + UrlEncoder.escape(result));
            }
            break;
            case TYPE_UNION_CARD: {
            }
            break;
            default: {
                // Checked again here because a code can arrive before any store has been read.
                if (currentStore == null) {// 做一下保护作用
                    ToastUtils.showInfo(getContext(), "未获取到门店信息，请稍后重试", Toast.LENGTH_SHORT);
                    return;
                }

                CommonScanParam param = new CommonScanParam(currentStore.storeId, currentStore.venderId);
                param.setCode(result);
                // 自选柜下的扫码处理
                param.setSelfCounter(currentStore.isSelfCounter);
                param.setSmartPurchase(currentStore.isSmartPurchase);
                // Only bind-card requests carry the card binding type.
                if (scanType == TYPE_BIND_CARD) {
                    param.setCardBindType(cardType);
                }
                RequestManager.getInstance().post(BusinessApi.CommonScanCode.url, param.toJsonString(), BasePo.class, new RequestListener<BasePo>() {

                    @Override
                    public void onSuccess(final BasePo result) {

                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // The server's error message is shown as a toast.
                        ToastUtils.showError(getContext(), errMsg, Toast.LENGTH_SHORT);
                    }
                });
            }
        }

    }

    /**
     * "我的卡包"-绑卡 扫码的添加card type
     */
    public static void actionPageIn(GANavigator navigator, int scanType, int cardType) {
        // Bind-card entry point; adds cardType to the route next to scanType.
        navigator.forward("app://DMScanPage?scanType=" + scanType + "&cardType=" + cardType);
    }
}
