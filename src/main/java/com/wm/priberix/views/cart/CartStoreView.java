/*
 * Draws one store header row in the cart and reports taps on it. setData fills the store name,
 * logo, delivery-date tip, promotion strip and select checkbox from a RespCartStore. It also
 * stores the expand flag, edit flag and listener that the click handlers read later, so it must
 * run before taps do anything useful. The binding class routes taps on the store title to
 * selectAll and taps anywhere on the view to expand, and both report to StoreActionListener. The
 * logo loads asynchronously, and currentLogoUrl lets a late callback see that the view has since
 * been bound to a different URL.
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

public class CartStoreView extends FrameLayout {
    /**
     * Mirrors the arrow icon: setData sets it from its isExpand argument and each expand() call
     * flips it.
     */
    private boolean expanded;
    private boolean editMode;
    private StoreActionListener listener;
    private Context context;
    /**
     * URL passed to the latest loadStoreLogo call; a bitmap callback compares its own URL against
     * this and drops the result when they differ.
     */
    private String currentLogoUrl;

    @BindView(R.id.rl_root)
    View mRootLayout;
    @BindView(R.id.divider)
    View mDividerView;
    @BindView(R.id.vw_shadow_divider)
    View mShadowDividerView;

    // 结算选中
    @BindView(R.id.cb_select)
    CheckBox mSelectCB;

    @BindView(R.id.tv_cart_store_name)
    TextView mVenderNameTV;

    @BindView(R.id.tv_depositary_name)
    TextView mNameTV;

    @BindView(R.id.iv_store_logo)
    NetImageView mStoreLogo;

    @BindView(R.id.tv_delivery_tip)
    TextView mDeliveryTipTV;

    // 展开折叠
    @BindView(R.id.iv_expand)
    ImageView mExpandIV;

    @BindView(R.id.ll_store_promotion_layout)
    View mStorePromotionLayout;

    @BindView(R.id.tv_store_promotion_gather)
    TextView mStorePromotionGatherTV;

    //门店凑单
    @BindView(R.id.tv_store_promotion_desc)
    TextView mStorePromotionDescTV;

    @BindView(R.id.ll_store_title)
    View mCartStoreSelectLayout;

    @BindView(R.id.delivery_store_name)
    TextView mDeliveryStoreName;

    /**
     * 享受优惠
     */
    @BindView(R.id.ll_enjoy_pay_cash_gift)
    View mEnjoyPayLayout;
    @BindView(R.id.tv_enjoy_pay)
    TextView mTvEnjoyPay;

    @BindView(R.id.view_header_slave_line)
    View mSlaveHeaderLineLayout;

    public CartStoreView(Context context) {
        super(context);
        init(context);
    }

    public CartStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating must come first because ButterKnife.bind looks up the bound ids inside the layout
     * just attached to this view.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.cart_store_item, this);
        ButterKnife.bind(this, this);
    }



    public interface StoreActionListener {
        void onSelectChanged(boolean isSelected);
        void onExpandChanged(boolean isExpanded);
    }

    /**
     * In edit mode the checkbox is toggled here before its state is reported; otherwise the
     * current checked state is reported unchanged and the listener decides what to do with it.
     */
    @OnClick(R.id.ll_store_title)
    public void selectAll() {
        if (editMode) {
            mSelectCB.setChecked(!mSelectCB.isChecked());
        }
        if (null != listener) {
            listener.onSelectChanged(mSelectCB.isChecked());
        }
    }

    @OnClick
    public void expand() {
        expanded = !expanded;
        updateExpandIcon(expanded);
        if (null != listener) {
            listener.onExpandChanged(expanded);
        }
    }

    /**
     * store is dereferenced without a null check, so it must be non-null; every optional text view
     * is hidden when its source string is empty, so a reused row never shows stale text.
     */
    public void setData(final RespCartStore store, boolean divider, boolean isExpand, boolean editMode, StoreActionListener storeActionListener) {
        this.expanded = isExpand;
        this.editMode = editMode;
        this.listener = storeActionListener;
        mCartStoreSelectLayout.setVisibility(GONE);
        if (TextUtils.isEmpty(store.deliveryStoreName)) {
            mDeliveryStoreName.setVisibility(GONE);
        } else {
            mDeliveryStoreName.setVisibility(VISIBLE);
            mDeliveryStoreName.setText(store.deliveryStoreName);
        }
        if (TextUtils.isEmpty(store.enjoyPromotionDetail)) {
            mEnjoyPayLayout.setVisibility(GONE);
        } else {
            mEnjoyPayLayout.setVisibility(VISIBLE);
            mTvEnjoyPay.setText(store.enjoyPromotionDetail);
        }
        if (divider) {
            mDividerView.setVisibility(VISIBLE);
        } else {
            mDividerView.setVisibility(GONE);
        }

        {
            mShadowDividerView.setVisibility(GONE);
        }

        mSlaveHeaderLineLayout.setVisibility(View.GONE);
        mVenderNameTV.setText(store.storeBizName);
        mNameTV.setText(store.storeName);
        mNameTV.setVisibility(GONE);
        // The logo height is fixed at 22dp, and loadStoreLogo derives the width from the bitmap's
        // aspect ratio.
        loadStoreLogo(store.storeLogo, mStoreLogo, AndroidUtil.dp2px(getContext(), 22));

        if (!TextUtils.isEmpty(store.deliveryDateDisplay)) {
            mDeliveryTipTV.setVisibility(VISIBLE);
            mDeliveryTipTV.setText(store.deliveryDateDisplay);
            mDeliveryTipTV.setTextColor(Color.parseColor("#666666"));
        } else {
            mDeliveryTipTV.setVisibility(GONE);
        }

        {/*设置选中状态*/
            mSelectCB.setButtonDrawable(R.drawable.icon_selectall_checkbox_seletor);

            // Edit mode shows the store's edit-selection flag; normal mode shows whether all of
            // the store's wares are selected.
            if (editMode) {
                mSelectCB.setChecked(store.isEditChecked);
            } else {
                mSelectCB.setChecked(store.isAllWareSelected());
            }
        }

        showPromotion(store.expenseDescInfo);

        // Only the icon is set here; the listener is not told, because the expanded state came
        // from the caller.
        updateExpandIcon(isExpand);
    }

    private void updateExpandIcon(boolean isExpand) {
        if (isExpand) {
            mExpandIV.setImageResource(R.drawable.icon_arrow_up);
        } else {
            mExpandIV.setImageResource(R.drawable.icon_cart_arrow_down);
        }
    }

    /**
     * 门店凑单显示
     */
    private void showPromotion(final RespCartExpenseDescInfo info) {
        // The strip is hidden when info is null or aroundTip is empty; aroundTip is parsed as
        // HTML, and the click listener is replaced on each bind so it captures the current info.
        if (null == info || TextUtils.isEmpty(info.aroundTip)) {
            mStorePromotionLayout.setVisibility(GONE);
        } else {
            mStorePromotionLayout.setVisibility(VISIBLE);
            mStorePromotionDescTV.setText(Html.fromHtml(info.aroundTip));
            mStorePromotionGatherTV.setText(info.aroundDesc);
            mStorePromotionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is always tracked, but navigation happens only when aroundUrl is
                    // non-empty.
                    new CartTracker(context).trackCartClick("凑单门店");
                    if (!TextUtils.isEmpty(info.aroundUrl)) {
                        Main.getInstance().getGANavigator().forward(info.aroundUrl);
                    }
                }
            });
        }
    }

    /**
     * The old drawable is cleared before loading so a reused row does not keep showing the
     * previous store's logo while the new one loads; an empty URL hides the view instead.
     */
    private void loadStoreLogo(final String storeLogoUrl, final ImageView imageView, final int imageHeight) {
        currentLogoUrl = storeLogoUrl;
        imageView.setImageDrawable(null);
        if (StringUtil.isEmpty(storeLogoUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadBitmap(getContext(), storeLogoUrl, new OnImageStateListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Skips the result when the view was rebound to a different URL before this
                    // load finished.
                    if (!TextUtils.equals(storeLogoUrl, currentLogoUrl)) {
                        return;
                    }
                    // A recycled bitmap cannot be drawn, so it is skipped and the view stays
                    // empty.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Width is the display height scaled by the bitmap's aspect ratio, for
                        // example a 200x100 bitmap with imageHeight 66px gives ratio 2.0 and width
                        // 132px.
                        float ratio = width * 1.0f / height;
                        float adjustWidth = imageHeight * ratio;
                        imageView.setImageBitmap(bitmap);
                        // The cast requires the logo's layout params to be RelativeLayout params;
                        // when none are set yet, new ones with the computed size are attached.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new RelativeLayout.LayoutParams((int) adjustWidth, imageHeight);
                            imageView.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.width = (int) adjustWidth;
                            layoutParams.height = imageHeight;
                            imageView.requestLayout();
                        }
                    }
                }

                // A failed load leaves the view visible but empty.
                @Override
                public void onError() {
                }
            });
        }
    }

}
