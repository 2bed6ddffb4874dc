/*
 * Runs a card payment with three panels shown one at a time: a pay view for a saved card, a
 * card-number input view and a card-bind view. The JSON payment info from the route picks the
 * start: with saved cards the pay view shows the first one, otherwise the input view opens. Moving
 * forward hides the current panel and pushes it on a back stack, which back presses pop before the
 * page itself is left. A dialog lets the user pick another saved card or add one.
 */
package com.wm.priberix.pages.pay;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.pay.CashierCardInfo;
import com.wm.priberix.business.dto.pay.CashierPayResultInfo;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.pay.adapter.CardInfoAdapter;
import com.wm.priberix.pages.pay.view.DpayCardBindView;
import com.wm.priberix.pages.pay.view.DpayCardNoInputView;
import com.wm.priberix.pages.pay.view.DpayCardPayView;

import java.util.LinkedList;
import java.util.List;

public class PriberixPayPage extends BasePage {

    private static final String TAG = PriberixPayPage.class.getSimpleName();

    private CustomActionBar mActionBar;
    private TextView mPayAmountTV;
    private DpayCardPayView mCardPayView;
    private DpayCardNoInputView mCardNoInputView;
    private DpayCardBindView mCardBindView;

    private Dialog mChangeCardDialog;
    private CardInfoAdapter mCardInfoAdapter;

    /**
     * The route built in actionToPriberixPay uses these four field names as its query keys.
     */
    private String mPayNo;
    private String mOrderNo;
    private String mPayAmount;
    private String mPayInfoStr;
    /**
     * Set only when the payment info holds a non-empty card list, which is also the only case in
     * which the change-card dialog can be opened.
     */
    private List<CashierCardInfo> mCardList;
    private CashierCardInfo mCardInfo;

    /**
     * Panels to return to, oldest first. The starting panel is never pushed, because mCurrentView
     * is still null when it is first shown.
     */
    private LinkedList<View> mBackViesList = new LinkedList<>();
    private View mCurrentView;

    public static void actionToPriberixPay(String mPayNo,String orderNo,String payAmount,String mPayInfoStr){
        Main.getInstance().getGANavigator().forward("app://PriberixPayPage?mPayNo="+Uri.encode(mPayNo)+"&mOrderNo="+Uri.encode(orderNo)+"&mPayAmount="+Uri.encode(payAmount)+"&mPayInfoStr="+Uri.encode(mPayInfoStr));

    }

