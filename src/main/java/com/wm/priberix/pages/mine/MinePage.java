/*
 * Runs the personal-center tab of the main screen. Each time the page is shown, several POST
 * requests fill the header, the asset counts, the order tabs, a four-column function grid, user
 * tags, a scrolling notice bar and a floating advert. When the page is hidden, the last successful
 * page response is cached as JSON in AppPreferences, so the next init can draw before the network
 * answers. UserManager login and logout callbacks and EventBus events switch the layout and set
 * pending-refresh flags. The notice list msgs is shared: several update methods rebuild it and the
 * AutoScrollTextView reads it. A two-step request chain (valid business types, then one floor per
 * selected tab) drives the shopping-guide pager and a one-time tooltip.
 */
package com.wm.priberix.pages.mine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.view.DMViewUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wm.priberix.MainActivity;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.anim.ViewAnimationUtil;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.business.dto.MineUnreadMessage;
import com.wm.priberix.business.dto.VersionInfoCheck;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.my.FloorInfo;
import com.wm.priberix.business.dto.my.GetValidBusinessTypesResponse;
import com.wm.priberix.business.dto.my.MineFunctionInfo;
import com.wm.priberix.business.dto.my.MineOrderInfo;
import com.wm.priberix.business.dto.my.MineOrderStatusInfo;
import com.wm.priberix.business.dto.my.MinePageInfo;
import com.wm.priberix.business.dto.my.OrderTabBean;
import com.wm.priberix.business.dto.my.RespFloatData;
import com.wm.priberix.business.dto.my.SpecialFloorResponse;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.ExtraMapEvent;
import com.wm.priberix.business.event.MineAnchorEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.tracking.SuspendedTracker;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.business.tracking.UserTracker;
import com.wm.priberix.business.http.param.GetValidBusinessTypeParam;
import com.wm.priberix.business.http.param.MineInfoParam;
import com.wm.priberix.business.http.param.SpecialFloorParam;
import com.wm.priberix.business.user.TagVO;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.NicknameUtil;
import com.wm.priberix.business.util.TextViewFactory;
import com.wm.priberix.pages.home.advert.AdvertActionListener;
import com.wm.priberix.pages.home.advert.AdvertDragListener;
import com.wm.priberix.pages.home.advert.HomeAdvertFloatView;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.pages.mine.user.DMCouponPage;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.mine.user.view.MineImgAndTextFloor;
import com.wm.priberix.pages.mine.user.view.ShoppingGuideView;
import com.wm.priberix.pages.sys.VersionManager;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;
import com.wm.priberix.views.common.dialog.x.ScanRouter;
import com.wm.priberix.views.common.dialog.x.ShakeListener;
import com.wm.priberix.views.homepage.carousel.AutoScrollTextView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab page at index 4 of the main navigation. It receives login state changes as a
 * UserLoginListener and shake triggers as a ShakeListener.
 */
public class MinePage extends MainBasePage implements UserLoginListener, ShakeListener {
    /**
     * Returned by getMainPageIndex so the host can match this page to its navigation tab.
     */
    public static final int MAIN_INDEX = 4;
    private static final int MAX_PULL_DOWN_DISTANCE = DMViewUtil.dip2px(220f);
    private static boolean needExpandVipIv = true;

    /**
     * These two strings are substrings used to tell which notice an entry in msgs is. Matching
     * uses contains(), so any notice text that includes a key is treated as that kind. Field
     * initializers run after super(context), so getContext() is already usable here.
     */
    private String messageKeyCoupon = getContext().getString(R.string.customer_coupon_business);
    private String messageKeyPay = getContext().getString(R.string.main_pay_pt_key);
    /**
     * Placeholder shown for points and coupons while logged out.
     */
    private static final String ASSERT_DEFAULT_TEXT = "- -";
    private RelativeLayout rlSetPayPd;
    /**
     * Set once the user taps the coupon or pay-password notice, which stops that notice from being
     * added again. Only changeLoginStatus(false) resets them.
     */
    private boolean isClickConpon = false;
    private boolean isClickPay = false;
    private TextView tvBalance;
    private TextView tvPoint;
    private TextView tvCoupon;
    private TextView tvBalanceName;
    private TextView tvPointName;
    private TextView tvCouponName;
    private TextView tvCard;
    private TextView tvCardName;
    private TextView tvTitle;
    private TextView tvTabFir;
    private TextView tvTabSec;
    private NetImageView nivTabFir;
    private NetImageView nivTabSec;
    private NetImageView ivCouponTag;
    private NetImageView ivBalanceTag;
    private NetImageView ivScoreTag;
    private NetImageView ivDotCard;
    private ImageView ivDotImageOne;
    private ImageView ivDotMessage;
    private NetImageView nivScan;
    private ShoppingGuideView shoppingGuideView;

    private NestedScrollView nsvOutter;
    private RecyclerView mineFunctionView;
    private AutoScrollTextView astv;
    /**
     * Set by the close button. From then on showMessage keeps the notice bar hidden until the next
     * logout resets it.
     */
    private boolean isMessageClosed = false;
    /**
     * Current page data, from the cache or the network. getChcheData makes it non-null during
     * onPageInit, and later code depends on that.
     */
    private MinePageInfo mPageInfo;
    private MineFuncAdapter mFuncAdapter;

    private String scanUrl;
    private String scanBlackIcon;
    private String scanWhiteIcon;
    private String shakeUrl;
    private boolean isCloseShowShake;
    /**
     * Notice texts shown by astv. A click position from astv indexes this list directly.
     */
    private List<CharSequence> msgs;
    /**
     * Unread messages already turned into notices. Used to skip duplicates and to map a clicked
     * text back to its categoryId.
     */
    private ArrayList<MineUnreadMessage> mUnreadMessages;
    /**
     * True only after a network page response succeeds. It gates caching in onPageDidHidden and is
     * cleared on login and logout, so the next hide writes nothing until a fresh response arrives.
     */
    private boolean loadSuccess = false;
    private LinearLayout llAnfieldNotBindLayout;
    private RelativeLayout rlAnfieldAlreadyBind;
    private TextView tvAnfieldBindNum;
    /**
     * Only the first advert shown gets the computed bottom margin.
     */
    private boolean firstShowFloatView = true;
    private HomeAdvertFloatView mAdvertFloatView;
    private int mAdvertMarginBottom;
    private MineNewestOrderDisplay newestOrderDisplay;
    private AutoChangeLineViewGroup userTagsContainer;

    /**
     * Starts true and gates loadFloatData. A store-change StoreBusinessEvent sets it again, and a
     * successfully shown advert clears it.
     */
    private boolean isUpdateAdvert = true;

    private String tabFirClickUrl;
    private String tabSecClickUrl;

    /**
     * Last unpaid-order count seen (classifyCode 1). The order dot is raised only when a new count
     * is larger than this.
     */
    private int unpayOrderCount = 0;

    private RespFloatData respFloatData;
    /**
     * Category of the last matched unread message. If a clicked text matches none, the previous
     * value (0 at first) goes into the message-center URL.
     */
    private int messageCategoryId;
    /**
     * Selected index into both validBusinessTypes and tabNames. Only the shopping-guide pager's
     * page selection changes it.
     */
    private int userTagCurrentPageIndex;
    private List<String> tabNames;
    private List<String> validBusinessTypes;
    /**
     * Business code string mapped to display name. getBusinessCodeListFromBusinessTypePool fills
     * it, and getValidBusinessType reads it to turn returned codes into tab names. A code missing
     * from the map gives a null tab name.
     */
    private HashMap<String, String> businessTypeHashMap = new HashMap<>();
    /**
     * Code of the tab whose floor was last requested. It is also reported as pageTabId.
     */
    private String businessCode;
    private RelativeLayout titlebar;
    /**
     * Title bar background alpha, from 0 to 255, derived from scroll position.
     */
    private int titleBarAlpha;
    private View mSpecialTipsBgFL; // 外部圆角背景区域
    private View mSpecialTipsCursorIV; // 内部小三角
    private RelativeLayout mSpecialTipsRL; // 整个提示的容器
    private TextView mShowOpenFreePay;//免密支付

