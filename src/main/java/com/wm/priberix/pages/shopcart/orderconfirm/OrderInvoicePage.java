/*
 * Runs the order-checkout invoice screen. The buyer turns invoicing on or off, picks a carrier
 * type and a content item, chooses personal or company nature, and enters the recipient, the phone
 * number, and an email or postal address. onPageInit attaches the listeners and then calls
 * initData. initData parses the server options and builds an editable NativeInvoiceInfo, either
 * from the passed JSON (parsed twice to give a separate baseline) or from the per-login
 * InvoiceCache. Both option popups are placed in mRlFront and closed by clearing it, and back
 * handling compares the edited copy with the baseline. saveInvoice validates the form and posts a
 * check request; on success it caches the info and returns it URL-escaped under
 * nativeInvoiceInfoJsonStr.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.LoadController;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.module.msgcenter.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.InvoiceCheckInvoiceRespVO;
import com.wm.priberix.business.dto.InvoiceContentInfo;
import com.wm.priberix.business.dto.InvoiceInfo;
import com.wm.priberix.business.dto.InvoiceTitleInfoListResp;
import com.wm.priberix.business.dto.InvoiceTitleVo;
import com.wm.priberix.business.dto.InvoiceTypeInfo;
import com.wm.priberix.business.prefs.InvoiceCache;
import com.wm.priberix.business.http.param.CheckoutCheckInvoiceParam;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.web.CommonWebViewPage;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.common.holder.HolderAdapter;
import com.wm.priberix.views.cart.orderconfirm.InvoiceCompanyTitleViewHolder;
import com.wm.priberix.views.cart.orderconfirm.InvoiceContentViewHolder;
import com.wm.priberix.views.cart.orderconfirm.InvoiceTypeViewHolder;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BackListener and MenuTitleListener so that the action bar's back arrow goes through
 * back() and its menu title goes through clickMenuTitle(), both wired in onPageInit.
 */
