/*
 * Shows one promotion: a banner, time range and description header above a paged product grid,
 * with pull-to-refresh, loading more on scroll to the bottom, and cart adds driven by bus events.
 * onPageInit wires the listeners, sizes the banner and starts loadData(0). loadData posts a page
 * request; its callback fills the header on the first load, appends products to mData and switches
 * between the empty view and the content. currentPage, totalPageNum and isPullFreshing are shared
 * by loadData, doRefresh, onScollBottom and the callbacks, so any reset of currentPage must happen
 * before loadData is called. The EventBus registration in onPageInit is paired with the
 * unregistration in onPageDestroy.
 */
package com.wm.priberix.pages.home.promotion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.animation.FlyDirectAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.PullToRefreshView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.PromoDetailBean2;
import com.wm.priberix.business.dto.PromoDetailBean3;
import com.wm.priberix.business.event.AddShopCartStartEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.PromotionDetailParams;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.SelfGridView;
import com.wm.priberix.views.common.SelfScrollView;
import com.wm.priberix.views.common.holder.HolderAdapter;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 促销页面
 *
 */
public class DMDetailOfActivity extends BasePage implements CustomActionBar.BackListener, SelfScrollView.OnScrollListener, CustomActionBar.MenuListener {
	
	private static final String TAG = DMDetailOfActivity.class.getSimpleName();
	private ImageView ivToTopImage;
	private NetImageView ivPromotionImage;
	private TextView tvPromotionSetTime;
	private TextView tvPromotonDesc;
	private TextView tvUnactionNotice;
	private SelfGridView mGridView;
	private SelfScrollView mSelfScrollView;
	private NetImageView mGitView;
	private List<PromoDetailBean2> mData;
	private HolderAdapter mAdapter;
	private PullToRefreshView mPullToRefreshView;
	private EmptyView mEmptyView;
    protected EmptyStatus status = EmptyStatus.LOADING;
	/**
	 * Last page number requested; 0 before any load, so the increment in loadData asks for page 1.
	 * It still advances when loadData returns early past totalPageNum.
	 */
	private int currentPage;
	/**
	 * Starts at 1 so the first request passes the bound check before the server's total count is
	 * known; each success recomputes it.
	 */
	private int totalPageNum = 1;
	/**
	 * Set by doRefresh and cleared by both callbacks; while it is set, a success clears mData
	 * before appending, so a refresh replaces the list rather than extending it.
	 */
	private boolean isPullFreshing = false;
	private LinearLayout.LayoutParams mLayoutParams;
	private String idString;
	/**
	 * Last error code from onError; the empty view's retry button reads it and leaves the page
	 * instead of reloading when it is 1201.
	 */
	private int resultCode;
	private int mWidth;
	/**
	 * Result of the last checkCurProState run: false only when both vender ids are non-empty and
	 * differ.
	 */
	private boolean unUsed = true;
	private int mInActionType = -1; //进入页面方式，-1正常进入页面
	/**
	 * Latest response; the add-to-cart handler reads its promotion id and adds nothing until a
	 * response has arrived.
	 */
	private PromoDetailBean3 mPromotionDetail;
	private CustomActionBar mCustomActionBar;
	private View mBottomView;
	
	/**
     * 打开促销界面
     *
     * @param navigator
     */
    public static void actionToPromotionDetailPage(GANavigator navigator, String idString, int inActionType, String pageStoreId, String pageVenderId) {
        navigator.pushFlow();
        // The query keys match this page's idString and mInActionType fields.
        String url = "app://DMDetailOfActivity?idString=" + idString + "&mInActionType=" + inActionType;
        navigator.forward(StringUtil.appendForwardStoreInfo(url, pageStoreId, pageVenderId));
    }

	public DMDetailOfActivity(Context context) {
		super(context);
	}

