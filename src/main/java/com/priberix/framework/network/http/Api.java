/*
 * Central table of response keys, status codes, request-field and header names, and the
 * per-service base addresses for three backend environments. API_CONFIG picks the environment and
 * DOMAIN_NAME the domain suffix. When the nested URLS interface is first initialized, it builds
 * every address from DOMAIN_NAME and fixes each resolved field, such as API_URL, by calling the
 * matching getter, which reads API_CONFIG at that moment. setApiConfigAndDomain therefore has to
 * run before any code first reads a URLS field, including through the getters. ApiRequestParams
 * gathers key/value pairs into one map and keeps store and vender ids beside it.
 */
package com.priberix.framework.network.http;

import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.utils.DMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络API地址
 */
public class Api {
    /**
     * Log tag, used by the ApiRequestParams(ApiParam) constructor.
     */
    private static final String TAG = "Api";

    /**
     * Keys of the code, info and data parts of a response. Server codes such as
     * RESULT_CODE_SUCCESS are Strings, while the locally produced failure codes below are negative
     * ints.
     */
    public static final String RESULT_CODE = "code";
    public static final String RESULT_INFO = "result";
    public static final String RESULT_DATA = "data";
    //接口返回的成功状态码
    public static final String RESULT_CODE_SUCCESS = "0000";
    //tokenTime
    public static final String RESULT_CODE_TOKEN_TIMEOUT = "0011";
    //本地判断网络失败的码
    public static final int RESULT_CODE_NETFAIL = -1001;
    //json解析失败的码
    public static final int RESULT_CODE_JSONFAIL = -1002;

    public static final int RESULT_ERROR_COUPON = 1119;

    // 版本号
    public static final String API_VERSION = "apiVersion";
    public static final String NETWORK = "networkType";
    public static final String SCREEN = "screen";
    public static final String XYZ_KEY = "xyz";
    /**
     * Key under which the ApiRequestParams(ApiParam) constructor stores the parameter object's
     * JSON.
     */
    public static final String PARAM = "param";
    public static final String UUID = "uuid";
    public static final String IMEI = "imei";
    public static final String CID = "cid";
    public static final String BIGDATA = "bigdata";
    public static final String VENDER_ID = "venderId";
    public static final String WIFI_STATE = "wifiState";
    public static final String FIRST_INSTALL_TIME = "firstInstallTime";
    public static final String LAST_INSTALL_TIME = "lastInstallTime";
    public static final String CURRENT_TIME = "currentTime";
    public static final String APP_NAME = "appName";
    public static final String SMART_LOADING = "smartLoading";
    public static final String GATAWAY_CACHE = "gatewayCache";
    public static final String CHANNEL_ID = "channelId";
    public static final String LNG = "lng";
    public static final String LAT = "lat";
    public static final String APP_MODE = "appMode";

    public static final String BUSINESS_CODE = "businessCode";

    /**
     * Header names. Several keys in this class (platform, device, sysVersion, networkType,
     * appName, screen) are the same strings ApiClientRequestParams uses in its signed field map.
     */
    public static final String HEADER_PLATFORM_STORE_GROUP = "platformStoreGroup";
    public static final String HEADER_PLATFORM = "platform";
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_STOREID = "storeId";
    public static final String HEADER_STORE_GROUP = "storeGroupV4";
    public static final String HEADER_DEVICE = "device";

    public static final String HEADER_APP_VERSION = "version";

    public static final String HEADER_SYS_VERSION = "sysVersion";

    public static final int PROMOTION_END_CODE = 1201;

    /**
     * Page sizes are Strings so they can be assigned straight to ApiParam.pageSize, which is a
     * String.
     */
    public static final String DEFAULT_PAGESIZE = "20";
    public static final String DEFAULT_PAGESIZE_15 = "15";
    public static final String DEFAULT_PAGESIZE_30 = "30";
    //登录失败：密码错误
    public static final int LOGIN_ERROR_PASS = 4;
    public static final int LOGIN_ERROR_PASS_2 = 7;

    public static final int NOT_CHOOSE_STORE = 12;

    public static final int PUSH_UNBIND_FAILED = 1407;

    public static final int CACULATE_CAR_FAILED = 1105;

    /**
     * 正式接口
     */
    private static final int OFFICIAL_RELEASE = 1000;
    /**
     * 腾讯云测试接口
     */
    private static final int DF_DEV = 1001;
    /**
     * 测试接口
     */
    private static final int LOCAL_TEST = 1002;
    /**
     * Environment switch, LOCAL_TEST by default. Every host getter tests LOCAL_TEST first and then
     * DF_DEV, and any other value, whether 1000 or not, selects the official address.
     */
    public static int API_CONFIG = LOCAL_TEST;//切换环境配制变量

