/*
 * Shows a full-screen dialog that lists the coupons of one payment type and reports the user's
 * choice through the default EventBus. newInstance puts the CashierPayTypeInfo into the arguments,
 * and onCreateView reads it back, finds the views and builds the adapter. onStart then passes
 * payTypeInfo.payCoupon to bindCoupon, which fills the shared couponDetails list that the inner
 * adapter reads. Tapping a row posts a CouponSelectedEvent with that row's index. Confirm posts
 * one with -1. Both dismiss the dialog. The view fields exist only after onCreateView, so
 * showCoupons and bindCoupon must not run before it.
 */
package com.wm.priberix.pages.pay.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.priberix.framework.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.pay.CashierPayTypeInfo;
import com.wm.priberix.business.dto.pay.PayCoupon;
import com.wm.priberix.business.dto.pay.PayCouponDetail;
import com.wm.priberix.business.event.CouponSelectedEvent;
import com.wm.priberix.views.categorypage.CouponListItemView;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayCouponDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The key "payTypeInfo" must match the one onCreateView reads.
     */
    public static PayCouponDialog newInstance(CashierPayTypeInfo payTypeInfo) {
        PayCouponDialog dialog = new PayCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payTypeInfo", payTypeInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    private JazzyListView listView;
    /**
     * The adapter's only data source; showCoupons changes the contents in place, so the adapter
     * keeps the same list reference.
     */
    private List<PayCouponDetail> couponDetails;
    private PayCouponAdapter adapter;
    private EmptyView emptyView;
    private TextView confirmTV;
    private TextView titleTV;
    private View closeView;
    private ViewGroup couponContainer;
    private CashierPayTypeInfo payTypeInfo;

    /**
     * Shows the container with the empty-coupon picture and message, and hides the list.
     */
    private void showEmpty() {
        couponContainer.setVisibility(View.VISIBLE);
        emptyView.setContentVisible(View.GONE);
        emptyView.setSubContentVisible(View.VISIBLE);
        emptyView.setImage(R.drawable.empty_coupon);
        emptyView.setSubContent(getString(R.string.pay_coupon_empty));
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Null or empty input switches to the empty state and leaves the earlier items in the list.
     * For a list of three, the old items are cleared, the three are copied in, the adapter is
     * notified and the list scrolls back to row 0.
     */
    public void showCoupons(List<PayCouponDetail> couponDetails) {

        if (couponDetails == null || couponDetails.size() == 0) {
            showEmpty();
            return;
        }
        this.couponDetails.clear();
        this.couponDetails.addAll(couponDetails);
        couponContainer.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    /**
     * A null coupon shows the network-error state. A coupon with no details only sets the title,
     * so the container stays hidden as onCreateView left it.
     */
    public void bindCoupon(PayCoupon payCoupon) {
        if (payCoupon == null) {
            showStatus(EmptyStatus.LOAD_FAILED);
            return;
        }
        titleTV.setText(payCoupon.title);
        List<PayCouponDetail> details = payCoupon.payCouponDetails;
        if (details != null && details.size() > 0) {
            showCoupons(payCoupon.payCouponDetails);
            showStatus(EmptyStatus.LOAD_SUCCESS);
        }

    }

    /**
     * Only these three statuses change the empty view; any other value leaves it as it is.
     */
    private void showStatus(EmptyStatus emptyStatus) {
        switch (emptyStatus) {
            case LOADING:
                emptyView.showLoading();
                emptyView.setVisibility(View.VISIBLE);
                break;

            case LOAD_SUCCESS:
                emptyView.hideLoading();
                emptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                // Sets up the empty view as a retry screen, with the network-error image, the
                // message and a visible button.
                emptyView.hideLoading();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setImage(R.drawable.icon_empty_network_error);
                emptyView.setButtonVisible(View.VISIBLE);
                emptyView.setContent(getResources().getString(R.string.network_error_retry));
                emptyView.setSubContentVisible(View.GONE);
                emptyView.setPbText(getString(R.string.empty_retry));
                break;
            default:
                break;
        }

    }

    /**
     * Runs from onCreateView and calls getDialog without a check, so the dialog must exist by
     * then.
     */
    private void setupWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWin = getDialog().getWindow();
        dialogWin.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWin.setAttributes(lp);
        // A ColorDrawable made without a color is transparent, so the window has no background of
        // its own behind the inflated layout.
        dialogWin.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Confirm sends index -1 instead of a row position. The close button dismisses the dialog
     * without posting an event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                EventBus.getDefault().post(new CouponSelectedEvent(-1, payTypeInfo));
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupWindow();
        // Its return value is not used.
        getContext();
        payTypeInfo = (CashierPayTypeInfo) getArguments().getSerializable("payTypeInfo");
        View view = inflater.inflate(R.layout.dialog_pay_coupon, container, false);
        emptyView = view.findViewById(R.id.emptyview0);
        listView = view.findViewById(R.id.list_view);
        couponContainer = view.findViewById(R.id.ll_coupon_container);
        confirmTV = view.findViewById(R.id.tv_confirm);
        titleTV = view.findViewById(R.id.tv_title);
        closeView = view.findViewById(R.id.btn_close);
        // Stays hidden until showEmpty or showCoupons reveals it.
        couponContainer.setVisibility(View.GONE);
        confirmTV.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The list and adapter are created here, so any call to showCoupons before this point
        // would hit null fields.
        couponDetails = new ArrayList<>();
        adapter = new PayCouponAdapter();
        listView.setAdapter(adapter);
        // A touch outside the dialog does not close it; only the two buttons or a row tap do.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart comes after onCreateView, so the views already exist. It runs again on each
        // restart and rebinds the same coupon.
        bindCoupon(payTypeInfo.payCoupon);
    }


    /**
     * Shows couponDetails, one CouponListItemView per entry, with each item id equal to its
     * position.
     */
    class PayCouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return couponDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return couponDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PayCouponDetail couponDetail = couponDetails.get(position);
            // A new item view is created only when there is none to recycle; otherwise the
            // recycled view is filled with the coupon for this position.
            if (convertView == null) {
                CouponListItemView couponListItemView = new CouponListItemView(getContext());
                couponListItemView.setPayCouponData(couponDetail);
                convertView = couponListItemView;
            } else {
                CouponListItemView couponListItemView = (CouponListItemView) convertView;
                couponListItemView.setPayCouponData(couponDetail);
            }
            // A new listener is set on every bind, so a recycled view reports its current position
            // and not the one it had before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the index into couponDetails, so tapping the third row posts
                    // 2.
                    EventBus.getDefault().post(new CouponSelectedEvent(position, payTypeInfo));
                    PayCouponDialog.this.dismiss();

                }
            });

            return convertView;
        }
    }
}
