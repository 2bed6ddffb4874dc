/*
 * Runs the screen for creating or editing a delivery address: consignee name, phone, a place
 * picked on the map, a house-number detail and an alias label. The enter type in the route decides
 * the flow. Editing fetches the stored address, fills the form and only then attaches text
 * watchers; creating focuses the name field and seeds coordinates from the device location. Saving
 * validates the form and may first reload store coverage when the currently selected address
 * moved. It then posts the address, updates the local address caches and listeners, and goes back.
 * A shared changed flag, raised by watchers, labels and map results, decides whether leaving asks
 * for confirmation.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.KeyboardUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.dto.RespAddressDetail;
import com.wm.priberix.business.dto.RespAddressInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.AddressListChangedEvent;
import com.wm.priberix.business.http.param.AddressDetailParams;
import com.wm.priberix.business.http.param.DelAddressParams;
import com.wm.priberix.business.http.param.ReceiveAddressParams;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.home.storeaddr.cache.StoreAddressCache;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.common.LabelsView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc：新增、编辑地址
 */
public class AddressCreatePage extends BasePage {

    /**
     * Enter-type values read from the route; TYPE_EDIT_ADDRESS also serves as the exit dialog's
     * type code for discarding an edit.
     */
    public static final int TYPE_NEW_ADDRESS = 1;                 // 新增收货地址
    public static final int TYPE_EDIT_ADDRESS = 2;                // 编辑收货地址
    private static final String TAG = AddressCreatePage.class.getSimpleName();
    /**
     * Alias label texts shared by all instances; the index of an alias in this list is the label
     * position selected when an address is loaded.
     */
    private static final ArrayList<String> labels = AddressAliasUtil.getAliasNames();
    /**
     * Request code that matches the contacts picker result back in onActivityResult.
     */
    private final int REQUEST_SELECT_TEL = 0x1001;    // 打开手机通讯录
    /**
     * Set from the route query; decides the title, delete button visibility, exit dialog type and
     * whether watchers attach at once.
     */
    private int mEnterType;
    /**
     * Empty for a new address; when present, the page fetches that address and the save request
     * carries it.
     */
    private String mAddressId;

    private Context mContext;
    private View mContentView;          // 正常视图
    private CustomActionBar mActionBar;
    /**
     * Set when the loaded address is marked stale; the save request then sends "1" in its update
     * field instead of an empty string.
     */
    private boolean mIsAddressNeedUpdate;

    private EditText mConsigneeET;      // 收货人
    private EditText mTelET;          // 手机号码
    private TextView mAddressTV;        // 收货地址：选择小区
    private EditText mDetailET;       // 详细地址：门牌号
    private LabelsView addressTypeLabels;      // 地址类型：住宅、公司、学校

    private GradientButton delAddress;     // 删除地址
    private Button mSureBTN;
    private PopupWindow mTelTipPW;
    private View mNetworkErrorView;    // 网络加载失败
    private View mAddressLayout;
    /**
     * Coordinates of the chosen place; 0 means none chosen yet, and -1 marks a stale address that
     * must be picked again.
     */
    private double mLatitude;
    private double mLongitude;
    private String mAddressName;
    private String mAddressPhone;
    private String mAddressAlias;
    private String mDetailAddress;
    private String mCommunityName;
    /**
     * Store coverage fetched for the new coordinates before saving; cleared at each load and
     * handed to StoreManager only after a save of the currently selected address.
     */
    private StoreBusinessResp mStoreBusinessResp;
    /**
     * Coordinates as loaded from the server, compared with the current ones by isLatLongChanged;
     * they stay 0 for a new address.
     */
    private double mOriginLatitude;// 原地址纬度
    private double mOriginLongitude;// 原地址经度
    /**
     * Raised by text edits, label taps and map picks; when true, back navigation shows the exit
     * confirmation instead of leaving.
     */
    private boolean mIsContentChanged = false;// 输入内容是否发生改变
    /**
     * Taken from the loaded address's isDefault flag and sent back unchanged; a new address keeps
     * false.
     */
    private boolean mIsDefault;
    public String mProvinceName;//省份名称
    private String mCityName;//城市名称
    public String mDistrictName;//地区名称

