/*
 * A page listing suit promotion details for a sku. Each time the page is forwarded to, it posts a
 * request built from the sku and the cached address, then appends one WareDetailSuitDetailItemView
 * per returned entry. In onPageInit it registers with EventBus, wires the action bar and the
 * scroll-to-top button, and sets the cart count; onPageDestroy unregisters. Cart events refresh
 * the action bar's count from CartManager. The scroll-to-top button grows in once the scroll
 * offset reaches two screen heights and shrinks away below that.
 */
package com.wm.priberix.pages.category.waredetail;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.animation.GrowAnimation;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.SuitDetailBean;
import com.wm.priberix.business.dto.SuitDetailVo;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.event.CartCountEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.ProductDetailParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.waredetail.WareDetailSuitDetailItemView;
import com.wm.priberix.views.common.LoadMoreScrollView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMPromotionSuitDetailPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuListener {

	public View magicImage;
	public View magicTitle;

	public View magicPrice;

	private CustomActionBar mCustomActionBar;

	private LinearLayout mContentLayout;
	private LoadMoreScrollView mScrollView;
	private View ivScrollTop;
	private String sku;
	/**
	 * Holds the state last asked for, not the animation's progress. It is updated before
	 * animating, so repeated scroll events with the same result do nothing.
	 */
	boolean isGoTopBtnShown = false;

	public DMPromotionSuitDetailPage(Context context) {
		super(context);
	}

	/**
	 * Hands the three views to the base page under the keys image, title and price; any of them
	 * may be null if never assigned.
	 */
	@Override
	public Map<String, Object> magicMoveSet() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("image", magicImage);
		map.put("title", magicTitle);
		map.put("price", magicPrice);
		return map;
	}

	@Override
	public void onPageInit() {
		super.onPageInit();
		// Registration here must be matched by the unregister in onPageDestroy, or EventBus keeps
		// a reference to the page.
		EventBus.getDefault().register(DMPromotionSuitDetailPage.this);
		mCustomActionBar.setBackListener(this);
		mCustomActionBar.setMenuListener(this);
		mCustomActionBar.setCartViewVisible(true);
		mCustomActionBar.setCartCount(CartManager.getInstance(getContext()).getCartCount());

		ivScrollTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mScrollView.smoothScrollTo(0, 0);
			}
		});

		mScrollView.setScrollListener(new LoadMoreScrollView.ScrollListener() {
			@Override
			public void onScrollBottom() {

			}

			@Override
			public void onScrollTop() {

			}

			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				// For example, with a screen height of 1920 the button shows once the offset t
				// reaches 3840, and hides again below that.
				if (t < AndroidUtil.getScreenHeight(getContext()) * 2) {
					showGoTopButton(false);
				} else {
					showGoTopButton(true);
				}
			}
		});
	}

	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void showGoTopButton(boolean show) {
		if (show == isGoTopBtnShown) {
			return;
		}
		isGoTopBtnShown = show;

		GrowAnimation growAnimation = new GrowAnimation();
		growAnimation.setDuration(150L);
		if (show) {
			growAnimation.setKeyframes(new float[]{0.0f, 1.0f});
			// The button is made visible before the grow animation, so the animation can be seen.
			ivScrollTop.setVisibility(View.VISIBLE);
		} else {
			growAnimation.setKeyframes(new float[]{1.0f, 0.0f});

			// Hiding waits until the 150 ms shrink has finished. The check inside skips hiding if
			// show was requested again in the meantime.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (isGoTopBtnShown) {
						return;
					}
					ivScrollTop.setVisibility(View.GONE);
				}
			}, growAnimation.getDuration());
		}

		growAnimation.animateView(ivScrollTop);
	}

	@Override
	public void onPageDidForwardToMe() {
		super.onPageDidForwardToMe();
		// The fetch runs on every forward to this page, not only the first.
		requestSuitDetailData(sku);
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
	public void clickMenuOne() {
		navigator.forward("app://DMShopcartPage");
	}

	@Override
	public void clickMenuTwo() {
	}


	private void requestSuitDetailData(String sku) {
		ApiParam apiparam = null;
		AddrBean addresBean = AddressCache.getInstance().addrBean;
		// With no cached address, latitude and longitude are sent as 0.0; the first argument is
		// always an empty string.
		apiparam = new ProductDetailParams("", sku, addresBean == null ? 0.0 : addresBean.latitude, addresBean == null ? 0.0 : addresBean.longitude);
		String url = BusinessApi.SuitPromotion.url;
		RequestManager.getInstance().post(pageStoreId, pageVenderId, url, apiparam.toJsonString(), SuitDetailBean.class, new RequestListener<SuitDetailBean>() {
			@Override
			public void onSuccess(SuitDetailBean result) {
				// The loading dialog is dismissed on both success and error; onLoading shows
				// nothing here.
				dismissLoadingDialog();
				if (result != null) {
					bindData(result.suitDetailList);
				}
			}

			@Override
			public void onError(String errCode, String errMsg) {
				dismissLoadingDialog();
			}

			@Override
			public void onLoading() {
			}
		});

	}

	private void bindData(List<SuitDetailVo> suitDetailList) {
		// A null or empty list adds no views.
		if (suitDetailList == null || suitDetailList.isEmpty()) {
			return;
		}
		for (int i = 0; i < suitDetailList.size(); i++) {
			WareDetailSuitDetailItemView suitDetailItemView = new WareDetailSuitDetailItemView(getContext());
			// Only the first entry gets the true flag.
			suitDetailItemView.bind(suitDetailList.get(i), i == 0, this.pageStoreId, this);
			mContentLayout.addView(suitDetailItemView);
		}

	}

	// =================== Event bus Start ============================
	public void onEventMainThread(CartUpdateEvent event) {
		DMLog.i("DMPromotionSuitDetailPage", "Cart update event");
		dismissLoadingDialog();

		// Only add events show a toast; every cart update refreshes the count, which is read from
		// CartManager rather than from the event.
		if (event.type == CartUpdateEvent.TYPE_ADD) {
			ToastUtils.showSuccess(getContext(), getString(R.string.added_to_cart), Toast.LENGTH_SHORT);
		}

		mCustomActionBar.setCartCount(CartManager.getInstance(getContext()).getCartCount());
	}

	public void onEventMainThread(CartCountEvent event) {
		// The count is read from CartManager; the event is used only to trigger the refresh.
		int wareCount = CartManager.getInstance(getContext()).getCartCount();
		DMLog.i("DMPromotionSuitDetailPage", "CartCountEvent, ware count: " + wareCount);
		mCustomActionBar.setCartCount(wareCount);
	}
	// =================== Event bus End ============================
}
