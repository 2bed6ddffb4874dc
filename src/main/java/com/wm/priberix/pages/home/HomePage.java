/*
 * Runs the home screen of the main activity: a navigation bar, a horizontal strip of business tabs
 * over a view pager filled by HomePagerAdapter, a floating advert, coupon and advert dialogs, and
 * first-run guide bubbles. Store and business state lives in the StoreManager singleton and
 * changes arrive through EventBus events, login callbacks and HomeAdvertManager callbacks. Most
 * handlers act at once only while isPageFront is true; otherwise they record pending flags that
 * onPageDidShown replays in a fixed order. onPageInit must run before any event can arrive,
 * because it builds the adapter and registers the page with EventBus, UserManager and
 * HomeAdvertManager, and onPageDestroy removes all three registrations.
 */
package com.wm.priberix.pages.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.NetWorkUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.common.PageCallback;
import com.df.lib.ui.toast.ToastUtils;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.dto.StartupCoupon;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.homepage.HomeAdvertInfo;
import com.wm.priberix.business.dto.homepage.HomeAdvertPo;
import com.wm.priberix.business.event.BusinessPagerRefreshEvent;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.GuideAddressEvent;
import com.wm.priberix.business.event.GuideCloseEvent;
import com.wm.priberix.business.event.HomeAdvertDialogEvent;
import com.wm.priberix.business.event.HomeEnterActionEvent;
import com.wm.priberix.business.event.HomeNavBarEvent;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.event.SearchWordEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.event.StoreBusinessResponseEvent;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.js.BleJsBridge;
import com.wm.priberix.business.js.DMWebBridge.ActivityResultCallback;
import com.wm.priberix.business.prefs.AddressConfirmPrefs;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.HomeTracker;
import com.wm.priberix.business.tracking.SuspendedTracker;
import com.wm.priberix.business.tracking.UserTracker;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.guide.HomeAddressGuideView;
import com.wm.priberix.pages.guide.HomeSceneGuideView;
import com.wm.priberix.pages.guide.HomeStoreGuideView;
import com.wm.priberix.pages.home.adapter.HomePagerAdapter;
import com.wm.priberix.pages.home.advert.AdvertActionListener;
import com.wm.priberix.pages.home.advert.AdvertDragListener;
import com.wm.priberix.pages.home.advert.AdvertListener;
import com.wm.priberix.pages.home.advert.HomeAdvertFloatView;
import com.wm.priberix.pages.home.advert.HomeAdvertManager;
import com.wm.priberix.pages.home.storeaddr.util.SearchWordManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreGaCache;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.HomeBusinessTabView;
import com.wm.priberix.pages.home.view.HomeNavBarView;
import com.wm.priberix.pages.home.view.HomePageViewPager;
import com.wm.priberix.pages.home.view.HomeStoreTabView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.web.ActivityResultCallbackSetter;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.HomeAdvertDialog;
import com.wm.priberix.views.common.dialog.StartupCouponDialog;
import com.wm.priberix.views.common.dialog.x.ShakeListener;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as login listener, shake listener, advert listener, tab click listener and
 * activity-result callback setter, so every callback here runs against the same shared fields.
 */