    /**
     * Not final, so the URLS strings that concatenate it are not compile-time constants. They are
     * computed when URLS initializes, from whatever value this field holds at that moment.
     */
    private static String DOMAIN_NAME = ".retail.example";//切换环境配制变量
    /**
     * Path appended only to the app API, CMS, flow, detail, search and cart-recommend addresses.
     */
    private static String APP = "/app";

    /**
     * 本地配置环境
     *
     * @param api         api
     * @param sDomainName 域名
     */
    public static void setApiConfigAndDomain(int api, String sDomainName) {
        // Affects the addresses only if it runs before URLS initializes. After that, the new
        // domain is never seen, and the new config only changes which prebuilt string the getters
        // return; resolved URLS fields such as API_URL and URL_PAY keep the values chosen at
        // initialization.
        API_CONFIG = api;
        DOMAIN_NAME = sDomainName;
    }

    public static boolean isApiConfigRelease() {
        return API_CONFIG == OFFICIAL_RELEASE;
    }

    public static boolean isApiConfigTest() {
        return API_CONFIG == LOCAL_TEST;
    }

    public static boolean isApiConfigDFDev() {
        return API_CONFIG == DF_DEV;
    }

    public static String getApiUrl() {
        // Worked case: API_CONFIG 1002 gives OUT_TEST_URL_NEW, 1001 gives DF_DEV_URL, and 1000 or
        // any unknown value gives OFFCIAL_URL. The remaining getters follow the same three-way
        // pattern with their own constants.
        return isApiConfigTest() ? URLS.OUT_TEST_URL_NEW : isApiConfigDFDev() ? URLS.DF_DEV_URL : URLS.OFFCIAL_URL;
    }

    public static String getNearByPoiUrl() {
        // Differs from getApiUrl in its DF_DEV branch, which also returns OUT_TEST_URL_NEW, so
        // this yields only the test base or the official app base.
        return isApiConfigTest() ? URLS.OUT_TEST_URL_NEW : isApiConfigDFDev() ? URLS.OUT_TEST_URL_NEW : URLS.OFFCIAL_URL;
    }

    public static String getPreSaleHost() {
        return isApiConfigTest() ? URLS.URL_PRE_SALE_HOST_TEST : isApiConfigDFDev() ? URLS.URL_PRE_SALE_HOST_DF_DEV : URLS.URL_PRE_SALE_HOST_OFFICIAL;
    }

    public static String getMiaoShaSaleHost() {
        return isApiConfigTest() ? URLS.URL_PRE_MIAOSHA_SALE_HOST_TEST : isApiConfigDFDev() ? URLS.URL_PRE_MIAOSHA_SALE_HOST_DF_DEV : URLS.URL_PRE_MIAOSHA_SALE_HOST_OFFICIAL;
    }

    public static String getStattisticsHost() {
        return isApiConfigTest() ? URLS.URL_STAT_NEW_TEST : isApiConfigDFDev() ? URLS.URL_STAT_NEW_DF_DEV : URLS.URL_STAT_NEW_OFFICIAL;
    }

    public static String getPayHost() {
        return isApiConfigTest() ? URLS.URL_PAY_TEST : isApiConfigDFDev() ? URLS.URL_PAY_DF_DEV : URLS.URL_PAY_OFFICIAL;
    }

    public static String getDubboHost() {
        // The dubbo constants sit at the end of URLS, just before URL_DUBBO, so they are already
        // assigned when URLS initialization calls this.
        return isApiConfigTest() ? URLS.URL_DUBBO_TEST : isApiConfigDFDev() ? URLS.URL_DUBBO_DF_DEV : URLS.URL_DUBBO_OFFICIAL;
    }

    public static String getMaintainHost() {
        return isApiConfigTest() ? URLS.URL_MAINTAIN_TEST : isApiConfigDFDev() ? URLS.URL_MAINTAIN_DF_DEV : URLS.URL_MAINTAIN_OFFICIAL;
    }

    public static String getSelfCheckoutHost() {
        return isApiConfigTest() ? URLS.URL_CHECKOUT_TEST : isApiConfigDFDev() ? URLS.URL_CHECKOUT_DF_DEV : URLS.URL_CHECKOUT_OFFICIAL;
    }

