/*
 * Shows one home-page advert image in a centred dialog with priority level 50, and reports its
 * impression, click, close and blank-area taps to BuryPointApi. setAdvert must run before the
 * first show(): onCreate sizes the window from advertWidth and advertHeight, and show() loads the
 * image at those sizes. A tap on the image dismisses the dialog and then takes one of three paths.
 * A logged-in user with an expired login gets a bind-phone dialog. A guest gets the login page for
 * resourceType "1". Everyone else is forwarded to the advert's resource.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.HomeAdvertInfo;
import com.wm.priberix.business.tracking.SuspendedTracker;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.advert.HomeAdvertManager;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.Map;

/**
 * 首页广告
 */
public class HomeAdvertDialog extends PlainPriorityDialog {

    /**
     * Stays null until ButterKnife binds it in onCreate, which first runs inside the first show();
     * show() checks for null for that reason.
     */
    @BindView(R.id.advert_image)
    NetImageView mAdvertImage;

    /**
     * Set by setAdvert; while it is null, show() loads no image and logs no impression.
     */
    private HomeAdvertInfo advertInfo;
    /**
     * Width in pixels for both the window and the image, taken from ScreenDimens.subtractDp(86) in
     * setAdvert.
     */
    private int advertWidth;
    /**
     * Image height derived in setAdvert from advertWidth and a width:height pair; onCreate adds
     * 60dp to it for the window height.
     */
    private int advertHeight;

    public HomeAdvertDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setLevel(50);
        // Android calls cancel listeners only for the back key and outside touches (both enabled
        // above), never for dismiss(). The image and close handlers dismiss directly, so this
        // blank-area event is logged only for those two gestures.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BuryPointApi.onElementClick("", "home_hdtc_blank", "活动弹窗_空白");
            }
        });
    }

    /**
     * Logs a suspended-click event for the current top page. A guest clicking a resourceType "1"
     * advert goes to login. Any other type, including null, is forwarded to the resource even for
     * guests. onClickAdvert passes true only when the login has not expired.
     */
    private void forwardAdvert(boolean isLoggedIn) {
        // The navigator's top page must be a BasePage, or this cast throws ClassCastException.
        BasePage currentPage = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
        SuspendedTracker suspendedTracker = new SuspendedTracker(currentPage);
        suspendedTracker.suspendedClick("1", advertInfo.name);
        if (!isLoggedIn && "1".equals(advertInfo.resourceType)) {
            DMLoginPage.actionToLogin();
        } else {
            HomePageGotoManager.getInstance().getNavigator().forward(advertInfo.resource);
        }
    }

    /**
     * Stores the advert and, for a non-null advert, recomputes both sizes. A null advert leaves
     * the previous sizes unchanged (0 on a new dialog). Call this before the first show(), because
     * the window is sized only once, in onCreate.
     */
    public void setAdvert(HomeAdvertInfo advert) {
        advertInfo = advert;
        if (null != advertInfo) {
            advertWidth = ScreenDimens.getInstance().subtractDp(86);
            // If either dimension is 0, the image's own ratio cannot be used, so the fixed 290:350
            // pair is passed in its place. For example, an image reported as 0×700 is sized as if
            // it were 290×350.
            if (0 != advertInfo.imageWidth && 0 != advertInfo.imageHeight) {
                advertHeight = ScreenDimens.getInstance().proportionalLength(advertInfo.imageWidth, advertInfo.imageHeight, advertWidth);
            } else {
                advertHeight = ScreenDimens.getInstance().proportionalLength(290, 350, advertWidth);
            }
        }
    }

    /**
     * Dismisses before logging and routing, so the dialog closes whichever branch runs. The click
     * uses the same empty-name fallback label as the impression in show().
     */
    @OnClick(R.id.advert_image)
    public void onClickAdvert() {
        dismiss();
        String adName;
        if (TextUtils.isEmpty(advertInfo.name)) {
            adName = "活动弹窗_广告";
        } else {
            adName = advertInfo.name;
        }
        BuryPointApi.onElementClick(advertInfo.resource, "home_hdtc_ad", adName);
        if (UserManager.getInstance().isLoggedIn()) {
            // An expired login does not forward the advert. Only a bind-phone callback whose map
            // holds isSuccess = "true" re-requests the advert from HomeAdvertManager. A missing
            // key or any other value does nothing.
            if (UserManager.getInstance().isLoginExpired()) {
                LoginDialogUtil.showBindPhoneDialog(getContext(), HomePageGotoManager.getInstance().getNavigator(), new PageCallback() {
                    @Override
                    public void callback(Map<String, String> map) {
                        if (map.containsKey("isSuccess") && "true".equals(map.get("isSuccess"))) {
                            HomeAdvertManager.getInstance().requestAdvert();
                        }
                    }
                });
            } else {
                forwardAdvert(true);
            }
        } else {
            forwardAdvert(false);
        }
    }

    /**
     * Calls dismiss() rather than cancel(), so only the close event below is logged, not the
     * blank-area event.
     */
    @OnClick(R.id.advert_close)
    public void onClickClose() {
        dismiss();
        BuryPointApi.onElementClick("", "home_hdtc_close", "活动弹窗_关闭");
    }

    /**
     * Sizes the window after binding. Width is advertWidth and height is advertHeight plus 60dp.
     * For example, an advertHeight of 800px at density 3 gives a window height of 800 + 180 =
     * 980px.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_advert);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this, this);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = advertWidth;
            lp.height = advertHeight + AndroidUtil.dp2px(getContext(), 60);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }
    }

    /**
     * super.show() comes first because the first show creates the dialog and binds mAdvertImage.
     * The image is then sized to advertWidth × advertHeight and stretched with FIT_XY into a box
     * that already has the advert's ratio. The page-view and impression events are logged on every
     * call.
     */
    @Override
    public void show() {
        super.show();
        if (null != advertInfo && null != mAdvertImage) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdvertImage.getLayoutParams();
            lp.width = advertWidth;
            lp.height = advertHeight;
            mAdvertImage.setLayoutParams(lp);
            mAdvertImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            mAdvertImage.setImageUrl(advertInfo.imageUrl, advertWidth, advertHeight);

            BasePage currentPage = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
            SuspendedTracker suspendedTracker = new SuspendedTracker(currentPage);
            suspendedTracker.suspendedPv("1", advertInfo.name);

            String adName;
            if (TextUtils.isEmpty(advertInfo.name)) {
                adName = "活动弹窗_广告";
            } else {
                adName = advertInfo.name;
            }
            BuryPointApi.onElementImpression(advertInfo.resource, "home_hdtc_ad", adName);
        }
    }

}
