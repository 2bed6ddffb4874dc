/*
 * Renders one home-page grid cell, either as a product card (image, title, promotion tags, prices
 * and optional video, presell, rank and add-to-cart badges) or, when the item carries no SKU, as a
 * single picture. The constructor builds every child view once. setData then sizes the cell from
 * the item's type, fills or hides the views, and stores the config, business info and source tag.
 * A click on the cell hands these stored values to HomePageGotoManager. The cart button adds the
 * stored SKU to the cart, animates toward a cart target and reports tracking. setData must
 * therefore run before either click is handled.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.PromotionListPo;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.business.util.TagViews;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.cart.CartDropAnimation;

import java.util.List;

/**
 * FrameLayout draws its children in the order they were added, so the order in createContentViews
 * and initViews decides which views cover which: fallbackImage, added last, sits above everything
 * else.
 */
public class HomePageListItemViewChild extends FrameLayout implements View.OnClickListener {
    protected LinearLayout textContainer;
    protected LinearLayout imageContainer;
    protected TagsImageView wareImage;
    protected NetImageView rankImage;
    protected TextView titleText;
    protected TextView promotionPriceText;
    protected TextView originalPriceText;
    protected TextView salePriceText;

    protected LinearLayout promotionLayout;
    protected ImageView presellTag;
    protected ImageView addToCartButton;
    protected ImageView videoTag;
    protected NetImageView fallbackImage;
    /**
     * The last item bound; onClick and addToCart both read it, so both need a prior setData call.
     */
    private IndexConfigPo indexConfig;
    private BusinessInfo businessInfo;
    private String sourceTag;
    /**
     * Cell width in pixels, chosen per type in updateLayoutForType; setData reads it afterwards to
     * size the promotion tag row. It stays 0 until a type handled by the switch has been bound.
     */
    private int itemWidth;
    /**
     * Pixel size requested when either image is loaded. setWareImageParams writes it as a square,
     * and setNetImageViewParams writes it as the cell size minus 10dp each way, so it matches
     * whichever view the last layout pass sized.
     */
    private int imageWidth;
    private int imageHeight;

    public HomePageListItemViewChild(Context context) {
        super(context);
        initViews();
        // Blocking focus for the children makes the whole cell one focusable, clickable target;
        // the cart button keeps its own listener, set in initViews.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnClickListener(this);
    }

