/*
 * Runs the scan screen of the free-go flow, which first settles on a store and then turns scanned
 * ware codes into cart additions. Location triggers a nearby-store lookup, and a code starting
 * with "SCAN" is looked up as a store; a chosen store flows through updateCurrentStoreData, an
 * optional clearCart on the old store, setStoreData and getCartInfo. Other codes are treated as
 * wares only after a store is chosen: getWareScanCode asks FreeGoCartManager for the ware, and the
 * reply comes back as EventBus events that trigger the add and then the badge and float-view
 * update. The mAlreadyChooseStore, mScanQuestIsComplete and mIsForeground flags gate this path,
 * and mCartDataByNative holds the latest cart used for the badge.
 */
package com.df.module.freego.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.lib.ui.dialog.CommonDialog2;
import com.df.module.freego.R;
import com.df.module.freego.api.FreeGoApiUrls;
import com.df.module.freego.manager.FreeGoCartManager;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.dialog.ChooseStoreDialog;
import com.df.module.freego.dialog.HelpDialog;
import com.df.module.freego.dto.cart.CartFailWareInfo;
import com.df.module.freego.dto.cart.CartPromotion;
import com.df.module.freego.dto.cart.CartPromotionGroup;
import com.df.module.freego.dto.cart.CartStoreInfo;
import com.df.module.freego.dto.cart.CartWareGroupItem;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.dto.cart.RespCartInfo;
import com.df.module.freego.dto.scan.RespNearStore;
import com.df.module.freego.dto.scan.RespSingleStore;
import com.df.module.freego.event.FreeGoCartErrorEvent;
import com.df.module.freego.event.FreeGoCartUpdateEvent;
import com.df.module.freego.param.FreeGoNearStoreParam;
import com.df.module.freego.param.FreeGoScanStoreParam;
import com.df.module.freego.param.cart.FreeGoCartInfoParam;
import com.df.module.freego.store.StoreSelectListener;
import com.df.module.location.LocationDispatcher;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.scan.BaseCommonScanPage;
import com.priberix.framework.scan.DMCommonScanLayout;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.utils.GlideImageUtils;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.google.android.gms.maps.model.LatLng;
import com.bradato.ui.as.tool.ScanResultListener;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Decoded codes reach handleResult because onPageInit registers this page as the scan layout's
 * result handler, and back presses come through the action bar's BackListener.
 */
public class DFFreeGoScanPage extends BaseCommonScanPage implements CustomActionBar.BackListener, ScanResultListener {

  private CustomActionBar mCustomActionBar;
  private CommonDialog2 mCommonNewDialog;
  private ChooseStoreDialog mChooseStoreDialog;
  /**
   * Handed to the base class through getDMCommonScanLayout and switched in again in onPageDidShown
   * if the scanner is not running.
   */
  public DMCommonScanLayout mCheckoutScanView;
  private TextView mScanTipTv;
  private RelativeLayout mChooseStoreView;
  private RelativeLayout mCartNumLayout;
  private TextView mStoreName;
  private TextView mLocationStateOrErrorTip;
  private NetImageView mStoreLogo;
  private ImageView mIvRightIcon;
  private RelativeLayout mAddWareLayout;
  private TextView mWareNameAddCart;
  private TextView mWarePriceAddCart;
  /**
   * Both animations are built in addCartAnim each time the page is forwarded to, and
   * showAddCartFloatView starts them, so they must exist before any add-to-cart event is shown.
   */
  private Animation translateTopIn;
  private Animation translateTopOut;
  private TextView mTvCartSum;

  private static final String TAG = DFFreeGoScanPage.class.getSimpleName();
  /**
   * Filled only when the nearby lookup returns several stores and at least one is open; the
   * choose-store dialog is created with this list instance, and showChooseStoreDialog shows it
   * only while the list is non-empty.
   */
  private List<RespSingleStore> mFreeGoStoreList = new ArrayList<>();
  /**
   * Set by the location callbacks and by a denied permission; it decides whether a non-store scan
   * before a store is chosen opens the store chooser or the location error flow, and whether the
   * top tip shows the location pin.
   */
  private boolean mLocationSuc = false;
  /**
   * Set to true only in updateCurrentStoreData and never set back to false in this class; until
   * then ware codes never reach the cart manager.
   */
  private boolean mAlreadyChooseStore = false;
  /**
   * The last code sent to tryGetWare; the lookup helpers below match cart entries against it.
   */
  private String mCurrentScanWareCode;
  /**
   * Ware found in the try-get reply, kept until the add event shows it in the float view; cleared
   * when the page is shown or hidden and after the float view starts.
   */
  private CartWareInfo mCartWareInfo = null;
  /**
   * Toggled by onPageWillBeShown and onPageWillBeHidden; dialogs and ware scans are skipped while
   * it is false.
   */
  private boolean mIsForeground = false;
  /**
   * Holds at most one entry, because getWareScanCode clears the map before storing the new code
   * with its timestamp; handleResult uses it to drop quick repeats of the same code.
   */
  private HashMap<String, Long> mScanCodeTimeMap = new HashMap<>();//需要清理掉时间
  /**
   * False from getWareScanCode until a cart update or cart error event arrives; handleResult
   * ignores ware codes while it is false, so only one lookup is in flight.
   */
  private boolean mScanQuestIsComplete = true;
  /**
   * Latest cart reply, taken from the store manager on show, from getCartInfo, or from an update
   * event; updateCartData reads the badge count from it.
   */
  private RespCartInfo mCartDataByNative;

