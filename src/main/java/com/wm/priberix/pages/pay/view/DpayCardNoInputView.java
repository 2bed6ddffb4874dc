/*
 * Collects a bank card number and looks up which bank issued it. As the user types, a grouping
 * watcher formats the number, and the clear and forward buttons follow whether the field is empty.
 * Forward strips the spaces and posts the number with the order id to the dpay/queryCardInfo
 * endpoint. The result reaches the InputCompleteListener as number, bank name, icon URL and a
 * credit flag. setData supplies the page, order id and callback; until it runs, a lookup is sent
 * with a null order id and nobody receives the result.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.pay.DPayCardInfo;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.DpayGetCardTypeParam;
import com.wm.priberix.pages.pay.CardNumberGroupWatcher;

import java.util.Map;

/**
 * 大e付卡号输入控件
 */

public class DpayCardNoInputView extends RelativeLayout{
    @BindView(R.id.input_no)
    EditText mInputET;
    @BindView(R.id.clear)
    ImageView mClearIV;
    @BindView(R.id.forward)
    TextView mForwardTV;

    /**
     * page and callback stay null until setData runs, and every use of them is null-checked.
     */
    private BasePage page;
    private InputCompleteListener callback;
    private String orderId;

    public DpayCardNoInputView(Context context) {
        super(context);
        init(context);
    }

    public DpayCardNoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.dpay_card_no_input_view_layout, this);
        ButterKnife.bind(this, this);

        // Starts with clear hidden and forward disabled because the field starts empty.
        mClearIV.setVisibility(View.INVISIBLE);
        mForwardTV.setEnabled(false);

        mInputET.addTextChangedListener(new CardNumberGroupWatcher(mInputET) {
            @Override
            public void onPreChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onFormatText(Editable editable) {
                // Called after each formatting pass, so the buttons follow the formatted text
                // rather than the raw keystroke.
                if(editable.toString().length()>0){
                    mClearIV.setVisibility(View.VISIBLE);
                    mForwardTV.setEnabled(true);
                }else{
                    mClearIV.setVisibility(View.INVISIBLE);
                    mForwardTV.setEnabled(false);
                }
            }

            @Override
            public void onPostChange(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @OnClick(R.id.clear)
    public void clearInput(){
        mInputET.setText("");
    }

    @OnClick(R.id.forward)
    public void forward(){
        // Spaces inserted by the grouping watcher are removed before sending, so "6222 0212" is
        // sent as "62220212".
        final String cardNo=mInputET.getText().toString().replace(" ", "");
        if(!TextUtils.isEmpty(cardNo)){
            queryCardInfo(orderId, cardNo);
        }else{
            // Reached when the text was non-empty but held only spaces, because forward is
            // disabled while the field is truly empty.
            ToastUtils.showError(getContext(), getContext().getString(R.string.dpay_card_no_empty_error), Toast.LENGTH_SHORT);
        }
    }

    public void setData(BasePage page, String orderId, InputCompleteListener callback){
        this.page=page;
        this.orderId=orderId;
        this.callback=callback;
    }

    private void queryCardInfo(final String orderId, final String cardNo){
        DpayGetCardTypeParam param=new DpayGetCardTypeParam(orderId, cardNo);
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "dpay/queryCardInfo", param);
        // The page's loading dialog is shown in onLoading and dismissed in both outcomes.
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, DPayCardInfo.class, new RequestListener<DPayCardInfo>() {
            @Override
            public void onSuccess(DPayCardInfo cardInfo) {
                if(page!=null){
                    page.dismissLoadingDialog();
                }
                if(callback!=null){
                    // Only the exact card type "01" marks the card as credit; any other value,
                    // including null, yields false.
                    boolean isCredit=TextUtils.equals("01", cardInfo.cardType);
                    callback.onCardInfo(cardNo, cardInfo.bankName, cardInfo.bankIcon, isCredit);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the server message is shown on the page as a toast, and the callback
                // is not invoked.
                if(page!=null) {
                    page.dismissLoadingDialog();
                    page.showAlertToast(msg);
                }
            }

            @Override
            public void onLoading() {
                if(page!=null) {
                    page.showLoadingDialog();
                }
            }
        });
    }

    /**
     * The caller implements this to receive the looked-up card; it is called only after a
     * successful lookup.
     */
    public interface InputCompleteListener{
        void onCardInfo(String cardNum, String bankName, String iconUrl, boolean isCreditCard);
    }
}
