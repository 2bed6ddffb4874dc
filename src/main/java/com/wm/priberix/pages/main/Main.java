/*
 * Main is the root view of the app: it registers every app page with GANavigator, decides how each
 * navigation request is handled, and hosts the nav bar, effect view and floating smart cart. A
 * static initializer registers the pages once, recording which route names need login and which
 * pages may show the floating cart. On load it registers the modules, then either plays the start
 * video once per video version or goes straight to onEnterMainPage, which installs Main as the
 * navigator listener and opens the home tab. As listener, it gates URLs behind login, hands Native
 * URLs to NativeActionParser, and intercepts cart URLs. It also blocks touch during page
 * transitions, copies referer, store and cart fields from the old page to the new one, and
 * forwards activity lifecycle calls to the top page.
 */
package com.wm.priberix.pages.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gabridge.page.Page;
import com.priberix.gabridge.page.XMLView;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.DMModuleMsgCenterApplication;
import com.priberix.run.GAServices;
import com.df.module.freego.FreeGoModule;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.dfpay.page.DFBindCardInfoPage;
import com.wm.priberix.dfpay.page.DFBindCardVerifyPage;
import com.wm.priberix.pages.category.CategoryPageV1;
import com.wm.priberix.pages.category.DMAddOnItemPage;
import com.wm.priberix.pages.category.DMNearByCategoryPage;
import com.wm.priberix.pages.category.DMOfflineCategoryPage;
import com.wm.priberix.pages.category.DMSearchHistoryPage;
import com.wm.priberix.pages.category.DMWareSearchPage;
import com.wm.priberix.pages.category.evalute.DMLookUpEvaluationResultPage;
import com.wm.priberix.pages.category.evalute.DMOrderEvaluationPage;
import com.wm.priberix.pages.category.evalute.DMWareEvaluationListPage;
import com.wm.priberix.pages.category.freshtrial.DMFreshTrialDetailPage;
import com.wm.priberix.pages.category.waredetail.DMPromotionSuitDetailPage;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.pages.focus.DMFocusPage;
import com.wm.priberix.pages.home.DMFloorPage;
import com.wm.priberix.pages.home.DMOfflineHomePage;
import com.wm.priberix.pages.home.DMOfflineSelectStorePage;
import com.wm.priberix.pages.home.DMScanBarCodePage;
import com.wm.priberix.pages.home.DMShoppingListPage;
import com.wm.priberix.pages.home.DMThemeRecommendPage;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.promotion.DMDetailOfActivity;
import com.wm.priberix.pages.home.promotion.DMDetailOfSubject;
import com.wm.priberix.pages.home.scan.DMScanPage;
import com.wm.priberix.pages.home.scan.DMScanResultPage;
import com.wm.priberix.pages.home.storeaddr.AddressCreatePage;
import com.wm.priberix.pages.home.storeaddr.DMAddressManagePage;
import com.wm.priberix.pages.home.storeaddr.DMSelectCityPage;
import com.wm.priberix.pages.home.storeaddr.HomeMapPage;
import com.wm.priberix.pages.home.storeaddr.HomeSearchAddressPage;
import com.wm.priberix.pages.home.storeaddr.HomeSelectAddressPage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.member.DMArticleCategoryPage;
import com.wm.priberix.pages.member.DMBrandAllListPage;
import com.wm.priberix.pages.member.DMBrandDetailPage;
import com.wm.priberix.pages.member.DMHomeSubPage;
import com.wm.priberix.pages.member.DMMemberLifePage;
import com.wm.priberix.pages.member.DMVoteDetailPage;
import com.wm.priberix.pages.member.DMVoteHistoryDetailPage;
import com.wm.priberix.pages.member.DMVoteHistoryListPage;
import com.wm.priberix.pages.mine.CustomerServiceEntrancePage;
import com.wm.priberix.pages.mine.DMAboutPage;
import com.wm.priberix.pages.mine.DMDayMustLookPage;
import com.wm.priberix.pages.mine.DMLanguageSelectPage;
import com.wm.priberix.pages.mine.DMLifeRecordTagsDetailsPage;
import com.wm.priberix.pages.mine.DMRushCheapFloorPage;
import com.wm.priberix.pages.mine.DMSeeSimilarityPage;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.pages.mine.assistant.DMAssistantPage;
import com.wm.priberix.pages.mine.balance.DMBalanceTradePage;
import com.wm.priberix.pages.mine.card.CardTradeDetailPage;
import com.wm.priberix.pages.mine.card.DFCardPackagePage;
import com.wm.priberix.pages.mine.card.DMCardBagPage;
import com.wm.priberix.pages.mine.card.DMCardBankDetailPage;
import com.wm.priberix.pages.mine.card.DMCardBankListPage;
import com.wm.priberix.pages.mine.card.DMCardInvalidPage;
import com.wm.priberix.pages.mine.card.DMCardMTDetailPage;
import com.wm.priberix.pages.mine.card.DMCardMTInvalidPage;
import com.wm.priberix.pages.mine.card.DMCardNewMTDetailPage;
import com.wm.priberix.pages.mine.card.DMNewMTTradeDetailPage;
import com.wm.priberix.pages.mine.debug.DebugPage;
import com.wm.priberix.pages.mine.lock.DMAddGestureLockPage;
import com.wm.priberix.pages.mine.lock.DMVerifyGestureLockPage;
import com.wm.priberix.pages.mine.lock.PatternLockCodePage;
import com.wm.priberix.pages.mine.message.DMMessageCenterPage;
import com.wm.priberix.pages.mine.order.DMCourierHomePage;
import com.wm.priberix.pages.mine.order.DMOrderQrcodeBarcodePage;
import com.wm.priberix.pages.mine.order.OrderCancelPage;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;
import com.wm.priberix.pages.mine.order.orderlist.DMOrderListPage;
import com.wm.priberix.pages.mine.user.BindPhonePage;
import com.wm.priberix.pages.mine.user.DMChangeNewPhonePage;
import com.wm.priberix.pages.mine.user.DMCouponPage;
import com.wm.priberix.pages.mine.user.DMCustomerServicePage;
import com.wm.priberix.pages.mine.user.DMFavorPage;
import com.wm.priberix.pages.mine.user.DMInvalidCouponPage;
import com.wm.priberix.pages.mine.user.DMLifeRecordFloorPage;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.mine.user.DMPersonalInfoPage;
import com.wm.priberix.pages.mine.user.DMSearchFeedbackPage;
import com.wm.priberix.pages.mine.user.DMShortCutSettingPage;
import com.wm.priberix.pages.mine.user.DMSuggestionPage;
import com.wm.priberix.pages.mine.user.DMUserInfoPage;
import com.wm.priberix.pages.mine.user.DMVerifyOldPhonePage;
import com.wm.priberix.pages.mine.user.ForgetPasswordPage;
import com.wm.priberix.pages.mine.user.MyInfoChangeEditPage;
import com.wm.priberix.pages.mine.user.PasswordChangePage;
import com.wm.priberix.pages.mine.user.RegistPage;
import com.wm.priberix.pages.mine.user.SettingPage;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.mine.user.pay.DMPaySetPasswordPage;
import com.wm.priberix.pages.mine.vip.DMBonusPointsDetailsPage;
import com.wm.priberix.pages.mine.vip.DMCardAdditionalListPage;
import com.wm.priberix.pages.mine.vip.DMCardBagBindPage;
import com.wm.priberix.pages.mine.vip.DMCardWMCouponPage;
import com.wm.priberix.pages.mine.vip.DMCardWMDetailPage;
import com.wm.priberix.pages.mine.vip.DMGrowthPointsDetailsPage;
import com.wm.priberix.pages.mine.vip.DMMyVIPBenefitPage;
import com.wm.priberix.pages.mine.vip.DMMyVIPPage;
import com.wm.priberix.pages.pay.DMOrderPayPage;
import com.wm.priberix.pages.pay.DMPayConfirmPage;
import com.wm.priberix.pages.pay.DMPaymentResultPage;
import com.wm.priberix.pages.pay.DMVerifyBankCardPage;
import com.wm.priberix.pages.pay.DMWebPayPage;
import com.wm.priberix.pages.pay.PriberixPayPage;
import com.wm.priberix.pages.pay.ytm.DFPayNewResultPage;
import com.wm.priberix.pages.photo.DMFocusPublishPage;
import com.wm.priberix.pages.photo.DMFocusTopicListPage;
import com.wm.priberix.pages.photo.PhotoCapturePage;
import com.wm.priberix.pages.photo.pictureselector.PicturePreviewPage;
import com.wm.priberix.pages.photo.pictureselector.PictureSelectorPage;
import com.wm.priberix.pages.presale.PresalePage;
import com.wm.priberix.pages.selfcheckout.DMCheckoutScanPage;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.DMShopcartPage;
import com.wm.priberix.pages.shopcart.orderconfirm.CouponSelectPage;
import com.wm.priberix.pages.shopcart.orderconfirm.DMOrderConfirmPage2;
import com.wm.priberix.pages.shopcart.orderconfirm.OrderInvoicePage;
import com.wm.priberix.pages.shopcart.orderconfirm.OrderWaresPage;
import com.wm.priberix.pages.startvideo.StartVideoPage;
import com.wm.priberix.pages.sys.SystemMaintenancePage;
import com.wm.priberix.pages.sys.VersionManager;
import com.wm.priberix.pages.web.BaseCommonWebViewPage;
import com.wm.priberix.pages.web.CommonWebViewPage;
import com.wm.priberix.pages.web.DMInvoicePage;
import com.wm.priberix.pages.web.IntroduceWebViewPage;
import com.wm.priberix.pages.web.PixieUrlRedirect;
import com.wm.priberix.views.MainNavBarView;
import com.wm.priberix.views.cart.LightShopCartView;
import com.wm.priberix.views.effect.EffectView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主浮层
 * 包含MainPage、与项目无关的业务集成
 */
