/*
 * Sends follow and unfollow requests for a brand, shows and hides the loading dialog and toasts on
 * whichever page is on top of the navigator, and posts each outcome as a BrandFollowEvent on the
 * default EventBus so other screens can update. An unfollow normally goes through
 * showUnfollowConfirm, whose confirm button calls unfollowBrand. A successful follow shows the
 * gift dialog instead of a toast when the response carries gift info. UI work is skipped when the
 * top page is not a BasePage, but the event is still posted.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.JsonObject;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BrandFollowVo;
import com.wm.priberix.business.dto.BrandGiftInfoVo;
import com.wm.priberix.business.event.BrandFollowEvent;
import com.wm.priberix.views.common.dialog.BrandFollowDialog;

import de.greenrobot.event.EventBus;

public class BrandFollowUtils {
    public static void openFollowPage(boolean isFollow, String brandHouseId) {
        GANavigator.getInstance().forward("app://Native?type=25" + "&follow=" + (isFollow ? "1" : "0") + "&brandHouseId=" + brandHouseId);
    }

    /**
     * 取消关注
     */
    public static void unfollowBrand(final String brandHouseId) {
        // The request body is a JSON object holding only brandHouseId; the listener shows the
        // loading dialog in onLoading and dismisses it in both onSuccess and onError.
        JsonObject param = new JsonObject();
        param.addProperty("brandHouseId", brandHouseId);
        RequestManager.getInstance().post(BusinessApi.Brand.unFollowBrandUrl,
                param.toString(), BrandFollowVo.class, new RequestListener<BrandFollowVo>() {
                    @Override
                    public void onSuccess(BrandFollowVo result) {
                        // The top page is looked up again when the response arrives, so the dialog
                        // that is dismissed and the toast that is shown belong to whatever page is
                        // on top at that moment.
                        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                            basePage.dismissLoadingDialog();
                            // result is read here without a check, so a success callback must
                            // deliver a non-null BrandFollowVo; an empty toastMsg means no toast.
                            if (!StringUtil.isEmpty(result.toastMsg)) {
                                ToastUtils.showSuccess(basePage.getContext(), result.toastMsg, Toast.LENGTH_SHORT);

                            }
                        }
                        // Posted outside the page check so subscribers hear of the change even
                        // when no BasePage is on top; the flags here are false then true, and the
                        // response is passed along.
                        EventBus.getDefault().post(new BrandFollowEvent(false, true, brandHouseId, result));

                    }

                    @Override
                    public void onError(String code, String error) {
                        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                            basePage.dismissLoadingDialog();
                            ToastUtils.showError(basePage.getContext(), error, Toast.LENGTH_SHORT);

                        }
                        // On failure the event carries a second flag of false and a null result,
                        // so subscribers must not read the response from it.
                        EventBus.getDefault().post(new BrandFollowEvent(false, false, brandHouseId, null));
                    }

                    @Override
                    public void onLoading() {
                        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                            basePage.showLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Shows nothing when the top page is not a BasePage; back presses and outside taps close the
     * dialog without sending any request.
     */
    public static void showUnfollowConfirm(final String brandHouseId) {
        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
            Context context = basePage.getContext();
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setContent(context.getString(R.string.brand_unfollow_confirm));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setViewButtonDividerLine(true);
            dialog.setLeftButtonColor(context.getResources().getColor(R.color.color_222222));
            dialog.setRightButtonColor(context.getResources().getColor(R.color.color_e14a23));

            dialog.setLeftButton(context.getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The confirm label comes from the msgcenter module's resources, unlike the cancel
            // label above.
            dialog.setRightButton(context.getString(com.priberix.module.msgcenter.R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this button leads to unfollowBrand; the cancel button, back and outside
                    // taps all just close the dialog.
                    dialog.dismiss();
                    unfollowBrand(brandHouseId);
                }
            });
            dialog.show();
        }

    }

    /**
     * 关注品牌
     */
    public static void followBrand(final String brandHouseId) {

        JsonObject param = new JsonObject();
        param.addProperty("brandHouseId", brandHouseId);
        RequestManager.getInstance().post(BusinessApi.Brand.followBrandUrl, param.toString(),
                BrandFollowVo.class, new RequestListener<BrandFollowVo>() {
                    @Override
                    public void onSuccess(BrandFollowVo result) {
                        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                            basePage.dismissLoadingDialog();
                            // A non-null giftInfoVo takes precedence: the gift dialog is shown and
                            // toastMsg is ignored, even when both are present.
                            BrandGiftInfoVo giftInfo = result.giftInfoVo;
                            if (giftInfo != null) {
                                showGiftDialog(giftInfo);
                            } else {
                                if (!StringUtil.isEmpty(result.toastMsg)) {
                                    ToastUtils.showSuccess(basePage.getContext(), result.toastMsg, Toast.LENGTH_SHORT);

                                }

                            }
                        }
                        // Same event as the unfollow path but with the first flag true, which is
                        // how subscribers tell a follow from an unfollow.
                        EventBus.getDefault().post(new BrandFollowEvent(true, true, brandHouseId, result));
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                            basePage.dismissLoadingDialog();
                            ToastUtils.showError(basePage.getContext(), error, Toast.LENGTH_SHORT);

                        }
                        EventBus.getDefault().post(new BrandFollowEvent(true, false, brandHouseId, null));
                    }

                    @Override
                    public void onLoading() {
                        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                            basePage.showLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Public so other screens can open the gift dialog directly; it is built on the top page's
     * context and is skipped when that page is not a BasePage.
     */
    public static void showGiftDialog(BrandGiftInfoVo giftInfo){
        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
            BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();

            BrandFollowDialog dialog = new BrandFollowDialog(basePage.getContext());
            dialog.setBrandGiftInfo(giftInfo);
            dialog.show();
        }
    }
}
