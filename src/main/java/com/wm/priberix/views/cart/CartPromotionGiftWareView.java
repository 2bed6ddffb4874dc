/*
 * Renders one gift or redemption ware row inside a cart promotion block and sends taps to the ware
 * detail page. The constructor inflates a normal or compact layout and binds the child views
 * through ButterKnife. setData then stores the ware and flags, picks a valid or invalid look, and
 * fills the image, the tagged name, the price, the count and the status texts in a fixed order.
 * Name and picture taps go through openDetail, which reads the stored ware, disabled, sameStore
 * and storeName fields; the delete icon reports to the listener passed to setData. Until setData
 * has run, openDetail does nothing because ware is still null.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.SpriteViewHolder;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.homepage.storeaddr.AddressTagSpan;

public class CartPromotionGiftWareView extends FrameLayout {

    /**
     * Callback handed to setData and invoked on a delete-icon tap; setInvalidState shows that icon
     * only for an invalid row whose promotionSkuType is 3.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    @BindView(R.id.mRootView)
    View mRootView;

    @BindView(R.id.dash_line)
    View dashLine;

    @BindView(R.id.mPictureIV)
    TagsImageView mPictureIV;

    @BindView(R.id.mLimitTV)
    TextView mLimitTV;

    @BindView(R.id.mMarkIV)
    NetImageView mMarkIV;

    @BindView(R.id.mInvalidCoverLayout)
    View mInvalidCoverLayout;

    @BindView(R.id.mInvalidCoverTV)
    TextView mInvalidCoverTV;

    @BindView(R.id.mNameTV)
    TextView mNameTV;

    @BindView(R.id.mPriceTV)
    TextView mPriceTV;

    @BindView(R.id.mPriceTVTip)
    TextView mPriceTVTip;

    @BindView(R.id.mInvalidTV)
    TextView mInvalidTV;

    @BindView(R.id.mCountTV)
    TextView mCountTV;

    @BindView(R.id.mStockTV)
    TextView mStockTV;

    @BindView(R.id.mDeleteIV)
    ImageView mDeleteIV;

    /**
     * Selects the compact layout and the smaller price sizes; initView reads it, so only the
     * two-argument constructor, which assigns it before initView, can make it true.
     */
    private boolean compact;

    /**
     * Edge length in pixels of the square picture request: 80dp converted in initView.
     */
    private int imageSize;

    private RespCartWare ware;

    /**
     * When true, openDetail ignores taps on the name and the picture.
     */
    private boolean disabled;

    /**
     * When false, openDetail appends the escaped store name to the detail URL.
     */
    private boolean sameStore;

    private String storeName;

    private OnDeleteListener deleteListener;

    /**
     * Layout-inflation constructor; compact keeps its default false, so the regular cell layout is
     * inflated.
     */
    public CartPromotionGiftWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Assigns compact before calling initView, because initView picks the layout from it.
     */
    public CartPromotionGiftWareView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        initView(context);
    }

    /**
     * Name and picture share one action, so either tap opens the same detail page.
     */
    private void bindClickListeners() {
        mNameTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });

        mPictureIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });
    }

    /**
     * The separate mark view is always hidden; the picture view draws the corner marks from the
     * ware's list instead.
     */
    private void updateCornerMarks() {
        mMarkIV.setVisibility(View.GONE);
        mPictureIV.setImageTags(ware.cornerMarkImgList);
    }

    private void loadImage() {
        mPictureIV.setImageUrl(ware.imgUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
    }

    /**
     * Attached by the generated ViewBinding through a debounced listener; does nothing when
     * setData was given a null listener.
     */
    @OnClick(R.id.mDeleteIV)
    public void deleteWare() {
        if (deleteListener != null) {
            deleteListener.onDelete();
        }
    }

    /**
     * Order matters here: setInvalidState runs first and resets the visibility of most child
     * views, and the later text blocks then hide the invalid, cover, stock and limit views when
     * their message is empty. Reversing the order would undo those hides. The snName argument is
     * never read.
     */
    public void setData(RespCartWare ware, String snName, String storeName, boolean sameStore,
        boolean disabled, OnDeleteListener deleteListener) {
        this.storeName = storeName;
        this.ware = ware;
        this.sameStore = sameStore;
        int color;
        this.disabled = disabled;
        this.deleteListener = deleteListener;
        // For promotionSkuType 3, only skuTradeStatus 8 gives a valid row; for other types, stock
        // statuses 1, 2 and 5 give an invalid row. The chosen color is kept for the name tag
        // below. For example, type 0 with stockStatus 2 gives an invalid row, no delete icon and
        // the #999999 tag color.
        if (ware.promotionSkuType == 3) {
            if (ware.skuTradeStatus == 8) {
                setInvalidState(false, true);
                color = Color.parseColor("#005b48");
            } else {
                setInvalidState(true, true);
                color = Color.parseColor("#999999");
            }
        } else {
            if (ware.stockStatus == 1 || ware.stockStatus == 2 || ware.stockStatus == 5) {
                setInvalidState(true, false);
                color = Color.parseColor("#999999");
            } else {
                setInvalidState(false, false);
                color = Color.parseColor("#005b48");
            }
        }

        setPriceTextColor(sameStore);

        loadImage();
        updateCornerMarks();

        String tag = "";
        long price = 0;
        // Type 3 rows show the discount price without strike-through and show the tip view; other
        // rows show the origin price struck through and hide the tip. The strike flag is both
        // cleared and set because the same view can be rebound with a different type.
        if (ware.promotionSkuType == 3) {
            tag = getContext().getString(R.string.s_gift_tag);
            mPriceTVTip.setVisibility(View.VISIBLE);
            // localPromotionType 2 shows the dash line on a white background; any other value
            // hides the line while keeping its space and uses the #FFF8F5 background.
            if (ware.localPromotionType == 2) {
                dashLine.setVisibility(View.VISIBLE);
                mRootView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                dashLine.setVisibility(View.INVISIBLE);
                mRootView.setBackgroundColor(Color.parseColor("#FFF8F5"));
            }
            price = ware.unitDiscountPrice;
            mPriceTV.setPaintFlags(mPriceTV.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tag = getResources().getString(R.string.activity_gift_tag);
            mPriceTVTip.setVisibility(View.GONE);
            mRootView.setBackgroundColor(Color.parseColor("#ffffff"));
            dashLine.setVisibility(View.VISIBLE);
            price = ware.unitOriginPrice;
            mPriceTV.getPaint().setFlags(mPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The tag text is prefixed to the name and the span covers exactly its characters; for
        // example, a 2-character tag styles offsets 0 to 2 and leaves the name plain.
        SpannableString tagString = new SpannableString(tag + ware.name);

        // The span takes the status color chosen above, and its 9dp text size is converted to
        // pixels before being applied.
        AddressTagSpan colorSpan = new AddressTagSpan(getContext(), Color.parseColor("#ffffff"), color, 7, tag, true);
        colorSpan.setTextSize(DensityUtil2.dip2px(getContext(), 9.0F));
        tagString.setSpan(colorSpan, 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mNameTV.setText(tagString);
        // Compact rows pass the smaller size triple to the formatter.
        if (compact) {
            PriceFormatter.setPriceCents(mPriceTV, price, 11, 15, 15);
        } else {
            PriceFormatter.setPriceCents(mPriceTV, price, 12, 16, 16);
        }
        mCountTV.setText(getContext().getString(R.string.buy_count, ware.count));

        // Type 3 rows show their trade condition text; other rows show the remaining-stock
        // message. An empty text hides the invalid label and the cover even when setInvalidState
        // had just shown them.
        if (ware.promotionSkuType == 3) {

            if (!TextUtils.isEmpty(ware.tradeConditonDesc)) {
                mInvalidTV.setText(ware.tradeConditonDesc);
                mInvalidCoverTV.setText(ware.tradeConditonDesc);
            } else {
                mInvalidTV.setVisibility(View.INVISIBLE);
                mInvalidCoverLayout.setVisibility(View.INVISIBLE);
            }
            // 基础赠品的库存状态不需要管
            mStockTV.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(ware.remainStockMsg)) {
                mInvalidTV.setText(ware.remainStockMsg);
                mInvalidCoverTV.setText(ware.remainStockMsg);
                mStockTV.setText(ware.remainStockMsg);
            } else {
                mInvalidTV.setVisibility(View.INVISIBLE);
                mInvalidCoverLayout.setVisibility(View.INVISIBLE);
                mStockTV.setVisibility(GONE);
            }
        }

        // An empty limit message hides the label; otherwise the visibility chosen by
        // setInvalidState stays.
        if (!TextUtils.isEmpty(ware.limitBuyCountMsg)) {
            mLimitTV.setText(ware.limitBuyCountMsg);
        } else {
            mLimitTV.setVisibility(GONE);
        }

    }

    /**
     * Inflates into this view and lets ButterKnife fill the bound fields; click listeners are
     * attached only afterwards because they need mNameTV and mPictureIV.
     */
    private void initView(Context context) {
        inflate(context, compact ? R.layout.fragment_cart_midlle_detail_cell_compact : R.layout.fragment_cart_midlle_detail_cell, this);
        ButterKnife.bind(this, this);
        imageSize = AndroidUtil.dp2px(context, 80);
        bindClickListeners();
    }

    /**
     * invalid shows the cover and the invalid label and hides price, count, limit and stock. gift
     * is consulted only for invalid rows, where it decides whether the delete icon appears.
     */
    private void setInvalidState(boolean invalid, boolean gift) {
        if (!invalid) {
            mInvalidCoverLayout.setVisibility(View.INVISIBLE);
            mLimitTV.setVisibility(View.VISIBLE);
            mNameTV.setTextColor(getResources().getColor(R.color.color_title_important));
            mPriceTV.setVisibility(VISIBLE);
            mInvalidTV.setVisibility(View.INVISIBLE);
            mCountTV.setVisibility(View.VISIBLE);
            mStockTV.setVisibility(View.VISIBLE);
            mDeleteIV.setVisibility(View.GONE);
        } else {
            mInvalidCoverLayout.setVisibility(View.VISIBLE);
            mLimitTV.setVisibility(View.GONE);
            mNameTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
            mPriceTV.setVisibility(View.INVISIBLE);
            mInvalidTV.setVisibility(View.VISIBLE);
            mCountTV.setVisibility(View.INVISIBLE);
            mStockTV.setVisibility(View.GONE);
            if (gift) {
                // 点击会触发会删除该项
                mDeleteIV.setVisibility(View.VISIBLE);
            } else {
                mDeleteIV.setVisibility(View.GONE);
            }
        }
    }

    private void setPriceTextColor(boolean select) {
        if (select) {
            mPriceTV.setTextColor(
                getResources().getColor(com.priberix.framework.R.color.cart_delivery_color));
        } else {
            mPriceTV.setTextColor(
                getResources().getColor(com.priberix.framework.R.color.cart_delivery_color));
        }
    }

    /**
     * Registers the name, price and picture views with the SpriteViewHolder singleton before
     * navigating. Text parts of the URL are escaped, while sku, price and the ids are appended as
     * they are. In compact mode the smart cart is collapsed before forwarding.
     */
    private void openDetail() {
        if (ware != null && !disabled) {
            SpriteViewHolder.getInstance().setTopView(mNameTV);
            SpriteViewHolder.getInstance().setMiddleView(mPriceTV);
            SpriteViewHolder.getInstance().setBottomView(mPictureIV);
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
            if (!sameStore) {
                gaUrl += "&noticeStoreName=" + UrlEncoder.escape(storeName);
            }

            if (compact) {
                Main.getInstance().unExpandSmartCart();
            }
            Main.getInstance().getGANavigator().forward(gaUrl);
        }
    }
}
