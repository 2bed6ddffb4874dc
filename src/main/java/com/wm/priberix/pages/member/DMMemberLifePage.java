/*
 * Drives a member page built on a pull-to-zoom list: a header with login, entry and animated image
 * views sits above a list of content floors, with a custom action bar, a floating ad and inline
 * video floors. Two requests fill it: loadBusinessData fetches the floor list into the adapter,
 * and loadMemberLifeData fetches member, weather, header image and ad data. Scroll and pull
 * callbacks fade the action bar in, shift the header views and start a pull-to-refresh that
 * repeats both requests. EventBus events and the page show/hide callbacks share flags that decide
 * what reloads next time the page is shown, and when video pauses or resumes.
 */
package com.wm.priberix.pages.member;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.utils.fresco.blur.FastBlur;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.device.PageInfoProvider;
import com.wm.priberix.business.dto.MemberAllCountPo;
import com.wm.priberix.business.dto.MemberLifePo;
import com.wm.priberix.business.dto.MemberSingleCountPo;
import com.wm.priberix.business.dto.MemberSingleCountValuePo;
import com.wm.priberix.business.dto.UpvoteCountPo;
import com.wm.priberix.business.dto.WeatherInfoPo;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.PageConfigPo;
import com.wm.priberix.business.dto.my.RespFloatData;
import com.wm.priberix.business.event.CMSUpEvent;
import com.wm.priberix.business.event.HomeVideoAdvertFloorEvent;
import com.wm.priberix.business.event.LoginActionEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.http.param.MemberAllCountParam;
import com.wm.priberix.business.http.param.MemberCountParam;
import com.wm.priberix.business.http.param.VipLifeParam;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.CmsTracker;
import com.wm.priberix.business.tracking.SuspendedTracker;
import com.wm.priberix.business.tracking.VipTracker;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.TaskExecutor;
import com.wm.priberix.pages.home.HomePageListAdapter;
import com.wm.priberix.pages.home.advert.AdvertActionListener;
import com.wm.priberix.pages.home.advert.AdvertDragListener;
import com.wm.priberix.pages.home.advert.HomeAdvertFloatView;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.pages.member.view.MemberLifeAnimatorView;
import com.wm.priberix.pages.member.view.MemberLifeEnterView;
import com.wm.priberix.pages.member.view.MemberLifeLoginView;
import com.wm.priberix.pages.member.view.MemberLifeUnloginView;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.homepage.HomePageListItemVideoAdvertFloor;
import com.wm.priberix.views.media.base.NCVideoPlayerHomeFloorController;
import com.wm.priberix.views.zoom.PullToZoomBase;
import com.wm.priberix.views.zoom.PullToZoomListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the PageInfoProvider that the CMS, VIP and suspended-ad trackers are built with, so
 * they read the title and request URL through getPageTitle and getPageRequestUrl.
 */
public class DMMemberLifePage extends MainBasePage implements PageInfoProvider {

	public static final String TAG = DMMemberLifePage.class.getSimpleName();

	/**
	 * Message codes for mHandler: BLUR_ACTION_BAR carries a blurred background from a worker
	 * thread, and HIDE_ADVERT_VIEW slides the floating ad partly off screen when its delay runs
	 * out.
	 */
	public static final int BLUR_ACTION_BAR = 1000;
	public static final int HIDE_ADVERT_VIEW = 2000;

	/** LottieAnimationView */
	private LottieAnimationView mLottieAnimationView;
	private TextView mActionBarTitle;

	/** ZoomListView */
	private PullToZoomListView mMemberLifeListView;
	private HomePageListAdapter mListAdapter;
	/**
	 * Scroll position saved each time the list goes idle and restored by onPageDidShown;
	 * mFirstItemTop is the top pixel offset of the first visible child.
	 */
	private int mFirstItem = 0;
	private int mFirstItemTop = 0;

	/** FooterView */
	private View mFooterView;
	private TextView mFooterViewWeatherDesc;

	/** ZoomHeaderView */
	private MemberLifeZoomHeaderView mZoomHeaderView;

	/** HeaderView */
	private MemberLifeAnimatorView mHeaderAnimatorView;
	private MemberLifeUnloginView mHeaderUnLoginView;
	/**
	 * True when the member response has a sign or coupon config; it makes the header taller,
	 * changes the login views' margins and lowers the scroll distance at which the action bar
	 * becomes fully opaque.
	 */
	private boolean mHasBottomEntry = true;
	private MemberLifeLoginView mHeaderLoginView;
	private MemberLifeEnterView mHeaderEntryView;
	/**
	 * Source image for the zoom header and the blurred action bar. It starts as the bundled
	 * default drawable and is replaced by the first downloaded header image, or by the default
	 * again if that download fails.
	 */
	private Bitmap mBottomBitmap;

	/** PageInit */
	private boolean isFastLoadPage = true;
	/**
	 * Only the first successful member response with header images downloads the background and
	 * sets the animator images; later refreshes leave them as they are.
	 */
	private boolean isFastDownBitmap = true;

	/** CustomActionBar */
	private LinearLayout mCustomActionBar;
	private NetImageView mActionBarUserAvater;
	private TextView mActionBarUserLevelName;
	private TextView mActionBarLoginState;
	private View mActionBarPlaceView;
	/**
	 * Overlay behind the action bar that holds the blurred background; its alpha goes from 0 to 1
	 * as the list scrolls up.
	 */
	private View mAnimatorCustomActionBar;
	private NetImageView mActionBarWeatherImage;
	private TextView mActionBarWeatherDesc;

	/** EmptyView */
	private EmptyView mEmptyView;

	/** AdvertView */
	private HomeAdvertFloatView mAdvertFloatView;
	private RespFloatData mAdvertFloatData;
	/**
	 * URL of the floating ad image last shown; a response carrying the same URL does not show the
	 * ad or reset its position again.
	 */
	private String mAdvertImageUrl;

