/*
 * Keeps one shared client-side picture of the shopping cart. The cart operations build a request
 * body of stores and wares and post it through RequestManager. On success they refresh the cached
 * RespCart, the cart badge count and two per-store lookup maps, then broadcast a CartUpdateEvent
 * on EventBus; on failure they post a CartErrorEvent instead. Replies carrying a rangeGroup
 * rebuild the maps from scratch, while the lighter replies of addToCart and decreaseWare only
 * patch the entries they return. getCount reads those maps, so its answer is only as fresh as the
 * last successful reply, and for guests the server's cart id is kept in StorePrefs and sent with
 * every request.
 */
package com.wm.priberix.pages.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.facebook.point.FacebookPointManager;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.StorePrefs;
import com.wm.priberix.business.dto.cart.CartChooseStoreInfo;
import com.wm.priberix.business.dto.cart.CartPromotionTip;
import com.wm.priberix.business.dto.cart.ReqStore;
import com.wm.priberix.business.dto.cart.ReqWare;
import com.wm.priberix.business.dto.cart.RespCart;
import com.wm.priberix.business.dto.cart.RespCartBusiness;
import com.wm.priberix.business.dto.cart.RespCartRangeGroup;
import com.wm.priberix.business.dto.cart.RespCartSimpleWare;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.CartWareParam;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.f.CartItemSummary;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CartManager{
	
	private Context context;
	private CartChooseStoreInfo chooseStoreInfo;
	private int cartCount;
	/**
	 * Last full cart reply. Replies without rangeGroup from addToCart and decreaseWare leave it as
	 * it was.
	 */
	private RespCart cart;
	
	/**
	 * Keyed by sku id; each list holds one CartItemSummary per store, where text is the store id,
	 * begin the quantity and end the checked flag (1 = checked).
	 */
	private Map<String, List<CartItemSummary>> normalSlots = new HashMap<String, List<CartItemSummary>>();//普通商品
	/**
	 * Same layout as normalSlots but keyed by suit code, with begin holding the number of suits.
	 */
	private Map<String, List<CartItemSummary>> suitSlots = new HashMap<String, List<CartItemSummary>>();//套装
	private static CartManager instance;
	
	/**
	 * Run by postCartRequest after cache, count and slots are updated and before the update event
	 * is posted.
	 */
	public interface SuccessCallback {
		void onSuccess();
	}

	private CartManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Synchronized so concurrent first calls create a single instance. Only the application
	 * context is kept, and the context passed on later calls is ignored.
	 */
	public static synchronized CartManager getInstance(Context context) {
		if (instance == null) {
			instance = new CartManager(context.getApplicationContext());
		}

		return instance;
	}
	
	private void clearLocalCart() {
		StorePrefs.getInstance(context).clearUnloginCartId();
	}

	public CartChooseStoreInfo getChooseStoreInfo() {
		return chooseStoreInfo;
	}
	
	public void setChooseStoreInfo(CartChooseStoreInfo chooseStoreInfo) {
		this.chooseStoreInfo = chooseStoreInfo;
	}
	
	/**
	 * 获取购物车商品数量
	 * @param storeId 店铺id
	 * @param skuId 商品id
	 * @return 商品数量
	 */
	public int getCount(String storeId, String skuId) {
		// Only normal slots are searched, so a suit code passed as skuId yields 0.
		CartItemSummary itemSummary = this.findSlot(storeId, skuId, false);
		if (itemSummary != null) {
			return itemSummary.begin;
		}
		
		return 0;
	}

	public int getCartCount() {
		return cartCount;
	}
	
	/**
	 * Returns the first entry for skuId whose store matches, or null. A found entry has its end
	 * set to 1 as a side effect, so callers such as addToCart and decreaseWare always read a
	 * checked flag of 1.
	 */
	private CartItemSummary findSlot(String storeId, String skuId, boolean isSuit) {
		String actualStoreId = storeId;
		if (TextUtils.isEmpty(actualStoreId)) {//如果店铺ID为空，取默认店铺
			actualStoreId = StoreManager.getInstance().getCurrentShopId();
		}
		
		List<CartItemSummary> items = null;
		Map<String, List<CartItemSummary>> slots = isSuit ? suitSlots : normalSlots;
		items = slots.get(skuId);
		if (items != null) {

			for (CartItemSummary item : items) {
				if (TextUtils.equals(item.text, actualStoreId)) {
					item.end = 1;//默认商品都勾选
					return item;
				}
			}
		}
		return null;
	}
	
	public void addToCart(String storeId, String skuId, String suitCode, int count, String actionResourceId, final String srcRecId, String srcRecInstanceId) {
		
		// Resolved here because the same id goes into the request body, the slot update and both
		// reports.
		final String tempStoreId = TextUtils.isEmpty(storeId) ? StoreManager.getInstance().getCurrentShopId() : storeId;
		CartItemSummary item = findSlot(tempStoreId, skuId, !StringUtil.isEmpty(suitCode));
		// A ware not yet held locally is sent as checked (1); an existing one reuses its slot's
		// flag.
		int checked = item != null ? item.end : 1;
		final ApiParam param = buildParam(buildReqStores(skuId, suitCode, count, checked, tempStoreId));
		
		final String from = actionResourceId;
		RequestManager.getInstance().post(BusinessApi.AddToCartSimple.url, param.toJsonString(), RespCart.class, new RequestListener<RespCart>() {
			@Override
			public void onSuccess(RespCart result) {
				
				prepareCart(result);
				
				// A reply without rangeGroup is the short form: only cartId, count and the
				// returned wares are used, and the cached cart is not replaced.
				if (result.rangeGroup == null) {
					saveLocalCartId(result.cartId);
					
					setCartCount(result.count);
					if (!StringUtil.isEmpty(suitCode)) {
						// The stored suit quantity is the requested count, not a server value.
						// overrideEnd is false, so an existing entry keeps its checked flag.
						putSlot(tempStoreId, suitCode, count, checked, false, true);
					} else {
						addSimpleWares(tempStoreId, result);
					}
					
					EventBus.getDefault().post(new CartUpdateEvent(null, CartUpdateEvent.TYPE_ADD, false, from));
					PageNavigator.reportDetailEvent(context, from, "0000", "", skuId, srcRecId, tempStoreId, "", srcRecInstanceId);
				} else {
					// A reply with rangeGroup is a full cart and is handled like the other
					// full-update paths, with position 1 as the event's cause.
					cart = result;
					saveLocalCartId(result.cartId);
					setCartCount(result.wareCount);
					rebuildSlots(result);
					
					CartUpdateEvent event = new CartUpdateEvent(result, CartUpdateEvent.TYPE_UPDATE, true);
					event.setCauseByStoreInfo(tempStoreId, 1);
					EventBus.getDefault().post(event);
					
					PageNavigator.reportDetailEvent(context, "15", "0000", "", skuId, "", tempStoreId, "", "1");
				}
				
				// Both analytics calls run on either branch.
				FbPointManager.getInstance().addCartLogEvent(skuId);
				FacebookPointManager.getInstance().logAddToCartEvent("", skuId, "HKD", 0.0);
			}
			
			@Override
			public void onError(String code, String message) {	
				
				ToastUtils.showError(context, message, Toast.LENGTH_SHORT);
				EventBus.getDefault().post(new CartErrorEvent(Integer.valueOf(code), message, CartErrorEvent.TYPE_ADD));
				PageNavigator.reportDetailEvent(context, from, String.valueOf(code), "", skuId,srcRecId, tempStoreId, "", srcRecInstanceId);
				
				ThrdStatisticsAPI.onEvent(context, "all_add_cart_failed");
			}

			@Override
			public void onLoading() {		
			}
		});
	}
	
	public void refreshCart(final boolean isReportEvent) {
		// No wares are sent, so the body carries only the stored guest cart id and the
		// coordinates.
		ApiParam param = buildParam((List<ReqStore>)null);
		RequestManager.getInstance().post(BusinessApi.CartInfo.url, param.toJsonString(), RespCart.class, new RequestListener<RespCart>() {
			@Override
			public void onSuccess(RespCart result) {
				prepareCart(result);
				// promotion arrives as a JSON string. A missing key or bad JSON is caught, leaving
				// cartPromotionTip unset while the rest of the refresh still runs.
				try {
					if(!TextUtils.isEmpty(result.promotion)) {
						JSONObject jsonObject = new JSONObject(result.promotion);
						DMLog.e("jsonObject" + jsonObject.toString());
						CartPromotionTip cartPromotionTip = new CartPromotionTip();
						cartPromotionTip.frontSize = jsonObject.getString("frontSize");
						cartPromotionTip.frontColor = jsonObject.getString("frontColor");
						cartPromotionTip.content = jsonObject.getString("content");
						result.cartPromotionTip = cartPromotionTip;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				// When merge is set, the stored guest cart id is cleared rather than updated.
				if (result.merge) {
					clearLocalCart();
				} else {
					saveLocalCartId(result.cartId);
				}
				
				setCartCount(result.wareCount);
				cart = result;
				rebuildSlots(result);
				EventBus.getDefault().post(new CartUpdateEvent(result, CartUpdateEvent.TYPE_GET, true));
				// The report code depends on whether rangeGroup has any entries; onError reports a
				// third code.
				if(isReportEvent){
					List<RespCartRangeGroup> rangGroup = result.rangeGroup;
					if(null != rangGroup && rangGroup.size() > 0)
						PageNavigator.reportEvent(context, "1");
					else
					PageNavigator.reportEvent(context, "2");
					FbPointManager.getInstance().viewCartLogEvent();
				}
				
			}
			
			@Override
			public void onError(String code, String message) {
				
				EventBus.getDefault().post(new CartErrorEvent(Integer.valueOf(code), message, CartErrorEvent.TYPE_GET));
				if(isReportEvent){
					PageNavigator.reportEvent(context, "3");
				}
			}

			@Override
			public void onLoading() {
			
			}
		});
	}

	/**
	 * 购物车商品增加减
	 */
	public void addWareToCart(String skuId, String proId, int count, int checked, String storeId, int position, String fromResId) {
		// count is the new absolute quantity for the line, as decreaseWare shows by sending begin
		// - 1.
		postCartRequest(buildParam(buildReqStores(skuId, proId, count, checked, storeId)), storeId, skuId, position, fromResId, null);
	}
	
	/**
	 * 购物车商品增加减
	 */
	public void addWareToCart(String skuId, String proId, int count, int checked, String storeId, int position, String fromResId, SuccessCallback callback) {
		postCartRequest(buildParam(buildReqStores(skuId, proId, count, checked, storeId)), storeId, skuId, position, fromResId, callback);
	}
	
	/**
	 * 购物车添加套装内商品
	 */
	public void addWares(List<ReqWare> wares, String suitId, int promotionId, int simple, String skuId, String erpStoreId, String fromResId, SuccessCallback callback) {
		// promotionId goes into the request's operation field and simple into its simple field;
		// simple = 1 later suppresses the update event.
		CartWareParam param = buildParam(buildStoreList(wares, erpStoreId, suitId), promotionId, simple);
		int businessCode = StoreManager.getInstance().getCurrentBusinessCode();
		// The current business code is passed in the position argument, so it is what
		// setCauseByStoreInfo receives.
		postCartRequest(param, erpStoreId, skuId, businessCode, fromResId, callback);
	}

	/**
	 * Shared handler for full update replies: cache, guest cart id, badge count and slots are all
	 * refreshed before the callback runs.
	 */
	private void postCartRequest(final CartWareParam param, final String storeId, final String skuId, final int position, final String fromResId, final SuccessCallback callback) {
		RequestListener<RespCart> requestListener = new RequestListener<RespCart>() {

			@Override
			public void onSuccess(RespCart result) {
				prepareCart(result);
				cart = result;
				
				saveLocalCartId(result.cartId);
				
				setCartCount(result.wareCount);
				rebuildSlots(result);
				
				if(null != callback){
					callback.onSuccess();
				}
				
				// With simple = 1 the callback still runs but no CartUpdateEvent is posted. Any
				// other value, including the 0 that buildParam(List) sets, posts one.
				if (param.simple != 1) {
					CartUpdateEvent event = new CartUpdateEvent(result, CartUpdateEvent.TYPE_UPDATE, true);
					event.setCauseByStoreInfo(storeId, position);
					EventBus.getDefault().post(event);
				}
				PageNavigator.reportDetailEvent(context, "15", "0000", "", skuId, "", storeId, "", fromResId);
			}
			
			@Override
			public void onError(String code, String message) {
				EventBus.getDefault().post(new CartErrorEvent(Integer.valueOf(code), message, CartErrorEvent.TYPE_UPDATE));
				PageNavigator.reportDetailEvent(context, "15", String.valueOf(code), "", skuId, "", storeId, "", fromResId);
			}
					
			@Override
			public void onLoading() {		
			}
		};
		
		RequestManager.getInstance().post(BusinessApi.UpdateCartItem.url, param.toJsonString(), RespCart.class, requestListener);
	}
	
	/**
	 * Lowers by one the quantity held locally for a sku, or for a suit when suitCode is given.
	 * Nothing is sent when there is no local entry or its quantity is already 0.
	 */
	public void decreaseWare(String storeId, final String skuId, String suitCode, final String fromResId, String actionResourceId) {
		final String tempStoreId = TextUtils.isEmpty(storeId) ? StoreManager.getInstance().getCurrentShopId() : storeId;
		// Suits are looked up by suit code, plain wares by sku id.
		CartItemSummary item = findSlot(tempStoreId, StringUtil.isEmpty(suitCode) ? skuId : suitCode, !StringUtil.isEmpty(suitCode));
		
		if (item != null) {
			// Example: begin 3 sends count 2; begin 0 gives -1, and no request is made.
			final int newCount = item.begin - 1;
			final int checked = item.end;
		    if (newCount >= 0) {
				final ApiParam param = buildParam(buildReqStores(skuId, suitCode, newCount, checked, tempStoreId));
				final String from = fromResId;
				RequestManager.getInstance().post(BusinessApi.UpdateCartSimple.url, param.toJsonString(), RespCart.class, new RequestListener<RespCart>() {
					@Override
					public void onSuccess(RespCart result) {
						prepareCart(result);
						
						if (result.rangeGroup == null) {
							saveLocalCartId(result.cartId);
							
							setCartCount(result.count);
							
							// addSimpleWares writes only the wares it is given, so a reply listing
							// none would leave the slot at its old quantity. This entry with count
							// 0 makes the slot read 0.
							if (newCount == 0 && (result.wares == null || result.wares.isEmpty())) {//数量减为0且返回商品为空时，补上该商品
								List<RespCartSimpleWare> wares = new ArrayList<RespCartSimpleWare>();
								RespCartSimpleWare wc = new RespCartSimpleWare();
								wc.sku = skuId;
								wc.count = newCount;
								wares.add(wc);			
								result.wares = wares;
							}
							
							if (!StringUtil.isEmpty(suitCode)) {
								putSlot(tempStoreId, suitCode, newCount, checked, false, true);
							} else {
								addSimpleWares(tempStoreId, result);
							}
							
							EventBus.getDefault().post(new CartUpdateEvent(null, CartUpdateEvent.TYPE_UPDATE, false));
							PageNavigator.reportDetailEvent(context, from, "0000", "", skuId, actionResourceId, tempStoreId, "", "2");
						} else {
							cart = result;
							saveLocalCartId(result.cartId);
							setCartCount(result.wareCount);
							rebuildSlots(result);
							
							CartUpdateEvent event = new CartUpdateEvent(result, CartUpdateEvent.TYPE_UPDATE, true);
							event.setCauseByStoreInfo(tempStoreId, 1);
							EventBus.getDefault().post(event);
							PageNavigator.reportDetailEvent(context, "15", "0000", "", skuId, "", tempStoreId, "", "2");
						}
					}
					
					@Override
					public void onError(String code, String message) {
						EventBus.getDefault().post(new CartErrorEvent(Integer.valueOf(code), message, CartErrorEvent.TYPE_UPDATE));
						PageNavigator.reportDetailEvent(context, from, String.valueOf(code), "", skuId, actionResourceId, tempStoreId, "", "2");
					}

					@Override
					public void onLoading() {		
					}
				});
			}
		}
	}
	
	public void removeWare(String skuId, String proId, int count, int checked, String storeId) {	
		// Position -1 becomes the event's cause position.
		removeFromCart(storeId, -1, buildReqStores(skuId, proId, count, checked, storeId));
	}
	
	public void addSkuToCart(String skuId, String proId, int count,
			int checked, String storeId, int position, int packageFlag,
			String packageId) {
		// packageFlag 0 sends a plain remove request. Any other value marks the ware with skuType
		// = packageFlag and sets packageId as both the ware's and the store's proId.
		if (packageFlag == 0) {
			removeFromCart(storeId, position,buildReqStores(skuId, proId, count, checked, storeId));
		} else {
			ReqWare reqWare = new ReqWare(skuId, proId, count, checked);
			reqWare.skuType = packageFlag;
			reqWare.proId = packageId;
			List<ReqWare> reqWares = new ArrayList<ReqWare>();
			reqWares.add(reqWare);
			removeFromCart(storeId, position, buildStoreList(reqWares, storeId, packageId));
		}
	}
	
	/**
	 * The caller supplies the whole store list. Unlike postCartRequest, there is no report and no
	 * callback.
	 */
	public void updateCart(final String storeId, final int position, List<ReqStore> stores) {
		ApiParam param = buildParam(stores);
		RequestManager.getInstance().post(BusinessApi.UpdateCartItem.url, param.toJsonString(), RespCart.class, new RequestListener<RespCart>() {
		
			@Override
			public void onSuccess(RespCart result) {
				prepareCart(result);
				
				cart = result;
				saveLocalCartId(result.cartId);
				
				setCartCount(result.wareCount);
				rebuildSlots(result);
				CartUpdateEvent event = new CartUpdateEvent(result, CartUpdateEvent.TYPE_UPDATE, true);
				event.setCauseByStoreInfo(storeId, position);
				EventBus.getDefault().post(event);
			}
			
			@Override
			public void onError(String code, String message) {
				EventBus.getDefault().post(new CartErrorEvent(Integer.valueOf(code), message, CartErrorEvent.TYPE_UPDATE));
			}

			@Override
			public void onLoading() {
			}
		});
	}
	
	/**
	 * A success replaces the cache and slots from the reply and posts TYPE_DELETE. The report
	 * carries no sku id because several wares may be sent.
	 */
	public void removeFromCart(final String storeId, final int position, List<ReqStore> stores) {
		ApiParam param = buildParam(stores);
		RequestManager.getInstance().post(BusinessApi.RemoveCartItem.url, param.toJsonString(), RespCart.class, new RequestListener<RespCart>() {
		
			@Override
			public void onSuccess(RespCart result) {
				prepareCart(result);
				
				cart = result;
				saveLocalCartId(result.cartId);
				
				setCartCount(result.wareCount);
				rebuildSlots(result);
				CartUpdateEvent event = new CartUpdateEvent(result, CartUpdateEvent.TYPE_DELETE, true);
				event.setCauseByStoreInfo(storeId, position);
				EventBus.getDefault().post(event);
				PageNavigator.reportDetailEvent(context, "15", "0000", "", "", "", storeId, "", "6");
				FbPointManager.getInstance().removeFromCartLogEvent();
			}
			
			@Override
			public void onError(String code, String message) {
				EventBus.getDefault().post(new CartErrorEvent(Integer.valueOf(code), message, CartErrorEvent.TYPE_DELETE));
				PageNavigator.reportDetailEvent(context, "15", String.valueOf(code), "", "", "", storeId, "", "6");

			}

			@Override
			public void onLoading() {
			}
		});
	}
	
	/**
	 * Wraps one ware in one store. storeId is used as given, with no fallback to the current shop.
	 */
	public static List<ReqStore> buildReqStores(String skuId, String proId, int count, int checked, String storeId) {
		ReqWare reqWare = new ReqWare(skuId, proId, count, checked);
		
		List<ReqWare> reqWares = new ArrayList<ReqWare>();
		reqWares.add(reqWare);
		
		ReqStore reqStore = new ReqStore();
		reqStore.erpStoreId = storeId;
		reqStore.wares = reqWares;
	
		List<ReqStore> reqStores = new ArrayList<ReqStore>();
		reqStores.add(reqStore);
	
		return reqStores;
	}
	
	/**
	 * 构建店铺列表
	 */
	public static List<ReqStore> buildStoreList(List<ReqWare> reqWares, String erpStoreId, String packageId) {
		
		ReqStore reqStore = new ReqStore();
		// Unlike buildReqStores, an empty store id falls back to the current shop.
		reqStore.erpStoreId = StringUtil.isEmpty(erpStoreId) ? StoreManager.getInstance().getCurrentShopId() : erpStoreId;//保存店铺ID
		reqStore.wares = reqWares;
		reqStore.proId = packageId;
		List<ReqStore> reqStores = new ArrayList<ReqStore>();
		reqStores.add(reqStore);
	
		return reqStores;
	}
	
	private CartWareParam buildParam(List<ReqStore> reqStores) {
		return buildParam(reqStores, 0, 0);
	}
	
	private CartWareParam buildParam(List<ReqStore> reqStores, int promotionId, int simple) {
		// Read on every request, so an id saved by saveLocalCartId goes out with the next call.
		String cartId = StorePrefs.getInstance(context).getUnloginCartId();
		
		double longtitude = 0;
		double latitude = 0;
		// Any exception while reading the cached address, such as a null addrBean, leaves both
		// coordinates at 0.
		try{
			longtitude = AddressCache.getInstance().addrBean.longitude;
			latitude = AddressCache.getInstance().addrBean.latitude;
		}catch (Exception e) {
			e.printStackTrace();
		}
		CartWareParam param = new CartWareParam(reqStores, cartId, longtitude, latitude);
		param.operation = promotionId;
		param.simple = simple;
		
		return param;
	}
	
	private void saveLocalCartId(String cartId) {
		// The id is stored only for guests, counting an expired login as a guest. An empty id
		// never overwrites a stored one.
		boolean isLoggedIn = com.wm.priberix.business.user.UserManager.getInstance().isLoggedIn() && !com.wm.priberix.business.user.UserManager.getInstance().isLoginExpired();
		if (!isLoggedIn && !TextUtils.isEmpty(cartId)) {
			
			StorePrefs.getInstance(context).saveUnloginCartId(cartId);
		}
	}
	
	private void setCartCount(int count) {
		cartCount = count;
		// cartCount is set either way; the navigation bar is updated only when the main screen
		// exists.
		if(Main.getInstance() != null)
			Main.getInstance().getNavBarView().setCartCount(cartCount);
	}
	
	private void rebuildSlots(RespCart cart) {
		// Cleared before the null check, so a reply without rangeGroup empties both maps and every
		// getCount returns 0 until the next full reply.
		normalSlots.clear();
		suitSlots.clear();
		
		if (cart == null || cart.rangeGroup == null) {
			return;
		}
		
		for (int i = 0; i < cart.rangeGroup.size(); i++) {
			RespCartRangeGroup group = cart.rangeGroup.get(i);
			for (int j = 0; j < group.businessGroup.size(); j++) {
				RespCartBusiness business = group.businessGroup.get(j);
				for (int k = 0; k < business.storeGroup.size(); k++) {
					RespCartStore store = business.storeGroup.get(k);
					rebuildStoreSlots(store);//主店铺
					
					// Slave stores are walked only under stores that are not common stores, and
					// their entries are keyed by their own storeId.
					if(!store.isCommonStore()) {//追加附属店铺信息
						List<RespCartStore> slaveStoreGroup = store.slaveStoreGroup;
						if(null != slaveStoreGroup && slaveStoreGroup.size() > 0) {
							for(int slaveStoreIndex=0;slaveStoreIndex<store.slaveStoreGroup.size();slaveStoreIndex++) {
								RespCartStore slaveStore = store.slaveStoreGroup.get(slaveStoreIndex);
								rebuildStoreSlots(slaveStore);
							}
						}
					}

				}
			}
		}
	}
	
	private void rebuildStoreSlots(RespCartStore store) {
		
		if (store == null || store.wareGroup == null) {
			return;
		}
		
		for (int m = 0; m < store.wareGroup.size(); m++) {
			RespCartWareGroup wareGroup = store.wareGroup.get(m);
			// A suit group stores one entry under suitId with suitCount. In other groups only
			// wares with promotionSkuType 1 are recorded, so any other ware has no slot and reads
			// 0.
			if (wareGroup.isSuit) {
				putSlot(store.storeId, wareGroup.suitId, wareGroup.suitCount, wareGroup.checked, true, true);
			} else {
				for (int n = 0; n < wareGroup.wares.size(); n++) {
					RespCartWare cartWare = wareGroup.wares.get(n);
					if (cartWare.promotionSkuType == 1) {
						putSlot(store.storeId, cartWare.sku, cartWare.count, cartWare.checked, true, false);
					}
				}
			}
		}
	}
	
	/**
	 * The short reply has no per-store grouping, so every returned ware is filed under the given
	 * store. A new entry starts checked, and an existing one keeps its flag.
	 */
	private void addSimpleWares(String storeId, RespCart cart) {
		if (cart == null || cart.wares == null) {
			return;
		}
		
		for (RespCartSimpleWare simpleWare : cart.wares) {
			putSlot(storeId, simpleWare.sku, simpleWare.count, 1, false, false);
		}
	}
	
	/**
	 * Upserts the entry for (code, storeId). The first match has its quantity replaced, and its
	 * flag too when overrideEnd is set. Otherwise a new entry is appended, with end taken from the
	 * argument only when overrideEnd is set and 1 otherwise. The list for a code is created on
	 * first use.
	 */
	private void putSlot(String storeId, String code, int begin, int end, boolean overrideEnd, boolean isSuit) {
		List<CartItemSummary> items = null;
		Map<String, List<CartItemSummary>> slots = isSuit ? suitSlots : normalSlots;
		
		items = slots.get(code);
		boolean added = false;
		if (items != null) {
			for (CartItemSummary item : items) {
				if (TextUtils.equals(storeId, item.text)) {
					item.begin = begin;
					if (overrideEnd) {
						item.end = end;
					}
					
					added = true;
					break;
				}
			}
		}
		
		if (!added) {
			CartItemSummary item = new CartItemSummary();
			item.text = storeId;
			item.begin = begin;
			if (overrideEnd) {
				item.end = end;
			} else {
				item.end = 1;
			}
			
			if (items == null) {
				items = new ArrayList<CartItemSummary>();
				if (isSuit) {
					suitSlots.put(code, items);
				} else {
					normalSlots.put(code, items);
				}
			}
			items.add(item);
		}
	}
	
	/**
	 * Every success handler calls this first, so slave store data is handled before rangeGroup is
	 * read.
	 */
	private void prepareCart(RespCart cart) {
		if(null != cart)
			cart.dealWithSlaveStoreData();
	}

	public RespCart getCart() {
		return cart;
	}	

}
