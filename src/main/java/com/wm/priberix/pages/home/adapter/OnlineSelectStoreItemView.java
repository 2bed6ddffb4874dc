/*
 * A vertical list row for choosing a store. It shows a logo, the name, delivery and pickup tags, a
 * nearest mark, the address and distance, a row of business-type chips and a horizontal coupon
 * strip. The constructor inflates the layout and wires the coupon RecyclerView once. setData then
 * rebinds from a StoreInfo, resetting the visibility of each optional part, so a reused row does
 * not keep what the previous store showed.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.adapter.decoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择门店列表选项
 */
public class OnlineSelectStoreItemView extends LinearLayout {
	/**
	 * Size in dp; initViews converts it to pixels for the logo image request.
	 */
	private static final int LOGO_SIZE = 40;
	private NetImageView logoImage;
	private TextView storeNameText;
	private TextView deliveryTag;
	private TextView pickupTag;
	private TextView deliveryTime;
	private TextView pickupTime;
	private ImageView firstMark;
	private TextView addressText;
	private TextView distanceText;
	private LinearLayout businessTypeContainer;
	private View couponDivider;
	private RecyclerView couponList;
	private OnlineSelectStoreCouponAdapter couponAdapter;

	private int logoWidth;
	private int logoHeight;

	public OnlineSelectStoreItemView(@NonNull Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		// Blocking descendant focus makes the row itself take focus instead of its children.
		this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// initViews must run first because setupCouponList uses the couponList view it looks up.
		initViews();
		setupCouponList();
	}

	private void setupCouponList() {
		couponAdapter = new OnlineSelectStoreCouponAdapter(getContext());
		couponList.setAdapter(couponAdapter);
		couponList.addItemDecoration(new GridSpaceItemDecoration(getContext(), 0, 0, 10));
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		couponList.setLayoutManager(layoutManager);
	}

	private void initViews() {
		inflate(getContext(), R.layout.home_online_store_item_view, this);

		logoImage = findViewById(R.id.online_select_store_item_logo_image);

		storeNameText = findViewById(R.id.online_select_store_item_name_text);
		deliveryTag = findViewById(R.id.online_select_store_item_fast_delivery_tag_text);
		pickupTag = findViewById(R.id.online_select_store_item_pickup_tag_text);
		deliveryTime = findViewById(R.id.online_select_store_item_fast_delivery_time_text);
		pickupTime = findViewById(R.id.online_select_store_item_pickup_time_text);

		firstMark = findViewById(R.id.online_select_store_item_nearest_mark_image);
		addressText = findViewById(R.id.online_select_store_item_address_text);
		distanceText = findViewById(R.id.online_select_store_item_distance_text);
		businessTypeContainer = findViewById(R.id.online_select_store_item_business_type_container);
		couponDivider = findViewById(R.id.online_select_store_item_coupon_divider);
		couponList = findViewById(R.id.online_select_store_item_coupon_list);

		this.logoImage.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		// Width and height are the same value, giving a square request for the circular logo.
		logoWidth = AndroidUtil.dp2px(getContext(), LOGO_SIZE);
		logoHeight = AndroidUtil.dp2px(getContext(), LOGO_SIZE);
	}

