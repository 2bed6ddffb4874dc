/*
 * Lets web content, through @JavascriptInterface methods, open a product page, add an item to the
 * cart, show or hide the page's cart view, and read JSON with user, store and device details.
 * Product navigation uses the host page's store and vender IDs. Cart adds and getActivityParam
 * read the current shop from the StoreManager singleton instead. The overloads without an activity
 * ID pass an empty string in its place, and the class is marked deprecated.
 */
package com.wm.priberix.business.js;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.R;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.web.CommonWebViewPage;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PriberixAMS {
    public static final String NAME = "PriberixAMS";
    private static final String TAG = "PriberixAMS";

    private BasePage mPage;
    private Context mContext;

    public PriberixAMS(Context context, BasePage page) {
        mPage = page;
        mContext = context;
    }

    @JavascriptInterface
    public void productDetail(String sku) {
        DMLog.d(TAG, "PriberixAMS.productClicked,sku=" + sku);
        // Besides the sku and the page IDs, this passes the fixed values 1 and "6" and empty
        // strings. The two-argument overload differs only in the activity ID.
        WareDetailPage.fowardIn(mPage.getNavigator(), sku, ""
                , 1, mPage.pageStoreId, "", "6", mPage.pageVenderId, "");
    }

    @JavascriptInterface
    public void productDetail(String sku, String activityId) {
        DMLog.d(TAG, "PriberixAMS.productClicked,sku=" + sku + ",actId=" + activityId);
        WareDetailPage.fowardIn(mPage.getNavigator(), sku, ""
                , 1, mPage.pageStoreId
                , activityId, "6", mPage.pageVenderId, "");
    }

    @JavascriptInterface
    public void addToCart(String sku) {
        DMLog.d(TAG, "PriberixAMS.addToCart,sku=" + sku);
        // The progress dialog is shown before the add call. Nothing in this class dismisses it.
        mPage.showDialog(mContext.getString(R.string.adding_to_cart));
        CartManager.getInstance(mContext).addToCart(
                StoreManager.getInstance().getCurrentShopId(),
                sku, "", 1, "6", "", "1");

    }

    @JavascriptInterface
    public void addToCart(String sku, String actId) {
        DMLog.d(TAG, "PriberixAMS.addToCart,sku=" + sku + ",actId=" + actId);
        mPage.showDialog(mContext.getString(R.string.adding_to_cart));
        CartManager.getInstance(mContext).addToCart(
                StoreManager.getInstance().getCurrentShopId(),
                sku, "", 1, "6", actId, "1");
    }

    @JavascriptInterface
    public void showCartAction(boolean show) {
        DMLog.d(TAG, "PriberixAMS.showCartAction,show=" + show);
        ((CommonWebViewPage) mPage).showCartView(show);
    }

    @JavascriptInterface
    public String getActivityParam() {
        DMLog.d(TAG, "PriberixAMS.getActivityParam");
        JSONObject json = new JSONObject();
        String storeId = StoreManager.getInstance().getCurrentShopId();
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        try {
            // Null user info or a null store ID is turned into "". Putting null into a JSONObject
            // would drop the key, so this keeps every key present. Example with no user or store:
            // {"user":"","storeid":"","app_type":"Android"}.
            json.put("user", userInfo != null ? userInfo.id : "");
            json.put("storeid", TextUtils.isEmpty(storeId) ? "" : storeId);
            json.put("app_type", "Android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        DMLog.d(TAG, "PriberixAMS.getDeviceInfo");
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            // osVersion is the SDK integer, such as 29, not a release name.
            json.put("osVersion", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
