/*
 * Draws the header row of a secondary store in the cart. The row shows the vendor name, a logo
 * whose width follows its image's aspect ratio, a delivery date, an add-on purchase tip and a
 * promotion row that navigates on tap. setData sets the expanded flag, the selectable flag and the
 * listener, and redraws the row. Tapping the whole view toggles expansion, and tapping the select
 * area toggles the checkbox; both report to the listener. The binding class wires those taps to
 * expand and selectAll. Logos load asynchronously, and currentLogoUrl lets a late result for an
 * older URL be ignored.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.image.base.OnImageStateListener;
import com.priberix.image.main.ImageUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.RespCartExpenseDescInfo;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.pages.main.Main;

public class CartSlaveStoreView extends FrameLayout {

    private Context context;

    /**
     * Toggled by expand and overwritten by each setData call, so a redraw discards any local
     * toggle.
     */
    private boolean expanded;

    /**
     * Set from isPickUp. While false, selectAll leaves the checkbox unchanged.
     */
    private boolean selectable;

    private StoreActionListener listener;
    /**
     * URL of the most recent logo request, compared inside the load callback.
     */
    private String currentLogoUrl;

    @BindView(R.id.root_layout)
    View mRootLayout;

    //华丽的分割线
    @BindView(R.id.slave_yanghua_divider_view)
    View mDividerView;

    @BindView(R.id.slave_cart_divider_shadow_view)
    View mShadowDividerView;

    @BindView(R.id.cart_store_select_cb)
    CheckBox mSelectCB;

    @BindView(R.id.cart_vender_name_tv)
    TextView mVenderNameTV;

    @BindView(R.id.cart_name_tv)
    TextView mNameTV;

    @BindView(R.id.cart_store_logo)
    NetImageView mStoreLogo;

    @BindView(R.id.cart_delivery_content_tv)
    TextView mDeliveryTipTV;

    @BindView(R.id.cart_store_more_iv)
    ImageView mExpandIV;

    @BindView(R.id.cart_store_promotion_layout)
    View mStorePromotionLayout;

    @BindView(R.id.cart_store_promotion_gather_tv)
    TextView mStorePromotionGatherTV;

    @BindView(R.id.cart_store_promotion_desc_tv)
    TextView mStorePromotionDescTV;

    @BindView(R.id.cart_store_select_layout)
    View mCartStoreSelectLayout;

    @BindView(R.id.cart_serviceable_layout)
    View mServiceableLayout;

    @BindView(R.id.cart_store_dispatch_store)
    TextView mDeliveryStoreName;
    @BindView(R.id.ll_enjoy_pay_item)
    View mEnjoyPayLayout;

    @BindView(R.id.tv_enjoy_pay)
    TextView mTvEnjoyPay;

    @BindView(R.id.cart_store_header_layout)
    View mCartStoreHeaderLayout;

    @BindView(R.id.slave_header_line_layout)
    View mSlaveHeaderLineLayout;

    public CartSlaveStoreView(Context context) {
        super(context);
        initView(context);
    }

    public CartSlaveStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 点击整个视图切换展开状态
    @OnClick
    public void expand() {
        // The icon and the listener both get the new value, so the caller learns the state this
        // view now shows.
        expanded = !expanded;
        updateExpandIcon(expanded);
        if (null != listener) {
            listener.onExpandChanged(expanded);
        }
    }

    /**
     * The listener is called even when the row is not selectable. In that case it receives the
     * unchanged checked state.
     */
    @OnClick(R.id.cart_store_select_layout)
    public void selectAll() {
        if (selectable) {
            mSelectCB.setChecked(!mSelectCB.isChecked());
        }
        if (null != listener) {
            listener.onSelectChanged(mSelectCB.isChecked());
        }
    }

    /**
     * Redraws the header from one store. bExpand seeds the expanded flag, and isPickUp decides
     * whether taps on the select area may change the checkbox.
     */
    public void setData(RespCartStore data, boolean bVirtualStore, boolean bExpand, boolean isPickUp, StoreActionListener listener) {
        this.expanded = bExpand;
        this.selectable = isPickUp;
        this.listener = listener;

        // These three parts are hidden on every call, so a reused view never keeps them visible.
        mServiceableLayout.setVisibility(View.GONE);
        mCartStoreSelectLayout.setVisibility(View.GONE);
        mDeliveryStoreName.setVisibility(View.GONE);
        // 只有满足加价购信息的门店才展示提示
        if (TextUtils.isEmpty(data.enjoyPromotionDetail)) {
            mEnjoyPayLayout.setVisibility(View.GONE);
        } else {
            mEnjoyPayLayout.setVisibility(View.VISIBLE);
            mTvEnjoyPay.setText(data.enjoyPromotionDetail);
        }
        mCartStoreHeaderLayout.setBackgroundColor(Color.WHITE);
        if (bVirtualStore) {//虚拟门店，显示分割线
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
        }
        // The shadow divider tracks the expanded flag set just above.
        mShadowDividerView.setVisibility(expanded ? View.VISIBLE : View.GONE);

        mSlaveHeaderLineLayout.setVisibility(View.VISIBLE);
        mVenderNameTV.setText(data.storeBizName);
        mNameTV.setText(data.storeName);
        mNameTV.setVisibility(View.GONE);
        //商标logo
        loadStoreLogo(data.storeLogo, mStoreLogo, AndroidUtil.dp2px(getContext(), 22));
        if (!TextUtils.isEmpty(data.deliveryDateDisplay)) {
            mDeliveryTipTV.setVisibility(View.VISIBLE);
            mDeliveryTipTV.setText(data.deliveryDateDisplay);
            mDeliveryTipTV.setTextColor(Color.parseColor("#666666"));
        } else {
            mDeliveryTipTV.setVisibility(View.GONE);
        }
        mSelectCB.setButtonDrawable(R.drawable.handpick_store_select_status);
        //促销
        updatePromotionInfo(data.expenseDescInfo);


        // bExpand equals the flag just stored, so the icon matches the state expand would toggle
        // from.
        updateExpandIcon(bExpand);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_cart_slave_store, this);
        ButterKnife.bind(this, this);
    }

    private void updateExpandIcon(boolean bExpand) {
        // 修改图标
        if (bExpand) {
            mExpandIV.setImageResource(R.drawable.cc_subtract_icon);
        } else {
            mExpandIV.setImageResource(R.drawable.cart_expand_icon);
        }
    }

    /**
     * Shows the promotion row only when aroundTip is non-empty, rendering it as HTML. A new click
     * listener is attached each time the row is shown.
     */
    private void updatePromotionInfo(final RespCartExpenseDescInfo info) {
        if (info == null || TextUtils.isEmpty(info.aroundTip)) {
            mStorePromotionLayout.setVisibility(GONE);
        } else {
            mStorePromotionLayout.setVisibility(VISIBLE);
            mStorePromotionDescTV.setText(Html.fromHtml(info.aroundTip));
            mStorePromotionGatherTV.setText(info.aroundDesc);
            mStorePromotionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is tracked before the URL check, so it is counted even when there is
                    // nowhere to navigate.
                    new CartTracker(context).trackCartClick("凑单门店");
                    if (!TextUtils.isEmpty(info.aroundUrl)) {
                        Main.getInstance().getGANavigator().forward(info.aroundUrl);
                    }
                }
            });
        }
    }

    public interface StoreActionListener {
        void onSelectChanged(boolean select);

        void onExpandChanged(boolean expand);

    }

    /**
     * 加载店铺Logo，按给定高度等比计算宽度
     *
     * @param logo
     * @param storeLogoIV
     */
    private void loadStoreLogo(final String logo, final ImageView storeLogoIV, final int height) {
        // Recorded before the asynchronous load so that callbacks can tell whether their URL is
        // still current.
        currentLogoUrl = logo;
        // Clears the previous image so that a reused view does not show another store's logo while
        // the new one loads.
        storeLogoIV.setImageDrawable(null);
        if (StringUtil.isEmpty(logo)) {
            storeLogoIV.setVisibility(View.GONE);
        } else {
            storeLogoIV.setVisibility(View.VISIBLE);
            storeLogoIV.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadBitmap(getContext(), logo, new OnImageStateListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A result for a URL other than the latest one is dropped. This keeps a slow
                    // earlier load from overwriting a newer logo.
                    if (!TextUtils.equals(logo, currentLogoUrl)) {
                        return;
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        // The width follows the aspect ratio at the fixed height. For example, a
                        // 300×100 bitmap with a 66px height gives a ratio of 3.0 and a width of
                        // 198px.
                        float whPercent = bitmapWidth * 1.0f / bitmapHeight;
                        float dstWidth = whPercent * height;
                        storeLogoIV.setImageBitmap(bitmap);
                        // The cast requires the logo's parent to supply RelativeLayout parameters;
                        // any other kind would throw here.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storeLogoIV.getLayoutParams();
                        if (params == null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dstWidth, height);
                            storeLogoIV.setLayoutParams(layoutParams);
                        } else {
                            params.width = (int) dstWidth;
                            params.height = height;
                            // The existing params were edited in place, so a layout pass is
                            // requested to apply the new size.
                            storeLogoIV.requestLayout();
                        }
                    }
                }

                // A failed load leaves the view visible and empty.
                @Override
                public void onError() {

                }
            });
        }
    }
}
