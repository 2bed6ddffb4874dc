/*
 * Builds in code one product card of a two-column recommendation grid: a square image, title,
 * promotion tags, price, original price, sales text, and an add-to-cart button or a sold-out
 * label. setData fills the views from an AddOnItemBean and stores the item, page name and index.
 * onClick and addToCart later read those fields. Tapping the card hands the image, title and price
 * views to HomePageGotoManager and opens a detail page built from the item's fields. The add
 * button plays a fly-to-cart animation, adds the item through CartManager and records a tracking
 * event; both taps send the tracking event with index and pageName.
 */
package com.wm.priberix.pages.home.view;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.FlyDirectAnimation;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.addon.AddOnItemBean;
import com.wm.priberix.business.tracking.SceneTracker;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.TagViews;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.Locale;

public class ThemeRecommendGoodsItemView extends FrameLayout implements View.OnClickListener {
    /**
     * These initializers run after the superclass constructor, so getContext() already returns the
     * context; the image is square at 10dp narrower than the column.
     */
    private int columnWidth = ScreenDimens.getInstance().getWidthPerUnit(30, 2.0F);
    private int imageWidth = columnWidth - AndroidUtil.dp2px(getContext(), 10);
    private int imageHeight = columnWidth - AndroidUtil.dp2px(getContext(), 10);
    /**
     * Set only by setData; onClick and addToCart read them for tracking and navigation.
     */
    private String pageName;
    private int index;
    private AddOnItemBean item;
    
    protected LinearLayout imageLayout;
    protected TagsImageView goodsImage;
    protected LinearLayout infoLayout;
    protected TextView titleText;
    protected LinearLayout promotionLayout;
    protected TextView priceText;
    protected TextView originalPriceText;
    protected TextView salesText;
    protected ImageView addButton;
    protected TextView soldOutText;
    
    /**
     * Views are built before the click listener is set; the whole card is clickable.
     */
    public ThemeRecommendGoodsItemView(Context context) {
        super(context);
        initViews();
        setOnClickListener(this);
    }
    
    private void initInfoViews() {
        imageLayout = new LinearLayout(getContext());
        // The image column fills the card and is anchored to the top, with the image 5dp down.
        addView(imageLayout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        imageLayout.setOrientation(LinearLayout.VERTICAL);
        
        goodsImage = new TagsImageView(getContext());
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        ivLp.topMargin = AndroidUtil.dp2px(getContext(), 5);
        imageLayout.addView(goodsImage, ivLp);
        
        infoLayout = new LinearLayout(getContext());
        // The info block is pinned to the bottom of the FrameLayout, 10dp up, so it overlays the
        // lower part of the card.
        FrameLayout.LayoutParams flp00 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        flp00.gravity = Gravity.BOTTOM;
        flp00.bottomMargin = AndroidUtil.dp2px(getContext(), 10);
        addView(infoLayout, flp00);
        infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        
        titleText = new TextView(getContext());
        LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp0.leftMargin = AndroidUtil.dp2px(getContext(), 8);
        llp0.rightMargin = AndroidUtil.dp2px(getContext(), 8);
        llp0.gravity = Gravity.LEFT;
        infoLayout.addView(titleText, llp0);
        titleText.setTextColor(getResources().getColor(R.color.color_title_important));
        titleText.setTextSize(COMPLEX_UNIT_DIP, 13);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TruncateAt.END);
        
        promotionLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp00.topMargin = AndroidUtil.dp2px(getContext(), 3);
        llp00.leftMargin = AndroidUtil.dp2px(getContext(), 6);
        llp00.rightMargin = AndroidUtil.dp2px(getContext(), 6);
        infoLayout.addView(promotionLayout, llp00);
        promotionLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        // Bottom gravity lines up the 15dp price and the 11dp original price along their lower
        // edge.
        LinearLayout priceLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp11.topMargin = AndroidUtil.dp2px(getContext(), 4);
        llp11.leftMargin = AndroidUtil.dp2px(getContext(), 8);
        llp11.rightMargin = AndroidUtil.dp2px(getContext(), 8);
        infoLayout.addView(priceLayout, llp11);
        priceLayout.setGravity(Gravity.BOTTOM);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        priceText = new TextView(getContext());
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLayout.addView(priceText, llp1);
        priceText.setTextColor(getResources().getColor(com.priberix.module.msgcenter.R.color.color_text_important_new));
        priceText.setTextSize(COMPLEX_UNIT_DIP, 15);
        priceText.setSingleLine(true);
        priceText.setEllipsize(TruncateAt.END);
        
        originalPriceText = new TextView(getContext());
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp2.leftMargin = AndroidUtil.dp2px(getContext(), 4);
        priceLayout.addView(originalPriceText, llp2);
        originalPriceText.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
        originalPriceText.setTextSize(COMPLEX_UNIT_DIP, 11);
        originalPriceText.setSingleLine(true);
        originalPriceText.setEllipsize(TruncateAt.END);
        
        salesText = new TextView(getContext());
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp3.leftMargin = AndroidUtil.dp2px(getContext(), 8);
        llp3.rightMargin = AndroidUtil.dp2px(getContext(), 8);
        llp3.gravity = Gravity.LEFT;
        infoLayout.addView(salesText, llp3);
        salesText.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
        salesText.setTextSize(COMPLEX_UNIT_DIP, 11);
        salesText.setSingleLine(true);
        salesText.setEllipsize(TruncateAt.END);
    }
    
