/*
 * Gathers the addresses of the server endpoints used by the app's business screens. Each address
 * is a public static final string on a small nested holder class, and each holder groups one
 * feature. Most addresses are a path appended to one of the base addresses held in URLS, so
 * changing a base moves every endpoint built on it. The bind-card page is the exception:
 * getBindCardUrl returns a complete template and picks its host from isApiConfigRelease in Api. No
 * code here sends a request; callers read a field and pass the string to their own networking
 * code.
 */
package com.wm.priberix.business.api;

import com.priberix.framework.network.http.Api;

/**
 * 本地API类
 */
public class BusinessApi extends Api {

    /**
     * Returns a String.format template, not a finished address: %1$s takes the merchant id and
     * %2$s the refer value, by position. For example, formatting it with "M1" and "home" gives
     * merchantId=M1 and refer=home in the query and leaves the dfH5/bindcard fragment after #
     * unchanged. Arguments are inserted exactly as given, so any value that needs URL encoding
     * must be encoded before formatting. The host is chosen again on every call.
     */
    public static String getBindCardUrl() {
        // The release and test templates differ only in host; keep their paths, query keys and
        // fragment the same so that callers format both in the same way.
        if (isApiConfigRelease()) {
            return "https://static.shop.example/kayak-project/dfH5/html/bindcard.html?merchantId=%1$s&refer=%2$s#dfH5/bindcard";
        } else {
            return "https://teststatic.shop.example/kayak-project/dfH5/html/bindcard.html?merchantId=%1$s&refer=%2$s#dfH5/bindcard";
        }
    }

    /**
     * Because url is assigned from a method call, it is evaluated when this nested class is first
     * initialized. It then keeps that release-or-test choice for as long as the class stays
     * loaded, unlike a direct call to getBindCardUrl, which decides again each time.
     */
    public static class BindCardPage {
        public final static String url = getBindCardUrl();
    }


    /**
     * Profile image address under the user path of API_URL, kept apart from the general upload
     * addresses in ImageUpload.
     */
    public static class UserImage{
        public final static String url = URLS.API_URL + "/user/image";
    }

    /**
     * Sits under the fileUpload path of API_URL, apart from FeedbackTypes and FeedbackAdd, which
     * use their own paths on the same base.
     */
    public static class FeedbackLog {
        public final static String url = URLS.API_URL + "/fileUpload/feedbackLog";
    }

    /**
     * Built on WARE_SEARCH rather than API_URL, like every search, suggestion, default-word,
     * popular-search and category holder in this class. Changing the search base moves all of them
     * together.
     */
    public static class VoiceSearch {
        public final static String url = URLS.WARE_SEARCH + "/voiceSearch/translate";
    }

    public static class Sale {
        public final static String url = URLS.API_URL + "/sale";
    }

    public static class SaleList {
        public final static String url = URLS.API_URL + "/saleList";
    }

	/**
	 * All six brand addresses share the brand prefix on API_URL. Following and unfollowing are two
	 * separate addresses, so a caller picks the field by the action it wants.
	 */
	public static class Brand {
        public final static String myBrandInfosUrl = URLS.API_URL + "/brand/queryMyBrandInfos";
        public final static String wareDetailBrandUrl = URLS.API_URL + "/brand/wareDetailBrandInfo";
        public final static String brandInfoListUrl = URLS.API_URL + "/brand/queryBrandInfoList";
		public final static String brandInfoUrl = URLS.API_URL + "/brand/brandInfo";
		public final static String followBrandUrl = URLS.API_URL + "/brand/followBrand";
		public final static String unFollowBrandUrl = URLS.API_URL + "/brand/unFollowBrand";
    }

    /**
     * These three apporder paths belong to the order list. OrderDetail, OrderTrack and OrderRate
     * hold other apporder addresses on the same base.
     */
    public static class OrderList {
        public final static String orderListUrl = URLS.API_URL + "/apporder/orderlist";
        public final static String floatingLayerUrl = URLS.API_URL + "/apporder/floatingLayer";
        public final static String singleOrderInfoUrl = URLS.API_URL + "/apporder/singleOrderInfo";
    }

