/*
 * Builds the checkout page's delivery block: a delivery-time row plus either a read-only summary
 * of the chosen address or a form for entering one. setData stores the address list, current
 * address, store and listener, renders the time row and picks the mode through setEditMode, which
 * re-attaches every form listener each time edit mode is entered. The shared receiveParams object
 * collects values from fillFromAddress, from the map picker through handleAreaResult, and from the
 * form in postAddress. Saving runs validateInput, may look up the store for new coordinates
 * through fetchStoreByLocation, then posts receiveParams and on success updates the address
 * caches, posts AddressListChangedEvent and notifies the listener.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.common.PageCallback;
import com.google.gson.Gson;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.RespAddressInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.dto.checkout.AddrList;
import com.wm.priberix.business.dto.checkout.CheckoutAddr;
import com.wm.priberix.business.dto.checkout.ShipTime;
import com.wm.priberix.business.dto.checkout.StoreInfo;
import com.wm.priberix.business.event.AddressListChangedEvent;
import com.wm.priberix.business.http.param.ReceiveAddressParams;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.googlemap.event.MapDestoryEvent;
import com.wm.priberix.pages.home.storeaddr.cache.StoreAddressCache;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.common.dialog.AddressListDialog;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * The contact picker casts the construction Context to Activity, so the view must be inflated with
 * an Activity context for that button to work.
 */
public class CheckoutDeliveryView extends LinearLayout {

    /**
     * Construction context, used for toasts, trackers, the address dialog, string lookups and the
     * Activity cast in the contact picker.
     */
    private Context context;

    private static final String TAG = CheckoutDeliveryView.class.getSimpleName();

    @BindView(R.id.receiver_info_root)
    View root;

    @BindView(R.id.delevery_options_choose_time)
    View chooseTime;

    @BindView(R.id.delevery_options_appointment_tip_text)
    TextView deleveryTip;

    @BindView(R.id.delevery_options_appointment_time_text)
    TextView deleveryTime;

    @BindView(R.id.delevery_options_appointment_tip)
    TextView deleveryTimeTip;

    @BindView(R.id.order_confirm_delevery_options_arrow)
    ImageView deleveryArrow;

    @BindView(R.id.order_confirm_available_address_layout)
    View avaliableLayout;

    @BindView(R.id.order_confirm_available_address_count)
    TextView avaliableCount;

    @BindView(R.id.address_detail)
    TextView addressDetail;

    @BindView(R.id.address_nick_name_phone)
    TextView addressNamePhone;

    @BindView(R.id.address_book_edit)
    View editAddressIcon;

    @BindView(R.id.grid_address_book)
    View selectContact;

    @BindView(R.id.order_confirm_address_data_layout)
    LinearLayout hasAddressLayout;

    /**
     * Phone suggestion popup, built once by showPhonePopup and reused; touching the field, losing
     * focus or changing its text dismisses it.
     */
    PopupWindow addressPopup;

    /**
     * Address handed in by setData; when it is null or has an empty id, the view opens in edit
     * mode, and postAddress uses its id to tell an edit of an existing address from a new one.
     */
    private CheckoutAddr checkoutAddr;
    @BindView(R.id.order_confirm_address_edit_layout)
    LinearLayout editAddressLayout;

    @BindView(R.id.edit_delivery_address)
    TextView mEditAddressTV;//当前地址

    @BindView(R.id.edit_recipient)
    EditText mEditConsigneeET;//收货人

    @BindView(R.id.edit_tel)
    EditText mEditTelET;//电话

    @BindView(R.id.edit_detail)
    EditText mEditDetailTV;


    @BindView(R.id.save_and_use_address)
    View saveAndUseAddress;
    /**
     * Phone handed in by setData; each entry into edit mode writes it into the phone field when it
     * is non-empty, replacing any typed text.
     */
    String phone;