public class Main extends XMLView implements GANavigator.NavigatorListener {

    /**
     * Set by every constructor call, so getInstance returns the most recently built Main, or null
     * before any has been built.
     */
    private static Main mInstance;
    /**
     * Preference key holding the start-video version already shown; checkAndShowStartVideoPage
     * compares it with StartVideoPage.getVersion().
     */
    private static final String KEY_WELCOME_VERSION = "key_welcome_version";

    /**
     * Cleared in onPageWillChangeTo and set again in onPageDidChangedTo, so touches are dropped
     * for the whole length of a page transition.
     */
    private boolean enableTouch = true;//true可交互

    private GANavigator navigator;

    private LightShopCartView mSmartCartLayout;
    /**
     * Becomes true only once the cart view exists and has been shown; it gates expandSmartCart,
     * unExpandSmartCart and hideSmartCart, and the cart-URL branch of shouldForwardTo.
     */
    private boolean isSmartCartFloating;//智能购物车是否悬浮展示

    private MainNavBarView mNavBarView;
    private EffectView mEffectView;

    private CategoryTabChangeListener mPopupTips;

    private View targetAnimView;//点击的view，用于做飞入动画

    /**
     * Classes probed in list order by shouldOverridePageClass through their static accept(String),
     * so the first class that accepts a URL wins over later ones.
     */
    private static ArrayList<Class> webPageRegist = new ArrayList<>();
    /**
     * Holds lowercased route names only; shouldForwardTo lowercases the incoming page name before
     * contains(), so any entry added here must also be lowercase or it will never match.
     */
    public static ArrayList<String> needLoginPages = new ArrayList<>();
    /**
     * Compared with page.getClass().getSimpleName(), so only these exact classes match; a subclass
     * with another simple name does not.
     */
    private static ArrayList<String> canShowSmartCartPages = new ArrayList<>();


