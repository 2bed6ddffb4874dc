/*
 * Lets the user pick a delivery address on a page that pairs a Google map with a keyword search
 * box and a history list. Once the map is ready, the camera centers on the initial coordinates or
 * on an auto-located point. Each time the camera settles, a nearby-POI search runs and its results
 * fill the list under the map. Typing switches to an animated text-search overlay that shows
 * keyword results, or the saved history when the box is empty. Tapping a map result, search result
 * or history entry builds mAddrBean, and findFinished then handles it according to mEnterType: a
 * business lookup, a checkout validity check, or returning the address as JSON to the previous
 * page.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CheckoutAddValidBean;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.http.param.CheckoutAddrValidParam;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.map.GooglePlayServicesHelper;
import com.wm.priberix.pages.home.storeaddr.adapter.SearchAddressAdapter;
import com.wm.priberix.pages.home.storeaddr.adapter.SearchAddressHistoryAdapter;
import com.wm.priberix.pages.home.storeaddr.adapter.SelectAddressLocateAdapter;
import com.wm.priberix.pages.home.storeaddr.bean.AddrHistory;
import com.wm.priberix.pages.home.storeaddr.cache.AddrHistoryCache;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.views.homepage.storeaddr.SearchAddressHistoryView;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenu;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuCreator;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuItem;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuListView;
import com.df.lib.ui.toast.ToastUtils;

import java.util.List;

/**
 * 地图
 */
public class HomeMapPage extends BasePage implements GoogleMap.OnCameraIdleListener, OnMapReadyCallback {
	/**
	 * Length in milliseconds passed to animateCamera in animateToLatLng.
	 */
	private static final int DEFAULT_ZOOM_ANIM_DURATION = 400;
	/**
	 * Zoom used whenever the camera centers on an initial or located point; setUpMap first sets a
	 * much wider zoom of 3 until a position is known.
	 */
	private static final int DEFAULT_ZOOM_LEVEL = 16;

	public HomeMapPage(Context context) {
		super(context);
	}

	/**
	 * Tag used to add the map fragment, so onPageInit can find a fragment that is still attached
	 * and reuse it instead of adding a second one.
	 */
	private static final String HOME_MAP_PAGE = "HOME_MAP_PAGE";

	private static final String TAG = HomeMapPage.class.getSimpleName();

	/**
	 * ActionBar
	 */
	private CustomActionBar mActionBar;

	/**
	 * 禁止提示信息
	 */
	private TextView mMapCantShowTips;

	/**
	 * Both views are hidden when Play services are unavailable, because no map is shown then.
	 */
	private ImageView mLocationImage, mActionLocate;

	/* 从选择地址入口进入的参数 */
	private int mEnterType; // 进入地址选择的类型

	/**
	 * Used by currentLocate only when both initLat and initLng are greater than zero; otherwise
	 * the page falls back to auto-location.
	 */
	private double initLat;

	private double initLng;

	/**
	 * venderId, storeId and businessId are sent with the address coordinates in the checkout
	 * validity request.
	 */
	private String venderId;

	private String storeId;

	private String businessId;

	/**
	 * The currently chosen address; every pick replaces it, and findFinished and the network
	 * callbacks read whatever it holds when they run.
	 */
	private AddrBean mAddrBean;

	/**
	 * 文本输入框属性
	 */
	private EditText mKeywordET;

	private ImageView mClearIV;

	/**
	 * 输入框听过搜索返回的地址列表
	 */
	private JazzyListView mAddressLV, mMapAddressLV;

	private View mEmptyView;

	private View mSearchBar;

	private View mSearchLayout;

	private SearchAddressAdapter mAddressAdapter;

	private SelectAddressLocateAdapter mMapAddressLocateAdapter;

	private SearchAddressHistoryView mHistoryLayout;

	private View mTextSearchView;

	private View mMapSearchView;

	/**
	 * 历史adapter
	 */
	private SearchAddressHistoryAdapter mHistoryAdapter;

	/**
	 * Stays null until onMapReady runs, so code reached earlier, such as actionLocate, must check
	 * it first.
	 */
	private GoogleMap mMap;

	private SupportMapFragment mMapFragment;

