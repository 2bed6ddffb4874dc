/*
 * Shows the coupons offered at checkout, lets the user toggle single coupons or take the
 * recommended set, and asks the server to check the choice. setData fills the local list and
 * adapter. Clicks go through onItemClick to toggleCoupon, and checkBestCoupons applies the
 * recommend flags; both rebuild the request with buildCouponReqItems and fillReqParam, then post
 * it, cancelling any request still in flight. A usable reply replaces the local list with the
 * server's and posts a CheckCouponEvent. A failed or empty reply restores the earlier checked
 * state.
 */
package com.wm.priberix.views.cart.coupon;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.LoadController;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cart.CartChooseStoreInfo;
import com.wm.priberix.business.dto.checkout.CheckCouponReqItem;
import com.wm.priberix.business.dto.checkout.Coupon;
import com.wm.priberix.business.dto.checkout.CouponCheck;
import com.wm.priberix.business.dto.checkout.TradeCouponVO;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.tracking.CouponsTracker;
import com.wm.priberix.business.http.param.CheckCouponReqParam;
import com.wm.priberix.business.util.SerializationUtils;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.orderconfirm.CheckCouponEvent;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item click listener; the list and empty view come from the inflated layout
 * through ButterKnife.
 */
public class CouponSelectView extends RelativeLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.item_list)
    ListView mListView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    CouponSelectAdapter adapter;
    BasePage page;
    CheckCouponReqParam reqParam;
    /**
     * The adapter is handed this same list instance, so clearing and refilling it, then calling
     * notifyDataSetChanged, is how the rows are refreshed.
     */
    private List<Valid> validCoupons;
    private boolean selectable;
    /**
     * Handle of the latest check request, kept so the next toggle or best-coupon request can
     * cancel it.
     */
    private LoadController loadController;
    /**
     * Counts accepted toggles over the view's whole life; setData does not reset it, and only the
     * fifth toggle posts the tip event.
     */
    private int clickCount;

    public CouponSelectView(Context context) {
        this(context, null);
    }

    public CouponSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must be inflated into this view before ButterKnife.bind, which looks up the
        // list and empty view among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_coupon_select, this);
        ButterKnife.bind(this);
        validCoupons = new ArrayList<>();
        clickCount = 0;
    }

    /**
     * Can be called again; the list contents are replaced, and the 50dp footer is added only
     * once when selectable is false.
     */
    public void setData(BasePage page, List<Valid> validCoupons, boolean selectable, CheckCouponReqParam reqParam) {
        this.page = page;
        this.selectable = selectable;
        this.reqParam = reqParam;
        // The incoming list is copied element by element, so the caller's list can change size
        // without affecting the view; a null list leaves it empty.
        this.validCoupons.clear();
        if (validCoupons != null) {
            this.validCoupons.addAll(validCoupons);
        }
        // A new adapter is built on every call, but it is attached to the list only when there is
        // at least one coupon.
        adapter = new CouponSelectAdapter(getContext(), selectable);
        if (this.validCoupons != null && this.validCoupons.size() > 0) {
            adapter.setCoupons(page, this.validCoupons);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
        } else {
            setEmptyViewState(EmptyStatus.EMPTY);
        }
        if (!selectable && mListView.getFooterViewsCount() == 0) {
            View footer = new View(getContext());
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 50)));
            mListView.addFooterView(footer);
        }
    }

    private void setEmptyViewState(EmptyStatus state) {
        // The empty view is shown first, so each state starts from it visible; only LOAD_SUCCESS
        // hides it again and reveals the list.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (state) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                // The failure state shows a retry button and hides the sub content line.
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY:
                // The empty state hides the button and main text and shows only the image and the
                // sub content.
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_coupon);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(GONE);
                mEmptyView.setSubContent(R.string.coupon_list_empty);
                mEmptyView.setContentVisible(GONE);
                mEmptyView.setSubContentVisible(VISIBLE);
                break;
        }
    }

    /**
     * Null entries are skipped; the result keeps list order and is a new list on each call.
     */
    public List<Valid> getCheckedCoupons() {
        List<Valid> checkedCoupons = new ArrayList<>();
        for (Valid coupon : validCoupons) {
            if (coupon != null) {
                if (coupon.checked) {
                    checkedCoupons.add(coupon);
                }
            }
        }
        return checkedCoupons;
    }

    public List<String> getCheckedCouponCodes() {
        List<String> codes = new ArrayList<>();
        for (Valid coupon : validCoupons) {
            if (coupon != null) {
                if (coupon.checked) {
                    codes.add(coupon.couponCode);
                }
            }
        }
        return codes;
    }

    public int getCheckedCouponState() {
        // Returns 0 when nothing is checked. Otherwise checked must equal recommend for every
        // coupon to give 1. Example: A and B recommended, user checks only A; B is recommended but
        // unchecked, so the result is 2.
        List<Valid> allCheckedCoupon = getCheckedCoupons();
        //未选中任何优惠券
        if (allCheckedCoupon.size() == 0) {
            return 0;
        }
        boolean allCanUseCouponsUsed = true;
        for (int i = 0; i < validCoupons.size(); i++) {
            Valid valid = validCoupons.get(i);
            if ((valid.recommend && !valid.checked) || (!valid.recommend && valid.checked)) {
                allCanUseCouponsUsed = false;
                break;
            }
        }
        // 1: checked coupons match the recommended ones, 2: chosen by the user
        return allCanUseCouponsUsed ? 1 : 2;
    }

    private void toggleCoupon(final Valid coupon) {
        // The state before the flip is captured so the listener can put it back if the server
        // rejects the change.
        final boolean previousChecked = coupon.checked;

        if (reqParam != null) {
            // Clears newChecked on every coupon so that only the clicked one is marked as the
            // latest change in the request.
            for (Valid valid : validCoupons) {
                valid.newChecked = false;
            }

            // The local flip and the request rebuild happen only when reqParam is set; without it
            // the coupon keeps its state.
            coupon.checked = !previousChecked;
            coupon.newChecked = !previousChecked;
            reqParam.couponReqVOList = buildCouponReqItems();
            fillReqParam();
        }

        if (loadController != null) {
            loadController.cancel();
        }

        // With no reqParam an empty body is posted; the listener holds the coupon and its earlier
        // state to undo the flip on failure.
        loadController = RequestManager.getInstance().post(BusinessApi.Checkout.checkCouponUrl, reqParam != null ? reqParam.toJsonString() : "", CouponCheck.class, new CouponCheckListener(this, coupon, previousChecked));

    }


    public void checkBestCoupons() {
        //反向选中最佳优惠券
        final List<Valid> previousValidCoupons = SerializationUtils.deepCopy(validCoupons);
        List<Valid> checkedValidCoupons = new ArrayList<>();
        if (reqParam != null) {
            for (Valid valid : validCoupons) {
                // Every coupon's checked flag is set to its recommend flag, and newChecked is
                // cleared on all of them.
                valid.checked = valid.recommend;
                valid.newChecked = false;
                if (valid.checked) {
                    checkedValidCoupons.add(valid);
                }
            }

            reqParam.couponReqVOList = buildCouponReqItems();
            fillReqParam();
        }
        // Joins the checked codes with commas for tracking; codes X and Y give "X,Y", and the text
        // is empty when reqParam is null because nothing was gathered.
        StringBuilder couponTrackDesc = new StringBuilder();
        for (int i = 0; i < checkedValidCoupons.size(); i++) {
            couponTrackDesc.append(checkedValidCoupons.get(i).couponCode);
            if (i != checkedValidCoupons.size() - 1) {
                couponTrackDesc.append(",");
            }
        }
        new CouponsTracker(getContext()).trackCouponsClick("最佳优惠", couponTrackDesc.toString());

        if (loadController != null) {
            loadController.cancel();
        }

        loadController = RequestManager.getInstance().post(BusinessApi.Checkout.checkCouponUrl, reqParam != null ? reqParam.toJsonString() : "", CouponCheck.class, new RequestListener<CouponCheck>() {
            @Override
            public void onLoading() {
                page.showLoadingDialog(false);
            }

            @Override
            public void onSuccess(CouponCheck couponCheck) {
                page.dismissLoadingDialog();
                if (couponCheck != null && couponCheck.couponVO != null && couponCheck.couponVO.valid != null) {
                    ToastUtils.showSuccess(getContext(), getContext().getResources().getString(R.string.coupon_applied),0);
                    applyCoupon(couponCheck.couponVO);
                } else {
                    // A reply without a coupon list rolls back to the snapshot without posting an
                    // error event.
                    CouponSelectView.this.validCoupons.clear();
                    CouponSelectView.this.validCoupons.addAll(previousValidCoupons);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String des) {
                page.dismissLoadingDialog();
                // On error the snapshot is restored and the error text is posted for other parts
                // to show.
                CouponSelectView.this.validCoupons.clear();
                CouponSelectView.this.validCoupons.addAll(previousValidCoupons);
                adapter.notifyDataSetChanged();
                postCheckError(des);
            }
        });


    }

    private void fillReqParam() {
        // With no chosen store, tradeMode is forced to "1" and the store and trade coupon fields
        // are left as they were.
        final CartChooseStoreInfo storeInfo = CartManager.getInstance(getContext()).getChooseStoreInfo();
        if (storeInfo == null) {
            reqParam.tradeMode = "1";
            return;
        }
        // Copies the store's tradeMode into the request and tests it in one step; only mode "2"
        // sets the store list and the trade coupons.
        if ("2".equals(reqParam.tradeMode = storeInfo.tradeMode)) {
            reqParam.reqCheckCouponStoreVOs = storeInfo.reqTradeCheckedStoreVOs;
            if (validCoupons != null && validCoupons.size() > 0) {
                reqParam.tradeCouponVOs = toTradeCouponVOs(validCoupons);
            } else {
                reqParam.tradeCouponVOs = null;
            }
        }
    }

    /**
     * Converts every non-null coupon, checked or not, in list order.
     */
    private List<CheckCouponReqItem> buildCouponReqItems() {
        List<CheckCouponReqItem> couponReqItems = new ArrayList<CheckCouponReqItem>();
        for (Valid coupon : validCoupons) {
            if (coupon != null) {
                CheckCouponReqItem couponReqItem = CheckCouponReqItem.fromCouponValid(coupon);
                couponReqItems.add(couponReqItem);
            }
        }
        return couponReqItems;
    }

    /**
     * Each entry carries only the coupon code and store id.
     */
    private List<TradeCouponVO> toTradeCouponVOs(List<Valid> validCoupons) {
        List<TradeCouponVO> tradeCouponVOs = new ArrayList<TradeCouponVO>();
        for (Valid coupon : validCoupons) {
            if (coupon != null) {
                tradeCouponVOs.add(TradeCouponVO.fromCouponValid(coupon.couponCode, coupon.storeId));
            }
        }
        return tradeCouponVOs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing when the view is not selectable.
        if (selectable) {
            // Ignores positions beyond the coupons, such as a footer row added by an earlier
            // setData call with selectable false.
            if (position >= validCoupons.size()) {
                return;
            }
            Valid coupon = validCoupons.get(position);
            // A coupon that cannot be checked gets a short toast, and no request is sent.
            if (coupon.isCanChecked()) {
                clickCount ++;
                if(clickCount == 5){
                    EventBus.getDefault().post(CheckCouponEvent.getCheckCouponTipEvent());
                }
                // The tracking label is chosen from the state before the toggle, so a checked
                // coupon is tracked as a cancel.
                if (coupon.checked) {
                    new CouponsTracker(getContext()).trackCouponsClick("取消券", coupon.couponCode);
                } else {
                    new CouponsTracker(getContext()).trackCouponsClick("选中券", coupon.couponCode);
                }
                toggleCoupon(coupon);
            } else {
                ToastUtils.showInfo(getContext(), getContext().getResources().getString(R.string.coupon_not_selectable), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Replaces the local list with the server's list; because the adapter shares it, the rows
     * redraw. The whole Coupon is then posted on EventBus.
     */
    private void applyCoupon(Coupon couponVO) {
        validCoupons.clear();
        validCoupons.addAll(couponVO.valid);
        adapter.notifyDataSetChanged();

        EventBus.getDefault().post(CheckCouponEvent.getCheckCouponEvent(couponVO));
    }

    private void postCheckError(String des) {
        EventBus.getDefault().post(CheckCouponEvent.getCheckCouponErrorEvent(des));
    }


    /**
     * Static nested listener with explicit references to the view, the toggled coupon and its
     * earlier checked value, which every failure path restores.
     */
    static class CouponCheckListener implements RequestListener<CouponCheck> {
        final CouponSelectView view;
        final Valid valid;
        final boolean checked;//保存之前的checked状态值

        CouponCheckListener(CouponSelectView view, Valid valid, boolean checkStatus) {
            this.view = view;
            this.valid = valid;
            this.checked = checkStatus;
        }

        @Override
        public void onLoading() {
            view.page.showLoadingDialog(false);
        }

        @Override
        public void onSuccess(CouponCheck couponCheck) {
            view.page.dismissLoadingDialog();
            if (couponCheck != null && couponCheck.couponVO != null && couponCheck.couponVO.valid != null) {
                // When the server flags the choice as waste, the result is applied only after the
                // user confirms in the dialog.
                if(couponCheck.couponVO.waste){
                    Resources res = view.getContext().getResources();
                    CommonDialog dialog = new CommonDialog(view.getContext());
                    dialog.setTitle(res.getString(R.string.coupon_waste_title));
                    dialog.setContent(res.getString(R.string.coupon_waste_content));
                    dialog.setViewButtonDividerLine(true);
                    dialog.setRightButtonColor(res.getColor(R.color.color_005b48));
                    dialog.setLeftButton(view.getContext().getString(R.string.coupon_waste_cancel), new WasteDialogCancelListener(this, dialog));
                    dialog.setRightButton(view.getContext().getString(R.string.coupon_waste_use), new WasteDialogConfirmListener(this, dialog, couponCheck.couponVO));
                    dialog.show();
                } else {
                    view.applyCoupon(couponCheck.couponVO);
                }
            } else {
                // Only the toggled coupon's checked flag is restored; its newChecked flag and the
                // request parameters keep the values sent.
                valid.checked = checked;
                view.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String code, String des) {
            view.page.dismissLoadingDialog();
            valid.checked = checked;
            view.adapter.notifyDataSetChanged();
            view.postCheckError(des);
        }

        /**
         * Cancelling the waste dialog restores the toggled coupon's earlier state and posts no
         * event.
         */
        static class WasteDialogCancelListener implements View.OnClickListener{
            final CouponCheckListener listener;
            final CommonDialog dialog;

            public WasteDialogCancelListener(CouponCheckListener listener, CommonDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;

            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.valid.checked = listener.checked;
                listener.view.adapter.notifyDataSetChanged();
            }
        }

        /**
         * Confirming applies the server's coupon list that came with the waste warning.
         */
        static class WasteDialogConfirmListener implements View.OnClickListener{
            final CouponCheckListener listener;
            final CommonDialog dialog;
            final Coupon coupon;

            public WasteDialogConfirmListener(CouponCheckListener listener, CommonDialog dialog, Coupon coupon) {
                this.listener = listener;
                this.dialog = dialog;
                this.coupon=coupon;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.view.applyCoupon(coupon);
            }
        }
    }
}
