/*
 * A product-detail block that fills optional sections from two data sources. Those sections are
 * coupon labels, sell packages, related-ware choices, a service-info line, promotions, a business
 * view and a brand row. bindWareDetail() stores the page, sku and source values and fills the
 * promotion view. bindExtend() shows or hides each list-driven section, and bindBrand() fills the
 * brand row. The hasSection flag starts true and is cleared by any non-empty section from
 * bindWareDetail() or bindExtend(); updateBottomLines() reads it to show or hide the divider
 * lines. Package and related-ware taps are sent to listeners through EventBus events rather than
 * handled here. The brand tap navigates and records tracking using the values stored by
 * bindWareDetail().
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.BrandFollowVo;
import com.wm.priberix.business.dto.RelatedWareVO;
import com.wm.priberix.business.dto.ServerInfoVO;
import com.wm.priberix.business.dto.WareDetailBean;
import com.wm.priberix.business.dto.WareDetailExtendBean;
import com.wm.priberix.business.dto.WareSellPackageVO;
import com.wm.priberix.business.dto.brand.BrandWaredetailInfo;
import com.wm.priberix.business.event.WarePackageClickEvent;
import com.wm.priberix.business.event.WareSpecSelectEvent;
import com.wm.priberix.business.tracking.WareDetailTracker;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WareDetailExtendView extends FrameLayout {

	@BindView(R.id.ll_ware_detail_lines)
	View llLines;
	@BindView(R.id.ll_detail_extend_quan_layout)
	View couponRootLayout;
	@BindView(R.id.tv_detail_extend_quan_title)
	TextView tvCouponTitle;
	@BindView(R.id.rl_detail_extend_quan_layout)
	RelativeLayout rlCouponLayout;
	@BindView(R.id.rl_detail_extend_package)
	View packageRootLayout;
	@BindView(R.id.ll_detail_extend_package)
	View packageLayout;
	@BindView(R.id.tv_detail_extend_package_title)
	TextView tvPackageTitle;
	@BindView(R.id.rl_detail_extend_package_layout)
	RelativeLayout packageChooseLayout;

	@BindView(R.id.promotion_view)
	WareDetailPromotionView mPromotionView;
	@BindView(R.id.biz_view)
	WareDetailBizView mBizView;

	@BindView(R.id.rl_detail_spec_choose)
	View specChooseRootLayout;
	@BindView(R.id.rl_detail_spec_choose_layout)
	RelativeLayout specChooseContentLayout;

	@BindView(R.id.rl_detail_specinfo)
	View extraRootLayout;
	@BindView(R.id.tv_detail_spec_info_content)
	TextView tvExtraContent;
	@BindView(R.id.view_bottom)
	View vBottom;

	@BindView(R.id.ll_ware_detail_brand)
	ViewGroup llBrand;
	@BindView(R.id.iv_ware_detail_brand_logo)
	NetImageView ivBrandLogo;
	@BindView(R.id.tv_ware_detail_brand_name)
	TextView tvBrandName;
	@BindView(R.id.tv_ware_detail_brand_fans)
	TextView tvBrandFans;
	@BindView(R.id.bt_ware_detail_brand_follow)
	BrandFollowButtonView btFollow;

	/**
	 * True only until some section is found non-empty; nothing sets it back to true, so once the
	 * lines are shown they stay shown across later binds.
	 */
	private boolean hasSection;

	/**
	 * page, sku, sourceType and sourceId are filled by bindWareDetail() and read later by
	 * brand-click tracking and the related-ware items, so they are null if that method has not run
	 * yet.
	 */
	private BasePage page;
	private String sku;
	private String sourceType;
	private String sourceId;
	/**
	 * Set by bindBrand() with non-null info; updateBrandFollow() calls equals on it, so that
	 * method requires bindBrand() to have run with a brand first.
	 */
	private String brandHouseId;

	LayoutInflater inflater;

	public WareDetailExtendView(Context context) {
		super(context);
		init(context);
	}

	public WareDetailExtendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_detail_extend, this);
		// Binds the annotated fields against the children just inflated into this view, which is
		// why inflation must come first.
		ButterKnife.bind(this, WareDetailExtendView.this);
		inflater = LayoutInflater.from(context);
		hasSection = true;
	}

	public void setCouponOnClickListener(View.OnClickListener listener) {
		couponRootLayout.setOnClickListener(listener);
	}

	/**
	 * A null info hides the whole brand row; otherwise the logo, name, fan count, click and follow
	 * state are all refreshed.
	 */
	public void bindBrand(BrandWaredetailInfo info) {
		if (info != null) {
			llBrand.setVisibility(VISIBLE);
			int wh = AndroidUtil.dp2px(getContext(), 56);
			ivBrandLogo.setImageUrl(info.logo, wh, wh);
			int strake = AndroidUtil.dp2px(getContext(), 1);
			// The logo is drawn as a circle with a 1 dp border, sized to the same 56 dp square
			// requested for the image.
			ivBrandLogo.setCircle("#FFEEEEEE", strake, "#FFFFFF");
			tvBrandName.setText(info.name);
			// The listener captures this info object, so a later bindBrand() call installs a new
			// listener with the newer data.
			llBrand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StringUtil.isEmpty(info.toGoUrl)) {
						GANavigator.getInstance().forward(info.toGoUrl);
					}
					// 打点
					WareDetailTracker tracker = new WareDetailTracker(getContext(), page, sourceType, sourceId, sku);
					tracker.trackWareDetailClick("查看品牌");
				}
			});
			if (!StringUtil.isEmpty(info.followerNumText)) {
				tvBrandFans.setVisibility(VISIBLE);
				tvBrandFans.setText(info.followerNumText);
			} else {
				tvBrandFans.setVisibility(GONE);
			}
			brandHouseId = info.brandHouseId;
			// The follow button receives the brand id so its follow actions and later updates
			// refer to this brand.
			btFollow.updateState(brandHouseId, info.isFollowing(), info.followText);
		} else {
			llBrand.setVisibility(GONE);
		}
	}

	public void updateBrandFollow(String brandHouseId, BrandFollowVo vo) {
		// Updates for any other brand are ignored, so a follow change on one brand cannot
		// overwrite this row.
		if (!this.brandHouseId.equals(brandHouseId)) {
			return;
		}
		// A null result leaves the fan count and the follow button unchanged.
		if (vo != null) {
			if (!StringUtil.isEmpty(vo.followerNumText)) {
				tvBrandFans.setVisibility(VISIBLE);
				tvBrandFans.setText(vo.followerNumText);
			} else {
				tvBrandFans.setVisibility(GONE);
			}
			btFollow.updateState(this.brandHouseId, vo.isFollowing(), vo.followText);
		}
	}

	/**
	 * A null bean returns before touching any section, the divider lines or the business view.
	 */
	public void bindExtend(WareDetailExtendBean bean, boolean compact) {
		if (bean == null) {
			return;
		}

		// Each list-driven section below follows the same rule: shown and clears hasSection only
		// when its list is non-null and non-empty, otherwise set to GONE.
		if (bean.couponInfoVO != null && bean.couponInfoVO.couponLabelList != null
						&& bean.couponInfoVO.couponLabelList.size() > 0) {
			hasSection = false;
			couponRootLayout.setVisibility(View.VISIBLE);
			showCouponLabels(bean.couponInfoVO.couponLabelList);
		} else {
			couponRootLayout.setVisibility(View.GONE);
		}


		if (bean.wareSellPackageList != null && bean.wareSellPackageList.size() > 0) {
			hasSection = false;
			packageRootLayout.setVisibility(View.VISIBLE);
			showPackages(bean.packageTitle, bean.wareSellPackageList);
		} else {
			packageRootLayout.setVisibility(View.GONE);
		}

		if (bean.relatedWareList != null && bean.relatedWareList.size() > 0) {
			hasSection = false;
			specChooseRootLayout.setVisibility(View.VISIBLE);
			showRelatedWares(bean.relatedWareList);
		} else {
			specChooseRootLayout.setVisibility(View.GONE);
		}

		if (bean.wareBizDisplayVO != null && (bean.wareBizDisplayVO.serverInfoList != null
						&& bean.wareBizDisplayVO.serverInfoList.size() > 0)) {
			hasSection = false;
			extraRootLayout.setVisibility(View.VISIBLE);
			// Joins the non-empty service texts with " | ", e.g. ["A", "", "B"] gives "A | B"; if
			// every entry is empty the row stays visible with empty text.
			StringBuilder sb = new StringBuilder();
			for (ServerInfoVO info : bean.wareBizDisplayVO.serverInfoList) {
				if (!StringUtil.isEmpty(info.serContent)) {
					if (sb.length() != 0) {
						sb.append(" | ");
					}
					sb.append(info.serContent);
				}
			}
			tvExtraContent.setText(sb.toString());
		} else {
			extraRootLayout.setVisibility(View.GONE);
		}

		// 底部线
		updateBottomLines();

		// Made visible on every non-null bean, even when wareBizDisplayVO is null, which is then
		// passed straight to setData.
		mBizView.setVisibility(VISIBLE);
		mBizView.setData(bean.wareBizDisplayVO, compact);

	}

	/**
	 * bean must be non-null because its sku is read first; calling this before bindExtend() makes
	 * the related-ware items compare against the right sku.
	 */
	public void bindWareDetail(WareDetailBean bean, BasePage page, String locationNo, String sourceType, String sourceId) {
		this.page = page;
		this.sku = bean.sku;
		this.sourceType = sourceType;
		this.sourceId = sourceId;

		mPromotionView.bindData(bean, page, locationNo, sourceType, sourceId);
		// A non-empty promotion view counts as a section just like the lists in bindExtend().
		if (!mPromotionView.isEmpty()) {
			hasSection = false;
		}
		updateBottomLines();
	}

	/**
	 * Called from both bind methods, so whichever runs later decides the final state; vBottom is
	 * only ever made visible here, never hidden.
	 */
	private void updateBottomLines() {
		if (hasSection) {
			llLines.setVisibility(GONE);
		} else {
			llLines.setVisibility(VISIBLE);
			vBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A new wrapping container is built on each call and replaces the old one through
	 * removeAllViews(), so rebinding does not stack duplicates; empty labels are skipped.
	 */
	private void showCouponLabels(List<String> couponList) {
		tvCouponTitle.setText(getContext().getString(R.string.coupon));
		AutoChangeLineViewGroup layout = new AutoChangeLineViewGroup(getContext());
		layout.setHorizontalSpacing(AndroidUtil.dp2px(getContext(), 8));
		layout.setVerticalSpacing(AndroidUtil.dp2px(getContext(), 8));
		for (int i = 0; i < couponList.size(); i++) {
			String coupon = couponList.get(i);
			if (!TextUtils.isEmpty(coupon)) {
				layout.addView(createCouponLabel(coupon, layout));
			}
		}
		rlCouponLayout.removeAllViews();
		rlCouponLayout.addView(layout);
	}

	private View createCouponLabel(String label, ViewGroup parent) {
		// The parent is passed only for layout params; the view is not attached here but added by
		// the caller.
		View layout = inflater.inflate(R.layout.view_coupon_item_v2, parent, false);
		TextView tvContent = (TextView) layout.findViewById(R.id.tv_coupon_item_content2);
		tvContent.setText(label);

		return layout;
	}

	/**
	 * Each item carries its package in its tag; a tap on an item whose package is not sellable
	 * does nothing, while a sellable one posts a WarePackageClickEvent for subscribers.
	 */
	private void showPackages(String packageTitle, List<WareSellPackageVO> packages) {
		packageLayout.setVisibility(View.VISIBLE);
		tvPackageTitle.setText(packageTitle);

		AutoChangeLineViewGroup layout = new AutoChangeLineViewGroup(getContext());
		layout.setHorizontalSpacing(AndroidUtil.dp2px(getContext(), 8));
		layout.setVerticalSpacing(AndroidUtil.dp2px(getContext(), 8));
		for (int i = 0; i < packages.size(); i++) {
			View item = createPackageItem(packages.get(i));
			item.setTag(packages.get(i));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WareSellPackageVO vo = (WareSellPackageVO) v.getTag();
					if (!vo.sell) {
						return;
					}
					WarePackageClickEvent event = new WarePackageClickEvent(vo);
					EventBus.getDefault().post(event);
				}
			});
			layout.addView(item);
		}
		packageChooseLayout.removeAllViews();
		packageChooseLayout.addView(layout);
	}

	private View createPackageItem(WareSellPackageVO data) {
		WareDetailPackageItemView view = new WareDetailPackageItemView(getContext());
		view.bindSellPackage(data);
		return view;
	}

	/**
	 * A tap on a sellable item first resets every child's highlight from its own sell flag and
	 * then highlights the tapped item; a tap on an unsellable item changes nothing.
	 */
	private void showRelatedWares(final List<RelatedWareVO> relatedWareList) {
		final AutoChangeLineViewGroup layout = new AutoChangeLineViewGroup(getContext());
		layout.setHorizontalSpacing(AndroidUtil.dp2px(getContext(), 8));
		layout.setVerticalSpacing(AndroidUtil.dp2px(getContext(), 8));
		for (int i = 0; i < relatedWareList.size(); i++) {
			final WareDetailPackageItemView item = createRelatedItem(relatedWareList.get(i));
			item.setTag(relatedWareList.get(i));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RelatedWareVO vo = (RelatedWareVO) v.getTag();
					if (!vo.sell) {
						return;
					}
					// Child j is matched to relatedWareList.get(j), which holds because children
					// are added in list order and nothing else is added to this container.
					for (int j = 0; j < layout.getChildCount(); j++) {
						WareDetailPackageItemView child = (WareDetailPackageItemView)layout.getChildAt(j);
						if (child != null) {
							child.setSepcHighlight(relatedWareList.get(j).sell, false);
						}
					}
					item.setSepcHighlight(true, true);
					// The event fires only when another sku is picked, compared without case; e.g.
					// with sku "100", tapping skuId "100" only moves the highlight. vo.skuId must
					// be non-null.
					if (!vo.skuId.equalsIgnoreCase(sku)) {
						EventBus.getDefault().post(new WareSpecSelectEvent(sku, vo.skuId));
					}
				}
			});
			layout.addView(item);
		}
		specChooseContentLayout.removeAllViews();
		specChooseContentLayout.addView(layout);
	}

	/**
	 * Passes the current sku, which is null if bindWareDetail() has not run before bindExtend().
	 */
	private WareDetailPackageItemView createRelatedItem(RelatedWareVO data) {
		WareDetailPackageItemView view = new WareDetailPackageItemView(getContext());
		view.bindRelatedWare(data, sku);
		return view;
	}
}
