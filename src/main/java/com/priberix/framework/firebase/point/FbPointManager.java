/*
 * Singleton that sends Firebase Analytics events for screens, cart, wishlist, checkout, payment,
 * refund, search, sign-up and login. init must be called first: it creates the FirebaseAnalytics
 * instance and fills the page-class-to-screen-name map that setCurrentScreen(Activity,String)
 * consults. Each shopping, search and account method builds its Bundle through setStoreInfo, which
 * reads store_id and vender_id from the top GANavigator page or falls back to GAStorageHelper.
 * Amounts arrive in different forms: long prices go through PriceUtil.long2Double, some string
 * values are divided by 100, one string is parsed unscaled, and a double is sent as given.
 */
package com.priberix.framework.firebase.point;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PriceUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FbPointManager {
	public static final String	TAG	= "FbPointManager";

	/**
	 * Both ids start as empty strings, and these remain when no BasePage is on top of the
	 * navigator.
	 */
	public class StoreInfo{
		public String vender_id = "";
		public String store_id = "";
	}
	private static FbPointManager	instance;
    /**
     * Set only by init; any logging call made before init dereferences a null reference.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Keyed by page class name; because put replaces the old value, a repeated key keeps only the
     * last name put for it.
     */
    private Map<String,String> mScreenNameMap = new HashMap<>();

	public static synchronized FbPointManager getInstance() {
		if (instance == null) {
			instance = new FbPointManager();
		}
		return instance;
	}

    public void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mScreenNameMap.put("HomePage","Home");
        mScreenNameMap.put("CategoryPageV1","Category");
        mScreenNameMap.put("DMSearchHistoryPage","SearchHome");
        mScreenNameMap.put("DMWareSearchPage","SearchResult");
        mScreenNameMap.put("DMShopcartPage","MyCart");
        // Replaces the MyCart entry just above, so DMShopcartPage reports CartDisable.
        mScreenNameMap.put("DMShopcartPage","CartDisable");
        mScreenNameMap.put("DMOrderConfirmPage2","CheckOut");
        mScreenNameMap.put("DMAddressManagePage","MyAddress");
        mScreenNameMap.put("HomeSelectAddressPage","AdressChoosing");
        mScreenNameMap.put("CouponSelectPage","CouponCheckOut");
        mScreenNameMap.put("DMCouponPage","CouponMyAccount");
        mScreenNameMap.put("DMOrderPayPage","Cashier");
        mScreenNameMap.put("DMPaymentResultPage","PaySuccessful");
        mScreenNameMap.put("DMOrderListPage","OrderList");
        mScreenNameMap.put("DMOrderDetailsPage","OrderDetail");
        // The empty key is put three times and only AfterSales, the last, remains.
        mScreenNameMap.put("","Signature");
        mScreenNameMap.put("MinePage","MyAccount");
        mScreenNameMap.put("","HelpCenter");
        mScreenNameMap.put("","AfterSales");
        mScreenNameMap.put("DMScanPage","Scan");
        mScreenNameMap.put("DFCardPackagePage","Ewallet");
        mScreenNameMap.put("PasswordChangePage","ChangePassword");
        mScreenNameMap.put("DMAboutPage","AboutMPJ");
        mScreenNameMap.put("DMLanguageSelectPage","Language");
        mScreenNameMap.put("DMVerifyOldPhonePage","ChangePhone");
        mScreenNameMap.put("SettingPage","Setting");
        // MyInfoChangeEditPage is put three times; ChangeEmail, the last, is the name that
        // remains.
        mScreenNameMap.put("MyInfoChangeEditPage","ChangeName");
        mScreenNameMap.put("MyInfoChangeEditPage","ChangeNickname");
        mScreenNameMap.put("MyInfoChangeEditPage","ChangeEmail");
        mScreenNameMap.put("DMPersonalInfoPage","PersonalInfo");
        mScreenNameMap.put("DMUserInfoPage","MyProfile");
        mScreenNameMap.put("DMFavorPage","flavourList");

    }

    /**
     * Raw pass-through: unlike the other event methods, it adds no store ids.
     */
    public void logEvent(String eventName,Bundle bundle) {
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Logs only when the class has a mapped, non-empty name, so unmapped classes are skipped;
     * before init the map is empty and nothing is logged.
     */
    public void setCurrentScreen(Activity activity,String screenClass){
        String screenName = mScreenNameMap.get(screenClass);
        if(!TextUtils.isEmpty(screenName)){
            mFirebaseAnalytics.setCurrentScreen(activity,screenName,screenClass);
        }
    }

    /**
     * Bypasses the map and reports the given name directly.
     */
    public void setCurrentScreen(Activity activity,String screenName,String screenClass) {
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClass);
    }

    //加入到购物车
    public void addCartLogEvent(String productId){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,productId);
        // Every event here that carries a currency uses the fixed value "HKD".
        bundle.putString("currency","HKD");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    //加入到愿望单
    public void addWishListLogEvent(String productId,long price,boolean isAdd){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,productId);
        bundle.putString("currency","HKD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,PriceUtil.long2Double(price));
        // The operation field separates additions from removals, which share the same custom event
        // name.
        bundle.putString("operation",isAdd ? "ADD" : "REMOVE");
        mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);
    }

    //开始结帐
    public void beginCheckoutLogEvent(List<String> promotionValueStrs,String Value,String deliverTime){
        Bundle bundle = setStoreInfo(new Bundle());
        // Joins the promotion values with commas; a null or empty list gives an empty coupon
        // string.
        String couponStr = buildCouponInfo(promotionValueStrs);
        bundle.putString("currency","HKD");
        // Value is a numeric string divided by 100, e.g. "2550" becomes 25.5; unparsable input
        // logs an error and sends 0.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,fenToPriceDouble(Value));
        bundle.putString(FirebaseAnalytics.Param.COUPON,couponStr);
        bundle.putString("deliver_time",deliverTime);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    //增加付款讯息
    public void paymentInfoLogEvent(String promotionValueStr,String Value,String paymentType,String paymentDiscountValue){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString("currency","HKD");
        // Unlike beginCheckoutLogEvent, Value is parsed without scaling, e.g. "25.5" stays 25.5;
        // bad input sends 0.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,yuanToPriceDouble(Value));
        bundle.putString(FirebaseAnalytics.Param.COUPON,promotionValueStr);
        bundle.putString("payment_type",paymentType);
        bundle.putString("payment_discount_value",paymentDiscountValue);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle);
    }

    //购买付款成功
    public void purchaseLogEvent(String orderId,double amount){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString("currency","HKD");
        // amount is sent as given, with no unit conversion.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,amount);
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID,orderId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    //退货成功
    public void refundLogEvent(String Value,String orderId){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString("currency","HKD");
        // Same hundredths conversion as in beginCheckoutLogEvent, e.g. "1000" becomes 10.0.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,fenToPriceDouble(Value));
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID,orderId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REFUND, bundle);
    }

    //从购物车移除
    public void removeFromCartLogEvent(){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString("currency","HKD");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);
    }

    //搜寻货物
    public void searchResultEvent(String searchTerm) {
        // Builds the same SEARCH payload as searchEvent: the term plus the store ids.
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM,searchTerm);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    //查看购物车
    public void viewCartLogEvent(){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString("currency","HKD");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_CART, bundle);
    }

    //查询产品详情
    public void viewDetailLogEvent(String productId,long price){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,productId);
        bundle.putString("currency","HKD");
        bundle.putDouble(FirebaseAnalytics.Param.PRICE,PriceUtil.long2Double(price));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    //注册成功
    public void signUpLogEvent(){
        Bundle bundle = setStoreInfo(new Bundle());
        // Method and result are fixed, so every call reports an SMS sign-up with result "ok".
        bundle.putString(FirebaseAnalytics.Param.METHOD,"smsRegister");
        bundle.putString("result","ok");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    //登入成功
    public void loginLogEvent(String method,String result){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString(FirebaseAnalytics.Param.METHOD,method);
        bundle.putString("result",result);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    //搜寻栏内搜寻
    public void searchEvent(String searchTerm){
        Bundle bundle = setStoreInfo(new Bundle());
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM,searchTerm);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    /**
     * Takes the top page's ids only when both are non-empty; if either is empty, both come from
     * GAStorageHelper, so a pair is never mixed from the two sources. Returns empty ids when there
     * is no navigator or the top page is not a BasePage.
     */
    private StoreInfo getStoreInfo(){
        StoreInfo info = new StoreInfo();
        BasePage page;
        if(GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() instanceof BasePage){
            page = (BasePage) GANavigator.getInstance().getTopPage();
        }else{
            return info;
        }
        if(page != null){
            if(!TextUtils.isEmpty(page.pageStoreId) && !TextUtils.isEmpty(page.pageVenderId)){
                info.store_id = page.pageStoreId;
                info.vender_id = page.pageVenderId;
            }else{
                info.store_id = GAStorageHelper.getSelectStoreId();
                info.vender_id = GAStorageHelper.getSelectVenderId();
            }
        }

        return info;
    }

    private Bundle setStoreInfo(Bundle bundle){
        // getStoreInfo runs once for each key, so the page and storage are read twice per event;
        // the same bundle is returned for chaining.
        bundle.putString("store_id",getStoreInfo().store_id);
        bundle.putString("vender_id",getStoreInfo().vender_id);
        return bundle;
    }

    /**
     * Appends the first element alone and every later one after a comma, with no spaces, e.g.
     * ["A","B","C"] gives "A,B,C"; a null element is appended as the text "null".
     */
    private String buildCouponInfo(List<String> list){
        String productStr = "";
        if(list != null && list.size() > 0){
            StringBuffer stringBuffer = new StringBuffer();
            for(int i=0;i<list.size();i++){
                if(i == 0){
                    stringBuffer.append(list.get(0));
                }else{
                    stringBuffer.append(",");
                    stringBuffer.append(list.get(i));
                }
            }
            productStr = stringBuffer.toString();
        }

        return productStr;
    }

    private double fenToPriceDouble(String price) {
        double returnPrice = 0;
        try{
            // Double.valueOf throws NullPointerException for null and NumberFormatException for
            // non-numeric text; both are caught and logged, and 0 is returned. For example, "1999"
            // gives 19.99.
            returnPrice = Double.valueOf(price) / 100;
        }catch (Exception e){
            DMLog.e(TAG,"fenToPriceDouble priceString = " + price);
        }
        return returnPrice;
    }

    private double yuanToPriceDouble(String yuan){
        double returnPrice = 0;
        try{
            // Same parsing and error handling as fenToPriceDouble but with no division, so "19.99"
            // stays 19.99.
            returnPrice = Double.valueOf(yuan);
        }catch (Exception e){
            DMLog.e(TAG,"yuanToPriceDouble priceString = " + yuan);
        }
        return returnPrice;
    }


}
