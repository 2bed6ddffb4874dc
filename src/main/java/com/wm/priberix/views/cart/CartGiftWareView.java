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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.SpriteViewHolder;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.homepage.storeaddr.AddressTagSpan;

public class CartGiftWareView extends FrameLayout {

	@BindView(R.id.cartware_dashlihe)
	View mDashLihe;
	@BindView(R.id.cartware_picture)
	TagsImageView mPictureIV;
	@BindView(R.id.cartware_limit)
	TextView mLimitTV;
	@BindView(R.id.cartware_name)
	TextView mNameTV;
	@BindView(R.id.cartware_price)
	TextView mPriceTV;
	@BindView(R.id.cartware_count_gift)
	TextView mCountTV;
	@BindView(R.id.cartware_invalid_gift)
	TextView mInvalidTV;
	@BindView(R.id.cartware_stockremain)
	TextView mStockTV;
	@BindView(R.id.cartware_invalid_cover_gift)
	View mInvalidCoverLayout;
	@BindView(R.id.cartware_invalid_cover_text_gift)
	TextView mInvalidCoverTV;
	@BindView(R.id.cartware_mark)
	NetImageView mMarkIV;

	/**
	 * The item last passed to setData; null until then, which openDetail checks before navigating.
	 */
	private RespCartWare ware;
	private String storeName;
	/**
	 * When true, openDetail leaves the noticeStoreName parameter out of the URL.
	 */
	private boolean noStoreNotice;
	/**
	 * Set through setData; when true, taps on the name and picture do nothing.
	 */
	private boolean clickDisabled;
	/**
	 * Only the Context-plus-flag constructor sets this; the XML constructor leaves it false, so
	 * that view never collapses the cart before navigating.
	 */
	private boolean collapseCart;
	/**
	 * Picture edge in pixels, computed once in init from 65dp and used for both width and height
	 * of the image request.
	 */
	private int imageSize;

	/**
	 * The flag is stored before init, but init does not read it; only openDetail does.
	 */
	public CartGiftWareView(Context context, boolean collapseCart) {
		super(context);
		this.collapseCart = collapseCart;
		init(context);
	}

