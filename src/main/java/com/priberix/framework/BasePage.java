/*
 * A base screen built on Page that tracks its own lifecycle state and reports page analytics. When
 * the page is about to show, it records startTime, reapplies the status-bar font style, hides any
 * floating cart it does not own, parses source fields from its URL and sends enter, PV and
 * Firebase reports. When it is about to hide, it computes dwellTime from startTime and sends a PV
 * report. It also provides shared UI helpers for dialogs, toasts, float tips and status-bar-aware
 * bar sizing. Its Handler and UI thread id come from the constructing thread, and toasts use them
 * to reach that thread.
 */
package com.priberix.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.df.lib.ui.dialog.LoadingDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.module.MainRunService;
import com.priberix.framework.preference.MemoryStorageHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.CustomActionBarV2;
import com.priberix.framework.views.FloatLayerTips;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.UrlDecoder;
import com.priberix.gacommon.base.UrlInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public abstract class BasePage extends Page {
    
    private static final String TAG = BasePage.class.getSimpleName();
    
    /**
     * Either a view this page creates and adds as its own child, or the tips view borrowed from a
     * custom action bar in showFloatTips.
     */
    private FloatLayerTips floatTips;
    /**
     * Not assigned in this class; it must be set before onPageWillForwardToMe runs, which hides
     * it.
     */
    protected FrameLayout titleBar;
    private ProgressDialog progressDialog;
    private LoadingDialog mLoadingDialog;
    public String refSource;
    public String refSubSource;
    public String pageModule;
    public String pageSkuId;
    public String pageFirstOrderNo;
    public String pageSecondOrderNo;
    public String pageStatus;
    public String tpc;
    /**
     * Wall-clock ms set each time the page is about to show; used as the enter timestamp and as
     * the base for dwellTime.
     */
    public long startTime;
    public long dwellTime;
    /**
     * Set on the first backward navigation to this page and not cleared here, so every later
     * report sends true.
     */
    public boolean backToMe;
    public String pageTabId;
    public String pageTabTitle;
    public String pageTabUrl;
    public String pageStoreId;
    public String pageVenderId;// 店铺ID
    public String pageReferer;  //当前页面的前一个页面的pageUrl
    public String refTabId;   //当前页面的前一个页面的pageTabId
    public String refTabTitle;   //当前页面的前一个页面的pageTabTitle
    public String dmReferer;
    public String webPageTitle;
    protected boolean isPageFront;
    protected AppCompatActivity baseActivity;
    protected Handler mHandler;
    protected int statusBarHeight;
    /**
     * Usable height below the status bar, used to place bottom-anchored float tips.
     */
    private int screenHeight;
    /**
     * Action bar height recorded by the first setActionBarPaddingTop call; 0 means nothing has
     * been recorded yet.
     */
    private int tempActionBarHeight;
    /**
     * Thread id of the constructing thread, compared in showToastSafe to decide whether a toast
     * must be posted.
     */
    protected long mUIThreadId;
    public HashMap<String, String> extraParams;

    /**
     * 当前界面是否是购物车,结算页面
     */
    public boolean pageSmartCart = false;

    public boolean pageGroupShopcart = false;

    /**
     * 标示页面是否需要流程化导航
     */
    public boolean needPushFlow = false;


    /**
     * Status-bar font style this page wants; it is compared with the shared value each time the
     * page shows.
     */
    private boolean statusBarDark = true;

    public BasePage(Context context) {
        super(context);

        mHandler = new Handler();
        extraParams = new HashMap<>();

        // The context must be an AppCompatActivity, or this cast throws.
        baseActivity = (AppCompatActivity) context;
        mUIThreadId = android.os.Process.myTid();

        statusBarHeight = AndroidUtil.getStatusBarHeight(baseActivity);

        // Example: a 1920 px screen with a 24 px status bar gives 1896.
        screenHeight = AndroidUtil.getScreenHeight(getContext()) - AndroidUtil.getStatusBarHeight(getContext());
    }

    /**
     * 处理数据埋点
     */
    private void dealBuryPointData() {
        // Runs on every show, so fields follow the current URL; any key the URL lacks sets its
        // field to null.
        String url = getPageUrl();
        HashMap<String, String> params = getURLparams(url);
        refSource = params.get("refSource");
        refSubSource = params.get("refSubSource");
        pageModule = params.get("pageModule");
        pageSkuId = params.get("pageSkuId");
        pageFirstOrderNo = params.get("pageFirstOrderNo");
        pageSecondOrderNo = params.get("pageSecondOrderNo");
        pageStatus = params.get("pageStatus");
        UrlInfo urlInfo = UrlDecoder.decodeUrl(url);
        // tpc only changes when the decoded URL has parameters; otherwise it keeps its previous
        // value.
        if(urlInfo != null && urlInfo.params != null && urlInfo.params.size() > 0) {
            tpc = params.get("tpc");
        }
    }

    /**
     * 处理Firebase埋点
     */
    protected void dealFirebasePoint() {
        FbPointManager.getInstance().setCurrentScreen(baseActivity, getClass().getSimpleName());
    }

    /**
     * Creates and adds the tips view once; the height is reset from the dimension on every call.
     */
    private void initFloatLayerTips() {
        if (floatTips == null) {
            floatTips = new FloatLayerTips(getContext());
            addView(floatTips);
        }
        ViewGroup.LayoutParams params = floatTips.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.framework_float_layer_tips_height);
        floatTips.setLayoutParams(params);
    }

    /**
     * 点击EditText之外的地方的时候，如果软键盘已经打开着，则关闭软键盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A null focus fails the EditText test, so v is non-null
        // whenever it is used below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = ((Activity) getContext()).getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void dismissDialog() {
        // Clears the reference after dismissing, so the next showDialog builds a new
        // ProgressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void dismissLoadingDialog() {
        DMLog.d(TAG, "dismissLoadingDialog " + this.getClass().getSimpleName());
        // The loading dialog is kept after dismissal and reused by showLoadingDialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public int getDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public String getPageStoreId() {
        return pageStoreId;
    }

    public String getPageVenderId() {
        return pageVenderId;
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Expects a non-null url. Text after the first '?' is split on '&' (the whole string if there
     * is no '?'). For "p?a=1&b=x=y&c" the result is a=1 and b="x=y"; c is dropped. "k=" is also
     * dropped because split removes trailing empties. A repeated key keeps its last value.
     */
    public HashMap<String, String> getURLparams(String url) { // 获取URL链接中的参数
        HashMap<String, String> params = new HashMap<>();
        if (!"".equals(url)) {
            String urlBody = url.substring(url.indexOf('?') + 1);
            String[] args = urlBody.split("&");
            for (String arg : args) {
                if (arg != null) {
                    String[] result = arg.split("=");
                    if (result != null && result.length == 2 && result[0] != null && result[1] != null) {
                        params.put(result[0], result[1]);
                    } else {
                        if (result.length > 2) {
                            params.put(result[0], arg.substring(arg.indexOf("=") + 1));
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * 判定当前的点击是不是在当前获得焦点的EditView区域内部
     *
     * @return true 表示需要隐藏输入法
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the EditText's rectangle from getLocationInWindow; points
        // on an edge count as outside. Returns false for null or any other view type.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onEnableBackPressed() {
        return true;
    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        // Makes the next enter and PV reports mark this page as returned to.
        backToMe = true;
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        isPageFront = false;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        isPageFront = true;
        // A cart page floats its cart again when shown, undoing the hide done by a page that does
        // not own the cart.
        if (pageSmartCart && !MainRunService.getInstance().isSmartCartFloating()) {
            MainRunService.getInstance().floatSmartCart();
        }

        if (pageGroupShopcart && !MainRunService.getInstance().isGroupCartFloating()) {
            MainRunService.getInstance().floatGroupCart();
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // needPushFlow must be set before onPageInit runs to take effect.
        if (needPushFlow) {
            navigator.pushFlow();
        }
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        ThrdStatisticsAPI.onPageEnd(baseActivity, getPageName());
        // Passes false so leaving this page does not copy its tab and URL into the ref fields.
        onReportPagePV(false);
    }

    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();

        ThrdStatisticsAPI.onPageStart(baseActivity, getPageName());
        // Set before the reports below, which send this value as the enter time.
        startTime = System.currentTimeMillis();
        DMLog.d(BasePage.class.getSimpleName(), "Page properties----> pageName=" + getPageName() + ",pageUrl=" + getPageUrl() + ",pageStoreId=" + pageStoreId + ",pageVenderId=" + pageVenderId + ",pageReferer=" + pageReferer);
        // Pages share one activity window, so the style is reapplied only when the last applied
        // value differs from what this page wants.
        if (statusBarDark != MemoryStorageHelper.getInstance().getCurrentStatusBarDark()) {
            setStatusBarDarkFont(statusBarDark);
        }

        // Pages that are not cart pages hide a cart left floating by a previous page.
        if (!this.pageSmartCart && MainRunService.getInstance().isSmartCartFloating()) {
            MainRunService.getInstance().hideSmartCart();
        }

        if (!this.pageGroupShopcart && MainRunService.getInstance().isGroupCartFloating()) {
            MainRunService.getInstance().hideGroupCart();
        }

        //旧版数据埋点
        dealBuryPointData();
        //统一入口埋点
        onReportPageEnterPV();
        //Firebase埋点
        dealFirebasePoint();
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        titleBar.setVisibility(View.GONE);
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * 新版数据埋点打点上报,进入页面
     */
    public void onReportPageEnterPV(){
        BuryPointApi.onPageEnter(String.valueOf(startTime),backToMe,this);
    }

    /**
     * 新版页面打点,根据参数判断是否记录来源页面信息
     */
    public void onReportPagePV(boolean forward){
        // Example: shown at 1000 and hidden at 4500 gives a dwellTime of 3500 ms.
        long endTime = System.currentTimeMillis();
        dwellTime = endTime - startTime;
        BuryPointApi.onPagePV(String.valueOf(startTime), String.valueOf(dwellTime), backToMe, this);
        // When forward is true, this page's tab id, tab title and URL become the ref fields.
        if(forward){
            refTabId = pageTabId;
            refTabTitle = pageTabTitle;
            pageReferer = getPageUrl();
        }
    }

    /**
     * 通过mHandler post
     */
    @Override
    public boolean post(Runnable r) {
        // Routes posts through mHandler, so runnables run on the constructing thread's Looper
        // whether or not the view is attached.
        return mHandler.post(r);
    }

    public abstract View getActionBarView();

    /**
     * The first call records the bar height, adds statusBarHeight to it and pads the top; e.g. bar
     * 56 and status 24 gives height 80 and top padding 24. Later calls see 80 > 56 and return, so
     * the status bar is not added twice. Call it after layout: a height of 0 is recorded as
     * "unset", and the check stays off.
     */
    public void setActionBarPaddingTop(View view) {
        if (view == null) {
            return;
        }
        int viewHeight = view.getHeight();
        if (viewHeight > tempActionBarHeight
                && tempActionBarHeight != 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tempActionBarHeight = viewHeight;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = statusBarHeight + viewHeight;
            view.setLayoutParams(layoutParams);
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Stores the choice in MemoryStorageHelper so other pages can compare against it when shown,
     * then applies it with ImmersionBar.
     */
    public void setStatusBarDarkFont(boolean darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarDark = darkFont;
            MemoryStorageHelper.getInstance().setCurrentStatusBarDark(statusBarDark);
            ImmersionBar immersionBar = ImmersionBar.with(baseActivity);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(statusBarDark, 0.2f);
            immersionBar.init();
        }
    }

    /**
     * Only stores the value; it is applied at the next onPageWillBeShown if it differs from the
     * shared value.
     */
    protected void setStatusBarDarkValue(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }

    /**
     * Sizes the view, such as a spacer, to exactly the status bar height.
     */
    public void setViewBarHeight(View view) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public void showAlertToast(CharSequence msg) {
        showAlertToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Returns without showing when AndroidUtil.canShowDialog rejects the context. The dialog is
     * created lazily and a second call while it is showing does nothing. The custom layout
     * replaces the content after show(), and empty text keeps the layout's own text.
     */
    public void showDialog(String text, boolean cancelable) {
        if (!AndroidUtil.canShowDialog(getContext())) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            Window dialogWind = progressDialog.getWindow();
            if (dialogWind != null) {
                dialogWind.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.framework_dialog_progress, null);
        TextView loadingText = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(text)) {
            loadingText.setText(text);
        }
        progressDialog.setContentView(view);
    }


    /**
     * @param bottomOffset 显示在底部时距底部的偏移
     * @param location     显示位置
     * @param title        标题
     * @param content      内容
     * @param duration     显示时长
     * @param btnText      按钮文字
     */
    public void showFloatTips(int bottomOffset, int location, String title, String content, long duration, String btnText) {
        // Location 2 anchors the tips to the bottom. Example: screenHeight 1896, tips height 100
        // and bottomOffset 50 give y = 1746.
        if (location == 2) {
            initFloatLayerTips();
            int bHeight = getResources().getDimensionPixelSize(R.dimen.framework_float_layer_tips_height);
            floatTips.setY(screenHeight - bHeight - bottomOffset);
        } else {
            View actionBarView = getActionBarView();
            // Custom action bars provide their own tips view. After this, floatTips points to that
            // view, so later calls reuse it instead of adding a new one.
            if (actionBarView instanceof CustomActionBar) {
                floatTips = ((CustomActionBar) actionBarView).getFloatLayerTips();
                floatTips.setVisibility(View.VISIBLE);
            } else if (actionBarView instanceof CustomActionBarV2) {
                floatTips = ((CustomActionBarV2) actionBarView).getFloatLayerTips();
                floatTips.setVisibility(View.VISIBLE);
            } else {
                initFloatLayerTips();
                // Falls back to status bar height plus the recorded bar height when the action bar
                // is missing or not yet laid out.
                int offsetY = statusBarHeight + tempActionBarHeight;
                if (null != actionBarView && actionBarView.getHeight() > 0) {
                    offsetY = actionBarView.getBottom();
                }
                floatTips.setY(offsetY);
            }
        }
        floatTips.show(navigator, title, content, duration, btnText);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showSuccessToast(CharSequence msg) {
        showSuccessToast(msg, Toast.LENGTH_SHORT);
    }

    public void showAlertToast(final CharSequence msg, final int duration) {
        showToastSafe(msg, duration, false);
    }

    /**
     * Reuses one LoadingDialog and ignores the call while it is showing or when the context cannot
     * show dialogs.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (!AndroidUtil.canShowDialog(getContext())) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
        DMLog.d(TAG, "showLoadingDialog " + this.getClass().getSimpleName());
    }

    public void showSuccessToast(final CharSequence msg, final int duration) {
        showToastSafe(msg, duration, true);
    }

    private void showToastSafe(final CharSequence msg, final int duration, final boolean success) {
        // On the constructing thread the toast shows at once. From any other thread, such as a
        // network callback, it is posted through mHandler.
        if (android.os.Process.myTid() == mUIThreadId) {
            if (success) {
                ToastUtils.showSuccess(getContext(), msg, duration);
            } else {
                ToastUtils.showError(getContext(), msg, duration);
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        ToastUtils.showSuccess(getContext(), msg, duration);
                    } else {
                        ToastUtils.showError(getContext(), msg, duration);
                    }
                }
            });
        }
    }

    public void showDialog(String text) {
        showDialog(text, true);
    }

}