    /**
     * Batch collection has its own address. The single-item WareCollect sits under ware, while
     * removal in DeleteCollects sits under a separate delete prefix.
     */
    public static class CollectBatch {
        public final static String url = URLS.API_URL + "/ware/collectBatch";
    }

    public static class SuitPromotion {
        public final static String url = URLS.API_URL + "/promotion/suitPromotionDetail";
    }

    public static class FreshAct {
        public final static String actListUrl = URLS.API_URL + "/fresh/actList";
        public final static String actDetailUrl = URLS.API_URL + "/fresh/actDetail";
        public final static String actOrderSubmitUrl = URLS.API_URL + "/fresh/actOrderSubmit";
    }

    
    public static class OrderPayProgress {
        public final static String url = URLS.API_URL + "/apporder/orderPayProgress";
    }

    /**
     * This is the only single-endpoint holder whose field is named URL in upper case; the others
     * use url, so check the exact name when adding a caller.
     */
    public static class PayConfirmApi {
        /**
         * Polled after payment until the order's payment is confirmed, beside orderPayProgress.
         */
        public final static String URL = URLS.API_URL + "/apporder/payConfirm";
    }

    /**
     * AddressAreas, DeleteAddress, SaveAddress, ValidateAddress, AddressDetail and MyAddress each
     * hold one address under the address prefix of API_URL. CheckAddressValid, further down, uses
     * the same prefix in its own holder.
     */
    public static class AddressAreas {
        public final static String url = URLS.API_URL + "/address/allArers";
    }

    public static class DeleteAddress {
        public final static String url = URLS.API_URL + "/address/delAddress";
    }

    public static class SaveAddress {
        public final static String url = URLS.API_URL + "/address/saveAddress";
    }

    public static class ValidateAddress {
        public final static String url = URLS.API_URL + "/address/validateAddress";
    }

    public static class AddressDetail {
        public final static String url = URLS.API_URL + "/address/addsDetail";
    }

    public static class MyAddress {
        public final static String url = URLS.API_URL + "/address/myAdds";
    }

    public static class UserPhone {
        public final static String url = URLS.API_URL + "/user/userphone";
    }

    public static class FastScanOrder {
        public final static String url = URLS.API_URL + "/apporder/fastScanOrder";
    }

    public static class DeleteCollects {
        public final static String url = URLS.API_URL + "/delete/collects";
    }

    public static class WareCollect {
        public final static String url = URLS.API_URL + "/ware/collect";
    }

    /**
     * Bundles four apporder endpoints: the detail itself, sharing a card, cancelling an order that
     * is still being paid, and confirming receipt.
     */
    public static class OrderDetail {
        public final static String orderDetailUrl = URLS.API_URL + "/apporder/orderdetail";
        public final static String shareCardUrl = URLS.API_URL + "/apporder/sharemeitongcard";
        public final static String cancelPayingUrl = URLS.API_URL + "/apporder/cancelPayingOrder";
        public final static String confirmReceiptUrl = URLS.API_URL + "/apporder/confirmReceipt";
    }

    public static class OrderAfterPay {
        public final static String url = URLS.API_URL + "/apporder/orderafterpay";
    }

    /**
     * Both public addresses here are apporder paths on API_URL.
     */
    public static class OrderTrack {
        public final static String concatDeliveryUrl = URLS.API_URL + "/apporder/concatDelivery";
        public final static String bindHulkUrl = URLS.API_URL + "/apporder/bindUserHulkInfo";

        // 未引用的接口地址
        static {
            String orderTrackUrl = URLS.API_URL + "/apporder/orderTrack";
        }
    }

