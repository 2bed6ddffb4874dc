/*
 * Binds and unbinds the user's Anfield membership through network requests and dialogs, and
 * reports the outcome to a BindResultCallback. startValidate sends a logged-out user through login
 * first, then opens an input dialog whose confirm posts the entered number for validation.
 * showUnbindConfirm asks for confirmation and then posts an unbind call through a proxy endpoint.
 * Both flows share the singleton's anfieldMemberId field, which is reset or loaded when a flow
 * starts, set on a successful validation, and read when the input dialog closes. They also share
 * one loading dialog, which each request shows in onLoading and closes in its result handlers.
 */
package com.wm.priberix.pages.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.df.lib.ui.dialog.LoadingDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.AnfieldValidateInfo;
import com.wm.priberix.business.http.param.AnfieldCancelBindParm;
import com.wm.priberix.business.http.param.AnfieldToBindParm;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.common.dialog.InputDialog;
import com.wm.priberix.views.common.dialog.TwoButtonDialog;

import java.util.HashMap;
import java.util.Map;

public class AnfieldBindManager {

    private static volatile AnfieldBindManager instance;

    /**
     * Double-checked locking. The unsynchronized check avoids locking once the instance exists.
     * The inner check stops two threads that both saw null from building two instances. Volatile
     * makes the finished object visible to other threads.
     */
    public static AnfieldBindManager getInstance(){
        if (instance == null){
            synchronized (AnfieldBindManager.class){
                if (instance == null){
                    instance = new AnfieldBindManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created with the context that shows it; a dialog that is not showing is replaced on the next show.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds the card number found by the current flow, and is empty when there is none yet.
     * Confirm only sends a request while it is empty, and closing the input dialog reports it only
     * when it is non-empty.
     */
    private String anfieldMemberId = "";

    /**
     * Does nothing when AndroidUtil.canShowDialog rejects the context. A dialog that is not
     * showing is rebuilt with this context, and one already showing is kept, so repeated onLoading
     * calls do not stack a second dialog.
     */
    public void showLoading(boolean isCancelable, Context context) {
        if (!AndroidUtil.canShowDialog(context)) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.show();
    }

    public void startValidate(final Context context, final BindResultCallback callback) {
        // Cleared so that a card number from an earlier flow cannot satisfy this one.
        anfieldMemberId = "";
        if (UserManager.getInstance().isLoggedIn()) {
            showValidateDialog(context, callback);
        }else {
            DMLoginPage.actionToLogin(GANavigator.getInstance(),false, new PageCallback() {
                @Override
                public void callback(Map<String, String> map) {
                    // The dialog opens only after a login reported as isSuccess "true", and only
                    // if the user has no Anfield id yet. A failed or cancelled login, or an
                    // already-bound account, ends the flow without calling callback.
                    if (map.containsKey("isSuccess") && "true".equals(map.get("isSuccess"))) {
                        if (!UserManager.getInstance().hasAnfieldMemberId()){
                            showValidateDialog(context, callback);
                        }
                    }
                }
            });
        }
    }

    public void dismissLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Dropping the reference makes the next showLoading build a fresh dialog on whatever
        // context it is given.
        loadingDialog = null;
    }

    /**
     * Each way of closing the dialog (the cancel and resend buttons, or a system cancel such as
     * back press) reports anfieldMemberId only if validation has already stored one. A user who
     * leaves without validating gets no callback.
     */
    private void showValidateDialog(final Context context, final BindResultCallback callback) {
        final InputDialog dialog = new InputDialog(context);
        dialog.setListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm(String memberNum) {
                // After a successful validation further confirms are ignored, so the same number
                // is not sent twice.
                if(TextUtils.isEmpty(anfieldMemberId)){
                    bindAnfield(memberNum, dialog, context);
                }
            }
            @Override
            public void onResend() {
                dialog.dismiss();
                if (!TextUtils.isEmpty(anfieldMemberId)){
                    callback.onResult(anfieldMemberId);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (!TextUtils.isEmpty(anfieldMemberId)){
                    callback.onResult(anfieldMemberId);
                }
            }
        });
        // Covers a cancel that bypasses the dialog's own buttons; the dialog is already closing,
        // so no dismiss is needed here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!TextUtils.isEmpty(anfieldMemberId)){
                    callback.onResult(anfieldMemberId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the logged-in user's id together with the entered number to the validate endpoint.
     * onLoading shows the loading dialog as non-cancelable, and both result handlers close it.
     */
    private void bindAnfield(String memberNum, final InputDialog dialog, final Context context){
        AnfieldToBindParm parm = new AnfieldToBindParm();
        parm.priberixMemberId = UserManager.getInstance().getUserInfo().id;
        parm.anfieldMemberId = memberNum;
        RequestManager.getInstance().post(BusinessApi.AnfieldValidate.url,
                parm.toJsonString(), AnfieldValidateInfo.class, new RequestListener<AnfieldValidateInfo>() {

                    @Override
                    public void onError(String code, String msg) {
                        dismissLoading();
                        // With an empty message the code is shown instead; for example, code "500"
                        // with msg "" shows "500".
                        String msgloc = TextUtils.isEmpty(msg) ? "" + code : msg;
                        ToastUtils.showInfo(context, msgloc, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(AnfieldValidateInfo result) {
                        dismissLoading();
                        // A card number is taken only when the response carries a validation
                        // block. The catch logs any exception thrown while reading it, so the
                        // status view is still shown afterwards.
                        try {
                            if (result.validation != null){
                                anfieldMemberId = result.validation.loyaltyCardNumber;
                                UserManager.getInstance().setAnfieldMemberId(anfieldMemberId);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            DMLog.e("anfieldValidate ==" + e.getMessage());
                        }
                        if(dialog != null){
                            dialog.showStatusView();
                        }

                    }

                    @Override
                    public void onLoading() {
                        showLoading(false, context);
                    }
        });
    }

    public void showUnbindConfirm(final Context context, final BindResultCallback callback) {
        // Loads the bound card number from the user info before the dialog opens.
        anfieldMemberId = UserManager.getInstance().getUserInfo().anfieldMemberId;
        final TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog stays open during the request. unbindAnfield dismisses it on success or on
        // code 6105, so after other errors the user can press again.
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindAnfield(dialog, context, callback);
            }
        });
        dialog.show();
    }


    private void unbindAnfield(final TwoButtonDialog twoButtonDialog, final Context context, final BindResultCallback callback) {

        // The user's id goes in extraParams, and serviceParams name the remote interface, method
        // and parameter class that the proxy endpoint is asked to call.
        AnfieldCancelBindParm parm = new AnfieldCancelBindParm();
        parm.extraParams.put("priberixMemberId", UserManager.getInstance().getUserInfo().id);

        Map<String, String> serviceParams = new HashMap<>();
        serviceParams.put("interface-class", "com.priberix.member.platform.MemberJoinAnfieldService");
        serviceParams.put("method", "unboundPriberixAndAnfieldInfo");
        serviceParams.put("param-class", "com.priberix.member.platform.vo.anfield.MemberUnboundParam");

        RequestManager.getInstance().post(serviceParams, BusinessApi.DubboProxy.url,
                parm.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onError(String code, String msg) {
                dismissLoading();
                String msgloc = TextUtils.isEmpty(msg) ? "" + code : msg;
                ToastUtils.showInfo(context, msgloc, Toast.LENGTH_SHORT);
                // Code 6105 is handled like a success: the local binding is cleared and the
                // callback gets "". Other codes, numeric or not, are only shown.
                if ("6105".equals(code)){
                    UserManager.getInstance().setAnfieldMemberId("");
                    TwoButtonDialog dialog = twoButtonDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onResult("");
                }
            }

            // On success the id is cleared both here and in UserManager, the server's result text
            // is shown, and callback gets "" to signal the account is unbound.
            @Override
            public void onSuccess(BasePo response) {
                dismissLoading();
                anfieldMemberId = "";
                TwoButtonDialog dialog = twoButtonDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showInfo(context, response.result, Toast.LENGTH_SHORT);
                UserManager.getInstance().setAnfieldMemberId("");
                callback.onResult("");
            }

            @Override
            public void onLoading() {
                showLoading(false, context);
            }
        });

    }


    /**
     * Receives the validated card number after a bind, or "" after an unbind.
     */
    public interface BindResultCallback {

        public void onResult(String anfieldMemberId);

    }


}
