/*
 * Shows the delivery-address block of the order-confirmation screen in one of two modes: a
 * read-only summary or editable name, phone and detail fields, switched by setSelectedMode and
 * tracked in editing. setData makes separate AddrBean objects for originalAddress and
 * currentAddress, shows the used-address entry when a history list is given, and picks the
 * starting mode. getAddress returns currentAddress, first overwritten from the edit fields when
 * editing. Entering edit mode requests the user's address list and turns the matching entries into
 * autocomplete suggestions. The used-address popup replaces currentAddress with the chosen entry,
 * notifies the listener and switches to editing, and a phone popup offers the logged-in user's
 * number. setData must run before getAddress or any click that reads currentAddress, because that
 * field is null until then.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.dto.RespAddressList;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付流程/订单确认页面的收货地址部分
 */
public class OrderConfirmAddressView extends RelativeLayout {
    /**
     * Implemented by the host screen; both callbacks are optional, because each call site checks
     * listener for null first.
     */
    public interface OrderConfirmAddressListener {
        /** 通讯录按钮点击回调 */
        void onAddressBookClick();

        /** 地址切换的回调 */
        void onAddressChanged(AddrBean newAddress);
    }

    private static final String TAG = OrderConfirmAddressView.class.getSimpleName();

    /**
     * Kept from init and used for inflation and string lookups; showAddressPopup casts it to
     * Activity to reach the window's decor view, so the view must be created with an Activity
     * context for that popup to show.
     */
    private Context context;

    /** 地址未编辑时显示的外层框 */
    private View selectedAddressLayout;
    /** 地址未编辑状态时，收货人姓名TextView */
    private TextView consigneeNameText;
    /** 地址未编辑状态时，收货人手机TextView */
    private TextView consigneePhoneText;
    /** 地址未编辑状态时，收货地址TextView */
    private TextView consigneeAddressText;
    /** 地址未编辑状态时，收货地址修改按钮 */
    private ImageView changeAddressButton;

    /** 可用使用的地址列表入口 */
    private View usedAddressLayout;
    /** 该用户用过地址数量 */
    private TextView usedAddressCountText;

    /** 地址编辑时显示的外层框 */
    private View addressEditLayout;
    /** 地址编辑时收货人姓名EditText */
    private EditText nameEdit;
    /** 地址编辑时收货人手机EditText */
    private EditText phoneEdit;
    /** 地址编辑时通讯录按钮 */
    private ImageView addressBookButton;
    /** 地址编辑时地址TextView */
    private TextView addressText;
    /** 地址编辑时收货地址 */
    private AutoCompleteTextView addressEdit;

    /** 地址选择状态，还是编辑状态 */
    private boolean editing;

    /** 电话号码联想Popup */
    private PopupWindow phonePopup;
    /**
     * Popup that lists usedAddresses; it is built on the first showAddressPopup call and reused
     * after that.
     */
    private PopupWindow addressPopup;

    /** 该用户用过地址列表 */
    private List<RespAddress> usedAddresses;
    /** 可使用的地址Adapter */
    private HolderAdapter addressAdapter;

    /** 组件使用者的回调 */
    private OrderConfirmAddressListener listener;

    /** setData传入的原始地址 */
    private AddrBean originalAddress;
    /** 当前地址，默认是originalAddress，但也有可能是可用地址列表里新选择的 */
    private AddrBean currentAddress;

    /**
     * Both constructors call init, so the view works whether it is created in code or inflated
     * from XML.
     */
    public OrderConfirmAddressView(Context context) {
        super(context);
        init(context);
    }