    /**
     * Built on the WARE_DETAIL base. The ware rate list in OrderRate puts the same wareDetail path
     * prefix on API_URL instead, so changing WARE_DETAIL does not move that address.
     */
    public static class WareDetail {
        public final static String baseInfoUrl = URLS.WARE_DETAIL + "/wareDetail/baseinfo";
        public final static String extendInfoUrl = URLS.WARE_DETAIL + "/wareDetail/extendinfo";
        public final static String drawCouponUrl = URLS.WARE_DETAIL + "/wareDetail/drawCoupon";
    }

    public static class OrderRate {
        public final static String orderStarsUrl = URLS.API_URL + "/apporder/getOrderAndWareStars";
        public final static String subOrderRateUrl = URLS.API_URL + "/apporder/subOrderWareRate";
        /**
         * Unlike the WareDetail holder, this wareDetail path is appended to API_URL.
         */
        public final static String wareRateListUrl = URLS.API_URL + "/wareDetail/wareRateList";
        public final static String showOrderRateUrl = URLS.API_URL + "/apporder/showOrderRate";
        public final static String deliveryInfoUrl = URLS.API_URL + "/apporder/deliveryInfo";

        // 未引用的接口地址
        static {
            String orderRateUrl = URLS.API_URL + "/apporder/orderRate";
        }
    }

    /**
     * The two fields differ only in the path, image versus images, on the same base; pick the one
     * that matches the request being sent.
     */
    public static class ImageUpload {
        public final static String imageUrl = URLS.API_URL + "/image";
        public final static String imagesUrl = URLS.API_URL + "/images";
    }

    /**
     * Mixes bases: nearbyPoiUrl is built on URL_GET_NEARBY_POI, while the two location lookups use
     * API_URL, so the map endpoints can resolve to different hosts.
     */
    public static class GoogleMap2 {
        public final static String locationInfoUrl = URLS.API_URL + "/googleMap/getLocationInfo";
        public final static String nearbyPoiUrl = URLS.URL_GET_NEARBY_POI + "/googleMap/getNearbyPoi";
        public final static String locationByPlaceIdUrl = URLS.API_URL + "/googleMap/getLocationByPlaceId";
    }

    /**
     * The first three addresses use API_URL and all the rest use CART_RECOMMEND. As a result, the
     * floor, grab and tag requests follow the recommendation base, not the main API.
     */
    public static class MyPage {
        public final static String infoUrl = URLS.API_URL + "/myPage/info";
        public final static String myPageOrderUrl = URLS.API_URL + "/apporder/myPageOrder";
        public final static String checkWechatBindUrl = URLS.API_URL + "/myPage/checkWechatBind";
        //天天便宜,品质购物楼层入口显示
        public final static String floorValidTypeUrl = URLS.CART_RECOMMEND + "/bargainGrab/floorValidBusinessType";
        //天天便宜,品质购物
        public final static String floorInfoUrl = URLS.CART_RECOMMEND + "/shoppingGuide/floorInfo";
        //天天便宜
        public final static String cheapGrabUrl = URLS.CART_RECOMMEND + "/bargainGrab/cheapGrab";
        //热抢
        public final static String hotGrabUrl = URLS.CART_RECOMMEND + "/bargainGrab/hotGrab";
        //监控页
        public final static String dailyWatchDetailUrl = URLS.CART_RECOMMEND + "/bargainGrab/dailyWatchDetail";
        //用户标签
        public final static String chosenTagListUrl = URLS.CART_RECOMMEND + "/userTag/chosenTagList";
        //候选标签列表
        public final static String tagListUrl = URLS.CART_RECOMMEND + "/userTag/tagList";
        //用户标签商详
        public final static String tagWareListUrl = URLS.CART_RECOMMEND + "/userTag/tagWareList";
        //修改用户标签
        public final static String changeTagUrl = URLS.CART_RECOMMEND + "/userTag/changeTag";
    }

    public static class FeedbackTypes {
        public final static String url = URLS.API_URL + "/getFeedBackTypes";
    }

