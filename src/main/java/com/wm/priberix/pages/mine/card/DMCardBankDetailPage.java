/*
 * Shows the details of one bound bank card and lets the user unbind it. The caller fills the
 * public fields before the page initialises; onPageInit then paints the action bar and the card
 * panel in backgroundColor and fills the logo, name, type and number from them. onClickUnbind asks
 * for confirmation in a dialog that only its buttons can close, then picks one of two unbind
 * requests by payWay. Either request closes the page on success and shows the server message on
 * error.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.FreePaySignBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.CashierBankCardParam;
import com.wm.priberix.business.user.UserManager;

import java.util.Map;

/**
 * 卡包银行卡详细页
 */
public class DMCardBankDetailPage extends BasePage {

    private CustomActionBar mCustomActionBar;

    private NetImageView mBankCardLogo;
    private TextView mBankCardName;
    private TextView mBankCardTypeName;
    private TextView mBankCardNum;
    private LinearLayout mBankCardInfoView;

    private CommonDialog mUnBindCardDialog;

    /**
     * Set by the caller; 24 selects the bank-card unbind request, and any other value selects the
     * other request.
     */
    public int payWay;
    /**
     * Must be a non-null string that Color.parseColor accepts, such as "#RRGGBB", or onPageInit
     * throws.
     */
    public String backgroundColor;
    public String bankCardId;
    public String bankCardName;
    public String bankCardTypeName;
    public String bankCardLogoUrl;
    /**
     * Shown as the card number text exactly as given, with no masking applied here.
     */
    public String bankCardSuffix;


    /**
     * Logo size in pixels, taken from AndroidUtil.dp2px for 40dp and used for both width and
     * height.
     */
    private int widthAndHeight;

    public DMCardBankDetailPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        mCustomActionBar.setBackgroundColor(Color.parseColor(backgroundColor));
        mBankCardInfoView.setBackgroundColor(Color.parseColor(backgroundColor));
        widthAndHeight = AndroidUtil.dp2px(getContext(), 40);
        // FIT_XY stretches the logo to fill the square and ignores its aspect ratio.
        mBankCardLogo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mBankCardLogo.setImageUrl(bankCardLogoUrl, widthAndHeight, widthAndHeight);
        mBankCardName.setText(bankCardName);
        mBankCardTypeName.setText(bankCardTypeName);
        mBankCardNum.setText(bankCardSuffix);
    }

    private void onClickUnbind() {
        mUnBindCardDialog = new CommonDialog(getContext());
        mUnBindCardDialog.setTitle("");
        mUnBindCardDialog.setContent(getContext().getString(R.string.v4_bankcard_unbind));
        // Neither the back key nor a touch outside closes the dialog, so it ends only through one
        // of its two buttons.
        mUnBindCardDialog.setCancelable(false);
        mUnBindCardDialog.setCanceledOnTouchOutside(false);
        mUnBindCardDialog.setViewButtonDividerLine(true);
        mUnBindCardDialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
        mUnBindCardDialog.setRightButtonColor(getContext().getResources().getColor(R.color.sl_color_orange));
        mUnBindCardDialog.setLeftButton(getContext().getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View view) {
                mUnBindCardDialog.dismiss();
            }
        });
        mUnBindCardDialog.setRightButton(getContext().getString(R.string.v4_bankcard_btn_unbind), new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent. Example: payWay 24 posts to
                // "bankCardPay/unBindBankCard", and payWay 3 posts to the third-party unbind URL.
                mUnBindCardDialog.dismiss();
                if (payWay == 24) {
                    sendRequestForUnbindBankCard();
                } else {
                    sendRequestForUnbindUnionCard();
                }
            }
        });
        mUnBindCardDialog.show();
    }

    /**
     * 解绑银行卡
     */
    private void sendRequestForUnbindBankCard() {
        // Expects a logged-in user; that user's id is sent together with the card id and payWay.
        String userId = UserManager.getInstance().getUserInfo().id;
        CashierBankCardParam baseParam = new CashierBankCardParam(userId, bankCardId, payWay);
        // This variant posts the parameter map from ApiClientRequestParams to the pay endpoint
        // under the "bankCardPay/unBindBankCard" method name.
        Map<String, String> paramMap = ApiClientRequestParams.getClientRequestParam(getContext(), "bankCardPay/unBindBankCard", baseParam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, paramMap, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String errorCode, String message) {
                showAlertToast(message);
            }

            @Override
            public void onSuccess(BasePo result) {
                // On success the page simply closes; it keeps no local card state to update.
                backward();
            }
        });
    }

    /**
     * 解绑银联卡
     */
    private void sendRequestForUnbindUnionCard() {
        String userId = UserManager.getInstance().getUserInfo().id;
        // Uses the same parameter type as the bank-card variant but sends it as a JSON body to the
        // third-party unbind URL; the parsed FreePaySignBean is not read.
        ApiParam bankCardPageParam = new CashierBankCardParam(userId, bankCardId, payWay);

        RequestManager.getInstance().post(BusinessApi.ThirdpayFree.unBindUrl, bankCardPageParam.toJsonString(), FreePaySignBean.class, new RequestListener<FreePaySignBean>() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String errorCode, String message) {
                // Errors only show the message, so the page stays open and the user can try again.
                showAlertToast(message);
            }

            @Override
            public void onSuccess(FreePaySignBean result) {
                backward();
            }
        });
    }
}
