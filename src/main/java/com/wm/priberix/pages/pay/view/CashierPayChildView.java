/*
 * Renders one pay type row in the cashier list. The row shows a logo and colours chosen by
 * availability, a title with an optional fee, a description, a checkbox, and coupon and promotion
 * labels. Pay way 800 also gets a bank card line, and pay ways 800 and 804 get slogan rows.
 * setData stores the CashierPayTypeInfo in a field first, because the update helpers read that
 * field. For payWay 800, the chosen card is kept in payItemInfo and itemIndex, which
 * updatePayWayView and the card picker share. Choices leave this view as EventBus events.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.dto.pay.CashierPayPromitonSlogan;
import com.wm.priberix.business.dto.pay.CashierPayTypeInfo;
import com.wm.priberix.business.dto.pay.CashierPayTypeItemInfo;
import com.wm.priberix.business.dto.pay.CashierPromotionInfo;
import com.wm.priberix.business.dto.pay.PayCouponDetail;
import com.wm.priberix.business.event.OrderPayBankCardEvent;
import com.wm.priberix.dfpay.view.ChangeCardDialog;
import com.wm.priberix.event.pay.AddCardEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CashierPayChildView extends LinearLayout {

    private Context context;

    private LinearLayout rootLayout;
    private NetImageView logoView;
    private TextView titleView;
    private TextView descView;
    private CheckBox checkBox;
    private TextView couponView;
    private TextView promotionView;

    private RelativeLayout bankLayout;
    private TextView bankText;
    private View bankDivider;
    private ImageView bankArrowIcon;
    private TextView elementNameView;
    private ImageView elementIcon;
    private View sloganDivider;

    /**
     * Logo size in pixels, from 30dp, used for both the usable and the unusable logo URLs.
     */
    private int iconSize;

    private CashierPayTypeInfo payTypeInfo;
    /**
     * Card chosen for payWay 800; updatePayWayView sets it on each bind, and it is replaced when
     * the picker reports a selection.
     */
    private CashierPayTypeItemInfo payItemInfo;
    /**
     * Position of payItemInfo in payItemInfoList, passed to ChangeCardDialog.newInstance together
     * with the list.
     */
    private int itemIndex;

    private LinearLayout sloganContainer;

    public CashierPayChildView(Context context) {
        super(context);
        initViews(context);
    }

    public void setData(CashierPayTypeInfo payTypeInfo, final GANavigator navigator, int childrenCount, int index, boolean isLastGroup) {
        
        // Must come before the helpers below, which read this field rather than taking a
        // parameter.
        this.payTypeInfo = payTypeInfo;

        updateColors();
        updatePromotion();
        updatePayWayView();

        if (TextUtils.isEmpty(payTypeInfo.totalFee)) {
            titleView.setText(payTypeInfo.title);
        } else {
            // A title Card with fee 12.00 shows as Card（$ 12.00）.
            titleView.setText(String.format("%1$s（$ %2$s）", payTypeInfo.title, payTypeInfo.totalFee));
        }

        // 更新优惠券信息
        if (payTypeInfo.payCoupon != null) {
            couponView.setVisibility(VISIBLE);
            // The default label stays unless some detail is checked, in which case the first
            // checked detail's title is used.
            String couponTitle = getContext().getString(R.string.cashier_pay_coupon_default);
            for (PayCouponDetail detail : payTypeInfo.payCoupon.payCouponDetails) {
                if (detail.checked) {
                    couponTitle = detail.payCouponTitle;
                    break;
                }
            }
            couponView.setText(couponTitle);
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCouponDialog();
                }
            });
        } else {
            // Hidden explicitly because the view may be reused from a row that had a coupon.
            couponView.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(payTypeInfo.official)) {
            // Without an official text, payWay 800 removes the line entirely, while other pay ways
            // keep it as invisible space in the layout.
            if (this.payTypeInfo.payWay == 800) {
                descView.setVisibility(GONE);
            } else {
                descView.setVisibility(INVISIBLE);
            }
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(payTypeInfo.official);
        }

        checkBox.setChecked(payTypeInfo.isChecked);

        // childrenCount and index locate the row within its group, which decides which corners are
        // rounded.
        updateBackground(childrenCount, index, isLastGroup);
    }

    private void showBankPicker() {
        // Nothing opens when the pay type has no card list.
        if (payTypeInfo.payItemInfoList == null) {
            return;
        }
        ChangeCardDialog.OnPayTypeSelectListener listener = new ChangeCardDialog.OnPayTypeSelectListener() {
            @Override
            public void onPayTypeSelected(CashierPayTypeItemInfo selectPayTypeItemInfo, int position) {
                bankText.setText(selectPayTypeItemInfo.bankCardTitle + "(" + selectPayTypeItemInfo.cardSuffix + ")");
                payItemInfo = selectPayTypeItemInfo;
                itemIndex = position;

                // Exactly one item ends up with lastUsed set. The next bind picks the first
                // lastUsed item in updatePayWayView, so it shows this card.
                for (CashierPayTypeItemInfo itemInfo : payTypeInfo.payItemInfoList) {
                    itemInfo.lastUsed = false;
                }
                selectPayTypeItemInfo.lastUsed = true;

                // The selection is published with the pay way, the pay type and the chosen card.
                EventBus.getDefault().post(new OrderPayBankCardEvent(payTypeInfo.payWay, payTypeInfo, payItemInfo));
            }

            @Override
            public void onAddCard() {
                EventBus.getDefault().post(new AddCardEvent());
            }
        };
        // The raw cast requires payItemInfoList to be an ArrayList instance, and the show call
        // below requires the view's context to be a BaseActivity.
        ChangeCardDialog cardDialog = ChangeCardDialog.newInstance((ArrayList) payTypeInfo.payItemInfoList, itemIndex);
        cardDialog.setListener(listener);
        cardDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "picker");
    }

    private void showCouponDialog() {
        PayCouponDialog dialog = PayCouponDialog.newInstance(payTypeInfo);
        // The context must be a FragmentActivity so the dialog can get a fragment manager.
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "CouponsDialog");
    }

    private void updatePromotion() {
        List<CashierPromotionInfo> promotionInfos = payTypeInfo.promotionInfos;
        if (promotionInfos == null || promotionInfos.isEmpty()) {
            promotionView.setVisibility(GONE);
        } else {
            // Only the first promotion is checked: the label shows when its remark is non-empty,
            // and its text comes from catchline.
            CashierPromotionInfo promotionInfo = payTypeInfo.promotionInfos.get(0);
            if (promotionInfo == null || TextUtils.isEmpty(promotionInfo.remark)) {
                promotionView.setVisibility(GONE);
            } else {
                promotionView.setText(promotionInfo.catchline);
                promotionView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 按支付方式是否可用更新图标和颜色
     */
    private void updateColors() {
        // Usable pay types get logoUrl and the normal colours, with the description colour chosen
        // by discountFlag. Any other code gets unusableImageUrl and the disabled colour on both
        // title and description.
        if (CashierPayTypeInfo.PAY_WAY_AVAILABLE.equals(payTypeInfo.code)) {
            logoView.setImageUrl(payTypeInfo.logoUrl, iconSize, iconSize);

            titleView.setTextColor(getResources().getColor(R.color.color_title_important));
            if (payTypeInfo.discountFlag) {
                descView.setTextColor(getResources().getColor(R.color.color_005b48));
            } else {
                descView.setTextColor(getResources().getColor(com.priberix.framework.R.color.pay_type_desc_text_color));
            }
        } else {
            logoView.setImageUrl(payTypeInfo.unusableImageUrl, iconSize, iconSize);

            titleView.setTextColor(getResources().getColor(com.priberix.framework.R.color.pay_type_disable_text_color));
            descView.setTextColor(getResources().getColor(com.priberix.framework.R.color.pay_type_disable_text_color));
        }
    }

    private void initViews(final Context context) {
        this.context = context;
        inflate(context, R.layout.view_cashier_pay_child, this);

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        logoView = (NetImageView) findViewById(R.id.pay_type_logo);
        titleView = (TextView) findViewById(R.id.pay_type_title);
        descView = (TextView) findViewById(R.id.pay_type_desc);
        checkBox = (CheckBox) findViewById(R.id.cb_selector);
        couponView = (TextView) findViewById(R.id.tv_coupon);
        promotionView = (TextView) findViewById(R.id.tv_promotion);

        bankLayout = (RelativeLayout) findViewById(R.id.rl_bank_card);
        bankText = (TextView) findViewById(R.id.tv_bank_card);
        ImageView bankIcon = (ImageView) findViewById(R.id.iv_bank_card_icon);
        sloganDivider = findViewById(R.id.slogan_divider);

        // 30dp converted to pixels for the current screen density.
        iconSize = AndroidUtil.dp2px(getContext(), 30);
        logoView.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        bankDivider = findViewById(R.id.divider);
        bankArrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        elementNameView = (TextView) findViewById(R.id.div_name);
        elementIcon = (ImageView) findViewById(R.id.ele_icon);

        sloganContainer = (LinearLayout) findViewById(R.id.slogan_layout);
    }

    private void updateBackground(int size, int index, boolean isLastGroup) {
        // Corner types from createCornerBackground are 1 all rounded, 2 top only, 3 bottom only
        // and 4 square. A lone row is rounded all round, or top only when isLastGroup is true. In
        // a group of two or more rows, the first is top-rounded and middle rows are square. The
        // last row is bottom-rounded, or square when isLastGroup is true.
        if (size == 1) {
            GradientDrawable drawable = createCornerBackground(isLastGroup ? 2 : 1);
            rootLayout.setBackground(drawable);
        } else if (size == 2) {
            if (index == 0) {
                GradientDrawable drawable = createCornerBackground(2);
                rootLayout.setBackground(drawable);
            } else {
                GradientDrawable drawable = createCornerBackground(isLastGroup ? 4 : 3);
                rootLayout.setBackground(drawable);
            }
        } else {
            if (index == 0) {
                GradientDrawable drawable = createCornerBackground(2);
                rootLayout.setBackground(drawable);
            } else if (index == size - 1) {
                GradientDrawable drawable = createCornerBackground(isLastGroup ? 4 : 3);
                rootLayout.setBackground(drawable);
            } else {
                rootLayout.setBackground(createCornerBackground(4));
            }
        }
    }

    private GradientDrawable createCornerBackground(int cornerType) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);

        // 8dp converted to pixels, shared by every rounded corner.
        int radius = AndroidUtil.dp2px(getContext(), 8);

        // setCornerRadii takes x and y radii for top-left, top-right, bottom-right and bottom-left
        // in that order, so the first four values cover the top corners and the last four the
        // bottom ones. Any type other than 1, 2 or 3 gives square corners.
        if (cornerType == 1) {
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        } else if (cornerType == 2) {
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        } else if (cornerType == 3) {
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        } else {
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        }

        return drawable;
    }

    private void setSloganList(List<CashierPayPromitonSlogan> payPromitonSloganList) {
        // Cleared first because the view is recycled between rows; without this, slogans from the
        // previous bind would remain.
        sloganContainer.removeAllViews();
        if (payPromitonSloganList == null || payPromitonSloganList.isEmpty()) {
            sloganContainer.setVisibility(GONE);
            sloganDivider.setVisibility(GONE);
        } else {
            sloganContainer.setVisibility(VISIBLE);
            sloganDivider.setVisibility(VISIBLE);
            for (int i = 0; i < payPromitonSloganList.size(); i++) {
                CashierPayPromitonSlogan payPromitonSlogan = payPromitonSloganList.get(i);

                CashierCardPayInfoView cashierCardPayInfoView = new CashierCardPayInfoView(context);
                // Each slogan becomes one CashierCardPayInfoView with proTag as its title and
                // proSlogan as its content, and that view hides itself when both are empty.
                cashierCardPayInfoView.setData(payPromitonSlogan.proTag, payPromitonSlogan.proSlogan);
                sloganContainer.addView(cashierCardPayInfoView);
            }
        }
    }

    private void updatePayWayView() {

        if (payTypeInfo.payWay == 800) {
            bankLayout.setVisibility(VISIBLE);
            bankDivider.setVisibility(VISIBLE);
            bankText.setVisibility(GONE);
            // Starts from the first card, so payItemInfoList must be non-empty, then switches to
            // the first card flagged lastUsed. With cards [X, Y(lastUsed), Z], the row shows Y and
            // itemIndex is 1.
            payItemInfo = payTypeInfo.payItemInfoList.get(0);
            itemIndex = 0;
            // 看看有哪个item是上一次用过的
            for (int i = 0; i < payTypeInfo.payItemInfoList.size(); i++) {
                CashierPayTypeItemInfo itemInfo = payTypeInfo.payItemInfoList.get(i);
                if (itemInfo.lastUsed) {
                    payItemInfo = itemInfo;
                    itemIndex = i;
                    break;
                }
            }

            // elementType 1 shows the arrow and element icon with elementName. Any other type
            // shows the card as title and suffix, for example Bank(1234).
            if (payItemInfo.elementType == 1) {
                bankArrowIcon.setVisibility(VISIBLE);
                elementIcon.setVisibility(VISIBLE);
                elementNameView.setText(payItemInfo.elementName);
            } else {
                bankArrowIcon.setVisibility(GONE);
                elementIcon.setVisibility(GONE);
                elementNameView.setText(payItemInfo.bankCardTitle + "(" + payItemInfo.cardSuffix + ")");
            }
            bankLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click checks the first card's elementType, not the selected card's: when
                    // it is 1 an AddCardEvent is posted, otherwise the card picker opens.
                    if (CashierPayChildView.this.payTypeInfo.payWay == 800 && CashierPayChildView.this.payTypeInfo.payItemInfoList.get(0).elementType == 1) {
                        EventBus.getDefault().post(new AddCardEvent());
                    } else {
                        showBankPicker();
                    }
                }
            });
            // For payWay 800 the slogans come from the selected card.
            setSloganList(payItemInfo.payPromitonSloganList);
        } else if (payTypeInfo.payWay == 804) {
            bankLayout.setVisibility(GONE);
            bankDivider.setVisibility(GONE);
            bankText.setVisibility(GONE);
            // For payWay 804 the slogans come from the pay type itself.
            setSloganList(payTypeInfo.payPromitonSloganList);
        } else {
            bankLayout.setVisibility(GONE);
            bankDivider.setVisibility(GONE);
            // Other pay ways pass null, which empties and hides the slogan section.
            setSloganList(null);
        }
    }

}
