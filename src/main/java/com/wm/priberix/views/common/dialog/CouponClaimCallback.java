/*
 * Receives the reply to a coupon claim request and restyles the coupon row that was tapped. It
 * reaches the dialog, the coupon data and every view of that row through the CouponClaimListener
 * that sent the request. On success it shows a toast. When a response body is present, it then
 * applies the active or inactive look chosen by the response's hignlightFlag, sets the watermark,
 * may replace the button label and rebinds the button to an outbound link or to nothing. On error
 * it shows the message, and only for error code 7 does it switch the row to the inactive look with
 * a fixed label and no click handler.
 */
package com.wm.priberix.views.common.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.CouponGetBean;
import com.wm.priberix.business.util.CouponValueUtil;

class CouponClaimCallback implements RequestListener<CouponGetBean> {
    /**
     * The originating click handler; its fields are the only route this callback has to the
     * context, the coupon values and the row's views.
     */
    final CouponClaimListener listener;

    CouponClaimCallback(CouponClaimListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(CouponGetBean bean) {
        // The toast comes before the null check, so a success with no body still reports success
        // but leaves the row unchanged.
        ToastUtils.showSuccess(listener.dialog.context, "领取成功", 0);
        if (null != bean) {
            // A hignlightFlag of 0 selects the inactive drawable, gray text styles and inactive
            // color; any other value selects the active set, matching how CouponDialog styles rows
            // when it first builds them.
            if (bean.hignlightFlag == 0) {
                Resources resource = listener.dialog.context.getResources();
                listener.itemView.setBackground(resource.getDrawable(R.drawable.coupon_dialog_item_top_inactive));
                // The amount is rebuilt from the original coupon's pre, display and suffix values,
                // not from the response; only the styles differ between the two branches.
                listener.valueText.setText(CouponValueUtil.formatValue(listener.coupon.preValue, listener.coupon.displayValue, listener.coupon.sufValue, listener.dialog.context, R.style.coupon_text_money_pre_gray, R.style.coupon_text_money_mid_gray, R.style.coupon_text_money_suf_gray));
                int color = Color.parseColor("#CCCCCC");
                listener.quotaText.setTextColor(color);
                listener.limitText.setTextColor(color);
                listener.dateText.setTextColor(color);
                listener.buttonText.setTextColor(color);
            } else {
                Resources resource = listener.dialog.context.getResources();
                listener.itemView.setBackground(resource.getDrawable(R.drawable.coupon_dialog_item_top_active));
                listener.valueText.setText(CouponValueUtil.formatValue(listener.coupon.preValue, listener.coupon.displayValue, listener.coupon.sufValue, listener.dialog.context, R.style.coupon_text_money_pre, R.style.coupon_text_money_mid, R.style.coupon_text_money_suf));
                int color = Color.parseColor("#005b48");
                listener.quotaText.setTextColor(color);
                listener.limitText.setTextColor(color);
                listener.dateText.setTextColor(color);
                listener.buttonText.setTextColor(color);
            }

            // Only a watermarkFlag of exactly 1 shows the watermark, and its image follows the
            // same hignlightFlag choice as above; any other value hides it.
            if (bean.watermarkFlag == 1) {
                listener.watermarkView.setVisibility(View.VISIBLE);
                if (bean.hignlightFlag == 0) {
                    // 水印样式
                    listener.watermarkView.setImageResource(R.drawable.coupon_watermark_inactive);
                } else {
                    // 水印样式
                    listener.watermarkView.setImageResource(R.drawable.coupon_watermark_active);
                }
            } else {
                listener.watermarkView.setVisibility(View.GONE);
            }

            // An empty btnTxtShow keeps the label the button had before the claim.
            if (!StringUtil.isEmpty(bean.btnTxtShow)) {
                listener.buttonText.setText(bean.btnTxtShow);
            }

            // Replacing the click handler means this button no longer sends claims: with no link
            // it does nothing, and with a link it opens that link and closes the dialog.
            if (StringUtil.isEmpty(bean.outActivityLink)) {
                listener.buttonText.setOnClickListener(null);
            } else {
                listener.buttonText.setOnClickListener(new CouponOutLinkListener(this, bean));
            }
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // errCode must parse as a decimal int, since Integer.valueOf throws on a null or
        // non-numeric string before the toast is reached.
        int ec = Integer.valueOf(errCode);
        ToastUtils.showError(listener.dialog.context, errMsg, 0);
        // Only code 7 changes the row; for any other code the row and its claim handler stay as
        // they were, so another tap sends another claim.
        if (ec == 7) {
            Resources resource = listener.dialog.context.getResources();
            listener.itemView.setBackground(resource.getDrawable(R.drawable.coupon_dialog_item_top_inactive));
            listener.valueText.setText(CouponValueUtil.formatValue(listener.coupon.preValue, listener.coupon.displayValue, listener.coupon.sufValue, listener.dialog.context, R.style.coupon_text_money_pre_gray, R.style.coupon_text_money_mid_gray, R.style.coupon_text_money_suf_gray));
            int color = Color.parseColor("#CCCCCC");
            listener.quotaText.setTextColor(color);
            listener.limitText.setTextColor(color);
            listener.dateText.setTextColor(color);
            listener.buttonText.setTextColor(color);

            // 水印样式
            listener.watermarkView.setVisibility(View.VISIBLE);
            // Unlike the success path, the watermark here is always shown and always uses the
            // inactive image.
            listener.watermarkView.setImageResource(R.drawable.coupon_watermark_inactive);

            listener.buttonText.setText("已失效");
            // With the handler removed, no further claim requests can be sent from this row.
            listener.buttonText.setOnClickListener(null);
        }
    }
}
