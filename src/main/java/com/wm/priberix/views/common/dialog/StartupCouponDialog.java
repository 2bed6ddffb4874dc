/*
 * Startup coupon dialog: a header image, a list of coupons and a bottom piece drawn in a colour
 * taken from the data. setCoupon must run before show() for anything to be displayed, because
 * show() binds views only when a coupon is set. Tapping a coupon tracks the tap, closes the
 * dialog, posts HomeAdvertDialogEvent with false and navigates to the coupon's link. The close
 * buttons post the event with true instead, and cancelling with back or an outside tap is only
 * tracked.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.wm.priberix.business.dto.StartupCoupon;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.event.HomeAdvertDialogEvent;
import com.wm.priberix.business.util.DrawableUtil;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.categorypage.CouponListItemViewStartup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StartupCouponDialog extends PlainPriorityDialog {

    @BindView(R.id.nivHeader)
    NetImageView nivHeader;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ivBottom)
    ImageView ivBottom;

    /**
     * Filled by setCoupon and read by the adapter through the inner class.
     */
    private List<CouponInfoBean1> couponList = new ArrayList<>();
    private CouponListItemViewStartup.ActivityClickListener couponClickListener;
    private StartupCoupon coupon;
    /**
     * Stays 0 (fully transparent) when the coupon has no colour or the colour cannot be parsed.
     */
    private int backgroundColor = 0;

    public StartupCouponDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setLevel(51);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Fires only on cancel (back or an outside tap), not when the close buttons or a
                // coupon tap dismiss the dialog.
                BuryPointApi.onElementClick("", "home_yhqtc_blank", "优惠券弹层_空白");
            }
        });
    }

    @OnClick({R.id.ivClose, R.id.ivCloseBottom})
    public void onClickClose() {
        this.dismiss();
        BuryPointApi.onElementClick("", "home_yhqtc_close", "优惠券弹框_关闭");
        // The true flag tells subscribers the dialog was closed rather than a coupon used,
        // together with the online state from StoreManager.
        EventBus.getDefault().post(new HomeAdvertDialogEvent(true, StoreManager.getInstance().isOnline()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_startup_coupon);
        ButterKnife.bind(this, StartupCouponDialog.this);

        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogCouponAnimation);
        }
    }


    @Override
    public void show() {
        super.show();

        // Any failure while binding is printed and swallowed, so the dialog stays shown, possibly
        // only partly filled.
        try {
            // Without a coupon, the dialog shows its layout with nothing bound.
            if (coupon != null) {
                nivHeader.setImageUrl(coupon.headerImg);

                listview.setBackgroundColor(backgroundColor);
                // The same colour fills the list and an 8 dp rounded drawable under it, so the two
                // read as one panel.
                ivBottom.setBackground(createRoundBackground(backgroundColor));
                //分割线
                View vSplit = new View(getContext());
                // A 1 dp, full-width footer view acts as a divider after the last coupon.
                vSplit.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 1)));
                listview.addFooterView(vSplit);
                listview.setAdapter(new CouponListAdapter());

                // getView reads this field each time it runs, so rows bound after this assignment
                // get this listener.
                couponClickListener = new CouponListItemViewStartup.ActivityClickListener() {
                    @Override
                    public void onActivityClick(View view, int index, CouponInfoBean1 couponInfo) {
                        // The label is one-based: index 0 gives "home_yhqtc_1".
                        String buttonLabel = String.format("home_yhqtc_%1$s", (index + 1));
                        BuryPointApi.onElementClick(couponInfo.outActivityLink, buttonLabel, "去使用");

                        // Closes first, then posts the event with false, then navigates to the
                        // coupon's link.
                        dismiss();

                        EventBus.getDefault().post(new HomeAdvertDialogEvent(false, StoreManager.getInstance().isOnline()));

                        GANavigator.getInstance().forward(couponInfo.outActivityLink);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Drawable createRoundBackground(int backgroundColor) {
        return DrawableUtil.createRoundDrawable(backgroundColor, AndroidUtil.dp2px(getContext(), 8));
    }

    class CouponListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int position) {
            return couponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponInfoBean1 couponInfo = couponList.get(position);
            // A new item view is made only when no view is recycled; both branches rebind the data
            // and position.
            if (convertView == null) {
                convertView = new CouponListItemViewStartup(getContext());
                ((CouponListItemViewStartup) convertView).setData(couponInfo, couponClickListener, position);
            } else {
                ((CouponListItemViewStartup) convertView).setData(couponInfo, couponClickListener, position);
            }

            //打点
            String buttonLabel = String.format("home_yhqtc_%1$s", (position + 1));
            // An impression is logged every time a row is bound, including when it scrolls back
            // into view.
            BuryPointApi.onElementImpression(couponInfo.outActivityLink, buttonLabel, "去使用");

            return convertView;
        }
    }

    public void setCoupon(StartupCoupon coupon) {
        // Replaces the list contents rather than appending, so calling this again drops earlier
        // coupons.
        this.coupon = coupon;

        couponList.clear();
        couponList.addAll(coupon.couponVOList);

        String backgroundColorStr = coupon.backgroundColor;
        if (!StringUtil.isEmpty(backgroundColorStr)) {
            // Adds a missing leading hash, so "FF8800" becomes "#FF8800" before parsing.
            if (!backgroundColorStr.startsWith("#")) {
                backgroundColorStr = "#" + backgroundColorStr;
            }

            try {
                // Color.parseColor throws on an unknown format; the exception is ignored and the
                // previous colour is kept.
                backgroundColor = Color.parseColor(backgroundColorStr);
            } catch (Exception e) {

            }
        }
    }


}