    private Map<String, Object> mapSet;
    private String specialMineTabName;
    private String specialMineTabImgUrl;
    /**
     * Scroll target for MineAnchorEvent: 15dp below the bottom of the activity banner on screen.
     * It is computed once, and 0 means not yet measured.
     */
    private int specialFlooAnchorY;
    private ActivityAdResultVO activityAdResult;
    //用户头像
    private NetImageView civUserAvater;
    //用户昵称
    private TextView tvNickName;
    //会员等级
    private NetImageView nivVip;
    //活动Banner
    private NetImageView nivActivity;
    private LottieAnimationView lavHeaderBg;
    private NetImageView nivHeaderBgGif;

    private MineImgAndTextFloor imgAndTextItem;
    private boolean hasNewVersion;

    private View userProfileHeader;

    //登录
    private TextView loginOrRegister;
    private ImageView ivRedDotCoupon;

    private byte[] mHeaderBgBytes;
    private String mHeaderImageUrl;

    private Context context;
    private boolean islogout;
    private List<OrderTabBean> tabs;

    //微触发去对应
    @Override
    public void onForwardShakeUrl() {
        //是否关闭了微触发
        if (isCloseShowShake) {
            return;
        }
        new UserTracker(getContext(), this).leagueBarcodePv("1");
        if (!TextUtils.isEmpty(shakeUrl)) {
            //播放声音
            if (baseActivity instanceof MainActivity) {
                ((MainActivity) baseActivity).playSoundPool();
            }
            getNavigator().forward(shakeUrl);
        }
    }