    public static class FeedbackAdd {
        public final static String url = URLS.API_URL + "/feedback/add";
    }

    public static class SearchBadCase {
        public final static String url = URLS.WARE_SEARCH + "/badcase/save";
    }

    public static class CommonDict {
        public final static String url = URLS.API_URL + "/common/dict";
    }

    /**
     * OrderCancel, ConfirmOrder and CancelAfterConfirm are three distinct apporder addresses;
     * cancelling after confirmation does not reuse the ordercancel path.
     */
    public static class OrderCancel {
        public final static String url = URLS.API_URL + "/apporder/ordercancel";
    }

    public static class ConfirmOrder {
        public final static String url = URLS.API_URL + "/apporder/confirm";
    }

    public static class CancelAfterConfirm {
        public final static String url = URLS.API_URL + "/apporder/cancelAfterConfirm";
    }

    public static class UserProtocol {
        public final static String url = URLS.API_URL + "/user/protocol";
    }

    public static class BindAlias {
        public final static String url = URLS.API_URL + "/passport/bindAliasSingle";
    }

    public static class DeleteOrder {
        public final static String url = URLS.API_URL + "/apporder/deleteOrder";
    }

    /**
     * Sits under the cart prefix of API_URL, like AddToCartSimple and the other cart holders
     * below, whereas CartCheckout builds its cart paths on URL_CHECKOUT.
     */
    public static class BuyAgain {
        public final static String url = URLS.API_URL + "/cart/buyAgain";
    }

    public static class HelpWeb {
        public final static String url = URLS.API_URL + "/help/web";
    }

    /**
     * Built on URL_CMS_NEW, a different base from the URL_CMS used by WebJson.ysJsonUrl and
     * NearbyStore, so changing one base leaves the other set untouched.
     */
    public static class HomeCms {
        public final static String businessUrl = URLS.URL_CMS_NEW + "/home/business";
        public final static String onlineStoreTagsUrl = URLS.URL_CMS_NEW + "/home/onlineStoreTags";
        public final static String searchOfflineStoresUrl = URLS.URL_CMS_NEW + "/home/searchOfflineStores";
        public final static String storeShowInfoUrl = URLS.URL_CMS_NEW + "/home/getStoreShowInfo";
        public final static String popsUrl = URLS.URL_CMS_NEW + "/home/pops";
    }

    /**
     * The coupon list and the offline coupon description come from API_URL, while CouponAction
     * uses ADD_ON_ITEM and SearchCoupons uses WARE_SEARCH.
     */
    public static class UserCoupon {
        public final static String couponListUrl = URLS.API_URL + "/user/couponList";
        public final static String offlineCouponDescUrl = URLS.API_URL + "/coupon/queryOfflineCouponDesc";

        // 未引用的接口地址
        static {
            String startAppSendCouponUrl = URLS.API_URL + "/common/startAppSendCoupon";
        }
    }

    public static class LatestVersion {
        public final static String url = URLS.API_URL + "/version/latestVersion";
    }

    /**
     * This is the only holder built on URL_MAINTAIN, so its base can differ from API_URL.
     */
    public static class MaintainStatus {
        public final static String url = URLS.URL_MAINTAIN + "/maintain/getMaintainStatus";
    }

    public static class Suggestions2 {
        public final static String multiSuggestionsUrl = URLS.WARE_SEARCH + "/searchapi/multiSuggestions";

        // 未引用的接口地址
        static {
            String searchSuggestionsUrl = URLS.WARE_SEARCH + "/searchapi/searchSuggestions";
            String searchNewSuggestionsUrl = URLS.WARE_SEARCH + "/searchapi/searchNewSuggestions";
        }
    }

    public static class DefaultWord {
        public final static String multiDefaultWordUrl = URLS.WARE_SEARCH + "/search/multi/defaultword";

        // 未引用的接口地址
        static {
            String defaultWordUrl = URLS.WARE_SEARCH + "/search/defaultword";
        }
    }

