/*
 * Renders one product row of a browsing-history or favorites list from a FavVO. The row shows
 * stock state, price, image, name, promotion tags and a cart quantity stepper, and edit mode swaps
 * the stepper for a selection checkbox. setData is the main entry: it fills every view and routes
 * stepper and checkbox changes to the ChildActionListener given to setListener. A click on the
 * similarity area records a tracking event and opens DMSeeSimilarityPage with the item stored by
 * the last setData. setSimilarityData is a lighter fill showing only image, name and price, and
 * both fill paths share updatePrice.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.my.FavVO;
import com.wm.priberix.business.tracking.WantedTracker;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.DMSeeSimilarityPage;
import com.wm.priberix.pages.mine.user.price.WarePriceUtil;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import java.util.List;

public class FootPrintChildView extends FrameLayout {
    @BindView(R.id.edit_check)
    CheckBox editCheck;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.collection_image)
    TagsImageView collectionImage;
    @BindView(R.id.collect_product_name)
    TextView collectProductName;
    @BindView(R.id.collection_pro_tags)
    LinearLayout collectionProTags;
    @BindView(R.id.collection_innner_line)
    View collectionInnnerLine;
    @BindView(R.id.collect_product_price)
    TextView collectProductPrice;
    @BindView(R.id.collect_gray_price)
    TextView collectGrayPrice;
    @BindView(R.id.collect_product_oos)
    TextView collectProductOos;
    @BindView(R.id.number_add_button)
    NumberAddButton numberAddButton;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.see_similarity)
    TextView seeSimilarity;
    /**
     * Kept for string, color and drawable lookups in the fill and tag-building methods.
     */
    private Context context;
    private boolean editMode;
    /**
     * 75dp converted to pixels once, then used as both width and height whenever the product image
     * is loaded.
     */
    private final int imageSize;
    private ChildActionListener listener;
    /**
     * Last non-null item passed to setData; the similarity click handler reads it.
     */
    private FavVO data;

    public FootPrintChildView(Context context) {
        super(context);
        this.context = context;
        // Binding has to follow inflation, because the bound views only exist once
        // view_foot_print_child is inflated into this frame.
        inflate(context, R.layout.view_foot_print_child, this);
        ButterKnife.bind(this, this);
        imageSize = AndroidUtil.dp2px(context, 75);
    }

    public void setData(boolean editMode, FavVO favVO, boolean isFromFocus) {
        this.editMode = editMode;
        // The edit layout and similarity visibility are applied before the null check, so a null
        // item still switches modes but leaves the rest of the row as it was.
        this.editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The similarity entry appears only for rows coming from focus, and only outside edit
        // mode.
        if (isFromFocus) {
            seeSimilarity.setVisibility(editMode ? GONE : VISIBLE);
        } else {
            seeSimilarity.setVisibility(GONE);
        }

        if(favVO == null){
            return;
        }
        data = favVO;
        // Status 2 or 5 shows the off-shelf text and status 1 the sold-out text, and both hide the
        // stepper. Any other status hides that text and shows the stepper, except in edit mode.
        if (favVO.wareStatus == 2 || favVO.wareStatus == 5) {
            collectProductOos.setVisibility(VISIBLE);
            collectProductOos.setText(context.getString(R.string.ware_off_shelf));
            numberAddButton.setVisibility(GONE);
        } else if (favVO.wareStatus == 1) {
            collectProductOos.setVisibility(VISIBLE);
            collectProductOos.setText(context.getString(R.string.ware_sold_out));
            numberAddButton.setVisibility(GONE);
        } else {
            collectProductOos.setVisibility(GONE);
            numberAddButton.setVisibility(editMode ? GONE : VISIBLE);
        }

        updatePrice(favVO);

        collectionImage.setImageUrl(favVO.imageUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);

        collectionImage.setImageTags(favVO.cornerMarkImgList);

        collectProductName.setText(StringUtil.isEmpty(favVO.wareName) ? "" : favVO.wareName);

        // Cleared first so tags from an earlier bind do not pile up. The row also stays without
        // tags when the item has no promotion object, since addPromotionTags returns early on
        // null.
        collectionProTags.removeAllViews();

        addPromotionTags(favVO.prmoPromotionWareVO, collectionProTags);
        // Quantity already in the cart for this store and SKU, with the numeric sku turned into a
        // string key; it seeds the stepper.
        int count = CartManager.getInstance(getContext()).getCount(favVO.storeId, String.valueOf(favVO.sku));
        numberAddButton.setNumber(count);
        // Replaced on every bind. Each tap reports +1 or -1 together with the product image view,
        // and nothing happens when no listener is set.
        numberAddButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {
            @Override
            public void onAdd() {
                if (listener != null) {
                    listener.onNumberChanged(1, collectionImage);
                }
            }

            @Override
            public void onSub() {
                if (listener != null) {
                    listener.onNumberChanged(-1, collectionImage);
                }
            }
        });

        // The checkbox is synced only in edit mode; outside it, its state is left untouched.
        if (editMode) {
            editCheck.setChecked(favVO.isSelected);
        }
    }

    @OnClick(R.id.edit_layout)
    public void onViewClicked(View v) {
        if (editMode) {
            editCheck.setChecked(!editCheck.isChecked());
            if (listener != null) {
                listener.onEditCheckChanged(editCheck.isChecked());
            }
        }
    }

    @OnClick(R.id.see_similarity_layout)
    public void onViewClicked() {
        if (!editMode) {
            new WantedTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage()).trackWantedClick("3", "4", data.sku);
            DMSeeSimilarityPage.enter(data);
        }
    }

    public void setListener(ChildActionListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the stepper and shows only price, image and name. The passed wareName and imageUrl
     * take the place of those in similarityFavVO, and score and reviewCount are not displayed.
     */
    public void setSimilarityData(String wareName, FavVO similarityFavVO, String imageUrl, String score, String reviewCount) {
        numberAddButton.setVisibility(GONE);
        updatePrice(similarityFavVO);
        collectionImage.setImageUrl(imageUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
        collectProductName.setText(StringUtil.isEmpty(wareName) ? "" : wareName);
    }

    /**
     * Adds one tag per promotion whose display tag text is non-empty, in list order. A null
     * promotion object, a null layout, or a null or empty list adds nothing.
     */
    private void addPromotionTags(PromotionWareVO promotionWareVO, LinearLayout tagLayout) {
        if (promotionWareVO == null) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        if (tagLayout.getChildCount() != 0) {
            tagLayout.removeAllViews();
        }
        List<PromotionInfoVO> promotionInfoList = promotionWareVO.promotionInfoList;
        if (promotionInfoList != null && promotionInfoList.size() != 0) {
            for (PromotionInfoVO promotionInfo : promotionInfoList) {
                // Each entry's displayInfo is read without a null check.
                if (StringUtil.isEmpty(promotionInfo.displayInfo.proTag)) {
                    continue;
                }
                addPromoTag(promotionInfo.proType, promotionInfo.displayInfo.proTag, tagLayout);
            }
        }
    }

    /**
     * Builds a small centered 9dp label in black_222 text on the common_f9e7a4_2 background.
     */
    private void addPromoTag(String proType, String proTag, LinearLayout tagLayout) {
        TextView textView = new TextView(context);
        textView.setText(proTag);
        textView.setTextColor(context.getResources().getColor(R.color.black_222));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setGravity(Gravity.CENTER);
        if (!StringUtil.isEmpty(proType) && proType.equalsIgnoreCase("单品买赠促销")) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.common_f9e7a4_2));
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.common_f9e7a4_2));
        }
        // These padding values, like the margin below, are raw pixels, since setPadding and
        // leftMargin take px.
        textView.setPadding(10, 2, 10, 2);
        // Only tags after the first get a left margin, so spacing appears between tags and not
        // before the first one.
        if (tagLayout.getChildCount() != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            textView.setLayoutParams(layoutParams);
        }
        tagLayout.addView(textView);
    }

    /**
     * Shows priceDisplay verbatim when present and hides the struck-through price; otherwise it
     * formats the numeric price itself.
     */
    private void updatePrice(FavVO favVO) {
        if (TextUtils.isEmpty(favVO.priceDisplay)) {
            try {
                // Prices are in cents; e.g. 1299 becomes 12.99, and a missing promotion object
                // shows the item's own price.
                long unitPrice = favVO.prmoPromotionWareVO != null ? favVO.prmoPromotionWareVO.unitProPrice : WarePriceUtil.getFavPrice(favVO);
                String priceTxt = context.getString(R.string.price_with_sign, StringUtil.get2Decimals(unitPrice * 0.01));
                SpannableString spannableString = new SpannableString(priceTxt);
                // The first character gets the text_price_laber style and the rest gets
                // text_price. An empty formatted string would make this span throw, which lands in
                // the catch.
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_price_laber), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_price), 1, priceTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                collectProductPrice.setText(spannableString);
                // 划线价
                if (favVO.prmoPromotionWareVO != null && favVO.prmoPromotionWareVO.showLinePrice) {
                    String grayPrice = context.getString(R.string.price_with_sign, StringUtil.get2Decimals(favVO.prmoPromotionWareVO.marketPrice * 0.01));
                    // setFlags replaces all paint flags, so anti-aliasing is set again together
                    // with strike-through.
                    collectGrayPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    collectGrayPrice.setText(grayPrice);
                    collectGrayPrice.setVisibility(VISIBLE);
                } else {
                    collectGrayPrice.setVisibility(GONE);
                }
            } catch (Exception e) {
                // Any failure while formatting leaves a fixed "$0.00" price, and the gray price
                // keeps whatever visibility it already had.
                e.printStackTrace();
                collectProductPrice.setText("$0.00");
            }
        } else {
            collectProductPrice.setText(favVO.priceDisplay);
            collectGrayPrice.setVisibility(GONE);
        }
    }

    /**
     * Callbacks from a row to its list: stepper deltas with the image view, and the new checkbox
     * state in edit mode.
     */
    public interface ChildActionListener {

        void onNumberChanged(int number, TagsImageView view);

        void onEditCheckChanged(boolean checked);

    }
}
