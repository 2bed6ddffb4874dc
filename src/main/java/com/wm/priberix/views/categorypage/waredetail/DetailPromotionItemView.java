/*
 * Renders one promotion entry. bindPromotion fills a label from proTag, a description built from
 * slogan, limit and exemption texts, an optional activity link, and a list of gift rows from the
 * promotion's gift SKUs. The separator used in the description depends on the language header key.
 * Tapping the link navigates to proActUrl and records the click through WareDetailTracker. Tapping
 * a gift opens that gift's ware detail page.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.DisplayInfoVO;
import com.wm.priberix.business.dto.GiftGoods;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.RewardSku;
import com.wm.priberix.business.tracking.WareDetailTracker;
import com.wm.priberix.pages.main.Main;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class DetailPromotionItemView extends FrameLayout {

    @BindView(R.id.tv_promotion_label)
    TextView tvPromotionLabel;
    @BindView(R.id.tv_promotion_desc)
    TextView tvPromotionDesc;
    @BindView(R.id.ll_promotion_gift)
    LinearLayout llPromotionGift;
    @BindView(R.id.tv_pro_act_link_desc)
    TextView tvProActLinkDesc;
    @BindView(R.id.rl_promotion)
    RelativeLayout rlPromotion;

    public DetailPromotionItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_detail_promotion_item, this);
        // The layout must be inflated into this view before binding so that the annotated ids
        // resolve.
        ButterKnife.bind(this);
    }

    /**
     * DetailPromotionListPopupView calls this right after bindPromotion, so the background set
     * here replaces the one from the layout.
     */
    public void setLabelBg(Drawable promotionLabelBg) {
        if (tvPromotionLabel != null) {
            tvPromotionLabel.setBackground(promotionLabelBg);
        }
    }

    public void setTvPromotionDescColor(int textColor) {
        if (tvPromotionDesc != null) {
            tvPromotionDesc.setTextColor(textColor);
        }
    }

    public DetailPromotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * promotionInfoVO must not be null, since it is dereferenced at once. A null displayInfo
     * leaves the label, description and link untouched, but the gift section is still reset below.
     * The click handlers capture the final parameters.
     */
    public void bindPromotion(final BasePage page, final String skuId, final String storeId, final String venderId, PromotionInfoVO promotionInfoVO) {
        final DisplayInfoVO displayInfo = promotionInfoVO.displayInfo;
        if (displayInfo != null) {
            String proTag =  displayInfo.proTag;
            if (!StringUtil.isEmpty(proTag)) {
                tvPromotionLabel.setVisibility(View.VISIBLE);
                tvPromotionLabel.setText(proTag);
            } else {
                // INVISIBLE keeps the label's space reserved, so the row layout does not shift
                // when the tag is missing.
                tvPromotionLabel.setVisibility(View.INVISIBLE);
            }
            String proSlogan;
            // zh_HK joins the parts with a full-width semicolon; every other language uses a
            // space. For example, slogan "A" and limit "B" give "A；B" or "A B".
            if(LanguageSelectUtil.getLanguageHeaderKey().equals("zh_HK")){
                proSlogan = buildPromotionText(displayInfo, "；");
            } else {
                proSlogan = buildPromotionText(displayInfo, " ");
            }
            tvPromotionDesc.setText(proSlogan);
            // An empty proActUrl skips this block entirely. tvProActLinkDesc then keeps the
            // visibility and listener it had from the layout or an earlier bind.
            if (!TextUtils.isEmpty(displayInfo.proActUrl)) {
                if (!TextUtils.isEmpty(displayInfo.proActLinkDesc)) {
                    tvProActLinkDesc.setVisibility(View.VISIBLE);
                    tvProActLinkDesc.setText(displayInfo.proActLinkDesc);
                    tvProActLinkDesc.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The description is appended only while the link text is non-empty;
                            // that text was set non-empty just above.
                            if (tvProActLinkDesc != null && !TextUtils.isEmpty(tvProActLinkDesc.getText())) {
                                try {
                                    String tmpdesc = tvPromotionDesc.getText().toString();
                                    String desc = "";
                                    if (!TextUtils.isEmpty(tmpdesc)) {
                                        // An empty description leaves "&mPromotionDesc=" with no
                                        // value. URLEncoder turns spaces into "+", so "Buy 2"
                                        // becomes "Buy+2".
                                        desc = URLEncoder.encode(tmpdesc, "UTF-8");
                                    }
                                    // The parameter is joined with "&", which assumes proActUrl
                                    // already has a query string.
                                    Main.getInstance().getGANavigator().forward(displayInfo.proActUrl + "&mPromotionDesc=" + desc);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Main.getInstance().getGANavigator().forward(displayInfo.proActUrl);
                            }
                            // Tracking runs after navigation on both branches, with the tag "pro"
                            // and the activity URL.
                            WareDetailTracker wareDetailTracker = new WareDetailTracker(getContext(), page, storeId, venderId, skuId);
                            wareDetailTracker.trackWareDetailClickFlag("pro", displayInfo.proActUrl);
                        }
                    });
                } else {
                    tvProActLinkDesc.setVisibility(View.GONE);
                }
            }
        }
        // Single-line display with an end ellipsis is applied on every bind, even when the link is
        // not shown.
        tvProActLinkDesc.setSingleLine(true);
        tvProActLinkDesc.setEllipsize(TextUtils.TruncateAt.END);

        // Gift rows are cleared and hidden on every bind, so a rebound view never keeps gifts from
        // an earlier promotion.
        llPromotionGift.setVisibility(GONE);
        llPromotionGift.removeAllViews();
        if (null == promotionInfoVO.giftGoods) {
            return;
        }
        List<RewardSku> giftSku = promotionInfoVO.giftGoods.optGiftSkus;
        if (giftSku != null && giftSku.size() > 0) {
            // The section is made visible before filtering. If every gift SKU is skipped below, it
            // stays visible with no rows.
            llPromotionGift.setVisibility(VISIBLE);
            // One LayoutParams instance is shared by all gift rows, giving each a 5 dp bottom
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 5);
            for (final RewardSku sku : promotionInfoVO.giftGoods.optGiftSkus) {
                TextView giftView = new TextView(getContext());
                // the current ware itself is not listed as its own gift
                if (TextUtils.isEmpty(sku.skuId) || sku.skuId.equals(skuId)) {
                    continue;
                }
                giftView.setTextColor(Color.parseColor("#666666"));
                giftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                giftView.setLayoutParams(layoutParams);
                llPromotionGift.addView(giftView);
                // Each row reads "[label] name xN". For example, a gift named "Cup" with rewardQty
                // 2 gives "[label] Cup x2". An empty name, or a quantity of zero or less, drops
                // that part.
                giftView.append("[" + getResources().getString(R.string.promotion_gift_label) + "] ");
                SpannableString ss = buildColoredText(sku.skuName, R.color.color_666666);
                if (null != ss) {
                    giftView.append(ss);
                }
                if (sku.rewardQty > 0) {
                    giftView.append(" x" + sku.rewardQty);
                }
                giftView.setSingleLine(true);
                giftView.setEllipsize(TextUtils.TruncateAt.END);
                giftView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the gift's own detail page, carrying stPageType=4 and the current
                        // page's vender and store ids.
                        Main.getInstance().getGANavigator().forward("app://DMWareDetailPage?sku=" + sku.skuId +"&stPageType=4"+ "&pageVenderId=" + venderId + "&pageStoreId=" + storeId);
                    }
                });
            }
        }
    }

    /**
     * Joins up to three parts in the order slogan, limit, exemption, putting appendStr only
     * between non-empty parts; the result is never null. For example, with a " " separator, an
     * empty slogan, limit "L" and exemption "E" give "L E". If all three are empty, the result is
     * "".
     */
    private String buildPromotionText(DisplayInfoVO displayInfo, String appendStr) {
        String proSlogan = TextUtils.isEmpty(displayInfo.proSlogan) ? "" : displayInfo.proSlogan;
        if (TextUtils.isEmpty(proSlogan)) {
            proSlogan = TextUtils.isEmpty(displayInfo.proLimitDesc) ? "" : displayInfo.proLimitDesc;
        } else {
            proSlogan += TextUtils.isEmpty(displayInfo.proLimitDesc) ? "" : appendStr + displayInfo.proLimitDesc;
        }
        if (TextUtils.isEmpty(proSlogan)) {
            proSlogan = TextUtils.isEmpty(displayInfo.exemptionTipDesc) ? "" : displayInfo.exemptionTipDesc;
        } else {
            proSlogan += TextUtils.isEmpty(displayInfo.exemptionTipDesc) ? "" : appendStr + displayInfo.exemptionTipDesc;
        }
        return proSlogan;
    }

    /**
     * Returns null for null or empty input so the caller can skip it. Otherwise it underlines the
     * whole string and colours it with the given colour resource.
     */
    private SpannableString buildColoredText(String str, int resId) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(resId)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
