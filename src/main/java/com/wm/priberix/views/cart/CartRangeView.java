/*
 * Shows an out-of-range notice for the cart's delivery area, filled with the cached delivery
 * address. setData reads the range flag from the group, then uses the address from AddressCache
 * and the login from UserManager to choose between the detailed and the short address text.
 * Inflation and binding happen in the constructors.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.dto.cart.RespCartRangeGroup;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;

public class CartRangeView extends LinearLayout {

    @BindView(R.id.click_bar)
    View mRootLayout;
    @BindView(R.id.tv_info_title)
    TextView mTitleTV;
    @BindView(R.id.tv_info_desc)
    TextView mDescTV;

    public CartRangeView(Context context) {
        super(context);
        initView(context);
    }

    public CartRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.cart_range_descript_layout, this);
        ButterKnife.bind(this,this);

    }

    /**
     * An in-range group hides the bar; an out-of-range group shows it and refreshes the
     * description.
     */
    public void setData(RespCartRangeGroup regionGroup) {
        if(!regionGroup.inRange){
            mRootLayout.setVisibility(View.VISIBLE);

            AddrBean addrBean = AddressCache.getInstance().addrBean;
            UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
            // With no cached address the description is not touched and keeps its earlier text.
            if(addrBean != null){
                // 地址属于当前登录用户时显示详细地址
                if(userInfoPo != null && TextUtils.equals(addrBean.userId, userInfoPo.loginId)){
                    // The two parts are joined with no separator, e.g. address "A" and
                    // consigneeAddress "B" display as "AB".
                    mDescTV.setText(addrBean.address + addrBean.consigneeAddress);
                } else {
                    // Used when no user is logged in or the address carries a different login id.
                    mDescTV.setText(addrBean.address);
                }
            }
        } else {
            mRootLayout.setVisibility(View.GONE);
        }
    }

}