    public static String getFreeGoCheckHost() {
        return isApiConfigTest() ? URLS.URL_FREE_GO_CHECK_TEST : isApiConfigDFDev() ? URLS.URL_FREE_GO_CHECK_DF_DEV : URLS.URL_FREE_GO_CHECK_OFFICIAL;
    }

    public static String getFreeGoHost() {
        return isApiConfigTest() ? URLS.URL_FREE_GO_TEST : isApiConfigDFDev() ? URLS.URL_FREE_GO_DF_DEV : URLS.URL_FREE_GO_OFFICIAL;
    }

    public static String getCMSHost() {
        return isApiConfigTest() ? URLS.URL_CMS_TEST : isApiConfigDFDev() ? URLS.URL_CMS_DF_DEV : URLS.URL_CMS_OFFICIAL;
    }

    public static String getCMSNewHost() {
        return isApiConfigTest() ? URLS.URL_CMS_NEW_TEST : isApiConfigDFDev() ? URLS.URL_CMS_NEW_DF_DEV : URLS.URL_CMS_NEW_OFFICIAL;
    }

    public static String getManCMSHost() {
        return isApiConfigTest() ? URLS.URL_MAN_CMS_TEST : isApiConfigDFDev() ? URLS.URL_MAN_CMS_DF_DEV : URLS.URL_MAN_CMS_OFFICIAL;
    }

    public static String getTowerHost() {
        return isApiConfigTest() ? URLS.TOWER_TEST_HOST : isApiConfigDFDev() ? URLS.TOWER_DF_DEV_HOST : URLS.TOWER_OFFICIAL_HOST;
    }

    public static String getWareDetailHost() {
        return isApiConfigTest() ? URLS.WARE_DETAIL_TEST_HOST : isApiConfigDFDev() ? URLS.WARE_DETAIL_DF_DEV_HOST : URLS.WARE_DETAIL_OFFICIAL_HOST;
    }

    public static String getShowVisionlHost() {
        return isApiConfigTest() ? URLS.SHOW_VISION_TEST_HOST : isApiConfigDFDev() ? URLS.SHOW_VISION_DF_DEV_HOST : URLS.SHOW_VISION_OFFICIAL_HOST;
    }

    public static String getCustomerServiceHost() {
        return isApiConfigTest() ? URLS.CUSTOMER_SERVICE_TEST_HOST : isApiConfigDFDev() ? URLS.CUSTOMER_SERVICE_DF_DEV_HOST : URLS.CUSTOMER_SERVICE_OFFICIAL_HOST;
    }

    public static String getCartRecommendHost() {
        return isApiConfigTest() ? URLS.CART_RECOMMEND_TEST_HOST : isApiConfigDFDev() ? URLS.CART_RECOMMEND_DF_DEV_HOST : URLS.CART_RECOMMEND_OFFICIAL_HOST;
    }

    public static String getAddOnItemHost() {
        return isApiConfigTest() ? URLS.ADD_ON_ITEM_TEST_HOST : isApiConfigDFDev() ? URLS.ADD_ON_ITEM_DF_DEV_HOST : URLS.ADD_ON_ITEM_OFFICIAL_HOST;
    }

    public static String getCouDanHost() {
        return isApiConfigTest() ? URLS.COU_DAN_TEST_HOST : isApiConfigDFDev() ? URLS.COU_DAN_DF_DEV_HOST : URLS.COU_DAN_OFFICIAL_HOST;
    }

    public static String getWareSearchHost() {
        return isApiConfigTest() ? URLS.WARE_SEARCH_TEST_HOST : isApiConfigDFDev() ? URLS.WARE_SEARCH_DF_DEV_HOST : URLS.WARE_SEARCH_OFFICIAL_HOST;
    }

    public static String getH5Host() {
        return isApiConfigTest() ? URLS.H5_BASE_TEST_URL : isApiConfigDFDev() ? URLS.H5_BASE_DF_DEV_URL : URLS.H5_BASE_OFFICIAL_URL;
    }

    public static String getBuryPointHost() {
        return isApiConfigTest() ? URLS.URL_BURY_POINT_TEST : isApiConfigDFDev() ? URLS.URL_BURY_POINT_DF_DEV : URLS.URL_BURY_POINT_OFFICIAL;
    }