	public void setData(StoreInfo item, int position) {
		String logoUrl = item.storeLogo;
		String storeNameStr = item.storeName;
		// For a mapped store, the main store's otherName and logo replace the store's own. If
		// there is no main mapping, the store's own name and logo stay.
		if (item.mappingType != 0) {
			StoreMappingInfo storeMappingFirst = item.getMappingListMainStore();
			if (storeMappingFirst != null) {
				storeNameStr = storeMappingFirst.otherName;
				logoUrl = storeMappingFirst.logo;
			}
		}

		logoImage.setCircle("#EEEEEE", 1f, "#FFFFFF");

		logoImage.setImageUrl(logoUrl, logoWidth, logoHeight);

		storeNameText.setText(storeNameStr);
		// 计算店名可以使用的最大宽度
		int maxNameStoreWidth = ScreenDimens.getInstance().subtractDp(120);
		// The name width starts at ScreenDimens.subtractDp(120) and loses 100dp when both tags
		// show, 40dp for delivery only and 60dp for pickup only. With neither tag nothing is taken
		// off. The time texts appear only when both modes are offered.
		if(item.isDelivery && item.isPickup){
			deliveryTag.setVisibility(VISIBLE);
			pickupTag.setVisibility(VISIBLE);
			deliveryTime.setVisibility(VISIBLE);
			pickupTime.setVisibility(VISIBLE);
			deliveryTag.setText(getContext().getString(R.string.fast_delivery));
			pickupTag.setText(getContext().getString(R.string.pickup));
			deliveryTime.setText(getContext().getString(R.string.fast_delivery_time_format));
			pickupTime.setText(getContext().getString(R.string.pickup_time_format));
			maxNameStoreWidth = maxNameStoreWidth - AndroidUtil.dp2px(getContext(),100);
		}else if(item.isDelivery){
			deliveryTag.setVisibility(VISIBLE);
			pickupTag.setVisibility(GONE);
			deliveryTime.setVisibility(GONE);
			pickupTime.setVisibility(GONE);
			deliveryTag.setText(getContext().getString(R.string.fast_delivery));
			pickupTag.setText(getContext().getString(R.string.pickup));
			maxNameStoreWidth = maxNameStoreWidth - AndroidUtil.dp2px(getContext(),40);
		}else if(item.isPickup){
			deliveryTag.setVisibility(GONE);
			pickupTag.setVisibility(VISIBLE);
			deliveryTime.setVisibility(GONE);
			pickupTime.setVisibility(GONE);
			deliveryTag.setText(getContext().getString(R.string.fast_delivery));
			pickupTag.setText(getContext().getString(R.string.pickup));
			maxNameStoreWidth = maxNameStoreWidth - AndroidUtil.dp2px(getContext(),60);
		}else{
			deliveryTag.setVisibility(GONE);
			pickupTag.setVisibility(GONE);
			deliveryTime.setVisibility(GONE);
			pickupTime.setVisibility(GONE);
		}
		storeNameText.setMaxWidth(maxNameStoreWidth);

		// The nearest mark shows only on the row at position 0.
		if (position == 0) {
			firstMark.setVisibility(VISIBLE);
		} else {
			firstMark.setVisibility(GONE);
		}
		addressText.setText(item.storeAddress);
		distanceText.setText(item.distance);

		// The chips are removed before rebuilding, so a reused row does not pile up chips from
		// earlier binds.
		businessTypeContainer.removeAllViews();
		List<BusinessInfo> businessInfos = item.businessTypes;
		if (businessInfos != null && businessInfos.size() > 0) {
			List<BusinessInfo> finalBusiness = new ArrayList<>();
			// A mapped store shows only its first business type. Setting hideName changes that
			// BusinessInfo object inside the store's own list, so the flag stays set after this
			// call.
			if (item.mappingType != 0) {		// 显示主店
				BusinessInfo business = item.businessTypes.get(0);
				business.hideName = true;
				finalBusiness.add(business);
			} else {
				finalBusiness.addAll(item.businessTypes);
			}

			for (BusinessInfo businessInfo : finalBusiness) {
				// H5 business types get no chip.
				if(businessInfo.showType == BusinessInfo.BUSINESS_TYPE_H5){
					continue;
				}
				OnlineSelectStoreItemBusinessView businessView = new OnlineSelectStoreItemBusinessView(getContext());
				businessView.setData(businessInfo);
				businessTypeContainer.addView(businessView);
			}
		}

		List<CouponInfo> coupons = item.coupons;
		// Null or empty coupons hide both the divider and the strip. The adapter is not updated in
		// that case, but the strip is hidden.
		if (coupons == null || coupons.isEmpty()) {
			couponDivider.setVisibility(GONE);
			couponList.setVisibility(GONE);
		} else {
			couponDivider.setVisibility(VISIBLE);
			couponList.setVisibility(VISIBLE);
			couponAdapter.setCoupons(item.coupons);
		}
	}
}
