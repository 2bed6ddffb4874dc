package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.views.common.PagerSlidingTabStrip;
import com.wm.priberix.views.order.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMCardWMCouponPage extends BasePage implements CustomActionBar.BackListener, ViewPager.OnPageChangeListener {

	private CustomActionBar mCustomActionBar;
	/**
	 * The order must match the order couponViews is filled (valid, used, expired), because the
	 * adapter indexes both by position. The length is the page count.
	 */
	private final String[] tabNames = { "未使用", "已使用", "已过期" };
	private PagerSlidingTabStrip mSlidingTabStrip;
	private CustomViewPager mViewPager;

	private List<DMCardWMCouponView> couponViews;

	private DMCardWMCouponView couponValidView;
	private DMCardWMCouponView couponUsedView;
	private DMCardWMCouponView couponOutOfDateView;

	private String mapId; // 会员卡id;
	/**
	 * Only "valid" and "used" map to their own tabs; any other value opens the expired tab.
	 */
	private String couponType; // coupon类型, valid标效 used已使用 expired过期

	public DMCardWMCouponPage(Context context) {
		super(context);
	}

	/**
	 * 跳转页面
	 * @param couponType coupon类型, valid标效 used已使用 expired过期
	 */
	public static void actionPageIn(GANavigator pageNavigation, String mapId, String couponType) {
		Map<String, String> params = new HashMap<>();
		params.put("mapId", mapId);
		// String.valueOf turns a null couponType into the text "null", which later selects the
		// expired tab.
		params.put("couponType", String.valueOf(couponType));
		pageNavigation.forward(
				"app://" + DMCardWMCouponPage.class.getSimpleName() + "?" + UrlEncoder.encodeParams(params));
	}

	@Override
	public void onPageInit() {
		super.onPageInit();
		mCustomActionBar.setBackListener(this);
		initViewPager();
	}

	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}

	@Override
	public void back() {
		backward();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	private void initViewPager() {
		// Page-change events come through the tab strip to this page, whose handlers do nothing.
		mSlidingTabStrip.setOnPageChangeListener(this);
		couponViews = new ArrayList<DMCardWMCouponView>();

		couponValidView = new DMCardWMCouponView(getContext());
		couponValidView.setWmCardId(mapId);
		couponValidView.setCouponType("valid");
		couponViews.add(couponValidView);

		couponUsedView = new DMCardWMCouponView(getContext());
		couponUsedView.setWmCardId(mapId);
		couponUsedView.setCouponType("used");
		couponViews.add(couponUsedView);

		couponOutOfDateView = new DMCardWMCouponView(getContext());
		couponOutOfDateView.setWmCardId(mapId);
		couponOutOfDateView.setCouponType("expired");
		couponViews.add(couponOutOfDateView);

		// With three pages and a limit of 3, every page stays attached once created, so swiping
		// does not destroy and re-add views.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(new CouponPagerAdapter());

		mSlidingTabStrip.setViewPager(mViewPager);
		if(couponType.equals("valid")) {
			mViewPager.setCurrentItem(0);
		} else if(couponType.equals("used")) {
			mViewPager.setCurrentItem(1);
		} else {
			mViewPager.setCurrentItem(2);
		}
	}

	class CouponPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are identified by identity because instantiateItem returns the view itself.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The prebuilt views are reused rather than recreated. A view instantiated again does
			// not refetch, because its loading flag stays true after the first request.
			DMCardWMCouponView couponView = couponViews.get(position);
			container.addView(couponView);
			couponView.loadCoupons();
			return couponView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the view but keeps it in couponViews for reuse.
			container.removeView(couponViews.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabNames[position];
		}

	}

}
