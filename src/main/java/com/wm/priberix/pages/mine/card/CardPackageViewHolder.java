/*
 * Binds one CardInfo into a card-package row: reminder tag, expiry text, face value with its
 * label, balance, card name and number, and a use-detail link. bindData first sets defaults for
 * every card, then branches on status 1 versus any other status. Inside each branch it picks card
 * type 1, 2, 3 or 7 to choose the name prefix, which money fields show and how the expiry reads;
 * other types get only the defaults plus the status styling. Card numbers go through
 * setCardNumber, which groups digits in fours.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.cardbag.CardInfo;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class CardPackageViewHolder extends BaseHolderView {
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.tag_tv)
    TextView tvRemindDays;
    @BindView(R.id.text_deadline)
    TextView textDeadline;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.text_label)
    TextView textLabel;
    @BindView(R.id.text_card_name)
    TextView textCardName;
    @BindView(R.id.iv_valid_tag)
    ImageView ivInvalid;
    @BindView(R.id.tv_use_detail)
    TextView tvUseDetail;
    @BindView(R.id.tv_total_money_label)
    TextView tvTotalMoneyLabel;

    private Context context;

    public CardPackageViewHolder(Context context) {
        super(context, R.layout.w_card_package_layout);
        this.context = context;
    }

    @Override
    protected void bindData(BasePo item, int position) {
        CardInfo data = (CardInfo) item;
        // Read before the branches. Type 1 replaces it with an end-date string, and the valid
        // branch redraws textDeadline from this variable.
        String deadLine = data.getExpireDesc();
        String leftDay = data.getLeftDayDesc();
        if (leftDay != null && leftDay.length() > 0) {
            tvRemindDays.setText(leftDay);
            tvRemindDays.setVisibility(View.VISIBLE);
        } else {
            tvRemindDays.setVisibility(View.GONE);
        }
        textDeadline.setText(deadLine);
        textDeadline.setVisibility(View.VISIBLE);
        // The denomination and its label are set here for all cards. Card type 1 clears them, and
        // the invalid branch rebuilds the denomination in gray.
        tvTotalMoney.setText(PriceFormatter.buildPriceSpan(data.getDenomination(), context, R.style.w_defaultText_lightgray_16sp, R.style.w_defaultText_product_subtitle_11sp));
        // Set back to VISIBLE on every bind, so hiding these for a type 7 card doesn't carry into
        // the next card bound here.
        tvTotalMoney.setVisibility(View.VISIBLE);
        tvTotalMoneyLabel.setText(R.string.mine_card_face_value);
        tvTotalMoneyLabel.setVisibility(View.VISIBLE);

        if (data.getStatus() == 1) {
            ivInvalid.setVisibility(View.GONE);
            // Valid cards draw the label, name, expiry and denomination in the same 888888 gray.
            textLabel.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.color_gray_888888));
            textCardName.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.color_gray_888888));
            textDeadline.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.color_gray_888888));
            tvTotalMoney.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.color_gray_888888));

            // The balance uses the red style for its main part and the small 12sp style for the
            // rest, through PriceFormatter.
            textBalance.setText(PriceFormatter.buildPriceSpan(data.getBalance(), context, R.style.w_defaultText_red, R.style.w_defaultText_mmmm_12scp));

            if (data.getCardType() == 2) {
                String cardNoDesc = data.getCardOuterNo();
                // A number that already contains the character 卡 carries its own label, so the
                // prefix is empty; otherwise a type-specific prefix goes in front.
                if (!cardNoDesc.contains("卡")) {
                    setCardNumber("全球精选卡：", data.getCardOuterNo());
                } else {
                    setCardNumber("", data.getCardOuterNo());
                }
                tvUseDetail.setVisibility(View.GONE);
            } else if (data.getCardType() == 1) {
                // CardInfo.getCardType maps the type to a display name. When it returns null, only
                // a fixed name is shown and the number is not set.
                String cardName = CardInfo.getCardType(data.getCardType());
                if (cardName == null) {
                    textCardName.setText("美通卡");
                } else {
                    setCardNumber(cardName + "号：", data.getCardOuterNo());
                }
                // Type 1 replaces the expiry with the end time, formatted as yyyy-MM-dd behind a
                // fixed prefix. It also blanks the face value and its label by setting empty text,
                // while both stay visible.
                deadLine = "有效期至：" + DateUtil.formatDate(data.getEndTime(), "yyyy-MM-dd");
                tvTotalMoney.setText("");
                tvTotalMoneyLabel.setText("");
                if (data.tradeEnable) {
                    tvUseDetail.setVisibility(View.VISIBLE);
                } else {
                    tvUseDetail.setVisibility(View.GONE);
                }
            } else if (data.getCardType() == 3) {
                String cardNoDesc = data.getCardOuterNo();
                if (!cardNoDesc.contains("卡")) {
                    setCardNumber("多点卡：", data.getCardOuterNo());
                } else {
                    setCardNumber("", data.getCardOuterNo());
                }
                tvUseDetail.setVisibility(View.GONE);
            } else if(data.getCardType() == 7) {
				String cardNoDesc = data.getCardOuterNo();
				if (!cardNoDesc.contains("卡")) {
					setCardNumber("新百卡号：", data.getCardOuterNo());
				} else {
					setCardNumber("", data.getCardOuterNo());
				}
				// Type 7 always shows the detail link with fixed text and hides the face value and
				// its label.
				tvUseDetail.setText("明细");
				tvUseDetail.setVisibility(View.VISIBLE);
                tvTotalMoneyLabel.setVisibility(View.GONE);
                tvTotalMoney.setVisibility(View.GONE);
			}

            if (data.getCardType() == 1) {
                textDeadline.setText(deadLine);
                textDeadline.setVisibility(View.VISIBLE);
            } else if (!StringUtil.isEmpty(deadLine)) {
                // Type 1 text above is shown as it is. Other expiry strings are split at the first
                // full-width colon: the part before it gets the 12sp gray style, the part after it
                // gets the 13sp style, and the colon keeps the view's style. For "Expires：soon",
                // index is 7, so the spans are [0,7) and [8,12).
                int index = deadLine.indexOf("：");
                SpannableString ss = new SpannableString(deadLine);
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.message_defaultText_gray_12scp), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.message_defaultText_gray_13scp), index + 1, deadLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textDeadline.setText(ss);
                textDeadline.setVisibility(View.VISIBLE);
            } else {
                // An empty expiry hides the row's deadline text.
                textDeadline.setVisibility(View.GONE);
            }
        } else {
            // Invalid cards show the invalid marker and draw all five texts, including the
            // denomination label, in gray_mmmm.
            ivInvalid.setVisibility(View.VISIBLE);
            textLabel.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.gray_mmmm));
            textCardName.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.gray_mmmm));
            textDeadline.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.gray_mmmm));
            tvTotalMoney.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.gray_mmmm));
            tvTotalMoneyLabel.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.gray_mmmm));

            // The balance and denomination are rebuilt with the invalid styles, replacing the
            // denomination set at the top.
            textBalance.setText(PriceFormatter.buildPriceSpan(data.getBalance(), context, R.style.card_balance_invalid_main, R.style.card_balance_invalid_sub));
            tvTotalMoney.setText(PriceFormatter.buildPriceSpan(data.getDenomination(), context, R.style.card_denomination_invalid_main, R.style.gray_mmmm_11sp));
            if (data.getCardType() == 1) {
                String cardName = CardInfo.getCardType(data.getCardType());
                if (cardName == null) {
                    textCardName.setText("美通卡");
                } else {
                    setCardNumber(cardName + "号：", data.getCardOuterNo());
                }
                // This branch writes the type 1 date text directly. For types 2 and 3 the expiry
                // keeps the plain text set at the top, without the colon styling.
                textDeadline.setText("有效期至：" + DateUtil.formatDate(data.getEndTime(), "yyyy-MM-dd"));
                tvTotalMoney.setText("");
                tvTotalMoneyLabel.setText("");
                if (data.tradeEnable) {
                    tvUseDetail.setVisibility(View.VISIBLE);
                } else {
                    tvUseDetail.setVisibility(View.GONE);
                }
            } else if (data.getCardType() == 2) {
                String cardNoDesc = data.getCardOuterNo();
                if (!cardNoDesc.contains("卡")) {
                    setCardNumber("全球精选卡：", data.getCardOuterNo());
                } else {
                    setCardNumber("", data.getCardOuterNo());
                }
            } else if (data.getCardType() == 3) {
                String cardNoDesc = data.getCardOuterNo();
                if (!cardNoDesc.contains("卡")) {
                    setCardNumber("多点卡：", data.getCardOuterNo());
                } else {
                    setCardNumber("", data.getCardOuterNo());
                }
            } else if(data.getCardType() == 7) {
				String cardNoDesc = data.getCardOuterNo();
				if (!cardNoDesc.contains("卡")) {
					setCardNumber("新百卡号：", data.getCardOuterNo());
				} else {
					setCardNumber("", data.getCardOuterNo());
				}
				tvUseDetail.setText("明细");
				tvUseDetail.setVisibility(View.VISIBLE);
				tvTotalMoneyLabel.setVisibility(View.GONE);
				tvTotalMoney.setVisibility(View.GONE);

				// Type 7 also hides the expiry here, while the valid branch shows it.
				textDeadline.setVisibility(View.GONE);
			}
        }
    }

    /**
     * Groups cardNo in fours, as CardMTViewHolder does, and puts cardName in front; cardName may
     * be empty. For "1234567890", index is 2, and inserts at 8 then 4 give "1234 5678 90". A
     * length that is a multiple of four ends with a space. cardNo must be non-null.
     */
    private void setCardNumber(String cardName, String cardNo) {
        StringBuilder sb = new StringBuilder(cardNo);
        int index = cardNo.length() / 4;
        for (int i = index; i >= 1; i--)
            sb.insert(i * 4, " ");
        textCardName.setText(cardName + sb);
    }
}
