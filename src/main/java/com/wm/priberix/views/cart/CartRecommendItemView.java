/*
 * Renders one recommended product card: image, name, sale price, optional struck-through original
 * price, a row of promotion tags and an add button. setData stores the item and rebinds every
 * part, including the click listeners, so the same view can be reused for another item. Tapping
 * the image builds a detail-page URL from the item's fields, reports the click with a 1-based card
 * position and forwards to that URL. The add button shows a loading dialog when the cart page is
 * on top and passes the item's store and SKU to CartManager. Tags are laid out left to right
 * within a width budget computed at construction.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.CartRecommendItem;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.DMShopcartPage;
import com.wm.priberix.pages.shopcart.SpriteViewHolder;

import java.util.HashMap;
import java.util.List;

public class CartRecommendItemView extends LinearLayout {

    @BindView(R.id.iv_img)
    NetImageView wareImg;
    @BindView(R.id.tv_title)
    TextView wareName;
    @BindView(R.id.tag_layout)
    LinearLayout promotionTagLayout;
    @BindView(R.id.tv_price)
    TextView displayPrice;
    @BindView(R.id.tv_gray_price)
    TextView grayPrice;
    @BindView(R.id.iv_add)
    ImageView addCart;

    private Context context;
    private CartRecommendItem recommendItem;
    /**
     * Pixel budget for the tag row, fixed when the view is created.
     */
    private int maxTagWidth;

    public CartRecommendItemView(Context context) {
        super(context);
        initView(context);
    }

    public CartRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CartRecommendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_cart_recommend_item, this);
        // Half the screen width minus 35dp; on a 1080px-wide screen at density 3 that is 540 - 105
        // = 435px.
        int tagWidth = AndroidUtil.getScreenWidth(context) / 2 - AndroidUtil.dp2px(context, 35);
        this.maxTagWidth = tagWidth;
        this.context = context;
        // Bound after inflation so the ids exist in the added layout.
        ButterKnife.bind(this, this);
    }

    /**
     * position is carried into the image click listener, which reports it as position + 1.
     */
    public void setData(CartRecommendItem item, final int position) {
        this.recommendItem = item;

        List<String> imgs = recommendItem.imgUrlList;
        if (imgs != null && !imgs.isEmpty()) {
            wareImg.setImageUrl(recommendItem.imgUrlList.get(0));
        } else {
            // Clears the image so a reused card does not show the previous item's picture.
            wareImg.setImageDrawable(null);
        }
        wareImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWareDetail(recommendItem, position);
            }
        });
        this.wareName.setText(recommendItem.name);
        PriceFormatter.setPriceCents(displayPrice, recommendItem.promotionPrice, 10, 17, 17);

        if (recommendItem.showOriginalPrice) {
            grayPrice.setVisibility(View.VISIBLE);
            // originalPrice is divided by 100.0 and passed as the argument of the currency_unit
            // format string, so 1990 becomes 19.9.
            grayPrice.setText(context.getResources().getString(com.priberix.framework.R.string.currency_unit, recommendItem.originalPrice / 100.0));
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay
            // set.
            grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            grayPrice.setVisibility(View.GONE);
        }
        addCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog appears only when the navigator's top page is the cart page;
                // elsewhere the add request runs without it.
                if (Main.getInstance().getGANavigator().getTopPage() instanceof DMShopcartPage) {
                    BasePage page = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                    page.showLoadingDialog();
                }
                // Uses the item's store and SKU; the remaining arguments are fixed values.
                CartManager.getInstance(context).addToCart(recommendItem.storeId, recommendItem.skuId, "", 1, "8", "", "1");
            }
        });

        setPromotionTags(recommendItem.promotionTags);
    }

    /**
     * Does nothing for a null item.
     */
    private void openWareDetail(CartRecommendItem item, int position) {
        if (item != null) {
            // The name, price and image views are registered with SpriteViewHolder before
            // navigation starts.
            SpriteViewHolder.getInstance().setTopView(wareName);
            SpriteViewHolder.getInstance().setMiddleView(displayPrice);
            SpriteViewHolder.getInstance().setBottomView(wareImg);
            // The SKU is appended raw, while the image URL and name below are escaped with
            // UrlEncoder.
            String urlTemple = "app://DMWareDetailPage?@animate=magicmove&sku=" + item.skuId + "&magicImageUrl=";
            // An empty or null image list leaves magicImageUrl empty.
            String magicImageUrl = (item.imgUrlList != null && !item.imgUrlList.isEmpty()) ? UrlEncoder.escape(item.imgUrlList.get(0)) : "";
            // promotionPrice, venderId and storeId are appended as they are, without escaping.
            String params = "&title=" + UrlEncoder.escape(item.name) + "&price=" + item.promotionPrice + "&stPageType=8&pageVenderId=" + item.venderId + "&pageStoreId=" + item.storeId;
            String url = urlTemple + magicImageUrl + params;
            HashMap<String, String> buryPointCusMap = new HashMap<>();
            buryPointCusMap.put("sku_id", item.skuId);
            // The click is reported with a 1-based index, so position 0 yields "recommend_card_1".
            int pos = position + 1;
            BuryPointApi.onElementClick(url,
                    String.format("recommend_card_%1$s", pos),
                    String.format("\u4e3a\u4f60\u63a8\u8350_\u5361\u7247%1$s", pos),
                    buryPointCusMap);
            // Navigates only after the click has been reported.
            Main.getInstance().getGANavigator().forward(url);
        }
    }

    private void setPromotionTags(List<String> promotionTags) {
        // Cleared first because the view may still hold tags from an earlier item.
        promotionTagLayout.removeAllViews();
        if (promotionTags == null || promotionTags.isEmpty()) {
            // INVISIBLE keeps the tag row's space in the layout.
            promotionTagLayout.setVisibility(View.INVISIBLE);
            return;
        }
        promotionTagLayout.setVisibility(View.VISIBLE);
        // Running width in pixels of the tags already added.
        int tagWidth = 0;
        for (String tag : promotionTags) {
            if (StringUtil.isEmpty(tag)) {
                continue;
            }
            // tags that no longer fit into the available width are skipped
            int newTagWidth = tagWidth + AndroidUtil.getCharacterWidth(context, tag, 9) + AndroidUtil.dp2px(context, 15);
            // Strict comparison: a tag that would reach exactly the budget is skipped.
            if (newTagWidth < maxTagWidth) {
                // Inflated without a parent, so addView gives it the LinearLayout's default layout
                // parameters.
                View tagTb = inflate(context, R.layout.layout_cart_prima_promo_tag_item, null);
                TextView mTagTV = (TextView) tagTb.findViewById(R.id.primary_tag_tv);
                mTagTV.setTextColor(Color.parseColor("#ffffff"));
                mTagTV.setBackgroundResource(R.drawable.bg_prima_tag);
                mTagTV.setText(tag);
                promotionTagLayout.addView(tagTb);
                // Only accepted tags advance the running width.
                tagWidth = newTagWidth;
            }
        }
    }

}
