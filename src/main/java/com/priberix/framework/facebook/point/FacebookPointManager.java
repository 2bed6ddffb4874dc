/*
 * Singleton that forwards shopping and search analytics events to the Facebook App Events logger,
 * each method packing its arguments into a Bundle under fixed "fb_" keys. init must run before any
 * log method, because every one of them uses the logger field that init sets. Methods taking a
 * long price pass it through long2Double, while those taking a double send it unchanged.
 */
package com.priberix.framework.facebook.point;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookPointManager {
    public static final String TAG = "FacebookPointManager";
    private static FacebookPointManager instance;
    private AppEventsLogger logger;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized FacebookPointManager getInstance() {
        if (instance == null) {
            instance = new FacebookPointManager();
        }
        return instance;
    }

    public void init(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    //购物车内加入商品
    public void logAddToCartEvent(String content, String contentId, String currency, double price) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", content);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_currency", currency);
        logger.logEvent("fb_mobile_add_to_cart", price, bundle);
    }

    //加入心愿单
    public void logAddToWishlistEvent(String content, String contentId, String currency, long price) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", content);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_currency", currency);
        logger.logEvent("fb_mobile_add_to_wishlist", long2Double(price), bundle);
    }

    //完成注冊
    public void logCompleteRegistrationEvent(String methodName, String currency, double price) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", methodName);
        bundle.putString("fb_currency", currency);
        logger.logEvent("fb_mobile_complete_registration", price, bundle);
    }

    //发起结账
    public void logInitiateCheckoutEvent(String content, int numberItems, String currency, long price) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", content);
        bundle.putInt("fb_num_items", numberItems);
        bundle.putString("fb_currency", currency);
        logger.logEvent("fb_mobile_initiated_checkout", long2Double(price), bundle);
    }

    //跟踪购买交易
    public void logPurchase(double price, String currency, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_order_id", orderId);
        BigDecimal bigDecimal = BigDecimal.valueOf(price);
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency and NullPointerException for null, so such a purchase is never logged.
        Currency currencyObj = Currency.getInstance(currency);
        logger.logPurchase(bigDecimal, currencyObj, bundle);
    }

    //搜索操作
    public void logSearchEvent(String searchString, boolean success) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_search_string", searchString);
        // The boolean is sent as an int, 1 for true and 0 for false.
        bundle.putInt("fb_success", success ? 1 : 0);
        logger.logEvent("fb_mobile_search", bundle);
    }

    public double long2Double(long price) {
        // Treats the value as hundredths: 1999 becomes 19.99, and zero or any negative input
        // becomes 0.
        return price > 0 ? price / 100.00 : 0;
    }
}