	/** status */
	private float pullMaxTranslationY;
	/**
	 * Pull distance, 50dp in pixels, past which the loading animation appears and releasing the
	 * pull triggers a refresh. pullMaxTranslationY holds the deepest pull of the current gesture.
	 */
	private int triggerTranslationY;
	private boolean isUserLogin;
	/**
	 * Set after a login attempt comes back or login state changes, so the next onPageDidShown
	 * scrolls to the top instead of to the saved position.
	 */
	private boolean isLoginToBack;
	/**
	 * True between onPageDidShown and onPageDidHidden; praise refreshes, CMS click tracking and
	 * video controller capture only happen while it is set.
	 */
	private boolean isPageFront;
	/**
	 * needRefreshBusiness asks the next show to reload the floors after a store or login change;
	 * needRefreshFloorKey holds a floor key whose counts are fetched on the next show.
	 */
	private boolean needRefreshBusiness;
	private String needRefreshFloorKey;

	/**
	 * Latest member response; read later for the level name in the action bar and for the member
	 * info link in onClickLogin.
	 */
	private MemberLifePo mMemberLifePo;

	/** CMS */
	public String requestUrl;
	/**
	 * Taken from the first successful floor response only and used as the page title for tracking.
	 */
	private PageConfigPo pageConfigPo;

	/** VideoAdvert */
	private NCVideoPlayerHomeFloorController mController;
	/**
	 * Whether onPageDidHidden paused a playing video, so onPageDidShown knows to resume it.
	 */
	private boolean needRestartVideo;

