/*
 * Sends cart requests for the currently selected store and reports each result through the default
 * EventBus rather than through return values or callbacks to the caller. Each operation builds a
 * FreeGoCartInfoParam whose store id comes from FreeGoStoreManager, so a store should be set there
 * first; with none set, store id 0 is sent. On success an operation posts a FreeGoCartUpdateEvent
 * tagged with its type, and item changes also record an analytics event. On failure it posts a
 * FreeGoCartErrorEvent carrying the server code and message. The manager keeps no cart state
 * itself; only clearCart touches the cart cached in FreeGoStoreManager.
 */
package com.df.module.freego.manager;

import android.content.Context;
import android.text.TextUtils;

import com.df.module.freego.api.FreeGoApiUrls;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.dto.cart.RespCartInfo;
import com.df.module.freego.event.FreeGoCartErrorEvent;
import com.df.module.freego.event.FreeGoCartUpdateEvent;
import com.df.module.freego.param.cart.CartWareParam;
import com.df.module.freego.param.cart.FreeGoCartInfoParam;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 封装自由购购物车操作
 * 查询
 * 增加
 * 删除
 * 调整数量
 * 清空
 */

public class FreeGoCartManager {
    /**
     * Lazily created by getInstance and then shared for the life of the process.
     */
    private static FreeGoCartManager instance;

    /**
     * The context is not stored, so the singleton holds no reference to it.
     */
    private FreeGoCartManager(Context context) {

    }

