/*
 * One row of a coupon list. bindData fills the texts, the use button, the expand/collapse state of
 * the usage rules and the date, and then colours the row by coupon status. Rule expansion is
 * shared with RulesToggleListener and OfflineDescCallback. Those classes read the package-private
 * limitRemarkView and expandIconView and call requestOfflineDesc. The expand state lives on the
 * coupon bean (isOverLine, isRulesExpand, cpnUseRule), so a recycled row rebuilds the same state
 * from whichever coupon it is given.
 */
package com.wm.priberix.views.my;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.dto.my.CouponOfflineDescBean;
import com.wm.priberix.business.tracking.CouponTracker;
import com.wm.priberix.business.http.param.CouponOfflineDescParams;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.views.common.CustomTextView;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class CouponListHolder extends BaseHolderView {

    private TextView quotaRemarkView, valueView, nameView;
    /**
     * Package-private, so RulesToggleListener and OfflineDescCallback in this package can change
     * its line limit and text.
     */
    CustomTextView limitRemarkView;
    /**
     * Package-private for the same reason; the rule listeners swap its expand and collapse
     * drawables.
     */
    ImageView expandIconView;
    private TextView statusTextView, dateView, overdueView;
    private ImageView statusIconView;
    private TextView useButton;
    private Context context;

    public CouponListHolder(Context context) {
        super(context, R.layout.view_coupon_list_holder);
        this.context = context;
        bindViews();
    }

    /**
     * Status 2 gets the active colours and no status icon. Statuses 4, 16 and 8 are greyed out and
     * show an icon. Any other status only hides the icon, leaving the overdue view and the text
     * colours as they were.
     */
    private void setViewColerByCouponState(CouponInfoBean1 coupon) {
        switch (coupon.statusCode) {
            case 2:
                // The expiry notice appears only when isWilloverdue is 1, filled with leftDay.
                // couponType 1 uses the blue tone and every other type uses orange.
                if (coupon.isWilloverdue == 1) {
                    overdueView.setText(context.getString(R.string.coupon_expires_in_days, String.valueOf(coupon.leftDay)));
                    if(coupon.couponType == 1){
                        overdueView.setTextColor(Color.parseColor("#44629f"));
                    }else{
                        overdueView.setTextColor(Color.parseColor("#f46c18"));
                    }
                    overdueView.setVisibility(View.VISIBLE);
                } else {
                    overdueView.setText("");
                    overdueView.setVisibility(View.GONE);
                }

                // couponType 0 shows the amount as three spans (preValue, displayValue, sufValue),
                // each with its own style. Other types show the plain value text.
                if(coupon.couponType == 0){
                    valueView.setText(SpanUtils.createMultiStyleSpan(coupon.preValue, coupon.displayValue, coupon.sufValue, context, R.style.coupon_text_money_pre, R.style.coupon_text_money_mid, R.style.coupon_text_money_suf));
                    valueView.setTextColor(context.getResources().getColor(R.color.color_005b48));
                }else{
                    valueView.setText(coupon.value);
                    valueView.setTextColor(Color.parseColor("#44629f"));
                }

                quotaRemarkView.setTextColor(context.getResources().getColor(R.color.gray_mm));
                nameView.setTextColor(context.getResources().getColor(R.color.black));
                limitRemarkView.setTextColor(context.getResources().getColor(R.color.text_black_light));
                dateView.setTextColor(context.getResources().getColor(R.color.text_black_normal));
                statusTextView.setTextColor(context.getResources().getColor(R.color.text_black_normal));
                statusIconView.setVisibility(View.GONE);
                break;

            case 4:
            case 16:
            case 8:
                overdueView.setVisibility(View.GONE);
                quotaRemarkView.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                nameView.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                limitRemarkView.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                dateView.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                statusTextView.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                statusIconView.setVisibility(View.VISIBLE);
                if (coupon.statusCode == 4) {
                    statusIconView.setImageResource(R.drawable.coupon_status_used);
                }
                if (coupon.statusCode == 16) {
                    statusIconView.setImageResource(R.drawable.coupon_status_used_up);
                }
                if (coupon.statusCode == 8) {
                    statusIconView.setImageResource(R.drawable.coupon_status_expired);
                }

                // The greyed branch keeps the same split between span and plain text, but uses
                // gray styles and then one gray colour for the whole value.
                if(coupon.couponType == 0){
                    valueView.setText(SpanUtils.createMultiStyleSpan(coupon.preValue, coupon.displayValue, coupon.sufValue, context, R.style.coupon_text_money_pre_gray, R.style.coupon_text_money_mid_gray, R.style.coupon_text_money_suf_gray));
                }else{
                    valueView.setText(coupon.value);
                }
                valueView.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                break;

            default:
                statusIconView.setVisibility(View.GONE);
                break;
        }
    }

    private void bindViews() {
        quotaRemarkView = (TextView) findViewById(R.id.my_coupon_point);
        valueView = (TextView) findViewById(R.id.my_coupon_content_price);
        nameView = (TextView) findViewById(R.id.my_coupon_content_price_);
        limitRemarkView = (CustomTextView) findViewById(R.id.my_coupon_content_remark);
        expandIconView = (ImageView) findViewById(R.id.my_coupon_content_arrow);
        statusTextView = (TextView) findViewById(R.id.my_coupon_status);
        dateView = (TextView) findViewById(R.id.my_coupon_time);
        overdueView = (TextView) findViewById(R.id.my_coupon_content_overdue);
        statusIconView = (ImageView) findViewById(R.id.my_coupon_expired);
        useButton = (TextView) findViewById(R.id.my_coupon_use);
    }


    @Override
    protected void bindData(BasePo po, int position) {
        // A null coupon returns early and leaves the views showing whatever they were last bound
        // to.
        final CouponInfoBean1 coupon = (CouponInfoBean1) po;
        if (coupon == null) {
            return;
        }
        // Empty values clear the text, so a recycled row does not keep the previous coupon's text.
        if (!StringUtil.isEmpty(coupon.quotaRemark)) {
            quotaRemarkView.setText(coupon.quotaRemark);
        } else {
            quotaRemarkView.setText("");
        }
        if (!StringUtil.isEmpty(coupon.frontDisplayName)) {
            nameView.setText(coupon.frontDisplayName);
        } else {
            nameView.setText("");
        }
        // The use button is shown only for couponType 0 with status 2 and a non-empty
        // outActivityLink. A tap navigates to the link and records a click with the coupon's
        // batchId.
        if (coupon.couponType == 0 && coupon.statusCode == 2
                 && !TextUtils.isEmpty(coupon.outActivityLink)) {
            final String outLink = coupon.outActivityLink;
            useButton.setVisibility(View.VISIBLE);
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GANavigator.getInstance().forward(coupon.outActivityLink);
                    CouponTracker couponTracker = new CouponTracker((BasePage)GANavigator.getInstance().getTopPage());
                    couponTracker.trackCouponClick("使用", coupon.batchId);
                }
            });
        } else {
            useButton.setVisibility(View.GONE);
        }

        // couponType 1 is always treated as overflowing, so its expand icon stays visible.
        // couponType 0 starts hidden until the text view reports overflow through onPush.
        if(coupon.couponType == 1){
            expandIconView.setVisibility(View.VISIBLE);
            coupon.isOverLine = true;
        }else{
            expandIconView.setVisibility(View.INVISIBLE);
            coupon.isOverLine = false;
        }
        expandIconView.setVisibility(coupon.isOverLine ? View.VISIBLE : View.INVISIBLE);
        // 文本是否超出显示行数，决定展开按钮是否可见
        limitRemarkView.setOnPushListener(new CustomTextView.OnPushListener(){
            @Override
            public void onPush(boolean b) {
                // couponType 1 ignores these reports, so its forced visible icon and isOverLine
                // value are not overwritten.
                if(coupon.couponType == 0){
                    coupon.isOverLine = b;
                    if(b){
                        expandIconView.setVisibility(View.VISIBLE);
                    }else{
                        expandIconView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // The plain remark is set first; the expanded branch below may replace it with the remark
        // plus the rule text.
        limitRemarkView.setText(coupon.limitRemark);

        // Restores the expand state saved on the bean. Expanded allows up to 10 lines and appends
        // the rule only if one has already been loaded. Collapsed allows 1 line and shows the
        // expand icon.
        if(coupon.isRulesExpand){
            limitRemarkView.setMaxLines(10);
            if(!StringUtil.isEmpty(coupon.cpnUseRule)){

                // Drawables come in active and inactive variants, and the active one is chosen
                // only for status 2.
                expandIconView.setImageDrawable(getContext().getResources().getDrawable(coupon.statusCode == 2 ? R.drawable.coupon_rules_collapse_active : R.drawable.coupon_rules_collapse_inactive));
                limitRemarkView.setText(coupon.limitRemark + "\n" + coupon.cpnUseRule);
            }
        }else{
            limitRemarkView.setMaxLines(1);
            expandIconView.setImageDrawable(getContext().getResources().getDrawable(coupon.statusCode == 2 ? R.drawable.coupon_rules_expand_active : R.drawable.coupon_rules_expand_inactive));
        }
        // A fresh listener is created on each bind, so it always refers to this holder and the
        // coupon currently bound to it.
        expandIconView.setOnClickListener(new RulesToggleListener(this, coupon));

        if (!StringUtil.isEmpty(coupon.endDate)) {
            dateView.setText(coupon.startDate + "-" + coupon.endDate);
        } else {
            dateView.setText("");
        }
        // Runs after the texts are set, because it overwrites the overdue text and the value text
        // with status-specific content.
        setViewColerByCouponState(coupon);


        // A tap anywhere on the row repeats the use button's action under the same conditions;
        // otherwise the tap does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(coupon.couponType == 0){
                    if(coupon.statusCode == 2 && !TextUtils.isEmpty(coupon.outActivityLink)){
                        GANavigator.getInstance().forward(coupon.outActivityLink);
                        CouponTracker couponTracker = new CouponTracker((BasePage)GANavigator.getInstance().getTopPage());
                        couponTracker.trackCouponClick("使用", coupon.batchId);
                    }
                }
            }
        });
    }

    /**
     * Package-private so RulesToggleListener can fetch the rule text for couponType 1 coupons. The
     * three identifiers are serialized to JSON and posted, and the result goes to callback.
     */
    final void requestOfflineDesc(String activityNo, String cardId, String couponCode, RequestListener<CouponOfflineDescBean> callback){
        ApiParam params = new CouponOfflineDescParams(activityNo, cardId, couponCode);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.post(BusinessApi.UserCoupon.offlineCouponDescUrl, params.toJsonString(), CouponOfflineDescBean.class, callback);
    }
}
