/*
 * Builds the promotion strip shown for a cart store: a row of promotion tags that opens a detail
 * dialog, plus lists of the selected gift wares and redemption wares. setData either hides the
 * whole strip, or resets the tag list, the promotion list and the ware containers and then calls
 * fillStore. fillStore collects tags and promotions from the store and then calls populateTags and
 * populateGiftSections, which read the store, tagNames and promotions fields it has just filled.
 * Each listed ware is a styled TextView whose tap opens the ware detail page.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.PriceUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.business.dto.cart.RespCartPromotion;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.dialog.CartPromotionOverlayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Promotion悬浮界面: shows the store's promotion tags and the selected gift and redemption wares.
 */
public class CartPromotionOverlayView extends FrameLayout {

    @BindView(R.id.cartPromotionOverlayDivider)
    View cartPromotionOverlayDivider;

    @BindView(R.id.rlPromotionOverlayView)
    RelativeLayout rlPromotionOverlayView;

    @BindView(R.id.llPromotionRoot)
    LinearLayout llPromotionRoot;

    @BindView(R.id.llPromotionTagView)
    LinearLayout llPromotionTagView;

    @BindView(R.id.llRedeemedView)
    LinearLayout llRedeemedView;

    @BindView(R.id.llGiftRoot)
    LinearLayout llGiftRoot;

    @BindView(R.id.llGiftView)
    LinearLayout llGiftView;

    @BindView(R.id.tvRedeemed)
    TextView tvRedeemed;

    @BindView(R.id.tvGift)
    TextView tvGift;

    /**
     * Hidden flag from the latest setData; when it is true, the other fields keep their values
     * from the previous call.
     */
    private boolean hidden;

    /**
     * Store from the latest setData that was not hidden; populateGiftSections reads it.
     */
    private RespCartStore store;
    /**
     * Tag texts to draw. fillStore adds at most two per setData: one for the conditional
     * promotions and one for the store promotion.
     */
    private List<String> tagNames = new ArrayList<>();
    /**
     * Promotions shown by the dialog on a tag-row tap: every conditional promotion, followed by
     * the store promotion when there is one.
     */
    private List<RespCartPromotion> promotions = new ArrayList<>();

    public CartPromotionOverlayView(Context context) {
        super(context);
        initView(context);
    }

    public CartPromotionOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Gifts come only from the conditional promotions; redemption wares come from the conditional
     * promotions and from the store promotion. The section root shows when either list has items,
     * and each sub-list shows only when it has its own items. setData has already hidden and
     * emptied them, so no rows from a previous store remain.
     */
    private void populateGiftSections() {
        List<RespCartWare> selectedRedeemeSkus = new ArrayList<>();
        List<RespCartWare> selectedGiffSkus = new ArrayList<>();
        if (store.condPromotions != null) {
            for (RespCartPromotion condPromotion : store.condPromotions) {
                if (null != condPromotion.giftGoods && null != condPromotion.giftGoods.selectedGiftSkus && condPromotion.giftGoods.selectedGiftSkus.size() > 0) {
                    selectedGiffSkus.addAll(condPromotion.giftGoods.selectedGiftSkus);
                }

                if (null != condPromotion.tradeGoods && null != condPromotion.tradeGoods.selectedTradeSkus && condPromotion.tradeGoods.selectedTradeSkus.size() > 0) {
                    selectedRedeemeSkus.addAll(condPromotion.tradeGoods.selectedTradeSkus);
                }
            }
        }
        if (store.promotion != null) {
            if (store.promotion.tradeGoods != null && store.promotion.tradeGoods.selectedTradeSkus != null && !store.promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                selectedRedeemeSkus.addAll(store.promotion.tradeGoods.selectedTradeSkus);
            }
        }
        if (selectedGiffSkus.isEmpty() && selectedRedeemeSkus.isEmpty()) {
            llGiftRoot.setVisibility(View.GONE);
        } else {
            llGiftRoot.setVisibility(View.VISIBLE);
        }
        if (selectedGiffSkus.size() > 0) {
            llGiftView.setVisibility(View.VISIBLE);
            tvGift.setVisibility(View.VISIBLE);
            addWareViews(selectedGiffSkus, true, llGiftView);
        }
        if (selectedRedeemeSkus.size() > 0) {
            llRedeemedView.setVisibility(View.VISIBLE);
            tvRedeemed.setVisibility(View.VISIBLE);
            addWareViews(selectedRedeemeSkus, false, llRedeemedView);
        }

        // isShown is true only when the redemption label and every ancestor up to the window are
        // visible, so a strip that is not attached skips this step. When it runs, both labels get
        // the fixed language-dependent width and the gift label gets an 8dp top margin.
        if (tvRedeemed.isShown()) {
            setTagWidth(tvRedeemed);
            setTagWidth(tvGift);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
            params.setMargins(0, AndroidUtil.dp2px(getContext(), 8), 0, 0);
        }
    }