	/**
	 * Set in onPageDidForwardToMe; it decides whether initGoogleMap adds a map fragment and
	 * whether onPageDestroy removes one.
	 */
	private boolean mIsPlayServicesAvailable;

	/**
	 * 地图错误提示
	 */
	private TextView mMapErrorTipsTV;

	/**
	 * 自己的位置
	 */
	private double myLat, myLng;

	/**
	 * 是否需要zoom to指定位置
	 */
	private boolean needZoomToSpecialPosition = true;

	/**
	 * 是否已经添加maker
	 */
	private boolean makerAdded = false;

	@Override
	public void onPageInit() {
		super.onPageInit();
		// Picks up a map fragment left from an earlier showing of the page; initGoogleMap creates
		// a new one only when this lookup returns null.
		mMapFragment = (SupportMapFragment) baseActivity.getSupportFragmentManager().findFragmentByTag(HOME_MAP_PAGE);

		mActionBar.setBackListener(new CustomActionBar.BackListener() {

			@Override
			public void back() {
				backward();
			}
		});
		mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {

			@Override
			public void clickMenuTitle() {
				// The menu title closes the text-search overlay. Clearing the box also fires
				// afterTextChanged, which hides the result list and shows the history again if it
				// has any entries.
				hideTextSearchAnim();
				mKeywordET.setText("");
			}
		});
		// The menu title is visible only while the text-search overlay is open: showTextSearchView
		// turns it on, and the delayed step in hideTextSearchAnim turns it off.
		mActionBar.setMenuTitleVisible(false);

		mAddrBean = new AddrBean();

		// The page always opens on the map view. The text-search overlay is shown only when the
		// keyword box is touched.
		mTextSearchView.setVisibility(View.GONE);
		mMapSearchView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageWillBeShown() {
		super.onPageWillBeShown();
	}

	@Override
	public View getActionBarView() {
		return mActionBar;
	}

	@Override
	public void onPageDidForwardToMe() {
		super.onPageDidForwardToMe();
		// Checked on every forward before initGoogleMap, which reads the flag to choose between
		// the map and the "cannot show" tip.
		mIsPlayServicesAvailable = GooglePlayServicesHelper.isPlayServicesAvailable();
		DMLog.d(TAG, "mIsPlayServicesAvailable = " + mIsPlayServicesAvailable);
		initGoogleMap();
		initMapSearchView();
		initTextSearchView();

		// 初始化历史View
		initHistoryLayout();
	}