    public PriberixPayPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * A non-empty stack is popped one panel per press and false is returned, so the action bar's
     * back listener does not call backward(). Only an empty stack falls through to the base
     * handling.
     */
    @Override
    public boolean onEnableBackPressed() {
        if(mBackViesList.size() > 0){
            backwardView();
            return false;
        }
        return super.onEnableBackPressed();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                if(onEnableBackPressed()) {
                    backward();
                }
            }
        });

        mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                forwardNoInputView();
            }
        });

        mPayAmountTV.setText(getContext().getString(R.string.dpay_money, mPayAmount));

        // Once number, expiry date and CVV are entered, they go to the bind view with the pay and
        // order numbers, and that view is brought forward over the input view.
        mCardNoInputView.setData(this, mOrderNo, new DpayCardNoInputView.InputCompleteListener() {
            @Override
            public void onCardInfo(String cardNO, String validDate, String cvvCode, boolean enableCarolTips) {
                mCardBindView.setData(PriberixPayPage.this,mPayNo,mOrderNo,cardNO,validDate,cvvCode, enableCarolTips);
                forwardCardBindView();
            }
        });

        // Hides all three panels so that only the one chosen below is visible. Example: info with
        // two cards shows the pay view on the first card with an empty stack; null info or an
        // empty list falls through to the input view.
        invisibleAllView();
        CashierPayResultInfo payInfo = GsonUtil.loadFromJson(mPayInfoStr, CashierPayResultInfo.class);
        if(payInfo != null){
            List<CashierCardInfo> cardList = payInfo.dmallpay;
            if(cardList != null && !cardList.isEmpty()){
                mCardList = payInfo.dmallpay;
                mCardInfo = mCardList.get(0);
                forwardCardPayView();
                mCardPayView.setData(this, mOrderNo, mPayNo, mPayAmount
                        ,mCardInfo, new DpayCardPayView.ChangeCardListener() {
                            @Override
                            public void onChangeCard() {
                                showChangeCardDialog();
                            }
                        });
                return;
            }
        }

        forwardNoInputView();
    }

    /**
     * The stack must be non-empty, as checked in onEnableBackPressed. The menu title is shown only
     * when the restored panel is the pay view.
     */
    private void backwardView(){
        mCurrentView.setVisibility(View.GONE);
        mCurrentView = mBackViesList.removeLast();
        mCurrentView.setVisibility(View.VISIBLE);
        mActionBar.setMenuTitleVisible(mCurrentView == mCardPayView);
    }

    private void forwardNoInputView(){
        invisibileCurrentView();
        mActionBar.setMenuTitleVisible(false);
        mCardNoInputView.setVisibility(View.VISIBLE);
        // Each forward to the input view starts with cleared fields; returning to it by back does
        // not clear them.
        mCardNoInputView.clearInput();
        mCurrentView = mCardNoInputView;
    }

    private void forwardCardPayView(){
        invisibileCurrentView();
        mActionBar.setMenuTitleVisible(true);
        mCardPayView.setVisibility(View.VISIBLE);
        mCurrentView = mCardPayView;
    }

    private void forwardCardBindView(){
        invisibileCurrentView();
        mActionBar.setMenuTitleVisible(false);
        mCardBindView.setVisibility(View.VISIBLE);
        mCurrentView = mCardBindView;
    }

    /**
     * Example: pay view, then the menu title opens input (stack: pay), then a completed input
     * opens bind (stack: pay, input). Two back presses return through input to pay, and a third
     * reaches the base back handling.
     */
    private void invisibileCurrentView(){
        if(mCurrentView != null){
            mBackViesList.add(mCurrentView);
            mCurrentView.setVisibility(View.GONE);
        }
    }

    private void invisibleAllView(){
        mCardNoInputView.setVisibility(View.GONE);
        mCardPayView.setVisibility(View.GONE);
        mCardBindView.setVisibility(View.GONE);
    }

    /**
     * Built once and reused: the adapter gets the card list only on the first call, and later
     * calls just mark the current card. Picking a card updates mCardInfo and the pay view without
     * changing panels. The add button opens the input view and pushes the pay view on the stack.
     */
    private void showChangeCardDialog(){
        if(mChangeCardDialog == null){
            View chooseView = View.inflate(getContext(), R.layout.priberix_pay_popup_choose_card, null);
            ListView cardNoLV = (ListView) chooseView.findViewById(R.id.list_lv);
            mCardInfoAdapter = new CardInfoAdapter(getContext());
            mCardInfoAdapter.setData(mCardList, mCardInfo.id);
            cardNoLV.setAdapter(mCardInfoAdapter);
            cardNoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mChangeCardDialog.dismiss();
                    CashierCardInfo info = (CashierCardInfo) mCardInfoAdapter.getItem(position);
                    mCardInfo = info;
                    mCardPayView.setData(mCardInfo);
                }
            });
            chooseView.findViewById(R.id.priberix_pay_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mChangeCardDialog.dismiss();
                }
            });
            chooseView.findViewById(R.id.priberix_pay_add_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mChangeCardDialog.dismiss();
                    forwardNoInputView();
                }
            });

            mChangeCardDialog = new Dialog(getContext(), R.style.priberix_pay_dialog);
            mChangeCardDialog.setContentView(chooseView);
            mChangeCardDialog.setCanceledOnTouchOutside(false);
        }else{
            mCardInfoAdapter.setSelectedId(mCardInfo.id);
        }
        mChangeCardDialog.show();
    }
}
