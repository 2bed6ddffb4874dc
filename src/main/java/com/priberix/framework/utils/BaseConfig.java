/*
 * Holds app-wide constants with no behavior: link-routing codes grouped in nested interfaces,
 * request and message codes, cache paths, timeouts and broadcast action strings. Each value is a
 * plain literal, so its meaning rests only on the group it sits in. Fields in the nested
 * interfaces are implicitly public, static and final, so, like the top-level ones, they are
 * compile-time constants copied into the code that uses them, and changing a value means
 * rebuilding every user.
 */
package com.priberix.framework.utils;

/**
 * 存放公用的字段
 */

public class BaseConfig {
    public static final int MAX_PRO_COUNT = 99;
    public final static String SERVICE_PHONE = "60297929";            //服务热线

    /********************页面跳转********************/
    public static final String OUT_SCHEME = "priberix";//APP的外部跳转，目前包括push或交互外部跳转

    public static final int URL_SPECIAL_CODE = 1000;

    public static final String OUT_LINKTYPE = "linkType";//外部跳转到达的页面

    public static final String OUT_LINKVALUE = "linkValue";//外部跳转到达的页面的参数值

    /**
     * Codes for pages opened from inside the app; -1 is the only negative one and means going back
     * rather than opening a page.
     */
    public interface LinkTye {//内部跳转
        int PROMOTION_TYPE = 1;//跳转到某一个活动页面
        int PRODUCT_SORT_TYPE = 2;//跳转到具体某一个商品分类页
        int PRODUCT_TYPE = 3;//跳转到某一个商品详情页（包括秒杀）
        int FUNCTION_MENU_TYPE = 4;//扫一扫，分类，全部订单
        int PROMOTION_SEFLF_TYPE = 5;//跳转到导购自提活动页
        int PROMOTION_SORT_TYPE = 6;//跳转到活动分类页 如蛋糕分类页
        int PRE_SALE_LIST = 113;//跳转到预售专区
        int ACTION_BACK_PAGE = -1;//返回上一页

    }

    public interface InActivityType {//应用内跳转，包括H5和NATIVE页面跳转
        int IN_DEFAULT_TYPE = 1;//默认跳转类型：APP(native)内调用H5指定页面跳转
        int IN_OUT_APP_TYPE = 2;//从APP到H5或从H5打开到H5另外一个页面
    }

    /**
     * Link-target codes. Several extend a shorter code with extra digits, such as 4 to 41, 42 and
     * 411, 2 to 21, and 11 to 111 and 112, while the pre-sale group uses 800 to 804 with 802
     * meaning exit. Check new values against every member before adding them.
     */
    public interface OutLinkInfo {
        int ORGIN_PROMOTION_DETAIL_TYPE = 1;//兼容老版本的跳转到具体活动
        int WEB_PROMOTION_DETIAL_TYPE = 2;//跳转到H5活动页或者APP内的活动页
        int PRO_CLASSIFY_TYPE = 2;//跳转到具体某一个商品的分类
        int SHOP_CART_TYPE = 3;//跳转到购物车
        int PERSONAL_CENTER_TYPE = 4;//跳转到个人中心
        int ORDER_LIST_TYPE = 41;//跳转到订单列表
        int SCALE_ORDER_TYPE = 42;//每日一折 单独处理
        int ORDER_DETIAL_TIYPE = 411;//订单详情
        int PROMOTION_LIST_TYPE = 11;//跳转到活动列表页
        int PRO_THIRD_CLASSIFY_TYPE = 21;  //跳转到三级分类
        int PRODUCT_DETIAL_TYPE = 5;//跳转到商品
        int CUSTOMER_TYPE = 6;
        int USER_LOGIN_TYPE = 7;//登录页面
        int WEB_ADD_SHOPCAR = 8;//加入到购物车
        int PROMOTION_DETAIL = 111;//活动详情页
        int PROMOTION_H5_DETAIL = 112;//H5活动详情页
        int H5_INTERNAL_SHARE = 9;// web客户端间分享
        int EXIT = 802;//退出且返回首页
        int DOWNLOAD_APK = 901;//下载apk
        int SET_WEBVIEW_TITLE = 902;//给webview title赋值
        //预售
        int PRE_SELL = 800;//预售专区
        int PRE_COMMODITY_DETAIL = 801;//预售商品详情
        int PRE_ORDER_DETAIL = 803;//预售订单详情
        int PRE_MIAOSHA_PAY = 804;//预售秒杀付尾款

