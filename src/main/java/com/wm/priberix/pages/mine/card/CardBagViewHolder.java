/*
 * Binds one PackCardInfo into a card-bag row: icon, title, subtitle, a styled amount line, a
 * recharge image or count text, and an arrow. bindData casts the item to PackCardInfo, so the
 * adapter must feed only that type. The amount line is a SpannableString whose span boundaries
 * come from indexOf on the composed text. The arrow shows whether the card has a URL that a row
 * tap in CardBagTabItemView can open.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.cardbag.PackCardInfo;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.views.common.holder.BaseHolderView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

//我的卡券列表项holder
public class CardBagViewHolder extends BaseHolderView {
    @BindView(R.id.icon_shop)
    NetImageView iconShop;
    @BindView(R.id.text_label_title)
    TextView textLabelTitle;
    @BindView(R.id.text_label_sub_title)
    TextView textLabelSubTitle;
    @BindView(R.id.text_card_money)
    TextView textCardMoney;
    @BindView(R.id.text_score)
    TextView textScore;
    @BindView(R.id.img_go_pay)
    NetImageView imgGoPay;
    @BindView(R.id.w_arrow)
    View mArrow;

    /**
     * Kept from the constructor for dp-to-pixel conversion; the spans use getContext() instead.
     */
    private Context context;

    public CardBagViewHolder(Context context) {
        super(context, R.layout.w_card_bag_item_layout);
        this.context = context;
    }

    @Override
    protected void bindData(final BasePo item, int position) {
        final PackCardInfo cardInfo = (PackCardInfo) item;

        // INVISIBLE rather than GONE keeps the icon's space in the row when there is no image.
        if (!StringUtil.isEmpty(cardInfo.cardImg)) {
            iconShop.setVisibility(View.VISIBLE);
            int size = AndroidUtil.dp2px(context, 55);
            iconShop.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            iconShop.setImageUrl(cardInfo.cardImg, size, size);
        } else {
            iconShop.setVisibility(View.INVISIBLE);
        }
        textLabelTitle.setText(cardInfo.cardTitle);
        textLabelSubTitle.setText(cardInfo.cardContext);

        //卡金额
        if (cardInfo.totalType == 0) {
            // For totalType 0, totalBalance is divided by 100.0 (e.g. 12345 becomes 123.45) and
            // joined as title, space, $, amount. For "Balance $123.45", index1 is 8 and index2 is
            // 12, which gives the spans title+space [0,8), "$" [8,9), the integer part "123" in
            // red [9,12) and ".45" [12,15). indexOf searches from the start, so a $ or . inside
            // totalTitle would move these boundaries.
            String cardMoney = MoneyFormat.formatTwoDecimals(cardInfo.totalBalance/100.0);
            String cardText = cardInfo.totalTitle + " $" + cardMoney;
            int index1 = cardText.indexOf("$");
            int index2 = cardText.indexOf(".");
            SpannableString ss = new SpannableString(cardText);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_product_subtitle_15sp), 0, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_mmmm_12scp), index1, index1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_red), index1+1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_mmmm_12scp), index2, cardText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textCardMoney.setText(ss);
        }
        //卡张数
        else if (cardInfo.totalType == 1) {
            // For totalType 1 the text is title, space, count, space and a unit character. For
            // title "Cards" and count 3, "Cards 3 张" gives index 6, so [0,6) uses the subtitle
            // style, "3" at [6,7) is red and [7,9) uses the subtitle style again. Any other
            // totalType leaves textCardMoney untouched.
            String cardCount = String.valueOf(cardInfo.totalCount);
            String cardText = cardInfo.totalTitle + " " + cardInfo.totalCount +" " +"张";
            SpannableString ss = new SpannableString(cardText);
            int index = cardText.indexOf(cardCount);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_product_subtitle_15sp), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_red), index, index+cardCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_product_subtitle_15sp), index+cardCount.length(), cardText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textCardMoney.setText(ss);
        }

        // With a recharge image, the count text is hidden and the image takes its place at
        // 62x39dp; otherwise countText shows only when it is non-empty, and the image is hidden.
        if (!StringUtil.isEmpty(cardInfo.rechargeImg)) {
            textScore.setVisibility(View.GONE);
            imgGoPay.setVisibility(View.VISIBLE);
            int imgWidth = AndroidUtil.dp2px(context, 62);
            int imgHeight = AndroidUtil.dp2px(context, 39);
            imgGoPay.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            imgGoPay.setImageUrl(cardInfo.rechargeImg, imgWidth, imgHeight);
            // A new listener is set on each bind that has an image and captures that bind's
            // cardInfo; it navigates only when rechargeUrl is non-empty.
            imgGoPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(cardInfo.rechargeUrl)) {
                        HomePageGotoManager.getInstance().getNavigator().forward(cardInfo.rechargeUrl);
                    }
                }
            });
        } else {
            if (!StringUtil.isEmpty(cardInfo.countText)) {
                textScore.setVisibility(View.VISIBLE);
                textScore.setText(cardInfo.countText);
            } else {
                textScore.setVisibility(View.GONE);
            }
            imgGoPay.setVisibility(View.GONE);
        }
        // Matches the row tap in CardBagTabItemView, which navigates only when cardUrl is
        // non-empty.
        if(StringUtil.isEmpty(cardInfo.cardUrl)) {
            mArrow.setVisibility(View.GONE);
        } else {
            mArrow.setVisibility(View.VISIBLE);
        }
    }
}