    /**
     * Removes old tag views, then adds one per non-empty name with an 8dp right margin. The row
     * listener is replaced on each call; it ignores taps that AndroidUtil.isFastDoubleClick(1000)
     * flags and otherwise opens the dialog.
     */
    private void populateTags() {
        llPromotionTagView.removeAllViews();
        if (tagNames != null && tagNames.size() > 0) {
            for (int index = 0; index < tagNames.size(); index++) {
                String tagName = tagNames.get(index);
                if (!TextUtils.isEmpty(tagName)) {
                    View tagView = createTagView(tagName);
                    llPromotionTagView.addView(tagView);

                    LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) tagView.getLayoutParams();
                    params.rightMargin = AndroidUtil.dp2px(getContext(), 8);
                    tagView.setLayoutParams(params);
                }
            }
        }
        rlPromotionOverlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtil.isFastDoubleClick(1000)) {
                    return;
                }
                showPromotionDialog();
            }
        });
    }


    /**
     * Label width depends on the language key: 45dp for zh_HK and 68dp for any other key.
     */
    private void setTagWidth(TextView tv) {
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        if (LanguageSelectUtil.getLanguageHeaderKey().equals("zh_HK")) {
            params.width = AndroidUtil.dp2px(getContext(), 45);
        } else {
            params.width = AndroidUtil.dp2px(getContext(), 68);
        }
        tv.setLayoutParams(params);
    }

    /**
     * A hidden call only collapses the root and keeps the previous store and lists. Otherwise the
     * lists, ware containers and section labels are reset first, because fillStore and its helpers
     * only add and show content.
     */
    public void setData(RespCartStore store, boolean hidden) {
        this.hidden = hidden;
        if (this.hidden) {
            llPromotionRoot.setVisibility(View.GONE);
        } else {
            llPromotionRoot.setVisibility(View.VISIBLE);
            this.store = store;
            tagNames.clear();
            promotions.clear();

            llGiftRoot.setVisibility(View.GONE);
            llRedeemedView.removeAllViews();
            llGiftView.removeAllViews();

            tvGift.setVisibility(View.GONE);
            tvRedeemed.setVisibility(View.GONE);
            fillStore(store);
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_cart_promotion_overlay, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Promotions count only when the store has at least one ware group; otherwise no tags are
     * added and the strip falls back to the divider. The tag text is written into the typeName of
     * the first conditional promotion and of the store promotion, so this changes the store's own
     * objects.
     */
    private void fillStore(RespCartStore store) {
        if (store != null && store.wareGroup != null && !store.wareGroup.isEmpty()) {
            if (store.condPromotions != null && !store.condPromotions.isEmpty()) {
                String tagName = getContext().getString(R.string.buy_more_give);
                this.tagNames.add(tagName);
                store.condPromotions.get(0).typeName = tagName;
                promotions.addAll(store.condPromotions);
            }
            if (store.promotion != null) {
                String tagName = getContext().getString(R.string.activity_header_word);
                this.tagNames.add(tagName);
                store.promotion.typeName = tagName;
                this.promotions.add(store.promotion);
            }
        } else {
            llGiftRoot.setVisibility(View.GONE);
            cartPromotionOverlayDivider.setVisibility(View.VISIBLE);
        }

        // With no tags the overlay row is hidden and the divider shown; with tags the divider is
        // hidden and both sections are filled.
        if (tagNames.isEmpty()) {

            rlPromotionOverlayView.setVisibility(View.GONE);
            cartPromotionOverlayDivider.setVisibility(View.VISIBLE);
        } else {
            rlPromotionOverlayView.setVisibility(View.VISIBLE);
            cartPromotionOverlayDivider.setVisibility(View.GONE);
            populateTags();
            populateGiftSections();
        }
    }

    /**
     * Each tag is 15dp high and as wide as its text, padded 5dp on the left and right, and shows
     * one line of 11dp text.
     */
    private View createTagView(String tagName) {
        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                AndroidUtil.dp2px(getContext(), 15));
        textView.setLayoutParams(params);

        textView.setBackgroundResource(R.drawable.common_f9e7a4_2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = AndroidUtil.dp2px(getContext(), 5);

        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_222222));
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setText(tagName);
        return textView;
    }

    /**
     * Passes the promotions field itself; the next setData that is not hidden clears and refills
     * that same list.
     */
    private void showPromotionDialog() {
        CartPromotionOverlayDialog cartPromotionOverlayDialog =
            new CartPromotionOverlayDialog(getContext(), promotions);
        cartPromotionOverlayDialog.show();
    }

    /**
     * Adds one TextView per ware that has a non-empty sku; all rows share one LayoutParams with a
     * 25-pixel bottom margin, given in pixels rather than dp. Stock statuses 1 and 2 strike the
     * name through, and other statuses underline it. Every row follows the name with the count;
     * for example, count 3 appends " *3".
     */
    private void addWareViews(List<RespCartWare> wares, boolean isGift, LinearLayout layout) {

        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 25;
        for (RespCartWare ware : wares) {
            TextView textView = new TextView(getContext());
            // Wares without a sku get no row, and the TextView created just above is discarded.
            if (TextUtils.isEmpty(ware.sku)) {
                continue;
            }
            styleTextView(textView, getResources().getColor(R.color.color_666666));
            textView.setLayoutParams(params);
            textView.setLineSpacing(12, 1);
            // Gift rows with a stock status other than 1 or 2 append the gift_out_stock string;
            // the other gift rows append the red remaining-stock message when there is one.
            // Redemption rows with a status other than 1 or 2 append a red need-input text with
            // the formatted discount price, then the for-buy string; the other redemption rows
            // append the red trade condition text when there is one.
            if (isGift) {
                if (ware.stockStatus != 1 && ware.stockStatus != 2) {
                    SpannableString spannableName =
                        SpanUtils.createUnderlineColorSpan(getContext(), ware.name, R.color.color_666666);
                    if (spannableName != null) {
                        textView.append(spannableName);
                    }
                    textView.append(" *" + ware.count);
                    textView.append(getContext().getString(R.string.gift_out_stock));
                } else {
                    SpannableString spannableName =
                        SpanUtils.createStrikeColorSpan(getContext(), ware.name, R.color.color_666666);
                    if (spannableName != null) {
                        textView.append(spannableName);
                    }
                    textView.append(" *" + ware.count);
                    if (!TextUtils.isEmpty(ware.remainStockMsg)) {
                        SpannableString spannableExc =
                            SpanUtils.createColorSpan(getContext(), ware.remainStockMsg, R.color.color_red);
                        textView.append(" ");
                        textView.append(spannableExc);
                    }
                }
            } else {
                if (ware.stockStatus != 1 && ware.stockStatus != 2) {
                    SpannableString spannableName =
                        SpanUtils.createUnderlineColorSpan(getContext(), ware.name, R.color.color_666666);
                    if (spannableName != null) {
                        textView.append(spannableName);
                    }
                    textView.append(" *" + ware.count);
                    String priceStr = " " + PriceUtil.formatPrice(ware.unitDiscountPrice);
                    SpannableString priceString = SpanUtils.createColorSpan(getContext(),
                        getContext().getString(R.string.mobile_string_for_need_input) + priceStr,
                        R.color.color_red);
                    textView.append(" ");
                    textView.append(priceString);
                    textView.append(getContext().getString(R.string.mobile_string_for_buy));
                } else {
                    SpannableString spannableName =
                        SpanUtils.createStrikeColorSpan(getContext(), ware.name, R.color.color_666666);
                    if (spannableName != null) {
                        textView.append(spannableName);
                    }
                    textView.append(" *" + ware.count);
                    if (!TextUtils.isEmpty(ware.tradeConditonDesc)) {
                        SpannableString spannableExc =
                            SpanUtils.createColorSpan(getContext(), ware.tradeConditonDesc, R.color.color_red);
                        textView.append(" ");
                        textView.append(spannableExc);
                    }
                }
            }
            layout.addView(textView);
            // Each row captures its own ware and opens the detail page with the same query layout
            // as the cart gift row, but with no store notice and no smart-cart collapse.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gaUrl = "app://DMWareDetailPage?@animate=magicmove&sku="
                        + ware.sku
                        + "&magicImageUrl="
                        + UrlEncoder.escape(ware.imgUrl) + "&magicTagUrls="
                        + UrlEncoder.escape(StringUtil.list2String(ware.cornerMarkImgList, ","))
                        + "&title=" + UrlEncoder.escape(ware.name)
                        + "&price="
                        + ware.unitDiscountPrice
                        + "&stPageType=15"
                        + "&pageVenderId="
                        + ware.venderId
                        + "&pageStoreId="
                        + ware.storeId;
                    Main.getInstance().getGANavigator().forward(gaUrl);
                }
            });
        }
    }

    /**
     * Applies the color, an 11dp text size and end ellipsis; addWareViews does not use the
     * returned view.
     */
    private TextView styleTextView(TextView textView, int color) {
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