	@Override
	public void onPageInit() {
		super.onPageInit();
		mCustomActionBar.setBackListener(this);
		mCustomActionBar.setMenuListener(this);
		mCustomActionBar.setCartViewVisible(true);
        // onEventMainThread receives the events delivered through this registration.
        EventBus.getDefault().register(this);

		// The banner spans the screen width at a 2.5:1 ratio, e.g. 1080 px wide gives 432 px high;
		// the same params later size the image request.
		mWidth = AndroidUtil.getScreenWidth(getContext());
		mLayoutParams = (LinearLayout.LayoutParams) ivPromotionImage.getLayoutParams();
		mLayoutParams.width = mWidth;
		mLayoutParams.height = (int) (mWidth / 2.5f);
		ivPromotionImage.setLayoutParams(mLayoutParams);
		mAdapter = new HolderAdapter(getContext());
		mAdapter.setPageName(idString);
		mAdapter.setStoreInfo(pageStoreId, pageVenderId);
		mAdapter.setHolderType(PromotionHolderView.class);
		mGridView.setAdapter(mAdapter);
		// Content stays hidden until the first successful load, when
		// setEmptyViewState(LOAD_SUCCESS) shows it.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setHeaderBackgroundGif(getResources().openRawResource(R.raw.activity_refresh_header_animation));	
		mPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshView.PullToRefreshViewListener() {
			@Override
			public void onRefresh() {
				doRefresh();
			}

			@Override
			public void onPullBegin() {
			}

			@Override
			public void onPullEnd() {
			}
		});
		mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After a 1201 error the retry button leaves the page; in any other state it
				// reloads from page 1.
				if (resultCode == 1201) {
					backward();
				} else {
					doRefresh();
				}
			}
		});
		mSelfScrollView.setScrollBottomListener(this);
		initBottomView();
		// Being offline at start shows the failure state at once, but loadData(0) still runs and
		// its callbacks update the view.
		if (!AndroidUtil.isNetworkAvailable(getContext())) {
			setEmptyViewState(EmptyStatus.LOAD_FAILED);
		}
		// Reset before the first load so that the increment in loadData requests page 1.
		currentPage = 0;
		mData = new ArrayList<PromoDetailBean2>();
		loadData(0);
	}

	private void initBottomView() {
		mGitView = (NetImageView)mBottomView.findViewById(R.id.commen_pullload_image_iv_git);
		mGitView.setImageUrl(true, R.raw.pull_load_more_animation);
		mBottomView.setVisibility(View.GONE);
	}

	private boolean checkCurProState(String venderId) {
		// Only entry type 4 checks the store: the notice shows when the promotion's vender id
		// differs from the current mapping vender id, and a missing id on either side counts as
		// usable. For other entry types the notice is untouched and the previous unUsed value is
		// returned.
		if (mInActionType == 4) {
			String curVenderId = StoreManager.getInstance().getCurrentMappingVenderId();
			if (StringUtil.isEmpty(curVenderId) || StringUtil.isEmpty(venderId)) {
				unUsed = true;
			} else if (!curVenderId.equals(venderId)) {
				unUsed = false;
			} else {
				unUsed = true;
			}
			if (!unUsed) {
				tvUnactionNotice.setVisibility(View.VISIBLE);
			} else {
				tvUnactionNotice.setVisibility(View.GONE);
			}
		}
		return unUsed;
	}

	// loadType：0 首次加载，1 下拉刷新，2 加载下一页
	private void loadData(int loadType) {
		// Advancing first and bailing out when past totalPageNum makes a bottom scroll after the
		// last page a no-op; the counter is not rolled back on that path.
		currentPage++;
		if (currentPage > totalPageNum) {
			return;
		}
		ApiParam apiParam = new PromotionDetailParams(idString);
		apiParam.pageNum = String.valueOf(currentPage);
		// This page size and the 30 parsed in onSuccess must stay equal, or totalPageNum is
		// computed for the wrong size.
		apiParam.pageSize = "30";
		RequestManager.getInstance().post(BusinessApi.Sale.url, apiParam.toJsonString(),
				PromoDetailBean3.class, new RequestListener<PromoDetailBean3>() {
			@Override
			public void onSuccess(PromoDetailBean3 entity) {
				// Any success hides the empty view and the footer and shows the grid, even when
				// wareList is absent.
				setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
				hideBottomView();
				mPromotionDetail = entity;
				int pageSize = Integer.valueOf("30");
				// Ceiling division of totalCount by 30: 61 items give 2 + 1 = 3 pages, while 60
				// give exactly 2.
				totalPageNum = entity.totalCount / pageSize + (entity.totalCount % pageSize > 0 ? 1 : 0);
				// The title is set only when the response carries a salePromotion block.
				if (entity.salePromotion != null) {
					mCustomActionBar.setTitle(entity.salePromotion.title);
				}
				// A pull refresh drops the old items here, before the new page is appended below.
				if(!isPullFreshing) {
				} else {
					mData.clear();
				}
				isPullFreshing = false;
				// Without a wareList nothing is appended and the header fields below are not
				// filled; only the title above may change.
				if(entity != null && entity.wareList != null) {
					switch (loadType) {
					// The first load fills the header from salePromotion, clears any items when on
					// page 1 and runs the vender check.
					case 0:
						if (entity.salePromotion != null) {
							tvPromotionSetTime.setText("活动时间：" + StringUtil.getAllformatTime8(entity.salePromotion.startTime) + "-" + 
									StringUtil.getAllformatTime8(entity.salePromotion.endTime));
							tvPromotonDesc.setText(entity.salePromotion.description);
							ivPromotionImage.setImageUrl(entity.salePromotion.imgUrl, mLayoutParams.width, mLayoutParams.height);
						}
						if(currentPage == 1) {
							mData.clear();
						}
						checkCurProState(entity.salePromotion != null ? entity.salePromotion.venderId : null);
						break;
					case 1:
						// Ends the pull-to-refresh animation, since refresh loads use type 1.
						mPullToRefreshView.notifyDataLoaded();
						break;
					case 2:
						break;
					default:
						break;
					}
					// Items accumulate in mData across pages, and the adapter is handed the same
					// list each time.
					mData.addAll(entity.wareList);
					mAdapter.setItems(mData);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(String code, String msg) {
				// The error code is parsed as an int and kept in resultCode for the retry button.
				int codeI = Integer.valueOf(code);
				hideBottomView();
				resultCode = codeI;
				isPullFreshing = false;
				DMLog.e(TAG, msg);
				switch (loadType) {
				case 0:
					// A failure on the first load shows the network failure view; code 1201
					// replaces its text and image with the promotion-specific ones.
					setEmptyViewState(EmptyStatus.LOAD_FAILED);
					mEmptyView.setPbText(getContext().getString(R.string.disconnect_net));
					if (codeI == 1201) {
						mEmptyView.setPbText(getContext().getString(R.string.pb_promotion_detail_store_has_disconnect));
						mEmptyView.setImage(R.drawable.empty_activity);
					}
					break;
				case 1:
					// A failed refresh covers the grid only when nothing is shown yet; otherwise a
					// toast appears and the old items stay visible.
					if (mAdapter.getCount() == 0) {
						setEmptyViewState(EmptyStatus.LOAD_FAILED);
					} else {
						showAlertToast("获取数据失败，请重试", 2000);
					}
					break;
				case 2:
					showAlertToast("获取数据失败，请重试", 2000);
					// Error type 2 rolls the page back so the same page is asked for again.
					// Bottom scroll loads use type 2, so a failed later page is retried.
					currentPage--;
					// The clamp keeps the counter at 1 or more.
					currentPage = currentPage < 1 ? 1 : currentPage;
					break;
				default:
					break;
				}
			}

			@Override
			public void onLoading() {
				// The loading overlay appears only for the first page of an empty list, so paging
				// and refreshes over existing items do not hide the grid.
				if (currentPage == 1 && mAdapter.getCount() == 0) {
					setEmptyViewState(EmptyStatus.LOADING);
				}
			}
		});
	}
	
	/**
	 * EventBus delivers BaseEvent posts here on the main thread. A start event flies the tapped
	 * view to the cart icon and adds one unit of the sku under this page's store and the loaded
	 * promotion id. A cart update refreshes the badge only while this page is on top.
	 */
	public void onEventMainThread(BaseEvent event) {
        if (event instanceof AddShopCartStartEvent) {
            AddShopCartStartEvent startEvent = (AddShopCartStartEvent) event;
            FlyDirectAnimation.animate(startEvent.view, mCustomActionBar.getIconMenuOne());
            //加入购物车
			if (mPromotionDetail != null && mPromotionDetail.salePromotion != null) {
				CartManager.getInstance(getContext()).addToCart(pageStoreId, startEvent.sku, "", 1, "7", mPromotionDetail.salePromotion.idStr, "1");
			}
        } else if (event instanceof CartUpdateEvent &&
                GANavigator.getInstance().getTopPage() instanceof DMDetailOfActivity) {
            updateCartPrice();
        }
    }

	@Override
	public void onScollBottom() {
		// The footer spinner shows only when more pages remain and items are already listed;
		// loadData(2) runs either way and returns early past the last page.
		if(currentPage < totalPageNum) {
			if(mData != null && !mData.isEmpty()) {
				showBottomView();
			}
		}
		loadData(2);
	}

	private void showBottomView() {
		mBottomView.setVisibility(View.VISIBLE);
	}

	private void hideBottomView() {
		mBottomView.setVisibility(View.GONE);
	}

	public void doRefresh() {
		// The flag plus page 0 make loadData fetch page 1 and replace mData on success.
		isPullFreshing = true;
		currentPage = 0;
		loadData(1);
	}

	/**
	 * The parameter shadows the status field, which is not updated here. Every state except
	 * LOAD_SUCCESS leaves the empty view visible over the content.
	 */
	private void setEmptyViewState(EmptyStatus status) {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
        case LOADING:
            mEmptyView.showLoading();
            break;
        case LOAD_SUCCESS:
            mPullToRefreshView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            break;
        case LOAD_FAILED:
            mEmptyView.hideLoading();
            mEmptyView.setImage(R.drawable.icon_empty_network_error);
            mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
            mEmptyView.getSubContentView().setVisibility(View.GONE);
            mEmptyView.setButtonVisible(View.VISIBLE);
            mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
            break;
        case EMPTY:
            mEmptyView.hideLoading();
            mEmptyView.setImage(R.drawable.empty_activity);
            mEmptyView.hideLoading();
            mEmptyView.setButtonVisible(View.GONE);
            mEmptyView.setContent("");
            mEmptyView.setSubContent("");
            break;
        default:
            break;
        }
    }

	@Override
	public void back() {
		backward();
	}

	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}

	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
        EventBus.getDefault().unregister(this);
	}

	@Override
	public void onScollTop() {
		
	}

	@Override
	public void onScrolling(int t, boolean isDown) {
		
	}

    public void actionSrollTop() {
        mSelfScrollView.smoothScrollTo(0, 0);

    }

	@Override
	public Map<String, Object> magicMoveSet() {
		HashMap<String, Object> data = new HashMap<>();
		// Supplies views from HomePageGotoManager under the image, title and price keys.
		data.put("image", HomePageGotoManager.getInstance().getRootView());
		data.put("title", HomePageGotoManager.getInstance().getContentView());
		data.put("price", HomePageGotoManager.getInstance().getFooterView());
		return data;
	}
	
	@Override
	public void onPageDidHidden() {
		super.onPageDidHidden();
	}
	
	@Override
	public void onPageDidShown() {
		super.onPageDidShown();
        // Cart update events are ignored while another page is on top, so the badge count is
        // re-read whenever this page is shown again.
        updateCartPrice();
	}

	private void updateCartPrice() {
        int count = CartManager.getInstance(getContext()).getCartCount();
        mCustomActionBar.setCartCount(count);
    }

	@Override
	public void clickMenuOne() {
        // Menu one opens the cart page; its icon is also the target of the add-to-cart animation.
        navigator.forward("app://DMShopcartPage");
	}

	@Override
	public void clickMenuTwo() {

	}

	@Override
	public void onPageWillForwardToMe() {
		super.onPageWillForwardToMe();
	}

}