    private void initViews() {
        initInfoViews();
        
        addButton = new ImageView(getContext());
        addButton.setImageResource(com.priberix.module.msgcenter.R.drawable.home_goods_add_cart_daowei);
        addButton.setPadding(AndroidUtil.dp2px(getContext(), 4), AndroidUtil.dp2px(getContext(), 4),
                AndroidUtil.dp2px(getContext(), 4), AndroidUtil.dp2px(getContext(), 4));
        // The button handles its own clicks, so tapping it adds to the cart instead of opening the
        // detail page.
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        // The add button and the sold-out label share the bottom-right corner; setData shows only
        // one of them.
        FrameLayout.LayoutParams llp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        llp1.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        llp1.bottomMargin = AndroidUtil.dp2px(getContext(), 12);
        addView(addButton, llp1);
        
        soldOutText = new TextView(getContext());
        soldOutText.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
        soldOutText.setTextSize(COMPLEX_UNIT_DIP, 12);
        FrameLayout.LayoutParams llp0 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp0.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        llp0.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        llp0.bottomMargin = AndroidUtil.dp2px(getContext(), 16);
        addView(soldOutText, llp0);
        
        // Added last, so it is drawn above every other child and covers the whole card; ImageView
        // is not clickable by default, so touches still reach the card.
        View foreground = new ImageView(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(foreground, flp);
        foreground.setBackgroundResource(com.priberix.framework.R.drawable.selector_transparent_transparent19_8);
        
        setBackgroundResource(com.priberix.framework.R.drawable.common_white_8);
    }
    
    @Override
    public void onClick(View v) {
        // Before setData has run, tapping does nothing.
        if (item == null) {
            return;
        }
        // Gives the navigator the image, title and price views before forwarding.
        HomePageGotoManager.getInstance().setRootView(goodsImage);
        HomePageGotoManager.getInstance().setContentView(titleText);
        HomePageGotoManager.getInstance().setFooterView(priceText);
        // Text fields are URL-escaped, and a null priceDisplay becomes an empty value; sku, price
        // and the store and vender ids go in as they are.
        HomePageGotoManager.getInstance().getNavigator()
                .forward("app://DMWareDetailPage?@animate=magicmove&sku=" + item.skuId
                        + "&magicImageUrl=" + UrlEncoder.escape(item.imgUrl)
                        + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(item.cornerSign, ","))
                        + "&title=" + UrlEncoder.escape(item.name)
                        + "&price=" + item.promotionPrice
                        + "&stPageName=" + pageName + "&stPageType=21"
                        + "&pageStoreId="+ item.storeId+"&pageVenderId="+ item.venderId
                        + "&priceDisplay="+(item.priceDisplay == null ? "" : UrlEncoder.escape(item.priceDisplay)));
        // Action "1" marks a card tap; addToCart sends "2" with the same page name, sku and index.
        new SceneTracker(getContext()).sceneClick(pageName, "1", item.skuId, index);
    }
    