public class HomePage extends MainBasePage
	implements UserLoginListener, ShakeListener, AdvertListener, View.OnClickListener, ActivityResultCallbackSetter {

	private static final String TAG = HomePage.class.getSimpleName();
	
	/**
	 * Index reported by getMainPageIndex to identify this page among the main pages.
	 */
	private final static int MAIN_INDEX = 0;

	/**
	 * Pending nav bar refresh recorded while the page is hidden: 1 after a store list change or
	 * the first show, 2 after a store change or a login state change; onPageDidShown passes it to
	 * updateHomeNavBarView and resets it to 0.
	 */
	private int updateHomeNavBarType = 0 ;
	
	private HorizontalScrollView mHorizontalScrollView;

	private LinearLayout mBusinessContainerView;

	private HomePageViewPager mViewPager;

	private HomePagerAdapter mPagerAdpater;

	/**
	 * Pager position of the shown business, or -1 when none is selected; onPageSelected ignores
	 * any selection that arrives while the value is -1.
	 */
	private int mCurrentPagerPosition = -1;

	private HomeNavBarView mNavBarView;

	/**
	 * Set when a store or business change arrives while hidden; onPageDidShown then rebuilds tabs
	 * and pages through changeBusiness.
	 */
	private boolean mIsNeedChangeBusiness;

	/**
	 * Set when only business data was updated while hidden; a pending full change takes priority
	 * and clears this flag too.
	 */
	private boolean mIsNeedUpdateBusiness;

	private View mNavBarStatusView;
	private boolean mNeedDealSearchWordEvent;
	/**
	 * Requested business to select, by code and url; -1 and null mean no request, and
	 * dealBusinessInfoSelect resets both after one attempt.
	 */
	private int businessCode = -1;
	private String url = null;
	private TextView mSelectStoreNameTips;
	private HomeStoreGuideView mGuideView;
	private HomeAddressGuideView mAddressGuideView;
	private HomeSceneGuideView mSceneGuideView;
	private HomeAdvertFloatView mAdvertFloatView;
	private EmptyView mEmptyView;
	/**
	 * Set when an advert response arrives while hidden, so the coupon dialog and then the large
	 * advert dialog are shown on the next show.
	 */
	private boolean mNeedShowHomeCouponAdvertDialog;
	private boolean mNeedShowHomeAdvertDialog;
	/**
	 * Last large and small adverts shown; comparing with equals keeps the same advert from being
	 * shown again after a repeated response.
	 */
	private HomeAdvertInfo mLastLargeAdvertInfo;
	private HomeAdvertInfo mLastSmallAdvertInfo;
	/**
	 * Target of the shake gesture; isCloseShowShake is true whenever this is empty, which makes
	 * onForwardShakeUrl do nothing.
	 */
	private String shakeForwardUrl;
	private boolean isCloseShowShake;
	private HomeStoreTabView mHomeStoreTab;
	private NetImageView mDecorateImageView;

	/**
	 * Message code for the delayed slide-out of the floating advert.
	 */
	private static final int HIDE_ADVERT_VIEW = 2000;
	/**
	 * True until the end of the first onPageDidShown; that first show schedules a full business
	 * change, an advert request and the guides.
	 */
	private boolean isFastLoadPage = true;
	/**
	 * Allows the near-store check from HomeEnterActionEvent only once per page instance.
	 */
	private boolean isShowFreeGoDialog = true;

	/**
	 * Handles only HIDE_ADVERT_VIEW, sliding the advert image partly off screen; other message
	 * codes are consumed without effect.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == HIDE_ADVERT_VIEW) {
				animatorAdvertView(false);
			}
			return true;
		}
	});

	public HomePage(Context context) {
		super(context);
	}

	/**
	 * 显示或者隐藏广告view
	 *
	 * @param isShow true为显示，false为隐藏
	 */
	private void animatorAdvertView(boolean isShow) {
		// Animates only when the state must change: showing needs a nonzero translation and hiding
		// needs zero. An image whose left edge is 0 sits at the left side and hides leftward, any
		// other image hides rightward; with width 90 the target is -60 or 60, so one third stays
		// visible.
		ObjectAnimator oa = null;
		int width = mAdvertFloatView.getImageView().getWidth();
		float translationX = mAdvertFloatView.getImageView().getTranslationX();

		if (mAdvertFloatView.getImageView().getLeft() == 0) {
			if (isShow && translationX != 0) {
				oa = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", translationX, 0);
			} else if (!isShow && translationX == 0) {
				oa = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", 0, -width * 2 / 3);
			}
		} else {
			if (isShow && translationX != 0) {
				oa = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", translationX, 0);
			} else if (!isShow && translationX == 0) {
				oa = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", 0, width * 2 / 3);
			}
		}

		if (oa != null) {
			oa.setDuration(300);
			oa.start();
		}

		// Each show restarts the five-second timer, so an expanded advert slides out again on its
		// own.
		if (isShow) {
			hidePageAdvertView();
		}
	}

	private boolean needEnterActionShown = false;
	private boolean enterActionShown = false;

	/**
	 * Opens the configured enter action at most once per page; while the action is empty the flag
	 * stays false, so a later call can still open it.
	 */
	private void performEnterActionIfNeeded() {
		if (!enterActionShown) {
			String enterAction = AppConfigManager.getInstance().getEnterAction();
			if (!TextUtils.isEmpty(enterAction)) {
				navigator.forward(enterAction);
				enterActionShown = true;
			}
		}
	}
	
	/**
	 * The type argument is not read here. With no current store the search box is shown and the
	 * store info cleared; otherwise search visibility follows the store's flag and the cart is
	 * reloaded for that store.
	 */
	private void updateHomeNavBarView(int type) {
	    StoreInfo storeInfo =  StoreManager.getInstance().currentStore;
		if (storeInfo == null) {
			mNavBarView.setNavBarSearchViewVisible(true);
			mNavBarView.updateStoreInfo(null);
		} else {
			mNavBarView.setNavBarSearchViewVisible(storeInfo.isShowSearchBox);
			mNavBarView.updateStoreInfo(storeInfo);
			//刷新购物车
            CartManager.getInstance(getContext()).refreshCart(false);
		}
	}

	/**
	 * Hides the old page, then resets the position to -1 so pager callbacks fired while the
	 * adapter takes the new business list are ignored. updateSeletedBusiness then picks the
	 * current business with a page view report, the tab strip is rebuilt and resized, and the
	 * selected tab is centred after 500 ms. The loading dialog is dismissed even when there is no
	 * current store.
	 */
	private void changeBusiness() {
		DMLog.i(TAG, "changeBusiness");
		updateSeletedBusiness(mCurrentPagerPosition, false);
		mCurrentPagerPosition = -1;

		if (StoreManager.getInstance().currentStore != null) {
			mPagerAdpater.setBusinessInfos(StoreManager.getInstance().currentStore.businessTypes);
			updateSeletedBusiness(StoreManager.getInstance().currentBusiness, true);
			updateBusinessTab();
			checkTabLayoutVisibleState();
			checkHomeStoreTabVisibleState();
			setCurrentTabInScreenPositionDelayed(500);
		}
		dismissLoadingDialog();
	}

	/**
	 * Collapses the tab strip to height 0 when the store has no business or exactly one, otherwise
	 * gives it 52 dp; the caller has already checked that currentStore is not null.
	 */
	private void checkTabLayoutVisibleState() {
		LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) mHorizontalScrollView.getLayoutParams();
		List<BusinessInfo> businessTypes = StoreManager.getInstance().currentStore.businessTypes;
		if (businessTypes == null || businessTypes.isEmpty() || businessTypes.size() == 1) {
			linearParam.height = 0;
		} else {
			linearParam.height = ScreenDimens.getInstance().dp52;
		}
		mHorizontalScrollView.setLayoutParams(linearParam);
	}

	/**
	 * A nonzero mappingType means the store has mapped sub-stores: swiping is disabled and the
	 * store tab, 55 dp high, moves the pager instead; otherwise the store tab gets height 0.
	 */
	private void checkHomeStoreTabVisibleState() {
		LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) mHomeStoreTab.getLayoutParams();
		int mappingType = StoreManager.getInstance().currentStore.mappingType;
		boolean isHave = mappingType != 0;
		if (mViewPager != null) {
			mViewPager.setCanScroll(!isHave);
		}

		if (isHave) {
			mHomeStoreTab.setData(StoreManager.getInstance().currentStore.storeMappingList);
			mHomeStoreTab.setSwitchCallback(new HomeStoreTabView.TabSwitchListener() {
				@Override
				public void onTabSelected(int position) {
					mViewPager.setCurrentItem(position, true);
				}
			});
		}
		linearParam.height = isHave ? ScreenDimens.getInstance().dp55 : 0;
		mHomeStoreTab.setLayoutParams(linearParam);
	}

	/**
	 * Lighter path than changeBusiness: re-selects the current business without a page view report
	 * and refreshes tab data in place, skipping the tabs when the store uses mapping tabs.
	 */
	private void updatedBusiness() {
		DMLog.i(TAG, "updatedBusiness");
		if (StoreManager.getInstance().currentBusiness != null) {
			updateSeletedBusiness(StoreManager.getInstance().currentBusiness, false);
			boolean isHave = StoreManager.getInstance().currentStore.mappingType != 0;
			if (!isHave) {
				updateBusinessTabPartly(StoreManager.getInstance().currentStore.businessTypes);
			}
		}
	}

	/**
	 * Each tab's view id is set to its index, which is how onClick turns a tap into a pager
	 * position.
	 */
	private void updateBusinessTab() {
		mBusinessContainerView.removeAllViews();

		List<BusinessInfo> businessList = StoreManager.getInstance().currentStore.businessTypes;

		if (businessList != null && businessList.size() > 0) {
			for (int i = 0; i < businessList.size(); i++) {
				View tabView = mPagerAdpater.getTabView(i);
				tabView.setId(i);
				tabView.setOnClickListener(this);
				mBusinessContainerView.addView(tabView);
			}
		}
	}

	/**
	 * Pairs child view i with list entry i, so the list needs at least as many entries as there
	 * are child views or get throws.
	 */
	private void updateBusinessTabPartly(List<BusinessInfo> businessList) {
		for (int i = 0; i < mBusinessContainerView.getChildCount(); i++) {
			View tabView = mBusinessContainerView.getChildAt(i);
			if (tabView instanceof HomeBusinessTabView) {
				((HomeBusinessTabView) tabView).setData(businessList.get(i));
			}
		}
	}

	@Override
	public int getMainPageIndex() {
		return MAIN_INDEX;
	}

	@Override
	public View getActionBarView() {
		return mNavBarView;
	}

	/**
	 * Returns a new map per call holding three views from HomePageGotoManager under the keys
	 * image, title and price.
	 */
	@Override
	public Map<String, Object> magicMoveSet() {
		Map<String, Object> magicMap = new HashMap<String, Object>();
		magicMap.put("image", HomePageGotoManager.getInstance().getRootView());
		magicMap.put("title", HomePageGotoManager.getInstance().getContentView());
		magicMap.put("price", HomePageGotoManager.getInstance().getFooterView());
		return magicMap;
	}
	
	

	/**
	 * EventBus delivers these on the main thread. Every event is dropped while the store is not
	 * online; otherwise the handler branches on the event's class.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (!StoreManager.getInstance().isOnline()) {
			
			return;
		}

		if (event instanceof StoreBusinessEvent) {
			StoreBusinessEvent storeEvent = (StoreBusinessEvent) event;
			// A new store list refreshes the nav bar now, or records type 1 for the next show,
			// then changes business and requests adverts.
			if (storeEvent.type == StoreBusinessEvent.EVENT_STORE_LIST_CHANGED) {
				if (isPageFront) {
					updateHomeNavBarView(1);
				} else {
					updateHomeNavBarType = 1;
				}
				dealChangeBusinessEvent();
                HomeAdvertManager.getInstance().requestAdvert();
			} else if (storeEvent.type == StoreBusinessEvent.EVENT_STORE_CHANGED) {
				// A scene change skips the nav bar and business rebuild but still requests adverts
				// for the new store.
				if (!storeEvent.changeScene) {
					if (isPageFront) {
						updateHomeNavBarView(2);
					} else {
						updateHomeNavBarType = 2;
					}
					dealChangeBusinessEvent();
				}
				HomeAdvertManager.getInstance().requestAdvert();
			} else if (storeEvent.type == StoreBusinessEvent.EVENT_BUSINESS_CHANGE) {
				dealChangeBusinessEvent();
			} else if (storeEvent.type == StoreBusinessEvent.EVENT_BUSINESS_UPDATE){
				if (isPageFront) {
					updatedBusiness();
				} else {
					mIsNeedUpdateBusiness = true;
				}
			} else if (storeEvent.type == StoreBusinessEvent.EVENT_REQUEST_FAIL) {
				if (StoreManager.getInstance().storeBusinessResp == null) {
					int errorType = StoreBusinessLoader.getInstance().locationStatus;
					if (errorType == 1) {
						forwardSelectAddress();
					} else if (errorType == 2) {
						showNoNetworkEmptyView();
					}
				} else if (isPageFront) {
					showNoNetworkEmptyView();
				}
			}
		} else if (event instanceof CartUpdateEvent || event instanceof CartErrorEvent) {
			//首页才接收处理
            if (!(getNavigator().getTopPage() instanceof HomePage)) {
                return;
            }
            
            // Cart events are handled only while this page is on top of the navigator. A success
            // toast for an add appears for pageType "6", or when the main nav bar has no cart
            // icon.
            if (event instanceof CartUpdateEvent) {
                CartUpdateEvent ev = (CartUpdateEvent) event;
                if (ev.type == CartUpdateEvent.TYPE_ADD) {
                    if ("6".equals(ev.pageType) || Main.getInstance().getNavBarView().getShopcartIcon() == null) {
                        dismissLoadingDialog();
                        ToastUtils.showSuccess(getContext(), getString(R.string.add_to_cart_success), Toast.LENGTH_SHORT);
                    }
                } else if (ev.type == CartUpdateEvent.TYPE_UPDATE) {
                    dismissLoadingDialog();
                }
            } else if (event instanceof CartErrorEvent) {
                CartErrorEvent ev = (CartErrorEvent) event;
                if (ev.type == CartUpdateEvent.TYPE_ADD) {
                    dismissLoadingDialog();
                }
            } 
			
		} else if (event instanceof HomeNavBarEvent) {
			DMLog.d(TAG, "Receive HomeNavBarEvent");
            // An empty shake action turns shake forwarding off until a later event or show
            // supplies one.
            shakeForwardUrl = ((HomeNavBarEvent)event).shakeAction;
            isCloseShowShake = TextUtils.isEmpty(shakeForwardUrl);
		} else if (event instanceof HomeScrollDyEvent) {
			DMLog.d(TAG, "Receive HomeScrollDyEvent");
			int scrollDy = ((HomeScrollDyEvent) event).scrollDy;
			if (!isPageFront) {
			    return;
			}
			// Acts when the list is back at the top (0) or the offset changed; the store selector
			// expands only at 0 and the store tab highlight follows its state.
			if (scrollDy == 0 || scrollDy != mScroolDy) {
				mScroolDy = scrollDy;
				mNavBarView.setSelectStoreView(mScroolDy == 0, new HomeNavBarView.SelectStoreStateListener() {
                    @Override
                    public void onStateChanged(boolean expanded) {
                        mHomeStoreTab.setHighlighted(expanded);
                    }
                });
				// Restyling is queued with post so it runs after this handler returns, using the
				// mScroolDy just stored.
				post(new Runnable() {
					@Override
					public void run() {
						decorateHomePageStyle();
					}
				});
			} 
		} else if (event instanceof HomeEnterActionEvent) {
			// The near-store check runs once, and only after the address confirmation has been
			// shown; when hidden the enter action is deferred to the next show.
			if (isPageFront) {
				performEnterActionIfNeeded();
				if (AddressConfirmPrefs.getInstance(getContext()).hasShown() && isShowFreeGoDialog) {
					isShowFreeGoDialog = false;
					FreeGoStoreManager.getInstance().checkNearStore();
				}
			} else {
				needEnterActionShown = true;
			}
		} else if (event instanceof SearchWordEvent) {
			if (isPageFront) {
				mNeedDealSearchWordEvent = false;
				mNavBarView.refreshSearchTips();
			} else {
			    mNeedDealSearchWordEvent = true;
			}
		} else if (event instanceof GuideCloseEvent) {
			// Removes the store guide, and with true may bring up the scene guide.
			if (isPageFront) {
				hideGuideView(true);
			}
		} else if (event instanceof GuideAddressEvent) {
			showAddressGuideView();
		}
	}

	/**
	 * 页面在前台时立即切换业态，否则延后到页面显示时处理
	 */
	private void dealChangeBusinessEvent() {
		if (isPageFront) {
			changeBusiness();
		} else {
			mIsNeedChangeBusiness = true;
		}
	}

	@Override
	public void onRollup() {
		DMLog.i(TAG, "onRollup");
		// Refreshes only the page currently shown in the pager.
		mPagerAdpater.onItemRefresh(mViewPager.getCurrentItem());
	}
	
	@Override
	public void onPageInit() {
		super.onPageInit();
		
		// Status bar height must be set before anything is laid out under the nav bar.
		setStatusBarDarkValue(false);
		setStatusViewHeight();
		
		mDecorateImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
		
		mPagerAdpater = new HomePagerAdapter(this, getContext());
		mViewPager.setAdapter(mPagerAdpater);
		// Keeps one page on each side of the current page alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// Ignores selections made while a business change is in progress.
				if (mCurrentPagerPosition == -1) {
				    return;
				}
				BusinessInfo businessInfo = StoreManager.getInstance().getBusinessAt(position);
				StoreManager.getInstance().setCurrentBusiness(businessInfo);
				// Swaps the shown and hidden notifications, keeps the store tab in step with the
				// pager and starts page view timing for the newly selected store.
				if (mCurrentPagerPosition >= 0) {
					mPagerAdpater.onItemHidden(mCurrentPagerPosition);
					mCurrentPagerPosition = position;
					mPagerAdpater.onItemShown(mCurrentPagerPosition);
					mNavBarView.refreshSearchTips();
					mHomeStoreTab.selectTab(position);
					mainSlaveStoreChangeBury();
				}

				// Re-centres the tab strip after 100 ms and reports the selected business.
				setCurrentTabInScreenPositionDelayed(100);
				new HomeTracker(getContext(), HomePage.this, businessInfo).report();
			}
		});

		initAdvertView();
		// Sets the shared MainActivity.netWorkNoticed flag only the first time the network check
		// reports a change.
		if (NetWorkUtils.checkNetWorkChangeState(getContext()) && !MainActivity.netWorkNoticed) {
			MainActivity.netWorkNoticed = true;
		}
		// Registration is done last, once the adapter and views exist, because events may arrive
		// right away; onPageDestroy reverses all three.
		EventBus.getDefault().register(this);
		UserManager.getInstance().registerUserListener(this);
		HomeAdvertManager.getInstance().addListener(this);
	}

	@Override
	public void onPageWillForwardToMe() {
		super.onPageWillForwardToMe();
		// Hands the navigator to HomePageGotoManager and applies any pending business selection
		// before the page appears.
		HomePageGotoManager.getInstance().setNavigator(navigator);
        dealBusinessInfoSelect();
	}
	
	@Override
	public void onPageWillBeHidden() {
		super.onPageWillBeHidden();
	}
	
	@Override
	public void onPageDidShown() {
		super.onPageDidShown();
		// Without store data, status 1 goes to address selection, 2 shows the network error and
		// any other status shows the loading dialog.
		if (StoreManager.getInstance().storeBusinessResp == null) {
			int errorType = StoreBusinessLoader.getInstance().locationStatus;
			if (errorType == 1) {
				forwardSelectAddress();
			} else if (errorType == 2) {
				showNoNetworkEmptyView();
			} else {
				showLoadingDialog(true);
			}
			DMLog.d(TAG, "StoreBusiness is null errorType="+errorType);
		} else {
			StoreInfo storeInfo = StoreManager.getInstance().currentStore;

			if (storeInfo == null) {
				showLoadingDialog(false);
			} else {
				if (StoreManager.getInstance().isOnline()) {
					shakeForwardUrl = storeInfo.shakeAction;
					isCloseShowShake = TextUtils.isEmpty(shakeForwardUrl);
					// First show only: schedule a full business change with nav bar type 1,
					// request adverts and offer the guides.
					if (isFastLoadPage) {
						// 首次进入，处理业态和广告
						updateHomeNavBarType = 1;
						mIsNeedChangeBusiness = true;
						HomeAdvertManager.getInstance().requestAdvert();
						// The store and address guides are offered on the first show.
						showGuideView();
					}
				} else {
					// With store data but no online store, the main nav bar is reset through
					// resetToHomeTab.
					Main.getInstance().getNavBarView().resetToHomeTab();
				}
			}

			DMLog.d(TAG, "StoreBusiness is not null");
		}
		// Cleared on every path, so the first-show work is tried only once even when store data
		// was missing at that time.
		isFastLoadPage = false;

		mNavBarView.onShow();

		if (mNeedDealSearchWordEvent) {
			mNeedDealSearchWordEvent = false;
			mNavBarView.refreshSearchTips();
		} else if (SearchWordManager.getInstance().searchBean != null) {
			mNavBarView.refreshSearchTips();
		}

		// Pending work runs in priority order: a full change also covers an update, so both flags
		// are cleared; otherwise an update, then a stale store (which also asks for a coupon), and
		// otherwise the current page is just shown again.
		if (mIsNeedChangeBusiness) {
			updateHomeNavBarView(updateHomeNavBarType);
			updateHomeNavBarType = 0 ;
			changeBusiness();
			mIsNeedChangeBusiness = false;
			mIsNeedUpdateBusiness = false;
		} else if (mIsNeedUpdateBusiness) {
			updatedBusiness();
			mIsNeedUpdateBusiness = false;
		} else if (StoreManager.getInstance().isStale()) {
			updatedBusiness();
			HomeAdvertManager.getInstance().setNeedCoupon(true);
		} else {
			updateSeletedBusiness(mCurrentPagerPosition, true);
		}
		dealBusinessInfoSelect();
		// An empty adapter while store data exists means the pages were never built, so the nav
		// bar and business pages are built now and adverts requested.
		if (mPagerAdpater.getCount() == 0 && StoreManager.getInstance().storeBusinessResp != null) {
            StoreInfo storeInfo = StoreManager.getInstance().currentStore;
            if (storeInfo != null) {
                mNavBarView.updateStoreInfo(storeInfo);
                changeBusiness();
                HomeAdvertManager.getInstance().requestAdvert();
            }
        }

		// The deferred enter action is posted so navigation starts after this show finishes.
		if (needEnterActionShown) {
			needEnterActionShown = false;
			post(new Runnable() {
				@Override
				public void run() {
					performEnterActionIfNeeded();
				}
			});
		}

		// The coupon dialog comes first and the large advert appears only when no coupon dialog
		// was shown; mHomeAdvertPo is stored before this flag is set in onAdvertSuccess, and
		// onAdvertError clears the flag.
		if (mNeedShowHomeCouponAdvertDialog) {
			mNeedShowHomeCouponAdvertDialog = false;
			if (showHomeCouponDialog(mHomeAdvertPo.coupon)) {
				showHomeAdvertDialog(mHomeAdvertPo.largeAdvertInfo);
			}
		} else if (mNeedShowHomeAdvertDialog) {
			mNeedShowHomeAdvertDialog = false;
			if (mHomeAdvertPo != null) {
				showHomeAdvertDialog(mHomeAdvertPo.largeAdvertInfo);
			}
		}

       // The scene guide is offered only once the store guide no longer needs showing and
       // switching is enabled.
       if (!AppPreferences.isHomeStoreGuideNeedShow() && StoreManager.getInstance().isSwitchEnabled()) {
            showSceneGuideView();
        }
       
       // Consumes the change-address flag so the near-store check runs once per address change.
       if (ContextHelper.getInstance().isChangeAddress) {
           ContextHelper.getInstance().isChangeAddress = false;
           FreeGoStoreManager.getInstance().checkNearStore();
       }

       RequestFreeGoManager.getInstance().isFreeOrder = false;
	}
	
	@Override
	public void onPageDidHidden() {
		// Hides the current page without resetting mCurrentPagerPosition, so the next show can
		// call onItemShown on the same position.
		super.onPageDidHidden();
		dismissLoadingDialog();
		mNavBarView.onHide();
        // Passing false keeps the scene guide from appearing while the page goes away.
        hideGuideView(false);
        hideAddressGuideView();

        updateSeletedBusiness(mCurrentPagerPosition, false);
	}
	
	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
		EventBus.getDefault().unregister(this);
		UserManager.getInstance().unregisterUserListener(this);
		HomeAdvertManager.getInstance().removeListener(this);
	}

	/**
	 * The status view matches the status bar height on KitKat and later, and 0 before; the store
	 * name tip sits 37 dp below that height, 5 dp from the right, and starts hidden.
	 */
	private void setStatusViewHeight() {
		int statusHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusHeight = AndroidUtil.getStatusBarHeight(getContext());
		}
		LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams)mNavBarStatusView.getLayoutParams();
		linearParam.height = statusHeight;
		mNavBarStatusView.setLayoutParams(linearParam);

		FrameLayout.LayoutParams frameParam = (FrameLayout.LayoutParams) mSelectStoreNameTips.getLayoutParams();
		frameParam.topMargin = AndroidUtil.dp2px(getContext(), 37) + statusHeight;
		frameParam.rightMargin = AndroidUtil.dp2px(getContext(), 5);
		mSelectStoreNameTips.setLayoutParams(frameParam);
		mSelectStoreNameTips.setVisibility(View.GONE);
	}

	public void forwardSelectAddress() {
		// pushFlow is called before forward, so the address page opens inside a new navigation
		// flow.
		navigator.pushFlow();
		navigator.forward("app://HomeSelectAddressPage?@animate=pushtop&mShowSelectView=true&mEnterType=0");
		ThrdStatisticsAPI.onEvent(getContext(), "home_address_switch");
		new HomeTracker(getContext(), this, "click_address", StoreManager.getInstance().currentBusiness).report();
	}

	public void forwardSelectStore() {
		navigator.pushFlow();
		// Same as forwardSelectAddress but without mShowSelectView=true.
		navigator.forward("app://HomeSelectAddressPage?@animate=pushtop&mEnterType=0");
		ThrdStatisticsAPI.onEvent(getContext(), "home_address_switch");
		new HomeTracker(getContext(), this, "click_address", StoreManager.getInstance().currentBusiness).report();
	}

	/**
	 * Ignored unless the store is online. When the page is hidden the dialogs wait for the next
	 * show, but the floating advert is updated in either case.
	 */
	@Override
	public void onAdvertSuccess(HomeAdvertPo advertPo) {
		//添加线上门店才进行处理
		if (StoreManager.getInstance().isOnline()) {
			mHomeAdvertPo = advertPo;
			if (isPageFront) {
				mNeedShowHomeCouponAdvertDialog = false;
				if (showHomeCouponDialog(advertPo.coupon)) {
					showHomeAdvertDialog(advertPo.largeAdvertInfo);
				}
			} else {
				mNeedShowHomeCouponAdvertDialog = true;
			}
			showHomeAdvertFloatView(advertPo.smallAdvertInfo);
		}
	}

	/**
	 * Returns false when a coupon dialog was shown and true when there was nothing to show, so
	 * true tells the caller it may show the advert dialog; a coupon with an empty list returns
	 * true.
	 */
	private boolean showHomeCouponDialog(StartupCoupon coupon) {
		if (coupon != null && coupon.couponVOList != null && coupon.couponVOList.size() > 0) {
			StartupCouponDialog dialog = new StartupCouponDialog(getContext());
			dialog.setCoupon(coupon);
			dialog.show();
			return false;
		}
		return true;
	}

	private void showHomeAdvertDialog(HomeAdvertInfo largeAdvertInfo) {
		// A null advert or the same advert as last time shows nothing.
		if (largeAdvertInfo != null && (mLastLargeAdvertInfo == null || !mLastLargeAdvertInfo.equals(largeAdvertInfo))) {
			mLastLargeAdvertInfo = largeAdvertInfo;
			HomeAdvertDialog dialog = new HomeAdvertDialog(getContext());
			dialog.setAdvert(largeAdvertInfo);
			dialog.show();
		}
	}

	/**
	 * A null advert hides the float view and forgets the last one, the same advert leaves
	 * everything as it is, and a new one resets position and image, reports an impression and
	 * starts the auto-hide timer.
	 */
	private void showHomeAdvertFloatView(HomeAdvertInfo smallAdvertInfo) {
		if (smallAdvertInfo == null) {
			mLastSmallAdvertInfo = null;
			mAdvertFloatView.setVisibility(View.GONE);
		} else if (mLastSmallAdvertInfo == null || !mLastSmallAdvertInfo.equals(smallAdvertInfo)) {
			mLastSmallAdvertInfo = smallAdvertInfo;
			mAdvertFloatView.setVisibility(View.VISIBLE);
			mAdvertFloatView.restoreLayoutParams();
			mAdvertFloatView.setTranslationX(0);
			// The image may still keep the offset from an earlier auto-hide even after the
			// container translation is reset, so it is animated back in.
			if (mAdvertFloatView.getImageView().getTranslationX() != 0) {
				animatorAdvertView(true);
			}
			BuryPointApi.onElementImpression(smallAdvertInfo.resource, "home_fuceng", "首页_浮层");
			mAdvertFloatView.setImageAdvertUrl(smallAdvertInfo.imageUrl, smallAdvertInfo.imageWidth, smallAdvertInfo.imageHeight);
			hidePageAdvertView();
			(new SuspendedTracker(this)).suspendedPv("1", smallAdvertInfo.name);
		}
	}

	private void initAdvertView() {
		// A collapsed advert only expands on click. Otherwise a logged-in user whose login expired
		// gets the bind-phone dialog, and others forward with their login state.
		mAdvertFloatView.setCallBack(new AdvertActionListener() {
			@Override
			public void onImageClick() {
				if (mAdvertFloatView.getVisibility() == View.VISIBLE && mAdvertFloatView.getImageView().getTranslationX() != 0) {
				    //浮层已收起时，点击先展开而不跳转
					animatorAdvertView(true);
				} else {
					if (UserManager.getInstance().isLoggedIn()) {
						if (UserManager.getInstance().isLoginExpired()) {
							showBindDialog();
						} else {
			            	forwardAdvertPage(true);
			            }
					} else {
						forwardAdvertPage(false);
					}
				}
			}

			@Override
			public void dismiss() {

			}
		});

		// Page clicks are disabled while the advert is dragged; when the drag ends the auto-hide
		// timer restarts.
		mAdvertFloatView.setDragListener(new AdvertDragListener() {
			@Override
			public void onDragStart() {
				setClickable(false);
			}

			@Override
			public void onDragEnd() {
				setClickable(true);
				hidePageAdvertView();
			}
		});

		mAdvertFloatView.setVisibility(View.GONE);
	}

	private void showBindDialog() {
		// A bind reporting isSuccess "true" triggers a new advert request.
		LoginDialogUtil.showBindPhoneDialog(getContext(), navigator, new PageCallback() {
			@Override
			public void callback(Map<String, String> map) {
				if (map.containsKey("isSuccess") && "true".equals(map.get("isSuccess"))) {
					HomeAdvertManager.getInstance().requestAdvert();
				}
			}
		});
	}

	/**
	 * Relies on mLastSmallAdvertInfo being set, which is the case whenever the float view is
	 * visible.
	 */
	private void forwardAdvertPage(boolean isLogin) {
		(new SuspendedTracker(this)).suspendedClick("1", mLastSmallAdvertInfo.name);
		// Resource type "1" requires login, so a logged-out user is sent to the login page
		// instead.
		if (!isLogin && "1".equals(mLastSmallAdvertInfo.resourceType)) {
			DMLoginPage.actionToLogin();
        	return;
        }
		
		BuryPointApi.onElementClick(mLastSmallAdvertInfo.resource, "home_fuceng", "首页_浮层");
		getNavigator().forward(mLastSmallAdvertInfo.resource);
	}

	private void hidePageAdvertView() {
		// Removing first keeps at most one pending hide, always due five seconds after the last
		// call.
		mHandler.removeMessages(HIDE_ADVERT_VIEW);
		mHandler.sendEmptyMessageDelayed(HIDE_ADVERT_VIEW, 5000);
	}

	/**
	 * Ignored unless the store is online; otherwise it clears the float view and every advert
	 * memory, so the next success shows its adverts even if they repeat.
	 */
	@Override
	public void onAdvertError(int errorCode, String errorMsg) {
		//添加线上门店才进行处理
		if (StoreManager.getInstance().isOnline()) {
			mAdvertFloatView.setVisibility(View.GONE);
			mHomeAdvertPo = null;
			mLastLargeAdvertInfo = null;
			mLastSmallAdvertInfo = null;
			mNeedShowHomeCouponAdvertDialog = false;
		}
	}

	private void showNoNetworkEmptyView() {
		dismissLoadingDialog();

		mEmptyView.setVisibility(View.VISIBLE);
		mEmptyView.setImage(R.drawable.icon_empty_network_error);
		mEmptyView.getSubContentView().setVisibility(View.GONE);
		mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
		mEmptyView.setButtonVisible(View.VISIBLE);
		mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
		// Retry hides the error, shows loading and reloads the store data.
		mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyView.setVisibility(View.GONE);
				showLoadingDialog(false);
				refreshStoreBusiness();
			}
		});
	}

	private void refreshStoreBusiness() {
		// Marks the next store load as a first load in online mode before requesting it.
		StoreManager.getInstance().firstLoad = true;
		StoreBusinessLoader.getInstance().onlineMode = true;
		StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(), new StoreBusinessLoader.StoreBusinessCallback() {
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				// A failed retry shows the error toast and the empty view again, so the user can
				// keep retrying.
				ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
				showNoNetworkEmptyView();
			}

            @Override
            public void onSuccess(StoreBusinessResp response) {
                
            }

        });
	}

	/**
	 * Latest advert response; null after an advert error.
	 */
	private HomeAdvertPo mHomeAdvertPo;
	
	@Override
	public void onUserLogin(UserInfoPo po) {
		loginStateChange();
	}

	@Override
	public void onUserLogout() {
		loginStateChange();
	}
	
	/**
	 * In front the current business is refreshed and the pager asked to reload; when hidden a full
	 * change with nav bar type 2 is deferred. Adverts are requested in both cases, since they can
	 * depend on the login state.
	 */
	private void loginStateChange() {
		if (isPageFront) {
			updatedBusiness();
			EventBus.getDefault().post(new BusinessPagerRefreshEvent());
		} else {
            updateHomeNavBarType = 2;
			mIsNeedChangeBusiness = true;
		}
		HomeAdvertManager.getInstance().requestAdvert();
	}

	@Override
	public void onUserLoginFailed(int errCode, String msg) {
	}

	@Override
	public void onUserLoginInProgress() {

	}

	@Override
	public void onForwardShakeUrl() {
		// Does nothing when no shake target is set. The sound plays only when the host activity is
		// MainActivity.
		if (isCloseShowShake) {
		   return;
		}

		(new UserTracker(getContext(), this)).leagueBarcodePv("1");
		if (!TextUtils.isEmpty(shakeForwardUrl)) {
			if (baseActivity instanceof MainActivity) {
				((MainActivity)baseActivity).playSoundPool();
			}
			getNavigator().forward(shakeForwardUrl);
		}
	}

	@Override
	public void onClick(View v) {
		// Tab view ids equal their index (see updateBusinessTab), so the id is the pager position.
		mViewPager.setCurrentItem(v.getId(), true);
	}

	private void setSelectStoreNameTips(String storeName) {
		String prefix = getResources().getString(R.string.current_Address);
		// The prefix gets 8 dp text and the store name 9 dp; for a 4-character prefix and a
		// 3-character name the spans cover [0,4) and [4,7).
		String tips = String.format("%1$s%2$s", prefix, storeName);
		SpannableString tipsSps = new SpannableString(tips);
		tipsSps.setSpan(new AbsoluteSizeSpan(8, true), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tipsSps.setSpan(new AbsoluteSizeSpan(9, true), prefix.length(), tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		mSelectStoreNameTips.setText(tipsSps);
	}

	private void setDecorateImageViewLayoutParams(int width, int height) {
		FrameLayout.LayoutParams frameParam = (FrameLayout.LayoutParams) mDecorateImageView.getLayoutParams();
		// Layout params are reassigned only on a real size change, since this runs on each
		// restyle.
		if (frameParam.width != width || frameParam.height != height) {
			frameParam.width = width;
			frameParam.height = height;
			mDecorateImageView.setLayoutParams(frameParam);
		}
	}

	public boolean isNavBarViewExpand() {
		return mNavBarView.isExpanded();
	}
	
	@Override
	public String getPageStoreId() {
		return StoreManager.getInstance().getCurrentShopId();
	}
	
	@Override
	public String getPageVenderId() {
		return StoreManager.getInstance().getCurrentMappingVenderId();
	}

	/**
	 * Last scroll offset from HomeScrollDyEvent; 0 means the content is at the top.
	 */
	private int mScroolDy;
	
	/**
	 * Solid main-colour bars with dark tab text, used when scrolled or when the business has no
	 * decoration.
	 */
	private void decorateHomePageStyleDefault() {
		mNavBarStatusView.setBackgroundColor(getColor(R.color.color_main));
		mNavBarView.setBackgroundColor(getColor(R.color.color_main));
		mNavBarView.applyNavBarStyle(true);
		mHorizontalScrollView.setBackgroundColor(Color.WHITE);
		setAllTabTextColor(true);
		setCurrentTabSelected();
	}
	
	/**
	 * Transparent bars with white tab text.
	 */
	private void decorateHomePageStyleWhite() {
		mNavBarStatusView.setBackground(null);
		mNavBarView.setBackground(null); 
		mNavBarView.applyNavBarStyle(false);
		mHorizontalScrollView.setBackground(null);
		setAllTabTextColor(false);
		setCurrentTabSelected();
	}
	
	/**
	 * At the top, a decorated business gets its image behind transparent bars, with white text for
	 * decorateType 2 and dark text otherwise; any scroll falls back to the default style.
	 */
	private void decorateHomePageStyle() {
		DMLog.d(TAG, "mScroolDy----" + mScroolDy);
		BusinessInfo businessInfo = StoreManager.getInstance().currentBusiness;
		if (businessInfo == null) {
			return;
		}
		if (mScroolDy == 0) {
			if (businessInfo.isDecorate) {
				mDecorateImageView.setAlpha(1.0f);
				mDecorateImageView.setVisibility(View.VISIBLE);
				// Missing image dimensions are written back into the shared BusinessInfo as 750 by
				// 282, so later calls reuse them.
				if (businessInfo.decorateImageWidth == 0 || businessInfo.decorateImageHeight == 0) {
					businessInfo.decorateImageWidth = 750;
					businessInfo.decorateImageHeight = 282;
				}
				
				int scrrenWidth = AndroidUtil.getScreenWidth(getContext());
				// Height comes from ScreenDimens.proportionalLength for the image's dimensions and
				// the screen width.
				int scrrenHeight = ScreenDimens.getInstance().proportionalLength(businessInfo.decorateImageWidth, businessInfo.decorateImageHeight, scrrenWidth);
				setDecorateImageViewLayoutParams(scrrenWidth, scrrenHeight);
				mDecorateImageView.setImageUrl(businessInfo.decorateImage, scrrenWidth, scrrenHeight);
				resetDecorateImageViewPosition(scrrenHeight);
				mNavBarStatusView.setBackground(null);
				mNavBarView.setBackground(null); 
				mHorizontalScrollView.setBackground(null);
				
				if (businessInfo.decorateType == 2) {
					mNavBarView.applyNavBarStyle(false);
					setAllTabTextColor(false);
					setCurrentTabSelected();
				} else {
					mNavBarView.applyNavBarStyle(true);
					setAllTabTextColor(true);
					setCurrentTabSelected();
				}
			} else {
				mDecorateImageView.setVisibility(View.GONE);
				decorateHomePageStyleDefault();
			}
			if (StoreManager.getInstance().currentStore != null) {
				mSelectStoreNameTips.setVisibility(View.GONE);
			}
		} else {
			decorateHomePageStyleDefault();
			mSelectStoreNameTips.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Puts the image's bottom edge at y, the bottom of the status bar, 47 dp bar and tab strip;
	 * the strip's 52 dp counts unless the store has exactly one business. With y = 300 px and
	 * height 400 px, setY(-100) leaves the bottom 300 px visible.
	 */
	private void resetDecorateImageViewPosition(int height) {
		int businessHeight = 0;
		StoreInfo storeInfo = StoreManager.getInstance().currentStore;
		if (storeInfo != null && storeInfo.businessTypes != null && storeInfo.businessTypes.size() != 1) {
			businessHeight = AndroidUtil.dp2px(getContext(), 52);
		}
		int y = businessHeight + AndroidUtil.dp2px(getContext(), 47) + AndroidUtil.getStatusBarHeight(getContext());
		mDecorateImageView.setY(y - height);
	}
	
	/**
	 * true gives the dark text colours and false white for both name and label.
	 */
	private void setAllTabTextColor(boolean blacck) {
		int textColor = 0;
		int labelTextColor = 0;
		if (blacck) {
            textColor = getResources().getColor(R.color.color_text_main);
            labelTextColor = getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important);
        } else {
            textColor = getResources().getColor(R.color.white);
            labelTextColor = getResources().getColor(R.color.white);
        }
		for (int i = 0; i < mBusinessContainerView.getChildCount(); i++) {
			View childView = mBusinessContainerView.getChildAt(i);
			if (childView instanceof HomeBusinessTabView) {
				HomeBusinessTabView homeBusinessTabView = (HomeBusinessTabView) childView; 
				TextView textTv =  (TextView) homeBusinessTabView.findViewById(R.id.home_business_tab_name);
				textTv.setTextColor(textColor);
				homeBusinessTabView.setLaberColors(textColor, labelTextColor);
			}
		}
	}

	/**
	 * Marks only the tab at mCurrentPagerPosition as selected.
	 */
	private void setCurrentTabSelected() {
		for (int i = 0; i < mBusinessContainerView.getChildCount(); i++) {
			View childView = mBusinessContainerView.getChildAt(i);
			if (childView instanceof HomeBusinessTabView) {
				childView.setSelected(i == mCurrentPagerPosition);
			}
		}
	}

	/**
	 * 延时计算位置
	 */
	private void setCurrentTabInScreenPositionDelayed(long delayed) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCurrentPagerPosition >= 0 && mCurrentPagerPosition < mBusinessContainerView.getChildCount()) {
					View currentView = mBusinessContainerView.getChildAt(mCurrentPagerPosition);
					// Centres the tab: with left 900, width 200 and screen 1080, x = 1000 - 540 =
					// 460; a tab near the start gives a negative x and scrolls to 0.
					int x = currentView.getLeft() + (currentView.getWidth() / 2) - (AndroidUtil.getScreenWidth(getContext()) / 2);
					if (x > 0) {
						mHorizontalScrollView.smoothScrollTo(x, 0);
					} else {
						mHorizontalScrollView.smoothScrollTo(0, 0);
					}
					
					BusinessInfo businessInfo = StoreManager.getInstance().currentBusiness;
					BasePage basePage = HomePage.this;
	                // A page view is reported only when the inherited tab title and id are both
	                // set.
	                if (basePage.pageTabTitle != null && basePage.pageTabId != null) {
	                	basePage.onReportPagePV(true);
	                }
				}
                // Posted even when the position is out of range.
                EventBus.getDefault().post(new StoreBusinessResponseEvent());
			}
		}, delayed);
	}

	/**
	 * One attempt only: the request is cleared even when no business matches, so a stale request
	 * cannot apply later.
	 */
	private void dealBusinessInfoSelect() {
        if (businessCode != -1 || !TextUtils.isEmpty(url)) {
            BusinessInfo businessInfo = StoreManager.getInstance().findBusinessByCodeAndUrl(businessCode, url);
            if (businessInfo != null) {
                updateSeletedBusiness(businessInfo, false);
                setCurrentTabInScreenPositionDelayed(500);
            }
            businessCode = -1;
            url = null;
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        if (mPagerAdpater != null && mViewPager != null) {
            // Forwards the result to the page currently shown.
            mPagerAdpater.dispatchActivityResult(mViewPager.getCurrentItem(), requestCode, resultCode, intent);
        }
	}

	/**
	 * Ends the current page view, resets the inherited backToMe and startTime, stores the new
	 * store and vendor ids in StoreGaCache, then starts a new page view, so the two reports cover
	 * separate stores.
	 */
	private void mainSlaveStoreChangeBury() {
        onReportPagePV(false);
        backToMe = false;
        startTime = System.currentTimeMillis();
        String storeId = StoreManager.getInstance().getCurrentShopId();
        String venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        StoreGaCache.getInstance().setStoreId(storeId);
        StoreGaCache.getInstance().setVenderId(venderId);
        onReportPageEnterPV();
    }

	private void updateSeletedBusiness(int position, boolean isShow) {
		// Positions outside the tab range, including -1, are ignored.
		if (position >= 0 && position < mBusinessContainerView.getChildCount()) {
			if (isShow) {
				mPagerAdpater.onItemShown(position);
			} else {
				mPagerAdpater.onItemHidden(position);
			}
		}
	}
	
	private void updateSeletedBusiness(BusinessInfo businessInfo, boolean isPV) {
		if (businessInfo == null) {
			DMLog.d(TAG, "businessInfo == null");
			return;
		}

		// When called from changeBusiness the position is still -1 while setCurrentItem runs, so
		// onPageSelected ignores any resulting callback; the position is recorded only afterwards.
		int position = StoreManager.getInstance().indexOfBusiness(businessInfo);
		mViewPager.setCurrentItem(position);
		mCurrentPagerPosition = position;
		StoreManager.getInstance().setCurrentBusiness(businessInfo);
		mPagerAdpater.onItemShown(mCurrentPagerPosition);
		
		if (isPV) {
        	(new HomeTracker(getContext(), this, businessInfo)).report();
        }
	}

	private void showGuideView() {
		// The store guide sits at the top right, 165 by 56 dp, just under the bar; the address
		// guide is checked afterwards whether or not it appears.
		if (AppPreferences.isHomeStoreGuideNeedShow()) {
			mGuideView = new HomeStoreGuideView(getContext());
			FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(AndroidUtil.dp2px(getContext(), 165), AndroidUtil.dp2px(getContext(), 56));
			int statusHeight = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				statusHeight = AndroidUtil.getStatusBarHeight(getContext());
			}
			frameParam.topMargin = AndroidUtil.dp2px(getContext(), 37) + statusHeight;
			frameParam.gravity = Gravity.RIGHT;
			addView(mGuideView, frameParam);
			ViewAnimUtils.fadeInFloat(getContext(), mGuideView);
			mGuideView.setGuideListener(new HomeStoreGuideView.HomeStoreGuideListener() {
				@Override
				public void onGuideClick() {
					hideGuideView(true);
				}
			});
		}
		
		showAddressGuideView();
	}
	
	private void showAddressGuideView() {
		// Needs both the loader's addressGuided flag and the stored preference; the flag is
		// cleared at once so the guide appears once per flag.
		if (StoreBusinessLoader.getInstance().addressGuided && AppPreferences.isHomeAddressGuideNeedShow()) {
			StoreBusinessLoader.getInstance().addressGuided = false;
			mAddressGuideView = new HomeAddressGuideView(getContext());
			FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(AndroidUtil.dp2px(getContext(), 139), AndroidUtil.dp2px(getContext(), 56));
			int statusHeight = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				statusHeight = AndroidUtil.getStatusBarHeight(getContext());
			}
			frameParam.topMargin = AndroidUtil.dp2px(getContext(), 37) + statusHeight;
			frameParam.gravity = Gravity.LEFT;
			addView(mAddressGuideView, frameParam);
			ViewAnimUtils.fadeInFloat(getContext(), mAddressGuideView);
			mAddressGuideView.setGuideListener(new HomeAddressGuideView.HomeAddressGuideListener() {
				@Override
				public void onGuideClick() {
					hideAddressGuideView();
				}
			});
		}
	}
	
	/**
	 * Hiding the store guide records it as seen; true may then show the scene guide. With no store
	 * guide open, the scene guide is hidden instead.
	 */
	private void hideGuideView(boolean isShowSceneGuide) {
		if (mGuideView != null) {
			mGuideView.clearAnimation();
			mGuideView.setVisibility(View.GONE);
			mGuideView = null;
			AppPreferences.disableHomeStoreGuide();
			if (isShowSceneGuide && StoreManager.getInstance().isSwitchEnabled()) {
				showSceneGuideView();
			}
		} else {
		    hideSceneGuideView();
		}
	}
	
	/**
	 * Records the address guide as seen so it is not shown again.
	 */
	private void hideAddressGuideView() {
		if (mAddressGuideView != null) {
			mAddressGuideView.clearAnimation();
			mAddressGuideView.setVisibility(View.GONE);
			mAddressGuideView = null;
			AppPreferences.disableHomeAddressGuide();
		}
	}

	/**
	 * Shown at the bottom left above the tab bar, once, until hideSceneGuideView records it.
	 */
	private void showSceneGuideView() {
		if (AppPreferences.isHomeOnlineSceneGuideNeedShow()) {
			mSceneGuideView = new HomeSceneGuideView(getContext());
			FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(AndroidUtil.dp2px(getContext(), 156), AndroidUtil.dp2px(getContext(), 69));
			frameParam.leftMargin = AndroidUtil.dp2px(getContext(), 3);
			frameParam.bottomMargin = AndroidUtil.dp2px(getContext(), 70);
			frameParam.gravity = Gravity.BOTTOM;
			addView(mSceneGuideView, frameParam);
			ViewAnimUtils.fadeInFloat(getContext(), mSceneGuideView);
			mSceneGuideView.setGuideListener(new HomeSceneGuideView.HomeSceneGuideListener() {
				@Override
				public void onGuideClick() {
					hideSceneGuideView();
				}
			}, true);
		}
	}

	private void hideSceneGuideView() {
		if (mSceneGuideView != null) {
			mSceneGuideView.clearAnimation();
			mSceneGuideView.setVisibility(View.GONE);
			mSceneGuideView = null;
			
			AppPreferences.disableHomeOnlineSceneGuide();
		}
	}
	
	public void onEventMainThread(HomeAdvertDialogEvent event) {
		// Only online-mode events count; a delayed request waits for the next onPageDidShown.
		if (event.onlineMode) {
			if (event.showImmediately) {
				mNeedShowHomeAdvertDialog = false;
				if (mHomeAdvertPo != null) {
					showHomeAdvertDialog(mHomeAdvertPo.largeAdvertInfo);
				}
			} else {
				mNeedShowHomeAdvertDialog = true;
			}
		}
	}
	
	@Override
    public void onResume() {
        // Activity resume and pause are routed to the page show and hide paths, so the
        // pending-flag replay also runs on resume.
        onPageDidShown();
    }
	
	@Override
    public void onPause() {
        onPageDidHidden();
    }

	@Override
	public void setOnActivityResultCallback(ActivityResultCallback callback) {
        // Sets the callback only on the page shown in the pager, and only once the adapter exists.
        if (mPagerAdpater != null && mViewPager != null) {
            mPagerAdpater.setActivityResultCallback(mViewPager.getCurrentItem(), callback);
        }
	}

    public void setOnResumeCallback(BleJsBridge.OnResumeCallback callback) {
        
    }
}