	private void bindClickListeners() {
		mNameTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail();
			}
		});

		mPictureIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail();
			}
		});
	}

	/**
	 * The separate mark image is always hidden; corner marks are drawn as tags on the picture from
	 * cornerMarkImgList instead.
	 */
	private void refreshCornerMarks() {
		mMarkIV.setVisibility(View.GONE);
		mPictureIV.setImageTags(ware.cornerMarkImgList);
	}

	private void loadPicture() {
		mPictureIV.setImageUrl(ware.imgUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
	}

	public void setDashLineVisibility(int visibility) {
		mDashLihe.setVisibility(visibility);
	}

	/**
	 * Order matters here: updateStockStyle sets the baseline visibilities first, and the
	 * empty-message branches further down then hide the stock, invalid and limit views again, so
	 * an empty message overrides the style.
	 */
	public void setData(RespCartWare ware, String storeTag, String storeName, boolean noStoreNotice,
			boolean clickDisabled) {
		this.storeName = storeName;
		this.ware = ware;
		this.noStoreNotice = noStoreNotice;
		this.clickDisabled = clickDisabled;

		int tagColor;
		// Stock status 1, 2 and 5 take the invalid style with a grey tag; any other value,
		// including 0, gets the orange tag and the normal style.
		switch (ware.stockStatus) {
		case 1:
		case 2:
		case 5:
			tagColor = Color.parseColor("#999999");
			updateStockStyle(true);
			break;
		default:
			tagColor = Color.parseColor("#ff680a");
			updateStockStyle(false);
		}

		mPriceTV.setTextColor(getResources().getColor(R.color.color_title_home));
		loadPicture();
		refreshCornerMarks();
		String tag = getResources().getString(R.string.detail_cart_gift_tag);
		// The name text is the gift tag string followed by the item name; the span covers only
		// indices 0 to tag.length() - 1, so with a two-character tag only characters 0 and 1 are
		// styled and the name stays plain.
		SpannableString ss = new SpannableString(tag + ware.name);
		AddressTagSpan span =
				new AddressTagSpan(getContext(), Color.parseColor("#ffffff"), tagColor, 7, tag, true);
		span.setTextSize(DensityUtil2.sp2px(getContext(), 9.0F));
		ss.setSpan(span, 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mNameTV.setText(ss);
		// Strike-through is added to the existing paint flags, so flags such as anti-aliasing
		// set earlier are kept.
		mPriceTV.getPaint().setFlags(mPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The origin price in cents is shown here, while openDetail passes the discount price to
		// the detail page.
		PriceFormatter.setPriceCents(mPriceTV, ware.unitOriginPrice, 10, 14, 14);
		mCountTV.setText(getContext().getString(R.string.cart_ware_multi_number, ware.count));

		// With a message, the same text goes into three views whose visibility updateStockStyle
		// already chose; with none, all three are hidden regardless of the stock status.
		if (!TextUtils.isEmpty(ware.remainStockMsg)) {
			mInvalidTV.setText(ware.remainStockMsg);
			mInvalidCoverTV.setText(ware.remainStockMsg);
			mStockTV.setText(ware.remainStockMsg);
		} else {
			mInvalidTV.setVisibility(INVISIBLE);
			mInvalidCoverLayout.setVisibility(INVISIBLE);
			mStockTV.setVisibility(GONE);
		}

		// A non-empty limit message keeps the visibility updateStockStyle set, so invalid items
		// still keep it GONE.
		if (!TextUtils.isEmpty(ware.limitBuyCountMsg)) {
			mLimitTV.setText(ware.limitBuyCountMsg);
		} else {
			mLimitTV.setVisibility(GONE);
		}
	}

	/**
	 * Inflates the layout into this frame and binds the annotated fields; bindClickListeners must
	 * come after binding because it dereferences mNameTV and mPictureIV.
	 */
	private void init(Context context) {
		View.inflate(context, R.layout.view_cart_gift_ware, this);
		ButterKnife.bind(this, this);

		imageSize = AndroidUtil.dp2px(context, 65);
		bindClickListeners();
	}

	public CartGiftWareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Normal items hide the cover and invalid text and show the price, count, limit and stock
	 * views. Invalid items do the reverse. INVISIBLE keeps a view's space, GONE removes it.
	 */
	private void updateStockStyle(boolean invalid) {
		if (!invalid) {
			mInvalidCoverLayout.setVisibility(INVISIBLE);
			mLimitTV.setVisibility(VISIBLE);
			mNameTV.setTextColor(getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
			mPriceTV.setVisibility(VISIBLE);
			mInvalidTV.setVisibility(INVISIBLE);
			mCountTV.setVisibility(VISIBLE);
			mStockTV.setVisibility(VISIBLE);
		} else {
			mInvalidCoverLayout.setVisibility(VISIBLE);
			mLimitTV.setVisibility(GONE);
			mNameTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
			mPriceTV.setVisibility(INVISIBLE);
			mInvalidTV.setVisibility(VISIBLE);
			mCountTV.setVisibility(INVISIBLE);
			mStockTV.setVisibility(GONE);
		}
	}

	private void openDetail() {
		if (ware != null && !clickDisabled) {
			// Name, price and picture are registered as the animation anchors before navigating,
			// matching the magicmove parameter in the URL.
			SpriteViewHolder.getInstance().setTopView(mNameTV);
			SpriteViewHolder.getInstance().setMiddleView(mPriceTV);
			SpriteViewHolder.getInstance().setBottomView(mPictureIV);

			// Text values (image URL, the comma-joined corner-mark list and the name) are escaped.
			// sku, price and the ids are appended as-is. For example, the marks [a, b] become
			// "a,b" before escaping.
			String url = "app://DMWareDetailPage?@animate=magicmove&sku=" + ware.sku + "&magicImageUrl=" + UrlEncoder
					.escape(ware.imgUrl) + "&magicTagUrls=" + UrlEncoder.escape(
					StringUtil.list2String(ware.cornerMarkImgList, ",")) + "&title=" + UrlEncoder.escape(ware.name)
					+ "&price=" + ware.unitDiscountPrice + "&stPageType=15&pageVenderId=" + ware.venderId
					+ "&pageStoreId=" + ware.storeId;

			if (!noStoreNotice) {
				// The store name is escaped like the other text values in the URL.
				url += "&noticeStoreName=" + UrlEncoder.escape(storeName);
			}
			// The cart is collapsed before the forward call, so the collapse starts before
			// navigation.
			if (collapseCart) {
				Main.getInstance().unExpandSmartCart();
			}
			Main.getInstance().getGANavigator().forward(url);
		}

	}

}