    private boolean currentStatusBarDark;

    static {
        // Runs once when the class loads, before any Main exists, so the routes and the login list
        // are filled before the first URL reaches shouldForwardTo.
        registAppPages();
        registWebPages();
        registCanShowSmartCartPages();
    }

    public Main(Context context) {
        super(context);

        mInstance = this;

        // One CategoryTabChangeListener per Main, built with this view and handed out by
        // getPopupTips.
        mPopupTips = new CategoryTabChangeListener(this);

    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();


        // Modules are registered under these names before the start-video check, so they exist
        // before any page opens.
        GAServices.registerModule("moduleMsgCenter", new DMModuleMsgCenterApplication());
        GAServices.registerModule("moduleFreeGo", new FreeGoModule());

        // Queued through ThreadUtils rather than called inline, so the start-video check runs
        // after the rest of this load callback.
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                checkAndShowStartVideoPage();
            }
        });
    }

    private void checkAndShowStartVideoPage() {
        // Example: with nothing stored the default 0 is read; if getVersion() returns 3, then 0 <
        // 3, so 3 is saved and the video plays; on the next launch 3 >= 3 and the video is
        // skipped.
        int welcomeVersion = SharedPrefsHelper.getValueInt(KEY_WELCOME_VERSION, 0);
        if (welcomeVersion >= StartVideoPage.getVersion()) {
            onEnterMainPage();
            return;
        }

        // The version is saved before the video opens, so the video does not play again even if
        // the app ends while it is showing.
        SharedPrefsHelper.setKeyValue(KEY_WELCOME_VERSION, StartVideoPage.getVersion());
        // Both paths end in onEnterMainPage: here it runs from the page callback once
        // StartVideoPage returns a result, instead of running right away.
        navigator.forward("app://StartVideoPage?@animate=null&@jump=true&delay=500", new PageCallback() {
            @Override
            public void callback(Map<String, String> resultData) {
                onEnterMainPage();
            }
        });
    }

    /**
     * This is the only place Main registers itself as the navigator listener, so the
     * shouldForwardTo, onPageWillChangeTo and other listener callbacks apply only after this call.
     * Calling it again repeats the update checks and the home reset.
     */
    public void onEnterMainPage() {

        navigator.setNavigatorListener(this);

        // 检查是否有版本升级
        checkUpdate(0, false, true);

        // 第一次进入时检查灯塔版本
        DMLog.d("第一次进入执行灯塔更新");
        BaseActivity.executUpdate(0);

        // Inside one runnable the redirect manager is registered before the home tab is reset, so
        // the home URL's navigation already sees the PixieUrlRedirect.
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 注册redirect管理器
                GANavigator.registRedirectManager(new PixieUrlRedirect(getContext()));
                
                // 加载home页
                mNavBarView.resetToHomeTab();
            }
        });
    }

    public static Main getInstance() {
        return mInstance;
    }

    /**
     * The second argument marks login-required pages. Routes with an explicit name use that name;
     * class-only calls use the class's simple name. For example, both "DMWareDetailPage" and
     * "GlobalSelectDetailPage" route to WareDetailPage, and neither needs login.
     */
    private static void registAppPages() {
        registPage(StartVideoPage.class, false);
        registPage("home", HomePage.class, false);
        registPage(DMOfflineHomePage.class, false);

        registPage("category", CategoryPageV1.class, false);

        // 预售
        registPage("presale", PresalePage.class, false);

        registPage("shopcart", DMShopcartPage.class, false);

        registPage("mine", MinePage.class, false);

        registPage(DMScanBarCodePage.class, true);

        registPage("dmfocuspage", DMMemberLifePage.class, false);

        registPage("dmmemberlifepage", DMFocusPage.class, false);


        registPage(DMHomeSubPage.class, false);
        registPage(DMThemeRecommendPage.class, false);
        registPage(DMBrandDetailPage.class, false);
        registPage(DMBrandAllListPage.class, false);
        registPage(DMFreshTrialDetailPage.class, true);
        registPage(DMOfflineSelectStorePage.class, false);

        registPage(DMShoppingListPage.class, false);
        registPage(DMArticleCategoryPage.class, false);

        registPage(DMVoteDetailPage.class, true);
        registPage(DMVoteHistoryListPage.class, true);
        registPage(DMVoteHistoryDetailPage.class, true);

        registPage(HomeSelectAddressPage.class, false);
        registPage(DMSelectCityPage.class, false);
        registPage(HomeSearchAddressPage.class, false);
        registPage(HomeMapPage.class, false);
        registPage(DMAddressManagePage.class, true);
        registPage(AddressCreatePage.class, true);

        registPage(DMShopcartPage.class, false);

        registPage(DMSearchHistoryPage.class, false);

        registPage(DMWareSearchPage.class, false);

        registPage("DMWareDetailPage", WareDetailPage.class, false);
        registPage("GlobalSelectDetailPage", WareDetailPage.class, false);

        registPage(DMLoginPage.class, false);

        registPage(DMNearByCategoryPage.class, false);

        registPage(DMPromotionSuitDetailPage.class, false);
        registPage(DMAddOnItemPage.class, false);


        registPage(DMCardMTDetailPage.class, true);
        registPage(DMCardNewMTDetailPage.class, true);
        registPage(DMCardMTInvalidPage.class, true);
        registPage(DMCardInvalidPage.class, true);


        registPage(RegistPage.class, false);
        registPage(BindPhonePage.class, false);
        registPage(DMVerifyOldPhonePage.class, true);
        registPage(DMChangeNewPhonePage.class, true);


        registPage(ForgetPasswordPage.class, false);
        registPage(DMUserInfoPage.class, true);
        registPage(MyInfoChangeEditPage.class, true);

        registPage(DMSuggestionPage.class, false);
        registPage(DMSearchFeedbackPage.class, false);
        registPage(DMAboutPage.class, false);

        registPage(DMOfflineCategoryPage.class, false);
        registPage(DebugPage.class, false);

        registPage(SettingPage.class, false);

        registPage(DMFavorPage.class, true);

        registPage(DMSeeSimilarityPage.class, true);

        registPage(DMCouponPage.class, true);
        registPage(DMInvalidCouponPage.class, true);

        registPage(PasswordChangePage.class, false);

        registPage(DMPayCodePage.class, true);
        registPage(DMPaySetPasswordPage.class, true);


        registPage(DMMyVIPPage.class, true);
        registPage(DMMyVIPBenefitPage.class, true);
        registPage(DMBonusPointsDetailsPage.class, true);
        registPage(DMGrowthPointsDetailsPage.class, true);
        registPage(DMPersonalInfoPage.class, true);
        registPage(OrderCancelPage.class, true);
        registPage(DMBalanceTradePage.class, true);
        registPage(CardTradeDetailPage.class, true);
        registPage(DMNewMTTradeDetailPage.class, true);

        registPage(DMMessageCenterPage.class, true);
        registPage(DMCourierHomePage.class, true);
        registPage(DMAddGestureLockPage.class, true);
        registPage(DMVerifyGestureLockPage.class, true);
        registPage(PatternLockCodePage.class, true);

        registPage(DMCardBankListPage.class, true);
        registPage(DMCardBankDetailPage.class, true);

        registPage(DMCustomerServicePage.class, true);
        registPage(DMOrderDetailsPage.class, true);



        registPage(DMOrderListPage.class, true);
        registPage(DMDetailOfActivity.class, false);
        registPage(DMDetailOfSubject.class, false);

        registPage(IntroduceWebViewPage.class, false);
        registPage(CommonWebViewPage.class, false);
        registPage(DMInvoicePage.class, true);
        registPage(DMScanPage.class, true);
        registPage(DMScanResultPage.class, false);
        
        //订单确认页面
        registPage("DMOrderConfirmPage", DMOrderConfirmPage2.class, true);
        // The order confirm route above is named "DMOrderConfirmPage", not after its class, so its
        // login entry is "dmorderconfirmpage".
        registPage(OrderWaresPage.class, true);
        registPage(CouponSelectPage.class, true);
        registPage(DMOrderPayPage.class,true);
        registPage(DMPaymentResultPage.class,true);
        registPage(OrderInvoicePage.class,true);

        registPage(PriberixPayPage.class, true);
        registPage(DMVerifyBankCardPage.class, true);
        registPage(DMWebPayPage.class,true);

        registPage(DMPayConfirmPage.class, false);

        registPage(SystemMaintenancePage.class, false);


        registPage(DMCardAdditionalListPage.class, true);
        registPage(DMCardBagBindPage.class, true);
        registPage(DMCardBagPage.class, true);
        registPage(DFCardPackagePage.class,true);
        registPage(DMCardWMDetailPage.class, true);
        registPage(DMCardWMCouponPage.class, true);

        registPage(DMFloorPage.class, false);
        registPage(CustomerServiceEntrancePage.class, true);

        registPage(DMOrderEvaluationPage.class, true);
        registPage(DMWareEvaluationListPage.class, true);
        registPage(DMLookUpEvaluationResultPage.class, true);

        registPage(DMCheckoutScanPage.class, false);

        registPage(DMAssistantPage.class, true);

        registPage(DMFocusPublishPage.class, true);
        registPage(DMFocusTopicListPage.class, false);
        registPage(PictureSelectorPage.class,false);
        registPage(PicturePreviewPage.class, false);
        registPage(PhotoCapturePage.class, false);
        registPage(DMShortCutSettingPage.class, true);

        registPage(DMLifeRecordFloorPage.class, false);
        registPage(DMLifeRecordTagsDetailsPage.class, true);
        registPage(DMRushCheapFloorPage.class, false);
        registPage(DMDayMustLookPage.class, false);

        registPage(DMLanguageSelectPage.class, false);
        //二维码
        registPage(DMOrderQrcodeBarcodePage.class, true);
        //DF支付
        registPage(DFBindCardInfoPage.class,true);
        registPage(DFBindCardVerifyPage.class,true);
        registPage(DFPayNewResultPage.class, false);
    }

    /**
     * Only these four page classes may inherit the floating cart in initPageArguments;
     * canShowSmartCart checks against this list.
     */
    private static void registCanShowSmartCartPages() {
        canShowSmartCartPages.add(CommonWebViewPage.class.getSimpleName());
        canShowSmartCartPages.add(WareDetailPage.class.getSimpleName());
        canShowSmartCartPages.add(DMAddOnItemPage.class.getSimpleName());
        canShowSmartCartPages.add(DMOfflineCategoryPage.class.getSimpleName());
    }

    /**
     * @param pageName  页面名称
     * @param pageClass 页面类
     * @param needLogin true 需要登陆，false 不需要登录
     */
    private static void registPage(String pageName, Class<? extends View> pageClass,
                                   boolean needLogin) {
        // The route is registered under the name exactly as given, but the login list stores it
        // lowercased; for example "DMOrderConfirmPage" becomes "dmorderconfirmpage".
        GANavigator.registAppPage(pageName, pageClass);
        if (needLogin) {
            // Stored lowercased so the case-insensitive lookup in shouldForwardTo matches a name
            // with capitals.
            needLoginPages.add(pageName.toLowerCase());
        }
    }

    /**
     * 页面注册新的方法
     *
     * @param pageClass PageClass pageClass.getSimpleName页面名称
     * @param needLogin true 需要登陆，false 不需要登录
     */
    private static void registPage(Class<? extends View> pageClass,
                                   boolean needLogin) {
        // The route name comes from the class's simple name; for example DMFavorPage with
        // needLogin true adds "dmfavorpage".
        GANavigator.registAppPage(pageClass);
        if (needLogin) {
            needLoginPages.add(pageClass.getSimpleName().toLowerCase());
        }
    }

    private static void registWebPages() {
        // PresalePage is added before CommonWebViewPage, so its accept is asked first for every
        // URL.
        webPageRegist.add(PresalePage.class);
        webPageRegist.add(CommonWebViewPage.class);
    }


    @Override
    public boolean shouldCacheAppPage(String url) {
        // Only tab URLs are cached, and never ones starting with "http". For example, a URL
        // matched by a nav bar tab gives true, a tab URL beginning "http" gives false, and a null
        // URL gives false through isMainPage before startsWith is reached.
        return isMainPage(url) && !url.startsWith("http");
    }

    @Override
    public boolean shouldForwardTo(String url, UrlInfo urlInfo) {
        // A false return means Main handled or blocked the URL itself. The checks run in order:
        // login gating first, then Native and cart handling, then matching against the tabs.
        DMLog.d("Main", "shouldForwardTo->" + url);
        // 登录跳转
        if (isDMFinanceUrl(url)) {
            // Finance URLs are handed to the login check, and this method returns false for them.
            checkLoginStateAndForward(url);
            return false;
        } else if (url.startsWith("app://DMLoginPage")) {
            // Forwarding to the login page is refused while a DMLoginPage is already on top, so it
            // appears only once on the stack.
            View topPage = GANavigator.getInstance().getTopPage();
            // app://DMLoginPage该页面是包含很多页面的一个login入口，为了在页面栈中只存在一个页面，所以需要做一下判断,
            return !(topPage instanceof DMLoginPage);
        } else if (url.contains("dmNeedLogin=true") || (urlInfo != null && "app".equals(urlInfo.protocol)
                && !TextUtils.isEmpty(urlInfo.pageName) && needLoginPages.contains(urlInfo.pageName.toLowerCase()))) {
            if (!checkLoginStateAndForward(url)) {
                return false;
            }
        }

        if (url.startsWith("app://Native")) {
            // The parser's result decides whether navigation proceeds; getContext() must be a
            // BaseActivity or this cast throws.
            return new NativeActionParser(this, (BaseActivity) getContext(), navigator).handleNativeUrl(url);
        } else if (url.startsWith("app://DMShopcartPage") || url.startsWith("app://shopcart")) {

            // 如果当前悬浮购物车，就展开
            if (isSmartCartFloating) {
                // When the cart is already floating, it is expanded in place and no cart page is
                // pushed.
                expandSmartCart();
                return false;
            }

            // 如果当前在线下模式，打开线上购物车提示
            if (!StoreManager.getInstance().isOnline()) {
                // In offline store mode the online cart is not opened; the dialog lets the user go
                // home and then reopen the cart.
                showSwitchAppModeDialog(url);
                return false;
            }
        }

        // 处理tabbar跳转
        return mNavBarView.matchTabUrl(url);
    }

    private void showSwitchAppModeDialog(final String url) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle(getContext().getString(R.string.dialog_title_tip));
        dialog.setContent(getContext().getString(R.string.switch_to_online_for_cart));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonColor(getResources().getColor(R.color.color_005b48));
        dialog.setRightButton(getContext().getString(com.priberix.module.msgcenter.R.string.common_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到首页
                mNavBarView.backToHome();

                // 延迟进入购物车
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        navigator.forward("app://shopcart?@animate=null&@jump=true");
                    }
                }, 500L);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public boolean isMainPage(String url) {

        if (url == null)
            return false;

        if (url.contains("isMainPage=false")) {
            return false;
        }

        // 已经在主页导航中的页面
        return mNavBarView.matchesAnyTabUrl(UrlEncoder.escape(url));
    }

    public GANavigator getGANavigator() {
        return navigator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false without calling super means no child receives the touch while a
        // transition is running.
        if (!enableTouch) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onPageWillChangeTo(String url) {
        // Touch stays off until onPageDidChangedTo. The URL must not be null because startsWith is
        // called on it.
        enableTouch = false;

        if (url.startsWith("app://StartVideoPage")) {
            // The start video hides the nav bar; every other page tells the nav bar about the
            // escaped URL so it can update itself.
            mNavBarView.setVisibility(false, false);
        } else {
            mNavBarView.onPageChanged(UrlEncoder.escape(url));
        }
    }

    @Override
    public void onPageDidChangedTo(String url) {
        enableTouch = true;
    }

    public MainNavBarView getNavBarView() {
        return mNavBarView;
    }

    public Rect getDrawingRect() {
        // A new Rect is created on each call and filled with this view's current drawing bounds.
        Rect rect = new Rect();
        this.getDrawingRect(rect);
        return rect;
    }

    /**
     * 准备显示购物车
     */
    public void floatSmartCart() {
        // The view comes from the viewstub_shopcart stub; the cart data from CartManager is bound
        // before show(). If inflating throws an Exception, it is swallowed, and an
        // mSmartCartLayout kept from an earlier call, if there is one, is shown again below.
        if (!isSmartCartFloating) {
            try {
                mSmartCartLayout = (LightShopCartView) ((ViewStub) findViewById(R.id.viewstub_shopcart)).inflate();
            } catch (Exception e) {
            } catch (Throwable e) {
                if (mSmartCartLayout != null) {
                    isSmartCartFloating = true;
                    mSmartCartLayout.setLightCartData(CartManager.getInstance(getContext()).getCart());
                    mSmartCartLayout.show();
                }
                throw e;
            }

            if (mSmartCartLayout != null) {
                isSmartCartFloating = true;
                mSmartCartLayout.setLightCartData(CartManager.getInstance(getContext()).getCart());
                mSmartCartLayout.show();
            }
        }
    }

    /**
     * 隐藏智能购物车
     *
     * @return 是否执行了隐藏
     */
    public boolean hideSmartCart(boolean force) {
        // The hide is done and the flag cleared only when the cart is floating and its view
        // exists; force is passed straight to the view's hide.
        if (isSmartCartFloating && mSmartCartLayout != null) {
            mSmartCartLayout.hide(force);
            isSmartCartFloating = false;
            return true;
        }
        return false;
    }

    /**
     * 展开智能购物车
     */
    private void expandSmartCart() {
        // Does nothing unless the cart is floating, which also ensures mSmartCartLayout has been
        // set.
        if (!isSmartCartFloating) {
            return;
        }

        mSmartCartLayout.expandList();
    }

    /**
     * 收起智能购物车
     */
    public void unExpandSmartCart() {
        // Same guard as expandSmartCart: collapsing only happens while the cart is floating.
        if (!isSmartCartFloating) {
            return;
        }

        mSmartCartLayout.collapseList();
    }

    @Override
    public void initPageArguments(View fromPage, View toPage) {
        // Nothing happens unless both pages are present. For web-view proxies, store and vender
        // ids are copied when either side is a BaseCommonWebViewPage, which assumes both are
        // BasePage. The referer, tab title and tab id, and the smart cart flag follow; the cart
        // flag is copied only when the target page is in canShowSmartCartPages.
        if (null != fromPage && null != toPage) {
            // 原始的代理CommonWebViewPage页面参数,其它页面忽略
            if (toPage instanceof BaseCommonWebViewPage || fromPage instanceof BaseCommonWebViewPage) {
                ((BasePage) toPage).pageStoreId = ((BasePage) fromPage).getPageStoreId();
                ((BasePage) toPage).pageVenderId = ((BasePage) fromPage).getPageVenderId();
            }
            
            // 获取PageReferer信息
            if (toPage instanceof BasePage) {
                // The referer is fromPage.dmReferer when that is set, and it is then cleared so it
                // applies to this one transition only; otherwise it is fromPage's own URL. That
                // fallback requires fromPage to be a Page, or the cast throws.
                BasePage basePage = toPage instanceof BasePage ? (BasePage) toPage : null;
                if (fromPage instanceof BasePage) {
                    if (((BasePage) fromPage).dmReferer != null) {
                        basePage.pageReferer = ((BasePage) fromPage).dmReferer;
                        ((BasePage) fromPage).dmReferer = null;
                    } else {
                        // 如果没有–则为fomPage页面的链接地址
                        basePage.pageReferer = ((Page) fromPage).getPageUrl();
                    }
                } else {
                    // 如果没有–则为fomPage页面的链接地址
                    basePage.pageReferer = ((Page) fromPage).getPageUrl();
                }
            }

            // 最近浏览
            if (toPage instanceof BasePage && fromPage instanceof BasePage) {
                ((BasePage) toPage).refTabTitle = ((BasePage) fromPage).pageTabTitle;
                ((BasePage) toPage).refTabId = ((BasePage) fromPage).pageTabId;
            }

            // 共享悬浮购物车参数
            if (toPage instanceof BasePage && canShowSmartCart((Page) toPage) && fromPage instanceof BasePage) {
                ((BasePage) toPage).pageSmartCart = ((BasePage) fromPage).pageSmartCart;
            }
        }
    }

    // 跳转到目标页面, 解决快速跳转
    public void goWithClearPush(String homeUrl, String targetUrl) {
        // For a non-empty targetUrl that NativeActionParser.checkNativeUrl rejects, or that is a
        // finance URL, the current flow is popped and the target is forwarded directly. Any other
        // case, including an empty target, uses the navigator's own goWithClearPush with homeUrl.
        if (!TextUtils.isEmpty(targetUrl) && (!NativeActionParser.checkNativeUrl(targetUrl) || isDMFinanceUrl(targetUrl))) {
            navigator.popFlow(null);
            navigator.forward(targetUrl);
        } else {
            navigator.goWithClearPush(homeUrl, targetUrl);
        }
    }

    public CategoryTabChangeListener getPopupTips() {
        return mPopupTips;
    }

    public LightShopCartView getSmartCartView() {
        return mSmartCartLayout;
    }

    public void onNewIntent(Intent intent) {
        // The top page must be a Page or null, because of the cast; only BasePage instances get
        // onNewIntent, and the same rule holds in onResume and onPause below.
        Page topPage = (Page) getGANavigator().getTopPage();
        if (topPage instanceof BasePage) {
            ((BasePage) topPage).onNewIntent(intent);
        }
    }

    public void onResume() {
        Page topPage = (Page) getGANavigator().getTopPage();
        if (topPage instanceof BasePage) {
            ((BasePage) topPage).onResume();
        }
    }

    public void onPause() {
        Page topPage = (Page) getGANavigator().getTopPage();
        if (topPage instanceof BasePage) {
            ((BasePage) topPage).onPause();
        }
    }

    /**
     * Null-safe string equality: two nulls or the same reference give true, a null a with a
     * non-null b gives false, and otherwise String.equals decides.
     */
    private static boolean equals(String a, String b) {
        if (a == b)
            return true;
        if (a == null)
            return false;

        return a.equals(b);
    }

    public boolean isSmartCartFloating() {
        return isSmartCartFloating;
    }

    /**
     * 是否可以显示悬浮购物车
     *
     * @param page 页面
     * @return 页面在可显示列表中时为true
     */
    public boolean canShowSmartCart(Page page) {
        // A null page gives false; otherwise membership is checked by simple class name, so a
        // WareDetailPage instance gives true.
        if (page == null)
            return false;

        String simpleName = page.getClass().getSimpleName();
        return canShowSmartCartPages.contains(simpleName);
    }

    public void showEffect(String effectId, String pageName) {
        // The effect plays only when the top view is a Page. If pageName is non-empty and differs
        // from the top page's name, the mismatch is logged and nothing plays; an empty pageName
        // plays on any top page.
        View topView = getGANavigator().getTopPage();
        if (topView instanceof Page) {
            Page topPage = (Page) topView;
            if (!TextUtils.isEmpty(pageName) && topPage != null && (!pageName.equals(topPage.getPageName()))) {
                DMLog.e("Main", "Top page[" + topPage.getPageName() + "] is NOT equals " + pageName);
                return;
            }
            mEffectView.playEffect(effectId);
        }
    }

    public void setCurrentStatusBarDark(boolean barDark) {
        currentStatusBarDark = barDark;
    }

    public boolean getCurrentStatusBarDark() {
        return currentStatusBarDark;
    }

    public View getTargetAnimView() {
        return targetAnimView;
    }

    public void setTargetAnimView(View targetAnimView) {
        this.targetAnimView = targetAnimView;
    }

    private String getBaseUrl(String url) {
        if (url == null)
            return null;

        int ipos = url.indexOf("?");
        if (ipos > 0) {
            return url.substring(0, ipos);
        }

        return url;
    }

    private static boolean isAccept(Class pageClazz, String url) {
        // The method is looked up by reflection and invoked with a null receiver, so it must be a
        // public static accept(String) returning Boolean. A missing method, an instance method, a
        // thrown exception or a null result are all caught and give false.
        try {
            Method method = pageClazz.getMethod("accept", String.class);
            return (Boolean) method.invoke(null, url);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Class shouldOverridePageClass(String url) {
        // Returns the first registered class that accepts the URL, or null when none does, in
        // which case no class override applies.
        for (Class pageClazz : webPageRegist) {
            if (isAccept(pageClazz, url)) {
                return pageClazz;
            }
        }

        return null;
    }

    @Override
    public void canNotForward(String url) {
        // The failure is logged and counted as a can_not_forward event with the URL attached, even
        // when the URL is empty.
        DMLog.e("Main", "can not forward to:" + url);

        // uri统计
        HashMap<String, String> attr = new HashMap<>();
        attr.put("url", url);
        ThrdStatisticsAPI.onEvent(getContext(), "can_not_forward", attr);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only a non-empty URL triggers a type-1 version check, with isInvalidAct true and
        // isInvalidData false.
        this.checkUpdate(1, true, false);
    }

    public void checkUpdate(int type, boolean isInvalidAct, boolean isInvalidData) {
        // All three flags are passed through to VersionManager, with null as the last argument.
        VersionManager.getInstance().checkVersion(type, isInvalidAct, isInvalidData, null);
    }

    /**
     * 是否为金融的url
     *
     * @param url 链接
     * @return 含金融跳转参数时为true
     */
    private boolean isDMFinanceUrl(String url) {
        // The flag may appear anywhere in the URL, not only in the query string; null gives false.
        return url != null && url.contains("jump_dm_finance=true");
    }

    /**
     * 检查是否登录并跳转
     */
    public boolean checkLoginStateAndForward(String url) {
        // Returns true only when the user is logged in, the login has not expired, and the URL is
        // not a DMLoginPage or BindPhonePage URL. The URL must not be null.
        if (!url.startsWith("app://DMLoginPage") && !url.startsWith("app://BindPhonePage")) {
            if (!UserManager.getInstance().isLoggedIn()) {
                DMLoginPage.actionToLogin(navigator, true, null, 0, URLEncoder.encode(url), null);
                return false;
            } else if (UserManager.getInstance().isLoginExpired()) { // 登陆过期
                // An expired login gets the bind-phone dialog with the original URL instead of the
                // login page, and navigation is still refused.
                LoginDialogUtil.showBindPhoneDialog(getContext(), GANavigator.getInstance(), url);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