    public static class PopularSearches {
        public final static String multiPopularUrl = URLS.WARE_SEARCH + "/search/multi/popularSearches";

        // 未引用的接口地址
        static {
            String popularSearchesUrl = URLS.WARE_SEARCH + "/search/popularSearches";
        }
    }

    /**
     * Mixes bases: ysJsonUrl uses URL_CMS, while the prize, seckill and activity addresses use
     * API_URL.
     */
    public static class WebJson {
        public final static String ysJsonUrl = URLS.URL_CMS + "/web/ysjson";
        public final static String sendPrizeUrl = URLS.API_URL + "/prize/sendPrize";
        //秒杀
        public final static String indexSeckillUrl = URLS.API_URL + "/activity/indexSeckill";
        // 活动入口
        public final static String activityUrl = URLS.API_URL + "/activity/secPage/getActivityUrl";

        // 未引用的接口地址
        static {
            String url = URLS.URL_CMS + "/web/json";
            String floatingLayerUrl = URLS.API_URL + "/floatingLayer";
        }
    }

    /**
     * WareCategory, MultiWareCategory and CmsWareCategory are three list addresses on WARE_SEARCH
     * that differ only in path: plain, multi and CMS.
     */
    public static class WareCategory {
        public final static String url = URLS.WARE_SEARCH + "/wareCategory/list";
    }

    public static class MultiWareCategory {
        public final static String url = URLS.WARE_SEARCH + "/wareCategory/multi/list";
    }

    public static class CmsWareCategory {
        public final static String url = URLS.WARE_SEARCH + "/CMS/wareCategory/list";
    }

    /**
     * The CMS search is a separate address from the wareSearch and multiSearch fields in
     * WareSearch, although all three share WARE_SEARCH.
     */
    public static class CmsWareSearch {
        public final static String url = URLS.WARE_SEARCH + "/CMS/search/CMSWareSearch";
    }

    public static class SearchCoupons {
        public final static String url = URLS.WARE_SEARCH + "/search/getSearchCoupons";
    }

    public static class CommonScanCode {
        public final static String url = URLS.API_URL + "/common/commonScanCode";
    }

    public static class PreCommonScan {
        public final static String url = URLS.API_URL + "/common/preCommonScan";
    }

    public static class ValidCode {
        public final static String url = URLS.API_URL + "/passport/validCode";
    }

    /**
     * The four passport addresses here cover password login, SMS login, phone binding and user
     * info. The code-related endpoints ValidCode, ValidateSmsCode and Captcha each live in their
     * own holder on the same passport prefix.
     */
    public static class Login {
        public final static String loginUrl = URLS.API_URL + "/passport/login";
        public final static String smsLoginUrl = URLS.API_URL + "/passport/smsLogin";
        public final static String bindTelUrl = URLS.API_URL + "/passport/bindTel";
        public final static String userInfoUrl = URLS.API_URL + "/passport/userInfo";
    }

    public static class ValidateSmsCode {
        public final static String url = URLS.API_URL + "/passport/validateSmsCode";
    }

    public static class ChangePhone {
        public final static String url = URLS.API_URL + "/passport/changePhone";
    }

    public static class UserSetting {
        public final static String url = URLS.API_URL + "/user/setting";
    }

    public static class Captcha {
        public final static String url = URLS.API_URL + "/passport/captcha";
    }

    public static class Register {
        public final static String url = URLS.API_URL + "/passport/register";
    }

    public static class AddToCartSimple {
        public final static String url = URLS.API_URL + "/cart/addToCartBySimple";
    }

    public static class CartInfo {
        public final static String url = URLS.API_URL + "/cart/cartInfo";
    }

    /**
     * UpdateCartItem and UpdateCartSimple are two distinct addresses, updateCartItem and
     * updateCartItemBySimple, so choose the holder that matches the request being built.
     */
    public static class UpdateCartItem {
        public final static String url = URLS.API_URL + "/cart/updateCartItem";
    }

