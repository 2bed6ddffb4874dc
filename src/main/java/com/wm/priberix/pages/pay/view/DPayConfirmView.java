/*
 * Shows a three-step confirmation (card pay, card recharge, order pay) as icons and tip texts
 * beside a DPayConfirmProgress line, and animates between the steps. For card pay, setStatus draws
 * the first quarter at once. For card recharge it animates 0.25 to 0.5 and then 0.5 to 0.75. For
 * order pay it animates 0.75 to 1.0, but when the current status is card pay it first runs the two
 * recharge segments. The private listener classes chain these segments through onAnimationEnd and
 * switch icons and texts once a segment passes 60 percent. When the final segment ends, the
 * registered ConfirmListener receives onConfirm.
 */
package com.wm.priberix.pages.pay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;

public class DPayConfirmView extends LinearLayout {

    @BindView(R.id.ic_card_pay)
    ImageView mIcCardPay;
    @BindView(R.id.ic_card_recharge)
    ImageView mIcCardRecharge;
    @BindView(R.id.ic_order_pay)
    ImageView mIcOrderPay;
    @BindView(R.id.tv_card_pay)
    TextView mTvCardPay;
    @BindView(R.id.tv_card_recharge)
    TextView mTvCardRecharge;
    @BindView(R.id.tv_order_pay)
    TextView mTvOrderPay;
    @BindView(R.id.d_pay_confirm_container)
    FrameLayout mContainer;
    @BindView(R.id.d_pay_confirm_line)
    DPayConfirmProgress mLine;

    /**
     * Tip texts default to string resources, can be overridden by setTips, and are reapplied on
     * each step change.
     */
    private String cardPayTip;
    private String cardRechargeTip;
    private String orderPayTip;

    /**
     * Holds the last status passed to setStatus and is null before the first call. It is assigned
     * after the switch, so the OrderPaySuccess case can still check the previous value.
     */
    Status status;
    private ConfirmListener confirmListener;

    public DPayConfirmView(Context context) {
        super(context);
        initView(context);
    }