    public static String getEnv() {
        // Compares URLS.API_URL, which is fixed at URLS initialization, rather than API_CONFIG.
        // The label therefore keeps describing the first environment even after a later config
        // change, and anything that matches neither the DF_DEV base nor the official base gets the
        // test label.
        if (URLS.API_URL.equals(URLS.DF_DEV_URL)) {
            return "腾讯云测试环境";
        } else if (URLS.API_URL.equals(URLS.OFFCIAL_URL)) {
            return "生产环境";
        }
        return "测试环境";
    }

    public interface KEYS {
    }

    /**
     * Interface fields are implicitly public static final and are assigned top to bottom when URLS
     * first initializes. Each resolved field calls a getter that reads the variants declared above
     * it; if a variant were moved below its resolved field, the getter would read it as null
     * during initialization.
     */
    public interface URLS {
        String URL_MAINTAIN_TEST = "https://testmaintain" + DOMAIN_NAME;
        String URL_MAINTAIN_DF_DEV = "https://testmaintain" + DOMAIN_NAME;
        String URL_MAINTAIN_OFFICIAL = "https://maintain" + DOMAIN_NAME;
        /**
         * The test and DF_DEV variants are the same host here, as in several groups below, so for
         * these groups only the release setting changes the result.
         */
        String URL_MAINTAIN = getMaintainHost();

        //测试环境
        String OUT_TEST_URL_NEW = "https://testappapi1" + DOMAIN_NAME + APP;
        //腾讯云测试环境
        String DF_DEV_URL = "https://dfdevtestappapi" + DOMAIN_NAME + APP;
        //正式环境
        String OFFCIAL_URL = "https://appapi" + DOMAIN_NAME + APP;
        /**
         * With the default LOCAL_TEST this resolves to OUT_TEST_URL_NEW: the testappapi1 host,
         * then DOMAIN_NAME, then APP.
         */
        String API_URL = Api.getApiUrl();
        /**
         * Uses getNearByPoiUrl, so under DF_DEV it still holds the test base.
         */
        String URL_GET_NEARBY_POI = Api.getNearByPoiUrl();
        // 预售测试环境
        String URL_PRE_SALE_HOST_TEST = "https://testpresale" + DOMAIN_NAME;
        String URL_PRE_SALE_HOST_DF_DEV = "https://testpresale" + DOMAIN_NAME;
        // 预售正式环境
        String URL_PRE_SALE_HOST_OFFICIAL = "https://presale" + DOMAIN_NAME;
        String URL_PRE_SALE_HOST = getPreSaleHost();

        // 秒杀测试环境
        String URL_PRE_MIAOSHA_SALE_HOST_TEST = "https://miaosha.gift.test" + DOMAIN_NAME;
        String URL_PRE_MIAOSHA_SALE_HOST_DF_DEV = "https://miaosha.gift.test" + DOMAIN_NAME;
        // 秒杀正式环境
        String URL_PRE_MIAOSHA_SALE_HOST_OFFICIAL = "https://miaosha.gift" + DOMAIN_NAME;
        /**
         * URL_PRE_SALE_DETAIL and URL_PRE_MIAOSHA_PAY below are String.format templates built on
         * the resolved hosts: the first takes a skuId, and the second takes an activityId and then
         * a sku, in that order.
         */
        String URL_PRE_MIAOSHA_SALE_HOST = getMiaoShaSaleHost();

        // 预售商详
        String URL_PRE_SALE_DETAIL = URL_PRE_SALE_HOST + "/product.html?skuId=%s";
        // 秒杀购买
        String URL_PRE_MIAOSHA_PAY = URL_PRE_MIAOSHA_SALE_HOST + "/assets/html/start.html?activityId=%s&sku=%s";

        String URL_PAY_TEST = "https://testpay" + DOMAIN_NAME + "/client";
        String URL_PAY_DF_DEV = "https://dfdevtestpay" + DOMAIN_NAME + "/client";
        String URL_PAY_OFFICIAL = "https://pay" + DOMAIN_NAME + "/client";
        String URL_PAY = getPayHost();

        String URL_STAT_NEW_TEST = "https://testlg" + DOMAIN_NAME + "/evt";
        String URL_STAT_NEW_DF_DEV = "https://testlg" + DOMAIN_NAME + "/evt";
        String URL_STAT_NEW_OFFICIAL = "https://lg" + DOMAIN_NAME + "/evt";
        String URL_STAT_NEW = getStattisticsHost();

        String URL_CHECKOUT_TEST = "https://testgwtrading" + DOMAIN_NAME;
        String URL_CHECKOUT_DF_DEV = "https://dfdevtestgwtrading" + DOMAIN_NAME;
        String URL_CHECKOUT_OFFICIAL = "https://gwtrading" + DOMAIN_NAME;
        String URL_CHECKOUT = getSelfCheckoutHost();