    /**
     * Fixes the title height at 16dp for one line or 32dp for two instead of letting it wrap, so
     * the price rows below start at the same offset in every cell; both modes ellipsize at the
     * end.
     */
    private void setTitleSingleLine(boolean singleLine) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        if (singleLine) {
            layoutParams.height = AndroidUtil.dp2px(getContext(), 16);
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        else {
            layoutParams.height = AndroidUtil.dp2px(getContext(), 32);
            titleText.setSingleLine(false);
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        titleText.setLayoutParams(layoutParams);
    }

    /**
     * Builds the product layout: a top-aligned column holding the ware image, and a column 9dp
     * above the bottom edge stacking the video badge, title, promotion tags, reference price and a
     * price row. The rank badge goes top-right. The sizes set here are defaults that
     * updateLayoutForType overrides later.
     */
    private void createContentViews() {
        //图文容器
        imageContainer = new LinearLayout(getContext());
        addView(imageContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        imageContainer.setOrientation(LinearLayout.VERTICAL);
        wareImage = new TagsImageView(getContext());
        // Placeholder 68dp square; setWareImageParams later replaces the width and height per type
        // and keeps these 5dp margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidUtil.dp2px(getContext(), 68),
                AndroidUtil.dp2px(getContext(), 68));
        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        imageContainer.addView(wareImage, layoutParams);
        //文本容器
        textContainer = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = AndroidUtil.dp2px(getContext(), 9);
        addView(textContainer, lp);
        textContainer.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        videoTag = new ImageView(getContext());
        LinearLayout.LayoutParams videoLp = new LinearLayout.LayoutParams(AndroidUtil.dp2px(getContext(), 25),
                AndroidUtil.dp2px(getContext(), 25));
        videoLp.gravity = Gravity.CENTER_HORIZONTAL;
        videoLp.bottomMargin = AndroidUtil.dp2px(getContext(), 6);
        textContainer.addView(videoTag, videoLp);
        videoTag.setImageResource(R.drawable.icon_video);
        videoTag.setScaleType(ImageView.ScaleType.FIT_XY);
        // Stays hidden until setData finds video info on the item.
        videoTag.setVisibility(View.GONE);
        titleText = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = AndroidUtil.dp2px(getContext(), 8);
        titleParams.rightMargin = AndroidUtil.dp2px(getContext(), 8);
        titleParams.gravity = Gravity.LEFT;
        textContainer.addView(titleText, titleParams);
        titleText.setTextColor(getResources().getColor(R.color.color_title_important));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Starts as a single line; setData switches it to one or two lines depending on whether
        // promotion tags are present.
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        //添加价格标签View
        promotionLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams promotionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        promotionLp.topMargin = AndroidUtil.dp2px(getContext(), 2);
        promotionLp.leftMargin = AndroidUtil.dp2px(getContext(), 6);
        promotionLp.rightMargin = AndroidUtil.dp2px(getContext(), 6);
        // Filled by TagViews.fillPromotionTags in setData, which gives it the cell width minus
        // 10dp.
        textContainer.addView(promotionLayout, promotionLp);
        promotionLayout.setOrientation(LinearLayout.HORIZONTAL);

        //参考价格
        salePriceText = new TextView(getContext());
        LinearLayout.LayoutParams salePriceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        salePriceParams.topMargin = AndroidUtil.dp2px(getContext(), 4);
        salePriceParams.leftMargin = AndroidUtil.dp2px(getContext(), 8);
        salePriceParams.rightMargin = AndroidUtil.dp2px(getContext(), 8);
        textContainer.addView(salePriceText, salePriceParams);
        salePriceText.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
        salePriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        salePriceText.setSingleLine(true);
        salePriceText.setEllipsize(TextUtils.TruncateAt.END);

        // Holds the promotion price and the inline struck-through price side by side; bottom
        // gravity lines up the bottom edges of the 15dp and 11dp texts.
        LinearLayout priceLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 4);
        priceLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 8);
        priceLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 8);

        textContainer.addView(priceLayout, priceLayoutParams);
        priceLayout.setGravity(Gravity.BOTTOM);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        promotionPriceText = new TextView(getContext());
        LinearLayout.LayoutParams promotionPriceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLayout.addView(promotionPriceText, promotionPriceParams);
        promotionPriceText.setTextColor(getResources().getColor(R.color.color_text_price));
        promotionPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        promotionPriceText.setSingleLine(true);
        promotionPriceText.setEllipsize(TextUtils.TruncateAt.END);

        originalPriceText = new TextView(getContext());
        LinearLayout.LayoutParams originalPriceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        originalPriceParams.leftMargin = AndroidUtil.dp2px(getContext(), 4);
        priceLayout.addView(originalPriceText, originalPriceParams);
        originalPriceText.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
        originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        originalPriceText.setSingleLine(true);
        originalPriceText.setEllipsize(TextUtils.TruncateAt.END);

        rankImage = new NetImageView(getContext());
        // 24dp square, the same size that setData passes when loading the rank image.
        LayoutParams rankParams = new LayoutParams(ScreenDimens.getInstance().dp24, ScreenDimens.getInstance().dp24);
        rankParams.topMargin = ScreenDimens.getInstance().dp5;
        rankParams.rightMargin = ScreenDimens.getInstance().dp5;
        rankParams.gravity = Gravity.RIGHT;
        addView(rankImage, rankParams);
    }

    /**
     * Adds the badges and the fallback image after the content views. The presell and cart badges
     * are therefore drawn over the product image, and the fallback image, added last, covers all
     * of them.
     */
    private void initViews() {
        createContentViews();

		/*
         * 预售标签
		 */
        presellTag = new ImageView(getContext());
        presellTag.setImageResource(R.drawable.presell_tag);
        LayoutParams presellParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        presellParams.topMargin = AndroidUtil.dp2px(getContext(), 6);
        presellParams.leftMargin = AndroidUtil.dp2px(getContext(), 6);
        addView(presellTag, presellParams);
        // Hidden by default; setData shows it only for presale SKUs that are flagged to show it.
        presellTag.setVisibility(View.GONE);

		/*
         * 添加购物车按钮
		 */
        addToCartButton = new ImageView(getContext());
        addToCartButton.setImageResource(R.drawable.item_add_cart_selector);
        addToCartButton.setPadding(AndroidUtil.dp2px(getContext(), 4), AndroidUtil.dp2px(getContext(), 4),
                AndroidUtil.dp2px(getContext(), 4), AndroidUtil.dp2px(getContext(), 4));
        // A separate listener, so a tap on the cart button adds to the cart instead of starting
        // the cell's navigation click.
        addToCartButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 1);
        addView(addToCartButton, layoutParams);
        // Stays hidden until setData binds one of the types that offer adding to cart.
        addToCartButton.setVisibility(View.GONE);

        //图片
        fallbackImage = new NetImageView(getContext());
        fallbackImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The full-cell size here is a default; setNetImageViewParams shrinks it by 10dp each way
        // and adds 5dp margins.
        addView(fallbackImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Used when the item has no SKU: it shows the picture and hides the product image column and
     * every badge. textContainer is not toggled here and keeps its current visibility.
     */
    public void showFallbackImage() {
        fallbackImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.GONE);
        addToCartButton.setVisibility(View.GONE);
        presellTag.setVisibility(View.GONE);
        rankImage.setVisibility(View.GONE);
    }

    /**
     * Reverses fallback mode only for the image column and the rank badge. The cart button and
     * presell badge keep their state until setData sets them, right after calling this.
     */
    public void showContent() {
        fallbackImage.setVisibility(View.GONE);
        imageContainer.setVisibility(View.VISIBLE);
        rankImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        HomePageGotoManager.getInstance().setRootView(wareImage);
        HomePageGotoManager.getInstance().setContentView(titleText);
        HomePageGotoManager.getInstance().setFooterView(promotionPriceText);
        HomePageGotoManager.getInstance().handleGotoWithInfo(indexConfig, businessInfo);
    }

    public synchronized void setData(String sourceTag, IndexConfigPo indexConfigPo, BusinessInfo businessInfo) {
        // Uses a 20dp horizontal margin, which only the type 67 case in updateLayoutForType reads.
        setData(sourceTag, indexConfigPo, businessInfo, 20);
    }

    /**
     * Sizes the fallback image to the given cell size minus 10dp each way, then adds 5dp margins
     * on every side so it sits inside the cell with a 5dp border. Example at density 3: 330 by
     * 642px in gives an imageWidth of 300 and an imageHeight of 612, which later become the load
     * size.
     */
    public void setNetImageViewParams(int width, int height) {
        imageWidth = width - AndroidUtil.dp2px(getContext(), 10);
        imageHeight = height - AndroidUtil.dp2px(getContext(), 10);
        // The cast holds because initViews added fallbackImage directly to this FrameLayout.
        LayoutParams params = (FrameLayout.LayoutParams) fallbackImage.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        params.topMargin = AndroidUtil.dp2px(getContext(), 5);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 5);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        fallbackImage.setLayoutParams(params);
    }

    /**
     * Makes the product image square at the given width and records that value as both load
     * dimensions. The params are LinearLayout ones because wareImage lives inside imageContainer.
     */
    public void setWareImageParams(int width) {
        imageWidth = width;
        imageHeight = width;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wareImage.getLayoutParams();
        params.width = width;
        params.height = width;
        wareImage.setLayoutParams(params);
    }

    /**
     * An item counts as a product only when both additional and its sku are non-null.
     * updateLayoutForType runs before any image load because it sets itemWidth, imageWidth and
     * imageHeight, which the loads and the tag row read. indexConfigPo must be non-null, since the
     * first line dereferences it. In the product branch each badge and price view is set on every
     * call, whether shown or hidden, so a rebound instance does not keep the previous item's
     * state.
     */
    public synchronized void setData(String sourceTag, IndexConfigPo indexConfigPo, BusinessInfo businessInfo,
                                     int leftAndRightMarginDp) {
        this.sourceTag = sourceTag;
        this.indexConfig = indexConfigPo;
        this.businessInfo = businessInfo;

        String imgUrl = indexConfigPo.spImgUrl;
        boolean validConfig = indexConfigPo.additional != null && indexConfigPo.additional.sku != null;
        updateLayoutForType(indexConfigPo.type, validConfig, leftAndRightMarginDp);
        if (validConfig) {
            showContent();

            //商品类型
            if (indexConfigPo.type == 29) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            titleText.setText(indexConfigPo.additional.name);
            PriceFormatter.setPrice(promotionPriceText, indexConfigPo.additional.promotionPrice, 10, 15);
            // Always filled, but for the reference-price types below this view is hidden and the
            // same price is shown in salePriceText instead.
            PriceFormatter.setStrikethroughPrice(originalPriceText, indexConfigPo.additional.price);
            // The load size here is the square that setWareImageParams has just set.
            wareImage.setImageUrl(imgUrl, imageWidth, imageHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
            wareImage.setImageTags(indexConfigPo.additional.cornerSign);
            rankImage.setImageUrl(indexConfigPo.rankUrl, ScreenDimens.getInstance().dp24, ScreenDimens.getInstance().dp24);

            // A non-empty video list shows the badge; a null or empty list hides it.
            if (indexConfigPo.additional.videoInfo != null && indexConfigPo.additional.videoInfo.size() > 0) {
                videoTag.setVisibility(View.VISIBLE);
            }
            else {
                videoTag.setVisibility(View.GONE);
            }

            //填充促销标签
            List<PromotionListPo> promotionList = indexConfigPo.additional.promotionList;
            //达标标签需要的宽度：整个item的宽度itemWidth-margin（10）
            int tagContainerWidth = itemWidth - AndroidUtil.dp2px(getContext(), 10);
            // Example at density 3: a 328px cell leaves 298px for the tags.
            TagViews.fillPromotionTags(getContext(), promotionLayout, tagContainerWidth, promotionList);
            //调节标题为1行或2行
            boolean singleLine = false;
            // When promotion tags are present the title is cut to one line to make room for the
            // tag row; otherwise it may take two lines.
            if (promotionList != null && promotionList.size() > 0) {
                singleLine = true;
            }
            setTitleSingleLine(singleLine);
            //预售sku
            if (indexConfigPo.additional.skuType == 2 && indexConfig.additional.isShowPresellTag == 1) {
                presellTag.setVisibility(View.VISIBLE);
            }
            else {
                presellTag.setVisibility(View.GONE);
            }
            // Only these eight types show the cart button. Its click reads additional.sku, which
            // is non-null in this branch.
            if (indexConfigPo.type == 29
                    || indexConfigPo.type == 26
                    || indexConfigPo.type == 28
                    || indexConfigPo.type == 42
                    || indexConfigPo.type == 45
                    || indexConfigPo.type == 49
                    || indexConfigPo.type == 67
                    || indexConfigPo.type == 70
            ) {
                addToCartButton.setVisibility(View.VISIBLE);
            }
            else {
                addToCartButton.setVisibility(View.GONE);
            }
            //有"参考价格"的类型
            if (indexConfigPo.type == 28
                    || indexConfigPo.type == 26
                    || indexConfigPo.type == 49
                    || indexConfigPo.type == 67
                    || indexConfigPo.type == 70
            ) {
                PriceFormatter.setStrikethroughPrice(salePriceText, indexConfigPo.additional.price);
                salePriceText.setVisibility(View.VISIBLE);
                originalPriceText.setVisibility(View.GONE);
            }
            else {
                salePriceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.VISIBLE);
            }

            // Adds 1px of right and bottom padding to the image column; this is set only for
            // product cells.
            imageContainer.setPadding(0, 0, 1, 1);
        }
        else {
            showFallbackImage();
            // The picture loads at the size that updateLayoutForType set through
            // setNetImageViewParams.
            fallbackImage.setImageUrl(imgUrl, imageWidth, imageHeight);
        }
    }

    /**
     * Sets itemWidth from the type, then sizes either the square product image (itemWidth minus
     * 10dp) or the fallback picture, whose height keeps a fixed ratio per type through
     * computeScaledHeight. There is no default case, so an unlisted type leaves itemWidth and both
     * image sizes from the previous call, or 0 on a new view.
     */
    private void updateLayoutForType(int type, boolean hasProductInfo, int leftAndRightMarginDp) {
        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        switch (type) {
            case 62:
            case 70:
            {
                // Fixed 110dp width; here the fallback height is a fixed 214dp instead of a scaled
                // one.
                itemWidth = AndroidUtil.dp2px(getContext(), 110);
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    int imgHeight = AndroidUtil.dp2px(getContext(), 214);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
            }
            break;
            case 67:
                // Screen width less the caller's margin, split into three; this is the only case
                // that uses leftAndRightMarginDp.
                itemWidth = ScreenDimens.getInstance().subtractDp(leftAndRightMarginDp) / 3;
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    int imgHeight = computeScaledHeight(125, 213, itemWidth);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
                break;
            case 26:
                itemWidth = ScreenDimens.getInstance().getWidthPerUnit(30, 3.0F);
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    int imgHeight = computeScaledHeight(125, 213, itemWidth);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
                break;
            case 25:
            case 28:
            case 49:
                // Three cells across after 32dp of padding. Example: a 1080px screen at density 3
                // gives (1080 - 96) / 3 = 328px, so a 298px product image or a 328 by 597px
                // picture (215 * 328 / 118, truncated).
                itemWidth = (screenWidth - AndroidUtil.dp2px(getContext(), 32)) / 3;
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    int imgHeight = computeScaledHeight(118, 215, itemWidth);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
                break;
            case 29:
                // Two cells across after 26dp: a 1080px screen at density 3 gives (1080 - 78) / 2
                // = 501px.
                itemWidth = (screenWidth - AndroidUtil.dp2px(getContext(), 26)) / 2;
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    int imgHeight = computeScaledHeight(187, 257, itemWidth);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
                break;
            case 17:
            case 41:
                itemWidth = screenWidth / 3;
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    int imgHeight = computeScaledHeight(125, 164, itemWidth);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
                break;
            case 42:
            case 45:
                itemWidth = screenWidth / 2;
                if (hasProductInfo) {
                    setWareImageParams(itemWidth - AndroidUtil.dp2px(getContext(), 10));
                }
                else {
                    // A 375:514 ratio: a 540px cell gives 514 * 540 / 375 = 740px, with 740.16
                    // truncated.
                    int imgHeight = computeScaledHeight(375, 514, itemWidth);
                    setNetImageViewParams(itemWidth, imgHeight);
                }
                break;
        }
    }

    /**
     * 按布局参数的宽高设置View的宽高
     */
    public void applyItemSize(FrameLayout.LayoutParams params) {
        // Only the width and height are taken from params; any margins or gravity it holds are
        // ignored.
        ViewSizeHelper.setSize(this, params.width, params.height);
    }

    /**
     * Starts a drop animation from the product image toward Main's target view when one is set,
     * otherwise toward the nav bar's cart icon. It then adds one unit of the stored SKU and
     * reports tracking. It needs a prior product-mode setData, since it reads
     * indexConfig.additional.sku.
     */
    public void addToCart() {
        if (Main.getInstance().getTargetAnimView() != null) {
            DropBoxAnimation.animate(wareImage, Main.getInstance().getTargetAnimView());
        }
        else {
            CartDropAnimation.animate(wareImage, Main.getInstance().getNavBarView().getShopcartIcon());
        }
        //加购类型
        String strType = "1";
        if (indexConfig.type == 70) {
            strType = "31";
        }
        else if (indexConfig.type == 67) {
            strType = "33";
        }
        CartManager.getInstance(getContext()).addToCart(sourceTag,
                indexConfig.additional.sku, "", 1, strType, "", "1");

        BasePage page = ((BasePage) Main.getInstance().getGANavigator().getTopPage());
        // Tracking is skipped when the navigator has no top page; the cart add has already been
        // sent by then.
        if (page != null) {
            HomeSiteTracker homeSiteTracker = new HomeSiteTracker(page, indexConfig, "2", "");
            homeSiteTracker.report();
        }
    }

    /**
     * Computes height * viewWidth / width in double arithmetic and truncates toward zero, so the
     * result keeps the width:height ratio at viewWidth. Example: (125, 213, 250) gives 426.
     */
    protected synchronized int computeScaledHeight(int width, int height, int viewWidth) {
        return Double.valueOf(Integer.valueOf(height).doubleValue() * viewWidth / width).intValue();
    }
}