    public DPayConfirmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_d_pay_confirm, this);
        ButterKnife.bind(this, this);
        cardPayTip = getResources().getString(R.string.d_pay_card_pay_tip);
        cardRechargeTip = getResources().getString(R.string.d_pay_card_recharge_tip);
        orderPayTip = getResources().getString(R.string.d_pay_order_pay_tip);
    }

    public Status getStatus() {
        return status;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The minimum width takes the container's measured width, so later measure passes keep it
        // at least as wide as this one.
        mContainer.setMinimumWidth(mContainer.getMeasuredWidth());
    }

    /**
     * Null or empty arguments keep the current tip, so a single tip can be replaced alone. New
     * texts appear at the next updateTipText call.
     */
    public void setTips(String cardPayTip, String cardRechargeTip, String orderPayTip) {
        if (!TextUtils.isEmpty(cardPayTip)) {
            this.cardPayTip = cardPayTip;
        }
        if (!TextUtils.isEmpty(cardRechargeTip)) {
            this.cardRechargeTip = cardRechargeTip;
        }
        if (!TextUtils.isEmpty(orderPayTip)) {
            this.orderPayTip = orderPayTip;
        }
    }

    public void playScaleAnimation(View target, Animator.AnimatorListener listener) {
        // Scales the view to 120% and back on both axes within 400 ms, producing a pop effect.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xAnimator).with(yAnimator);
        animatorSet.setDuration(400);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    public void setStatus(Status status) {
        // A null status throws NullPointerException at this enum switch.
        switch (status) {
            case CardPaySuccess:
                showCardPayState();
                break;
            case CardRechargeSuccess:
                showCardRechargeState(null);
                break;
            case OrderPaySuccess:
                // Going from card pay straight to order pay first replays the recharge step. The
                // OrderPayProgressListener then starts the final segment once the recharge
                // segments end.
                if (this.status == Status.CardPaySuccess) {
                    showCardRechargeState(new OrderPayProgressListener());
                } else {
                    showOrderPayState();
                }
                break;
        }
        this.status = status;
    }

    private void showCardPayState() {
        mIcCardPay.setImageResource(R.drawable.d_pay_card_pay_pending);
        mIcCardRecharge.setImageResource(R.drawable.d_pay_card_recharge_pending);
        mIcOrderPay.setImageResource(R.drawable.d_pay_order_pay_pending);
        // Only the card pay tip is large and checked; the other two are normal size and unchecked.
        updateTipText(mTvCardPay, cardPayTip, true, true);
        updateTipText(mTvCardRecharge, cardRechargeTip, false, false);
        updateTipText(mTvOrderPay, orderPayTip, false, false);
        // Drawn without animation: the line jumps to the first quarter.
        mLine.setProgress(0, 0.25f, false, null);
    }

    private void showCardRechargeState(DPayConfirmProgress.ProgressListener listener) {
        // The wrapper handles the 0.25 to 0.5 run. The given listener, possibly null, is handed on
        // to the 0.5 to 0.75 run that the wrapper starts when its own run ends.
        CardRechargeProgressListener progressListener = new CardRechargeProgressListener(listener);
        mLine.setProgress(0.25f, 0.50f, true, progressListener);
    }

    private void showOrderPayState() {
        CardPayProgressListener progressListener = new CardPayProgressListener();
        // This is the final segment. Its listener marks every step done partway through and calls
        // onConfirm when the run ends.
        mLine.setProgress(0.75f, 1.0f, true, progressListener);
    }

    private void updateTipText(TextView view, String text, boolean large, boolean isChecked) {
        // Tolerates a null view, such as a field cleared by unbind.
        if (view == null) {
            return;
        }
        view.setText(text);
        // Checked tips take color_005b48 and unchecked ones color_shape_gray. Large tips are 20dp
        // bold and the others 15dp normal.
        view.setTextColor(isChecked ? getResources().getColor(R.color.color_005b48) : getResources().getColor(com.priberix.framework.R.color.color_shape_gray));
        if (large) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public enum Status {
        CardPaySuccess,
        CardRechargeSuccess,
        OrderPaySuccess
    }

    private class CardPayProgressListener implements DPayConfirmProgress.ProgressListener {
        /**
         * onProgress fires every frame, so this flag makes the icon swap and the pop happen once
         * per listener instance.
         */
        boolean triggered = false;
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (confirmListener != null) {
                // Fires only when the final segment ends, not at the 60% switch.
                confirmListener.onConfirm();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onProgress(float percent) {
            // At 60% of the 0.75 to 1.0 run (the line at 0.75 + 0.6 × 0.25 = 0.9 of the height),
            // all three steps turn done and the order pay icon pops.
            if (percent >= 0.6f && !triggered) {
                mIcCardPay.setImageResource(R.drawable.d_pay_card_pay_done);
                mIcCardRecharge.setImageResource(R.drawable.d_pay_card_recharge_done);
                mIcOrderPay.setImageResource(R.drawable.d_pay_order_pay_done);
                updateTipText(mTvCardPay, cardPayTip, false, true);
                updateTipText(mTvCardRecharge, cardRechargeTip, false, true);
                updateTipText(mTvOrderPay, orderPayTip, true, true);
                playScaleAnimation(mIcOrderPay, null);
                triggered = true;
            }
        }
    }

    private class CardRechargeProgressListener implements DPayConfirmProgress.ProgressListener  {
        boolean triggered = false;
        private DPayConfirmProgress.ProgressListener nextListener;
        public CardRechargeProgressListener(DPayConfirmProgress.ProgressListener nextListener) {
            this.nextListener = nextListener;
        }
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Chains the 0.5 to 0.75 segment. With a null nextListener, that segment runs without
            // callbacks.
            mLine.setProgress(0.50f, 0.75f, true, nextListener);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onProgress(float percent) {
            // At 60% of the 0.25 to 0.5 run (the line at 0.25 + 0.6 × 0.25 = 0.4), card pay turns
            // done, card recharge turns active and its icon pops.
            if (percent >= 0.6f && !triggered) {
                mIcCardPay.setImageResource(R.drawable.d_pay_card_pay_done);
                mIcCardRecharge.setImageResource(R.drawable.d_pay_card_recharge_active);
                mIcOrderPay.setImageResource(R.drawable.d_pay_order_pay_pending);
                updateTipText(mTvCardPay, cardPayTip, false, true);
                updateTipText(mTvCardRecharge, cardRechargeTip, true, true);
                updateTipText(mTvOrderPay, orderPayTip, false, false);
                playScaleAnimation(mIcCardRecharge, null);
                triggered = true;
            }
        }
    }

    private class OrderPayProgressListener implements  DPayConfirmProgress.ProgressListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Starts the final 0.75 to 1.0 segment once the 0.5 to 0.75 run ends.
            showOrderPayState();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onProgress(float percent) {

        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Receives onConfirm once the final segment finishes.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
