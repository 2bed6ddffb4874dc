/*
 * Runs the privacy-consent flow as a singleton tied to the current AdvertActivity. checkPrivacy
 * fills default dialog content and asks the server for the current policy version. If nothing was
 * accepted yet or the server version is newer, it shows the policy dialog; otherwise it marks
 * consent and posts an AdEvent. Agreeing stores the version and posts the same event. Disagreeing
 * leads to a second tip and then a third alert, whose exit button ends the activity and the
 * process. privacyAccepted holds the result for isPrivacyAccepted.
 */
package com.wm.priberix.pages.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.ProtocolWebViewActivity;
import com.wm.priberix.R;
import com.wm.priberix.base.AdvertActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CheckUserPrivacyResponsePo;
import com.wm.priberix.business.dto.UserPrivacyAlertPo;
import com.wm.priberix.business.dto.UserPrivacyPo;
import com.wm.priberix.business.event.AdEvent;
import com.wm.priberix.business.http.param.UserPrivacyParams;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.views.common.dialog.PrivacyAlertDialog;
import com.wm.priberix.views.common.dialog.PrivacyPolicyDialog;
import com.wm.priberix.views.common.dialog.PrivacyTipDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrivacyManager {
    private Context context;
    private CheckUserPrivacyResponsePo privacyResponse;
    private PrivacyPolicyDialog privacyDialog;
    /**
     * Starts true and turns false only when a policy dialog is about to be shown; agreeing, or a
     * check that needs no dialog, sets it true again.
     */
    private boolean privacyAccepted = true;//隐私协议是否同意通过

    /**
     * The holder class is loaded on first call, so the instance is built then from whatever
     * AdvertActivity.mContext holds.
     */
    public static final PrivacyManager getInstance() {
        return PrivacyManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * Built from AdvertActivity.mContext on first getInstance; checkPrivacy takes the latest
         * one again, as it is later cast to an Activity.
         */
        private static final PrivacyManager instance = new PrivacyManager(AdvertActivity.mContext);
    }

    private PrivacyManager(Context context) {
        this.context = context;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    /**
     * Reuses the existing dialog only while it and its content exist and still belong to the
     * current AdvertActivity; in any other case it runs the full check again.
     */
    public void showPrivacyIfNeeded() {
        if (privacyDialog != null && privacyResponse != null && context == AdvertActivity.mContext) {
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
            }
        } else {
            checkPrivacy();
        }
    }

    public void checkPrivacy() {
        // a launcher started again in a living process: the dialogs belong to the one on screen
        context = AdvertActivity.mContext;
        // Must run after the context update, since it reads strings from it, and before the
        // request, so both callbacks find default content ready.
        initPrivacyData();
        ApiParam privacyParams = new UserPrivacyParams();
        RequestManager.getInstance().post(BusinessApi.AppCommonConfig.settingUrl, privacyParams.toJsonString(), CheckUserPrivacyResponsePo.class, new RequestListener<CheckUserPrivacyResponsePo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(CheckUserPrivacyResponsePo response) {
                if (response != null && response.version != null) {
                    // Starts at the stored version so a non-numeric server version counts as no
                    // update. Stored 3 and server "4" give 3 < 4 and the dialog; server "abc"
                    // leaves 3, which is not less than 3.
                    int responseID = AppPreferences.getUserPrivacyVersion();
                    try {
                        responseID = Integer.parseInt(response.version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // -1 is the stored value when no version has been accepted yet.
                    if (AppPreferences.getUserPrivacyVersion() == -1 || AppPreferences.getUserPrivacyVersion() < responseID) {
                        // Server content replaces the local defaults only on this path.
                        privacyResponse = response;
                        privacyAccepted = false;
                        showPrivacyDialog();
                    } else {
                        privacyAccepted = true;
                        EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_USER_PRIVACY));
                    }
                } else {
                    // With no response or no version, only a missing stored version brings up the
                    // dialog.
                    if (AppPreferences.getUserPrivacyVersion() == -1) {
                        privacyAccepted = false;
                        showPrivacyDialog();
                    } else {
                        privacyAccepted = true;
                        EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_USER_PRIVACY));
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A failed request follows the same rule as a response with no version.
                if (AppPreferences.getUserPrivacyVersion() == -1) {
                    privacyAccepted = false;
                    showPrivacyDialog();
                } else {
                    privacyAccepted = true;
                    EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_USER_PRIVACY));
                }
            }
        }, 2000, 0);
    }

    /**
     * Rebuilds the local fallback content on every call: two link items of types "1" and "2", an
     * empty bold list, texts and buttons for both follow-up alerts, and version "1".
     */
    private void initPrivacyData() {
        List<String> bold=new ArrayList<>();
        List<UserPrivacyPo> jumpList=new ArrayList<>();

        UserPrivacyPo jumpItem=new UserPrivacyPo();
        jumpItem.type="1";
        jumpItem.text=context.getResources().getString(R.string.user_privacy_policy_title);
        jumpItem.color="#005b48";
        jumpList.add(jumpItem);

        jumpItem=new UserPrivacyPo();
        jumpItem.type="2";
        jumpItem.text= context.getResources().getString(R.string.app_login_protocol_title);
        jumpItem.color="#005b48";
        jumpList.add(jumpItem);

        UserPrivacyAlertPo secondAlert=new UserPrivacyAlertPo();
        secondAlert.title= context.getResources().getString(R.string.user_privacy_alert_title);
        secondAlert.message=context.getResources().getString(R.string.user_privacy_alert_content);
        List<String> buttons=new ArrayList<>();
        buttons.add(context.getResources().getString(R.string.user_privacy_alert_btn_left));
        buttons.add(context.getResources().getString(R.string.user_privacy_alert_btn_right));
        secondAlert.buttons=buttons;

        UserPrivacyAlertPo thirdAlert=new UserPrivacyAlertPo();
        thirdAlert.message=context.getResources().getString(R.string.user_privacy_alert_content_ext);
        buttons=new ArrayList<>();
        buttons.add(context.getResources().getString(R.string.user_privacy_ext_button_left));
        buttons.add(context.getResources().getString(R.string.user_privacy_ext_button_right));
        thirdAlert.buttons=buttons;

        privacyResponse=new CheckUserPrivacyResponsePo();
        privacyResponse.title=context.getResources().getString(R.string.user_privacy_dialog_title);
        privacyResponse.content=context.getResources().getString(R.string.user_privacy_dialog_content);
        privacyResponse.boldText=bold;
        privacyResponse.jumpText=jumpList;
        privacyResponse.secondAlert=secondAlert;
        privacyResponse.thirdAlert=thirdAlert;
        privacyResponse.version="1";
    }

    private void showPrivacyDialog() {
        // Each call builds a new dialog and replaces the field, which showPrivacyIfNeeded and the
        // alert buttons reuse.
        privacyDialog = new PrivacyPolicyDialog(context);
        privacyDialog.setListener(new PrivacyPolicyDialog.PrivacyPolicyListener() {
            @Override
            public void onAgree() {
                EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_USER_PRIVACY));
                // Checked before storing the version, since after that the stored value is no
                // longer -1.
                if (AppPreferences.getUserPrivacyVersion() == -1) {
                    //用户同意，初始化
                    PriberixApplication.getPriberixApplication().jumpInitIfFirstEnter();
                }
                // A non-numeric server version is stored as the local default version "1".
                try {
                    AppPreferences.setUserPrivacyVersion(Integer.parseInt(privacyResponse.version));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppPreferences.setUserPrivacyVersion(1);
                }
                privacyAccepted = true;
            }

            @Override
            public void onLinkClick(View view) {
                // Dismisses the dialog and opens the protocol page with type 2 and request code 1;
                // the cast needs the context to be an AdvertActivity.
                privacyDialog.dismiss();
                Intent intent = new Intent(context, ProtocolWebViewActivity.class);
                intent.putExtra("type", 2);
                ((AdvertActivity)context).startActivityForResult(intent, 1);
            }

            @Override
            public void onOtherLinkClick(View view) {
                // Same as onLinkClick but with protocol type 4.
                privacyDialog.dismiss();
                Intent intent = new Intent(context, ProtocolWebViewActivity.class);
                intent.putExtra("type", 4);
                ((AdvertActivity)context).startActivityForResult(intent, 1);
            }

            @Override
            public void onDisagree() {
                showSecondAlert();
            }
        });
        privacyDialog.bind(privacyResponse);
        privacyDialog.show();
    }

    /**
     * The tip's second button goes back to the policy dialog, building one if none exists; its
     * first button moves on to the third alert.
     */
    private void showSecondAlert() {
        PrivacyTipDialog tipDialog = new PrivacyTipDialog(context);
        tipDialog.bind(privacyResponse.secondAlert);
        tipDialog.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
                if (privacyDialog != null) {
                    privacyDialog.show();
                } else {
                    showPrivacyDialog();
                }
            }
        });

        tipDialog.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
                showThirdAlert();
            }
        });
        tipDialog.show();
    }

    private void showThirdAlert() {
        PrivacyAlertDialog alertDialog = new PrivacyAlertDialog(context);
        alertDialog.bind(privacyResponse.thirdAlert);
        alertDialog.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (privacyDialog != null) {
                    privacyDialog.show();
                } else {
                    showPrivacyDialog();
                }
            }
        });

        // The first button of the last alert finishes the activity and then ends the whole
        // process.
        alertDialog.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                ((Activity) context).finish();
                System.exit(0);
            }
        });
        alertDialog.show();
    }
}