    public OrderConfirmAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view, caches every child view and wires the listeners; every
     * other method uses these fields, so init must complete first.
     */
    private void init(Context context) {
        this.context = context;

        inflate(this.context, R.layout.order_confirm_address, this);

        selectedAddressLayout = findViewById(R.id.address_selected_layout);
        consigneeNameText = (TextView) findViewById(R.id.consignee_name_text);
        consigneePhoneText = (TextView) findViewById(R.id.consignee_phone_text);
        consigneeAddressText = (TextView) findViewById(R.id.consignee_address_text);
        changeAddressButton = (ImageView) findViewById(R.id.address_change_button);

        usedAddressLayout = findViewById(R.id.layout_used_address);
        usedAddressCountText = (TextView) findViewById(R.id.text_used_address_count);

        addressEditLayout = findViewById(R.id.address_edit_layout);
        nameEdit = (EditText) findViewById(R.id.consignee_name_edit);
        phoneEdit = (EditText) findViewById(R.id.consignee_phone_edit);
        addressBookButton = (ImageView) findViewById(R.id.btn_address_book);
        addressText = (TextView) findViewById(R.id.consignee_address_text_edit);
        addressEdit = (AutoCompleteTextView) findViewById(R.id.consignee_address_edit);

        // Only forwards the tap to the host, which can supply an address; with no listener the
        // button does nothing.
        addressBookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onAddressBookClick();
                }
            }
        });

        // Switching to edit mode also starts a network request for suggestions through
        // setSelectedMode, then logs a statistics event.
        changeAddressButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedMode(false);
                ThrdStatisticsAPI.onEvent(getContext(), "settle_modify_address");
            }
        });

        // On touch-down, a tap closes the phone popup if it is open; a tap on an empty field opens
        // it. Returning false lets the EditText still take focus, place the cursor and raise the
        // keyboard.
        phoneEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (null != phonePopup && phonePopup.isShowing()) {
                        phonePopup.dismiss();
                    } else if (null == phoneEdit.getText() || phoneEdit.getText().length() == 0) {
                        showPhoneSuggestions(v);
                    }
                }
                return false;
            }
        });

        // Losing focus hides the popup so it does not stay open over other fields.
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && null != phonePopup && phonePopup.isShowing()) {
                    phonePopup.dismiss();
                }
            }
        });

        // Any text change dismisses the popup, including setText calls from the popup itself, from
        // setSelectedMode and from setTelephoneNumber.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != phonePopup && phonePopup.isShowing()) {
                    phonePopup.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取地址Bean
     */
    public AddrBean getAddress() {
        // In edit mode the trimmed field values are written into currentAddress itself, so later
        // reads of that object see the edits too. The area/community field address is not touched
        // here.
        if (editing) {
            currentAddress.name = nameEdit.getText().toString().trim();
            currentAddress.phone = phoneEdit.getText().toString().trim();
            currentAddress.consigneeAddress = addressEdit.getText().toString().trim();
            return currentAddress;
        } else {
            return currentAddress;
        }
    }

    /**
     * 设置地址
     */
    public void setData(AddrBean address, List<RespAddress> usedAddressList) {
        // Two new AddrBean objects are created, so field writes to currentAddress (in getAddress)
        // never reach originalAddress. The popup uses originalAddress to restore the starting
        // address.
        DMLog.i(TAG, "address:" + address);
        originalAddress = new AddrBean(address);
        currentAddress = new AddrBean(address);
        // A null or empty history hides the used-address entry; otherwise showUsedAddresses fills
        // it.
        if (usedAddressList == null || usedAddressList.isEmpty()) {
            usedAddressLayout.setVisibility(View.GONE);
        } else {
            usedAddressLayout.setVisibility(View.VISIBLE);
            // showUsedAddresses stores this same list object and may insert a row at index 0, so
            // the caller's list changes as well; the get(1) below depends on that insert.
            showUsedAddresses(usedAddressList);
        }
        // With an addressId the summary is shown directly. Without one, showUsedAddresses has
        // already inserted a placeholder at index 0. For example, 2 history entries become 3, and
        // index 1 is the first entry the caller supplied.
        if (!StringUtil.isEmpty(currentAddress.addressId)) {
            // 这个表示有最近使用
            setSelectedMode(true);
        } else {
            if (usedAddressList != null && !usedAddressList.isEmpty()) {
                // 没有最近使用但是有历史使用，下标0是showUsedAddresses插入的当前地址，取其后的一条
                currentAddress = new AddrBean(usedAddressList.get(1));
                setSelectedMode(true);
            } else {
                // 啥都没有，就只能自己手填了
                setSelectedMode(false);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOrderConfirmAddressListener(OrderConfirmAddressListener listener) {
        this.listener = listener;
    }

    /**
     * 设置用户的手机号
     */
    public void setTelephoneNumber(String phone) {
        // setText fires the phone TextWatcher, which closes any open phone popup;
        // setSelectedMode(false) overwrites this value later from currentAddress.phone.
        this.phoneEdit.setText(phone);
    }

    /** 获取该用户用过地址列表（已过滤只留下目前地址的地址） */
    private void getAddressList() {
        // Posts with an empty body and ignores loading and errors, so a failed request leaves the
        // earlier suggestions in place. On success it keeps only entries whose areaName followed
        // by communityName equals currentAddress.address; for example, area "A" and community "B"
        // match address "AB".
        RequestManager.getInstance().post(BusinessApi.MyAddress.url, "", RespAddressList.class, new RequestListener<RespAddressList>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(RespAddressList respData) {
                List<RespAddress> suggestedAddressList = new ArrayList<>();
                ArrayList<RespAddress> respAddressList = respData.addressList;
                if (null != respAddressList && respAddressList.size() > 0) {
                    for (RespAddress a : respData.addressList) {
                        // 过滤：只保留与当前地址的区域和小区相同的地址
                        if (currentAddress.address.equals(a.areaName + a.communityName)) {
                            suggestedAddressList.add(a);
                        }
                    }
                }
                // Called even when nothing matched, so an empty result installs an empty adapter
                // and clears the old suggestions.
                setAddressSuggestions(suggestedAddressList);
            }
        });
    }

    /**
     * 设置Auto Complete TextView联想内容
     *
     * @param addressList 该用户用过地址列表（已过滤只留下目前地址的地址）
     */
    private void setAddressSuggestions(List<RespAddress> addressList) {
        // A new adapter is installed on every call. Picking a suggestion overwrites all three edit
        // fields with that entry's consignee address, name and mobile.
        AddressSearchAdapter adapter = new AddressSearchAdapter(this.context, addressList);
        addressEdit.setAdapter(adapter);
        addressEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                RespAddress selectedAddress = (RespAddress) adapterView.getItemAtPosition(position);
                addressEdit.setText(selectedAddress.consigneeAddress);
                nameEdit.setText(selectedAddress.consigneeName);
                phoneEdit.setText(selectedAddress.consigneeMobile);
            }
        });
    }

    /**
     * 将用过地址列表中与currentAddress相同的项标记为已选
     */
    private void markChosenAddress() {
        // Each entry is marked when its addressId equals currentAddress.addressId
        // (TextUtils.equals) and cleared otherwise, so the popup shows the current selection;
        // entries that share an id are all marked.
        if (null != usedAddresses) {
            for (RespAddress availableAddress : usedAddresses) {
                if (TextUtils.equals(availableAddress.addressId, currentAddress.addressId)) {
                    availableAddress.isChoosed = true;
                } else {
                    availableAddress.isChoosed = false;
                }
            }
        }
    }

    /**
     * 显示用户手机号联想弹出框
     */
    private void showPhoneSuggestions(View anchor) {
        // Shows nothing when no user info is available. The popup and its phone text are built
        // only on the first successful call, so later calls show the number read at that time.
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (null != userInfo) {
            if (null == phonePopup) {
                View phoneLayout = inflate(context, R.layout.order_confirm_phone_suggestions, null);
                final TextView phoneText = (TextView) phoneLayout.findViewById(R.id.phone_text);
                phoneText.setText(userInfo.phone);
                phoneText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Filling the field fires the TextWatcher, which closes this popup.
                        phoneEdit.setText(phoneText.getText());
                    }
                });
                // Not focusable, so the phone EditText keeps focus and the keyboard while the
                // popup is open.
                phonePopup = new PopupWindow(phoneLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
                phonePopup.setTouchable(true);
                phonePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.priberix_popup_bg));
            }
            phonePopup.showAsDropDown(anchor);
        }
    }

    /** 设置地址明细是未编辑模式还是已编辑的模式 */
    private void setSelectedMode(boolean isSelected) {
        // editing is always the inverse of the mode shown, and getAddress reads it to decide
        // whether to pull values from the edit fields.
        editing = !isSelected;

        if (isSelected) {
            selectedAddressLayout.setVisibility(View.VISIBLE);
            addressEditLayout.setVisibility(View.GONE);

            consigneeNameText.setText(context.getString(R.string.order_detail_el_20, currentAddress.name));
            consigneePhoneText.setText(currentAddress.phone);
            // Shows address with consigneeAddress appended only when the latter is non-empty,
            // passed through a format resource.
            consigneeAddressText.setText(context.getString(R.string.order_detail_number_format, currentAddress.address + (StringUtil.isEmpty(currentAddress.consigneeAddress) ? "" : currentAddress.consigneeAddress)));
        } else {
            selectedAddressLayout.setVisibility(View.GONE);
            addressEditLayout.setVisibility(View.VISIBLE);
            // Each field is set to an empty string when its value is missing, so text left from an
            // earlier edit session is cleared.
            addressText.setText(currentAddress.address);

            if (!StringUtil.isEmpty(currentAddress.name)) {
                nameEdit.setText(currentAddress.name);
                // Moves the cursor to the end of the prefilled name.
                nameEdit.setSelection(currentAddress.name.length()); // 将光标移到文字末尾
            } else {
                nameEdit.setText("");
            }

            if (!StringUtil.isEmpty(currentAddress.phone)) {
                phoneEdit.setText(currentAddress.phone);
            } else {
                phoneEdit.setText("");
            }

            if (!StringUtil.isEmpty(currentAddress.consigneeAddress)) {
                addressEdit.setText(currentAddress.consigneeAddress);
            } else {
                addressEdit.setText("");
            }
            // Every switch into edit mode sends a new suggestion request based on the current
            // address.
            getAddressList();
        }
    }

    /** 显示用户之前用过的地址 */
    private void showUsedAddresses(List<RespAddress> addresses) {
        // Keeps a reference to the list instead of copying it, so the insert below also changes
        // the list passed to setData.
        usedAddresses = addresses;
        usedAddressLayout.setVisibility(View.VISIBLE);
        /*如果之前没有默认地址，需要自己添加一行最近的地址*/
        if (TextUtils.isEmpty(originalAddress.addressId)) {
            RespAddress currentAddr = new RespAddress();
            currentAddr.consigneeAddress = originalAddress.address;
            currentAddr.latitude = originalAddress.latitude;
            currentAddr.longitude = originalAddress.longitude;
            usedAddresses.add(0, currentAddr);
        }
        // The count is read after the insert, so 2 history entries plus the placeholder show 3.
        usedAddressCountText.setText(context.getString(R.string.make_order_used_address_count, addresses.size()));
        usedAddressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPopup();
                ThrdStatisticsAPI.onEvent(getContext(), "settle_used_address");
            }
        });
    }

    /**
     * Builds the popup and adapter once, then on every show re-marks the chosen entry and
     * refreshes the adapter so the check state matches currentAddress.
     */
    private void showAddressPopup() {
        if (null == addressPopup) {
            View view = View.inflate(context, R.layout.order_confirm_address_list, null);
            view.findViewById(R.id.btn_close_address_list).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressPopup.dismiss();
                }
            });
            ListView addressList = (ListView) view.findViewById(R.id.list_may_deliver);
            addressAdapter = new HolderAdapter(getContext());
            addressAdapter.setHolderType(AvailableAddressViewHolder.class);
            addressAdapter.setItems(usedAddresses);
            addressList.setAdapter(addressAdapter);
            addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RespAddress addr = (RespAddress) addressAdapter.getItem(position);
                    // An entry with an addressId becomes the new currentAddress; the placeholder
                    // row without one restores originalAddress. The listener is told before the
                    // switch to edit mode, which then loads the fields and requests suggestions.
                    if (!TextUtils.isEmpty(addr.addressId)) {
                        currentAddress = new AddrBean(addr);
                    } else {
                        currentAddress = new AddrBean(originalAddress);
                    }
                    if (null != listener) {
                        listener.onAddressChanged(currentAddress);
                    }
                    setSelectedMode(false);
                    addressPopup.dismiss();
                }
            });
            // Focusable and outside-touchable, with a background set, so a tap outside the popup
            // or the back key closes it.
            addressPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            addressPopup.setBackgroundDrawable(new ColorDrawable());
            addressPopup.setOutsideTouchable(true);
        }
        markChosenAddress();
        addressAdapter.notifyDataSetChanged();
        // Anchored to the bottom of the Activity's decor view, which needs the context cast to
        // Activity.
        addressPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