	/**
	 * The custom linear action bar, not the blurred overlay, is the view handed to the base page
	 * as its action bar.
	 */
	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}

	public DMMemberLifePage(Context pContext) {
		super(pContext);
	}

	@Override
	public void onPageInit() {
		// Order matters: the status bar placeholder, action bar and animation margins are sized
		// before the list and header are wired, and the default bitmap is decoded so the zoom
		// header has an image before any download finishes.
		super.onPageInit();
		setStatusBarDarkFont(false);
		// Registration is undone in onPageDestroy; events arrive through onEventMainThread.
		EventBus.getDefault().register(this);
		setStatusViewHeight();
		// requestUrl may be set from outside in escaped form; if it stays empty, loadBusinessData
		// builds one from the current store.
		requestUrl = UrlEncoder.unescape(requestUrl);
		triggerTranslationY = AndroidUtil.dp2px(getContext(), 50);
		// 默认粉红色
		mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.member_pink_top_icon);

		// 设置ListView属性
		mMemberLifeListView.setVisibility(View.GONE);
		// The list stays hidden until a floor response succeeds and
		// setEmptyViewState(LOAD_SUCCESS) shows it.
		mMemberLifeListView.setParallax(false);
		mMemberLifeListView.setZoomEnabled(true);
		mListAdapter = new HomePageListAdapter(getContext());
		// The footer with the weather line is inflated here but only attached to the list after
		// floors load, in loadBusinessData.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_member_list_footview, null);
		mFooterViewWeatherDesc = (TextView) mFooterView.findViewById(R.id.weather_desc);
		mMemberLifeListView.setAdapter(mListAdapter);

		// 设置HeaderView属性
		View headerView = mMemberLifeListView.getHeaderView();
		mHeaderAnimatorView = (MemberLifeAnimatorView) headerView.findViewById(R.id.view_animator);
		mHeaderUnLoginView = (MemberLifeUnloginView) headerView.findViewById(R.id.view_unlogin_state);
		mHeaderLoginView = (MemberLifeLoginView) headerView.findViewById(R.id.view_login_info);
		mHeaderEntryView = (MemberLifeEnterView) headerView.findViewById(R.id.view_entry);
		// Tapping the not-logged-in header goes through the same handler as the login flow, which
		// opens the login page or the member info link.
		mHeaderUnLoginView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DMMemberLifePage.this.onClickLogin();
			}
		});

		mZoomHeaderView = (MemberLifeZoomHeaderView) mMemberLifeListView.getZoomView();
		// Pull-to-refresh: release after pulling deeper than triggerTranslationY reloads both data
		// sets after 400 ms; a shallower pull just hides the animation.
		mMemberLifeListView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {

			@Override
			public void onPullZoomEnd() {
				// 下拉距离超过触发值则刷新数据，否则隐藏动画
				if (DMMemberLifePage.this.pullMaxTranslationY > triggerTranslationY) {
					// Reset so the next gesture starts measuring its own maximum from zero.
					DMMemberLifePage.this.pullMaxTranslationY = 0;
					postDelayed(new Runnable() {

						@Override
						public void run() {
							loadBusinessData();
							loadMemberLifeData();
						}
					}, 400);
				} else {
					// The 400 ms delay lets a briefly shown animation stay visible before the
					// title returns.
					hideLottieAnimationView(true);
				}
			}

			@Override
			public void onPullZooming(int deltaHeight) {
			}
		});

		mMemberLifeListView.setOnScrollListener(new PullToZoomListView.OnZoomScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// The rest of this branch runs once per stop of the list, not per frame; any other
				// scroll state only restarts the adapter.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Saved so onPageDidShown can restore the same item and pixel offset.
					mFirstItem = absListView.getFirstVisiblePosition();
					if (absListView.getChildAt(0) != null) {
						mFirstItemTop = absListView.getChildAt(0).getTop();
					}
					// 视频超过控件判断
					if (AndroidUtil.isWifiConnected(getContext())) {
						int firstPos = absListView.getFirstVisiblePosition();
						// Number of visible children; for example first 3 and last 6 gives 4
						// children, indexes 0 to 3 of getChildAt.
						int childNum = absListView.getLastVisiblePosition() - firstPos + 1;
						// Only when the child at index 1 is a video floor does this loop play that
						// one and pause every other visible video floor; with no video at index 1
						// nothing is started or paused here.
						if (absListView.getChildAt(1) instanceof HomePageListItemVideoAdvertFloor) {
							// 索引为1的视频楼层播放，其余暂停
							for (int i = 0; i < childNum; ++i) {
								View v = absListView.getChildAt(i);
								if (v instanceof HomePageListItemVideoAdvertFloor) {
									if (i == 1) {
										((HomePageListItemVideoAdvertFloor) v).homeFloorController.play();
									} else {
										((HomePageListItemVideoAdvertFloor) v).homeFloorController.pause();
									}

								}
							}
						}

						// If the controller captured from an event belongs to a video no longer on
						// screen, it is paused and dropped, so a later show does not resume it.
						if (null != mController) {
							boolean isVideoView = false;
							for (int i = 0; i < childNum; ++i) {
								if (absListView.getChildAt(i) instanceof HomePageListItemVideoAdvertFloor) {
									isVideoView = true;
									break;
								}
							}
							if (!isVideoView) {
								mController.pause();
								mController = null;
							}
						}
						// 释放资源
						KeyValueCache.getInstance().releaseVideoControllers();
					}
					// Idle tells the adapter to stop; any non-idle state tells it to start again.
					mListAdapter.onStop();

				} else {
					mListAdapter.onStart();
				}
			}

			@Override
			public void onTranslationYChanged(float offsetHeight) {
				DMLog.d(TAG, "mHeaderView :" + offsetHeight);
				// Positive offsets come from scrolling the list up and fade the action bar in;
				// negative offsets come from pulling the header down.
				if (offsetHeight == 0) {
					changeActionBarAlpha(0);
				} else if (offsetHeight > 0) {
					changeActionBarAlpha(offsetHeight);
				} else if (offsetHeight < 0) {
					// A pull of, say, 80 px past a 50 px trigger shows the animation and raises
					// pullMaxTranslationY to 80 if it was lower; each header view is then moved
					// down by the same 80 px.
					float absOffsetHeight = Math.abs(offsetHeight);
					// 如果滑动距离超过50，那么就显示动画
					if (absOffsetHeight > triggerTranslationY) {
						showLottieAnimationView();
					}
					// 用户完整滑动周期内，只记录最大下拉值
					if (absOffsetHeight > DMMemberLifePage.this.pullMaxTranslationY) {
						DMMemberLifePage.this.pullMaxTranslationY = absOffsetHeight;
					}
					mHeaderAnimatorView.setTranslationY(Math.abs(offsetHeight));
					mHeaderUnLoginView.setTranslationY(Math.abs(offsetHeight));
					mHeaderLoginView.setTranslationY(Math.abs(offsetHeight));
					mHeaderEntryView.setTranslationY(Math.abs(offsetHeight));
				}
			}
		});

		// Starts with the entry row assumed present; loadMemberLifeData calls this again once the
		// response says whether the row exists.
		setHeaderViewHeight(mHasBottomEntry);
		// Attaches the click and drag callbacks of the floating ad.
		initPageAdvert();
	}

	@Override
	public void onPageDidShown() {
		super.onPageDidShown();
		// After login the saved position is dropped and the list jumps to the top; otherwise the
		// list height is set again and the saved position is restored.
		if (isLoginToBack) {
			isLoginToBack = false;
			mFirstItem = 0;
			mFirstItemTop = 0;
			mMemberLifeListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
		} else {
			LoginDialogUtil.setListViewHeight(mMemberLifeListView);
			mMemberLifeListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
		}
		isPageFront = true;
		// Login state is read again on each show, so the header switches between logged-in and
		// not-logged-in views after returning from login.
		isUserLogin = UserManager.getInstance().isLoggedIn();
		checkLoginState(isUserLogin);
		// Floors reload only on the first load, after a failed-load retry, or when a store or
		// login event asked for it; member data reloads on every show.
		if (isFastLoadPage || needRefreshBusiness) {
			needRefreshBusiness = false;
			loadBusinessData();
		}
		loadMemberLifeData();

		// 更新点赞数
		if (!TextUtils.isEmpty(needRefreshFloorKey)) {
			// A floor key left by a non-praise refresh event fetches the full counts for that
			// floor once now.
			updateAllCount(needRefreshFloorKey);
		}

		// 视频恢复播放
		if (needRestartVideo) {
			needRestartVideo = false;
			restartVideo();
		}

		// The header animator listens to a sensor only while the page is shown; onPageDidHidden
		// unregisters it.
		mHeaderAnimatorView.registerSensor();
	}

	@Override
	public void onPause() {
		// Activity-level pause and resume are treated as the page being hidden and shown, so both
		// paths run the same video and sensor handling.
		onPageDidHidden();
	}

	@Override
	public void onResume() {
		onPageDidShown();
	}

	@Override
	public void onPageDidHidden() {
		super.onPageDidHidden();
		isPageFront = false;
		// Remembers whether a video was actually paused so that only a playing video is restarted.
		needRestartVideo = pauseVideo();

		mHeaderAnimatorView.unregisterSensor();
	}

	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
		EventBus.getDefault().unregister(this);
		// Only the bitmap held at destroy time is recycled, and only if it is not recycled
		// already.
		if (null != mBottomBitmap && !mBottomBitmap.isRecycled()) {
			mBottomBitmap.recycle();
		}
	}

	/**
	 * Returns what the controller's pause returns, or false when no controller is held.
	 */
	public boolean pauseVideo() {
		if (mController != null) {
			return mController.pause();
		}
		return false;
	}

	public void restartVideo() {
		if (mController != null) {
			mController.play();
		}
	}

	/**
	 * Called by EventBus on the main thread for every posted BaseEvent; each branch only sets
	 * flags or does quick work, and heavy reloads wait for onPageDidShown.
	 */
	public void onEventMainThread(BaseEvent pBaseEvent) {
		if (pBaseEvent instanceof RefreshHomeAdapterEvent) {
			// 点赞和楼层更新
			RefreshHomeAdapterEvent refreshEvent = (RefreshHomeAdapterEvent) pBaseEvent;
			// A praise refresh is fetched at once, but only while the page is in front; other
			// refresh events store the key for the next show, and a second event before then
			// replaces it.
			if (refreshEvent.isRefrshPraise) {
				if (isPageFront) {
					updateUpvoteCount(refreshEvent.key);
				}
			} else {
				needRefreshFloorKey = refreshEvent.key;
			}
		} else if (pBaseEvent instanceof StoreBusinessEvent) {

			// 切换不同门店则刷新楼层业务
			needRefreshBusiness = needRefreshBusiness || StoreBusinessEvent.isStoreChange((StoreBusinessEvent) pBaseEvent);
		} else if (pBaseEvent instanceof LoginActionEvent) {
			// 登录状态变化需要刷新楼层业务
			needRefreshBusiness = true;
			// 指定登录回调刷新，要滚动到顶部
			isLoginToBack = true;
		} else if (isPageFront && pBaseEvent instanceof CMSUpEvent) {
			// CMS clicks are tracked with the page title, or an empty one before the first floor
			// load sets pageConfigPo.
			CMSUpEvent event = (CMSUpEvent) pBaseEvent;
			String pageTitle = pageConfigPo != null && !TextUtils.isEmpty(pageConfigPo.title) ? pageConfigPo.title : "";
			new CmsTracker(getContext(), this).actClick(pageTitle, requestUrl, event.actionUrl, event.indexConfigPo, "1");
		} else if (isPageFront && pBaseEvent instanceof HomeVideoAdvertFloorEvent) {
			// The latest video floor controller replaces any earlier one; the scroll listener and
			// hide and show callbacks act on this one only.
			mController = ((HomeVideoAdvertFloorEvent) pBaseEvent).controller;
		}

	}

	/**
	 * Tracks a page view and posts the stored location adcode and coordinates each time it is
	 * called; the response drives the header, weather, background and floating ad.
	 */
	public void loadMemberLifeData() {
		new VipTracker(getContext(), this).trackVipPv();
		ApiParam paramToken = new VipLifeParam(AppPreferences.getLocationAdcode(), AppPreferences.getLocationLatitude(), AppPreferences.getLocationLongitude());
		RequestManager.getInstance().post(BusinessApi.VipLife.viplifeUrl, paramToken.toJsonString(), MemberLifePo.class, new RequestListener<MemberLifePo>() {

			@Override
			public void onSuccess(MemberLifePo pResult) {
				if (null != pResult) {
					// Kept so the action bar and login click can read the level name and member
					// info link later.
					mMemberLifePo = pResult;
					// 设置上面登录后的数据
					mHeaderLoginView.setData(pResult);
					// 设置签到，优惠券数据
					mHasBottomEntry = pResult.signConfig != null || pResult.couponConfig != null;
					// The entry row and the header height change together, so the login views keep
					// their position relative to the row.
					if (mHasBottomEntry) {
						mHeaderEntryView.setVisibility(View.VISIBLE);
						mHeaderEntryView.setData(pResult.signConfig, pResult.couponConfig);
					} else {
						mHeaderEntryView.setVisibility(View.GONE);
					}
					setHeaderViewHeight(mHasBottomEntry);
					// 设置下载背景和动画后的数据
					if (null != pResult.headImages && pResult.headImages.size() > 0 && isFastDownBitmap) {
						// Example: four header images means the first becomes the background and
						// the other three go to the animator; with one image the animator receives
						// an empty list.
						isFastDownBitmap = false;
						String url = pResult.headImages.get(0);
						downBottomBitmap(url);
						int size = pResult.headImages.size();
						mHeaderAnimatorView.setData(pResult.headImages.subList(1, size));
					}
					// 设置天气数据
					WeatherInfoPo weatherInfo = pResult.weatherInfo;
					if (null != weatherInfo) {
						mActionBarWeatherImage.setVisibility(View.VISIBLE);
						mActionBarWeatherDesc.setVisibility(View.VISIBLE);
						int imageSize = AndroidUtil.dp2px(getContext(), 24);
						mActionBarWeatherImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
						mActionBarWeatherImage.setImageUrl(weatherInfo.weatherImg, imageSize, imageSize);
						// The action bar shows weather text and temperature on two lines; the
						// footer line below gets its own colored version.
						mActionBarWeatherDesc.setText(String.format("%1$s\n%2$s°C", weatherInfo.weatherText, weatherInfo.temperature));
						SpannableStringBuilder str = new SpannableStringBuilder(String.format("平凡生活有温度（%1$s°C）", weatherInfo.temperature));
						// The first five characters keep grey #999999; from index 5 to the end,
						// including the temperature, a color set by the temperature is applied.
						str.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						int color;
						try {
							// A temperature of 0 or below, such as "-3", gives blue #1A8CF1; "25"
							// or any text that does not parse as an integer gives the red text
							// color.
							int temperature = Integer.parseInt(weatherInfo.temperature);
							if (temperature <= 0) {
								color = Color.parseColor("#1A8CF1");
							} else {
								color = getResources().getColor(R.color.text_red);
							}
						} catch (Exception e) {
							e.printStackTrace();
							color = getResources().getColor(R.color.text_red);
						}
						str.setSpan(new ForegroundColorSpan(color), 5, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						mFooterViewWeatherDesc.setText(str);
					} else {
						mActionBarWeatherImage.setVisibility(View.GONE);
						mActionBarWeatherDesc.setVisibility(View.GONE);
						mFooterViewWeatherDesc.setText("平凡生活有温度");
					}
					// 设置悬浮广告的数据
					RespFloatData advertFloatData = pResult.floatingLayerData;
					if (null != advertFloatData) {
						mAdvertFloatData = advertFloatData;
						if (!TextUtils.isEmpty(mAdvertFloatData.imgUrl)) {
							// The ad is reset, shown and tracked only when its image URL differs
							// from the last one shown, so refreshes that bring the same ad leave a
							// dragged or hidden ad where it is.
							if (!mAdvertFloatData.imgUrl.equals(mAdvertImageUrl)) {
								mAdvertImageUrl = mAdvertFloatData.imgUrl;
								mAdvertFloatView.restoreLayoutParams();
								mAdvertFloatView.setTranslationX(0);
								mAdvertFloatView.setVisibility(View.VISIBLE);
								mAdvertFloatView.setImageAdvertUrl(mAdvertFloatData.imgUrl, mAdvertFloatData.imageWidth, mAdvertFloatData.imageHeight);
								new SuspendedTracker(DMMemberLifePage.this).suspendedPv("22", mAdvertFloatData.name);
								// Starts the 5 second timer that slides the ad partly off screen.
								hidePageAdvertView();
							}
						}
					} else {
						// Clearing the stored URL means the next response that carries an ad shows
						// it again even with the same image.
						mAdvertFloatView.setVisibility(View.GONE);
						mAdvertImageUrl = null;
					}
				} else {
					// A null member response switches the whole page to the empty state, hiding
					// the list even if floors are loaded.
					setEmptyViewState(EmptyStatus.EMPTY);
				}
			}

			@Override
			public void onLoading() {
			}

			@Override
			public void onError(String pCode, String pMsg) {
				setEmptyViewState(EmptyStatus.LOAD_FAILED);
			}
		});
	}

	private void setZoomHeaderViewAndActionBarBg() {
		// The zoom header gets the full bitmap at once; the action bar background is cropped and
		// blurred on a worker thread.
		mZoomHeaderView.setImageBitmap(mBottomBitmap);
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				int w = AndroidUtil.getScreenWidth(getContext());
				// Screen width by the blurred overlay's current height gives the crop size for the
				// action bar background.
				int h = mAnimatorCustomActionBar.getHeight();
				Bitmap downBitmap = BitmapUtil.cropBitmap(mBottomBitmap, w, h);
				try {
					// If blurring throws, the crop is still used unblurred as the background.
					FastBlur.blur(downBitmap, 80, true);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				BitmapDrawable background = new BitmapDrawable(getResources(), downBitmap);
				Message message = Message.obtain();
				message.what = BLUR_ACTION_BAR;
				message.obj = background;
				// The drawable goes back through mHandler so the view is changed on the handler's
				// looper instead of the worker thread.
				mHandler.sendMessage(message);
			}
		});

	}

	/**
	 * Built with no looper argument, so it uses the looper of the thread that constructs the page;
	 * both message codes end up changing views there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == BLUR_ACTION_BAR) {
				BitmapDrawable background = (BitmapDrawable) msg.obj;
				mAnimatorCustomActionBar.setBackground(background);
				// A new background starts fully transparent; changeActionBarAlpha fades it in on
				// the next scroll.
				mAnimatorCustomActionBar.setAlpha(0.0f);
			} else if (msg.what == HIDE_ADVERT_VIEW) {
				animatorAdvertView(false);
			}
			return true;
		}
	});

	/**
	 * State 1 shows the logged-in avatar and level name, 2 shows a placeholder avatar with the
	 * fixed not-logged-in label, and any other value hides all three views.
	 */
	private void setActionBarLoginState(int state) {
		if (state == 1) {
			mActionBarUserAvater.setVisibility(View.VISIBLE);
			mActionBarLoginState.setVisibility(View.GONE);
			UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
			if (userInfoPo != null) {
				mActionBarUserAvater.setCircle("#e5e5e5", 1.0f);
				mActionBarUserAvater.setImageUrl(userInfoPo.iconImage, ScreenDimens.getInstance().dp28, ScreenDimens.getInstance().dp28, R.drawable.icon_default_user_photo);
			}
			if (mMemberLifePo != null && !TextUtils.isEmpty(mMemberLifePo.levelName)) {
				mActionBarUserLevelName.setVisibility(View.VISIBLE);
				mActionBarUserLevelName.setText(mMemberLifePo.levelName);
			} else {
				mActionBarUserLevelName.setVisibility(View.GONE);
			}
		} else if (state == 2) {
			mActionBarUserAvater.setVisibility(View.VISIBLE);
			mActionBarUserLevelName.setVisibility(View.GONE);
			mActionBarLoginState.setVisibility(View.VISIBLE);
			mActionBarUserAvater.setImageUrl("", ScreenDimens.getInstance().dp28, ScreenDimens.getInstance().dp28, R.drawable.icon_default_user_photo);
			mActionBarLoginState.setText("未登录");
		} else {
			mActionBarUserAvater.setVisibility(View.GONE);
			mActionBarUserLevelName.setVisibility(View.GONE);
			mActionBarLoginState.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows exactly one of the two header views for the given login state.
	 */
	private void checkLoginState(boolean isLogin) {
		if (isLogin) {
			mHeaderUnLoginView.setVisibility(View.GONE);
			mHeaderLoginView.setVisibility(View.VISIBLE);
		} else {
			mHeaderUnLoginView.setVisibility(View.VISIBLE);
			mHeaderLoginView.setVisibility(View.GONE);
		}
	}

	private void changeActionBarAlpha(float offset) {
		// Full opacity comes after 50dp of scroll with the entry row or 70dp without it.
		int alphaMax = AndroidUtil.dp2px(getContext(), mHasBottomEntry ? 50 : 70);
		// Example: if alphaMax is 100 px, an offset of 40 gives alpha 0.4 and state 3, hiding the
		// user views; 100 px or more gives alpha 1 and state 1 when logged in or 2 when not.
		float alpha = offset < alphaMax ? (offset / alphaMax) : 1;
		mAnimatorCustomActionBar.setAlpha(alpha);
		if (isUserLogin) {
			setActionBarLoginState(alpha == 1 ? 1 : 3);
		} else {
			setActionBarLoginState(alpha == 1 ? 2 : 3);
		}
	}

	/**
	 * Downloads through Fresco; success or failure both lead to setZoomHeaderViewAndActionBarBg,
	 * so the header and action bar always get some background.
	 */
	private void downBottomBitmap(String url) {
		FrescoUtils.getInstance().loadImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {

			@Override
			public void onSuccess(Bitmap bitmap) {
				// A null or recycled bitmap leaves the old background in place and does nothing
				// else.
				if (null != bitmap && !bitmap.isRecycled()) {
					mBottomBitmap = bitmap;
					setZoomHeaderViewAndActionBarBg();
				}
			}

			@Override
			public void onFailure() {
				// 使用默认粉红色背景
				mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.member_pink_top_icon);
				// Failure falls back to a freshly decoded default drawable instead of the bitmap
				// decoded in onPageInit.
				setZoomHeaderViewAndActionBarBg();
			}
		});
	}

	private void setEmptyViewState(EmptyStatus state) {
		// Every state first hides the list and disables zoom and shows the empty view; only
		// LOAD_SUCCESS turns all three back.
		mMemberLifeListView.setVisibility(View.GONE);
		mMemberLifeListView.setZoomEnabled(false);
		mEmptyView.setVisibility(View.VISIBLE);
		switch (state) {
		case LOADING:
			mAdvertFloatView.setVisibility(View.GONE);
			mEmptyView.showLoading();
			break;
		case EMPTY:
			mCustomActionBar.setVisibility(View.GONE);
			mAnimatorCustomActionBar.setVisibility(View.GONE);
			// Empty and failed states clear the floors and the stored ad URL, so the next success
			// redraws the floors and can show the ad again.
			mListAdapter.clear();
			mAdvertFloatView.setVisibility(View.GONE);
			mAdvertImageUrl = null;
			mEmptyView.hideLoading();
			mEmptyView.setImage(R.drawable.icon_empty);
			mEmptyView.hideLoading();
			mEmptyView.setButtonVisible(View.GONE);
			mEmptyView.setContent(getString(R.string.data_is_empty));
			mEmptyView.setSubContent("");
			break;
		case LOAD_FAILED:
			mCustomActionBar.setVisibility(View.GONE);
			mAnimatorCustomActionBar.setVisibility(View.GONE);
			mListAdapter.clear();
			mAdvertFloatView.setVisibility(View.GONE);
			mAdvertImageUrl = null;
			mEmptyView.hideLoading();
			mEmptyView.setImage(R.drawable.icon_empty_network_error);
			mEmptyView.getSubContentView().setVisibility(View.GONE);
			mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
			mEmptyView.setButtonVisible(View.VISIBLE);
			mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
			mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting isFastLoadPage again makes the retry show the loading state and take
					// the page config from the next floor response.
					isFastLoadPage = true;
					loadBusinessData();
					loadMemberLifeData();
				}
			});
			break;
		case LOAD_SUCCESS:
			// Shows both action bar layers again, since the empty and failed states hid them.
			mEmptyView.setVisibility(View.GONE);
			mCustomActionBar.setVisibility(View.VISIBLE);
			mAnimatorCustomActionBar.setVisibility(View.VISIBLE);
			mMemberLifeListView.setVisibility(View.VISIBLE);
			mMemberLifeListView.setZoomEnabled(true);
			break;
		}
	}

	private void showLottieAnimationView() {
		// Checking isAnimating keeps the many translation callbacks of one pull from restarting
		// the animation.
		if (mLottieAnimationView != null && !mLottieAnimationView.isAnimating()) {
			mLottieAnimationView.setVisibility(View.VISIBLE);
			mActionBarTitle.setVisibility(View.GONE);
			// The composition is loaded from assets each time the animation starts; if loading
			// returns nothing, the view is shown without playing and the title stays hidden.
			LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(), "lottie/loading/white.zip");
			if (result != null && result.getValue() != null) {
				mLottieAnimationView.setComposition(result.getValue());
				mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
				mLottieAnimationView.playAnimation();
			}
		}
	}

	/**
	 * With delay true the hide runs 400 ms later, used after a short pull; data callbacks pass
	 * false to hide at once.
	 */
	private void hideLottieAnimationView(boolean deley) {
		if (deley) {
			postDelayed(new Runnable() {

				@Override
				public void run() {
					mLottieAnimationView.cancelAnimation();
					mLottieAnimationView.setVisibility(View.GONE);
					mActionBarTitle.setVisibility(View.VISIBLE);
				}
			}, 400);
		} else {
			mLottieAnimationView.cancelAnimation();
			mLottieAnimationView.setVisibility(View.GONE);
			mActionBarTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The placeholder height is the status bar height on KitKat and later and 0 before, and both
	 * the blurred overlay and the loading animation are shifted down by the same amount.
	 */
	private void setStatusViewHeight() {
		int actionBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			actionBarHeight = AndroidUtil.getStatusBarHeight(getContext());
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBarPlaceView.getLayoutParams();
		params.height = actionBarHeight;
		mActionBarPlaceView.setLayoutParams(params);

		// 设置ActionBar高度
		FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mAnimatorCustomActionBar.getLayoutParams();
		// Overlay height is the 50dp bar plus the status bar height, so the blur covers the area
		// behind the status bar too.
		params1.height = AndroidUtil.dp2px(getContext(), 50) + actionBarHeight;
		mAnimatorCustomActionBar.setLayoutParams(params1);

		// 设置动画View 的MarginTop
		FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mLottieAnimationView.getLayoutParams();
		params2.topMargin = actionBarHeight;
		mLottieAnimationView.setLayoutParams(params2);
	}

	private void setHeaderViewHeight(boolean hasBottomEntry) {
		int width = AndroidUtil.getScreenWidth(getContext());
		int actionBarHeight = AndroidUtil.dp2px(getContext(), 50);
		int marginZoom = AndroidUtil.dp2px(getContext(), hasBottomEntry ? 62 : 0);
		int backHeight = width + actionBarHeight;

		// Header height is ScreenDimens.proportionalLength(405, 220, backHeight) plus 62dp when
		// the entry row is present, where backHeight is screen width plus 50dp.
		int useHeight = ScreenDimens.getInstance().proportionalLength(405, 220, backHeight) + marginZoom;

		mMemberLifeListView.setHeaderViewSize(width, useHeight);
		// The zoom view's bottom height is 70 with the entry row and 0 without it.
		mZoomHeaderView.setBottomHeight(hasBottomEntry ? 70 : 0);
		// 设置未登录头像显示位置
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderUnLoginView.getLayoutParams();
		// Example: a header of 500 px and dp2px(92) of 184 puts the not-logged-in view at 250
		// minus 184, 66 px from the top; without the entry row 55dp is used instead of 92dp.
		params.topMargin = useHeight / 2 - AndroidUtil.dp2px(getContext(), hasBottomEntry ? 92 : 55);
		mHeaderUnLoginView.setLayoutParams(params);

		// 设置登录后显示位置
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mHeaderLoginView.getLayoutParams();
		params2.topMargin = useHeight / 2 - AndroidUtil.dp2px(getContext(), hasBottomEntry ? 92 : 55);
		mHeaderLoginView.setLayoutParams(params2);

		// 设置签到、优惠券下载显示位置
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mHeaderEntryView.getLayoutParams();
		// The entry row sits 92dp above the header bottom, so with a 500 px header and 184 px for
		// 92dp its top is at 316 px.
		params3.topMargin = useHeight - AndroidUtil.dp2px(getContext(), 92);
		mHeaderEntryView.setLayoutParams(params3);
	}

	public void onClickCustomActionBar() {

	}

	/**
	 * Logged-in users go to the member info link only when the response enables it and the link is
	 * not empty; otherwise the tap does nothing.
	 */
	public void onClickLogin() {
		boolean isLogined = UserManager.getInstance().isLoggedIn();
		if (isLogined) {
			// 如果已经登录
			boolean isShowMemberInfo = mMemberLifePo != null && mMemberLifePo.showVipInfo && !TextUtils.isEmpty(mMemberLifePo.vipInfoUrl);
			if (isShowMemberInfo) {
				getNavigator().forward(mMemberLifePo.vipInfoUrl);
			}
		} else {
			// 如果未登录
			DMLoginPage.actionToLogin(GANavigator.getInstance(), false, new PageCallback() {

				/** 该回调函数的实现必须加上isSuccess、back两种情况的判断. */
				@Override
				public void callback(Map<String, String> pExtras) {
					// Both a successful login and a plain back set isLoginToBack and jump to the
					// top, so onPageDidShown does not restore the old position; other results
					// change nothing.
					if (pExtras.containsKey("isSuccess")) {
						String isSuccess = pExtras.get("isSuccess");
						if ("true".equals(isSuccess)) {
							isLoginToBack = true;
							mMemberLifeListView.setSelectionFromTop(0, 0);
						}
					} else if (pExtras.containsKey("back")) {
						String back = pExtras.get("back");
						if ("true".equals(back)) {
							isLoginToBack = true;
							mMemberLifeListView.setSelectionFromTop(0, 0);
						}
					}
				}
			});
		}
	}

	/**
	 * 隐藏界面上的悬浮广告栏
	 */
	private void hidePageAdvertView() {
		// Removing the pending message first restarts the 5 second countdown instead of queueing a
		// second hide.
		mHandler.removeMessages(HIDE_ADVERT_VIEW);
		mHandler.sendEmptyMessageDelayed(HIDE_ADVERT_VIEW, 5000);
	}

	/***** 界面上的悬浮广告相关操作 Start *****/

	private void initPageAdvert() {
		// Advertising clicks are tracked and followed only when the ad is fully on screen; a tap
		// on a partly hidden ad slides it back instead.
		mAdvertFloatView.setCallBack(new AdvertActionListener() {

			@Override
			public void onImageClick() {
				mMemberLifeListView.setClickable(true);
				// A translationX of 0 means the ad is fully shown.
				if (mAdvertFloatView.getImageView().getTranslationX() == 0) {
					if (null != mAdvertFloatData && !TextUtils.isEmpty(mAdvertFloatData.url)) {
						new SuspendedTracker(DMMemberLifePage.this).suspendedClick("22", mAdvertFloatData.name);
						getNavigator().forward(mAdvertFloatData.url);
					}
				} else {
					animatorAdvertView(true);
				}
			}

			@Override
			public void dismiss() {
			}
		});

		mAdvertFloatView.setDragListener(new AdvertDragListener() {

			@Override
			public void onDragStart() {
				// List clicks are disabled while the ad is dragged and enabled again when the drag
				// ends, which also restarts the hide timer.
				mMemberLifeListView.setClickable(false);
			}

			@Override
			public void onDragEnd() {
				mMemberLifeListView.setClickable(true);
				hidePageAdvertView();
			}
		});
	}

	/**
	 * Slides the ad horizontally: showing animates from the current offset back to 0, hiding moves
	 * two thirds of its width off the nearest edge; nothing animates when it is already in the
	 * requested state.
	 */
	private void animatorAdvertView(boolean needShow) {
		int width = mAdvertFloatView.getImageView().getWidth();
		float curOffSet = mAdvertFloatView.getImageView().getTranslationX();
		ObjectAnimator animator = null;
		// A left edge of 0 means the ad sits against the left side and hides to the left; any
		// other position hides to the right.
		if (mAdvertFloatView.getImageView().getLeft() == 0) {
			// 左边的
			if (needShow && curOffSet != 0) {
				animator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", curOffSet, 0);
			} else if (!needShow && curOffSet == 0) {
				// Example: a 120 px wide ad hides to -80 on the left or +80 on the right, leaving
				// 40 px visible.
				animator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", 0, (-width * 2) / 3);
			}
		} else {
			// 右边的
			if (needShow && curOffSet != 0) {
				animator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", curOffSet, 0);
			} else if (!needShow && curOffSet == 0) {
				animator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", 0, (width * 2) / 3);
			}
		}
		if (null != animator) {
			animator.setDuration(300);
			animator.start();
		}
		// Every show request, even one that does not animate, restarts the 5 second hide timer.
		if (needShow) {
			hidePageAdvertView();
		}
	}

	/***** 界面上的悬浮广告相关操作 End *****/

	private void loadBusinessData() {
		// The URL is built from the current vendor and shop ids only when empty; once set it is
		// reused by later calls.
		if (TextUtils.isEmpty(requestUrl)) {
			requestUrl = Api.URLS.URL_CMS + "/web/json/10/" + StoreManager.getInstance().getCurrentMappingVenderId() + "/" + StoreManager.getInstance().getCurrentShopId();
		}

		// The loading state appears only on the first load; refreshes keep the list visible while
		// they run.
		RequestManager.getInstance().get(requestUrl, HomePagePo.class, new RequestListener<HomePagePo>() {

			@Override
			public void onSuccess(HomePagePo po) {
				// A response with no floors counts as empty, the same as a null response.
				if (po != null && po.indexConfig != null && (po.indexConfig.size() > 0)) {
					setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
					// isFastLoadPage is cleared here, so later reloads neither show the loading
					// state nor replace pageConfigPo.
					if (isFastLoadPage) {
						isFastLoadPage = false;
						pageConfigPo = po.actPageConfig;
					}
					// The weather footer is attached on each successful load before the adapter
					// gets the floors for the current business.
					mMemberLifeListView.setFooterView(mFooterView);
					mListAdapter.updateData(StoreManager.getInstance().getCurrentBusinessOrEmpty(), po.indexConfig);
					mMemberLifeListView.setVisibility(View.VISIBLE);
				} else {
					setEmptyViewState(EmptyStatus.EMPTY);
				}
				// Success, empty and error all stop the loading animation at once.
				hideLottieAnimationView(false);
			}

			@Override
			public void onLoading() {
				if (isFastLoadPage) {
					setEmptyViewState(EmptyStatus.LOADING);
				}
			}

			@Override
			public void onError(String pCode, String pMsg) {
				setEmptyViewState(EmptyStatus.LOAD_FAILED);
				hideLottieAnimationView(false);
			}
		});
	}

	/***** 更新 点赞数 start *****/
	private void updateUpvoteCount(final String key) {
		// Fetches the praise counts for one floor key and writes them into the matching sub item
		// of the loaded floors.
		ApiParam api = new MemberCountParam(key);
		RequestManager.getInstance().post(BusinessApi.VipLife.praiseUrl, api.toJsonString(), UpvoteCountPo.class, new RequestListener<UpvoteCountPo>() {
			@Override
			public void onSuccess(UpvoteCountPo result) {
				// An empty praise count leaves the floors unchanged.
				if (result != null && !TextUtils.isEmpty(result.praiseCount)) {
					List<IndexConfigPo> indexConfigs = mListAdapter.getItems();
					if (null != indexConfigs && indexConfigs.size() > 0) {
						for (IndexConfigPo indexConfigPo : indexConfigs) {
							// 只更新类型为 52、53、54、72 的楼层
							if (indexConfigPo.type == 52 || indexConfigPo.type == 53 || indexConfigPo.type == 54 || indexConfigPo.type == 72) {
								// Only floors whose type is one of the four listed values are
								// searched; their sub items are matched by key.
								for (IndexConfigPo sub : indexConfigPo.subConfigList) {
									if (key.equals(sub.key)) {
										sub.upvoteCount = result.praiseCount;
										sub.curUserUpvoteCount = result.curUserPraiseCount;
										// The list refreshes at once when more than a second has
										// passed since the stored time. Otherwise, it refreshes
										// once the rest of that second has passed.
										if ((System.currentTimeMillis() - AppPreferences.getDmTimeMillis()) > 1000) {
											mListAdapter.notifyDataSetChanged();
										} else {
											// Example: if the stored time is 300 ms ago, the
											// refresh waits 700 ms.
											long delayMillis = 1000 - (System.currentTimeMillis() - AppPreferences.getDmTimeMillis());
											ThreadUtils.postOnUIThread(new Runnable() {
												@Override
												public void run() {
													mListAdapter.notifyDataSetChanged();
												}
											}, delayMillis);
										}
										// Stops after the first matching sub item of this floor;
										// later floors are still searched for the same key.
										break;
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onLoading() {
			}

			@Override
			public void onError(String code, final String msg) {
				// Request errors show the server message as a toast.
				DMMemberLifePage.this.showAlertToast(msg);
			}
		});
	}

	/**
	 * 更新楼层的点赞数量
	 */
	private void updateAllCount(final String key) {
		// Fetches full counts for a key and copies praise, view, rating and current-user praise
		// counts into every sub item whose key matches any returned entry.
		ApiParam api = new MemberAllCountParam(key);
		RequestManager.getInstance().post(BusinessApi.VipLife.allUrl, api.toJsonString(), MemberAllCountPo.class, new RequestListener<MemberAllCountPo>() {
			@Override
			public void onSuccess(MemberAllCountPo result) {
				// The key is cleared on success and on error, so each stored key is fetched at
				// most once.
				needRefreshFloorKey = null;
				if (result != null && result.index.size() != 0) {
					List<IndexConfigPo> indexConfigs = mListAdapter.getItems();
					if (null != indexConfigs && indexConfigs.size() > 0) {

						for (IndexConfigPo indexConfigPo : indexConfigs) {
							// 只更新类型为 52、53、54、72 的楼层
							if (indexConfigPo.type == 52 || indexConfigPo.type == 53 || indexConfigPo.type == 54 || indexConfigPo.type == 72) {
								for (IndexConfigPo sub : indexConfigPo.subConfigList) {

									// Every sub item is compared with every returned entry, so one
									// response can update several floors; a later entry with the
									// same key overwrites an earlier one.
									for (MemberSingleCountPo item : result.index) {
										if (item.key.equals(sub.key)) {
											MemberSingleCountValuePo value = item.value;
											sub.upvoteCount = value.praiseCount;
											sub.visitorCount = value.pv;
											sub.discussCount = value.ratingCount;
											sub.curUserUpvoteCount = value.curUserPraiseCount;
										}
									}

								}
							}
						}

						// One refresh after all updates instead of one for each match.
						mListAdapter.notifyDataSetChanged();
					}

				}
			}

			@Override
			public void onLoading() {
			}

			@Override
			public void onError(String code, final String msg) {
				needRefreshFloorKey = null;
			}
		});
	}

	/***** 更新 点赞数 end *****/

	@Override
	public String getPageTitle() {
		// Returns an empty string until the first floor load supplies a titled page config.
		return pageConfigPo != null && !TextUtils.isEmpty(pageConfigPo.title) ? pageConfigPo.title : "";
	}

	@Override
	public String getPageRequestUrl() {
		// The unescaped URL, or the one loadBusinessData built from the current store.
		return requestUrl;
	}

	@Override
	public Map<String, Object> magicMoveSet() {
		// Puts three views from HomePageGotoManager under the keys image, title and price; this
		// page does not read the map itself.
		HashMap<String, Object> fromMap = new HashMap<String, Object>();
		fromMap.put("image", HomePageGotoManager.getInstance().getRootView());
		fromMap.put("title", HomePageGotoManager.getInstance().getContentView());
		fromMap.put("price", HomePageGotoManager.getInstance().getFooterView());
		return fromMap;
	}

}
