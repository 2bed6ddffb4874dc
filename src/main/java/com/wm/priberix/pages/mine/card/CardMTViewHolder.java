/*
 * Binds one CardInfo into a card row showing icon, face value, grouped card number, validity and a
 * remaining-days tag. bindData casts the item to CardInfo and branches on status: 1 draws the
 * normal styles, and any other value draws gray styles, the invalid marker and gray number and
 * time text. The first bind records the number and time text colors, so a later valid row can
 * restore them after an invalid row grayed the same views.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.cardbag.CardInfo;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class CardMTViewHolder extends BaseHolderView {
    @BindView(R.id.icon_img)
    NetImageView mIconImg;//图标
    @BindView(R.id.money_tv)
    TextView mMoneyTv;//面值
    @BindView(R.id.num_tv)
    TextView mNumTv;//卡号
    @BindView(R.id.time_tv)
    TextView mTimeTv;//有效期
    @BindView(R.id.tag_tv)
    TextView mTagTv; //标签
    @BindView(R.id.iv_valid_tag)
    ImageView mIvalidTag;   //失效icon
    @BindView(R.id.go_detail_tv)
    TextView mGoDetail;

    /**
     * 34dp converted to pixels once per holder, used as both width and height of the icon request.
     */
    private int iconSize;
    private Context context;
    /**
     * Null until the first bindData, which captures them before any recoloring, so they hold the
     * layout's own colors.
     */
    private ColorStateList mNumColors;
    private ColorStateList mTimeColors;
    public CardMTViewHolder(Context context) {
        super(context,R.layout.w_mycard_item_layout);
        this.context = context;
        iconSize = AndroidUtil.dp2px(context, 34);
    }

    @Override
    protected void bindData(BasePo item, int position) {
        CardInfo data = (CardInfo) item;
        if (mNumColors == null) {
            mNumColors = mNumTv.getTextColors();
            mTimeColors = mTimeTv.getTextColors();
        }
        String money = data.getBalance();
        // The face value goes through the w_money_fmt string; the span code below needs both a "$"
        // and a "." in the result, and it uses the first of each.
        String finalPrice = String.format(context.getResources().getString(R.string.w_money_fmt), money);
        int index1 = finalPrice.indexOf("$");
        int index2 = finalPrice.indexOf(".");
        SpannableString ss = new SpannableString(finalPrice);

        if (data.status == 1) {
            String url = data.validIcon;
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_product_subtitle_15sp), 0, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_mmmm_12scp), index1, index1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_red), index1 + 1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.w_defaultText_mmmm_12scp), index2, finalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mIvalidTag.setVisibility(View.GONE);
            mNumTv.setTextColor(mNumColors);
            mTimeTv.setTextColor(mTimeColors);
            // The icon is requested only when a URL is present; otherwise setImageUrl is not
            // called and the view is left as it was.
            if (!StringUtil.isEmpty(url)) {
                mIconImg.setImageUrl(url, iconSize, iconSize);
            }
        } else {
            String url = data.invalidIcon;
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_dadada_14), 0, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.gray_mmmm_12sp), index1, index1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_dadada_16), index1 + 1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.gray_mmmm_12sp), index2, finalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mIvalidTag.setVisibility(View.VISIBLE);
            mNumTv.setTextColor(Color.parseColor("#cccccc"));
            mTimeTv.setTextColor(Color.parseColor("#cccccc"));
            if (!StringUtil.isEmpty(url)) {
                mIconImg.setImageUrl(url, iconSize, iconSize);
            }
        }

        mMoneyTv.setText(ss);
        // Spaces are inserted every four characters, from the highest position down so that
        // earlier inserts don't shift later ones. For a 10-character number, index is 2, and
        // inserts at 8 then 4 give "1234 5678 90". For 16 characters the first insert lands at the
        // end, leaving a trailing space. cardOuterNo must be non-null.
        StringBuilder sb = new StringBuilder(data.cardOuterNo);
        int index = data.cardOuterNo.length() / 4;
        for (int i = index; i > 0; i--)
            sb.insert(i * 4, " ");
        mNumTv.setText(data.typeDesc + "：" + sb);
        mTimeTv.setText("有效期：" + data.lifeDesc);

        if (data.leftDayDesc != null && data.leftDayDesc.length() > 0) {
            mTagTv.setText(data.leftDayDesc);
            mTagTv.setVisibility(View.VISIBLE);
        } else {
            mTagTv.setVisibility(View.GONE);
        }
        // The detail link depends only on tradeEnable, whatever the status.
        mGoDetail.setVisibility(data.tradeEnable ? View.VISIBLE: View.GONE);
    }
}
