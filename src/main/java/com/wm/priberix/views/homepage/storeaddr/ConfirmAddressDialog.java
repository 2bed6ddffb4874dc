/*
 * A modal dialog that asks the user to confirm the delivery address. It shows the chosen location
 * text, the cached address when the two differ, and the current store's logo and name. showConfirm
 * stores the address and the listener, then shows the dialog and fills it. The button handlers
 * pass the choice to the listener, and every dismissal records in preferences that the prompt has
 * been shown.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.dialog.DialogShowHook;
import com.df.lib.ui.dialog.PriorityDialog;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.AddressConfirmPrefs;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

/**
 * The dialog also implements DialogShowHook, so onShowing may be called from outside as well as
 * from showConfirm.
 */
public class ConfirmAddressDialog extends PriorityDialog implements DialogShowHook {
    private AddressChangeListener listener;
    private String                poiAddress;
    @BindView ( R.id.store_logo )
    NetImageView mStoreLogo;
    @BindView ( R.id.store_name )
    TextView     mStoreName;
    @BindView ( R.id.address_tv )
    TextView     mAddressDetailTV;
    @BindView ( R.id.iv_ignore_tip )
    CheckBox     mIgnoreCB;
    @BindView ( R.id.add_confirm_addr_poi )
    TextView     addConfirmAddrPoi;

    public interface AddressChangeListener {
        void onChangeAddress();

        void onDeliveryHere(boolean isHasToolTip);
    }

    public ConfirmAddressDialog(Context context) {
        super(context, R.style.load_dialog_style);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by the back key or by an outside touch, so the buttons
        // are the only way out. Level 999 is passed to PriorityDialog.
        setLevel(999);
    }

    public void showConfirm(String poiAddress,AddressChangeListener listener) {
        // Both values are stored before the check, so onShowing has them even if the dialog is
        // shown later through the hook.
        this.poiAddress = poiAddress;
        this.listener = listener;
        if(! AndroidUtil.canShowDialog(getContext())){
            return;
        }
        show();
        // onCreate runs on the first show(), which binds the views, so onShowing must come after
        // show().
        onShowing();
    }

    //更改收获地址
    @OnClick ( R.id.tip_change_address )
    public void changeAddress() {
        if (listener != null) {
            listener.onChangeAddress();
        }
    }

    //就在这里方便购物
    @OnClick ( R.id.tip_deliver_here )
    public void deliveryHere() {
        if (listener != null) {
            // The checkbox state is passed as the listener's flag.
            listener.onDeliveryHere(mIgnoreCB.isChecked());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is set on every dismissal, whichever button was pressed.
        AddressConfirmPrefs.getInstance(getContext()).setHasShown(true);
    }

    @OnClick ( R.id.tv_ignore_tip )
    public void ignore() {
        // Tapping the label toggles the checkbox, so the text works as part of the checkbox's
        // touch target.
        mIgnoreCB.setChecked(!mIgnoreCB.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.va_home_confirm_address);
        // The dialog is both the binding target and the view source.
        ButterKnife.bind(this,this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is forced to fill the screen, overriding the dialog style's wrapped width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(params);
        }
    }

    @Override
    public void onShowing() {
        DMLog.d("ConfirmAddressDialog","调用realShow()");
        // The views are null until onCreate has bound them, and filling is skipped in that case.
        if (mAddressDetailTV == null) {
            return;
        }
        String address = AddressCache.getInstance().addrBean.address;
        addConfirmAddrPoi.setText(poiAddress);
        // poiAddress must not be null here. The comparison ignores case, so "12 Main St" against a
        // cached "12 main st" hides the detail line, and only a real difference shows the cached
        // address under the location.
        if (poiAddress.equalsIgnoreCase(address)) {
            mAddressDetailTV.setVisibility(View.GONE);
        } else {
            mAddressDetailTV.setVisibility(View.VISIBLE);
            mAddressDetailTV.setText(address);
        }

        StoreInfo currentStore = StoreManager.getInstance().currentStore;
        if (currentStore == null) {
            // With no current store, the address lines stay filled and the logo and name keep
            // their layout contents.
            return;
        }
        String storeLogo = currentStore.storeLogo;
        String storeName = currentStore.storeName;
        //映射门店显示主店的图标和名称
        if (currentStore.mappingType != 0) {
            StoreMappingInfo mappingInfo = currentStore.getMappingListMainStore();
            // If a mapped store has no main-store entry, it keeps its own logo and name.
            if (mappingInfo != null) {
                storeLogo = mappingInfo.logo;
                storeName = mappingInfo.otherName;
            }
        }
        mStoreLogo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The logo is requested at 70dp by 70dp and stretched with FIT_XY to fill the view.
        mStoreLogo.setImageUrl(storeLogo, ScreenDimens.getInstance().dp70, ScreenDimens.getInstance().dp70);
        mStoreName.setText(storeName);
    }
}