    public AddressCreatePage(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * 添加地址
     */
    public static void actionToCreate(GANavigator navigator) {
        // Query parameter names match this page's fields; no address id is passed, so the page
        // starts in create mode.
        navigator.forward("app://AddressCreatePage?mEnterType=" + TYPE_NEW_ADDRESS);
    }

    /**
     * 编辑地址
     *
     * @param addressId 地址id
     */
    public static void actionToEdit(GANavigator navigator, String addressId) {
        // The id is appended as is, without URL encoding.
        navigator.forward("app://AddressCreatePage?mEnterType=" + TYPE_EDIT_ADDRESS + "&mAddressId=" + addressId);
    }

    /**
     * Each watcher carries its field id so the phone field can also close the phone tip; calling
     * this twice would stack duplicate watchers.
     */
    private void addTextWatchers() {
        mConsigneeET.addTextChangedListener(new ContentWatcher(R.id.consignee_et));
        mTelET.addTextChangedListener(new ContentWatcher(R.id.tel_et));
        mDetailET.addTextChangedListener(new ContentWatcher(R.id.detail_et));
    }

    /**
     * 自动定位
     */
    private void autoLocation() {
        // Starts a location fix, then reverse-geocodes it; only coordinates and region names are
        // taken, and the address text stays empty.
        LocationSearchManager.getInstance().startLocation(true, new LocationSearchManager.LocationCallback2() {

            @Override
            public void onLocated(LatLng location) {
                LocationSearchManager.getInstance().searchPoiByGeocoding(location.latitude, location.longitude, new LocationSearchManager.PoiSearchCallback() {

                    @Override
                    public void onPoisFound(List<GoogleMapPoi> pois) {
                        // The first POI of the reverse-geocode result is used; an empty or null
                        // list leaves the previous values.
                        if (pois != null && pois.size() > 0) {
                            GoogleMapPoi poi = pois.get(0);
                            mLatitude = poi.getLatitude();
                            mLongitude = poi.getLongitude();
                            mProvinceName = poi.getProvince();
                            mCityName = poi.getCity();
                            mDistrictName = poi.getDistrict();
                            DMLog.d(TAG, "autoLocation--> mProvinceName=" + mProvinceName + ",mCityName=" + mCityName + ",mDistrictName=" + mDistrictName);
                        } else {
                            DMLog.d(TAG, "autoLocation--> fail, no poi ");
                        }

                    }

                    @Override
                    public void onPoiError(String message, int resultCode) {
                        AddressCreatePage.this.showAlertToast(message);
                    }
                });
            }

            @Override
            public void onLocationError(String message, int errorCode) {
                // Closes any loading dialog before showing the location error.
                dismissLoadingDialog();
                AddressCreatePage.this.showAlertToast(message);
            }
        });
    }

    /**
     * Posts the delete; on success the cached store address for the id is removed, the list is
     * told to refresh, and the page closes.
     */
    private void deleteAddress(final String addrId) {
        ApiParam httpParam = new DelAddressParams(addrId);
        RequestManager.getInstance().post(BusinessApi.DeleteAddress.url , httpParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo result) {
                dismissLoadingDialog();
                showSuccessToast(mContext.getString(R.string.delete_address_success));
                EventBus.getDefault().post(new AddressListChangedEvent());
                StoreAddressCache.deleteStoreAddress(addrId);
                backward();
            }

            @Override
            public void onError(String code, String msg) {
                dismissLoadingDialog();
                AddressCreatePage.this.showAlertToast(msg);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    private void goToMapSearch() {
        String url = "app://HomeMapPage?mEnterType=3";
        // The initial map centre is passed only when both coordinates are positive, so a stale
        // address (-1) or an unset one (0) opens the map without it. Example: 22.3, 114.2 adds
        // initLat, initLng and the city name.
        if (this.mLatitude > 0 && this.mLongitude > 0) {
            url += "&initLat=" + this.mLatitude + "&initLng="
                    + mLongitude + "&mCityName=" + mCityName;
        }

        // The map page reports its choice through the callback map, handled by onSelectAreaResult.
        forward(url,new PageCallback() {
            @Override
            public void callback(Map<String, String> callbackParamsMap) {
                AddressCreatePage.this.onSelectAreaResult(callbackParamsMap);
            }
        });


    }

    private void initData() {

        DMLog.i(TAG, "mEnterType:" + mEnterType + ",mAddressId:" + mAddressId);

        // In edit mode the content view stays hidden until the detail request succeeds; create
        // mode shows it at once.
        if (mEnterType == TYPE_EDIT_ADDRESS) {
            delAddress.setVisibility(View.VISIBLE);
            mActionBar.setTitle(getContext().getString(R.string.address_title_edit));
        } else {
            delAddress.setVisibility(View.GONE);
            mActionBar.setTitle(getContext().getString(R.string.address_title_new));
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化多选按钮
     */
    private void initLabels() {
        // Selected and unselected states use the same drawable and colour here; the selected look
        // is applied per label by setSelectedLabelBackground.
        addressTypeLabels.setLabelProperties(R.drawable.address_type_label_bg, R.drawable.address_type_label_bg, R.color.color_666666, R.color.color_666666);
        addressTypeLabels.setAlignRight(false);
        addressTypeLabels.setOnLabelClickListener(new LabelsView.LabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                // A tap counts as an edit even if it only reselects the same label.
                mIsContentChanged = true;
            }
        });

        addressTypeLabels.setOnLabelSelectChangeListener(new LabelsView.CategoryTabChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Deselecting replaces the alias with a fixed placeholder string rather than null.
                if (isSelect) {
                    mAddressAlias = labelText;
                    setSelectedLabelBackground(mAddressAlias, (TextView) label);
                } else {
                    mAddressAlias = "无";
                }
            }
        });
        addressTypeLabels.setLabels(labels);
    }

    private void initListener() {
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                // Same rule as onEnableBackPressed: unsaved changes go through the exit dialog.
                if (mIsContentChanged) {
                    showExitInterceptDialog();
                } else {
                    backward();
                }
            }
        });

        mTelET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On each press the tip toggles: an open tip closes, otherwise it opens only when
                // the field is empty.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mTelTipPW != null && mTelTipPW.isShowing()) {
                        mTelTipPW.dismiss();
                    } else {
                        if (mTelET.getText() == null || mTelET.getText().length() == 0) {
                            showTelTipPW(view);
                        }
                    }
                }
                // Returning false lets the field still take focus and place its cursor.
                return false;
            }
        });
        mTelET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // Losing focus hides the tip so it does not stay over other fields.
                if (!isFocus) {
                    if (mTelTipPW != null && mTelTipPW.isShowing()) {
                        mTelTipPW.dismiss();
                    }
                }
            }
        });

        //修改hint字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        // The same 14dp size span object is attached to all four hints, and each hint is rebuilt
        // as immutable spanned text.
        SpannableString ss = new SpannableString(mTelET.getHint());
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTelET.setHint(new SpannedString(ss));
        ss = new SpannableString(mConsigneeET.getHint());
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConsigneeET.setHint(new SpannedString(ss));
        ss = new SpannableString(mDetailET.getHint());
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDetailET.setHint(new SpannedString(ss));
        ss = new SpannableString(mAddressTV.getHint());
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAddressTV.setHint(new SpannedString(ss));

        //新建地址时直接添加输入监听
        if (mEnterType == TYPE_NEW_ADDRESS) {
            // Edit mode attaches watchers only after the detail fields are filled, so the
            // programmatic setText calls do not raise the changed flag.
            addTextWatchers();
        }
    }

    /**
     * Returns true only when original coordinates exist (both non-zero) and either one differs.
     * Example: origin 22.3, 114.2 and current 22.3, 114.25 gives true. A new address keeps origin
     * 0, 0 and always gives false. A stale address has origin -1, -1, so any real pick counts as
     * changed.
     */
    private boolean isLatLongChanged() {
        if (mOriginLatitude != 0 && mOriginLongitude != 0) {
            if (mOriginLatitude != mLatitude || mOriginLongitude != mLongitude) {
                return true;
            }
        }
        return false;
    }

    private void loadBusiness(final double latitude, final double longitude) {
        // Cleared first so a failed or empty load leaves no older response to be applied after
        // saving.
        mStoreBusinessResp = null;
        showLoadingDialog();
        // Switches off the cache on the shared loader instance so coverage is fetched fresh;
        // onPageDestroy turns it back on.
        StoreBusinessLoader.getInstance().cacheEnabled = false;
        StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(latitude, longitude), new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp businessResp) {
                dismissLoadingDialog();
                // A null response stops the save and shows the invalid-change hint.
                if (businessResp != null) {
                    mStoreBusinessResp = businessResp;
                    sendSaveAddressReq();
                } else {
                    AddressCreatePage.this.showAlertToast(getContext().getString(R.string.address_change_invalid_hint));
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissLoadingDialog();
                AddressCreatePage.this.showAlertToast(message);
            }
        });

    }

    private void onClickAddress() {
        goToMapSearch();
    }

    private void onClickDelAddress() {
        // The currently selected address cannot be deleted; the hint is shown instead of the
        // confirmation.
        if (AddressCache.getInstance().addrBean != null
                && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, mAddressId)) {
            showAlertToast(getContext().getString(R.string.address_delete_current_hint));
        } else {
            // 删除地址
            showConfirmDialog(getContext().getString(R.string.delete_address_hint), getContext().getString(com.priberix.module.msgcenter.R.string.cancel), getContext().getString(R.string.ok_label), mAddressId);
        }
    }

    private void onSelectAreaResult(Map<String, String> callbackParamsMap) {

        DMLog.i(TAG, "onSelectAreaResult:" + callbackParamsMap);
        if (callbackParamsMap != null) {
            // The map result arrives as a JSON AddrBean under the addrBeanJsonStr key; a missing
            // or empty address leaves the form as it was.
            AddrBean addrBean = GsonUtil.loadFromJson(callbackParamsMap.get("addrBeanJsonStr"), AddrBean.class);
            if (addrBean != null && !TextUtils.isEmpty(addrBean.address)) {
                mCityName = addrBean.cityName;
                mProvinceName = addrBean.provinceName;
                mDistrictName = addrBean.districtName;

                // The POI snippet becomes the community name shown in the address field and sent
                // on save.
                mCommunityName = addrBean.snippet;
                DMLog.i(TAG, "preLat:" + mLatitude + ", preLng:" + mLongitude);
                mLatitude = addrBean.latitude;
                mLongitude = addrBean.longitude;
                DMLog.i(TAG, "nextLat:" + mLatitude + ", nextpreLng:" + mLongitude);
                mAddressTV.setText(mCommunityName);
                // The address view has no watcher, so the change flag is raised here.
                mIsContentChanged = true;
            }
        }

    }

    private void reload() {
        sendGetAddressDetailReq(mAddressId);
    }

    private void saveAddress() {
        // When the edited address is the currently selected one and its place moved, store
        // coverage is loaded first and the save runs from that callback; otherwise it saves
        // directly.
        if (validateAddress()) {
            if (AddressCache.getInstance().addrBean != null
                    && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, mAddressId) && isLatLongChanged()) {
                loadBusiness(mLatitude, mLongitude);
            } else {
                sendSaveAddressReq();
            }
        }
    }

    private void selectTel() {

        // The picker opens only after READ_CONTACTS is granted; a denial does nothing.
        PermissionUtil.requestPermission(baseActivity, new PermissionUtil.IPermission() {
            @Override
            public void onPermissionSuccess(List<String> permissions) {
                // The result comes back through the host activity and reaches onActivityResult
                // with REQUEST_SELECT_TEL.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_SELECT_TEL);
            }

            @Override
            public void onPermissionFali() {

            }
        }, "android.permission.READ_CONTACTS");

    }

    private void sendGetAddressDetailReq(String addrId) {
        ApiParam httpParam = new AddressDetailParams(addrId);
        RequestManager.getInstance().post(BusinessApi.AddressDetail.url, httpParam.toJsonString(), RespAddressDetail.class, new RequestListener<RespAddressDetail>() {

            @Override
            public void onSuccess(RespAddressDetail result) {
                dismissLoadingDialog();
                showContentView();
                // A response without an address still shows the content view and attaches
                // watchers, leaving the form empty.
                if (result.address != null) {
                    RespAddress addr = result.address;
                    // The alias is normalized so it can match an entry of the label list.
                    addr.addressAlias = AddressAliasUtil.normalizeAlias(addr.addressAlias);
                    mAddressName = addr.consigneeName;
                    mAddressPhone = addr.consigneeMobile;
                    mAddressAlias = addr.addressAlias;
                    mCityName = addr.cityName;
                    mProvinceName = addr.provinceName;
                    mDistrictName = addr.districtName;

                    mConsigneeET.setText(mAddressName);
                    // Moves the cursor to the end of the loaded name.
                    mConsigneeET.setSelection(mConsigneeET.getEditableText().toString().length());
                    mTelET.setText(mAddressPhone);
                    updateLabelView(addr.addressAlias);
                    // Only the exact string "1" counts as default.
                    mIsDefault = "1".equals(addr.isDefault);
                    DMLog.d(TAG, "sendGetAddressDetailReq RespAddress: " + addr.toString());
                    // A stale address keeps name, phone and alias but drops place and region data;
                    // coordinates of -1 keep the map from centring on it and make any later pick
                    // count as changed.
                    if (addr.needUpdate) {
                        //地址过期
                        mLatitude = -1;
                        mLongitude = -1;
                        mOriginLatitude = -1;
                        mOriginLongitude = -1;
                        mCommunityName = "";
                        mDetailAddress = "";
                        mDistrictName = "";
                        mProvinceName = "";
                        mCityName = "";
                        ToastUtils.showError(getContext(), getContext().getString(R.string.address_expire_hint),Toast.LENGTH_LONG);
                        // Makes the next save send the update flag.
                        mIsAddressNeedUpdate = true;
                    } else {
                        // Original coordinates are copied so later map picks can be detected by
                        // isLatLongChanged.
                        mLongitude = addr.longitude;
                        mLatitude = addr.latitude;
                        mOriginLatitude = addr.latitude;
                        mOriginLongitude = addr.longitude;
                        mCommunityName = addr.communityName;
                        mDetailAddress = addr.consigneeAddress;
                        mCityName = addr.cityName;
                        mProvinceName = addr.provinceName;
                        mDistrictName = addr.districtName;

                        mAddressTV.setText(mCommunityName);
                        mDetailET.setText(mDetailAddress);
                    }
                }

                //加载数据过程中不让textChange执行
                addTextWatchers();
            }

            @Override
            public void onError(String code, String msg) {
                dismissLoadingDialog();
                // The form stays hidden behind the network error view.
                showErrorView();
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    private void sendSaveAddressReq() {
        // The alias is passed through localizeAlias before being logged and sent, and the field
        // keeps the converted value.
        mAddressAlias = AddressAliasUtil.localizeAlias(mAddressAlias);
        DMLog.i(TAG, "mAddressName: " + mAddressName + " mAddressPhone: " + mAddressPhone + "  mDetailAddress: " + mDetailAddress
                + " mIsDefault: " + mIsDefault + " mAddressId: " + mAddressId + " mProvinceName:" + mProvinceName + " mDistrictName:" + mDistrictName + " mCityName:" + mCityName + "mAddressAlias：" + mAddressAlias);
        // Field values come from validateAddress and from the map or location callbacks; the
        // update flag is "1" only for a stale address.
        ApiParam httpParam = new ReceiveAddressParams(mAddressName, mAddressPhone, mDetailAddress, mIsDefault, mAddressId, mCommunityName, mLongitude, mLatitude, mAddressAlias,
                mIsAddressNeedUpdate ? "1" : "", mProvinceName, mCityName, mDistrictName);
        RequestManager.getInstance().post(BusinessApi.SaveAddress.url, httpParam.toJsonString(), RespAddressInfo.class, new RequestListener<RespAddressInfo>() {
            @Override
            public void onSuccess(RespAddressInfo result) {
                dismissLoadingDialog();
                // A response without addressInfo only closes the loading dialog, and the page
                // stays open.
                if (result != null && result.addressInfo != null) {
                    // resetAreaName is called before the cache entries are built from the
                    // response.
                    result.addressInfo.resetAreaName();

                    // Edit mode only: if the place moved, the cached store entry is dropped;
                    // otherwise it is overwritten with the saved address as JSON.
                    if (!TextUtils.isEmpty(mAddressId) && mEnterType == TYPE_EDIT_ADDRESS) {
                        if (isLatLongChanged()) {
                            StoreAddressCache.deleteStoreAddress(result.addressInfo.addressId);
                        } else {
                            Gson gson = new Gson();
                            StoreAddressCache.updateStoreAddressJson(result.addressInfo.addressId, gson.toJson(new AddrBean(result.addressInfo)));
                        }
                    }

                    // If this is the currently selected address, the selection cache is replaced,
                    // and any coverage loaded for the new place becomes the store manager's
                    // current one.
                    if (AddressCache.getInstance().addrBean != null
                            && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, mAddressId)) {
                        AddressCache.getInstance().saveAddr(new AddrBean(result.addressInfo));
                        if (mStoreBusinessResp != null) {
                            StoreManager.getInstance().setBusinessResp(mStoreBusinessResp);
                        }
                    }
                    EventBus.getDefault().post(new AddressListChangedEvent());
                    backward();
                }
            }

            @Override
            public void onError(String code, String msg) {
                dismissLoadingDialog();
                AddressCreatePage.this.showAlertToast(msg);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });

    }

    /**
     * 根据地址获得地址类型按钮的背景色
     */
    private void setSelectedLabelBackground(String labelText, TextView labelView) {
        // The colour depends on which of the three alias strings matches; other labels keep the
        // default look.
        if (mContext.getString(R.string.address_creat_home).equals(labelText)) {
            labelView.setBackgroundResource(R.drawable.shape_choice_blue_border_sharp);
            labelView.setTextColor(Color.parseColor("#33A9FA"));
        } else if (mContext.getString(R.string.address_creat_company).equals(labelText)) {
            labelView.setBackgroundResource(R.drawable.shape_choice_green_border_sharp);
            labelView.setTextColor(Color.parseColor("#005b48"));
        } else if (mContext.getString(R.string.address_creat_school).equals(labelText)) {
            labelView.setBackgroundResource(R.drawable.shape_choice_orange_border_sharp);
            labelView.setTextColor(Color.parseColor("#3EC530"));
        }
    }

    /**
     * Exit confirmation: the left button leaves the page for type 6 (new address) or
     * TYPE_EDIT_ADDRESS, and any other type only closes the dialog; the right button just closes
     * it so input can continue.
     */
    private void showConfirmDialog(String msg, String leftLabel, String rightLabel, final int type) {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setContent(msg);
        dialog.setLeftButtonColor(mContext.getResources().getColor(R.color.color_222222));
        dialog.setRightButtonColor(mContext.getResources().getColor(R.color.color_0087e4));
        dialog.setLeftButton(leftLabel,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (type) {
                            case 6:
                                backward();
                                break;
                            case TYPE_EDIT_ADDRESS:
                                //编辑放弃，不修改，直接返回
                                backward();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setRightButton(rightLabel,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 显示网络加载成功视图
     */
    private void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        this.mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络加载失败视图
     */
    private void showErrorView() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        this.mContentView.setVisibility(View.GONE);
    }

    /**
     * New and edit modes show the same prompt and differ only in the type code passed.
     */
    private void showExitInterceptDialog() {
        switch (mEnterType) {
            case TYPE_NEW_ADDRESS:
                showConfirmDialog(getContext().getString(R.string.exit_promotion_prompt), mContext.getString(R.string.exit_label), getContext().getString(R.string.continue_input_label), 6);
                break;
            case TYPE_EDIT_ADDRESS:
                showConfirmDialog(getContext().getString(R.string.exit_promotion_prompt), mContext.getString(R.string.exit_label), getContext().getString(R.string.continue_input_label), AddressCreatePage.TYPE_EDIT_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * In edit mode the keyboard opens only when coordinates are set; without them but with a
     * community name, the re-pick dialog appears after 500 ms.
     */
    private void showKeyboard() {
        mConsigneeET.requestFocus();
        if (mEnterType == TYPE_NEW_ADDRESS) {
            KeyboardUtil.showKeyboard(mContext, mConsigneeET);
        } else {
            if (mLatitude != 0 && mLongitude != 0) {
                KeyboardUtil.showKeyboard(mContext, mConsigneeET);
            } else if (!TextUtils.isEmpty(mCommunityName)) {
                showUpdateAddressDialog(500);
            }
        }
    }

    /**
     * Does nothing when no user info is available; the popup is built once and reused on later
     * shows.
     */
    private void showTelTipPW(View anchor) {
        UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
        if (userInfoPo != null) {
            if (mTelTipPW == null) {
                View popupView = View.inflate(mContext, R.layout.pw_content_tv, null);
                final TextView phoneView = (TextView) popupView.findViewById(R.id.contentTV);
                phoneView.setText(userInfoPo.phone);
                phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the text fires the phone watcher, which closes the tip when
                        // watchers are attached.
                        mTelET.setText(phoneView.getText());
                    }
                });
                // Created non-focusable, so the phone field keeps input focus while the tip is
                // shown.
                mTelTipPW = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                mTelTipPW.setTouchable(true);
                mTelTipPW.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_window));
            }
            mTelTipPW.showAsDropDown(anchor);
        }
    }

    private void showUpdateAddressDialog(int delay) {
        // Runs after the given delay through a Handler on the current thread; the address row's
        // on-screen position and height are read when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mContext, R.style.CommonDialogStyle);
                dialog.setContentView(R.layout.dialog_update_address_tip_layout);
                RelativeLayout backgroundLL = (RelativeLayout) dialog.findViewById(R.id.background_ll);
                RelativeLayout floatLayoutRL = (RelativeLayout) dialog.findViewById(R.id.float_layout_rl);
                TextView addressTV = (TextView) dialog.findViewById(R.id.address_tv);
                addressTV.setText(mCommunityName);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatLayoutRL.getLayoutParams();
                int[] position = new int[2];
                mAddressLayout.getLocationOnScreen(position);
                // Places the floating copy of the address row at the row's screen Y minus the
                // status bar height, with the same height, so it overlays the row. Example: a row
                // at y 400 with a 60 px status bar gives a top margin of 340.
                params.topMargin = position[1] - AndroidUtil.getStatusBarHeight(mContext);
                params.height = mAddressLayout.getHeight();
                floatLayoutRL.setLayoutParams(params);
                // Tapping the dimmed background only closes the dialog; tapping the highlighted
                // row also opens the map to pick a new place.
                backgroundLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                floatLayoutRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        goToMapSearch();
                    }
                });
                dialog.show();
            }
        }, delay);
    }

    /**
     * An alias not in the label list keeps the field value but selects no label.
     */
    private void updateLabelView(String addressAlias) {
        mAddressAlias = addressAlias;
        int index = labels.indexOf(addressAlias);
        if (index >= 0) {
            addressTypeLabels.setSelects(index);
        }
    }

    private boolean validateAddress() {
        // 简单验证
        mAddressName = mConsigneeET.getText().toString().trim();
        mAddressPhone = mTelET.getText().toString().trim();
        mDetailAddress = mDetailET.getText().toString().trim();
        // Checks run in form order and stop at the first failure, each with its own toast.
        if (StringUtil.isEmpty(mAddressName)) {
            showAlertToast(getContext().getString(R.string.input_addessee));
            return false;
        }

        if (StringUtil.isEmpty(mAddressPhone)) {
            showAlertToast(getContext().getString(R.string.input_tel));
            return false;
        }

        // Only lengths 8 and 11 pass, so a 10-digit number is rejected; no digit check is made
        // here.
        if (8 != mAddressPhone.length() && 11 != mAddressPhone.length()) {
            showAlertToast(getContext().getString(R.string.input_right_tel));
            return false;
        }

        // The address row text must be present, set either by a loaded address or by a map pick.
        if (StringUtil.isEmpty(mAddressTV.getText().toString())) {
            showAlertToast(getContext().getString(R.string.select_a_address));
            return false;
        }

        if (StringUtil.isEmpty(mDetailAddress)) {
            showAlertToast(getContext().getString(R.string.input_detail_addess));
            return false;
        }

        //没有经纬度时提示重新选择地址
        if (mLatitude == 0 && mLongitude == 0) {
            // Both coordinates at 0 means no place was ever resolved, so validation fails and the
            // re-pick overlay opens with no delay.
            showUpdateAddressDialog(0);
            return false;
        }
        return true;
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择手机通讯录中的电话
        if (resultCode == android.app.Activity.RESULT_OK) {
            // Only successful results are handled; a cancelled picker does nothing.
            switch (requestCode) {
                case REQUEST_SELECT_TEL: {
                    DMLog.i(TAG, mContext.getString(R.string.getphone_start));
                    String tel = null;
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        try {
                            // An exception from the lookup leaves tel null, which leads to the
                            // fetch-failure toast.
                            tel = CommonUtils2.getContactPhoneNumber(((Activity) mContext), contactData);
                        } catch (Exception e) {
                        }
                        if (!TextUtils.isEmpty(tel)) {
                            // Hyphens and spaces are stripped before the phone check; for example,
                            // "138-0013 8000" becomes "13800138000".
                            tel = tel.replaceAll("-", "").replaceAll(" ", "");
                            if (StringUtil.isPhone(tel)) {
                                mTelET.setText(tel);
                            } else {
                                AddressCreatePage.this.showAlertToast(mContext.getString(R.string.invalid_phone));
                            }
                        } else {
                            AddressCreatePage.this.showAlertToast(mContext.getString(R.string.get_phone_number_fail));
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean onEnableBackPressed() {
        // Returning false keeps the page open while the exit dialog decides.
        if (mIsContentChanged) {
            showExitInterceptDialog();
            return false;
        } else {
            return super.onEnableBackPressed();
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Restores the cache that loadBusiness switched off on the shared loader.
        StoreBusinessLoader.getInstance().cacheEnabled = true;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        // Runs each time the page comes forward: editing refetches the detail, while creating
        // focuses the name field and locates the device.
        if (!TextUtils.isEmpty(mAddressId)) {
            //都是重新请求数据
            sendGetAddressDetailReq(mAddressId);
        } else {
            //自动拉起
            mConsigneeET.requestFocus();
            KeyboardUtil.showKeyboard(getContext(), mConsigneeET);
            autoLocation();
        }
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        KeyboardUtil.hideKeyboard(mContext, mConsigneeET);
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();

        // Both views stay hidden until initData or the detail response decides which one to show.
        mNetworkErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);

        // Order matters: initData sets the title and visibility by enter type, initListener then
        // uses the enter type to attach watchers, and initLabels fills the labels.
        initData();
        initListener();
        initLabels();
    }

    /**
     * Watches one input field; any text change raises the changed flag, and edits to the phone
     * field also close the phone tip.
     */
    private class ContentWatcher implements TextWatcher {
        private int viewId;

        public ContentWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DMLog.i(TAG, "onTextChanged");
            mIsContentChanged = true;
            if (viewId == R.id.tel_et && mTelTipPW != null && mTelTipPW.isShowing()) {
                mTelTipPW.dismiss();
            }

        }
    }

    /**
     * Delete confirmation: the left button cancels, and the right button deletes the given address
     * id and closes the dialog.
     */
    private void showConfirmDialog(String msg, String leftLabel, String rightLabel, final String addressId) {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setContent(msg);
        dialog.setLeftButtonColor(mContext.getResources().getColor(R.color.color_0087e4));
        dialog.setRightButtonColor(mContext.getResources().getColor(R.color.color_0087e4));
        dialog.setLeftButton(leftLabel,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.setRightButton(rightLabel,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(addressId);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
