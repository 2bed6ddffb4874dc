package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.business.dto.checkout.Coupon;
import com.wm.priberix.business.dto.checkout.CouponModule;
import com.wm.priberix.business.dto.checkout.Modules;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.http.param.CheckCouponReqParam;
import com.wm.priberix.business.tracking.CouponsTracker;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.business.util.SerializationUtils;
import com.wm.priberix.business.util.TempStore;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.cart.coupon.CouponSelectView;
import com.wm.priberix.views.common.dialog.MessageDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectPage extends BasePage implements CustomActionBar.BackListener {
    private GradientButton btSelectRecommendCoupon;
    private RelativeLayout rlContainer;
    private RelativeLayout rlBottom;
    private String latitude;
    private String longitude;
    private TextView mRightTips;
    private String shipmentOption;
    private String shipmentDate;
    private long orderPrice;
    /**
     * 优惠券列表
     */

    private ArrayList<Valid> avaiableList;
    /**
     * A deep copy taken at init, so back() reads the checked flags as they stood when the page
     * opened, independent of later changes to avaiableList.
     */
    private List<Valid> avaiableOrigList;
    private ArrayList<Valid> unAvaiableList;
    private CustomActionBar mCustomActionBar;
    private RelativeLayout rlCouponTips;
    private CouponSelectView mViewValidCoupon;
    private CouponSelectView mViewInvalidCoupon;
    private TextView tvCouponTips;
    private TextView tvTag0;
    private TextView tvTag1;
    private String shipmentTime;
    private int timeInfoType;
    private View vTagLine0;
    private View vTagLine1;

    /**
     * Holds 0 for the valid tab and 1 for the invalid tab. It starts at -1 in onPageInit so the
     * first tagSwitch0 is not skipped by its early return.
     */
    private int currentTag;
    public String usedAmounts;
    public int checkedCouponAmount;

    private String venderId;
    private String storeId;
    private String tradeConfId;
    private int shipmentType;
    private String useInstructionsTitle;
    /**
     * Static because getForwardUrl sets it before any page instance exists. showRulesDialog reads
     * it, so the most recently built URL decides the rules shown.
     */
    private static String rules;
    /**
     * Runs the delayed tip hide. Its pending callbacks are removed in onPageDestroy.
     */
    private Handler handler = new Handler();
    private String useManual;
    public boolean waste;

    public CouponSelectPage(Context context) {
        super(context);
    }

    /**
     * Packs the page's store and shipment fields into a check request for the valid list only. The
     * invalid list gets no request parameter.
     */
    private void initData() {
        CheckCouponReqParam param = new CheckCouponReqParam();
        param.venderId = venderId;
        param.storeId = storeId;
        param.tradeConfId = tradeConfId;
        param.shipmentType = shipmentType;
        param.shipmentDate = shipmentDate;
        param.shipmentTime = shipmentTime;
        param.timeInfoType = timeInfoType;
        param.shipmentOption = shipmentOption;
        param.latitude = latitude;
        param.longitude = longitude;
        mViewValidCoupon.setData(this, avaiableList, true, param);
        mViewInvalidCoupon.setData(this, unAvaiableList, false, null);
    }

    private void iniTabView() {
        // Null-safe counts: a null or empty list shows 0 in the tab title.
        tvTag0.setText(getResources().getString(R.string.purchase_valid_coupon_tag, avaiableList == null || avaiableList.isEmpty() ? 0 : avaiableList.size()));
        tvTag1.setText(getResources().getString(R.string.purchase_invalid_coupon_tag,
                unAvaiableList == null || unAvaiableList.isEmpty() ? 0 : unAvaiableList.size()));

        // Selects the valid tab. This works only because currentTag is still -1 at this point.
        tagSwitch0();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        DMLog.i("checkoutdebug", "onPageInit.useManual=" + useManual);
        // Registered before any check can post a CheckCouponEvent. It is unregistered in
        // onPageDestroy.
        EventBus.getDefault().register(this);
        currentTag = -1;
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                showRulesDialog();
                new CouponsTracker(getContext()).trackCouponsClick("使用规则", null);
            }
        });
        // The previous page stores both lists under these keys. Either may be null, and later code
        // guards against that.
        avaiableList = (ArrayList<Valid>) TempStore.takeTempData("key_checkout_coupon_list_avaliable");
        unAvaiableList = (ArrayList<Valid>) TempStore.takeTempData("key_checkout_coupon_list_inavaliable");
        if(avaiableList != null) {
            avaiableOrigList = SerializationUtils.deepCopy(avaiableList);
        }
        // Both views must exist before initData, iniTabView and refreshHeaderCoupon, which all
        // dereference them.
        mViewValidCoupon = new CouponSelectView(getContext());
        mViewInvalidCoupon = new CouponSelectView(getContext());
        rlContainer.addView(mViewValidCoupon);
        rlContainer.addView(mViewInvalidCoupon);
        initData();
        iniTabView();
        refreshHeaderCoupon();
    }

    /**
     * Joins codes with commas, so ["A","B"] becomes "A,B" and is sent URL-escaped as
     * "&selected=A%2CB". A null or empty list sends "selected=no" instead. Both paths also record
     * a confirm-click tracking event.
     */
    private void backToOrderConfirm(@Nullable List<String> couponCodes) {

        if (couponCodes != null && !couponCodes.isEmpty()) {

            StringBuilder params = new StringBuilder();
            for (int i = 0; i < couponCodes.size(); i++) {
                params.append(couponCodes.get(i));
                if (i != couponCodes.size() - 1) {
                    params.append(",");
                }
            }
            new CouponsTracker(getContext()).trackCouponsClick("确认选择", params.toString());
            String append = "&selected=" + UrlEncoder.escape(params.toString());
            navigator.backward(append);
        } else {
            String append = "selected=no";
            navigator.backward(append);
            new CouponsTracker(getContext()).trackCouponsClick("确认选择", null);
        }
    }

    /**
     * The tips row and bottom bar appear only when there is at least one available coupon.
     */
    public void tagSwitch0() {
        if (currentTag == 0) {
            return;
        }
        currentTag = 0;

        //优惠券列表为空时不显示底部
        if (avaiableList != null && !avaiableList.isEmpty()) {
            rlCouponTips.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlCouponTips.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        }

        mViewValidCoupon.setVisibility(View.VISIBLE);
        mViewInvalidCoupon.setVisibility(View.GONE);

        vTagLine0.setVisibility(View.VISIBLE);
        vTagLine1.setVisibility(View.GONE);
        tvTag0.setTextColor(getResources().getColor(R.color.base_text_red_color));
        tvTag1.setTextColor(getResources().getColor(R.color.color_text_annotation));
    }

    /**
     * Hides the tips row and bottom bar on every actual switch, and logs a statistics event each
     * time.
     */
    public void tagSwitch1() {
        if (currentTag == 1) {
            return;
        }
        currentTag = 1;

        ThrdStatisticsAPI.onEvent(getContext(), "coupon_unavailable_label");

        rlCouponTips.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);

        mViewValidCoupon.setVisibility(View.GONE);
        mViewInvalidCoupon.setVisibility(View.VISIBLE);

        vTagLine0.setVisibility(View.GONE);
        vTagLine1.setVisibility(View.VISIBLE);
        tvTag0.setTextColor(getResources().getColor(R.color.color_text_annotation));
        tvTag1.setTextColor(getResources().getColor(R.color.base_text_red_color));
    }

    /**
     * Reports the codes checked in the init-time snapshot rather than the current picks in the
     * list view. A null snapshot yields an empty list and therefore "selected=no".
     */
    @Override
    public void back() {
        List<String> selectedCouponDetailIds = new ArrayList<>();
        if (avaiableOrigList != null) {
            for (Valid valid : avaiableOrigList) {
                if (valid != null && valid.checked) {
                    selectedCouponDetailIds.add(valid.couponCode);
                }
            }
        }

        actionConfirmList(selectedCouponDetailIds);
    }


    /**
     * Routes the system back press through back() so it returns the same result as the action bar
     * back.
     */
    @Override
    public boolean onEnableBackPressed() {
        back();
        return false;
    }

    /**
     * Unlike back(), this takes the codes currently checked in the valid list view.
     */
    private void actionConfirm() {
        List<String> selectedCouponDetailIds = mViewValidCoupon.getCheckedCouponCodes();
        actionConfirmList(selectedCouponDetailIds);
    }

    /**
     * A null list and an empty list lead to the same "selected=no" result.
     */
    private void actionConfirmList(@Nullable List<String> selectedCouponDetailIds) {
        if (selectedCouponDetailIds == null || selectedCouponDetailIds.size() == 0) {
            backToOrderConfirm(null);
        } else {
            backToOrderConfirm(selectedCouponDetailIds);
        }
    }

    private void actionSelectRecommendCoupon() {
        mViewValidCoupon.checkBestCoupons();
    }

    /**
     * orderPrice comes from bill.afterPromotionPrice. Coupon totals are added only when both the
     * coupon module and its selected coupon exist. shipmentType and modules.shipment.shipTime must
     * be non-null, or this throws NullPointerException.
     */
    public static String getForwardUrl(String venderId, String storeId, @NonNull Modules modules,
                                       String tradeConfId, String shipmentType, String shipmentOption, String useInstructionsTitle, String useManual) {
        long orderPrice = modules.bill.afterPromotionPrice;
        StringBuilder sb = new StringBuilder();
        sb.append("app://CouponSelectPage?orderPrice=" + orderPrice);
        CouponModule coupon = modules.coupon;
        if (coupon != null && coupon.coupon != null) {
            Coupon couponSelected = coupon.coupon;
            sb.append("&usedAmounts=" + couponSelected.usedAmounts + "&checkedCouponAmount=" + couponSelected.checkedCouponAmount + "&waste=" + couponSelected.waste);
        }
        sb.append("&venderId=" + venderId + "&storeId=" + storeId + "&tradeConfId=" + tradeConfId + "&shipmentType=" + shipmentType);
        // Latitude and longitude of the current address are added only when shipmentType is "1".
        if (shipmentType.equals("1")) {
            sb.append("&latitude=" + modules.address.currentAddr.latitude + "&longitude=" + modules.address.currentAddr.longitude);
        }
        // Only the first ship-time item and its first time slot are sent, as shipmentDate,
        // shipmentTime and timeInfoType.
        if (modules.shipment.shipTime.currentShipTimeItem != null && !modules.shipment.shipTime.currentShipTimeItem.isEmpty()) {
            sb.append("&shipmentDate=" + modules.shipment.shipTime.currentShipTimeItem.get(0).date);
            if (modules.shipment.shipTime.currentShipTimeItem.get(0).timeList_ != null && !modules.shipment.shipTime.currentShipTimeItem.get(0).timeList_.isEmpty()) {
                sb.append("&shipmentTime=" + modules.shipment.shipTime.currentShipTimeItem.get(0).timeList_.get(0).value
                        + "&timeInfoType=" + modules.shipment.shipTime.currentShipTimeItem.get(0).timeList_.get(0).timeInfoType);
            }
        }
        sb.append("&shipmentOption=" + shipmentOption).
                append("&useInstructionsTitle=" + (useInstructionsTitle) + "&useManual=" + (useManual));
        // Side effect: the rules text shown later by every instance comes from here.
        rules = useManual;
        DMLog.i("checkoutdebug", "getForwardUrl.useManual=" + rules);
        return sb.toString();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        new CouponsTracker(getContext()).trackCouponsPv();
    }

    /**
     * The state comes from the valid list view's current checks. State 0 shows the no-coupon title
     * with the recommend button, state 1 shows the best-coupon text and hides the button, and any
     * other value shows the custom-selection text with the button.
     */
    private void refreshHeaderCoupon() {
        int state = mViewValidCoupon.getCheckedCouponState();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (state == 0) {
            spannableStringBuilder.append(getContext().getString(R.string.purchase_none_coupon_title));
            tvCouponTips.setText(spannableStringBuilder);
            btSelectRecommendCoupon.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            String preTips = getResources().getString(R.string.purchase_best_coupon_select_pre_tips,
                    "" + checkedCouponAmount);
            spannableStringBuilder.append(preTips);
            spannableStringBuilder.append(formatPrice());
            // The red span runs from the end of preTips to the end of the text, so it covers only
            // the price. For example, a 10-character prefix followed by a 4-character price gives
            // a span from 10 to 14.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_text_red_color)),
                    preTips.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCouponTips.setText(spannableStringBuilder);
            btSelectRecommendCoupon.setVisibility(View.GONE);
        } else {
            String preTips = getResources().getString(R.string.purchase_custom_coupon_select_pre_tips,
                    "" + checkedCouponAmount);
            spannableStringBuilder.append(preTips);
            spannableStringBuilder.append(formatPrice());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_text_red_color)),
                    preTips.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCouponTips.setText(spannableStringBuilder);
            btSelectRecommendCoupon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * usedAmounts is parsed as cents, for example "1500" gives formatCents(1500). A null or
     * non-numeric value falls back to 0.
     */
    private String formatPrice() {
        long usedAmountsLong;
        try {
            usedAmountsLong = Long.parseLong(usedAmounts);
        } catch (Exception ex) {
            usedAmountsLong = 0;
        }
        return PriceFormatter.formatCents(usedAmountsLong);
    }

    @Override
    public void onPageDestroy() {
        // Unregistering here stops events from reaching the destroyed page. Removing the callbacks
        // keeps the 3-second tip hide from running after destroy.
        TempStore.clearTempData();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);

        super.onPageDestroy();
    }


    /**
     * EventBus delivers this on the main thread. For type 1, a coupon updates the totals and
     * refreshes the header, while a null coupon shows an error dialog whose only button closes it
     * and backs out with "selected=error". Type 2 shows the rules tip for 3 seconds.
     */
    public void onEventMainThread(CheckCouponEvent event) {

        if (event.type == 1) {
            Coupon coupon = event.coupon;
            if (coupon != null) {
                usedAmounts = coupon.usedAmounts;
                checkedCouponAmount = coupon.checkedCouponAmount;
                waste = coupon.waste;
                refreshHeaderCoupon();
            } else {
                String errorMsg = event.errorMsg;
                Resources resources = getContext().getResources();
                final CommonDialog commonDialog = new CommonDialog(getContext());
                commonDialog.hideTitle();
                commonDialog.setContent(errorMsg);
                commonDialog.setLeftButtonColor(resources.getColor(R.color.base_text_red_color));
                commonDialog.setLeftButton(getContext().getString(R.string.common_understand), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        navigator.backward("selected=error");
                    }
                });
                commonDialog.show();
            }
        } else if (event.type == 2) {
            mRightTips.setVisibility(View.VISIBLE);
            mRightTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRulesDialog();
                }
            });
            // Each type-2 event posts its own hide, so the first pending one to fire hides the
            // tip.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRightTips.getVisibility() != View.GONE) {
                        mRightTips.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Hides the tip first, then shows the static rules under the page's useInstructionsTitle.
     */
    private void showRulesDialog() {
        if (mRightTips.getVisibility() != View.GONE) {
            mRightTips.setVisibility(View.GONE);
        }
        showRulesDialog(useInstructionsTitle, rules);
    }

    private void showRulesDialog(String title, String content) {
        MessageDialog rulesDialog = new MessageDialog(getContext());
        rulesDialog.setTitle(title);
        rulesDialog.setContent(content);
        rulesDialog.show();
    }
}