    /**
     * 更新商品数量
     *
     * @param cartWareInfo
     * @param refresh
     */
    public void updateWare(final CartWareInfo cartWareInfo, boolean refresh) {
        // Posts to the update endpoint, which takes an absolute quantity.
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        CartWareParam wareParam = new CartWareParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        // The item's whole quantity is sent; adjustWare sends a one-unit change instead.
        wareParam.count = cartWareInfo.count;
        // A null or empty uuid falls back to the ware code as the line key. deleteWare, adjustWare
        // and addWare use the same rule.
        if (TextUtils.isEmpty(cartWareInfo.uuid)) {
            wareParam.uuid = cartWareInfo.wareCode;
        } else {
            wareParam.uuid = cartWareInfo.uuid;
        }
        wareParam.wareCode = cartWareInfo.wareCode;
        // Exactly one item line goes into the request.
        param.wareInputList.add(wareParam);
        RequestManager.getInstance().post(FreeGoApiUrls.cartUpdateUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        FreeGoCartUpdateEvent event
                                = new FreeGoCartUpdateEvent(data, FreeGoCartUpdateEvent.TYPE_UPDATE, true);
                        EventBus.getDefault().post(event);
                        // Analytics reports cartWareInfo.count, which is the same count just sent
                        // to the server.
                        trackCartAction(ActionType.CART_ACTION_TYPE_UPDATE, cartWareInfo);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Error events carry the server's code and message unchanged, tagged with
                        // the operation type.
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_UPDATE));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The application
     * context is handed over instead of the caller's context.
     */
    public static synchronized FreeGoCartManager getInstance(Context context) {
        if (instance == null) {
            instance = new FreeGoCartManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 删除商品
     *
     * @param cartWareInfo
     */
    public void deleteWare(final CartWareInfo cartWareInfo) {
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        CartWareParam wareParam = new CartWareParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        // Deletion is sent as quantity 0 to the delete endpoint.
        wareParam.count = 0;
        if (TextUtils.isEmpty(cartWareInfo.uuid)) {
            wareParam.uuid = cartWareInfo.wareCode;
        } else {
            wareParam.uuid = cartWareInfo.uuid;
        }
        wareParam.wareCode = cartWareInfo.wareCode;
        param.wareInputList.add(wareParam);
        RequestManager.getInstance().post(FreeGoApiUrls.cartDelUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        FreeGoCartUpdateEvent event
                                = new FreeGoCartUpdateEvent(data, FreeGoCartUpdateEvent.TYPE_DELETE, true);
                        EventBus.getDefault().post(event);
                        // The two-argument overload reports the item's count as it was before
                        // deletion.
                        trackCartAction(ActionType.CART_ACTION_TYPE_DEL, cartWareInfo);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_DELETE));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 商品调整数量
     *
     * @param cartWareInfo
     * @param increment    是否是在增加
     */
    public void adjustWare(final CartWareInfo cartWareInfo, final boolean increment) {
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        CartWareParam wareParam = new CartWareParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        // A delta of +1 or -1 is sent, not a new total. The server applies it to the count it
        // holds.
        if (increment) {
            wareParam.count = 1;
        } else {
            wareParam.count = -1;
        }
        if (TextUtils.isEmpty(cartWareInfo.uuid)) {
            wareParam.uuid = cartWareInfo.wareCode;
        } else {
            wareParam.uuid = cartWareInfo.uuid;
        }
        wareParam.wareCode = cartWareInfo.wareCode;
        param.wareInputList.add(wareParam);
        RequestManager.getInstance().post(FreeGoApiUrls.cartAdjustUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        FreeGoCartUpdateEvent event
                                = new FreeGoCartUpdateEvent(data, FreeGoCartUpdateEvent.TYPE_UPDATE, true);
                        EventBus.getDefault().post(event);
                        // The tracked count is worked out locally from the caller's object, not
                        // from the response. For example, with count 3 an increment reports 4 and
                        // a decrement reports 2.
                        if (increment) {
                            trackCartAction(ActionType.CART_ACTION_TYPE_ADD, cartWareInfo, cartWareInfo.count+1);
                        }else {
                            trackCartAction(ActionType.CART_ACTION_TYPE_REDUCE, cartWareInfo, cartWareInfo.count-1);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Adjust failures reuse TYPE_UPDATE, so listeners cannot tell them apart
                        // from updateWare failures by type.
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_UPDATE));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 增加购物车中商品
     *
     * @param cartWareInfo
     */
    public void addWare(final CartWareInfo cartWareInfo) {
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        CartWareParam wareParam = new CartWareParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        // Each call adds a single unit.
        wareParam.count = 1;

        if (TextUtils.isEmpty(cartWareInfo.uuid)) {
            wareParam.uuid = cartWareInfo.wareCode;
        } else {
            wareParam.uuid = cartWareInfo.uuid;
        }
        wareParam.wareCode = cartWareInfo.wareCode;
        param.wareInputList.add(wareParam);
        RequestManager.getInstance().post(FreeGoApiUrls.cartAddUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        // Unlike the other operations, the add event is built with false and an
                        // empty string through the four-argument constructor.
                        FreeGoCartUpdateEvent event
                                = new FreeGoCartUpdateEvent(
                                data, FreeGoCartUpdateEvent.TYPE_ADD,
                                false, "");
                        EventBus.getDefault().post(event);
                        // Tracking reports cartWareInfo.count, the count held on the caller's
                        // object, even though one unit was sent.
                        trackCartAction(ActionType.CART_ACTION_TYPE_ADD, cartWareInfo);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_ADD));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 获取购物车信息
     *
     * @param isFirst
     */
    public void loadCart(final boolean isFirst) {
        // Fetches the whole cart for the current store, so no item lines are sent.
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        RequestManager.getInstance().post(FreeGoApiUrls.cartInfoUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        EventBus.getDefault().post(
                                new FreeGoCartUpdateEvent(data, FreeGoCartUpdateEvent.TYPE_GET, true));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_GET));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 清空购物车
     */
    public void clearCart() {
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        param.terminal = "Android";
        RequestManager.getInstance().post(FreeGoApiUrls.cartClearUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        // The cached cart is cleared before the event is posted, so listeners that
                        // read getCartInfo see null.
                        FreeGoStoreManager.getInstance().setCartInfo(null);
                        FreeGoCartUpdateEvent event
                                = new FreeGoCartUpdateEvent(data, FreeGoCartUpdateEvent.TYPE_CLEAR, true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_CLEAR));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 尝试获取商品信息
     *
     * @param wareCode
     */
    public void tryGetWare(String wareCode) {
        // Looks up an item by scanned code, sending count 1 with the code as both wareCode and
        // uuid. No analytics is recorded for this call.
        FreeGoCartInfoParam param = new FreeGoCartInfoParam();
        CartWareParam wareParam = new CartWareParam();
        param.storeId = FreeGoStoreManager.getInstance().getStoreId();
        wareParam.count = 1;
        wareParam.wareCode = wareCode;
        wareParam.uuid = wareCode;
        param.wareInputList.add(wareParam);
        RequestManager.getInstance().post(FreeGoApiUrls.cartTryGetUrl, param.toJsonString(),
                RespCartInfo.class, new RequestListener<RespCartInfo>() {
                    @Override
                    public void onSuccess(RespCartInfo data) {
                        FreeGoCartUpdateEvent event
                                = new FreeGoCartUpdateEvent(data, FreeGoCartUpdateEvent.TYPE_TRY_GET, false);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        EventBus.getDefault().post(
                                new FreeGoCartErrorEvent(code, msg, FreeGoCartErrorEvent.TYPE_TRY_GET));
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Builds the analytics map for a cart change. A null wareInfo yields empty strings and zero
     * ids, and num is always sent as given.
     */
    private void trackCartAction(int type, CartWareInfo wareInfo,int num) {
        String title = "";
        String wareCode = "";
        long wareId = 0;
        long skuId = 0;
        long brandId = 0;
        if (wareInfo != null) {
            title = wareInfo.name;
            wareCode = wareInfo.wareCode;
            wareId = wareInfo.wareId;
            skuId = wareInfo.skuId;
            brandId = wareInfo.brandId;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // A zero id is sent as an empty string rather than "0". For example, wareId 0 becomes ""
        // and wareId 1234 becomes "1234"; skuId and brandId follow the same rule.
        paramsMap.put("ware_id", wareId == 0 ? "" : wareId + "");
        paramsMap.put("sku_id", skuId == 0 ? "" : skuId + "");
        // Every event carries these fixed source fields and an empty brand_name.
        paramsMap.put("ref_source", "自由购");
        paramsMap.put("action_type", "" + type);
        paramsMap.put("add_num", ""+num);
        paramsMap.put("ware_name", title);
        paramsMap.put("brand_id", brandId == 0 ? "" : brandId + "");
        paramsMap.put("brand_name", "");
        paramsMap.put("ref_subsource", "1");
        paramsMap.put("ware_code", wareCode);

        // The finished map is handed to the analytics API's free-go add-to-cart event for every
        // action type.
        BuryPointApi.onFreeGoAddToCart(paramsMap);

    }

    /**
     * wareInfo must not be null here, because its count is read before the three-argument version
     * checks for null.
     */
    private void trackCartAction(int type, CartWareInfo wareInfo){
        trackCartAction(type,wareInfo,wareInfo.count);
    }
    /**
     * 购物车操作类型
     */
    public static class ActionType {
        /**
         * 增加商品
         */
        public static final int CART_ACTION_TYPE_ADD = 1;
        /**
         * 减少商品
         */
        public static final int CART_ACTION_TYPE_REDUCE = 2;
        /**
         * 修改购物车数量
         */
        public static final int CART_ACTION_TYPE_UPDATE = 3;
        /**
         * 删除商品
         */
        public static final int CART_ACTION_TYPE_DEL = 4;
    }

}