  public DFFreeGoScanPage(Context context) {
    super(context);
  }

  @Override
  public void onXMLViewLoaded() {
    super.onXMLViewLoaded();
  }

  /**
   * Opens this page through the router URL, with a flag asking the navigator to require login
   * first.
   */
  public static void actionPageIn(final GANavigator navigator) {
    navigator.forward("app://DFFreeGoScanPage?dmNeedLogin=true");
  }

  /**
   * Balances the EventBus registration made in onPageInit so the two onEvent methods stop
   * receiving after the page is gone.
   */
  @Override public void onPageDestroy() {
    super.onPageDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected boolean isScanAvailable() {
    return true;
  }

  /**
   * Tracking ids default to "0" and take the store manager's store and vender ids only when those
   * are non-zero.
   */
  @Override public void onPageInit() {
    super.onPageInit();
    DMLog.d(TAG, "onPageInit");
    pageName = "freego_scan";
    pageStoreId = "0";
    int storeId = FreeGoStoreManager.getInstance().getStoreId();
    if (storeId != 0) {
      pageStoreId = storeId + "";
    }
    pageVenderId = "0";
    int storeVenderId = FreeGoStoreManager.getInstance().getVenderId();
    if (storeVenderId != 0) {
      pageVenderId = storeVenderId + "";
    }
    // reset runs only after the ids above are copied, so pageStoreId and pageVenderId reflect the
    // manager's values from before this page reset it.
    FreeGoStoreManager.getInstance().reset();
    EventBus.getDefault().register(this);
    setStatusBarDarkValue(false);
    mCustomActionBar.setBackListener(this);
    // Routes every decoded code to handleResult on this page.
    mCheckoutScanView.setHandleScanResult(this);
    mCheckoutScanView.closeHandleJumpBusiness();
    mCustomActionBar.setMenuListener(new CustomActionBar.MenuListener() {
      @Override public void clickMenuOne() {
        BuryPointApi.onElementClick("", "freego_scan_help", "自由购扫码界面点击“？”按钮");
        new HelpDialog(getContext()).show();
      }

      @Override public void clickMenuTwo() {

      }
    });
    // Base-class permission flow; when it succeeds, permissionOkAndSwitchScan switches the scanner
    // in.
    checkPermissionAndSwitchScan();
  }

  @Override public void back() {
    backward();
  }

  @Override public void onPageWillForwardToMe() {
    // Location is requested again every time the page is forwarded to, and the float-view
    // animations are rebuilt.
    super.onPageWillForwardToMe();
    checkLocationPermission();
    addCartAnim();
  }

  @Override public View getActionBarView() {
    return mCustomActionBar;
  }

  @Override protected DMCommonScanLayout getDMCommonScanLayout() {
    return mCheckoutScanView;
  }

  @Override public void handleResult(String result) {
    DMLog.e("haha", "handleResult" + result);
    // Store codes are recognised by the "SCAN" prefix and looked up even after a store is chosen,
    // which lets a scanned store replace the current one. Any other code is a ware and needs a
    // chosen store, a foreground page and no lookup in flight.
    if (result.startsWith("SCAN")) {
      getStoreScanCode(result);
    } else {
      if(mAlreadyChooseStore){
        if (mIsForeground) {
          if(mScanQuestIsComplete) {
            if (StringUtil.isEmpty(mCurrentScanWareCode)) {
              getWareScanCode(result);
            } else {
              // Repeat debounce: code "A" scanned at 10000 ms stores 10000; "A" again at 12000
              // gives a difference of 2000 and is dropped; at 14000 the difference is 4000, which
              // is above 3500, so it is looked up again. A different code is looked up
              // immediately.
              if (mCurrentScanWareCode.equals(result)) {
                if (mScanCodeTimeMap.containsKey(result)) {
                  Long oldTime = mScanCodeTimeMap.get(result);
                  // A missing timestamp is read as 0, and 0 bypasses the debounce, so the scan
                  // proceeds.
                  if(oldTime == null){
                    oldTime = 0L;
                  }
                  long rank = System.currentTimeMillis();
                  if(oldTime != 0) {
                    long differ = rank - oldTime;
                    DMLog.e("haha", "time" + differ);
                    if (differ > 3500) {
                      getWareScanCode(result);
                    }
                  }else{
                    getWareScanCode(result);
                  }
                } else {
                  getWareScanCode(result);
                }
              } else {
                getWareScanCode(result);
              }
            }
          }
        }
      }else{
        // Without a store, a non-store scan either offers the store list or, if location failed,
        // shows the failure tip, the top text and the dialog that leads to settings.
        if(mLocationSuc){//已经定位成功了
          showChooseStoreDialog();
        }else{
          setBottomScanTip(true, R.string.free_scan_page_scan_location_fail_tip);
          updateTopStoreUi(getContext().getResources().getString(R.string.free_scan_page_store_location_fail), false);
          showLocationErrorDialog();
        }
      }
    }
  }

  @Override public void handleCameraError() {

  }

  @Override public void handleResultError() {

  }

  public void startLocation() {
    // Each call shows the loading dialog and registers a callback with LocationDispatcher. On
    // success the nearby stores are fetched only if no store has been chosen yet, so a store
    // picked by code is not overridden; on error the failure UI is shown.
    showLoadingDialog();
    LocationDispatcher.getInstance().addCallback(new LocationDispatcher.LocationCallback2() {
      @Override public void onLatLng(LatLng latLng) {
        dismissLoadingDialog();
        mLocationSuc = true;
        updateTopStoreUi(getContext().getResources().getString(R.string.free_scan_page_store_more_choose), false);
        if (!mAlreadyChooseStore) {
          getNearStore(latLng);
        }
      }

      @Override public void onError(String errorMsg, int errorCode) {
        dismissLoadingDialog();
        mLocationSuc = false;
        setBottomScanTip(true, R.string.free_scan_page_scan_location_fail_tip);
        updateTopStoreUi(getContext().getResources().getString(R.string.free_scan_page_store_location_fail), false);
        showLocationErrorDialog();
      }
    });

  }

  /**
   * 提示点击跳转手机设置-定位服务
   */
  public void onPositiveButtonClick() {
    // Request code 26 ties this settings screen to onActivityResult; the cast and the launch are
    // inside the try, so a context that is not an Activity only prints a stack trace.
    try {
      Activity activity = (Activity) getContext();
      if (activity != null) {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(locationIntent, 26);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is not checked, so location is retried whenever the user returns from the
    // settings screen, whether or not they turned location on.
    if (requestCode == 26) {
      startLocation();
    }
  }

  @Override public void onPageDidShown() {
    super.onPageDidShown();
    if (!mCheckoutScanView.isSwithIn()) {
      mCheckoutScanView.switchIn();
    }
    // The cart cached in the store manager is read again on each show, so changes made on another
    // page appear in the badge.
    mCartDataByNative = FreeGoStoreManager.getInstance().getCartInfo();
    updateCartData();
  }

  @Override protected void permissionOkAndSwitchScan() {
    mCheckoutScanView.switchIn();
  }

  public void checkLocationPermission() {
    // With permission already granted, location starts at once. A denial only updates the tip and
    // the top text and shows no dialog.
    if (PermissionUtil.hasPermissions(getContext(), Permission.Group.LOCATION)) {
      startLocation();
    } else {
      PermissionUtil.requestPermission(baseActivity, new PermissionUtil.IPermission() {
        @Override public void onPermissionFali() {
          mLocationSuc = false;
          setBottomScanTip(true, R.string.free_scan_page_scan_location_fail_tip);
          updateTopStoreUi(getContext().getResources().getString(R.string.free_scan_page_store_location_fail), false);
        }

        @Override public void onPermissionSuccess(List<String> data) {
          startLocation();
        }

      }, Permission.Group.LOCATION);
    }
  }

  /**
   * 获取附近门店
   */
  private void getNearStore(LatLng latLng) {
    FreeGoNearStoreParam param = new FreeGoNearStoreParam();
    // Coordinates are sent as decimal strings built by string concatenation.
    param.latitude = latLng.latitude + "";
    param.longitude = latLng.longitude + "";
    RequestManager.getInstance().post(FreeGoApiUrls.nearStoreUrl, param.toJsonString(), RespNearStore.class, new RequestListener<RespNearStore>() {
      @Override public void onSuccess(RespNearStore nearStores) {
        dismissLoadingDialog();
        //处理中断网络之后，跳转到其他页面，还对界面进行处理
        if (getNavigator().getTopPage() instanceof DFFreeGoScanPage) {
          // The list is cleared on every reply this page handles, so the chooser never offers
          // stores from an earlier reply.
          mFreeGoStoreList.clear();
          // Replies are ignored once a store is chosen, for example by a store code scanned while
          // this request was in flight, and also when the list is null or empty.
          if (!mAlreadyChooseStore && nearStores != null && nearStores.data != null && nearStores.data.size() > 0) {
            if (nearStores.data.size() == 1) {//只有一个门店的时候
              RespSingleStore freeGoStore = nearStores.data.get(0);
              // The single open store is chosen directly with isAddTail true, which locks the top
              // store view instead of offering a chooser.
              if (DateUtil.isInTheBusiness(freeGoStore.shopHours)) {
                updateCurrentStoreData(freeGoStore, true);
              } else {//不在营业时间
                String businessTime = getContext().getString(R.string.free_scan_store_not_business_tip_one) +
                    freeGoStore.shopHours + getContext().getString(R.string.free_scan_store_not_business_tip_two);
                showCommonDialog(businessTime);
                updateTopStoreUi(getContext().getString(R.string.free_scan_store_not_business_common), true);
                setBottomScanTip(false, 0);
              }
            } else {//有多个门店的时候
              // One open store is enough: the whole list, closed stores included, goes into the
              // chooser, and the early return skips the closed-store message below.
              for (RespSingleStore freeGoStore : nearStores.data) {
                if (DateUtil.isInTheBusiness(freeGoStore.shopHours)) {//一旦遇到有一个在营业时间，就要搞个弹窗
                  mFreeGoStoreList.addAll(nearStores.data);
                  showChooseStoreDialog();
                  setBottomScanTip(true, R.string.free_scan_page_scan_more_store_tip);
                  return;
                }
              }
              //全部都不在营业时间
              String businessTime =
                  getContext().getString(R.string.free_scan_store_not_business_tip_one) + nearStores.data.get(0).shopHours +
                      getContext().getString(R.string.free_scan_store_not_business_tip_two);
              showCommonDialog(businessTime);
              updateTopStoreUi(businessTime, true);
              setBottomScanTip(false, 0);
            }
          }
        }
      }

      @Override public void onError(String errorCode, String msg) {
        dismissLoadingDialog();
        // Errors are shown only while this page is on top and no store has been chosen, so a late
        // failure does not cover a working store.
        if (getNavigator().getTopPage() instanceof DFFreeGoScanPage) {//在当前扫码界面上才显示弹窗
          if (!mAlreadyChooseStore) {
            setBottomScanTip(false, 0);
            showCommonDialog(msg);
            updateTopStoreUi(msg, true);
          }
        }
      }

      @Override public void onLoading() {
        showLoadingDialog();
      }
    });
  }

  /**
   * 获取门店信息
   */
  private void getStoreScanCode(final String storeCode) {
    FreeGoScanStoreParam param = new FreeGoScanStoreParam();
    // flagOpen and businessType are fixed request values sent with every store-code lookup.
    param.scanCode = storeCode;
    param.flagOpen = 1;
    param.businessType = "4";
    RequestManager.getInstance().post(FreeGoApiUrls.scanCodeStoreUrl, param.toJsonString(), RespSingleStore.class, new RequestListener<RespSingleStore>() {
      @Override public void onSuccess(RespSingleStore scannedStore) {
        dismissLoadingDialog();
        if (scannedStore != null) {
          // An open store is selected with isAddTail true, and any store chooser or message dialog
          // still open is closed because the scan has settled the store.
          if (DateUtil.isInTheBusiness(scannedStore.shopHours)) {//在营业时间
            showSuccessToast(getContext().getString(R.string.free_scan_store_code_suc));
            updateCurrentStoreData(scannedStore, true);
            if (mChooseStoreDialog != null && mChooseStoreDialog.isShowing()) {
              mChooseStoreDialog.dismiss();
            }
            if (mCommonNewDialog != null && mCommonNewDialog.isShowing()) {
              mCommonNewDialog.dismiss();
            }
          } else {//不在营业时间
            String businessTime = getContext().getString(R.string.free_scan_store_not_business_tip_one) + scannedStore.shopHours +
                getContext().getString(R.string.free_scan_store_not_business_tip_two);
            showCommonDialog(businessTime);
            updateTopStoreUi(businessTime, true);
            setBottomScanTip(false, 0);
          }
          // The store-code scan point is sent for any non-null reply, whether or not the store is
          // open.
          submitScanPoint("2", storeCode, 0, "", 0, "");
        }
      }

      @Override public void onError(String errorCode, String msg) {
        // On failure the bottom tip is hidden and the server message appears both in the dialog
        // and in the top tip.
        dismissLoadingDialog();
        setBottomScanTip(false, 0);
        showCommonDialog(msg);
        updateTopStoreUi(msg, true);
      }

      @Override public void onLoading() {
        showLoadingDialog();
      }
    });
  }

  /**
   * 更新UI
   */
  private void updateCurrentStoreData(RespSingleStore respSingleStore, boolean isAddTail) {
    // The flag and the tracking ids change immediately, even when clearCart below runs first and
    // the new store's UI only appears after its reply. Example: persisted last store 12 and
    // selected store 12 go straight to setStoreData; selected store 15 clears store 12's cart
    // first.
    mAlreadyChooseStore = true;//更改门店选择状态
    int currentStoreId = FreeGoStoreManager.getInstance().getStoreId();
    if (currentStoreId == 0) {//说明第一次加载
      try {
        // A persisted id that cannot be parsed falls into the catch and the store is applied
        // without clearing any cart.
        int localStoreId = Integer.parseInt(FreeGoStoreManager.getInstance().getLastStoreId());
        if (localStoreId == 0) {//表示没有存储的门店ID，直接进入
          setStoreData(respSingleStore, isAddTail);
        } else {
          if (localStoreId == respSingleStore.storeId) {//当前选中的门店与上次相同，直接进入
            setStoreData(respSingleStore, isAddTail);
          } else {//发现上次存储的值与当前的不相同
            clearCart(respSingleStore, isAddTail, localStoreId);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        setStoreData(respSingleStore, isAddTail);
      }
    } else {//不为第一次加载
      // Re-selecting the current store runs neither clearCart nor setStoreData, so the UI and the
      // cart are left as they are.
      if (currentStoreId != respSingleStore.storeId) {
        clearCart(respSingleStore, isAddTail, currentStoreId);
      }
    }
    pageStoreId = respSingleStore.storeId + "";
    pageVenderId = respSingleStore.venderId + "";
    // The chosen ids are also written to GAStorageHelper, outside this page's fields.
    GAStorageHelper.setSelectFreeGoVenderId(pageVenderId);
    GAStorageHelper.setSelectFreeGoStoreId(pageStoreId);
  }

  private void updateCartData() {
    // The badge counts only valid wares: store count 7 with failure-ware counts 2 and 1 gives 7 -
    // 2 - 1 = 4. A null cart or store gives "0", which setSum hides.
    if (mCartDataByNative != null && mCartDataByNative.store != null) {
      CartStoreInfo mCartStoreInfo = mCartDataByNative.store;
      int allCartNum = mCartStoreInfo.count;//全部购物车数量
      List<CartFailWareInfo> failWareList = mCartStoreInfo.failureWareList;
      if (failWareList != null && failWareList.size() > 0) {
        for (CartFailWareInfo mInfo : failWareList) {
          allCartNum -= mInfo.count;
        }
      }
      setSum(allCartNum + "");
    } else {
      setSum("0");
    }
  }

  /**
   * 更换门店成功，界面显示
   */
  private void setStoreData(RespSingleStore respSingleStore, boolean isAddTail) {
    // The logo is loaded at a size of 32dp converted to pixels.
    GlideImageUtils.initImageSize(getContext(), respSingleStore.storeLogo, mStoreLogo, AndroidUtil.dp2px(getContext(), 32));
    mStoreName.setText(respSingleStore.storeName);
    setBottomScanTip(true, R.string.free_scan_page_scan_store_already_tip);
    mChooseStoreView.setVisibility(View.VISIBLE);
    mLocationStateOrErrorTip.setVisibility(View.GONE);
    mCartNumLayout.setVisibility(View.VISIBLE);
    // isAddTail true, used for a scanned code or a single nearby store, disables the store view
    // and hides its arrow. A store picked from the chooser passes false and keeps the arrow
    // visible.
    if (isAddTail) {
      mChooseStoreView.setEnabled(false);
      mIvRightIcon.setVisibility(View.GONE);
    } else {
      mIvRightIcon.setVisibility(View.VISIBLE);
    }
    // The cached cart is dropped before the new store is stored, and getCartInfo runs last because
    // it requests the cart for whatever store id the manager reports after setStoreInfo.
    FreeGoStoreManager.getInstance().setCartInfo(null);
    FreeGoStoreManager.getInstance().setStoreInfo(respSingleStore);
    FreeGoStoreManager.getInstance().setLastStoreId(respSingleStore.storeId);
    getCartInfo();
  }

  @Override public void onPageWillBeHidden() {
    super.onPageWillBeHidden();
    // Any pending float view and found ware are dropped, so an add event that arrives later shows
    // no float view.
    mIsForeground = false;
    mAddWareLayout.setVisibility(View.GONE);
    mCartWareInfo = null;
  }

  @Override public void onPageWillBeShown() {
    super.onPageWillBeShown();
    // The same reset runs on show, so a ware found before the page was hidden is not displayed.
    mIsForeground = true;
    mAddWareLayout.setVisibility(View.GONE);
    mCartWareInfo = null;
  }

  /**
   * 提交扫码点
   */
  private void submitScanPoint(String barcodeType, String wareCode, long skuId, String wareName, long brandId,
      String brandName) {
    // Zero ids are sent as empty strings. Callers pass "1" for ware additions and "2" for store
    // codes.
    HashMap<String, String> params = new HashMap<>();
    params.put("barcode_type", barcodeType);
    params.put("ware_code", wareCode);
    params.put("sku_id", skuId == 0 ? "" : (skuId + ""));
    params.put("ware_name", wareName);
    params.put("brand_id", brandId == 0 ? "" : (brandId + ""));
    params.put("brand_name", brandName);
    BuryPointApi.onFreeGoScan(params);
  }

  private void getWareScanCode(String wareCode) {
    // Marks a lookup as in flight and replaces the debounce map with only this code and the
    // current time. The outcome arrives as a TYPE_TRY_GET update event or as an error event.
    mScanQuestIsComplete = false;
    mCurrentScanWareCode = wareCode;
    mScanCodeTimeMap.clear();
    mScanCodeTimeMap.put(wareCode, System.currentTimeMillis());
    showLoadingDialog();
    FreeGoCartManager.getInstance(getContext()).tryGetWare(wareCode);
  }

  private void updateWareToCart(CartWareInfo mWareInfo) {
    // Second step after try-get; the manager reports the outcome as a TYPE_ADD update or error
    // event.
    showLoadingDialog();
    FreeGoCartManager.getInstance(getContext()).addWare(mWareInfo);
  }

  /**
   * 清空原门店购物车
   */
  public void clearCart(final RespSingleStore respSingleStore, final boolean isAddTail, final int oldStoreId) {
    // Clears the previous store's cart. setStoreData runs after both success and error, so
    // switching stores goes ahead even if clearing fails.
    FreeGoCartInfoParam param = new FreeGoCartInfoParam();
    param.storeId = oldStoreId;
    param.terminal = "Android";

    RequestManager.getInstance().post(FreeGoApiUrls.cartClearUrl, param.toJsonString(), RespCartInfo.class, new RequestListener<RespCartInfo>() {
      @Override public void onSuccess(RespCartInfo respCartInfo) {
        dismissLoadingDialog();
        setStoreData(respSingleStore, isAddTail);
      }

      @Override public void onError(String errorCode, String msg) {
        dismissLoadingDialog();
        setStoreData(respSingleStore, isAddTail);
      }

      @Override public void onLoading() {
        showLoadingDialog();
      }
    });
  }

  /**
   * 获取购物车信息
   */
  public void getCartInfo() {
    FreeGoCartInfoParam param = new FreeGoCartInfoParam();
    // The store id comes from the store manager, so this must run after setStoreInfo has recorded
    // the new store.
    param.storeId = FreeGoStoreManager.getInstance().getStoreId();
    param.terminal = "Android";
    RequestManager.getInstance().post(FreeGoApiUrls.cartInfoUrl, param.toJsonString(), RespCartInfo.class, new RequestListener<RespCartInfo>() {
      @Override public void onSuccess(RespCartInfo respCartInfo) {
        dismissLoadingDialog();
        FreeGoStoreManager.getInstance().setCartInfo(respCartInfo);
        mCartDataByNative = respCartInfo;
        updateCartData();
      }

      @Override public void onError(String errorCode, String msg) {
        dismissLoadingDialog();
        // On error the local cart becomes null and the badge hides, while the manager keeps the
        // null that setStoreData stored.
        mCartDataByNative = null;
        updateCartData();
      }

      @Override public void onLoading() {
        showLoadingDialog();
      }
    });
  }

  /**
   * 底部操作提醒
   */
  private void setBottomScanTip(boolean isShow, int stringId) {
    // stringId is read only when isShow is true, which is why callers pass 0 when hiding the tip.
    if (isShow) {
      mScanTipTv.setText(getContext().getString(stringId));
      mScanTipTv.setVisibility(View.VISIBLE);
    } else {
      mScanTipTv.setVisibility(View.GONE);
    }
  }

  private void showLocationErrorDialog() {
    // A new dialog is built on each call while in the foreground; the right button closes it and
    // opens the location settings screen.
    if (mIsForeground) {
      final CommonDialog2 commonDialog2 = new CommonDialog2(getContext());
      commonDialog2.setContent(getContext().getString(R.string.free_dialog_location_fail));
      commonDialog2.setLeftButton(getContext().getString(R.string.btn_cancel), new View.OnClickListener() {
        @Override public void onClick(View v) {
          commonDialog2.dismiss();
        }
      });
      commonDialog2.setRightButton(getContext().getString(R.string.location_open), new View.OnClickListener() {
        @Override public void onClick(View v) {
          commonDialog2.dismiss();
          onPositiveButtonClick();
        }
      });
      commonDialog2.show();
    }
  }

  private void showCommonDialog(String text) {
    if (mIsForeground) {
      // A single dialog is reused. If it is showing it is dismissed, given the new text and shown
      // again, so only one message is on screen. Its button listener is set only once, when the
      // dialog is created.
      if (mCommonNewDialog == null) {
        mCommonNewDialog = new CommonDialog2(getContext());
        mCommonNewDialog.setContent(text);
        mCommonNewDialog.setSingleButton(getContext().getString(R.string.free_btn_ok), new View.OnClickListener() {
          @Override public void onClick(View v) {
            mCommonNewDialog.dismiss();
          }
        });
      } else {
        if (mCommonNewDialog.isShowing()) {
          mCommonNewDialog.dismiss();
        }
        mCommonNewDialog.setContent(text);
      }
      mCommonNewDialog.show();
    }
  }

  private void showChooseStoreDialog() {
    if (mIsForeground) {
      // The chooser is built once, lazily, with the shared store list and a selection listener;
      // later calls only re-show it. With an empty list, the top tip's current text is shown as a
      // message instead.
      if (mFreeGoStoreList.size() > 0) {
        if (mChooseStoreDialog == null) {
          mChooseStoreDialog = new ChooseStoreDialog(getContext(), mFreeGoStoreList);
          mChooseStoreDialog.setOnStoreSelectedListener(new StoreSelectListener() {
            @Override public void onStoreSelected(RespSingleStore respSingleStore) {
              // A store picked here uses isAddTail false, so the arrow stays and the user can
              // reopen the chooser.
              updateCurrentStoreData(respSingleStore, false);
              BuryPointApi.onElementClick("", "freego_scan_store", "自由购门店选择模块点击具体门店");
            }
          });
          mChooseStoreDialog.show();
        } else {
          if (!mChooseStoreDialog.isShowing()) {
            mChooseStoreDialog.show();
          }
        }
      } else {
        showCommonDialog(mLocationStateOrErrorTip.getText().toString());
      }
    }
  }

  /**
   * 获得需要加入购物车的商品
   */
  public CartWareInfo getScanWareFromList() {
    // Requires mCartDataByNative and its store to be non-null, because both are dereferenced
    // without checks. Search order is: store-level gifts, then for each group its gifts, then for
    // each ware its gifts and then the ware itself. The first code match wins, so a gift sharing a
    // code with a normal ware is returned first.
    CartWareInfo temp = checkWareIsPromotionGift(mCartDataByNative.store.promotionGroup);
    if (temp != null) return temp;
    if (mCartDataByNative.store.wareGroupList != null && mCartDataByNative.store.wareGroupList.size() > 0) {
      for (CartWareGroupItem cartWareGroupItem : mCartDataByNative.store.wareGroupList) {
        temp = checkWareIsPromotionGift(cartWareGroupItem.promotionGroup);//判断是否为赠品
        if (temp != null) {
          return temp;
        }
        if (cartWareGroupItem.wareList != null && cartWareGroupItem.wareList.size() > 0) {
          for (CartWareInfo tempWare : cartWareGroupItem.wareList) {
            temp = checkWareIsPromotionGift(tempWare.promotionGroup);
            if (temp != null) {
              return temp;
            } else {
              if (mCurrentScanWareCode.equals(tempWare.wareCode)) {//判断是否为正常的商品
                return tempWare;
              }
            }
          }
        }
      }
    }
    return null;
  }

  private CartWareInfo checkWareIsPromotionGift(CartPromotionGroup promotionGroup) {
    // Null or empty groups, promotions and gift lists are skipped. The result is the first gift
    // ware whose code equals the current scan code, or null if there is none.
    if (promotionGroup != null && promotionGroup.promotionList != null && promotionGroup.promotionList.size() > 0) {
      for (CartPromotion cartPromotion : promotionGroup.promotionList) {//判断是否为赠品
        if (cartPromotion != null && cartPromotion.giftWareList != null && cartPromotion.giftWareList.size() > 0) {
          for (CartWareInfo notGiftPromotionWareInfo : cartPromotion.giftWareList) {
            if (mCurrentScanWareCode.equals(notGiftPromotionWareInfo.wareCode)) {
              return notGiftPromotionWareInfo;
            }
          }
        }
      }
    }
    return null;
  }

  public CartWareInfo getTryGetScanWare(List<CartWareGroupItem> wareList) {
    // Searches only the plain ware lists of the try-get reply, not gifts, and returns the first
    // ware whose code equals the current scan code, or null.
    if (wareList != null && wareList.size() > 0) {
      for (CartWareGroupItem mWareGroupItem : wareList) {
        if (mWareGroupItem.wareList != null && mWareGroupItem.wareList.size() > 0) {
          for (CartWareInfo mWareInfo : mWareGroupItem.wareList) {
            if (mCurrentScanWareCode.equals(mWareInfo.wareCode)) {
              return mWareInfo;
            }
          }
        }
      }
    }
    return null;
  }

  public void onEvent(FreeGoCartUpdateEvent freeGoCartUpdateEvent) {
    // Any update ends the in-flight state before its type is examined.
    mScanQuestIsComplete = true;
    dismissLoadingDialog();
    mCartDataByNative = freeGoCartUpdateEvent.respCart;
    int tempType = freeGoCartUpdateEvent.type;
    if (tempType == FreeGoCartUpdateEvent.TYPE_ADD) {
      String name = "";
      String ware_code = "";
      long sku_id = 0;
      long brand_id = 0;
      if (mCartDataByNative != null && mCartDataByNative.store != null) {
        updateCartData();
        if (mCartWareInfo != null) {
          name = mCartWareInfo.name;
          ware_code = mCartWareInfo.wareCode;
          sku_id = mCartWareInfo.skuId;
          brand_id = mCartWareInfo.brandId;
          // Prices are in hundredths and showAddCartFloatView divides them by 100: a discount of
          // 999 against an origin of 1299 shows 9.99.
          long cartAddPrice = mCartWareInfo.unitSingleDiscountPrice == mCartWareInfo.unitOriginPrice ? mCartWareInfo.unitOriginPrice : mCartWareInfo.unitSingleDiscountPrice;
          showAddCartFloatView(name, cartAddPrice);
        }
      }
      // The ware scan point is sent even when the cart or the found ware is missing, in which case
      // its fields stay empty or zero.
      submitScanPoint("1", ware_code, sku_id, name, brand_id, "");
    } else if (tempType == FreeGoCartUpdateEvent.TYPE_TRY_GET) {
      if (mCartDataByNative != null && mCartDataByNative.store != null) {
        // The scanned ware is looked up in the try-get reply and, if found, added to the cart; if
        // it is not found, nothing further happens and no message is shown.
        mCartWareInfo = getTryGetScanWare(mCartDataByNative.store.wareGroupList);
        if (mCartWareInfo != null) {
          updateWareToCart(mCartWareInfo);
        }
      }
    }
  }

  public void onEvent(FreeGoCartErrorEvent freeGoCartErrorEvent) {
    // Both handled error types show the server message; any other type only ends the in-flight
    // state and hides the loading dialog.
    mScanQuestIsComplete = true;
    dismissLoadingDialog();
    int tempType = freeGoCartErrorEvent.type;
    if (tempType == FreeGoCartErrorEvent.TYPE_ADD) {
      showCommonDialog(freeGoCartErrorEvent.errorMsg);
    } else if (tempType == FreeGoCartErrorEvent.TYPE_TRY_GET) {
      showCommonDialog(freeGoCartErrorEvent.errorMsg);
    }
  }

  /**
   * 更换顶部控件显示
   */
  private void updateTopStoreUi(String text, boolean badNet) {
    try {
      // badNet true shows a plain grey 13sp message with no icons. false shows 16sp white text
      // with a right-hand arrow, plus a left-hand location pin only while location has failed.
      if (badNet) {
        mLocationStateOrErrorTip.setText(text);
        mLocationStateOrErrorTip.setTextSize(13);
        mLocationStateOrErrorTip.setBackground(getContext().getDrawable(R.drawable.common_f6f6f6_18));
        mLocationStateOrErrorTip.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        mLocationStateOrErrorTip.setCompoundDrawables(null, null, null, null);
      } else {
        mLocationStateOrErrorTip.setTextSize(16);
        mLocationStateOrErrorTip.setBackground(getContext().getDrawable(R.drawable.free_scan_location_bg));
        mLocationStateOrErrorTip.setTextColor(getContext().getResources().getColor(R.color.white));
        Drawable sanjiao = getResources().getDrawable(R.drawable.free_first_choose_store_icon);
        Drawable location = getResources().getDrawable(R.drawable.free_location);
        sanjiao.setBounds(0, 0, sanjiao.getIntrinsicWidth(), sanjiao.getIntrinsicHeight());
        location.setBounds(0, 0, location.getIntrinsicWidth(), location.getIntrinsicHeight());
        if (mLocationSuc) {
          mLocationStateOrErrorTip.setCompoundDrawables(null, null, sanjiao, null);
        } else {
          mLocationStateOrErrorTip.setCompoundDrawables(location, null, sanjiao, null);
        }
      }
      // The text is set in both branches; resource lookups that fail only print a stack trace and
      // leave the view partly updated.
      mLocationStateOrErrorTip.setText(text);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  private void onClickChooseStore() {
    showChooseStoreDialog();
  }

  private void onClickFirstChooseStore() {
    // With a location fix this opens the chooser; without one it sends the user to the location
    // settings screen, whose return restarts location.
    if (mLocationSuc) {
      BuryPointApi.onElementClick("", "freego_scan_choosestore", "自由购扫码界面点击门店选择钮");
      showChooseStoreDialog();
    } else {
      onPositiveButtonClick();
    }
  }

  private void mOnClickGotoCart() {
    // Records the click before navigating to the cart page.
    BuryPointApi.onElementClick("", "freego_scan_gocart", "自由购扫码界面点击去购物车按钮");
    DFFreeGoCartPage.actionPageIn(getNavigator());
  }

  private void addCartAnim() {
    // The in-animation swaps the bottom tip for the float layout as it starts, and the
    // out-animation swaps them back when it ends.
    translateTopIn = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_alpha_in_anim);
    translateTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_alpha_out_anim);
    translateTopIn.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        mScanTipTv.setVisibility(View.GONE);
        mAddWareLayout.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animation animation) {

      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    translateTopOut.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        mAddWareLayout.setVisibility(View.GONE);
        mScanTipTv.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void showAddCartFloatView(String wareName, double singlePrice) {
    mWareNameAddCart.setText(wareName);
    mWarePriceAddCart.setVisibility(View.VISIBLE);
    // Price in hundredths divided by 100 and formatted with currency_unit. The out-animation is
    // posted 2000 ms later on the UI thread, and the found ware is cleared so the next addition
    // needs a fresh lookup.
    String waredPriceTemp = getContext().getResources().getString(R.string.currency_unit, (singlePrice / 100));
    mWarePriceAddCart.setText(waredPriceTemp);
    mAddWareLayout.startAnimation(translateTopIn);
    ThreadUtils.postOnUIThread(new Runnable() {
      @Override public void run() {
        mAddWareLayout.startAnimation(translateTopOut);
      }
    }, 2000);
    mCartWareInfo = null;
  }

  public void setSum(String sum) {
    // Empty text or "0" hides the badge; any other text is shown exactly as passed.
    if (StringUtil.isEmpty(sum) || "0".equals(sum)) {
      mTvCartSum.setVisibility(View.GONE);
    } else {
      mTvCartSum.setVisibility(View.VISIBLE);
      mTvCartSum.setText(sum);
    }
  }
}