        String URL_CMS_TEST = "https://testcmsapi" + DOMAIN_NAME + APP;
        String URL_CMS_DF_DEV = "https://dfdevtestcmsapi" + DOMAIN_NAME + APP;
        String URL_CMS_OFFICIAL = "https://cmsapi" + DOMAIN_NAME + APP;
        String URL_CMS = getCMSHost();

        String URL_CMS_NEW_TEST = "https://testflow" + DOMAIN_NAME + APP;
        String URL_CMS_NEW_DF_DEV = "https://dfdevtestflow" + DOMAIN_NAME + APP;
        String URL_CMS_NEW_OFFICIAL = "https://flow" + DOMAIN_NAME + APP;
        String URL_CMS_NEW = getCMSNewHost();

        String URL_MAN_CMS_TEST = "https://testcms1api" + DOMAIN_NAME;
        String URL_MAN_CMS_DF_DEV = "https://testcms1api" + DOMAIN_NAME;
        String URL_MAN_CMS_OFFICIAL = "https://cms1api" + DOMAIN_NAME;
        String URL_MAN_CMS = getManCMSHost();

        //灯塔host
        String TOWER_TEST_HOST = "https://testlighthouseapi" + DOMAIN_NAME;
        String TOWER_DF_DEV_HOST = "https://testlighthouseapi" + DOMAIN_NAME;
        String TOWER_OFFICIAL_HOST = "https://lighthouseapi" + DOMAIN_NAME;

        /**
         * Resolved tower host, assigned during URLS initialization like the upper-case fields.
         */
        String towerHost = getTowerHost();

        String WARE_DETAIL_TEST_HOST = "https://testdetail" + DOMAIN_NAME + APP;
        String WARE_DETAIL_DF_DEV_HOST = "https://dfdevtestdetail" + DOMAIN_NAME + APP;
        String WARE_DETAIL_OFFICIAL_HOST = "https://detail" + DOMAIN_NAME + APP;
        String WARE_DETAIL = getWareDetailHost();

        // 视觉专栏分享host
        String SHOW_VISION_TEST_HOST = "https://testpovactivity" + DOMAIN_NAME + "/client";
        String SHOW_VISION_DF_DEV_HOST = "https://testpovactivity" + DOMAIN_NAME + "/client";
        String SHOW_VISION_OFFICIAL_HOST = "https://povactivity" + DOMAIN_NAME + "/client";
        String SHOW_VISION = getShowVisionlHost();

        // 客服系统
        String CUSTOMER_SERVICE_TEST_HOST = "https://testast" + DOMAIN_NAME;
        String CUSTOMER_SERVICE_DF_DEV_HOST = "https://testast" + DOMAIN_NAME;
        String CUSTOMER_SERVICE_OFFICIAL_HOST = "https://ast" + DOMAIN_NAME;
        String CUSTOMER_SERVICE = getCustomerServiceHost();

        // 促销互动
        String ADD_ON_ITEM_TEST_HOST = "https://testgwuranus" + DOMAIN_NAME;
        String ADD_ON_ITEM_DF_DEV_HOST = "https://testgwuranus" + DOMAIN_NAME;
        String ADD_ON_ITEM_OFFICIAL_HOST = "https://gwuranus" + DOMAIN_NAME;
        String ADD_ON_ITEM = getAddOnItemHost();

        // 凑单
        String COU_DAN_TEST_HOST = "https://testrec" + DOMAIN_NAME;
        String COU_DAN_DF_DEV_HOST = "https://dfdevtestrec" + DOMAIN_NAME;
        String COU_DAN_OFFICIAL_HOST = "https://rec" + DOMAIN_NAME;
        String COU_DAN = getCouDanHost();

        // 新搜索
        String WARE_SEARCH_TEST_HOST = "https://testsearchgw" + DOMAIN_NAME + APP;
        String WARE_SEARCH_DF_DEV_HOST = "https://dfdevtestnewsearchgw" + DOMAIN_NAME + APP;
        String WARE_SEARCH_OFFICIAL_HOST = "https://searchgw" + DOMAIN_NAME + APP;
        String WARE_SEARCH = getWareSearchHost();

