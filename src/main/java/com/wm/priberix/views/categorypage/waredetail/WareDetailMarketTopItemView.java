/*
 * Shows one ranked product card: image, rank badge, title, price, struck-through original price,
 * tag and add button. bindData fills every part from a WareMarketingTopWareVO and sets the card's
 * width, and updatePrice chooses between a numeric price and a display string. ButterKnife wires
 * the child views and the two click handlers in init, so bindData must not run before construction
 * has finished. Clicks go to an OnTopCellClickListener set by the owner, and the getters hand out
 * the image, price and title views.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.WareMarketingTopWareVO;
import com.wm.priberix.business.dto.WareSpecialLabelVO;
import com.wm.priberix.business.util.PriceFormatter;

import java.util.List;

/**
 * 营销位置top商品
 */
public class WareDetailMarketTopItemView extends RelativeLayout {

    /**
     * Callbacks for the card: onItemClick for a tap anywhere on the card, onImageClick for the add
     * button, which passes the product image view as the target.
     */
    public interface OnTopCellClickListener {
        void onItemClick(WareDetailMarketTopItemView cellView, WareMarketingTopWareVO model);

        void onImageClick(View targetView, WareMarketingTopWareVO model);
    }

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.iv_top)
    NetImageView ivTop;

    @BindView(R.id.iv_rank)
    ImageView ivRank;

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;

    @BindView(R.id.tv_top_origprice)
    TextView tvTopOrigprice;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.tv_tag)
    TextView tvTag;

    /**
     * Model from the last bindData call; the click handlers pass it to the listener, so it is null
     * until bindData runs.
     */
    private WareMarketingTopWareVO topWare;

    /**
     * Optional; the click handlers do nothing when it is null.
     */
    private OnTopCellClickListener listener;

    /**
     * width is applied to rlRoot in pixels. showOrdinalIndex 0, 1 and 2 pick the first three rank
     * badges; any other value hides the badge.
     */
    public void bindData(@NonNull WareMarketingTopWareVO topWare, int width, int showOrdinalIndex) {
        this.topWare = topWare;

        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        layoutParams.width = width;
        rlRoot.setLayoutParams(layoutParams);

        if (!StringUtil.isEmpty(this.topWare.wareImg)) {
            ivTop.setImageUrl(this.topWare.wareImg);
        }

        // The badge is hidden first so that indices without a badge never keep an earlier one.
        ivRank.setVisibility(GONE);
        if (showOrdinalIndex == 0) {
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageResource(R.drawable.middle_icon_1);
        } else if (showOrdinalIndex == 1) {
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageResource(R.drawable.middle_icon_2);
        } else if (showOrdinalIndex == 2) {
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageResource(R.drawable.middle_icon_3);
        }

        tvTopTitle.setText(this.topWare.wareName);

        // With no promotion data, the price views are left untouched and keep whatever they showed
        // before.
        PromotionWareVO promotionWareVO = this.topWare.promotionWareVO;
        if (promotionWareVO != null) {
            updatePrice(this.topWare.promotionWareVO.unitProPrice, this.topWare.promotionWareVO
                    .marketPrice, this.topWare.promotionWareVO.showLinePrice,
                    this.topWare.priceDisplay);
        }

        // Only the first special label's title is shown; a null or empty list, or an empty title,
        // hides the tag.
        String labelTitle = null;
        List<WareSpecialLabelVO> specialLabelList = this.topWare.specialLabelList;
        if (specialLabelList != null && specialLabelList.size() > 0) {
            labelTitle = this.topWare.specialLabelList.get(0).title;
        }

        if (!StringUtil.isEmpty(labelTitle)) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(labelTitle);
        } else {
            tvTag.setVisibility(GONE);
        }

        if (topWare.sell) {
            ivAdd.setVisibility(VISIBLE);
        } else {
            ivAdd.setVisibility(GONE);
        }
    }

    /**
     * A non-empty priceDisplay replaces the numeric price with plain grey text and always hides
     * the original price. Otherwise promotionPrice is formatted from cents in the green style.
     */
    private void updatePrice(long promotionPrice, long marketPrice, boolean isShowOriginPrice, String priceDisplay) {
        if (TextUtils.isEmpty(priceDisplay)) {
            tvTopPrice.setTextColor(Color.parseColor("#005b48"));
            PriceFormatter.setPriceCents(tvTopPrice, promotionPrice, 13, 16, 16);
            // The struck-through market price appears only when the ware's origPrice is positive
            // and the promotion allows a line price.
            if (this.topWare.origPrice > 0 && isShowOriginPrice) {
                tvTopOrigprice.setVisibility(VISIBLE);
                tvTopOrigprice.setText(PriceFormatter.formatCents(marketPrice));
            } else {
                tvTopOrigprice.setVisibility(GONE);
            }
        } else {
            tvTopPrice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTopPrice.setText(priceDisplay);
            tvTopPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvTopPrice.setTextColor(Color.parseColor("#666666"));
            tvTopOrigprice.setVisibility(GONE);
        }
    }


    /**
     * Bound by ButterKnife to taps on the card root.
     */
    @OnClick(R.id.rl_root)
    public void rootClick() {
        if (listener != null) {
            listener.onItemClick(this, topWare);
        }
    }

    /**
     * Bound to the add button, but it reports ivTop, the product image, so the listener gets the
     * image as its target view.
     */
    @OnClick(R.id.iv_add)
    public void addClick() {
        if (listener != null) {
            listener.onImageClick(ivTop, topWare);
        }
    }

    /**
     * Exposes the inner views so callers can work with their on-screen positions or content.
     */
    public View getImgView() {
        return ivTop;
    }

    public View getPriceView() {
        return tvTopPrice;
    }

    public View getTitleView() {
        return tvTopTitle;
    }

    public void setOnTopCellClickListener(OnTopCellClickListener listener) {
        this.listener = listener;
    }

    public WareDetailMarketTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WareDetailMarketTopItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout into this view, binds the fields and clicks, then strikes through the
     * original price once for the card's whole life.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_ware_detail_marketing_top_item, this);
        ButterKnife.bind(view, this);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        tvTopOrigprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
    }

}