    private boolean editMode;
    private CheckoutDeliveryListener listener;
    private StoreInfo storeInfo;
    /**
     * Request body for saving an address. It is created once in init and filled step by step by
     * fillFromAddress, handleAreaResult and postAddress, so values from earlier picks stay in it
     * until overwritten.
     */
    private ReceiveAddressParams receiveParams;
    /**
     * Saved addresses the user can switch to; a non-empty list shows the "available addresses"
     * link with its size.
     */
    private List<AddrList> addrLists;
    /**
     * Store lookup result stored by fetchStoreByLocation; postAddress hands it to StoreManager
     * when the saved address is the app's cached current address.
     */
    StoreBusinessResp storeBusiness;
    /**
     * Kept so the watcher added on an earlier entry into edit mode can be removed before a new one
     * is added, otherwise watchers would pile up on the phone field.
     */
    private TextWatcher telWatcher;
    public interface CheckoutDeliveryListener {
        /**
         * postAddress passes "true" as the first argument and the saved id as the second; the
         * third is filled only when a new address was created.
         */
        void onAddressSaved(String success, String id, String used);
        void onPhoneInputShown();
        void onEditModeChanged(boolean editMode);
        void onChooseTime();
    }

    public CheckoutDeliveryView(Context context) {
        super(context);
        init(context);
    }