        /**
         * mpgs 绑卡支付
         */
        int MPGS_BIND_PAY = 13;//绑卡支付
    }

    /**
     * The three codes follow the order of the entries listed in the comment on FUNCTION_MENU_TYPE
     * in LinkTye.
     */
    public interface FuctionMenuType {
        int LAN_SCAN_CODE_TYPE = 1;//扫一扫页面
        int PRO_SORT_TYPE = 2;//商品分类页
        int MY_ALL_ORDERS_TYPE = 3;//我的订单列表

    }

    /**
     * Relative paths; the photo directory sits inside the picture cache directory, so deleting the
     * cache path recursively also removes the photos.
     */
    public interface StoreDir {
        String FILE_PICTURE_CACHE = "cache/ws/priberix";
        String FILE_PICTURE_CACHE_PHOTO = "cache/ws/priberix/photo";
    }

    public static final int PICTURE_NO_SHARE = 1032;    //大图不分享
    public static final int GET_CODE_TIME_OUT = 10000;//获取验证码倒计时结束
    public static final int GET_CODE_TIME_COUNT = 10001;//获取验证码倒计时
    public static final int GET_CODE_RECEIVED = 10003;//获取验证码成功
    public static final int CANCEL_REQUEST_CODE = -1000;//取消当前请求
    public static final int LAUNC_TIME = 4 * 1000;
    /**
     * Picture request codes come in request/result pairs, 1000/1001 for the album and 1006/1007
     * for changing the user photo, with 1002 for the camera.
     */
    public static final int GET_PICTURE_REQUEST = 1000;//相册
    public static final int GET_PICTURE_RESULT = 1001;
    public static final int PHOTO_RESULT_QUEST = 1002;//拍照
    public static final int CHANGE_USER_PHOTO_REQUEST = 1006;//相册
    public static final int CHANGE_USER_PHOTO_RESULT = 1007;
    public static final int ACCOUNT_SECURITY_PAY_PASSWORD_SET = 0;//没有支付密码
    public static final int ACCOUNT_SECURITY_PAY_PASSWORD_RESET = 1;//重置支付密码
    public static final int ACCOUNT_SECURITY_PAY_PASSWORD_MODIFY = 2;//修改支付密码
    public static final String PORTRAIT = "portrait.png";

    public static final int HTTP_CONNECT_TIMEOUT = 10000;//请求超时时间

    /**
     * Each action string must stay distinct because a receiver matches on the exact action; the
     * three address actions below differ only in their suffix, even though their comments read the
     * same.
     */
    public static final String ACTION_UPDATE_COLLECTION_LIST = "com.wm.priberix.ACTION_UPDATE_COLLECTION_LIST";		//更新我的收藏列表的广播
    public static final String ACTION_UPDATE_ORDER_LIST = "com.wm.priberix.ACTION_UPDATE_ORDER_LIST";		//更新我的订单列表的广播
    public static final String ACTION_UPDTE_USER_LOGIN_STATE = "com.wm.priberix.ACTION_UPDTE_USER_LOGIN_STATE";		//更新用户登录状态的广播
    public static final String ACTION_UPDTE_MYINFO_DATA_STATE = "com.wm.priberix.ACTION_UPDTE_MYINFO_DATA_STATE";		//更新我的信息数据的广播
    public static final String ACTION_UPDATE_SETTING_INFO = "com.wm.priberix.ACTION_UPDATE_SETTING_INFO";		//更新设置信息的广播
    public static final String ACTION_UPDATE_ADDRESS_FOR_STORE = "com.wm.priberix.ACTION_UPDATE_ADDRESS_FOR_STORE"; //更新配送地址列表的广播
    public static final String ACTION_UPDATE_ADDRESS_LIST_MANAGER = "com.wm.priberix.ACTION_UPDATE_ADDRESS_LIST_MANAGER"; //更新配送地址列表的广播
    public static final String ACTION_UPDATE_ADDRESS_LIST_EDIT = "com.wm.priberix.ACTION_UPDATE_ADDRESS_LIST_EDIT"; //更新配送地址列表的广播
}