	@Override
	public void onPageDidShown() {
		super.onPageDidShown();
		// Resize mode lets the search lists shrink above the keyboard while this page is visible;
		// onPageDidHidden switches back to pan mode with the keyboard hidden.
		baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onPageDidHidden() {
		super.onPageDidHidden();
		baseActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
		// No fragment was added when Play services were missing, so there is nothing to remove.
		if (!mIsPlayServicesAvailable) {
			return;
		}
		if (mMapFragment != null) {
			FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.remove(mMapFragment);
			try {
				// A commit can throw when the activity state is already saved; the exception is
				// ignored so page teardown carries on.
				fragmentTransaction.commit();
			} catch (Exception e) {
			}
		}
	}

	private void initGoogleMap() {
		if (mIsPlayServicesAvailable) {
			// Null unless onPageInit found an existing fragment under HOME_MAP_PAGE.
			if (mMapFragment == null) {
				mMapFragment = SupportMapFragment.newInstance();
				FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
				int id = R.id.fl_map;
				fragmentTransaction.add(id, mMapFragment, HOME_MAP_PAGE);
				try {
					fragmentTransaction.commit();
				} catch (Exception e) {
					DMLog.d(TAG, e.toString());
				}
			}
			// Runs for both a new and a reused fragment; the map arrives asynchronously in
			// onMapReady.
			mMapFragment.getMapAsync(this);
		} else {
			// 隐藏定位图片，显示地址
			mLocationImage.setVisibility(View.GONE);
			mActionLocate.setVisibility(View.GONE);
			mMapCantShowTips.setVisibility(View.VISIBLE);
		}
	}

	private void setUpMap() {
		// Only scrolling is enabled; rotation, the compass, zoom buttons and the my-location
		// button are turned off, so the camera bearing stays north.
		mMap.getUiSettings().setScrollGesturesEnabled(true);
		mMap.getUiSettings().setCompassEnabled(false);
		mMap.getUiSettings().setZoomControlsEnabled(false);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.getUiSettings().setRotateGesturesEnabled(false);

		// 修改缩放系数
		mMap.moveCamera(CameraUpdateFactory.zoomTo(3));
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		DMLog.d(TAG, "onMapReady googleMap:" + googleMap);
		mMap = googleMap;
		// The listener is registered before currentLocate moves the camera, so the first move also
		// ends in onCameraIdle and triggers a nearby search.
		mMap.setOnCameraIdleListener(HomeMapPage.this);
		setUpMap();
		currentLocate();
	}

	@Override
	public void onCameraIdle() {
		// Runs whenever the camera stops moving, after a drag or a programmatic move, and searches
		// POIs around the new center. This is how the list follows the map.
		CameraPosition cameraPosition = mMap.getCameraPosition();
		LatLng latLng = cameraPosition.target;
		if (latLng != null) {
			searchPoiInCity(latLng.latitude, latLng.longitude);
		}
	}

	/**
	 * The tip and the list swap visibility, so only one of them shows at a time.
	 */
	private void showMapSearchError(final String tips) {
		mMapErrorTipsTV.setVisibility(View.VISIBLE);
		mMapErrorTipsTV.setText(tips);
		mMapAddressLV.setVisibility(View.INVISIBLE);
	}

	private void showMapSearchSuccess() {
		mMapErrorTipsTV.setVisibility(View.INVISIBLE);
		mMapAddressLV.setVisibility(View.VISIBLE);
	}

	private void autoLocateAndSearch() {
		if (mMap == null) {
			return;
		}

		// The callback fires later, so mMap was checked before the call; it is not checked again
		// inside onLocated.
		LocationSearchManager.getInstance().startLocation(false, new LocationSearchManager.LocationCallback2() {
			@Override
			public void onLocated(LatLng latLng) {
				myLat = latLng.latitude;
				myLng = latLng.longitude;
				LatLng mapLatLng = new LatLng(myLat, myLng);
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, DEFAULT_ZOOM_LEVEL));
				// Only the first located point gets a marker; later locates move the camera but
				// leave the original marker where it was.
				if (!makerAdded) {
					mMap.addMarker(new MarkerOptions().position(mapLatLng).title("Marker").icon(BitmapDescriptorFactory.fromResource(R.drawable
							.ic_location_pos)));
					makerAdded = true;
				}
				// Searched directly here as well as in onCameraIdle, which will also fire after
				// the camera move.
				searchPoiInCity(myLat, myLng);
			}

			@Override
			public void onLocationError(String msg, int errCode) {
				HomeMapPage.this.showMapSearchError("自动定位失败，\n请尝试搜索或拖动地图手动定位");
			}
		});
	}

	/**
	 * 定位到初始坐标，没有则自动定位
	 */
	private void currentLocate() {
		DMLog.i(TAG, "initLat:" + initLat + ",initLng:" + initLng);
		// A zero or negative value in either coordinate counts as "not set". For example, initLat
		// 22.5 with initLng 0 falls through to auto-location.
		if (initLat > 0 && initLng > 0) {
			LatLng latLng = new LatLng(initLat, initLng);
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL));
			if (!makerAdded) {
				mMap.addMarker(new MarkerOptions().position(latLng).title("Marker").icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_pos)));
				makerAdded = true;
			}
			searchPoiInCity(initLat, initLng);
		} else {
			autoLocateAndSearch();
		}
	}

	/**
	 * 初始化历史记录View
	 */
	private void initHistoryLayout() {
		// Wires the history list in a fixed order: adapter, clear button, item tap, swipe-delete
		// menu, then the cached entries and the panel's visibility.
		mHistoryAdapter = new SearchAddressHistoryAdapter(getContext());
		SwipeMenuListView historyListView = mHistoryLayout.getHistoryListView();
		historyListView.setAdapter(mHistoryAdapter);

		// 清空
		mHistoryLayout.setOnClearClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both the stored history and the adapter, then hides the panel, so nothing
				// stale stays on screen.
				AddrHistoryCache.clearHistories();
				mHistoryAdapter.setHistories(null);
				mHistoryLayout.setVisibility(View.GONE);
			}
		});

		// 点击选中地址
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen entry is touched in the cache before use, which records it as the
				// last used, and then it goes through findFinished like any other pick.
				AddrHistory history = (AddrHistory) mHistoryAdapter.getItem(position);
				if (history != null) {
					// 保存搜索信息到上次使用
					AddrHistoryCache.touchHistory(history);
					mAddrBean = new AddrBean(history);
					findFinished();
				}
			}
		});

		// 滑动删除
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void createMenu(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
				// Each history row gets exactly one swipe item, a 120dp delete button with an
				// orange gradient background.
				deleteItem.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { 0xffff8a00, 0xffff680a }));
				// set item width
				deleteItem.setWidth((int) DensityUtil2.dip2px(getContext(), 120));
				// set item title
				deleteItem.setTitle(getString(R.string.str_delete));
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		historyListView.setMenuCreator(creator);

		// listen item click event
		historyListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item the creator adds, so this case is the delete
				// button.
				switch (index) {
				case 0:
					AddrHistory history = (AddrHistory) mHistoryAdapter.getItem(position);
					// 删除地址记录
					AddrHistoryCache.deleteHistory(history);
					mHistoryAdapter.removeHistory(history);
					// The panel is hidden once the last entry is deleted, so an empty history
					// header never shows.
					if (mHistoryAdapter.getCount() == 0) {
						mHistoryLayout.setVisibility(View.GONE);
					}
					break;
				}
				return true;
			}
		});

		// set swipe direction
		historyListView.setSwipeDirection(1);

		// 设置地址数据
		List<AddrHistory> histories = AddrHistoryCache.getHistories();
		// A null or empty cached list hides the panel; the adapter still receives the value as it
		// is.
		mHistoryAdapter.setHistories(histories);
		if (histories != null && !histories.isEmpty()) {
			mHistoryLayout.setVisibility(View.VISIBLE);
		} else {
			mHistoryLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化
	 */
	private void initMapSearchView() {
		// The adapter is built with the application context.
		mMapAddressLocateAdapter = new SelectAddressLocateAdapter(getContext().getApplicationContext(), true);
		mMapAddressLV.setAdapter(mMapAddressLocateAdapter);

		mMapAddressLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoogleMapPoi poi = (GoogleMapPoi) mMapAddressLocateAdapter.getItem(position);
				// Enter types 0 and 1 use the tapped POI as it is. Other types first fetch place
				// details through searchAreas, passing false, so saveHistory writes no history
				// entry for them.
				if (mEnterType == 0
						|| mEnterType == 1
				) {
					mAddrBean = new AddrBean(poi);
					findFinished();
				} else {
					searchAreas(poi, false);
				}
			}
		});
	}

	/**
	 * 初始化地址搜索
	 */
	private void initTextSearchLayout() {
		mAddressAdapter = new SearchAddressAdapter(getContext());
		mAddressLV.setAdapter(mAddressAdapter);
		// The empty view starts hidden and is shown only in onPoiError; afterTextChanged hides it
		// again on every edit.
		mAddressLV.setEmptyView(mEmptyView);
		mEmptyView.setVisibility(View.GONE);
		mAddressLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoogleMapPoi poi = (GoogleMapPoi) mAddressAdapter.getItem(position);
				// Same branching as the map list: enter types 0 and 1 finish at once, all others
				// fetch details first.
				if (mEnterType == 0
						|| mEnterType == 1
				) {
					mAddrBean = new AddrBean(poi);
					findFinished();
				} else {
					searchAreas(poi, false);
				}
			}
		});
	}

	/**
	 * 初始化文本搜索
	 */
	private void initTextSearchView() {
		initTextSearchLayout();
		initKeywordET();
	}

	/**
	 * 搜索
	 * 
	 * @param keyword
	 */
	private void searchPoi(final String keyword) {
		// An empty keyword never starts a request; afterTextChanged handles the empty case itself.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		LocationSearchManager.getInstance().searchPoiByKeyword(keyword, new LocationSearchManager.PoiSearchCallback() {
			@Override
			public void onPoisFound(List<GoogleMapPoi> pois) {
				// The search reply can arrive after the box was cleared or changed; an empty box
				// then yields an empty list, and a reply for an outdated keyword is dropped.
				if (TextUtils.isEmpty(mKeywordET.getText())) {
					mAddressAdapter.setSearchResults(keyword, null);
				} else if (keyword.equals(mKeywordET.getText().toString().trim())) {
					mAddressAdapter.setSearchResults(keyword, pois);
				}
			}

			@Override
			public void onPoiError(String msg, int errCode) {
				// On a failed search the list is cleared and the empty view is shown, whatever is
				// in the box at the time.
				mAddressAdapter.setSearchResults(keyword, null);
				mEmptyView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 初始化keyword
	 */
	private void initKeywordET() {
		// Returns false so the EditText still handles the touch itself (focus and cursor); only
		// ACTION_DOWN opens the overlay, and showTextSearchView ignores the call if the overlay is
		// already open.
		mKeywordET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showTextSearchView();
				}
				return false;
			}
		});

		mKeywordET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The keyword is trimmed, so text made only of spaces counts as empty and shows
				// the history instead of starting a search.
				String newKeyword = s.toString().trim();
				mEmptyView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(newKeyword)) {
					mSearchLayout.setVisibility(View.VISIBLE);
					mHistoryLayout.setVisibility(View.GONE);
					searchPoi(newKeyword);
				} else {
					mAddressAdapter.setSearchResults(newKeyword, null);
					mSearchLayout.setVisibility(View.GONE);
					// History comes back only if the adapter holds at least one entry.
					mHistoryLayout.setVisibility(mHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	/**
	 * 搜索城市poi
	 *
	 * @param lat
	 * @param lng
	 */
	private void searchPoiInCity(double lat, double lng) {
		// Results replace the list under the map. An empty or null list, or an error, shows a tip
		// in its place instead.
		LocationSearchManager.getInstance().searchPoiByLatLng(lat, lng, new LocationSearchManager.PoiSearchCallback() {
			@Override
			public void onPoisFound(List<GoogleMapPoi> pois) {
				if (pois != null && pois.size() > 0) {
					mMapAddressLocateAdapter.setPois(pois);
					HomeMapPage.this.showMapSearchSuccess();
				} else {
					HomeMapPage.this.showMapSearchError("没有搜索结果");
				}
			}

			@Override
			public void onPoiError(String msg, int errCode) {
				// One specific error code gets the same "no results" text as an empty reply; any
				// other code gets the auto-location-failed text.
				if (errCode == 99999) {
					HomeMapPage.this.showMapSearchError("没有搜索结果");
				} else {
					HomeMapPage.this.showMapSearchError("自动定位失败，\n请尝试搜索或拖动地图手动定位");
				}
			}
		});
	}

	/**
	 * 搜索未知城市区域
	 * 
	 * @param poi
	 */
	private void searchAreas(final GoogleMapPoi poi, final boolean forHireViolate) {
		// A null POI is ignored, so no loading dialog is left open.
		if (poi == null) {
			return;
		}
		DMLog.d(TAG, "searchAreas ...");
		showLoadingDialog();
		LocationSearchManager.getInstance().fetchPoiDetail(poi.getPlaceId(), new LocationSearchManager.PoiDetailCallback() {
			@Override
			public void onPoiFound(GoogleMapPoi p) {
				dismissLoadingDialog();
				// Only province, city and district are copied from the detail reply into the
				// tapped POI; its name, address and coordinates stay as they were.
				poi.province = p.province;
				poi.city = p.city;
				poi.district = p.district;

				mAddrBean = new AddrBean(poi);
				saveHistory(forHireViolate, poi);
				findFinished();
			}

			@Override
			public void onPoiError(String msg, int errCode) {
				// If the detail lookup fails, the flow still finishes with the POI as tapped, just
				// without the region fields.
				dismissLoadingDialog();
				mAddrBean = new AddrBean(poi);
				saveHistory(forHireViolate, poi);
				findFinished();
			}
		});
	}

	private void saveHistory(boolean forHireViolate, GoogleMapPoi poi) {
		// Writes history only when the caller asks for it.
		if (forHireViolate) {
			AddrHistoryCache.saveHistory(poi.getAddress(), poi.getCity(), poi.getLatitude(), poi.getLongitude(), poi.getPlaceId(), poi.getName(),
					poi.getProvince(), poi.getDistrict());
		}
	}

	private void loadBusiness(double lat, double lng) {
		showLoadingDialog();
		// Checks that a store business exists at the chosen point. Only a non-null reply saves the
		// address to AddressCache and closes the flow; a null reply shows the invalid-address
		// toast.
		StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(lat, lng), new StoreBusinessLoader.StoreBusinessCallback() {
			@Override
			public void onSuccess(StoreBusinessResp resp) {
				dismissLoadingDialog();
				if (resp != null) {
					// 刷新缓存
					AddressCache.getInstance().saveAddrAndNotify(new AddrBean(mAddrBean), 1);
					HomeMapPage.this.popFlow(null);
				} else {
					showAlertToast(getContext().getString(R.string.toast_loc_address_invalid));
				}
			}

			@Override
			public void onError(String code, String msg) {
				dismissLoadingDialog();
				showAlertToast(msg);
			}
		});
	}

	private void animateToLatLng(double lat, double lng) {
        // Like currentLocate, this moves the camera only when both coordinates are greater than
        // zero.
        if (lat > 0 && lng > 0) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lng)) // Sets the center of the map to the given location
                    .zoom(DEFAULT_ZOOM_LEVEL) // Sets the zoom
                    .bearing(0) // Sets the orientation of the camera to north
                    .tilt(0) // Sets the tilt of the camera to 0 degrees
                    .build(); // Creates a CameraPosition from the builder
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            mMap.animateCamera(cameraUpdate, DEFAULT_ZOOM_ANIM_DURATION, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

	/***********************************动画**********************************/
	private AnimationSet showTextSearchAnim;//文字搜索view出现的动画

	private AnimationSet hideTextSearchAnim;//文字搜索view消失的动画

	private TranslateAnimation searchbarUpAnim;//搜索条向上移动的动画

	private TranslateAnimation searchbarDownAnim;//搜索条向下移动的动画

	/**
	 * Shared by the overlay and search-bar animations and by the delayed step that finishes
	 * hiding, so they all end together.
	 */
	private int ANIM_DURATION=200;//动画时长

	/**
	 * Set while the hide animation runs, so a second close request within those 200 ms does not
	 * start the animation again.
	 */
	private boolean isHinding=false;

	private void showTextSearchView() {
		// A second touch while the overlay is open must not restart the slide-in.
		if (mTextSearchView.getVisibility()==View.VISIBLE){
			return;
		}
		if (showTextSearchAnim==null){
			showTextSearchAnim = new AnimationSet(true);
			// Slides the overlay up from one parent height below its place while it fades in;
			// fillAfter keeps the end state.
			TranslateAnimation   translateAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,0.0f,TranslateAnimation.RELATIVE_TO_PARENT,0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT,1.0f,TranslateAnimation.RELATIVE_TO_PARENT,0.0f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			showTextSearchAnim.addAnimation(translateAnimation);
			showTextSearchAnim.addAnimation(alphaAnimation);
			showTextSearchAnim.setDuration(ANIM_DURATION);
			showTextSearchAnim.setFillAfter(true);

		}
		if (searchbarUpAnim==null){
			// Lifts the search bar by 10dp along with the overlay; hideTextSearchAnim runs the
			// reverse offset to bring it back.
			searchbarUpAnim= new TranslateAnimation(0.0f,0.0f
					,0.0f,-AndroidUtil.dp2px(getContext(),10));
			searchbarUpAnim.setDuration(ANIM_DURATION);
			searchbarUpAnim.setFillAfter(true);
		}

		mTextSearchView.clearAnimation();
		mTextSearchView.setVisibility(View.VISIBLE);
		mTextSearchView.startAnimation(showTextSearchAnim);
		mSearchBar.clearAnimation();
		mSearchBar.startAnimation(searchbarUpAnim);
		mActionBar.setMenuTitleVisible(true);
	}

	private void hideTextSearchAnim() {
		// Nothing to do if the overlay is already hidden or already closing.
		if (mTextSearchView.getVisibility()!=View.VISIBLE||isHinding){
			return;
		}
		if (hideTextSearchAnim==null){
			hideTextSearchAnim = new AnimationSet(true);
			TranslateAnimation   translateAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,0.0f,TranslateAnimation.RELATIVE_TO_PARENT,0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT,0.0f,TranslateAnimation.RELATIVE_TO_PARENT,1.0f);
			AlphaAnimation alphaAnimation = new AlphaAnimation( 1.0f,0.0f);
			hideTextSearchAnim.addAnimation(translateAnimation);
			hideTextSearchAnim.addAnimation(alphaAnimation);
			hideTextSearchAnim.setDuration(ANIM_DURATION);
			hideTextSearchAnim.setFillAfter(true);
		}
		if (searchbarDownAnim==null){
			searchbarDownAnim= new TranslateAnimation(0.0f,0.0f
					,-AndroidUtil.dp2px(getContext(),10),0.0f);
			searchbarDownAnim.setDuration(ANIM_DURATION);
			searchbarDownAnim.setFillAfter(true);
		}

		isHinding=true;

		mTextSearchView.clearAnimation();
		mTextSearchView.startAnimation(hideTextSearchAnim);
		mSearchBar.clearAnimation();
		mSearchBar.startAnimation(searchbarDownAnim);
		// An animation with fillAfter only changes what is drawn, so the view is set to GONE after
		// ANIM_DURATION. Without this it would stay visible and keep receiving touches.
		mTextSearchView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTextSearchView.clearAnimation();
				mTextSearchView.setVisibility(View.GONE);
				mActionBar.setMenuTitleVisible(false);
				isHinding=false;
			}
		},ANIM_DURATION);
	}

	/**
	 * Public entry to re-run auto-location on demand; it does nothing until the map is ready.
	 */
	public void actionLocate() {
		autoLocateAndSearch();
	}

	// 完成
	public void findFinished() {
		// The JSON is built up front, but only the final branch uses it; the checkout branch
		// serializes again after validation.
		String json = new Gson().toJson(mAddrBean);
		// Enter types 0 and 1 validate through loadBusiness, type 4 through the checkout check,
		// and any other type returns the address to the caller at once.
		if (mEnterType == 0 || mEnterType == 1) {
			// 地址定位
			loadBusiness(mAddrBean.latitude, mAddrBean.longitude);
		} else if (mEnterType == 4) {
			// 结算页
			checkoutAddressValid(mAddrBean);
		} else {
			backward("addrBeanJsonStr=" + json);
		}
	}

	private void checkoutAddressValid(AddrBean addr) {
		// The check uses only the store, vender and business ids plus the coordinates, not the
		// address text.
		ApiParam apiParam = new CheckoutAddrValidParam(storeId, venderId, businessId, addr.latitude, addr.longitude);
		RequestManager.getInstance().post(BusinessApi.CheckAddressValid.url, apiParam.toJsonString(), CheckoutAddValidBean.class,
				new RequestListener<CheckoutAddValidBean>() {
					@Override
					public void onError(String errorCode, String errorMsg) {
						dismissLoadingDialog();
						ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(CheckoutAddValidBean checkoutAddValidBean) {
						dismissLoadingDialog();
						// Only a reply that is non-null and has canUse set returns the address; a
						// null reply shows the same not-supported toast as a refusal.
						if (checkoutAddValidBean != null && checkoutAddValidBean.canUse) {
							String newJson = new Gson().toJson(mAddrBean);
							backward("addrBeanJsonStr=" + newJson);
						} else {
							ToastUtils.showError(getContext(), getString(R.string.wm_checkout_address_not_support_delivery_tips), Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onLoading() {
						// The loading dialog opens when the request starts and is dismissed in
						// both onSuccess and onError.
						showLoadingDialog();
					}
				});
	}
}