    public CheckoutDeliveryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, which finds the bound views among the inflated
     * children; receiveParams is created here so fillFromAddress can be called before setData.
     */
    private void init(Context context) {
        this.context = context;
        receiveParams = new ReceiveAddressParams();
        inflate(context, R.layout.order_confirm_checkout_delivery_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Writes only when the field is still empty and the new text is non-empty, so text the user
     * already typed is kept.
     */
    private void setTextIfEmpty(TextView textView, String newText) {
        if (textView != null && textView.getText().length() == 0) {
            if (!StringUtil.isEmpty(newText)) {
                textView.setText(newText);
            }
        }
    }

    /**
     * Overwrites the field whenever the new text is non-empty; null or empty text leaves the
     * current content untouched.
     */
    private void setTextIfNotEmpty(TextView textView, String newText) {
        if (textView != null) {
            if (!StringUtil.isEmpty(newText)) {
                textView.setText(newText);
            }
        }
    }

    /**
     * Edit mode is forced when the current address is missing or has no id, even if
     * defaultEditMode is false: a CheckoutAddr with id "" opens the form.
     */
    public void setData(boolean canModifyAddres,
                        boolean defaultEditMode,
                        String deliveryTimeLabel,
                        String deliveryTimeTip,
                        String phone,
                        ShipTime deliveryTimeChoose,
                        List<AddrList> addrList,
                        CheckoutAddr checkoutAddr,
                        StoreInfo storeInfo,
                        CheckoutDeliveryListener listener) {
        this.addrLists = addrList;
        this.checkoutAddr = checkoutAddr;
        this.editMode = defaultEditMode;
        this.storeInfo = storeInfo;
        this.listener = listener;
        this.phone = phone;
        // The listener was assigned just above, so the onEditModeChanged call inside setEditMode
        // reaches the new listener.
        setEditMode(this.editMode || (this.checkoutAddr == null || StringUtil.isEmpty(this.checkoutAddr.id)));
        // The time text is chosen in order: an explicit label in grey (#cccccc), then invalid-slot
        // tips in grey, then the first slot of the first group in green, else the default
        // appointment string in green. When deliveryTimeChoose is null and there is no label, the
        // time text is left as it was.
        if (!StringUtil.isEmpty(deliveryTimeLabel)) {
            this.deleveryTime.setText(deliveryTimeLabel);
            deleveryTime.setTextColor(Color.parseColor("#cccccc"));
            this.deleveryTimeTip.setVisibility(View.GONE);
        } else if (deliveryTimeChoose != null) {
            if (!StringUtil.isEmpty(deliveryTimeChoose.currentShipTimeItemInvalidTips)) {
                this.deleveryTime.setText(deliveryTimeChoose.currentShipTimeItemInvalidTips);
                deleveryTime.setTextColor(Color.parseColor("#cccccc"));
                this.deleveryTimeTip.setVisibility(View.GONE);
            } else if (deliveryTimeChoose.currentShipTimeItem != null && !deliveryTimeChoose.currentShipTimeItem.isEmpty()) {
                // The first entry of the first group is taken as the current slot; its
                // promiseRatioMsg fills the tip only when showPromiseOptIcon is set.
                this.deleveryTime.setText(deliveryTimeChoose.currentShipTimeItem.get(0).timeList_.get(0).shipTimeLabel);
                deleveryTime.setTextColor(Color.parseColor("#005b48"));
                if (deliveryTimeChoose.showPromiseOptIcon) {
                    this.deleveryTimeTip.setVisibility(View.VISIBLE);
                    this.deleveryTimeTip.setText(deliveryTimeChoose.currentShipTimeItem.get(0).timeList_.get(0).promiseRatioMsg);
                } else {
                    this.deleveryTimeTip.setVisibility(View.GONE);
                }
            } else {
                this.deleveryTime.setTextColor(Color.parseColor("#005b48"));
                this.deleveryTime.setText(context.getString(R.string.order_confirm_appointment_detail));
                this.deleveryTimeTip.setVisibility(View.GONE);
            }
        }

        // This tip is separate from the promise tip above and is shown only when deliveryTimeTip
        // is non-empty.
        if (StringUtil.isEmpty(deliveryTimeTip)) {
            this.deleveryTip.setVisibility(View.GONE);
        } else {
            this.deleveryTip.setVisibility(View.VISIBLE);
            this.deleveryTip.setText(deliveryTimeTip);
        }

        // The row opens the time chooser and shows the arrow only when slots exist and
        // canOpenDetail is true; in every other case the click listener is cleared so a handler
        // from an earlier setData call does not remain.
        if (deliveryTimeChoose != null && deliveryTimeChoose.shipTimeItemList != null && !deliveryTimeChoose.shipTimeItemList.isEmpty()) {
            if (deliveryTimeChoose.canOpenDetail) {
                this.chooseTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 埋点
                        new CheckoutTracker(CheckoutDeliveryView.this.context).trackCheckoutClick("配送时间");

                        if (CheckoutDeliveryView.this.listener != null) {
                            CheckoutDeliveryView.this.listener.onChooseTime();
                        }
                    }
                });
                this.deleveryArrow.setVisibility(View.VISIBLE);
            } else {
                this.deleveryArrow.setVisibility(View.GONE);
                this.chooseTime.setOnClickListener(null);
            }
        } else { // 时间为空
            this.chooseTime.setOnClickListener(null);
            this.deleveryArrow.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void setEditMode(boolean editMode) {
        // The listener is told first, before the layouts change, and it is told even when the mode
        // does not change.
        this.editMode = editMode;
        if (this.listener != null) {
            this.listener.onEditModeChanged(editMode);
        }
        if (editMode) {
            hasAddressLayout.setVisibility(View.GONE);
            editAddressLayout.setVisibility(View.VISIBLE);
            // With three saved addresses, for example, the format string receives 3 as its count
            // argument.
            if (addrLists != null && addrLists.size() > 0) {
                avaliableLayout.setVisibility(View.VISIBLE);
                avaliableCount.setText(String.format(getContext().getString(R.string.checkout_address_avaliable_address), addrLists.size()));
                avaliableLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CheckoutTracker(CheckoutDeliveryView.this.context).trackCheckoutClick("可选用地址");
                        AddressListDialog dialog = new AddressListDialog(context, addrLists);
                        dialog.setListener(new AddressListDialog.OnAddressSelectListener() {
                            @Override
                            public void onItemSelected(int selectedIndex) {
                                // A picked address with an empty id reports onAddressSaved with a
                                // null id and stays in edit mode. One whose id equals the current
                                // address (case-insensitive) returns without clearing the form.
                                // Any other id clears the editMode flag and reports that id. This
                                // handler does not switch the layouts; the form fields are cleared
                                // in the first and third cases.
                                AddrList address = addrLists.get(selectedIndex);
                                CheckoutAddr addr = address.addr;
                                if (StringUtil.isEmpty(addr.id)) {

                                    if (CheckoutDeliveryView.this.listener != null) {
                                        CheckoutDeliveryView.this.listener.onAddressSaved("true", null, null);
                                    }
                                } else {
                                    if (checkoutAddr != null && addr.id.equalsIgnoreCase(checkoutAddr.id)) {
                                        // 选择和当前地址一样就不修改地址了。
                                        return;
                                    } else {
                                        CheckoutDeliveryView.this.editMode = false;
                                        if (CheckoutDeliveryView.this.listener != null) {
                                            CheckoutDeliveryView.this.listener.onEditModeChanged(false);
                                            CheckoutDeliveryView.this.listener.onAddressSaved("true", addr.id, null);
                                        }
                                    }

                                }
                                mEditConsigneeET.setText("");
                                mEditTelET.setText("");
                                mEditAddressTV.setText("");
                                mEditDetailTV.setText("");
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                avaliableLayout.setVisibility(View.GONE);
            }

            // When the current address is the one loaded by fillFromAddress (matching
            // webAddressId), only empty fields are filled, so edits survive re-entering edit mode.
            // For any other address, non-empty values overwrite the fields. The location field
            // always shows receiveParams.communityName.
            if (checkoutAddr != null) {
                if (!StringUtil.isEmpty(checkoutAddr.id)
                        && checkoutAddr.id.equalsIgnoreCase(receiveParams.webAddressId)) {
                    setTextIfEmpty(mEditConsigneeET, checkoutAddr.consignee);
                    setTextIfEmpty(mEditTelET, checkoutAddr.mobilPhone);
                    setTextIfEmpty(mEditDetailTV, checkoutAddr.addressDetail);
                } else {
                    setTextIfNotEmpty(mEditConsigneeET, checkoutAddr.consignee);
                    setTextIfNotEmpty(mEditTelET, checkoutAddr.mobilPhone);
                    StringUtil.isEmpty(checkoutAddr.addressName);
                    setTextIfNotEmpty(mEditDetailTV, checkoutAddr.addressDetail);
                }
                mEditAddressTV.setText(receiveParams.communityName);
            }

            mEditAddressTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CheckoutTracker(CheckoutDeliveryView.this.context).trackCheckoutClick("editPOI");

                    // The map opens at the app's cached current address, including its city, when
                    // one exists. Otherwise it opens at the store's coordinates with an empty
                    // city. The values are concatenated into the URL without encoding. The picked
                    // place comes back through the PageCallback into handleAreaResult.
                    double lat = 0;
                    double lng = 0;
                    String city = "";
                    if (AddressCache.getInstance().addrBean != null) {
                        lat = AddressCache.getInstance().addrBean.latitude;
                        lng = AddressCache.getInstance().addrBean.longitude;
                        city = AddressCache.getInstance().addrBean.cityName;
                    } else {
                        lat = storeInfo.latitude;
                        lng = storeInfo.longitude;
                    }
                    String url = "app://HomeMapPage?mEnterType=4&mCityName=" + city + "&initLat=" + lat
                            + "&initLng=" + lng + "&storeId=" + storeInfo.storeId + "&venderId=" + storeInfo.vendorId
                            + "&businessId=" + storeInfo.businessCode;
                    HomePageGotoManager.getInstance().getNavigator().forward(url, new PageCallback() {
                        @Override
                        public void callback(Map<String, String> data) {
                            handleAreaResult(data);
                        }
                    });

                    EventBus.getDefault().post(new MapDestoryEvent());
                }
            });

            selectContact.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.requestPermission(context, new PermissionUtil.IPermission() {
                        @Override
                        public void onPermissionSuccess(List<String> permissions) {
                            // The picked contact returns to the host Activity with request code
                            // 0x1003; this class has no result handling for it.
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            ((Activity) context).startActivityForResult(intent, 0x1003);
                        }

                        @Override
                        public void onPermissionFali() {

                        }
                    }, Manifest.permission.READ_CONTACTS);

                }
            });