    public static class UpdateCartSimple {
        public final static String url = URLS.API_URL + "/cart/updateCartItemBySimple";
    }

    public static class RemoveCartItem {
        public final static String url = URLS.API_URL + "/cart/removeCartItem";
    }

    /**
     * Holds three passport password addresses. UserPassword below is a fourth, separate address at
     * passport/user/password despite the similar name.
     */
    public static class Password {
        public final static String passwordUrl = URLS.API_URL + "/passport/password";
        public final static String setPasswordUrl = URLS.API_URL + "/passport/setPassword";
        public final static String checkPasswordUrl = URLS.API_URL + "/passport/checkPassword";
    }

    public static class UserPassword {
        public final static String url = URLS.API_URL + "/passport/user/password";
    }

    public static class NickName {
        public final static String url = URLS.API_URL + "/user/nickName";
    }

    public static class Logout {
        public final static String url = URLS.API_URL + "/passport/logout";
    }

    /**
     * Built on COU_DAN; the process address extends the page path with a trailing /process.
     */
    public static class Coudan {
        public final static String coudanUrl = URLS.COU_DAN + "/page/coudan";
        public final static String coudanProcessUrl = URLS.COU_DAN + "/page/coudan/process";
    }

    public static class OrderSubmit {
        public final static String url = URLS.API_URL + "/order/orderSubmit";
    }

    /**
     * These four paths and OrderSubmit share the order prefix on API_URL, which differs from the
     * apporder prefix used by the order list, detail and rating holders.
     */
    public static class Checkout {
        public final static String goCheckoutUrl = URLS.API_URL + "/order/goCheckout";
        public final static String checkCouponUrl = URLS.API_URL + "/order/checkCoupon";
        public final static String checkInvoiceUrl = URLS.API_URL + "/order/checkInvoice";
        public final static String invoiceTitleListUrl = URLS.API_URL + "/order/getInvoiceTitleInfoList";
    }

    public static class WareSearch {
        public final static String wareSearchUrl = URLS.WARE_SEARCH + "/search/wareSearch";
        public final static String multiSearchUrl = URLS.WARE_SEARCH + "/search/multiSearch";
    }


    public static class PatternLock {
        public final static String patternLockUrl = URLS.API_URL + "/patternLock/patternLock";
        public final static String modifyUrl = URLS.API_URL + "/patternLock/modifyPatternLock";
        public final static String resetUrl = URLS.API_URL + "/patternLock/resetPatternLock";
        public final static String checkAuthCodeUrl = URLS.API_URL + "/patternLock/checkAuthCode";
    }

    public static class SimilarWare {
        public final static String url = URLS.API_URL + "/fav/similarWareInfo";
    }

    public static class PushNotice {
        public final static String url = URLS.API_URL + "/common/pushNotice";
    }

    /**
     * viplifeUrl uses API_URL, but praiseUrl and allUrl use URL_MAN_CMS, so this holder spans two
     * bases.
     */
    public static class VipLife {
        public final static String viplifeUrl = URLS.API_URL + "/vip/viplife";
        public final static String praiseUrl = URLS.URL_MAN_CMS + "/member/praise";
        public final static String allUrl = URLS.URL_MAN_CMS + "/member/all";
    }

    /**
     * All three after-sale addresses are built on CUSTOMER_SERVICE with an api path prefix, not on
     * API_URL.
     */
    public static class AfterSale {
        public final static String afterSaleWareUrl = URLS.CUSTOMER_SERVICE + "/api/getAfterSaleAvailableWare";
        public final static String saveApplyUrl = URLS.CUSTOMER_SERVICE + "/api/saveApplyOrder";
        public final static String applyDetailUrl = URLS.CUSTOMER_SERVICE + "/api/queryApplyOrderDetail";
    }

