/*
 * Shows the cart's delivery header: the cached delivery address, optionally with the consignee's
 * name and phone, and a bind or unbind strip whose state follows the logged-in user. The view is
 * inflated and bound once in init, which then draws everything from AddressCache and UserManager.
 * Callers repeat that drawing through refreshAddress. Address taps and bind results go up through
 * an optional AddressCallback. The bind and unbind flows themselves run in AnfieldBindManager and
 * report back into updateAnfieldBind.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;
import com.wm.priberix.pages.mine.AnfieldBindManager;

public class CartAddressView extends FrameLayout {

    @BindView(R.id.cart_address_layout)
    RelativeLayout cartAddressLayout;
    @BindView(R.id.cart_anfield_not_bind_layout)
    LinearLayout cartAnfieldNotBindLayout;
    @BindView(R.id.cart_anfield_cancel_bind)
    LinearLayout cartAnfieldCancelBind;
    @BindView(R.id.cart_anfield_to_bind)
    TextView cartAnfieldToBind;
    @BindView(R.id.cart_anfield_bind_layout)
    RelativeLayout cartAnfieldBindLayout;
    @BindView(R.id.cart_anfield_bind_num)
    TextView cartAnfieldBindNum;
    /**
     * Kept from init so refreshAddress can build the alias span; it is not a ButterKnife binding.
     */
    private Context context;
    @BindView(R.id.cart_page_root_layout)
    View mRoot;
    @BindView(R.id.mRViewAddressLayout)
    View mNameAndPhoneLayout;
    @BindView(R.id.mRViewNameTV)
    TextView mNameTV; // 收货人
    @BindView(R.id.mRViewTelTV)
    TextView mTelTV; // 收货人电话
    @BindView(R.id.mRViewAddressTV)
    TextView mLoginDetailTV; // 登录用户的详细地址

    /**
     * Optional listener that every call site null-checks, so a view without one still handles taps
     * but tells no one; each setOnClickCallback replaces the previous listener.
     */
    private AddressCallback callback;

    public void setOnClickCallback(AddressCallback l) {
        callback = l;
    }

    /**
     * onAddressClick fires on a tap on the address block; onBindChanged fires after either bind
     * flow reports a result, after the strip has already been switched.
     */
    public interface AddressCallback {
        void onAddressClick();
        void onBindChanged();
    }

    public CartAddressView(Context context) {
        super(context);
        init(context);
    }

    public CartAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, and the order matters: the layout must be inflated before
     * ButterKnife.bind can find the views, and the fields must be bound before listeners are set
     * or refreshAddress touches them.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_cart_page_address_view, this);
        ButterKnife.bind(this, this);
        bindClickListeners();
        refreshAddress(false, true);
    }

    private void bindClickListeners() {
        cartAddressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAddressClick();
                }
            }
        });
        // Taps are dropped while isFrequentClick(1000L) reports true, so a quick second tap cannot
        // start a second validation. On success the number from the manager is shown first and the
        // parent is told afterwards.
        cartAnfieldToBind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils2.isFrequentClick(1000L)) {
                    return;
                }
                AnfieldBindManager.getInstance().startValidate(getContext(), new AnfieldBindManager.BindResultCallback() {
                    @Override
                    public void onResult(String bindNum) {
                        updateAnfieldBind(true, bindNum);
                        if (callback != null) {
                            callback.onBindChanged();
                        }
                    }
                });
            }
        });
        cartAnfieldCancelBind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils2.isFrequentClick(1000L)) {
                    return;
                }
                // The value passed to onResult is ignored here: the strip is switched to the
                // unbound state with an empty number, and the parent is then told.
                AnfieldBindManager.getInstance().showUnbindConfirm(getContext(), new AnfieldBindManager.BindResultCallback() {
                    @Override
                    public void onResult(String bindNum) {
                        updateAnfieldBind(false, "");
                        if (callback != null) {
                            callback.onBindChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * isEmpty hides the whole header and wins over isRefresh. With isRefresh false the header is
     * only made visible again, and neither the address nor the bind strip is re-read. init calls
     * this with (false, true).
     */
    public void refreshAddress(boolean isEmpty, boolean isRefresh) {
        if (isEmpty) {
            mRoot.setVisibility(View.GONE);
            return;
        }
        mRoot.setVisibility(View.VISIBLE);

        if (!isRefresh) {
            return;
        }

        // This is the shared cached instance, so the "null" clean-up below writes back into the
        // cache and later readers see empty strings instead.
        AddrBean addrBean = AddressCache.getInstance().addrBean;
        if (addrBean != null) {
            if ("null".equalsIgnoreCase(addrBean.consigneeAddress)) {
                addrBean.consigneeAddress = "";
            }
            if ("null".equalsIgnoreCase(addrBean.name)) {
                addrBean.name = "";
            }
            if ("null".equalsIgnoreCase(addrBean.phone)) {
                addrBean.phone = "";
            }
        }
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        // Name and phone are both required; if either is empty after the clean-up, the else branch
        // shows at most the bare address.
        if (userInfo != null && addrBean != null && !TextUtils.isEmpty(addrBean.name) && !TextUtils.isEmpty(addrBean.phone)) { // 收货地址有人
            if (TextUtils.equals(addrBean.userId, userInfo.loginId)) { // 收货地址和登录用户同一个人
                mNameTV.setText(addrBean.name);
                mTelTV.setText(addrBean.phone);
                mNameAndPhoneLayout.setVisibility(View.VISIBLE);
                // The order follows the language: with address "A" and consigneeAddress "B" the
                // text is "A B", and in English it is "B, A".
                String addr = addrBean.address + " " + addrBean.consigneeAddress;
                if (LanguageSelectUtil.isCurrentEnglish()){
                    addr = addrBean.consigneeAddress + ", " +addrBean.address;
                }
                // The normalized alias is also stored back into the cached bean.
                addrBean.addressAlias=AddressAliasUtil.normalizeAlias(addrBean.addressAlias);
                if (!StringUtil.isEmpty(addrBean.addressAlias) && !"无".equals(addrBean.addressAlias)) {
                    // The alias is prefixed with no separator. For alias "Home" (length 4), the
                    // alias span and the 11dp size cover 0 to 4, and the bold style covers 4 to
                    // the end.
                    SpannableString spannable = new SpannableString(
                            new StringBuilder(addrBean.addressAlias).append(addr).toString());
                    spannable.setSpan(AddressAliasUtil.createAliasSpan(context, addrBean.addressAlias), 0,
                            addrBean.addressAlias.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(11, true), 0, addrBean.addressAlias.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), addrBean.addressAlias.length(), spannable.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mLoginDetailTV.getPaint().setFakeBoldText(false);
                    mLoginDetailTV.setText(spannable);
                } else {
                    mLoginDetailTV.setText(addr);
                    // Fake bold is set on the shared paint; the alias branch above clears it so
                    // only the address part of that text is bold.
                    mLoginDetailTV.getPaint().setFakeBoldText(true);
                }
            } else {
                // The address belongs to another user, so only the address field is shown, without
                // consignee details or alias.
                mLoginDetailTV.setText(addrBean.address);
                mLoginDetailTV.getPaint().setFakeBoldText(true);
                mNameAndPhoneLayout.setVisibility(View.GONE);
            }
        } else {
            // With no address either, the text view keeps whatever it last showed; only the name
            // and phone row is hidden.
            if (addrBean != null && !TextUtils.isEmpty(addrBean.address)) {
                mLoginDetailTV.setText(addrBean.address);
                mLoginDetailTV.getPaint().setFakeBoldText(true);
            }
            mNameAndPhoneLayout.setVisibility(View.GONE);
        }
        // 刷新安菲尔德相关的
        refreshAnfieldState();
    }

    /**
     * 安菲尔德相关的UI刷新
     */
    private void refreshAnfieldState() {
        // The bound state and number come from the user's stored member id, so this replaces any
        // state left by an earlier flow callback.
        if (UserManager.getInstance().hasAnfieldMemberId()) {
            updateAnfieldBind(true, UserManager.getInstance().getUserInfo().anfieldMemberId);
        } else {
            updateAnfieldBind(false, "");
        }
    }

    /**
     * Only toggles the two layouts. On unbind, bindNum is ignored and the number text is left as
     * it was, hidden with its layout.
     */
    private void updateAnfieldBind(boolean isBind, String bindNum) {
        if (isBind) {
            cartAnfieldNotBindLayout.setVisibility(View.GONE);
            cartAnfieldBindLayout.setVisibility(View.VISIBLE);
            cartAnfieldBindNum.setText(bindNum);
        } else {
            cartAnfieldNotBindLayout.setVisibility(View.VISIBLE);
            cartAnfieldBindLayout.setVisibility(View.GONE);
        }
    }
}
