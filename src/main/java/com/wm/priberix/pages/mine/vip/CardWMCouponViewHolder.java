/*
 * Renders one coupon in the card bag list and opens its usage rules on demand. bindData styles the
 * row as valid or invalid from couponUsed, then fills the title and validity period. It then
 * attaches a click handler to the detail view that joins the rule lines into a MessageDialog. The
 * handler is replaced on every bind, so a recycled row always opens the rules of its current
 * coupon.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.StringUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.vip.RespWmCouponData;
import com.wm.priberix.views.common.dialog.MessageDialog;
import com.wm.priberix.views.common.holder.BaseHolderView;

/**
 * 卡包优惠券
 *
 */
public class CardWMCouponViewHolder extends BaseHolderView {

    @BindView(R.id.view_root)
    LinearLayout viewRoot;
    @BindView(R.id.image_wm_icon)
    ImageView mImageWmIcon;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.effective_date)
    TextView mEffectiveDate;
    @BindView(R.id.view_detail)
    View viewDetail;
    /**
     * The constructor's context is kept so colors and strings can be read while binding.
     */
    private Context mContext;

    public CardWMCouponViewHolder(Context context) {
        super(context, R.layout.view_item_wm_coupon);
        mContext = context;
    }

    @Override
    protected void bindData(BasePo po, int position) {
        final RespWmCouponData.WmCouponInfo couponInfo = (RespWmCouponData.WmCouponInfo) po;

        if (couponInfo != null) {


            // couponUsed must be non-null; only the exact value "valid" gets the valid style, and
            // every other value falls through to the grey style.
            if (couponInfo.couponUsed.equals("valid")) {
                mImageWmIcon.setImageResource(R.drawable.icon_coupon_valid);
                mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color_title_important));
                viewRoot.setBackgroundResource(R.drawable.bg_coupon_valid);
                mEffectiveDate.setTextColor(mContext.getResources().getColor(com.priberix.framework.R.color.color_blue_4462a0));

            } else {
                mImageWmIcon.setImageResource(R.drawable.icon_coupon_invalid);
                mTextTitle.setTextColor(mContext.getResources().getColor(com.priberix.framework.R.color.gray_mm));
                viewRoot.setBackgroundResource(R.drawable.bg_coupon_invalid);
                mEffectiveDate.setTextColor(mContext.getResources().getColor(com.priberix.framework.R.color.gray_mmm));

            }

            mTextTitle.setText(couponInfo.couponTitle);//优惠券名字

            // Only the end time is checked. With start "S" and end "E", the label gets "S-E". An
            // empty end leaves the period empty even when a start exists.
            if (!StringUtil.isEmpty(couponInfo.couponEndTime)) {
                mEffectiveDate.setText(mContext.getString(R.string.label_effective_time, couponInfo.couponStartTime + "-" + couponInfo.couponEndTime));//有效期

            } else {
                mEffectiveDate.setText(mContext.getString(R.string.label_effective_time, ""));//有效期
            }

            //使用条件及规则
            viewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rules are joined one per line, so {"a","b"} becomes a, newline, b, newline;
                    // a list of only blank strings trims to nothing and shows no dialog.
                    if (couponInfo.conponRules != null && couponInfo.conponRules.length > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String string : couponInfo.conponRules) {
                            stringBuilder.append(string).append("\n");
                        }
                        if (stringBuilder.toString().trim().length() > 0) {
                            showRuleDialog("使用规则", stringBuilder.toString());
                        }
                    }
                }
            });
        }
    }


    private void showRuleDialog(String title, String msg) {
        // A new dialog is created on every click, titled with the fixed rules heading.
        MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setTitle(title);
        messageDialog.setContent(msg);
        messageDialog.show();
    }
}