    /**
     * ThemeBuy, AlwaysBuy, ArticleList and CouponAction all build on ADD_ON_ITEM, so changing that
     * base moves every one of their addresses.
     */
    public static class ThemeBuy {
        public final static String themeListUrl = URLS.ADD_ON_ITEM + "/themeBuy/themeList";
        public final static String detailBannerUrl = URLS.ADD_ON_ITEM + "/themeBuy/detailBannerThemeList";
        public final static String pageUrl = URLS.ADD_ON_ITEM + "/theme/page";
    }

    public static class AlwaysBuy {
        public final static String url = URLS.ADD_ON_ITEM + "/customerBuy/alwaysBuy";
    }

    public static class ArticleList {
        public final static String url = URLS.ADD_ON_ITEM + "/article/list";
    }

    public static class CouponAction {
        public final static String selfTakeUrl = URLS.ADD_ON_ITEM + "/coupon/selfTake";
        public final static String posterUrl = URLS.ADD_ON_ITEM + "/coupon/poster";
        public final static String listUrl = URLS.ADD_ON_ITEM + "/coupon/list";
        public final static String processUrl = URLS.ADD_ON_ITEM + "/coupon/process";

        // 未引用的接口地址
        static {
            String checkUseUrl = URLS.ADD_ON_ITEM + "/coupon/checkUse";
        }
    }

    public static class Vote {
        public final static String ongoingDetailUrl = URLS.API_URL + "/vote/queryVoteOngoingDetail";
        public final static String commentListUrl = URLS.API_URL + "/vote/queryCommentList";
        public final static String voteOverUrl = URLS.API_URL + "/vote/queryVoteOver";

        // 未引用的接口地址
        static {
            String voteOngoingUrl = URLS.API_URL + "/vote/queryVoteOnGoing";
            String voteUrl = URLS.API_URL + "/vote/vote";
            String commentUrl = URLS.API_URL + "/vote/comment";
        }
    }

    public static class UserCheckIn {
        public final static String url = URLS.API_URL + "/user/setUserCheckInManagerStatus";

        // 未引用的接口地址
        static {
            String checkInManagerUrl = URLS.API_URL + "/user/userCheckInManager";
        }
    }

    /**
     * Uses CART_RECOMMEND, the same base as the floor and tag addresses in MyPage.
     */
    public static class CartRecommend {
        public final static String url = URLS.CART_RECOMMEND + "/cartRec/cartRecData";
    }

    public static class CheckAddressValid {
        public final static String url = URLS.API_URL + "/address/checkAddressValidForStore";
    }

    public static class AnfieldValidate {
        public final static String url = URLS.API_URL + "/vip/anfieldValidate";
    }

    /**
     * This is the only holder built on URL_DUBBO.
     */
    public static class DubboProxy {
        public final static String url = URLS.URL_DUBBO + "/dubbo-getter/dubbo/proxy";
    }

    /**
     * All three public addresses use URL_CHECKOUT, even though the other cart holders sit on
     * API_URL.
     */
    public static class CartCheckout {
        public final static String tryGetUrl = URLS.URL_CHECKOUT + "/cart/tryget";
        public final static String updateUrl = URLS.URL_CHECKOUT + "/cart/update";
        public final static String addUrl = URLS.URL_CHECKOUT + "/cart/add";

        // 未引用的接口地址
        static {
            String selfBuyOrderUrl = URLS.API_URL + "/apporder/selfBuyOrder";
        }
    }

    /**
     * Reading and saving personal info are two separate addresses under the user prefix.
     */
    public static class PersonInfo {
        public final static String personInfoUrl = URLS.API_URL + "/user/personInfo";
        public final static String savePersonInfoUrl = URLS.API_URL + "/user/savePersonInfo";

        // 未引用的接口地址
        static {
            String saveBirthdayUrl = URLS.API_URL + "/user/saveBirthday";
        }
    }

    public static class FloatingLayer {
        public final static String url = URLS.API_URL + "/user/floatingLayer";
    }