        // 购物车推荐
        String CART_RECOMMEND_TEST_HOST = "https://testrec" + DOMAIN_NAME + APP;
        /**
         * Same hosts as the COU_DAN group, with APP appended.
         */
        String CART_RECOMMEND_DF_DEV_HOST = "https://dfdevtestrec" + DOMAIN_NAME + APP;
        String CART_RECOMMEND_OFFICIAL_HOST = "https://rec" + DOMAIN_NAME + APP;
        String CART_RECOMMEND = getCartRecommendHost();

        /*
          H5测试域名
         */
        String H5_BASE_TEST_URL = "https://teststatic" + DOMAIN_NAME + "/kayak-project/hybridPages/html/unionPay/unionPay.html";
        /*
          腾讯云测试环境
         */
        String H5_BASE_DF_DEV_URL = "https://teststatic" + DOMAIN_NAME + "/kayak-project/hybridPages/html/unionPay/unionPay.html";
        /*
          正式环境
         */
        String H5_BASE_OFFICIAL_URL = "https://static" + DOMAIN_NAME + "/kayak-project/hybridPages/html/unionPay/unionPay.html";

        /**
         * Holds a full page address, path included, not just a host.
         */
        String H5_BASE_URL = getH5Host();

        /*
          埋点逻辑服务域名
         */
        String URL_BURY_POINT_TEST = "https://logman" + DOMAIN_NAME;
        String URL_BURY_POINT_DF_DEV = "https://logman" + DOMAIN_NAME;
        /**
         * All three variants are identical, so URL_BURY_POINT is the same whatever API_CONFIG is.
         */
        String URL_BURY_POINT_OFFICIAL = "https://logman" + DOMAIN_NAME;
        String URL_BURY_POINT = getBuryPointHost();

        /*
          dubbo 接口域名
         */
        String URL_DUBBO_DF_DEV = "https://dfdevtestappapi" + DOMAIN_NAME;
        String URL_DUBBO_TEST = "https://testappapi1" + DOMAIN_NAME;
        String URL_DUBBO_OFFICIAL = "https://appapi" + DOMAIN_NAME;
        /**
         * The dubbo hosts match the app API bases above, without the APP path.
         */
        String URL_DUBBO = getDubboHost();

        /*
          freeGo 交易服务域名
         */
        String URL_FREE_GO_DF_DEV = "https://dfdevtestgwtrading" + DOMAIN_NAME;
        String URL_FREE_GO_TEST = "https://testgwtrading" + DOMAIN_NAME;
        String URL_FREE_GO_OFFICIAL = "https://gwtrading" + DOMAIN_NAME;
        /**
         * The FreeGo hosts equal the URL_CHECKOUT variants in every environment.
         */
        String URL_FREE_GO = getFreeGoHost();

        /*
          freeGo 交易校验域名
         */
        String URL_FREE_GO_CHECK_DF_DEV = "https://dfdevteststatic" + DOMAIN_NAME;
        String URL_FREE_GO_CHECK_TEST = "https://teststatic" + DOMAIN_NAME;
        String URL_FREE_GO_CHECK_OFFICIAL = "https://static" + DOMAIN_NAME;
        /**
         * Same static hosts as the H5 group, without its page path, except DF_DEV, which has its
         * own host here.
         */
        String URL_FREE_GO_CHECK = getFreeGoCheckHost();
    }

    /**
     * One map serves both addBodyParameter and getHeaders, so entries added as body parameters are
     * the ones getHeaders returns. The store and vender ids live in fields and are not put into
     * the map here.
     */
    public static class ApiRequestParams implements INoConfuse {
        /**
         * getHeaders returns this map itself, so a caller's changes to it reach this object.
         */
        Map<String, String> headers = new HashMap<String, String>();
        private String mStoreId = null;
        private String mVenderId = null;

        public ApiRequestParams() {

        }

        //body形式
        public ApiRequestParams(ApiParam param) {
            // A null param throws NullPointerException here. The JSON is produced twice: once
            // stored under PARAM and once for the log line.
            addBodyParameter(PARAM, param.toJson(param));
            DMLog.e(TAG, "参数:" + param.toJson(param));
        }

        public void addBodyParameter(String key, String value) {
            // A repeated key replaces the earlier value, and HashMap also accepts null keys and
            // values.
            headers.put(key, value);
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getStoreId() {
            return mStoreId;
        }

        public void setStoreId(String storeId, String venderId) {
            // Both ids are replaced together, and both getters return null until this is called.
            mStoreId = storeId;
            mVenderId = venderId;
        }

        public String getVenderId() {
            return mVenderId;
        }
    }
}