    /**
     * context is kept for building layout managers and for dp conversions in tag views.
     */
    public MinePage(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Checks for the ASCII "GIF" signature that starts every GIF file. For example, bytes
     * 'G','I','F','8','9','a' give true, while null or a two-byte array gives false.
     */
    private boolean isGif(byte[] bytes) {
        if (bytes != null && bytes.length >= 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return true;
        }
        return false;
    }

    /**
     * Called first in onPageInit, before any data is bound. Nested scrolling on the grid is turned
     * off so the outer NestedScrollView scrolls the whole page as one.
     */
    private void initViews() {
        initActionBar();
        userTagsContainer.setMaxLines(1);
        mineFunctionView.setNestedScrollingEnabled(false);
        mineFunctionView.setFocusable(false);
        nsvOutter.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within 5px of the top, while not scrolling back up, nested scrolling on the
                // outer view is switched off.
                if (scrollY <= 5 && (scrollY - oldScrollY) >= 0) {
                    nsvOutter.setNestedScrollingEnabled(false);
                }
                // Alpha reaches full opacity after 50dp of scroll. At density 3, 50dp is 150px, so
                // scrollY 75 gives 127. Values are clamped to 0..255, which Color.argb requires.
                int alpha = (int) ((scrollY * 255f) / DMViewUtil.dip2px(50));
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 255) {
                    alpha = 255;
                }
                titleBarAlpha = alpha;
                // Past the 230 threshold the bar is nearly opaque white. The greeting title then
                // shows (for logged-in users only) and status-bar icons turn dark so they stay
                // visible.
                if (overGateToChangeIconColor(alpha)) {
                    if(!isUnLogin()) {
                        tvTitle.setVisibility(VISIBLE);
                    }
                    setStatusBarDarkFont(true);
                } else {
                    tvTitle.setVisibility(GONE);
                    setStatusBarDarkFont(false);
                }
                titlebar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });
    }

    /**
     * Threshold at which the title bar counts as white enough for dark icons.
     */
    private boolean overGateToChangeIconColor(int alpha) {
        return alpha > 230;
    }

    /**
     * Pushes the title bar content below the status bar. When the height is unknown (0), the
     * padding is left unchanged.
     */
    private void initActionBar() {
        if (statusBarHeight > 0) {
            titlebar.setPadding(0, statusBarHeight, 0, 0);
        }

    }

    /**
     * Builds the grid from mPageInfo.bottomIcons, so mPageInfo must already be non-null. The
     * version-check result goes to the adapter so the About entry can show an update dot. Calling
     * this again replaces the adapter.
     */
    private void initFuncView() {
        List<MineFunctionInfo> bottomIcons = mPageInfo.bottomIcons;

        VersionInfoCheck check = VersionManager.getInstance().getVersionCheck();
        if (check != null) {
            hasNewVersion = check.getHasUpdate();

        }
        mFuncAdapter = new MineFuncAdapter(getContext(), bottomIcons, hasNewVersion);
        mineFunctionView.setNestedScrollingEnabled(false);
        final int SPAN_COUNT = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        mineFunctionView.setLayoutManager(gridLayoutManager);
        mineFunctionView.setAdapter(mFuncAdapter);

        mFuncAdapter.setOnItemClickListener(new MineFuncAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, MineFunctionInfo functionInfo) {
                // Taps less than 1000ms after a previous throttled click are dropped.
                if (CommonUtils2.isFrequentClick(1000)) {
                    return;
                }
                new UserCenterTracker(getContext(), MinePage.this, functionInfo.title).track();
                HashMap<String, String> map = new HashMap<>();
                // Position is reported 1-based, so the third cell is sent as "3".
                map.put("layer_second_order_no", position + 1 + "");
                BuryPointApi.onElementClick(functionInfo.action, functionInfo.title, functionInfo.title, map);
                if(!TextUtils.isEmpty(functionInfo.statisticsEvent)){
                    ThrdStatisticsAPI.onEvent(getContext(), functionInfo.statisticsEvent);
                }
                // When an update is pending, tapping the About entry clears its red dot through
                // the dot flag before navigation.
                if (functionInfo.action.equals("app://DMAboutPage") && hasNewVersion) {

                    ImageView ivDot = (ImageView) v.findViewById(R.id.iv_red_dot);
                    DotVisibilityManager.getInstance().markAndHide(16777216, ivDot);
                }
                // Whether login is required comes from each item's needLogin.
                excuteAction(functionInfo.needLogin, functionInfo.action);
            }
        });
    }

    /**
     * Chooses between two image URLs by current login state.
     */
    public static String getImageUrl(String unLoginUrl, String loginUrl) {
        if (isUnLogin()) {
            return unLoginUrl;
        }
        return loginUrl;
    }

    /**
     * Logged out means no user info is held. Token expiry is not considered here; callers that
     * care also check isLoginExpired.
     */
    private static boolean isUnLogin() {
        return UserManager.getInstance().getUserInfo() == null;
    }

    /**
     * With needLogin set, Main.checkLoginStateAndForward decides, and this page forwards only when
     * it returns true. Without it, forwarding is immediate.
     */
    private void excuteAction(boolean needLogin, String actionUrl) {
        if(!needLogin || Main.getInstance().checkLoginStateAndForward(actionUrl)){
            getNavigator().forward(actionUrl);
        }
    }

    /**
     * Must run before changeLoginStatus, which calls msgs.clear(); onPageInit keeps that order.
     */
    private void initMessageSwitch() {
        msgs = new ArrayList<>();
        mUnreadMessages = new ArrayList<>();
        astv.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a stale position from astv after entries were removed.
                if (position >= msgs.size()) {
                    return;
                }
                ThrdStatisticsAPI.onEvent(MinePage.this.getContext(), "personal_notice");
                SpannableString itemString = new SpannableString(msgs.get(position));
                // Classifies the clicked notice by key substring. The coupon key is checked first,
                // then the pay-password key, and anything else is treated as an unread message.
                if (itemString.toString().contains(messageKeyCoupon)) {
                    ThrdStatisticsAPI.onEvent(MinePage.this.getContext(), "personal-coupon_notice");
                    BuryPointApi.onElementClick("app://DMCouponPage", "me_huangtiao", "优惠券");
                    isClickConpon = true;
                    DMCouponPage.actionPageIn(getNavigator());
                    new UserCenterTracker(MinePage.this.getContext(), MinePage.this, "黄条").reportRequestUrl("优惠券");
                } else if (itemString.toString().contains(messageKeyPay)) {
                    BuryPointApi.onElementClick("app://DMPayCodePage?type=0", "me_huangtiao", "设置支付密码");
                    isClickPay = true;
                    DMPayCodePage.actionToPayCode(0);
                    new UserCenterTracker(MinePage.this.getContext(), MinePage.this, "黄条").reportRequestUrl("设置支付密码");
                } else {
                    // Looks up the category by exact text match. The first match wins.
                    for (int i = 0; i < mUnreadMessages.size(); i++) {
                        if (itemString.toString().equals(mUnreadMessages.get(i).content)) {
                            messageCategoryId = mUnreadMessages.get(i).categoryId;
                            break;
                        }
                    }
                    String actionUrl = "app://DMMsgCenterPage?dmTitle=消息中心&dmShowShare=false&dmShowCart=false&hideNavBorder=true&categoryId=" + messageCategoryId;
                    BuryPointApi.onElementClick(actionUrl, "me_huangtiao", "消息中心");
                    excuteAction(true, actionUrl);
                    new UserCenterTracker(MinePage.this.getContext(), MinePage.this, "黄条").reportRequestUrl("消息中心");
                }
                // The clicked notice leaves the bar whichever branch ran.
                removeMessage(position);
            }
        });
    }

    /**
     * Delivered on the posting thread by EventBus. The stored params are what magicMoveSet
     * returns.
     */
    public void onEvent(ExtraMapEvent extraMapEvent) {
        mapSet = extraMapEvent.params;
    }
    /**
     * OR-ing keeps an already pending refresh. For example, true stays true even if this event is
     * not a store change.
     */
    public void onEventMainThread(StoreBusinessEvent extraMapEvent) {
        isUpdateAdvert = isUpdateAdvert || StoreBusinessEvent.isStoreChange(extraMapEvent);
    }
    /**
     * Order matters here. tabNames is created first, initMessageSwitch creates msgs before
     * changeLoginStatus clears it, and the cached data is drawn before the login layout is chosen.
     */
    @Override
    public void onPageInit() {
        tabNames = new ArrayList<>();
        initViews();
        initMessageSwitch();
        //注册监听事件
        UserManager.getInstance().registerUserListener(this);
        EventBus.getDefault().register(this);
        //缓存不为空，进行初始化，为空等网络请求
        getChcheData();
        if (isUnLogin()) {
            changeLoginStatus(false);
        } else {
            changeLoginStatus(true);
        }

        setAdvertFloatView();
    }


    /**
     * Reads the cached page JSON. A parse failure counts as no cache. With no cache, an empty
     * MinePageInfo is created, the grid is built without data, and updateData is skipped.
     * getMinePageInfo's error path also calls this, which rebuilds the grid adapter.
     */
    private void getChcheData() {
        if (!TextUtils.isEmpty(AppPreferences.getLocMineInfo())) {
            try {
                mPageInfo = new Gson().fromJson(AppPreferences.getLocMineInfo(), MinePageInfo.class);
            } catch (JsonSyntaxException e) {
                mPageInfo = null;
            }
            if (mPageInfo != null) {
                isCloseShowShake = mPageInfo.isCloseShowShake;
                shakeUrl = mPageInfo.shakeUrl;
            }
        }
        if (mPageInfo == null) {
            mPageInfo = new MinePageInfo();
            initFuncView();
        } else {
            initFuncView();
            updateData(mPageInfo, true);
        }
    }

    /**
     * Hides the newest-order card when logged out or expired. Otherwise it posts with a null body,
     * shows the result on success and hides the card on error.
     */
    private void getMineOrderStatusInfo() {
        if (isUnLogin() || UserManager.getInstance().isLoginExpired()) {
            newestOrderDisplay.hide();
            return;
        }
        RequestManager.getInstance().post(BusinessApi.MyPage.myPageOrderUrl, (String) null, MineOrderStatusInfo.class, new RequestListener<MineOrderStatusInfo>() {
            @Override
            public void onSuccess(MineOrderStatusInfo response) {
                newestOrderDisplay.setData(response);
            }

            @Override
            public void onError(String errorCode, String msg) {
                newestOrderDisplay.hide();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * The nav bar's member-life URL is sent as a request parameter. On success the response
     * replaces mPageInfo and marks loadSuccess. A null response is ignored, and an error falls
     * back to the cache.
     */
    private void getMinePageInfo() {
        String memberImgUrl = Main.getInstance().getNavBarView().getNavBarMemberLifeUrl();
        ApiParam apiParam = new MineInfoParam(memberImgUrl);
        RequestManager.getInstance().post(BusinessApi.MyPage.infoUrl, apiParam.toJsonString(), MinePageInfo.class,
                new RequestListener<MinePageInfo>() {
                    @Override
                    public void onSuccess(MinePageInfo response) {
                        if (response != null) {
                            mPageInfo = response;
                            loadSuccess = true;
                            updateData(mPageInfo, false);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        getChcheData();
                    }
                });
    }

    @NonNull
    private List<Integer> getBusinessCodeListFromBusinessTypePool(List<BusinessInfo> businessInfos) {
        List<Integer> businessCodes = new ArrayList<>();
        for (BusinessInfo info : businessInfos) {
            if (info != null) {
                int code = info.businessCode;
                businessTypeHashMap.put(String.valueOf(code), info.name);
                businessCodes.add(code);
            }
        }
        return businessCodes;
    }

    /**
     * First step of the shopping-guide chain. Store offline, not logged in or expired hides the
     * view and clears the special nav icon. A missing store or an empty type list returns without
     * hiding anything, so the view keeps its previous state.
     */
    private void getValidBusinessType() {
        DMLog.e("getValidBusinessType called...");
        if (!StoreManager.getInstance().isOnline() || !UserManager.getInstance().isLoggedIn()
                || UserManager.getInstance().isLoginExpired()) {
            shoppingGuideView.setVisibility(GONE);
            resetMineIconAndText();
            return;
        }
        DMLog.e("gStoreBusinessManager.getInstance().isOnlineMode()====" + StoreManager.getInstance().isOnline());
        StoreInfo storeInfo = StoreManager.getInstance().currentStore;
        if (storeInfo == null) {
            return;
        }
        DMLog.e("storeInfo====" + storeInfo.toString());
        List<BusinessInfo> businessTypes = storeInfo.businessTypes;
        if (businessTypes == null || businessTypes.size() <= 0) {
            return;
        }
        DMLog.e("businessTypes size====" + businessTypes.size());
        List<Integer> businessCodes = getBusinessCodeListFromBusinessTypePool(businessTypes);
        if (businessCodes == null || businessCodes.size() <= 0) {
            return;
        }
        DMLog.e("businessTypeArr size====" + businessCodes.size());
        ApiParam param = new GetValidBusinessTypeParam(businessCodes);
        RequestManager.getInstance().post(BusinessApi.MyPage.floorValidTypeUrl, param.toJsonString(), GetValidBusinessTypesResponse.class, new RequestListener<GetValidBusinessTypesResponse>() {
            @Override
            public void onSuccess(GetValidBusinessTypesResponse response) {
                System.currentTimeMillis();
                if (response != null) {
                    validBusinessTypes = response.validBusinessTypes;
                    specialMineTabImgUrl = response.imgUrl;
                    specialMineTabName = response.floorTitle;
                    if (validBusinessTypes != null && validBusinessTypes.size() > 0) {
                        // Rebuilds tabNames in the order of validBusinessTypes, so index i in both
                        // lists refers to the same business type.
                        if (tabNames != null && tabNames.size() > 0) {
                            tabNames.clear();
                        }
                        for (String type : validBusinessTypes) {
                            tabNames.add(businessTypeHashMap.get(type));
                        }
                        // Second step: request the floor for the currently selected index.
                        getSpecialFloorResponse();
                    } else {
                        resetMineIconAndText();
                        shoppingGuideView.setVisibility(GONE);
                    }
                } else {
                    resetMineIconAndText();
                    shoppingGuideView.setVisibility(GONE);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                shoppingGuideView.setVisibility(GONE);
                resetMineIconAndText();
            }

            @Override
            public void onLoading() {}
        });
    }

    /**
     * If fewer types came back than the selected index allows, nothing is requested. The
     * businessCode field is set before posting, and the callback reads that field when the
     * response arrives.
     */
    private void getSpecialFloorResponse() {
        if(userTagCurrentPageIndex >= validBusinessTypes.size()) {
            return;
        }
        businessCode = validBusinessTypes.get(userTagCurrentPageIndex);
        if(StringUtil.isEmpty(businessCode)) {
            return;
        }
        ApiParam param = new SpecialFloorParam(businessCode);
        RequestManager.getInstance().post(BusinessApi.MyPage.floorInfoUrl, param.toJsonString(), SpecialFloorResponse.class, new RequestListener<SpecialFloorResponse>() {
            @Override
            public void onSuccess(SpecialFloorResponse response) {
                if (response != null) {
                    updateShoppingGuideView(response, businessCode);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {}

            @Override
            public void onLoading() {}
        });
    }

    /**
     * Shows the guide, sets the special nav icon and may show the one-time tip. Selecting a
     * different page updates the index and requests that tab's floor. Because
     * getSpecialFloorResponse updates businessCode first, pageTabId then holds the new tab's code.
     * For example, selecting position 2 reports tabNames.get(2) with validBusinessTypes.get(2).
     */
    private void updateShoppingGuideView(SpecialFloorResponse response, String businessCode) {
        List<FloorInfo> floorInfoList = response.floorInfoList;
        Main.getInstance().getNavBarView().setMinePageSpecialIcon(specialMineTabImgUrl, specialMineTabName);
        shoppingGuideView.setVisibility(VISIBLE);
        showSpecialTipsIfNeeded();

        shoppingGuideView.setData(MinePage.this, floorInfoList, tabNames, businessCode, userTagCurrentPageIndex, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(position != userTagCurrentPageIndex) {
                    userTagCurrentPageIndex = position;
                    getSpecialFloorResponse();
                    pageTabTitle = tabNames.get(position);
                    pageTabId = MinePage.this.businessCode;
                    BuryPointApi.onElementClick("", String.format("me_tab_%1$s", pageTabId), pageTabTitle);
                }
            }
        });

        // Bounds check, because tabNames can be shorter than the saved index.
        if(userTagCurrentPageIndex >=0 && userTagCurrentPageIndex < tabNames.size()) {
            pageTabTitle = tabNames.get(userTagCurrentPageIndex);
            pageTabId = MinePage.this.businessCode;
        }
    }

    /**
     * Shared by the cache and network paths. Scan and shake settings always apply. The profile
     * block, including all notices, is updated only while logged in, because it fills msgs.
     */
    private void updateData(MinePageInfo response, boolean isCache) {
        if (response == null) {
            return;
        }
        scanUrl = response.scanModuleUrl;
        scanBlackIcon = response.scanModuleBlackIcon;
        scanWhiteIcon = response.scanModuleWhiteIcon;

        if (response.showScanModule) {
            nivScan.setVisibility(View.VISIBLE);
            nivScan.setImageUrl(scanBlackIcon);
        } else {
            nivScan.setVisibility(View.GONE);
        }

        isCloseShowShake = response.isCloseShowShake;
        shakeUrl = response.shakeUrl;
        //会员信息
        if (UserManager.getInstance().isLoggedIn()) {
            updateUserProfile(response);
        }
        updateActivityBanner(response);
        //标签
        updateUserTags(response);
        //订单界面view
        updateHeadBottomView(response);
        //通用格式view
        updateFunctionView(response);
        updateFreePayView(response);
    }

    /**
     * Requires a non-null response when logged in and online. Tags are rebuilt from scratch each
     * time. With tags, the nickname aligns to the top; otherwise it is centred vertically.
     */
    private void updateUserTags(MinePageInfo response) {
        if (isUnLogin() || !StoreManager.getInstance().isOnline()) {
            userTagsContainer.setVisibility(GONE);
            addLayoutParamsRule(RelativeLayout.CENTER_VERTICAL);
            return;
        }
        List<TagVO> tags = response.userTags;
        //每次刷新的时候要重置
        if (userTagsContainer.getChildCount() > 0) {
            userTagsContainer.removeAllViews();
        }
        //添加标签
        if (tags != null && tags.size() > 0) {
            addLayoutParamsRule(RelativeLayout.ALIGN_PARENT_TOP);
            userTagsContainer.setVisibility(View.VISIBLE);
            TextViewFactory factory = new TextViewFactory();
            for (final TagVO tag : tags) {
                // Null or nameless tags are skipped. If all are skipped, the container is shown
                // empty while the nickname stays top-aligned.
                if (tag == null || StringUtil.isEmpty(tag.tagName)) {
                    continue;
                }
                final int HORIZONTAL_INNER_PADDING = AndroidUtil.dp2px(context, 10);
                final int VERTICAL_INNER_PADDING = AndroidUtil.dp2px(context, 5);
                TextView tagView = factory.createTextView(context, 12, getColor(R.color.white), R.drawable.common_1affffff_border_999999_4,
                        HORIZONTAL_INNER_PADDING, VERTICAL_INNER_PADDING, HORIZONTAL_INNER_PADDING, VERTICAL_INNER_PADDING);
                tagView.setText(tag.tagName);
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag's code and business type build the detail-page URL logged for
                        // analytics, then the same values are used for navigation.
                        String pageUrl = DMLifeRecordTagsDetailsPage.getForwardUrl(tag.tagCode, true, tag.businessType);
                        BuryPointApi.onElementClick(pageUrl, tag.tagCode, tag.tagName);
                        DMLifeRecordTagsDetailsPage.forwardToMe(tag.tagCode, true, tag.businessType);
                    }
                });
                //添加标签数据
                userTagsContainer.addView(tagView);
            }
        } else {
            addLayoutParamsRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    /**
     * Both rules are removed first so only the requested one applies. The parameter is a
     * RelativeLayout verb such as CENTER_VERTICAL.
     */
    private void addLayoutParamsRule(int pages) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNickName.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(pages);
        tvNickName.setLayoutParams(layoutParams);
    }


    /**
     * Clears msgs, then rebuilds it in a fixed order: pay-password notice, unread message, then
     * coupon notice. That order is the order shown in the bar. The bar is started only while login
     * has not expired.
     */
    private void updateUserProfile(MinePageInfo twelveIcons) {
        if (msgs != null && msgs.size() > 0) {
            msgs.clear();
        }
        updateBalanceData(twelveIcons);
        //积分
        tvPoint.setText(String.valueOf(twelveIcons.score));

        // The deposit tag image is shown end-aligned only when the server sends a URL.
        if (TextUtils.isEmpty(twelveIcons.depositUrl)) {
            ivDotCard.setVisibility(GONE);
        } else {
            ivDotCard.setVisibility(VISIBLE);
            ivDotCard.setScaleType(ScalingUtils.ScaleType.FIT_END);
            ivDotCard.setImageUrl(twelveIcons.depositUrl);
        }
        tvCard.setText(twelveIcons.cardSumCount);

        //消息
        updateMessageShow(twelveIcons);
        updateMessageIcon(twelveIcons);
        updateCouponShowCouponMsg(twelveIcons);
        if (!UserManager.getInstance().isLoginExpired())
            showMessage();
    }

    /**
     * Balance arrives in cents and is shown through formatMoneyAndSize. The score tag also needs
     * MineTipFlags' third flag, which onClickPoint clears.
     */
    private void updateBalanceData(MinePageInfo twelveIcons) {
        tvBalance.setText(formatMoneyAndSize(twelveIcons.balance, false));
        if (!TextUtils.isEmpty(twelveIcons.balanceImgUrl)) {
            ivBalanceTag.setVisibility(VISIBLE);
            ivBalanceTag.setImageUrl(twelveIcons.balanceImgUrl);
        } else {
            ivBalanceTag.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(twelveIcons.scoreImgUrl) && MineTipFlags.getInstance().isThirdFlag()) {
            ivScoreTag.setVisibility(VISIBLE);
            ivScoreTag.setImageUrl(twelveIcons.scoreImgUrl);
        } else {
            ivScoreTag.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(twelveIcons.couponImgUrl)) {
            ivCouponTag.setVisibility(VISIBLE);
            // A coupon tag image takes the place of the coupon red dot.
            ivRedDotCoupon.setVisibility(GONE);
            ivCouponTag.setImageUrl(twelveIcons.couponImgUrl);
        } else {
            ivCouponTag.setVisibility(GONE);
        }
        // When no pay password is set, the notice is added once and never after the user has
        // tapped it.
        if (!twelveIcons.hasSetPayPwd) {
            boolean hasInMsgs = false;
            for (CharSequence msg : msgs) {
                if (msg.toString().contains(messageKeyPay)) {
                    hasInMsgs = true;
                    break;
                }
            }
            if (!hasInMsgs && !isClickPay) {
                SpannableString msg = new SpannableString(getString(R.string.main_mine_top_tip_set_pt));
                // Colors characters 4 to 7 of the resource string (the end index is exclusive).
                // The string must be at least 8 characters long, or setSpan throws.
                msg.setSpan(new ForegroundColorSpan(getColor(R.color.color_icon_background)), 4, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                msgs.add(msg);
            }
        } else {
            // When a password is set, the first pay-password notice is removed. If the list
            // becomes empty, the bar is hidden.
            if (isClickPay || msgs.size() <= 0) {
                return;
            }
            for (int i = 0, size = msgs.size(); i < size; i++) {
                if ((msgs.get(i).toString()).contains(messageKeyPay)) {
                    msgs.remove(i);
                    break;
                }
            }
            if (msgs.size() == 0) {
                rlSetPayPd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An unread sum above zero sets the message dot flag; zero clears it. This page's own message
     * dot view stays hidden either way.
     */
    private void updateMessageIcon(MinePageInfo twelveIcons) {
        if (twelveIcons.unReadMessage != null) {
            if (twelveIcons.unReadMessage.sum > 0) {
                DotVisibilityManager.getInstance().show(67108864);
                ivDotMessage.setVisibility(View.GONE);
            } else {
                DotVisibilityManager.getInstance().hide(67108864);
                ivDotMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two or more remaining notices keep the bar scrolling. A single remaining notice is shown as
     * static text.
     */
    private void removeMessage(int position) {
        msgs.remove(position);
        if (msgs.size() > 0) {
            rlSetPayPd.setVisibility(View.GONE);
            astv.setTextList(msgs);

            if (msgs.size() > 1) {
                astv.start();
            } else {
                astv.setText(msgs.get(0));
                astv.stop();
            }
        } else {
            rlSetPayPd.setVisibility(View.GONE);
        }
    }

    /**
     * The prompt shows only while the extra pay feature is not open. A question-mark icon sits
     * right of the text only when explanatory text exists.
     */
    private void updateFreePayView(MinePageInfo response) {
        if (!response.thirdpayFreeIsOpen) {
            mShowOpenFreePay.setVisibility(VISIBLE);

            String thirdpayFreeText = response.thirdpayFreeText;
            if (TextUtils.isEmpty(thirdpayFreeText)) {
                mShowOpenFreePay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                // 获取问号图标
                Drawable drawable = getResources().getDrawable(R.drawable.home_icon_wenhao);
                // 设置到控件文字右侧
                mShowOpenFreePay.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }

            mShowOpenFreePay.setText(thirdpayFreeText);
        } else {
            mShowOpenFreePay.setVisibility(GONE);
        }

    }

    /**
     * An empty or missing icon list keeps the grid's current items. The cast requires the parsed
     * list to be an ArrayList.
     */
    private void updateFunctionView(MinePageInfo twelveIcons) {
        ArrayList<MineFunctionInfo> dataList = (ArrayList<MineFunctionInfo>) twelveIcons.bottomIcons;
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (mFuncAdapter != null) {
            mFuncAdapter.setData(dataList);
        }
    }

    /**
     * Only the first two order tabs are bound; any others are ignored. A null tab leaves its view
     * and click URL as they were.
     */
    private void updateHeadBottomView(MinePageInfo response) {
        List<OrderTabBean> orderTabArray = response.orderTabArray;

        if (orderTabArray != null && orderTabArray.size() > 0) {
            OrderTabBean tabBeanFir, tabBeanSec;

            tabBeanFir = orderTabArray.get(0);
            if (tabBeanFir != null) {
                tabFirClickUrl = tabBeanFir.orderTabUrl;
                tvTabFir.setText(tabBeanFir.orderTabTitle);
                nivTabFir.setImageUrl(tabBeanFir.orderTabImg);
            }
            if (orderTabArray.size() > 1) {
                tabBeanSec = orderTabArray.get(1);
                if (tabBeanSec != null) {
                    tabSecClickUrl = tabBeanSec.orderTabUrl;
                    tvTabSec.setText(tabBeanSec.orderTabTitle);
                    nivTabSec.setImageUrl(tabBeanSec.orderTabImg);
                }
            }
        }

        ArrayList<MineOrderInfo> orderCounts = (ArrayList<MineOrderInfo>) response.orderCounts;
        // Only classifyCode 1 is examined. The dot is raised only on an increase. For example, 0
        // to 2 shows the dot, 2 to 2 does not, and 2 to 1 does not but stores 1, so a later 1 to 3
        // shows it again.
        if (orderCounts != null && orderCounts.size() > 0) {
            for (MineOrderInfo item : orderCounts) {
                if (item.classifyCode == 1) {
                    if (item.count > 0) {
                        if (unpayOrderCount < item.count) {
                            DotVisibilityManager.getInstance().suppressFlag30 = false;
                            DotVisibilityManager.getInstance().showOnView(1073741824, ivDotImageOne);
                        }
                    }
                    unpayOrderCount = item.count;
                    break;
                }
            }
        }
    }

    /**
     * Shows the banner when it has an image URL, logging an impression each time data is bound.
     * Otherwise the banner is hidden.
     */
    private void updateActivityBanner(MinePageInfo response) {
        activityAdResult = response.activityAdResult;
        if (activityAdResult != null && !StringUtil.isEmpty(activityAdResult.imgUrl)) {
            nivActivity.setVisibility(View.VISIBLE);
            nivActivity.setImageUrl(activityAdResult.imgUrl);
            BuryPointApi.onElementImpression(activityAdResult.url, "me_banner_1", "我的_banner_1");
        } else {
            nivActivity.setVisibility(View.GONE);
        }
    }


    /**
     * Adds each distinct unread message once. Duplicates are detected with MineUnreadMessage
     * equality, and onPageDidShown clears mUnreadMessages each time the page is shown.
     */
    private void updateMessageShow(MinePageInfo twelveIcons) {
        if (twelveIcons.unReadMessage != null && !TextUtils.isEmpty(twelveIcons.unReadMessage.content)) {
            if (!mUnreadMessages.contains(twelveIcons.unReadMessage)) {
                mUnreadMessages.add(twelveIcons.unReadMessage);
                msgs.add(twelveIcons.unReadMessage.content);
            }
        }
    }

    /**
     * The coupon notice exists only while couponWillOverdue is positive. After a tap, any existing
     * coupon notice is removed and no new one is added. The count is inserted into the resource
     * template with String.format.
     */
    private void updateCouponShowCouponMsg(MinePageInfo twelveIcons) {
        tvCoupon.setText(String.valueOf(twelveIcons.couponCount));
        if (twelveIcons.couponWillOverdue > 0) {
            for (CharSequence s : msgs) {
                if (s.toString().contains(messageKeyCoupon)) {
                    if (isClickConpon)
                        msgs.remove(s);
                    break;
                }
            }
            if (!isClickConpon && twelveIcons.couponWillOverdue > 0) {
                String couponMoney = String.valueOf(twelveIcons.couponWillOverdue);
                String msg = String.format(getString(R.string.main_coupon_pt), couponMoney);
                msgs.add(msg);
            }
        }
    }

    /**
     * Throttled to one tap per second. Forwarding happens only when the banner has a URL.
     */
    private void onClickActivityBanner() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        new UserCenterTracker(getContext(), this, "通栏活动位").track();
        BuryPointApi.onElementClick(activityAdResult.url, "me_banner_1", "我的_banner_1");
        if (activityAdResult != null && !TextUtils.isEmpty(activityAdResult.url)) {
            forward(activityAdResult.url);
        }
    }

    /**
     * Uses the server's first-tab URL, falling back to the order list at tab 0. The visible tab
     * title is used as the analytics label.
     */
    private void onClickOrderForHome() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        new UserCenterTracker(context, this, "到家订单").track();
        String actionUrl;
        if (!StringUtil.isEmpty(tabFirClickUrl)) {
            actionUrl = tabFirClickUrl;
        } else {
            actionUrl = "app://DMOrderListPage?tabIndex=0";
        }
        BuryPointApi.onElementClick(actionUrl, "me_wodedingdan_1", tvTabFir.getText().toString());
        excuteAction(true, actionUrl);
    }

    /**
     * Same as the first tab, but with the second tab's URL and a fallback to tab 1.
     */
    private void onClickOrderForShop() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        new UserCenterTracker(context, this, "到店订单").track();
        String actionUrl;
        if (!StringUtil.isEmpty(tabSecClickUrl)) {
            actionUrl = tabSecClickUrl;
        } else {
            actionUrl = "app://DMOrderListPage?tabIndex=1";
        }
        BuryPointApi.onElementClick(actionUrl, "me_wodedingdan_2", tvTabSec.getText().toString());
        excuteAction(true, actionUrl);
    }

    /**
     * Forwards to the scan URL from the last bound data.
     */
    private void onClickScan() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        forward(scanUrl);
    }

    /**
     * Without page data the URL is null and is still handed to excuteAction.
     */
    public void onClickDMVip() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        new UserCenterTracker(context, this, "会员中心卡片").track();
        String actionUrl = null;
        if (mPageInfo != null) {
            actionUrl = mPageInfo.vipInfoUrl;
        }
        BuryPointApi.onElementClick(actionUrl, "me_huiyuanzhongxin", "会员中心");
        excuteAction(true, actionUrl);
    }

    /**
     * Settings opens without requiring login.
     */
    public void onClickSetting() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        BuryPointApi.onElementClick("app://SettingPage", "me_shezhi", "系统设置");
        excuteAction(false, "app://SettingPage");
    }

    /**
     * Not throttled. Relies on mPageInfo being non-null, which onPageInit ensures.
     */
    public void onClickOpenFreePay() {
        if (!TextUtils.isEmpty(mPageInfo.thirdpayFreeUrl)) {
            new UserCenterTracker(getContext(), this, "开通免密").track();
            BuryPointApi.onElementClick(mPageInfo.thirdpayFreeUrl, "me_mianmizhifu", "常用工具_开通安全免密支付");
            getNavigator().forward(mPageInfo.thirdpayFreeUrl);
        }
    }

    public void onClickLoginOrRegister() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        DMLoginPage.actionToLogin();

    }

    /**
     * The localized title from resources is concatenated into the URL as-is. The message dot flag
     * is marked and the dot view hidden before navigating.
     */
    public void onClickMessage() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        Resources resources = getContext().getResources();
        String needTitle = resources.getString(R.string.main_app_mine_message_page_title);
        String actionUrl = "app://DMMsgCenterPage?dmTitle=" + needTitle + "&dmShowShare=false&dmShowCart=false&hideNavBorder=true";

        BuryPointApi.onElementClick(actionUrl, "me_xiaoxi", "消息");
        new UserCenterTracker(getContext(), this, "message").track();

        DotVisibilityManager.getInstance().markAndHide(67108864, ivDotMessage);
        excuteAction(true, actionUrl);
    }

    /**
     * Like the coupon, card and points handlers, this is not throttled and uses the on-screen
     * label for tracking.
     */
    public void onClickBalance() {
        new UserCenterTracker(getContext(), this, tvBalanceName.getText().toString()).track();
        BuryPointApi.onElementClick("app://DMBalanceTradePage", "me_yue", "icon_余额");
        excuteAction(true, "app://DMBalanceTradePage");
    }

    public void onClickCoupon() {
        new UserCenterTracker(getContext(), this, tvCouponName.getText().toString()).track();
        DotVisibilityManager.getInstance().markAndHide(536870912, ivRedDotCoupon);
        BuryPointApi.onElementClick("app://DMCouponPage", "me_youhuiquan", "icon_优惠券");
        excuteAction(true, "app://DMCouponPage");
    }

    public void onClickCard() {
        ThrdStatisticsAPI.onEvent(getContext(), "card_package");
        new UserCenterTracker(getContext(), this, tvCardName.getText().toString()).track();
        BuryPointApi.onElementClick("app://DFCardPackagePage", "me_kabao", "icon_卡包");
        excuteAction(true, "app://DFCardPackagePage");
    }

    public void onClickPoint() {
        new UserCenterTracker(getContext(), this, tvPointName.getText().toString()).track();
        BuryPointApi.onElementClick("app://DMBonusPointsDetailsPage", "me_jifen", "icon_积分");
        excuteAction(true, "app://DMBonusPointsDetailsPage");
        // Clearing the flag keeps the score tag hidden the next time updateBalanceData runs.
        MineTipFlags.getInstance().clearThirdFlag();
    }

    /**
     * Hides the notice bar and keeps it hidden through showMessage until logout.
     */
    public void onClickMessageClose() {
        ThrdStatisticsAPI.onEvent(getContext(), "personal_notice_close");
        rlSetPayPd.setVisibility(View.GONE);
        isMessageClosed = true;
    }

    public void onClickHeader() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        actionToDMUserInfoPage();
    }

    /**
     * Works only while logged in. The level name is appended to the URL raw, and is empty when
     * there is no page data.
     */
    private void actionToDMUserInfoPage() {
        if (UserManager.getInstance().getUserInfo() != null) {
            String mLevelName = "";
            if (mPageInfo != null) {
                mLevelName = mPageInfo.levelName;
            }
            String actionUrl = "app://DMUserInfoPage?mLevelName=" + mLevelName;
            BuryPointApi.onElementClick(actionUrl, "me_touxiang", "头像");
            getNavigator().forward(actionUrl);
        }
    }

    /**
     * No request is made without network. The delayed block acts only if the user is still logged
     * out after 600ms, resetting the login button's visibility, scale and alpha.
     */
    private void sendRequestToServer() {
        if (AndroidUtil.isNetworkAvailable(context)) {
            getMinePageInfo();
            getMineOrderStatusInfo();
            // 延迟600ms后，未登录时恢复登录按钮的显示
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isUnLogin()) {
                        loginOrRegister.setVisibility(View.VISIBLE);
                        loginOrRegister.setScaleX(1.0f);
                        loginOrRegister.setScaleY(1.0f);
                        loginOrRegister.setAlpha(1.0f);
                    }
                }
            }, 600);
        }
    }

    /**
     * Opens the scan route through its lock check after 500ms.
     */
    private void showBarcodeDialog() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanRouter.getInstance().forwardWithLockCheck(getNavigator(), null);
            }
        }, 500);
    }

    /**
     * The scan route opens only when the callback map carries isSuccess equal to "true".
     */
    private void showBindTelDialog() {
        LoginDialogUtil.showBindPhoneDialogWithCallback(getContext(), navigator, new PageCallback() {
            @Override
            public void callback(Map<String, String> map) {
                if (map.containsKey("isSuccess") && map.get("isSuccess").equals("true")) {
                    showBarcodeDialog();
                }
            }
        });
    }

    @Override
    public void onUserLogin(UserInfoPo userInfo) {
        changeLoginStatus(true);
        loadSuccess = false;
        // A WeChat login that has no linked account (bindPriberixUser == 0) prompts for phone binding
        // 2.5 seconds after login.
        if (UserManager.getInstance().isWechatLogin() && userInfo.bindPriberixUser == 0) {
            navigator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginDialogUtil.showBindPhoneDialog(getContext(), navigator);
                }
            }, 2500);
        }
    }

    @Override
    public void onUserLogout() {
        if(ivRedDotCoupon != null) {
            ivRedDotCoupon.setVisibility(GONE);
        }
        if (ivDotMessage != null) {
            ivDotMessage.setVisibility(GONE);
        }
        if (mFuncAdapter != null) {
            mFuncAdapter.refresh();
        }
        if (ivDotCard != null) {
            ivDotCard.setVisibility(GONE);
        }
        if (ivBalanceTag != null) {
            ivBalanceTag.setVisibility(View.GONE);
        }
        if (ivScoreTag != null) {
            ivScoreTag.setVisibility(View.GONE);
        }
        if (ivCouponTag != null) {
            ivCouponTag.setVisibility(View.GONE);
        }
        if (ivBalanceTag != null) {
            ivBalanceTag.setVisibility(GONE);
        }
        tvTitle.setVisibility(GONE);
        //未登录之后的显示界面
        changeLoginStatus(false);
        loadSuccess = false;
    }

    /**
     * Clears msgs in both states. Logged in shows zero values until data arrives. Logged out shows
     * "- -" placeholders and resets the notice click and close flags. Finally it re-evaluates tags
     * against mPageInfo.
     */
    private void changeLoginStatus(boolean isLogin) {
        msgs.clear();
        if (isLogin) {
            loginOrRegister.setVisibility(GONE);
            civUserAvater.setVisibility(VISIBLE);
            tvNickName.setVisibility(View.VISIBLE);
            userProfileHeader.setVisibility(View.VISIBLE);
            tvBalance.setText(formatMoneyAndSize(0L, false));
            tvPoint.setText("0");
            tvCoupon.setText("0");
        } else {
            loginOrRegister.setVisibility(View.VISIBLE);
            civUserAvater.setVisibility(GONE);
            tvNickName.setVisibility(GONE);
            userProfileHeader.setVisibility(View.GONE);
            tvBalance.setText("- -");
            tvPoint.setText(ASSERT_DEFAULT_TEXT);
            tvCard.setText("- -");
            tvCoupon.setText(ASSERT_DEFAULT_TEXT);
            //消除卡dot
            ivDotCard.setVisibility(View.GONE);
            rlSetPayPd.setVisibility(View.GONE);
            isMessageClosed = false;
            isClickConpon = false;
            isClickPay = false;
        }
        updateUserTags(mPageInfo);
    }

    /**
     * Takes user info, unlike the MinePageInfo overload. The avatar falls back to the default head
     * image, and both title and nickname show "Hello, " plus the display name.
     */
    private void updateUserProfile(UserInfoPo userInfo) {
        civUserAvater.setImageUrl(userInfo.iconImage, R.drawable.mine_default_head);
        StringBuilder nickBuilder = new StringBuilder("Hello, ");
        nickBuilder.append(NicknameUtil.getDisplayName(userInfo));
        tvTitle.setText(nickBuilder.toString());
        tvNickName.setText(nickBuilder.toString());
    }

    /**
     * Appends a masked phone when present. Otherwise, for phone login it appends the stored WeChat
     * nickname, and in every other case (or when that nickname is empty) it appends a fixed
     * greeting.
     */
    private void pickOthersAsNickName(UserInfoPo userInfo, StringBuilder nickBuilder) {
        if (!StringUtil.isEmpty(userInfo.phone)) {
            nickBuilder.append(StringUtil.hidePhone(userInfo.phone));
        } else if (UserManager.getInstance().isPhoneLogin()) {
            String nickName = UserManager.getInstance().getWechatUserInfo().nickname;
            if (TextUtils.isEmpty(nickName)) {
                nickBuilder.append("你好");
            } else {
                nickBuilder.append(nickName);
            }
        } else {
            nickBuilder.append("你好");
        }
    }

    @Override
    public View getActionBarView() {
        return titlebar;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        DMLog.e("onPageDidShown");
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        post(new Runnable() {
            @Override
            public void run() {
                if (mAdvertMarginBottom == 0) {
                    mAdvertMarginBottom = Main.getInstance().getNavBarView().getCoverViewHeight() + DMViewUtil.dip2px(80);
                }
                if(specialFlooAnchorY == 0) {
                    specialFlooAnchorY = AndroidUtil.getLocationOnScreen(nivActivity)[1]+nivActivity.getHeight() + DMViewUtil.dip2px(15);
                }
            }
        });

        UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
        if (userInfoPo != null) {
            checkAllDot();
            DMLog.e("userInfoPo===" + userInfoPo.toString());

            updateUserProfile(userInfoPo);

            //绑定安尔福
            String number = userInfoPo.anfieldMemberId;
            // An empty member id shows the unbound section; otherwise the id is shown in the bound
            // section.
            if (TextUtils.isEmpty(number)) {
                setContentViewTopMargin(false, number);
            } else {
                setContentViewTopMargin(true, number);
            }
        } else {
            DMLog.e("userInfoPo===null");
            setContentViewTopMargin(false, "");
        }
        // Cleared so updateMessageShow can add the current unread message again this time.
        if (mUnreadMessages != null && mUnreadMessages.size() > 0) {
            mUnreadMessages.clear();
        }

        // 发送请求
        sendRequestToServer();
        getValidBusinessType();
        // The advert reloads only after a store change or while no advert has been shown yet.
        if (isUpdateAdvert) {
            loadFloatData();
        }

        RequestFreeGoManager.getInstance().isFreeOrder = false;
    }

    @Override
    public void onPageWillBeShown() {
        if (islogout) {
            ViewAnimationUtil.animateIn(loginOrRegister, 600);
            islogout = false;
        }
        super.onPageWillBeShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageDidHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageDidShown();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        if (loadSuccess) {
            AppPreferences.setLocMineInfo(new Gson().toJson(mPageInfo));
        }
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onPageDestroy() {
        //注销监听事件
        UserManager.getInstance().unregisterUserListener(this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public int getMainPageIndex() {
        return MAIN_INDEX;
    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLoginFailed(int errorCode, String errorMsg) {

    }


    /**
     * Toggles between the bound and unbound sections. The number is shown only in the bound case.
     */
    private void setContentViewTopMargin(boolean isBanded, String number) {
        if (isBanded) {
            llAnfieldNotBindLayout.setVisibility(View.GONE);
            rlAnfieldAlreadyBind.setVisibility(View.VISIBLE);
            tvAnfieldBindNum.setText(number);
        } else {
            llAnfieldNotBindLayout.setVisibility(View.VISIBLE);
            rlAnfieldAlreadyBind.setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        return mapSet;
    }

    /**
     * Throttled. When validation reports a card number, the bound section shows it.
     */
    public void onToBindAnfield() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        AnfieldBindManager.getInstance().startValidate(getContext(), new AnfieldBindManager.BindResultCallback() {
            @Override
            public void onResult(String cardNum) {
                setContentViewTopMargin(true, cardNum);
            }
        });

    }

    /**
     * The result argument is ignored; the unbound section is always shown.
     */
    public void onCancelBindAnfield() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        AnfieldBindManager.getInstance().showUnbindConfirm(getContext(), new AnfieldBindManager.BindResultCallback() {
            @Override
            public void onResult(String cardNum) {
                setContentViewTopMargin(false, "");
            }
        });

    }

    /**
     * A non-empty list is handed to astv and scrolling starts.
     */
    private void showMessage() {
        if (msgs != null && msgs.size() > 0) {
            rlSetPayPd.setVisibility(View.GONE);
            astv.setTextList(msgs);
            astv.start();
        } else {
            rlSetPayPd.setVisibility(View.GONE);
        }
        if (isMessageClosed) {
            rlSetPayPd.setVisibility(View.GONE);
        }
    }

    /**
     * The order dot is hidden while the floor's mark image shows. Otherwise it follows its flag,
     * and the check is skipped when imgAndTextItem is null. The coupon dot shows only when its
     * flag is set and no coupon tag image is visible.
     */
    public void checkAllDot() {
        if (DotVisibilityManager.getInstance().hasFlag(67108864)) {
            ivDotMessage.setVisibility(GONE);
        } else {
            ivDotMessage.setVisibility(GONE);
        }
        if (imgAndTextItem != null) {
            if (imgAndTextItem.isMarkImageShown()) {
                ivDotImageOne.setVisibility(View.GONE);
            } else if (DotVisibilityManager.getInstance().hasFlag(1073741824)) {
                ivDotImageOne.setVisibility(VISIBLE);
            } else {
                ivDotImageOne.setVisibility(View.GONE);
            }
        }
        if(ivCouponTag.getVisibility() != VISIBLE) {
            if (DotVisibilityManager.getInstance().hasFlag(536870912) && ivCouponTag.getVisibility() != VISIBLE) {
                ivRedDotCoupon.setVisibility(VISIBLE);
            } else {
                ivRedDotCoupon.setVisibility(GONE);
            }
        } else {
            ivRedDotCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the advert bottom-right. respFloatData is set before loadFloatData makes the view
     * visible, so the click handler can read it. Tapping tracks, forwards and slides the image
     * back in if it is shifted sideways. Dragging disables page clicks until the drag ends, then
     * schedules auto-hide.
     */
    private void setAdvertFloatView() {
        mAdvertFloatView.setImageGravity(Gravity.BOTTOM | Gravity.RIGHT);
        mAdvertFloatView.setCallBack(new AdvertActionListener() {
            @Override
            public void onImageClick() {
                new SuspendedTracker(MinePage.this).suspendedClick("16", MinePage.this.respFloatData.name);
                BuryPointApi.onElementClick(MinePage.this.respFloatData.url, "me_fuceng", "我的_浮层");
                if (!StringUtil.isEmpty(MinePage.this.respFloatData.url)) {
                    MinePage.this.navigator.forward(MinePage.this.respFloatData.url);
                }
                if (mAdvertFloatView.getVisibility() == View.VISIBLE) {
                    View realImageView = mAdvertFloatView.getImageView();
                    if (realImageView.getTranslationX() != 0) {
                        mAdvertFloatView.slide(true);
                    }
                }
            }

            @Override
            public void dismiss() {

            }
        });

        mAdvertFloatView.setDragListener(new AdvertDragListener() {
            @Override
            public void onDragStart() {
                setClickable(false);
            }

            @Override
            public void onDragEnd() {
                setClickable(true);
                mAdvertFloatView.scheduleAutoHide();
            }
        });
    }

    /**
     * A response without an image is ignored, leaving isUpdateAdvert true so the next show
     * retries. Layout and translation are reset before the image is set. The bottom margin applies
     * only the first time. An error hides the view and also leaves the flag set.
     */
    private void loadFloatData() {
        ApiParam apiParam = new ApiParam();
        RequestManager.getInstance().post(BusinessApi.FloatingLayer.url, apiParam.toJsonString(), RespFloatData.class, new RequestListener<RespFloatData>() {
            @Override
            public void onSuccess(RespFloatData response) {
                if (response == null || StringUtil.isEmpty(response.imgUrl)) {
                    return;
                }
                respFloatData = response;
                mAdvertFloatView.setVisibility(View.VISIBLE);
                mAdvertFloatView.restoreLayoutParams();
                mAdvertFloatView.setTranslationX(0);
                mAdvertFloatView.setImageAdvertUrl(response.imgUrl);
                if (MinePage.this.firstShowFloatView) {
                    MinePage.this.firstShowFloatView = false;
                    mAdvertFloatView.setImageMarginBottom(mAdvertMarginBottom);
                }
                mAdvertFloatView.slide(true);
                new SuspendedTracker(MinePage.this).suspendedPv("16", respFloatData.name);
                BuryPointApi.onElementImpression(respFloatData.url, "me_fuceng", "我的_浮层");

                // 更新广告后，重置更新位
                isUpdateAdvert = false;
            }

            @Override
            public void onError(String errorCode, String msg) {
                mAdvertFloatView.setVisibility(View.GONE);
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Converts cents to a "$" amount with two decimals. For example, 12345 gives "$123.45" and 5
     * gives "$0.05". When the flag is true, the "$" and the last two characters are set to size
     * 12, so "$123.45" styles "$" and "45".
     */
    private StyledString formatMoneyAndSize(final long money, boolean firstNumberSmallSize) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String moneyStr = df.format(money / 100.0);
        StyledString styledResult = new StyledString("$" + moneyStr);
        if (firstNumberSmallSize) {
            styledResult.setStyle(Typeface.NORMAL, 0, 1);
            styledResult.setTextSize(12, 0, 1);
            if (styledResult.length() > 2) {
                styledResult.setTextSize(12, styledResult.length() - 2, styledResult.length());
            }
        }
        return styledResult;
    }


    /**
     * Null icon and name clear the nav bar's special tab.
     */
    private void resetMineIconAndText() {
        Main.getInstance().getNavBarView().setMinePageSpecialIcon(null, null);
    }

    /**
     * Shown at most once, tracked by a shared-preferences key, and only while the guide is
     * visible. The bubble aligns to the screen side holding the tab. The cursor x is the tab
     * centre minus 7dp, clamped to 15dp from each edge. At density 3 on a 1080px screen, centre
     * 1000 gives 979, and centre 30 gives 9, raised to 45.
     */
    private void showSpecialTipsIfNeeded() {
        if(SharedPrefsHelper.getValueBoolean("mine_special_tips_shown")) {
            return;
        }
        if(shoppingGuideView.getVisibility() != View.VISIBLE) {
            return;
        }
        SharedPrefsHelper.setKeyValue("mine_special_tips_shown", true);
        // Bottom padding equal to the nav bar cover height keeps the tip above the navigation bar.
        mSpecialTipsRL.setPadding(0, 0, 0, Main.getInstance().getNavBarView().getCoverViewHeight());

        int posInList = Main.getInstance().getNavBarView().getMinePageTabCenterX();
        int screenWidth = AndroidUtil.getScreenWidth(getContext());

        RelativeLayout.LayoutParams tipsBgParams = (RelativeLayout.LayoutParams) mSpecialTipsBgFL.getLayoutParams();
        tipsBgParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tipsBgParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if(posInList >= (screenWidth /2)) {
            tipsBgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            tipsBgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mSpecialTipsBgFL.setLayoutParams(tipsBgParams);

        posInList -= AndroidUtil.dp2px(getContext(), 7);// 整体偏移
        int padding = AndroidUtil.dp2px(getContext(), 15); // 固定距离
        if(posInList < padding) {
            posInList = padding;
        } else if(posInList > screenWidth - padding) {
            posInList = screenWidth - padding;
        }

        RelativeLayout.LayoutParams cursorParam = (RelativeLayout.LayoutParams) mSpecialTipsCursorIV.getLayoutParams();
        cursorParam.setMargins(posInList, 0,0 , 0);

        mSpecialTipsCursorIV.setLayoutParams(cursorParam);

        // Fades in over 340ms, then bobs 7dp up and back indefinitely. It hides itself after 10
        // seconds.
        AlphaAnimation showAnim = new AlphaAnimation(0, 1);
        showAnim.setDuration(340);
        showAnim.setFillAfter(true);
        mSpecialTipsRL.clearAnimation();
        mSpecialTipsRL.startAnimation(showAnim);
        mSpecialTipsRL.setVisibility(VISIBLE);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation translationY = new TranslateAnimation(0,0, 0,
                        -AndroidUtil.dp2px(getContext(), 7));
                translationY.setDuration(600);
                translationY.setRepeatMode(ValueAnimator.REVERSE);
                translationY.setRepeatCount(ValueAnimator.INFINITE);
                mSpecialTipsRL.clearAnimation();
                mSpecialTipsRL.startAnimation(translationY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSpecialTipsRL.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSpecialTips(true);
            }
        }, 10000);
    }

    public void onTipsCloseClicked() {
        hideSpecialTips(true);
    }

    /**
     * Scrolls down to the anchor only if the view can still scroll down and is above it; it never
     * scrolls up. The tip closes without animation.
     */
    public void onEventMainThread(MineAnchorEvent eventbus) {
        if (nsvOutter.canScrollVertically(1)) {
            DMLog.e("nsvOutter.getScrollY()===" + nsvOutter.getScrollY() + "------ specialFlooAnchorY====" + specialFlooAnchorY);
            if (nsvOutter.getScrollY() < specialFlooAnchorY) {
                nsvOutter.scrollTo(0, specialFlooAnchorY);
            }
        }
        hideSpecialTips(false);
    }

    /**
     * Clears any bobbing animation first. It does nothing if the tip is not visible. Otherwise it
     * hides at once, or fades out over 240ms and then sets GONE.
     */
    private void hideSpecialTips(boolean withAnim) {
        mSpecialTipsRL.clearAnimation();
        if(mSpecialTipsRL.getVisibility() != VISIBLE) {
            return;
        }
        if(!withAnim) {
            mSpecialTipsRL.setVisibility(GONE);
            return;
        }
        AlphaAnimation hideAnim = new AlphaAnimation(1, 0);
        hideAnim.setDuration(240);
        hideAnim.setFillAfter(true);
        mSpecialTipsRL.startAnimation(hideAnim);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSpecialTipsRL.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