public class OrderInvoicePage extends BasePage
        implements CustomActionBar.BackListener, CustomActionBar.MenuTitleListener {

    private static final String TAG = OrderInvoicePage.class.getSimpleName();

    /**
     * Server-supplied options parsed from mInvoiceInfoJsonStr in initData. Its invoiceCarrierObjs
     * and invoiceContentObjs lists feed both popups directly, and their isChecked flags are
     * changed in place by the check helpers.
     */
    public InvoiceInfo mInvoiceInfo;
    /**
     * Baseline for back handling, parsed on its own from the same JSON as the working copy, or a
     * new empty object on the cache path. interceptBack compares the two, so this must stay a
     * separate instance from mNativeInvoiceInfo.
     */
    private NativeInvoiceInfo mOriginNativeInvoiceInfo;
    /**
     * Working copy changed by every listener and by saveInvoice. It is the object that gets cached
     * per login and serialized back to the previous page.
     */
    private NativeInvoiceInfo mNativeInvoiceInfo;

    /**
     * Raw JSON inputs read once by initData. An empty mNativeInvoiceInfoJsonStr selects the path
     * that loads the user's cached invoice instead.
     */
    private String mInvoiceInfoJsonStr;
    private String mNativeInvoiceInfoJsonStr;

    /**
     * Starting values for the recipient fields and the postal address. initData can replace the
     * name and phone with saved values, and updateAddressView shows mPostAddress only when it is
     * non-empty.
     */
    private String mAddressName;
    private String mAddressPhone;
    private String mPostAddress;

    /**
     * When true, initData keeps mAddressName and mAddressPhone rather than the recipient and
     * contactNumber saved in mNativeInvoiceInfo.
     */
    private boolean useContactAndPhone;

    private CustomActionBar mCustomActionBar;
    private ViewGroup mRlBottom;
    private ToggleButton mOpenBtn;
    private View mInvoiceLayout;
    private EditText mInvoiceTitle;
    private RadioGroup mInvoiceTypeGroup;
    private RadioButton mInvoiceTypePerson;
    private RadioButton mInvoiceTypeCompany;
    private TextView mInvoiceTypeTV;
    private TextView mInvoiceDeliveryTV;
    private ListView mInvoiceCompanyLV;
    private HolderAdapter mInvoiceCompanyAdapter;
    /**
     * Created in onPageInit. It is removed around programmatic setText calls on the title field,
     * so filling the title from code does not start a company-title search.
     */
    private TextWatcher invoiceTitleWatcher;
    /**
     * Upper-cases the tax number as it is typed. It removes itself while rewriting the field so
     * its own setText does not call it again.
     */
    private TextWatcher invoiceTaxNumWatcher;
    /**
     * List shared with mInvoiceCompanyAdapter. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged is enough for the adapter to show the new contents.
     */
    private List<InvoiceTitleVo> companyTitleList;
    /**
     * Carrier type currently chosen. Its notice fills the delivery text, and its code decides
     * between email and postal entry in updateAddressView.
     */
    private InvoiceTypeInfo checkedInvoiceTypeInfo;
    /**
     * Handle of the latest title search. It is cancelled before a new search starts and when a
     * suggestion is picked, so an older response cannot refill the list.
     */
    private LoadController invoiceTitleLoader;
    private View mInvoiceCompanyLayout;
    private TextView mInvoiceContentTV;
    private EditText mInvoiceCompanyNumContent;
    private EditText mInvoiceCompanyAddressContent;
    private EditText mInvoiceCompanyBankContent;
    private EditText mInvoiceCompanyBankAccountContent;
    private GradientButton mSaveInvoice;
    /**
     * Front layer that holds the content and type popups. interceptBack treats any child here as
     * an open popup.
     */
    private RelativeLayout mRlFront;
    private View mInvoiceContentPopupView;
    private View mInvoiceTypePopupView;
    private HolderAdapter mInvoiceContentAdapter;
    private HolderAdapter mInvoiceTypeAdapter;
    private TextView mInvoiceAddressLaberTV;
    private EditText mInvoiceAddressContentET;
    private TextView mInvoiceAddressContentTV;
    private EditText mInvoiceAddressNameContent;
    private EditText mInvoiceAddressPhoneContent;
    private CommonDialog mBackEnsureDialog;

    public OrderInvoicePage(Context context) {
        super(context);
    }

    /**
     * Returns the first entry flagged invoiceContentObjDefault, otherwise the first entry. The
     * list must be non-empty because get(0) runs before the loop. Example: flags [false, true,
     * true] return index 1.
     */
    private InvoiceContentInfo getDefaultInvoiceContent(List<InvoiceContentInfo> invoiceContentObjs) {
        InvoiceContentInfo result = invoiceContentObjs.get(0);
        for (int i = 0; i < invoiceContentObjs.size(); i++) {
            if (invoiceContentObjs.get(i).invoiceContentObjDefault) {
                result = invoiceContentObjs.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first entry with isChecked set, otherwise index 0. initData calls it right after
     * initTypeCheckState, so an entry matching the saved code wins.
     */
    private InvoiceTypeInfo getCheckedInvoiceType(List<InvoiceTypeInfo> invoiceCarrierObjs) {
        InvoiceTypeInfo result = invoiceCarrierObjs.get(0);
        for (int i = 0; i < invoiceCarrierObjs.size(); i++) {
            if (invoiceCarrierObjs.get(i).isChecked) {
                result = invoiceCarrierObjs.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Same pattern as getDefaultInvoiceContent, using invoiceCarrierDefault. It needs a non-empty
     * list for the same reason.
     */
    private InvoiceTypeInfo getDefaultInvoiceType(List<InvoiceTypeInfo> invoiceCarrierObjs){
        InvoiceTypeInfo result = invoiceCarrierObjs.get(0);
        for (int i = 0; i < invoiceCarrierObjs.size(); i++) {
            if (invoiceCarrierObjs.get(i).invoiceCarrierDefault) {
                result = invoiceCarrierObjs.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Builds a new two-button dialog on each call and stores it in mBackEnsureDialog so both click
     * listeners can dismiss it. The left button only closes the dialog. The right button closes it
     * and leaves through plain backward(), with no result string. Touching outside the dialog does
     * not close it.
     */
    private void showConfirmDialog(String msg, String negative, String positive) {
        mBackEnsureDialog = new CommonDialog(getContext());
        mBackEnsureDialog.setContent(msg);
        mBackEnsureDialog.setCanceledOnTouchOutside(false);
        mBackEnsureDialog.setLeftButtonColor(
                getContext().getResources().getColor(R.color.color_title_important));
        mBackEnsureDialog.setRightButtonColor(
                getContext().getResources().getColor(R.color.account_icon_color));
        mBackEnsureDialog.setLeftButton(negative, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBackEnsureDialog.dismiss();
            }
        });
        mBackEnsureDialog.setRightButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackEnsureDialog.dismiss();
                OrderInvoicePage.this.backward();
            }
        });

        mBackEnsureDialog.show();
    }

    /**
     * Sets isChecked on every entry, true only where the code equals the chosen one, which clears
     * any earlier mark. TextUtils.equals counts two nulls as equal.
     */
    private void checkInvoiceContent(List<InvoiceContentInfo> invoiceContentObjs,
            String invoiceCotentCode) {
        for (int i = 0; i < invoiceContentObjs.size(); i++) {
            invoiceContentObjs.get(i).isChecked = TextUtils
                    .equals(invoiceContentObjs.get(i).code, invoiceCotentCode);
        }
    }

    /**
     * Same full re-marking as checkInvoiceContent, applied to the carrier-type options.
     */
    private void checkInvoiceType(List<InvoiceTypeInfo> invoiceCarrierObjs,
            String invoiceType) {
        for (int i = 0; i < invoiceCarrierObjs.size(); i++) {
            invoiceCarrierObjs.get(i).isChecked = TextUtils
                    .equals(invoiceCarrierObjs.get(i).code, invoiceType);
        }
    }

    /**
     * Serializes the working copy with Gson and URL-escapes it so it can travel as a key=value
     * argument to backward. With no working copy, the page leaves without a result.
     */
    private void backwardWithJsonStr() {
        if (mNativeInvoiceInfo != null) {
            Gson gson = new Gson();
            String jsonStr = UrlEncoder.escape(gson.toJson(mNativeInvoiceInfo));
            DMLog.i(TAG, "nativeInvoiceInfoJsonStr:" + jsonStr);
            backward("nativeInvoiceInfoJsonStr=" + jsonStr);
        } else {
            backward();
        }
    }

    /**
     * Decision order: an open popup is closed and the page stays. A switch turned on since entry
     * asks for confirmation; a switch turned off returns the working copy. With the switch
     * unchanged and on, the page leaves only if equals matches the baseline, otherwise it asks;
     * unchanged and off, it just leaves. Example: baseline off, the user switches on and presses
     * back, and the confirm dialog appears.
     */
    private void interceptBack() {
        if(mRlFront.getChildCount()>0){
            mRlFront.removeAllViews();
        }else {
            if (mNativeInvoiceInfo.isSwithOn != mOriginNativeInvoiceInfo.isSwithOn) {
                if (mNativeInvoiceInfo.isSwithOn) {
                    showConfirmDialog("发票信息尚未保存，确定返回？", "取消", "确定");
                } else {
                    backwardWithJsonStr();
                }
            } else {
                if (mNativeInvoiceInfo.isSwithOn) {
                    if (mNativeInvoiceInfo.equals(mOriginNativeInvoiceInfo)) {
                        backward();
                    } else {
                        showConfirmDialog("发票信息尚未保存，确定返回？", "取消", "确定");
                    }
                } else {
                    backward();
                }
            }
        }
    }

    /**
     * Sends the hardware back key through the same interceptBack path as the action-bar arrow.
     */
    @Override
    public boolean onEnableBackPressed() {
        interceptBack();
        return false;
    }

    /**
     * Cancels any search still running so a late response cannot refill the list, then empties the
     * suggestions. The chosen title is written with the title watcher removed so no new search
     * starts. The tax watcher stays attached, so the tax number is also upper-cased. Both cursors
     * end at the text end.
     */
    private void companyLVClick(InvoiceTitleVo invoiceTitleInfo) {
        if (invoiceTitleLoader != null) {
            invoiceTitleLoader.cancel();
        }
        hideCompanyTitleList();
        mInvoiceTitle.removeTextChangedListener(invoiceTitleWatcher);
        mInvoiceTitle.setText(invoiceTitleInfo.title);
        mInvoiceTitle.setSelection(invoiceTitleInfo.title.length());
        mInvoiceCompanyNumContent.setText(invoiceTitleInfo.taxNo);
        mInvoiceCompanyNumContent.setSelection(invoiceTitleInfo.taxNo.length());
        mInvoiceTitle.addTextChangedListener(invoiceTitleWatcher);
    }

    /**
     * Does nothing until a carrier type is chosen. Otherwise it shows that type's notice and
     * switches the address area for its code.
     */
    private void updateDeliveryData() {
       if (checkedInvoiceTypeInfo != null) {
           mInvoiceDeliveryTV.setText(checkedInvoiceTypeInfo.notice);
           updateAddressView(checkedInvoiceTypeInfo.code);
       }
    }

    /**
     * Posts a JSON body with a single keyword property. On success the suggestions replace the
     * list only while nature is still non-zero, so a reply that arrives after switching to
     * personal is dropped. Errors and loading are ignored, and the previous suggestions remain.
     */
    private void getInvoiceTitleInfoList(String keyword) {
        if (invoiceTitleLoader != null) {
            invoiceTitleLoader.cancel();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyword);
        invoiceTitleLoader = RequestManager.getInstance().post(
                BusinessApi.Checkout.invoiceTitleListUrl, new Gson().toJson(jsonObject),
                InvoiceTitleInfoListResp.class,
                new RequestListener<InvoiceTitleInfoListResp>() {
                    @Override
                    public void onSuccess(InvoiceTitleInfoListResp invoiceTitleInfoListResp) {
                        if (mNativeInvoiceInfo.invoiceNature != 0) {
                            companyTitleList.clear();
                            companyTitleList.addAll(invoiceTitleInfoListResp.invoiceTitleInfoList);
                            mInvoiceCompanyAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Hides the suggestions by emptying the shared list rather than changing the ListView's
     * visibility.
     */
    private void hideCompanyTitleList() {
        companyTitleList.clear();
        mInvoiceCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * Fills every field from the parsed data, so it needs the view fields already set. onPageInit
     * calls it after the watchers exist and before the radio-group listener is attached.
     */
    private void initData() {
        mInvoiceInfo = GsonUtil.loadFromJson(mInvoiceInfoJsonStr, InvoiceInfo.class);

        if (!TextUtils.isEmpty(mNativeInvoiceInfoJsonStr)) {
            mNativeInvoiceInfo = GsonUtil
                    .loadFromJson(mNativeInvoiceInfoJsonStr, NativeInvoiceInfo.class);
            mOriginNativeInvoiceInfo = GsonUtil
                    .loadFromJson(mNativeInvoiceInfoJsonStr, NativeInvoiceInfo.class);
        } else{
            mOriginNativeInvoiceInfo = new NativeInvoiceInfo();
            // Cache path: starts from the user's last saved invoice, keyed by loginId. The switch,
            // type label and content label are reset so the steps below recompute them from the
            // current server options.
            mNativeInvoiceInfo = InvoiceCache.getInstance(getContext()).getInvoice(UserManager.getInstance().getUserInfo().loginId);
            mNativeInvoiceInfo.isSwithOn = false;
            mNativeInvoiceInfo.invoiceTypeStr = null;
            mNativeInvoiceInfo.invoiceContent = null;
        }

       // The menu title is shown only when there is a notice URL, which clickMenuTitle opens.
       if (!TextUtils.isEmpty(mInvoiceInfo.invoiceNoticeUrl)) {
           mCustomActionBar.showActionMenuTitle(true);
       } else {
           mCustomActionBar.showActionMenuTitle(false);
       }

        // Both branches call updateToggleUI, so the form and the bottom bar match the restored
        // switch state.
        if (mNativeInvoiceInfo.isSwithOn) {
            mOpenBtn.setToggleOn();
            updateToggleUI();
        } else {
            mOpenBtn.setToggleOff();
            updateToggleUI();
        }

        // A saved type label is shown as is. Otherwise the carrier flagged as default is used, and
        // its code is written to both invoiceType and invoiceFlag.
        if (!TextUtils.isEmpty(mNativeInvoiceInfo.invoiceTypeStr)) {
            mInvoiceTypeTV.setText(mNativeInvoiceInfo.invoiceTypeStr);
        } else{
            InvoiceTypeInfo invoiceTypeInfo = getDefaultInvoiceType(mInvoiceInfo.invoiceCarrierObjs);
            mInvoiceTypeTV.setText(invoiceTypeInfo.title);
            mNativeInvoiceInfo.invoiceType =invoiceTypeInfo.code;
            mNativeInvoiceInfo.invoiceFlag = invoiceTypeInfo.code;
            mNativeInvoiceInfo.invoiceTypeStr = invoiceTypeInfo.title;
        }

        // initTypeCheckState only sets flags and never clears them, so getCheckedInvoiceType
        // returns the first checked entry, falling back to index 0 when the saved code matched
        // nothing.
        initTypeCheckState(mInvoiceInfo.invoiceCarrierObjs, mNativeInvoiceInfo.invoiceType);
        checkedInvoiceTypeInfo = getCheckedInvoiceType(mInvoiceInfo.invoiceCarrierObjs);
        updateDeliveryData();

        if (!TextUtils.isEmpty(mNativeInvoiceInfo.invoiceContent)) {
            mInvoiceContentTV.setText(mNativeInvoiceInfo.invoiceContent);
        } else{
            InvoiceContentInfo invoiceContentInfo = getDefaultInvoiceContent(mInvoiceInfo.invoiceContentObjs);
            mInvoiceContentTV.setText(invoiceContentInfo.title);
            mNativeInvoiceInfo.invoiceCotentCode = invoiceContentInfo.code;
            mNativeInvoiceInfo.invoiceContent = invoiceContentInfo.title;
        }

        // The radio-group listener is not attached yet, so setChecked does not trigger it, and
        // refreshCompanyLayout is called here directly.
        if (mNativeInvoiceInfo.invoiceNature == 0) {
            mInvoiceTypePerson.setChecked(true);
            refreshCompanyLayout();
        } else {
            mInvoiceTypeCompany.setChecked(true);
            refreshCompanyLayout();
        }
        initContentCheckState(mInvoiceInfo.invoiceContentObjs, mNativeInvoiceInfo.invoiceCotentCode);
        // Saved recipient and phone override the starting values only when they are non-empty and
        // useContactAndPhone is false.
        if (!useContactAndPhone) {
            if (!StringUtil.isEmpty(mNativeInvoiceInfo.recipient)) {
                mAddressName = mNativeInvoiceInfo.recipient;
            }
            if (!StringUtil.isEmpty(mNativeInvoiceInfo.contactNumber)) {
                mAddressPhone = mNativeInvoiceInfo.contactNumber;
            }
        }
        mInvoiceAddressNameContent.setText(mAddressName );
        mInvoiceAddressPhoneContent.setText(mAddressPhone);
    }

    /**
     * Marks only the first entry whose code matches. Unlike checkInvoiceContent, it leaves the
     * other entries untouched.
     */
    private void initContentCheckState(List<InvoiceContentInfo> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).code, code)) {
                list.get(i).isChecked = true;
                break;
            }
        }
    }

    /**
     * Carrier-type counterpart of initContentCheckState, with the same set-only behaviour.
     */
    private void initTypeCheckState(List<InvoiceTypeInfo> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).code, code)) {
                list.get(i).isChecked = true;
                break;
            }
        }
    }

    /**
     * Switches the title field between personal and company modes based on invoiceNature. Values
     * other than 0 and 1 change nothing.
     */
    private void refreshCompanyLayout() {
        if (mNativeInvoiceInfo.invoiceNature == 0) {
            mInvoiceCompanyLayout.setVisibility(View.GONE);
            mInvoiceTitle.setHint("(必填)请填写发票抬头");

            // In personal mode the title watcher stays attached but skips searching because nature
            // is 0. With no saved title, the literal 个人 is filled in and the cursor is set to 2,
            // its length.
            if (mNativeInvoiceInfo != null && !TextUtils.isEmpty(mNativeInvoiceInfo.invoiceTitle)) {
                mInvoiceTitle.setText(mNativeInvoiceInfo.invoiceTitle);
                mInvoiceTitle.setSelection(mNativeInvoiceInfo.invoiceTitle.length());
                mInvoiceCompanyNumContent.setText(mNativeInvoiceInfo.taxpayerIdentifyNumber);
            } else{
                mInvoiceTitle.setText("个人");
                mInvoiceTitle.setSelection(2);
            }

        } else if (mNativeInvoiceInfo.invoiceNature == 1) {
            mInvoiceCompanyLayout.setVisibility(View.VISIBLE);
            // The watcher is removed while the title is cleared and refilled so these setText
            // calls do not post searches. It is added back after.
            mInvoiceTitle.removeTextChangedListener(invoiceTitleWatcher);
            mInvoiceTitle.setText("");
            mInvoiceTitle.setSelection(0);
            mInvoiceTitle.setHint("(必填)请填写公司名称全称");

            if (mNativeInvoiceInfo != null && !TextUtils
                    .isEmpty(mNativeInvoiceInfo.invoiceTitleCompany)) {
                mInvoiceTitle.setText(mNativeInvoiceInfo.invoiceTitleCompany);
                mInvoiceTitle.setSelection(mNativeInvoiceInfo.invoiceTitleCompany.length());
                mInvoiceCompanyNumContent.setText(mNativeInvoiceInfo.taxpayerIdentifyNumber);
                // The tax number is re-read for its length after setText. It must be non-null
                // whenever a company title is saved, which saveInvoice ensures.
                mInvoiceCompanyNumContent.setSelection(mNativeInvoiceInfo.taxpayerIdentifyNumber.length());
            } else{
                mInvoiceTitle.setText("");
            }
            mInvoiceTitle.addTextChangedListener(invoiceTitleWatcher);
            mInvoiceCompanyNumContent.setHint("(必填)税号或统一社会信用代码");
            // The optional company fields are restored from the working copy each time company
            // mode is entered.
            mInvoiceCompanyAddressContent.setText(mNativeInvoiceInfo.addressAndPhone);
            mInvoiceCompanyBankContent.setText(mNativeInvoiceInfo.bank);
            mInvoiceCompanyBankAccountContent.setText(mNativeInvoiceInfo.bankAccount);
        }
    }

    /**
     * Inflates a new popup and a new adapter on each call. Both the area below the list and the
     * close icon dismiss it by clearing mRlFront.
     */
    private void selectInvoiceContent() {
        mInvoiceContentPopupView = View.inflate(getContext(), R.layout.order_invoice_content_popup, null);
        mInvoiceContentPopupView.findViewById(R.id.v_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlFront.removeAllViews();
            }
        });
        mInvoiceContentPopupView.findViewById(R.id.title_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlFront.removeAllViews();
            }
        });

        ListView lv = mInvoiceContentPopupView.findViewById(R.id.lv_invoice_content);
        mInvoiceContentAdapter = new HolderAdapter(getContext());
        mInvoiceContentAdapter.setHolderType(InvoiceContentViewHolder.class);
        mInvoiceContentAdapter.setItems(mInvoiceInfo.invoiceContentObjs);
        lv.setAdapter(mInvoiceContentAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InvoiceContentInfo invoiceContent = (InvoiceContentInfo) mInvoiceContentAdapter.getItem(i);
                mNativeInvoiceInfo.invoiceContent = invoiceContent.title;
                // The chained assignment stores the code in the working copy and in the local
                // variable at once. The local is then used to re-mark the shared list.
                String invoiceCotentCode = mNativeInvoiceInfo.invoiceCotentCode = invoiceContent.code;
                checkInvoiceContent(mInvoiceInfo.invoiceContentObjs, invoiceCotentCode);
                mInvoiceContentTV.setText(invoiceContent.title);
                mRlFront.removeAllViews();
            }
        });
        // MATCH_PARENT in both directions, so the popup covers the whole front layer. Any child in
        // mRlFront counts as an open popup for back handling.
        mRlFront.addView(mInvoiceContentPopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Same popup pattern for carrier types. A pick writes its code to both invoiceFlag and
     * invoiceType, and updateDeliveryData then changes the notice and the email-or-postal field.
     */
    private void selectInvoiceType(){
        mInvoiceTypePopupView = View.inflate(getContext(), R.layout.order_invoice_type_popup, null);
        mInvoiceTypePopupView.findViewById(R.id.v_type_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlFront.removeAllViews();
            }
        });
        mInvoiceTypePopupView.findViewById(R.id.type_title_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlFront.removeAllViews();
            }
        });

        ListView lv = mInvoiceTypePopupView.findViewById(R.id.lv_invoice_type);
        mInvoiceTypeAdapter = new HolderAdapter(getContext());
        mInvoiceTypeAdapter.setHolderType(InvoiceTypeViewHolder.class);
        mInvoiceTypeAdapter.setItems(mInvoiceInfo.invoiceCarrierObjs);
        lv.setAdapter(mInvoiceTypeAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InvoiceTypeInfo invoiceContent = (InvoiceTypeInfo) mInvoiceTypeAdapter.getItem(i);
                mNativeInvoiceInfo.invoiceFlag = invoiceContent.code;
                mNativeInvoiceInfo.invoiceType = invoiceContent.code;
                mNativeInvoiceInfo.invoiceTypeStr = invoiceContent.title;
                checkInvoiceType(mInvoiceInfo.invoiceCarrierObjs, invoiceContent.code);
                mInvoiceTypeTV.setText(invoiceContent.title);
                OrderInvoicePage.this.checkedInvoiceTypeInfo = invoiceContent;
                OrderInvoicePage.this.updateDeliveryData();
                mRlFront.removeAllViews();
            }
        });
        mRlFront.addView(mInvoiceTypePopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Order matters: the watchers are created and attached before initData uses them, and the
     * radio listener is attached after, so the restore step does not count as a user switch.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);
        mOpenBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The toggle only updates the working copy and the visibility. The baseline keeps
                // the value from entry for interceptBack to compare.
                mNativeInvoiceInfo.isSwithOn = on;
                updateToggleUI();
            }
        });

        companyTitleList = new ArrayList<>();
        mInvoiceCompanyAdapter = new HolderAdapter(getContext());
        mInvoiceCompanyAdapter.setHolderType(InvoiceCompanyTitleViewHolder.class);
        mInvoiceCompanyAdapter.setItems(companyTitleList);
        mInvoiceCompanyLV.setAdapter(mInvoiceCompanyAdapter);
        mInvoiceCompanyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InvoiceTitleVo invoiceTitleInfo = (InvoiceTitleVo) mInvoiceCompanyAdapter.getItem(i);
                companyLVClick(invoiceTitleInfo);
            }
        });
        // In company mode, each non-empty edit starts a search. Each search cancels the previous
        // one, so fast typing leaves only the newest request running.
        invoiceTitleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mNativeInvoiceInfo.invoiceNature != 0) {
                    String keyword = charSequence.toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        getInvoiceTitleInfoList(keyword);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        invoiceTaxNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is left alone. Otherwise the text is rewritten upper-cased with
                // the watcher removed; for example, typing "a" results in "A" with the cursor
                // after it.
                String content = s.toString();
                if(!StringUtil.isEmpty(content)){
                    mInvoiceCompanyNumContent.removeTextChangedListener(invoiceTaxNumWatcher);
                    mInvoiceCompanyNumContent.setText(content.toUpperCase());
                    mInvoiceCompanyNumContent.setSelection(content.length());
                    mInvoiceCompanyNumContent.addTextChangedListener(invoiceTaxNumWatcher);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        mInvoiceTitle.addTextChangedListener(invoiceTitleWatcher);
        mInvoiceCompanyNumContent.addTextChangedListener(invoiceTaxNumWatcher);
        initData();
        // Maps the checked radio id to nature 0 (person) or 1 (company), then rebuilds the title
        // area for that nature.
        mInvoiceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == mInvoiceTypePerson.getId()) {
                    mNativeInvoiceInfo.invoiceNature = 0;
                } else if (i == mInvoiceTypeCompany.getId()) {
                    mNativeInvoiceInfo.invoiceNature = 1;
                }

                refreshCompanyLayout();
            }
        });
    }

    /**
     * Runs only when the switch is on. After 100 ms it clears and re-requests focus on the title
     * field, then asks InputMethodManager to show the keyboard for it.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        if (mNativeInvoiceInfo.isSwithOn) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInvoiceTitle.clearFocus();
                    mInvoiceTitle.requestFocus();
                    imm.showSoftInput(mInvoiceTitle, 0);
                }
            }, 100);
        }
    }

    /**
     * Opens invoiceNoticeUrl in the in-app web page titled 发票须知. It is reachable only when
     * initData showed the menu title.
     */
    @Override
    public void clickMenuTitle() {
        CommonWebViewPage.actionPageIn(Main.getInstance().getGANavigator(), mInvoiceInfo.invoiceNoticeUrl, "发票须知", 11);
    }

    /**
     * Action-bar back arrow; it shares interceptBack with the hardware key.
     */
    @Override
    public void back() {
        interceptBack();
    }

    /**
     * The form body and the bottom bar are shown or hidden together from the working copy's switch
     * flag.
     */
    private void updateToggleUI() {
        boolean switchOn = mNativeInvoiceInfo.isSwithOn;
        mInvoiceLayout.setVisibility(switchOn ? View.VISIBLE : View.GONE);
        mRlBottom.setVisibility(switchOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * With the switch on, it validates in order and stops at the first failure with a toast:
     * title; for company, the tax number (stored upper-cased), the optional address, bank and
     * account (account must be numeric if given); the recipient name; the phone via
     * StringUtil.isPhone; then an email when the type is "2", else a postal address. With the
     * switch off, no field is read.
     */
    public void saveInvoice() {
        if (mNativeInvoiceInfo.isSwithOn) {
            String invoiceTitle = mInvoiceTitle.getText().toString().trim();
            if (TextUtils.isEmpty(invoiceTitle)) {
                showAlertToast("发票抬头不能为空");
                return;
            }

            if (mNativeInvoiceInfo.invoiceNature == 1) {
                mNativeInvoiceInfo.invoiceTitleCompany = invoiceTitle;
                String taxNum = mInvoiceCompanyNumContent.getText().toString().trim();
                if (TextUtils.isEmpty(taxNum)){
                    showAlertToast("纳税人识别号不能为空");
                    return;
                } else {
                    mNativeInvoiceInfo.taxpayerIdentifyNumber = taxNum.toUpperCase();
                }
                String companyAddressContent = mInvoiceCompanyAddressContent.getText().toString().trim();
                if (TextUtils.isEmpty(companyAddressContent)) {
                    // Empty optional company fields are stored as "" rather than keeping older
                    // values, so a cleared field stays cleared in the cache.
                    mNativeInvoiceInfo.addressAndPhone = "";
                } else {
                    mNativeInvoiceInfo.addressAndPhone = companyAddressContent;
                }
                String companyBankContent = mInvoiceCompanyBankContent.getText().toString().trim();
                if (TextUtils.isEmpty(companyBankContent)) {
                    mNativeInvoiceInfo.bank = "";
                } else {
                    mNativeInvoiceInfo.bank = companyBankContent ;
                }
                String companyBankAccountContent = mInvoiceCompanyBankAccountContent.getText().toString().trim();
                if (TextUtils.isEmpty(companyBankAccountContent)) {
                    mNativeInvoiceInfo.bankAccount = "";
                } else {
                    if (!StringUtil.isNumeric(companyBankAccountContent)){
                        showAlertToast("请输入正确的开户行帐号哦～");
                        return;
                    }
                    mNativeInvoiceInfo.bankAccount = companyBankAccountContent;
                }
            } else{
                mNativeInvoiceInfo.invoiceTitle = invoiceTitle;
                // A personal save also forces nature to 0, and the person variant of the request
                // is built below.
                mNativeInvoiceInfo.invoiceNature = 0;
            }

            String nameContent = mInvoiceAddressNameContent.getText().toString().trim();
            if (TextUtils.isEmpty(nameContent)) {
                showAlertToast("收件人姓名不能为空");
                return;
            } else {
                mNativeInvoiceInfo.recipient = nameContent;
            }

            String phoneContent = mInvoiceAddressPhoneContent.getText().toString().trim();
            if (TextUtils.isEmpty(phoneContent)) {
                showAlertToast("收件人联系电话不能为空");
                return;
            } else {
                if (!StringUtil.isPhone(phoneContent)){
                    showAlertToast("请输入正确的手机号");
                    return;
                }
                mNativeInvoiceInfo.contactNumber = phoneContent;
            }

            if (TextUtils.equals("2",mNativeInvoiceInfo.invoiceType)){
                String contentEmail = mInvoiceAddressContentET.getText().toString().trim();
                if(TextUtils.isEmpty(contentEmail)){
                    showAlertToast("邮箱地址不能为空");
                    return;
                }else if(!StringUtil.isEmail(contentEmail)){
                    showAlertToast(getContext().getString(R.string.common_mail_error));
                    return;
                }
                mNativeInvoiceInfo.email = contentEmail;
            }else{
                String contentAddress = mInvoiceAddressContentTV.getText().toString().trim();
                if(TextUtils.isEmpty(contentAddress)){
                    showAlertToast("收获地址不能为空");
                    return;
                }
                mNativeInvoiceInfo.invoiceAddress = contentAddress;
            }
        }

        // The destination is the email when the type is "2", otherwise the postal address,
        // matching the field that updateAddressView showed.
        String address = TextUtils.equals("2",mNativeInvoiceInfo.invoiceType)
                ?mNativeInvoiceInfo.email:mNativeInvoiceInfo.invoiceAddress;
        CheckoutCheckInvoiceParam param;
        if (mNativeInvoiceInfo.invoiceNature == 0) {
            param = CheckoutCheckInvoiceParam
                    .getPersonCheckInvoiceParam(mNativeInvoiceInfo.invoiceTitle,
                            mNativeInvoiceInfo.recipient, mNativeInvoiceInfo.contactNumber,address);
        } else {
            param = CheckoutCheckInvoiceParam
                    .getCompanyCheckInvoiceParam(mNativeInvoiceInfo.invoiceTitleCompany,
                            mNativeInvoiceInfo.taxpayerIdentifyNumber, mNativeInvoiceInfo.addressAndPhone, mNativeInvoiceInfo.bank, mNativeInvoiceInfo.bankAccount,
                            mNativeInvoiceInfo.recipient, mNativeInvoiceInfo.contactNumber,address);
        }
        // A server-side check. The info is cached per loginId and returned only when
        // checkInvoiceRespVO is present with an empty error message. A null checkInvoiceRespVO
        // keeps the page open with no message. The loading dialog opens in onLoading and closes on
        // both outcomes.
        RequestManager.getInstance().post(BusinessApi.Checkout.checkInvoiceUrl,
                new Gson().toJson(param), InvoiceCheckInvoiceRespVO.class,
                new RequestListener<InvoiceCheckInvoiceRespVO>() {
                    @Override
                    public void onSuccess(InvoiceCheckInvoiceRespVO invoiceCheckInvoiceRespVO) {
                        dismissLoadingDialog();
                        if (invoiceCheckInvoiceRespVO.checkInvoiceRespVO != null) {
                            String errorMessage = invoiceCheckInvoiceRespVO.checkInvoiceRespVO.getErrorMessage();
                            if (!StringUtil.isEmpty(errorMessage)){
                                ToastUtils.showError(getContext(), errorMessage, Toast.LENGTH_SHORT);
                            }else {
                                InvoiceCache.getInstance(getContext()).saveInvoice(
                                        UserManager.getInstance().getUserInfo().loginId,
                                        mNativeInvoiceInfo);
                                backwardWithJsonStr();
                            }
                        }

                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }

    /**
     * Code "2" shows the editable email field, filled from the saved email with null shown as
     * empty and the cursor at the end. Any other code shows the read-only postal text, set only
     * when mPostAddress is non-empty; otherwise the previous text remains.
     */
    public void updateAddressView(String invoiceType){
        if(TextUtils.equals("2", invoiceType)){
            mInvoiceAddressContentET.setVisibility(View.VISIBLE);
            mInvoiceAddressContentTV.setVisibility(View.GONE);
            mInvoiceAddressLaberTV.setText("邮箱地址");
            mInvoiceAddressContentET.setHint("请输入邮箱地址");
            String email = mNativeInvoiceInfo.email;
            email = email == null?"":email;
            mInvoiceAddressContentET.setText(email);
            mInvoiceAddressContentET.setSelection(email.length());
        }else{
            mInvoiceAddressContentET.setVisibility(View.GONE);
            mInvoiceAddressContentTV.setVisibility(View.VISIBLE);
            mInvoiceAddressLaberTV.setText("快递地址");
            if(!TextUtils.isEmpty(mPostAddress)){
                mInvoiceAddressContentTV.setText(mPostAddress);
            }
        }
    }
}