    public static class VipInfo {
        public final static String infoUrl = URLS.API_URL + "/vip/info";
        public final static String growthRewardUrl = URLS.API_URL + "/vip/getGrowthReward";
        public final static String growthDetailListUrl = URLS.API_URL + "/vip/growthDetailList";
    }

    public static class UserWelfare {
        public final static String url = URLS.API_URL + "/vip/userWelfareList";
    }

    public static class AppCommonConfig {
        public final static String appCommonConfigUrl = URLS.API_URL + "/common/appCommonConfig";
        public final static String settingUrl = URLS.API_URL + "/common/setting";

        // 未引用的接口地址
        static {
            String baseConfigUrl = URLS.API_URL + "/user/baseConfig";
        }
    }

    public static class RelatedOrder {
        public final static String url = URLS.API_URL + "/apporder/relatedOrderList";
    }

    /**
     * List, delete and unread count share the user/message prefix on API_URL.
     */
    public static class UserMessage {
        public final static String listUrl = URLS.API_URL + "/user/message/list";
        public final static String deleteUrl = URLS.API_URL + "/user/message/delete";
        public final static String unreadCountUrl = URLS.API_URL + "/user/message/unreadCount";
    }

    /**
     * Cuts the last four characters off API_URL before appending the static page path, so the page
     * sits beside the API path rather than under it. For example, a base X/app becomes
     * X/static-web/me_meitongcards_help.html?dmShowCart=false. The cut counts characters and does
     * not look for a slash, so the base must end in a four-character segment for this to hold. A
     * base shorter than four characters makes substring throw while this class is being
     * initialized.
     */
    public static class MeitongCardHelp {
        public final static String url = URLS.API_URL.substring(0, URLS.API_URL.length() - 4) + "/static-web/me_meitongcards_help.html?dmShowCart=false";
    }

    /**
     * Uses URL_CMS, not the URL_CMS_NEW base of HomeCms.
     */
    public static class NearbyStore {
        public final static String url = URLS.URL_CMS + "/nearbyStore";
    }

    public static class CooperateVender {
        public final static String url = URLS.API_URL + "/home/cooperateVenderList";
    }

    public static class ThirdpayFree {
        public final static String unBindUrl = URLS.API_URL + "/thirdpayFree/unBindThirdpayFree";

        // 未引用的接口地址
        static {
            String bindUrl = URLS.API_URL + "/thirdpayFree/bindThirdpayFree";
            String queryFreeInfoUrl = URLS.API_URL + "/thirdpayFree/queryFreeInfo";
            String thirdfreePageInfoUrl = URLS.API_URL + "/thirdpayFree/thirdfreePageInfo";
        }
    }

    public static class CardPackage {
        public final static String packageUrl = URLS.API_URL + "/card/package";
        public final static String additionalListUrl = URLS.API_URL + "/card/additionalList";
        public final static String huiYuanInfoUrl = URLS.API_URL + "/card/wm/huiYuan/info";
        public final static String huiYuanCountUrl = URLS.API_URL + "/card/wm/huiYuan/count";
        public final static String huiYuanBindUrl = URLS.API_URL + "/card/wm/huiYuan/bind";
        @Deprecated
        public final static String huiYuanSmsUrl = URLS.API_URL + "/card/wm/huiYuan/sms";
        public final static String huiYuanCouponUrl = URLS.API_URL + "/card/wm/huiYuan/coupon";

        // 未引用的接口地址
        static {
            String huiYuanRegisterUrl = URLS.API_URL + "/card/wm/huiYuan/register";
        }
    }

    public static class AdvertInfo2 {
        public final static String url = URLS.API_URL + "/advert/info";
    }

    /**
     * Uses the favorite prefix, while SimilarWare uses fav; these are two different paths on
     * API_URL.
     */
    public static class MyFavorite {
        public final static String url = URLS.API_URL + "/favorite/myFav";
    }

}