            // When a phone is set, the listener's onPhoneInputShown is called.
            if (!StringUtil.isEmpty(phone)) {
                mEditTelET.setText(phone);
                if (this.listener != null) {
                    this.listener.onPhoneInputShown();
                }
            }

            mEditTelET.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On press, a visible popup is dismissed. If there is no popup and the field
                    // is empty, the suggestion is shown after 500 ms.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(addressPopup != null && addressPopup.isShowing()){
                            addressPopup.dismiss();
                        }else if (mEditTelET.getText() == null || mEditTelET.getText().length() == 0){
                            mEditTelET.postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    showPhonePopup(mEditTelET);
                                }
                            }, 500);
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself, such as
                    // focus and cursor placement.
                    return false;
                }
            });
            mEditTelET.setOnFocusChangeListener(new OnFocusChangeListener(){

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        if(addressPopup != null && addressPopup.isShowing()){
                            addressPopup.dismiss();
                        }
                    }
                }});
            // Removing the earlier watcher first keeps exactly one watcher from this method on the
            // field, however often edit mode is entered.
            mEditTelET.removeTextChangedListener(telWatcher);
            mEditTelET.addTextChangedListener(telWatcher = new TextWatcher(){

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit dismisses the suggestion, including the setText done when the
                    // suggestion is tapped.
                    if(addressPopup != null && addressPopup.isShowing()){
                        addressPopup.dismiss();
                    }
                }});
            saveAndUseAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAndSave();
                }
            });
        } else {
            hasAddressLayout.setVisibility(View.VISIBLE);
            editAddressLayout.setVisibility(View.GONE);
            // The alias is normalized and written back into checkoutAddr; an empty alias or "无"
            // shows the plain full address.
            checkoutAddr.addressAlias = AddressAliasUtil.normalizeAlias(checkoutAddr.addressAlias);

            if (StringUtil.isEmpty(checkoutAddr.addressAlias) || "无".equals(checkoutAddr.addressAlias)) {
                addressDetail.setText(checkoutAddr.currentFullAddress);
            } else {
                // The alias is prefixed to the address and both spans cover only its characters.
                // For a four-character alias the range is 0 to 4, styled by AddressAliasUtil and
                // sized 11 dip (the true flag means dip).
                SpannableString str = new SpannableString(checkoutAddr.addressAlias + checkoutAddr.currentFullAddress);
                str.setSpan(AddressAliasUtil.createAliasSpan(this.context, checkoutAddr.addressAlias),
                        0, checkoutAddr.addressAlias.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                str.setSpan(new AbsoluteSizeSpan(11, true), 0,
                        checkoutAddr.addressAlias.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                addressDetail.setText(str);
            }
            // Name and phone are joined by five spaces; a null name shows as empty, a null phone
            // as the text "null".
            addressNamePhone.setText((checkoutAddr.consignee == null ? "" : checkoutAddr.consignee) + "     " + checkoutAddr.mobilPhone);

            editAddressIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping edit re-runs setEditMode(true), which re-attaches all form listeners
                    // and refills the fields.
                    setEditMode(true);
                    // 埋点
                    new CheckoutTracker(CheckoutDeliveryView.this.context).trackCheckoutClick("编辑地址");
                }
            });
        }
    }

    /**
     * Reads the picker result as AddrBean JSON under "addrBeanJsonStr". It is ignored unless the
     * bean parses and has a non-empty address. The snippet becomes the community name and the new
     * coordinates are later compared by isAddressChanged.
     */
    private void handleAreaResult(Map<String, String> data) {
        DMLog.i(TAG, "onSelectAreaResult:" + data);
        if (data != null) {
            AddrBean bean = GsonUtil.loadFromJson(data.get("addrBeanJsonStr"), AddrBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.address)) {
                receiveParams.setCommunityName(bean.snippet);
                receiveParams.setLng(bean.longitude);
                receiveParams.setLat(bean.latitude);
                receiveParams.setProvinceName(bean.provinceName);
                receiveParams.setCityName(bean.cityName);
                receiveParams.setDistrictName(bean.districtName);

                mEditAddressTV.setText(bean.snippet);
                StringUtil.isEmpty(bean.snippet);

            }
        }
    }

    private void validateAndSave() {
        // A store lookup runs only when the address being edited is the app's cached current
        // address and its coordinates moved; every other valid input goes straight to postAddress.
        if (validateInput()) {
            if (AddressCache.getInstance().addrBean != null && checkoutAddr != null
                    && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, checkoutAddr.id)
                    && isAddressChanged()) {
                // 地址变动，并且重新选择过
                fetchStoreByLocation(receiveParams.lat, receiveParams.lng);
                return;
            }
            postAddress();
        }
    }

    /**
     * The stored coordinate strings are parsed to doubles and compared exactly with receiveParams.
     * For example, stored "31.2" against a picked 31.3 is a change. If either stored value parses
     * to 0, the method reports no change.
     */
    private boolean isAddressChanged() {
        double lat = StringUtil.StringToDouble(this.checkoutAddr.latitude);
        double lng = StringUtil.StringToDouble(this.checkoutAddr.longitude);
        if (lat == 0 || lng == 0) {

        } else {
            if (lat != receiveParams.lat || lng != receiveParams.lng) {
                return true;
            }
        }
        return false;
    }

    private void fetchStoreByLocation(double lat, double lng) {
        storeBusiness = null;
        // The loader's cache is switched off for this lookup and switched back on in both
        // callbacks.
        StoreBusinessLoader.getInstance().cacheEnabled = false;
        StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(lat, lng), new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp storeBusinessResp) {
                StoreBusinessLoader.getInstance().cacheEnabled = true;
                // A null response ends the flow without saving and without any message to the
                // user; onError shows the error.
                if (storeBusinessResp != null) {
                    CheckoutDeliveryView.this.storeBusiness = storeBusinessResp;
                    postAddress();
                }
            }

            @Override
            public void onError(String code, String msg) {
                StoreBusinessLoader.getInstance().cacheEnabled = true;
                ToastUtils.showError(context, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void postAddress() {
        // Form text is copied in last, so the displayed location text replaces any community name
        // set by the picker or fillFromAddress.
        receiveParams.setConsigneeName(mEditConsigneeET.getText().toString());
        receiveParams.setMobilPhone(mEditTelET.getText().toString());
        receiveParams.setCommunityName(mEditAddressTV.getText().toString());
        receiveParams.setConsigneeAddress(mEditDetailTV.getText().toString());

        RequestManager.getInstance().post(BusinessApi.SaveAddress.url, receiveParams.toJsonString(), RespAddressInfo.class, new RequestListener<RespAddressInfo>() {
            @Override
            public void onLoading() {
            }


            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showError(context, errorMessage, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(RespAddressInfo result) {
                // Success requires a non-empty addressId in the response; any other result shows
                // the generic failure toast.
                if (result != null && result.addressInfo != null && !StringUtil.isEmpty(result.addressInfo.addressId)) {
                    result.addressInfo.resetAreaName();
                    editMode = false;
                    if (listener != null) {
                        listener.onEditModeChanged(false);
                    }
                    // For an existing address, moved coordinates delete its cached store address,
                    // and unchanged ones store the new JSON. isAddressChanged is evaluated again
                    // here against the same receiveParams as in validateAndSave.
                    if (checkoutAddr != null && !TextUtils.isEmpty(checkoutAddr.id)) {
                        // 编辑修改地址成功，缓存
                        if (isAddressChanged()) {
                            // 地址变动，应该删除缓存
                            StoreAddressCache.deleteStoreAddress(result.addressInfo.addressId);
                        } else {
                            String jsonStr = new Gson().toJson(new AddrBean(result.addressInfo));
                            StoreAddressCache.updateStoreAddressJson(result.addressInfo.addressId, jsonStr);
                        }
                    }
                    // When the saved address is the app's current address, it replaces the cached
                    // one, and any store found by fetchStoreByLocation is applied.
                    if (AddressCache.getInstance().addrBean != null && checkoutAddr != null
                            && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, checkoutAddr.id)) {
                        AddressCache.getInstance().saveAddr(new AddrBean(result.addressInfo));
                        if (storeBusiness != null) {
                            StoreManager.getInstance().setBusinessResp(storeBusiness);
                        }

                    }
                    EventBus.getDefault().post(new AddressListChangedEvent());
                    if (CheckoutDeliveryView.this.listener != null) {
                        // The third argument is the new id only when there was no existing address
                        // id, for example a first address; edits pass null.
                        CheckoutDeliveryView.this.listener.onAddressSaved("true", result.addressInfo.addressId,
                                CheckoutDeliveryView.this.checkoutAddr == null || StringUtil.isEmpty(CheckoutDeliveryView.this.checkoutAddr.id) ? result.addressInfo.addressId : null);
                    }
                } else {
                    ToastUtils.showError(context, "保存地址失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private boolean validateInput() {
        // Checks run in order: name, phone, location, detail. The first failure shows its toast
        // and stops the save.
        if (TextUtils.isEmpty(mEditConsigneeET.getText().toString().trim())) {
            ToastUtils.showError(context, context.getString(R.string.err_user_name), Toast.LENGTH_SHORT);
            return false;
        }

        String mUserTel = mEditTelET.getText().toString().trim();
        if (TextUtils.isEmpty(mUserTel)) {
            ToastUtils.showError(context, context.getString(R.string.err_user_tel), Toast.LENGTH_SHORT);
            return false;
        }
        // The trimmed phone must be exactly 8 or 11 characters long: "1234567" (7) fails, and the
        // characters themselves are not checked.
        if (8 != mUserTel.length() && 11 != mUserTel.length()) {
            ToastUtils.showError(context, context.getString(R.string.err_user_tel_length), Toast.LENGTH_SHORT);
            return false;
        }

        if (TextUtils.isEmpty(mEditAddressTV.getText().toString().trim())) {
            ToastUtils.showError(context, context.getString(R.string.err_delivery_address), Toast.LENGTH_SHORT);
            return false;
        }

        if (TextUtils.isEmpty(mEditDetailTV.getText().toString().trim())) {
            ToastUtils.showError(context, context.getString(R.string.err_delivery_address2), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void showPhonePopup(View parent){
        // Without stored user info no popup is shown.
        UserInfoPo userAccountInfo = UserManager.getInstance().getUserInfo();
        if(userAccountInfo != null){
            // The popup is built once with the user's phone at that time and reused afterwards.
            if(addressPopup == null) {
                View view = View.inflate(context, R.layout.user_history_address_item_layout, null);
                final TextView phoneText = (TextView) view.findViewById(R.id.item_value);
                phoneText.setText(userAccountInfo.phone);
                phoneText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copying the phone into the field triggers the text watcher, which
                        // dismisses this popup.
                        mEditTelET.setText(phoneText.getText());
                    }
                });
                // The popup is created non-focusable (false), so the phone field keeps focus and
                // the keyboard while it is shown.
                addressPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                addressPopup.setTouchable(true);
                Drawable drawable = context.getResources().getDrawable(R.drawable.user_select_address_popup_bg);
                addressPopup.setBackgroundDrawable(drawable);
            }
            addressPopup.showAsDropDown(parent);
        }
    }

    /**
     * Loads an existing address into receiveParams; address must be non-null. The id becomes
     * webAddressId, which setEditMode compares to decide how to fill the form, and areaName1 to
     * areaName3 map to province, city and district.
     */
    public void fillFromAddress(CheckoutAddr address) {
        receiveParams.setConsigneeName(address.consignee);
        receiveParams.setMobilPhone(address.mobilPhone);
        receiveParams.setConsigneeAddress(address.addressDetail);
        receiveParams.setWebAddressId(address.id);

        receiveParams.setCommunityName(address.addressName);
        receiveParams.setLng(StringUtil.StringToDouble(address.longitude));
        receiveParams.setLat(StringUtil.StringToDouble(address.latitude));
        receiveParams.setAddressAlias(address.addressAlias);
        receiveParams.setVersion(address.version);
        receiveParams.setProvinceName(address.areaName1);
        receiveParams.setCityName(address.areaName2);
        receiveParams.setDistrictName(address.areaName3);
    }
}
