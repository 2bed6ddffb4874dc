package com.wm.priberix.views.common.dialog;

import android.view.View;

import com.wm.priberix.business.dto.CouponGetBean;
import com.wm.priberix.pages.main.Main;

/**
 * Installed after a successful claim: opens the returned link and closes the owning coupon dialog.
 */
class CouponOutLinkListener implements View.OnClickListener {
    final CouponClaimCallback callback;
    final CouponGetBean bean;

    CouponOutLinkListener(CouponClaimCallback callback, CouponGetBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().getGANavigator().forward(bean.outActivityLink);
        callback.listener.dialog.dismiss();
    }
}