    public void setData(int index, String pageName, AddOnItemBean item) {
        // A null item leaves the card showing whatever it held before.
        if (item == null) {
            return;
        }
        this.index = index;
        this.pageName = pageName;
        this.item = item;
        this.goodsImage.setImageUrl(item.imgUrl, imageWidth, imageHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
        this.goodsImage.setImageTags(item.cornerSign);
        this.titleText.setText(item.name);
        // An empty or null priceDisplay falls back to formatting promotionPrice as cents;
        // otherwise the given text is shown as is.
        if(TextUtils.isEmpty(item.priceDisplay)) {
            PriceFormatter.setPriceCents(this.priceText, item.promotionPrice, 10, 16, 16);
        } else {
            this.priceText.setText(item.priceDisplay);
        }
        if (item.showOriginalPrice) {
            Locale locale = Locale.getDefault();
            // The price is cast to double before dividing, so cents survive; for example, 1999
            // becomes "$19.99".
            String num = String.format(locale, "$%.2f", (double)item.originalPrice/100);
            this.originalPriceText.setText(String.format("%1$s", num));
            // Strike-through is added to the existing paint flags, keeping anti-aliasing; the
            // flag stays set when showOriginalPrice is later false.
            this.originalPriceText.getPaint().setFlags(this.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            this.originalPriceText.setText("");
        }
        // Promotion tags get the same width as the image, 10dp less than the column.
        int tagWidth = this.columnWidth - AndroidUtil.dp2px(getContext(), 10);
        TagViews.fillTags(getContext(), this.promotionLayout, tagWidth, item.promotionTags, com.priberix.module.msgcenter.R.drawable.activity_bg);
        // A null or empty tag list counts as no tags, which gives the title two lines.
        boolean hasPromotionTags = !(item.promotionTags == null || item.promotionTags.size() <= 0);
        this.setTitleLines(hasPromotionTags);
        // Only a stock of exactly 0 shows the sold-out label; any other value, negative included,
        // shows the add button.
        if (item.stock == 0) {
            this.addButton.setVisibility(View.GONE);
            this.soldOutText.setVisibility(View.VISIBLE);
            this.soldOutText.setText("已售罄");
        } else {
            this.addButton.setVisibility(View.VISIBLE);
            this.soldOutText.setVisibility(View.GONE);
        }
        this.salesText.setText(item.monthlySaleCountDisplay);
        
    }

    /**
     * With tags, the title wraps to one line; without them, it gets a fixed 32dp height and at
     * most two lines, so cards keep a steady height.
     */
    private void setTitleLines(boolean hasPromotionTags){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.titleText.getLayoutParams();
        int height;
        
        boolean isSingleLine;
        TextUtils.TruncateAt ellipsize;
        int maxLine = 2;
        if(hasPromotionTags){ // 有促销标签（单行显示）
            height = LayoutParams.WRAP_CONTENT;
            isSingleLine = true;
            ellipsize = TextUtils.TruncateAt.END;
        }else{ // 没有促销标签（双行显示）
            height = AndroidUtil.dp2px(getContext(), 32);
            isSingleLine = false;
            ellipsize = TextUtils.TruncateAt.END;
        }
        layoutParams.height = height;
        this.titleText.setSingleLine(isSingleLine);
        // setSingleLine(true) already limits the text to one line, so the maximum line count is
        // set only in the two-line case.
        if(!isSingleLine){
            this.titleText.setMaxLines(maxLine);
        }
        this.titleText.setEllipsize(ellipsize);
        this.titleText.setLayoutParams(layoutParams);
    }
    
    /**
     * Does nothing before setData; otherwise it animates from the product image to the main view's
     * target, adds the item by store and sku id, and tracks action "2".
     */
    private void addToCart() {
        if (item == null) {
            return;
        }
        //加入购物车飞图动画
        FlyDirectAnimation.animate(goodsImage, Main.getInstance().getTargetAnimView());
        //加入购物车
        CartManager.getInstance(getContext()).addToCart(item.storeId, item.skuId, "", 1, "21", pageName, "1");
        //埋点数据
        new SceneTracker(getContext()).sceneClick(pageName, "2", item.skuId, index);
    }
}
