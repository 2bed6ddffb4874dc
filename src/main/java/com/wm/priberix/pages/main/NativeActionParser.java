package com.wm.priberix.pages.main;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.event.TokenOutEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.NotificationUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.MainActivity;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ShareInfoBean;
import com.wm.priberix.business.dto.homepage.RespSendPrizeData;
import com.wm.priberix.business.dto.homepage.WareSimpleInfo;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.event.ResultHolder;
import com.wm.priberix.business.http.param.home.SendPrizeParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.BrandFollowUtils;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.pages.home.DMScanBarCodePage;
import com.wm.priberix.pages.home.scan.DMScanPage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.mine.lock.DMVerifyGestureLockPage;
import com.wm.priberix.pages.mine.order.CustomerServiceLauncher;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.common.dialog.ActionSheetDialog;
import com.wm.priberix.views.common.dialog.WareDetailDialog;
import com.wm.priberix.views.common.dialog.x.ScanRouter;
import com.wm.priberix.views.dialog.LoadingDialogManager;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeActionParser {
    static class ActionDialogParams {
        public String title;
        public List<DialogAction> actions;

        static class DialogAction {
            public String label;
            public String action;
        }
    }

    /**
     * The activity hosts every dialog and toast. The navigator carries most forward, backward and
     * replace calls and supplies the top page that loading dialogs and float tips attach to. The
     * main page serves effects, update checks, the cart's loading dialog and scene forwarding.
     */
    private Main mainPage;
    private BaseActivity activity;
    private GANavigator navigator;

    public NativeActionParser(Main page, BaseActivity activity, GANavigator navigator) {
        mainPage = page;
        this.activity = activity;
        this.navigator = navigator;
    }

    /**
     * 解析 ActionSheet 参数
     */
    private void showActionSheet(HashMap<String, String> params) {
        // The JSON arrives URL-encoded in the params value and is decoded only when present. A
        // missing value, or one that decodes to nothing (decodeUrl yields null on failure), ends
        // the call before Gson runs.
        String actionInfo = params.get("params");
        if (!TextUtils.isEmpty(actionInfo))
            actionInfo = decodeUrl(actionInfo);
        if (TextUtils.isEmpty(actionInfo)) {
            return;
        }
        DMLog.d("NativeParser", "jsonParams=" + actionInfo);
        // Gson returns null when the input is the JSON literal null, so this check keeps the sheet
        // from being built without data.
        final ActionDialogParams dialogParams = new Gson().fromJson(actionInfo, ActionDialogParams.class);
        if (dialogParams == null)
            return;

        final ActionSheetDialog dialog = new ActionSheetDialog(activity);
        if (!TextUtils.isEmpty(dialogParams.title)) {
            dialog.setTitle(dialogParams.title);
        }
        dialog.setCancelText("取消");

        // Labels are collected in the same order as actions, so the position reported on a click
        // is a valid index into dialogParams.actions.
        List<String> actionLabels = new ArrayList<String>();
        for (ActionDialogParams.DialogAction action : dialogParams.actions) {
            actionLabels.add(action.label);
        }

        dialog.setItems(actionLabels);
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row whose action is empty or missing only closes the sheet; any other action
                // is handed to the navigator as a URL before the dismiss.
                String action = dialogParams.actions.get(position).action;
                if (!TextUtils.isEmpty(action)) {
                    DMLog.d("NativeParser", "forward action=" + action);
                    navigator.forward(action);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.showSheet();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. An empty
     * number returns early, and a failure to start the activity is logged and swallowed.
     */
    private void dialPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            MainActivity.mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkNativeUrl(String gaHookUrl) {
        boolean ispass = true;
        if (!TextUtils.isEmpty(gaHookUrl) && gaHookUrl.startsWith("app://Native")) {
            HashMap<String, String> params = StringUtil.getURLparams(gaHookUrl);
            String type = params.get("type");
            if (type != null && (type.equals("1") ||
                    type.equals("13") ||
                    type.equals("14") ||
                    type.equals("15") ||
                    (type.equals("23") && !TextUtils.isEmpty(params.get("successUrl"))))) {
                ispass = true;
            } else {
                ispass = false;
            }
        }
        return ispass;
    }

    /**
     * Missing or unparseable duration and position keep their defaults of -1 and 1. This holds
     * because Long.parseLong and Integer.parseInt throw on null or non-numeric text and the
     * exception is only logged; for example, duration=abc keeps -1.
     */
    private void showFloatTips(HashMap<String, String> params) {
        String action = params.get("action");
        String tips = decodeUrl(params.get("message"));
        String actionStr = action;
        long duration = -1;
        int position = 1;
        try {
            duration = Long.parseLong(params.get("duration"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            position = Integer.parseInt(params.get("position"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (action != null && !TextUtils.isEmpty(action))
            actionStr = decodeUrl(action);
        DMLog.d("NativeParser", "tips=" + tips + ",action=" + actionStr + ",duration=" + duration + ",position=" + position);
        // The tip needs a BasePage on top of the navigator; with no navigator, no top page or
        // another page type, nothing is shown.
        if (navigator == null || navigator.getTopPage() == null || !(navigator.getTopPage() instanceof BasePage))
            return;

        String pageName = params.get("page");
        // An optional page value limits the tip to one page. When it is given, it must equal the
        // top page's page name exactly, or the tip is dropped.
        if (!TextUtils.isEmpty(pageName)) {
            if (!(pageName.equals(((Page) navigator.getTopPage()).getPageName())))
                return;
        }

        // The height from getCoverHeight (the nav bar cover view, a ware detail bottom bar, or 0)
        // goes to the top page with the tip, and eventFlag is passed through unchanged.
        int coverHeight = getCoverHeight();
        String oldExpoFlag = params.get("eventFlag");
        ((BasePage) navigator.getTopPage()).showFloatTips(coverHeight, position, tips, actionStr, duration, oldExpoFlag);
    }

    private void shareContent(HashMap<String, String> params) {
        if (params == null)
            return;
        // Only the image, URL, HD image and path values go through decodeUrl; title, description,
        // ids and types are copied as they arrive.
        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.title = params.get("shareTitle");
        infoBean.info = params.get("shareDesc");
        infoBean.imgUrl = decodeUrl(params.get("shareImage"));
        infoBean.url = decodeUrl(params.get("shareUrl"));
        infoBean.shareId = params.get("shareId");
        infoBean.shareType = params.get("shareType");
        infoBean.mpHDImage = decodeUrl(params.get("mpHDImage"));
        infoBean.mpId = params.get("mpId");
        infoBean.mpPath = decodeUrl(params.get("mpPath"));
        // onlyMP is true only for the exact lowercase string true; True, 1 or a missing value all
        // give false.
        if ("true".equals(params.get("onlyMP")))
            infoBean.onlyMP = true;
        else
            infoBean.onlyMP = false;

        infoBean.mpType = params.get("mpType");
        infoBean.platform = params.get("platform");

        // An image is required unless onlyMP is set; without one, an error toast is shown and the
        // method returns.
        if (TextUtils.isEmpty(infoBean.imgUrl) && !infoBean.onlyMP) {
            DMLog.e("NativeParser", "NEED more share arguments!!!");
            ToastUtils.showError(MainActivity.mContext, "分享数据错误", Toast.LENGTH_LONG);
            return;
        }
        if (navigator.getTopPage() instanceof BasePage) {
            BasePage fragment = (BasePage) navigator.getTopPage();
        }

    }

    private void showWareDetail(HashMap<String, String> params) {
        if (params == null) {
            DMLog.d("NativeParser", "params is null");
            return;
        }
        // The info value is URL-encoded JSON for WareSimpleInfo. A missing value, a failed decode
        // or a Gson parse error each end in a log line and no dialog, because the parse exception
        // is caught and leaves info null.
        String infoJson = decodeUrl(params.get("info"));
        if (TextUtils.isEmpty(infoJson)) {
            DMLog.d("NativeParser", "infoJson is null");
            return;
        }
        WareSimpleInfo info = null;
        try {
            info = new Gson().fromJson(infoJson, WareSimpleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            DMLog.d("NativeParser", "WareSimpleInfo is null");
            return;
        }
        WareDetailDialog dialog = new WareDetailDialog(activity);
        dialog.setWareInfo(info);

        dialog.show();
    }

    private void changeAppScene(HashMap<String, String> params) {
        if (params == null)
            return;
        final String scene = params.get("scene");
        final String url = decodeUrl(params.get("successUrl"));
        DMLog.d("NativeParser", "change app scene to " + scene + ",successUrl=" + url);
        // A missing scene, or one equal to the current StoreManager mode, needs no switch, and
        // successUrl is forwarded at once. Otherwise the nav bar returns home first and the
        // forward is posted to the UI thread 500 ms later.
        if (TextUtils.isEmpty(scene) || scene.equals(StoreManager.getInstance().mode)) {
            if (!TextUtils.isEmpty(url))
                mainPage.getGANavigator().forward(url);
        } else {
            // backToHome is the only step taken for a scene change here; the scene value itself is
            // used only in the log and the comparison above.
            Main.getInstance().getNavBarView().backToHome();

            // forward only after the scene switch has had time to settle
            if (!TextUtils.isEmpty(url)) {
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mainPage.getGANavigator().forward(url);
                    }
                }, 500l);
            }
        }
    }

    private void vibrate(HashMap<String, String> params) {
        if (params == null)
            return;
        String action = params.get("action");
        if (TextUtils.isEmpty(action))
            return;
        Vibrator vibrator = (Vibrator) MainActivity.mContext.getSystemService(Service.VIBRATOR_SERVICE);
        // Action 1 vibrates for duration milliseconds and action 2 cancels a vibration; any other
        // action does nothing. A missing or non-numeric duration returns before vibrating instead
        // of using the initial 0.
        if ("1".equals(action)) {
            long duration = 0;
            try {
                duration = Long.parseLong(params.get("duration"));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            vibrator.vibrate(duration);
        } else if ("2".equals(action)) {
            vibrator.cancel();
        }
    }

    private void handleTokenExpired() {
        // Logout and the TokenOutEvent post happen only while user info exists, so an expiry
        // signal that arrives after logout posts no second event.
        if (UserManager.getInstance().getUserInfo() != null) {
            UserManager.getInstance().logout(4);
            EventBus.getDefault().post(new TokenOutEvent("登录过期，请重新登录"));
        }
    }

    private void showEffect(HashMap<String, String> params) {
        if (params == null)
            return;
        String effect = params.get("effect");
        String page = params.get("page");
        // Both values reach the main page raw, without decoding, and either may be null.
        mainPage.showEffect(effect, page);
    }

    private void showConfirmDialog(HashMap<String, String> params) {
        String title = decodeUrl(params.get("title"));
        String content = decodeUrl(params.get("message"));
        // Button labels and method names are used as they arrive. Title, message and the two
        // actions are URL-decoded, and the actions are decoded only when their button is clicked.
        final String negative = params.get("negative");
        final String negativeAction = params.get("negativeAction");
        final String negativeMethod = params.get("negativeMethod");
        final String positive = params.get("positive");
        final String positiveMethod = params.get("positiveMethod");
        final String positiveAction = params.get("positiveAction");
        String canceledOnTouchOutside = params.get("canceledOnTouchOutside");

        final CommonDialog dialog = new CommonDialog(activity);
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        dialog.setContent(content);
        // Only the exact string false locks the dialog against both back presses and outside taps;
        // any other value keeps the dialog's defaults.
        if ("false".equals(canceledOnTouchOutside)) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!TextUtils.isEmpty(negative)) {
            dialog.setLeftButton(negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action stays empty when none is given; navigate then decides by method
                    // alone, and backward ignores the action entirely.
                    String action = "";
                    if (!TextUtils.isEmpty(negativeAction)) {
                        action = decodeUrl(negativeAction);
                    }
                    navigate(negativeMethod, action);
                    dialog.dismiss();
                }
            });
            dialog.setLeftButtonColor(activity.getResources().getColor(R.color.color_222222));
        }
        if (!TextUtils.isEmpty(positive)) {
            dialog.setRightButton(positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = "";
                    if (!TextUtils.isEmpty(positiveAction)) {
                        action = decodeUrl(positiveAction);
                    }
                    navigate(positiveMethod, action);
                    dialog.dismiss();
                }
            });
        }
        // With neither label given, neither button was set above, so a single left-hand confirm
        // button that only dismisses is added. For example, type=7 with just a message shows one
        // confirm button.
        if (TextUtils.isEmpty(negative) && TextUtils.isEmpty(positive)) {
            dialog.setLeftButton(mainPage.getContext().getString(com.priberix.module.msgcenter.R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setLeftButtonColor(activity.getResources().getColor(R.color.mine_orange_FF974B));
        }
        dialog.show();
    }

    private void showMessageToast(HashMap<String, String> params) {
        String message = decodeUrl(params.get("message"));
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String messageType = params.get("messageType");
        // messageType 1 shows a success toast and 2 an error toast; anything else, including a
        // missing type, shows an info toast, all of short length.
        if ("1".equals(messageType))
            ToastUtils.showSuccess(activity, message, Toast.LENGTH_SHORT);
        else if ("2".equals(messageType))
            ToastUtils.showError(activity, message, Toast.LENGTH_SHORT);
        else
            ToastUtils.showInfo(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * Expects params to decode to JSON shaped as {"api":"path","params":{...}}; the api path is
     * appended to Api.URLS.API_URL and the inner object is posted as the body. The whole native
     * URL arrives as action and tags each ResultHolder, so subscribers can match replies to the
     * URL that requested them.
     */
    private void callApi(final String action, HashMap<String, String> params) {
        String postStr = params.get("params");
        if (!TextUtils.isEmpty(postStr))
            postStr = decodeUrl(postStr);
        if (TextUtils.isEmpty(postStr)) {
            return;
        }
        DMLog.d("NativeParser", "jsonString=" + postStr);
        JSONObject jsonObject = null;
        String api = "";
        try {
            JSONObject root = new JSONObject(postStr);
            // Both reads throw when their key is missing. Without api, the path stays empty and
            // the call ends. With api but no params object, jsonObject stays null and an empty
            // body is posted; for example, {"api":"a/b"} posts "" to API_URL + a/b.
            api = root.getString("api");
            jsonObject = root.getJSONObject("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(api))
            return;

        // The loading dialog opens on the current top page, and each callback dismisses it on
        // whichever BasePage is on top when the reply arrives.
        if (navigator != null && navigator.getTopPage() != null && navigator.getTopPage() instanceof BasePage) {
            ((BasePage) navigator.getTopPage()).showLoadingDialog();
        }
        RequestManager.getInstance().post(Api.URLS.API_URL + api,
                jsonObject != null ? jsonObject.toString() : "",
                BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onSuccess(BasePo data) {
                        if (navigator != null && navigator.getTopPage() != null && navigator.getTopPage() instanceof BasePage) {
                            ((BasePage) navigator.getTopPage()).dismissLoadingDialog();
                        }
                        // Success posts the BasePo with code 0 and an empty message. An error
                        // posts null data with the error code as an int plus its message, so
                        // subscribers tell outcomes apart by data and code.
                        EventBus.getDefault().post(new ResultHolder(action, data, 0, ""));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        int code = Integer.valueOf(errorCode);
                        if (navigator != null && navigator.getTopPage() != null && navigator.getTopPage() instanceof BasePage) {
                            ((BasePage) navigator.getTopPage()).dismissLoadingDialog();
                        }
                        EventBus.getDefault().post(new ResultHolder(action, null, code, errorMsg));
                    }

                    @Override
                    public void onLoading() {
                    }
                });
    }

    /**
     * Needs a logged-in user; with none, no request is sent. The request carries that user's
     * phone, login id and id together with actId, and a reply is shown through showPrizeResult. On
     * error or while loading, nothing is shown.
     */
    public void sendPrize(String actId) {
        UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
        if (userInfoPo == null)
            return;
        ApiParam apiParam = new SendPrizeParams(userInfoPo.phone, userInfoPo.loginId, userInfoPo.id, actId);
        RequestManager.getInstance().post(BusinessApi.WebJson.sendPrizeUrl, apiParam.toJsonString(), RespSendPrizeData.class, new RequestListener<RespSendPrizeData>() {
            @Override
            public void onSuccess(RespSendPrizeData data) {
                showPrizeResult(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Null or empty url and sysMethod become empty strings first. A logged-out user is sent to
     * login: if the login page is already on top, only its tab changes; otherwise a login page is
     * pushed, or the no-argument variant is used when there is no navigator. A logged-in user
     * whose login has expired gets the bind-phone dialog, and any other user gets nothing.
     */
    private void gotoLogin(int loginType, String url, String sysMethod) {
        if (TextUtils.isEmpty(url))
            url = "";
        if (TextUtils.isEmpty(sysMethod))
            sysMethod = "";
        if (!UserManager.getInstance().isLoggedIn()) {
            if (navigator != null) {
                if (navigator.getTopPage() != null && navigator.getTopPage() instanceof DMLoginPage) {
                    ((DMLoginPage) navigator.getTopPage()).actionToLoginTab(loginType, url);
                } else {
                    DMLoginPage.actionToLogin(navigator, true, null, loginType, url, sysMethod);
                }
            } else {
                DMLoginPage.actionToLogin();
            }
        } else if (UserManager.getInstance().isLoginExpired()) {
            LoginDialogUtil.showBindPhoneDialog(activity, navigator, url);
        }
    }

    /**
     * Action 2 opens the scanner in bind-card mode with cardType. Every other action, including
     * none, opens the common scanner and ignores cardType.
     */
    private void openScanPage(String action, int cardType, String isQRCode) {
        if ("2".equals(action)) {
            DMScanPage.actionPageIn(navigator, DMScanPage.TYPE_BIND_CARD, cardType);
        } else {
            DMScanPage.actionPageIn(navigator, DMScanPage.TYPE_COMMON);
        }
    }

    private void addToCart(HashMap<String, String> params) {
        if (params == null)
            return;
        final String sku = params.get("sku");
        final String suitId = params.get("suitId");
        final String storeId = params.get("storeId");
        final String actId = params.get("actId");
        // count starts at -1 so that a missing or unparseable count, as well as 0 or a negative
        // value, falls to 1. For example, count=abc gives 1 and count=3 stays 3.
        int count = -1;
        try {
            count = Integer.parseInt(params.get("count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count <= 0)
            count = 1;
        if (mainPage.getGANavigator() != null && mainPage.getGANavigator().getTopPage() != null && mainPage.getGANavigator().getTopPage() instanceof BasePage) {
            ((BasePage) mainPage.getGANavigator().getTopPage()).showLoadingDialog();
        }
        // sku, suitId, storeId and actId reach CartManager as they arrive, without decoding, and
        // any of them may be null.
        CartManager.getInstance(activity).addToCart(storeId, sku, suitId, count, "6", actId, "1");
    }

    /**
     * Only backward and replace are recognised; any other method, including null, forwards to url.
     * backward ignores url, and replace passes null for its two extra arguments.
     */
    private void navigate(String method, String url) {
        if ("backward".equals(method))
            navigator.backward();
        else if ("replace".equals(method))
            navigator.replace(url, null, null);
        else
            navigator.forward(url);
    }

    private void showPrizeResult(RespSendPrizeData data) {
        if (data != null) {
            String msg = data.msg;
            if (msg != null) {
                // Turns each two-character backslash-n sequence in the server message into a real
                // line break, so the text a, backslash, n, b is shown as a and b on two lines.
                msg = msg.replace("\\n", "\n");
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setContent(msg);
                // The dialog cannot be cancelled, so the confirm button, which posts
                // RefreshEvent(true), is the only way to close it; a null reply or message shows
                // nothing.
                dialog.setCancelable(false);
                dialog.setRightButton(mainPage.getContext().getString(com.priberix.module.msgcenter.R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通知活动刷新
                        RefreshEvent refreshEvent = new RefreshEvent(true);
                        EventBus.getDefault().post(refreshEvent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Null or empty input is returned unchanged; otherwise the text is decoded as UTF-8 form
     * encoding, so %2F becomes / and + becomes a space. A decoding failure, such as a malformed %
     * sequence, is logged and yields null, which callers that test with TextUtils.isEmpty treat as
     * missing.
     */
    private String decodeUrl(String s) {
        if (TextUtils.isEmpty(s))
            return s;
        String decoded = null;
        try {
            decoded = URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    /**
     * Returns 0 without a Main instance. If a nav bar exists, its cover view height is used.
     * Otherwise a WareDetailPage on top supplies its bottom bar height, and in every other case
     * the result stays 0.
     */
    private int getCoverHeight() {
        int coverHeight = 0;
        if (Main.getInstance() == null)
            return coverHeight;
        if (Main.getInstance().getNavBarView() != null) {
            coverHeight = Main.getInstance().getNavBarView().getCoverViewHeight();
        } else if (Main.getInstance().getGANavigator() != null &&
                Main.getInstance().getGANavigator().getTopPage() instanceof WareDetailPage) {
            coverHeight = ((WareDetailPage) Main.getInstance().getGANavigator().getTopPage()).getBottomBar().getHeight();
        }
        return coverHeight;
    }

    private void followBrandHouse(String url, HashMap<String, String> params) {
        if (params == null)
            return;
        String follow = params.get("follow");
        String brandHouseId = params.get("brandHouseId");
        // 是否登录或者登录跳转
        if (Main.getInstance().checkLoginStateAndForward(url)) {
            // A follow value of 1 follows the brand at once. Any other value, including a missing
            // one, only opens the unfollow confirmation and does not unfollow directly.
            if ("1".equalsIgnoreCase(follow))
                BrandFollowUtils.followBrand(brandHouseId);
            else
                BrandFollowUtils.showUnfollowConfirm(brandHouseId);
        }
    }

    private void toggleLoadingPage(String action, String canCancel) {
        if (TextUtils.isEmpty(action)) {
            DMLog.e("Need arguments: action!!!");
            return;
        }
        boolean cancelable = true;
        // cancelable defaults to true here and only the exact string false turns it off, the
        // opposite default of toggleProgressDialog. Action 1 shows the top page's loading dialog,
        // and any other non-empty action dismisses it.
        if (!TextUtils.isEmpty(canCancel) && "false".equals(canCancel))
            cancelable = false;
        if (navigator != null && navigator.getTopPage() != null && navigator.getTopPage() instanceof BasePage) {
            if ("1".equals(action)) {
                ((BasePage) navigator.getTopPage()).showLoadingDialog(cancelable);
            } else {
                ((BasePage) navigator.getTopPage()).dismissLoadingDialog();
            }
        }
    }

    private void toggleProgressDialog(String action, String message, String canCancel) {
        if (TextUtils.isEmpty(action)) {
            DMLog.e("Need arguments: action!!!");
            return;
        }
        // cancelable defaults to false and only the exact string true enables it. Action 1 shows
        // the shared LoadingDialogManager dialog with the raw, undecoded message. Any other
        // non-empty action dismisses it, whatever page is on top.
        boolean cancelable = false;
        if (!TextUtils.isEmpty(canCancel) && "true".equals(canCancel))
            cancelable = true;
        if ("1".equals(action)) {
            LoadingDialogManager.getInstance(activity).show(message, cancelable);
        } else {
            LoadingDialogManager.getInstance(activity).dismiss();
        }
    }

    /**
     * 处理 app://Native 开头的地址
     */
    public boolean handleNativeUrl(final String url) {
        // Only the type value chooses the handler; each handler reads its own keys from this same
        // map.
        final HashMap<String, String> params = StringUtil.getURLparams(url);
        String type = params.get("type");
        DMLog.e("NativeParser", "get type is " + type);
        // A URL whose query has no type is rejected before any handler runs.
        if (type == null) {
            return false;
        }

        if (type.equals("1")) {
            String urlTemp = params.get("url");
            // Type 1 is skipped while a barcode scan page or a gesture lock page is on top, or
            // when the login check does not pass. Otherwise the raw, undecoded url value goes
            // through ScanRouter with its lock check.
            if (!(navigator.getTopPage() instanceof DMScanBarCodePage) &&
                    !(navigator.getTopPage() instanceof DMVerifyGestureLockPage) &&
                    Main.getInstance().checkLoginStateAndForward(url)) {
                ScanRouter.getInstance().forwardWithLockCheck(navigator, urlTemp);
            }
        } else if ("3".equals(type)) {
            //购物车接口
            addToCart(params);
        } else if ("4".equals(type)) {
            //分享接口
            shareContent(params);
        } else if (type.equals("5")) {
            String actId = params.get("actId");
            sendPrize(actId);
        } else if (type.equals("6")) {
            return false;
        } else if ("7".equals(type)) {
            showConfirmDialog(params);
        } else if ("8".equals(type)) {
            showMessageToast(params);
        } else if ("9".equals(type)) {
            showActionSheet(params);
        } else if ("10".equals(type)) {
            callApi(url, params);
        } else if ("11".equals(type)) {
            mainPage.checkUpdate(1, true, false);
        } else if ("12".equals(type)) {
            showFloatTips(params);
        } else if ("13".equals(type)) {
            //客服入口
            handleOrderAction(url, params);
        } else if ("14".equals(type)) {
            //打开扫码页面
            if (Main.getInstance().checkLoginStateAndForward(url)) {
                String cardTypeStr = params.get("cardType");
                // cardType falls back to 0 when missing or empty; a present value is parsed as a
                // decimal integer, so cardType=2 gives 2.
                int cardType = StringUtil.isEmpty(cardTypeStr) ? 0 : Integer.valueOf(cardTypeStr);
                openScanPage(params.get("action"), cardType, params.get("isQRCode"));
            }
        } else if ("15".equals(type)) {
            //跳转注册登录页
            String loginText = params.get("loginType");
            // loginType stays 0 when it is missing or unparseable; successUrl is decoded, while
            // sysMethod is passed raw.
            int loginType = 0;
            if (!TextUtils.isEmpty(loginText)) {
                try {
                    loginType = Integer.parseInt(loginText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            gotoLogin(loginType, decodeUrl(params.get("successUrl")), params.get("sysMethod"));
        } else if ("16".equals(type)) {
            // runOnUiThread runs the toggle at once when already on the UI thread and otherwise
            // queues it there; the runnable reads params from the same final map.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleProgressDialog(params.get("action"), params.get("message"), params.get("canCancel"));
                }
            });
        } else if ("17".equals(type)) {
            dialPhone(params.get("phoneNo"));
        } else if ("18".equals(type)) {
            handleTokenExpired();
        } else if ("19".equals(type)) {
            try {
                // getLaunchIntentForPackage returns null when no launchable app has the package
                // name given in androidKey, and addFlags on null then throws. The catch turns
                // that, or any start failure, into the not-installed toast. NEW_TASK starts the
                // other app in its own task.
                Intent intent = activity.getPackageManager()
                        .getLaunchIntentForPackage(params.get("androidKey"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showError(activity, "您未安装这个APP哦~~", Toast.LENGTH_SHORT);
            }
        } else if ("20".equals(type)) {
            vibrate(params);
        } else if ("21".equals(type)) {
            showEffect(params);
        } else if ("22".equals(type)) {
        } else if ("23".equals(type)) {
            changeAppScene(params);
        } else if ("24".equals(type)) {
            showWareDetail(params);
        } else if ("25".equals(type)) {
            followBrandHouse(url, params);
        } else if ("26".equals(type)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleLoadingPage(params.get("action"), params.get("canCancel"));
                }
            });
        } else if ("27".equals(type)) {
            //gotoSettingNotification
            NotificationUtil.gotoSettingNotification(MainActivity.mContext);
        } else {
            // unknown type
            return true;
        }
        // Every recognised type ends here with false, including type 6, which does no work; only
        // the unknown-type branch returns true.
        return false;
    }

    /**
     * Action 0 opens the order chat only after the login check for this URL passes. Action 1 dials
     * the service number with no login check. Action 2 forwards to the customer-service entrance
     * page, and any other action does nothing.
     */
    private void handleOrderAction(String url, HashMap<String, String> params) {
        if (params == null)
            return;
        String storeId = params.get("storeId");
        String venderId = params.get("venderId");
        // For action 2, the ids are joined into the query as they arrive, so a missing id appears
        // as the literal text null, as in orderId=null.
        String orderId = params.get("orderId");
        String action = params.get("action");

        if ("0".equals(action)) {
            // 在线聊天
            if (Main.getInstance().checkLoginStateAndForward(url)) {
                CustomerServiceLauncher.openOrderChat(orderId, venderId, storeId);
            }
        } else if ("1".equals(action)) {
            // 拨打客服电话
            CustomerServiceLauncher.dialServiceNumber(activity);
        } else if ("2".equals(action)) {
            //跳转客服列表页
            navigator.forward("app://CustomerServiceEntrancePage?orderId=" + orderId + "&venderId=" + venderId + "&storeId=" + storeId);
        }
    }
}
