package com.wm.priberix.views.cart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.SpriteViewHolder;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public class CartCommonWareView extends FrameLayout {
    @BindView(R.id.common_layout)
    View mCommonLayout;
    @BindView(R.id.select_layout)
    View mSelectLayout;
    @BindView(R.id.select_cb)
    CheckBox mSelectCB;
    @BindView(R.id.picture_iv)
    TagsImageView mPictureIV;
    @BindView(R.id.mark_iv)
    NetImageView mMarkIV;
    @BindView(R.id.limit_tv)
    TextView mLimitTV;
    @BindView(R.id.invalid_cover_layout)
    View mInvalidCoverLayout;
    @BindView(R.id.invalid_cover_tv)
    TextView mInvalidCoverTV;
    @BindView(R.id.name_tv)
    TextView mNameTV;
    @BindView(R.id.price_tv)
    TextView mPriceTV;
    @BindView(R.id.invalid_tv)
    TextView mInvalidTV;
    @BindView(R.id.choose_count_view)
    ChooseCountView mChooseCountView;
    @BindView(R.id.stock_pop)
    TextView mStockPop;
    @BindView(R.id.stock_tv)
    TextView mStockTV;
    @BindView(R.id.delete_iv)
    ImageView mDeleteIV;
    @BindView(R.id.wide_divider_view)
    View mWideDividerView;
    @BindView(R.id.gift_layout)
    LinearLayout mGiftLayout;
    @BindView(R.id.single_wareCount)
    TextView mSingleWareCount;
    @BindView(R.id.dashline_up)
    View dashLineUp;
    @BindView(R.id.dashline_down)
    View dashLineDown;
    @BindView(R.id.single_limit_tv)
    TextView mSingleLimitTv;
    @BindView(R.id.root_layout)
    View mRootLayout;
    /**
     * Item shown by this row, set by setData; forwardWarePage returns early while it is null.
     */
    private RespCartWare ware;
    /**
     * pageSource and pageType are only passed on, to CartManager requests and, for pageSource, to
     * each gift row.
     */
    private String pageSource;
    private int pageType;
    private String noticeStoreName;
    private boolean showNotice;
    /**
     * Width and height requested for the picture: 80dp converted through AndroidUtil.dp2px once at
     * init.
     */
    private int imageSize;
    /**
     * When true, taps change only the ware's local edit fields (isEditChecked, editCount) and
     * notify the listener, and detail navigation is blocked.
     */
    private boolean editMode;
    private CartActionListener listener;
    /**
     * Fixed at construction: it picks the smart layout, the smaller price text sizes and stepper
     * mode 0 instead of 1, and it collapses the smart cart before navigating.
     */
    private boolean smartCartMode;

    public CartCommonWareView(Context context, boolean smartCartMode) {
        super(context);
        this.smartCartMode = smartCartMode;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is chosen once here, so smartCartMode has to be known before inflation and
        // cannot switch afterwards.
        inflate(context, smartCartMode ? R.layout.view_cart_common_ware_smart : R.layout.view_cart_common_ware, this);
        // Fills the @BindView fields and @OnClick handlers through CartCommonWareView_ViewBinding;
        // bindListeners must come after this because it dereferences those fields.
        ButterKnife.bind(this, this);
        bindListeners();
        imageSize = AndroidUtil.dp2px(context, 80);
    }

    private void bindListeners() {
        mSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode toggles the box locally and mirrors it into ware.isEditChecked; no
                // cart request is sent.
                if (editMode) {
                    mSelectCB.setChecked(!mSelectCB.isChecked());
                    ware.isEditChecked = mSelectCB.isChecked();
                    if (listener != null) {
                        listener.onSkuCheckChanged(ware.sku, ware.isEditChecked);
                    }
                } else {
                    // Statuses 1, 2 and 5 are the ones setData marks valid and shows with the
                    // invalid cover, so outside edit mode tapping them does nothing.
                    if (ware.stockStatus == 2 || ware.stockStatus == 5 || ware.stockStatus == 1) {
                        return;
                    }
                    BasePage page = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
                    if (page != null) {
                        page.showLoadingDialog();
                    }

                    // Sends the flipped check state with the current count: checked 1 becomes 0,
                    // and any other value becomes 1.
                    CartManager.getInstance(getContext()).updateCart(pageSource, pageType, CartManager.buildReqStores(ware.sku, "", ware.count, ware.checked == 1 ? 0 : 1, pageSource));
                }
            }
        });
        mChooseCountView.setOnCountListener(new ChooseCountView.CountChangeListener() {
            @Override
            public void onCountChanged(int count, boolean upOrDown) {
                // 编辑模式，修改缓存数据
                if (editMode) {
                    // Edit mode records the new count on the ware and echoes it to the stepper
                    // before telling the listener.
                    ware.isEditCountChanged = true;
                    ware.editCount = count;
                    mChooseCountView.setChooseValue(count);
                    listener.onCountChanged();
                }

                ThrdStatisticsAPI.onEvent(getContext(), "cart_edit_count");
                boolean overStock = false;
                // Count is capped at ware.stock, and reaching it also counts as over stock: with
                // stock 5, a request for 7 sends 5 and so does a request for 5, and both show the
                // over-stock toast after success.
                if (count >= ware.stock) {
                    count = ware.stock;
                    overStock = true;
                }
                // Compares the capped count with the current one; the mode sent is "1" when it
                // grows and "2" otherwise, e.g. 3 to 5 sends "1" and 3 to 3 sends "2".
                final boolean addWare = count > ware.count;
                BasePage page = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
                if (page != null) {
                    page.showLoadingDialog();
                }
                CartManager.SuccessCallback successCallback = null;
                if (overStock) {
                    successCallback = new CartManager.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showError(getContext(), CartCommonWareView.this.getContext().getString(R.string.cart_over_stock), 0);
                        }
                    };
                }
                CartManager.getInstance(getContext()).addWareToCart(ware.sku, "", count, ware.checked, pageSource, pageType, addWare ? "1" : "2", successCallback);
            }
        }, smartCartMode ? 0 : 1);
    }

    /**
     * Stores its arguments, then rebuilds every part of the row from the ware, so a reused row
     * shows no state from a previous item.
     */
    public void setData(RespCartWare ware, String pageSource, int pageType, String noticeStoreName, boolean showNotice,
                        DividerType dividerType, boolean editMode, DashLineType dashLineType, CartActionListener listener) {
        this.ware = ware;
        this.pageSource = pageSource;
        this.pageType = pageType;
        this.noticeStoreName = noticeStoreName;
        this.showNotice = showNotice;
        this.editMode = editMode;
        this.listener = listener;

        // valid is true for stockStatus 1, 2 and 5; updateStockState shows the invalid cover and
        // delete icon for these, and the price and stepper for every other status.
        boolean valid = ware.stockStatus == 1 || ware.stockStatus == 2 || ware.stockStatus == 5;
        updateStockState(valid, editMode, ware.stockStatus);
        loadImage();
        refreshTags();

        mNameTV.setText(ware.name);

        // The batch limit takes precedence: when both flags are 1, the batch tip is shown and the
        // listener receives true.
        if (ware.hasOverBatchLimit == 1 || ware.hasOverSingleLimit == 1) {
            mSingleLimitTv.setVisibility(View.VISIBLE);

            mSingleLimitTv.setText(ware.hasOverBatchLimit == 1 ? ware.overBatchLimitTip : ware.overSingleLimitTip);
            mSingleLimitTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CartCommonWareView.this.listener != null) {
                        CartCommonWareView.this.listener.onOverLimitClicked(ware.hasOverBatchLimit == 1);
                    }
                }
            });
        } else {
            mSingleLimitTv.setVisibility(View.GONE);
        }

        // Smart mode uses smaller text sizes; the numbers go straight to
        // PriceFormatter.setPriceCents.
        if (smartCartMode) {
            PriceFormatter.setPriceCents(mPriceTV, ware.unitDiscountPrice, 11, 15, 15);
        } else {
            PriceFormatter.setPriceCents(mPriceTV, ware.unitDiscountPrice, 12, 16, 16);
        }

        if (ware.promotionSkuType == 4) {
            // 换购商品不可选状态,不显示商品列表选择框，
            mSelectLayout.setVisibility(View.INVISIBLE);
            if (!valid) {
                //无法加购商品，显示单个sku购物数量
                mSingleWareCount.setVisibility(View.VISIBLE);
                mSingleWareCount.setText("x" + ware.count);
            } else {
                mSingleWareCount.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the stepper's space in the row.
            mChooseCountView.setVisibility(View.INVISIBLE);
            mStockPop.setVisibility(View.GONE);
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
            mSingleWareCount.setVisibility(View.GONE);
            mChooseCountView.setNumber(ware.stock, ware.count, ware.stock);
        }

        // Resets the edit count to the real count on every bind, so any edit count from an earlier
        // bind is dropped.
        ware.editCount = ware.count;

        if (dividerType == DividerType.WIDE) {
            mWideDividerView.setVisibility(VISIBLE);
        } else {
            mWideDividerView.setVisibility(GONE);
        }

        // Set to 1 when the lower dash line shows (DOWN or ALL); each gift row below turns it into
        // VISIBLE or GONE.
        int dashLineVisibility = 0;
        //虚线
        switch (dashLineType) {
            case UP:
                dashLineUp.setVisibility(View.VISIBLE);
                dashLineDown.setVisibility(View.GONE);
                dashLineVisibility = 0;
                break;
            case DOWN:
                dashLineUp.setVisibility(View.GONE);
                dashLineDown.setVisibility(View.VISIBLE);
                dashLineVisibility = 1;
                break;
            case ALL:
                dashLineUp.setVisibility(View.VISIBLE);
                dashLineDown.setVisibility(View.VISIBLE);
                dashLineVisibility = 1;
                break;
            case NONE:
                dashLineUp.setVisibility(View.GONE);
                dashLineDown.setVisibility(View.GONE);
                dashLineVisibility = 0;
                break;
        }

        // An empty message hides all four message views, overriding what updateStockState set; a
        // non-empty one keeps the visibility updateStockState chose.
        if (!TextUtils.isEmpty(ware.remainStockMsg)) {
            mInvalidTV.setText(ware.remainStockMsg);
            mInvalidCoverTV.setText(ware.remainStockMsg);
            mStockTV.setText(ware.remainStockMsg);
            mStockPop.setText(ware.remainStockMsg);
        } else {
            mInvalidTV.setVisibility(INVISIBLE);
            mInvalidCoverLayout.setVisibility(INVISIBLE);
            mStockTV.setVisibility(View.GONE);
            mStockPop.setVisibility(View.GONE);
        }

        // Same override rule: an empty limit message hides mLimitTV even where updateStockState
        // made it visible.
        if (!TextUtils.isEmpty(ware.limitBuyCountMsg)) {
            mLimitTV.setText(ware.limitBuyCountMsg);
        } else {
            mLimitTV.setVisibility(GONE);
        }

        if (ware.giftWares != null && !ware.giftWares.isEmpty()) {
            mGiftLayout.setVisibility(View.VISIBLE);
            // Gift rows are rebuilt on each bind; clearing first keeps a reused row from stacking
            // gifts from earlier binds.
            mGiftLayout.removeAllViews();
            for (int i = 0; i < ware.giftWares.size(); i++) {
                CartGiftWareView giftView = new CartGiftWareView(getContext(), smartCartMode);
                giftView.setData(ware.giftWares.get(i), pageSource, noticeStoreName, showNotice, editMode);
                giftView.setDashLineVisibility(dashLineVisibility != 0 ? VISIBLE : GONE);
                mGiftLayout.addView(giftView);
            }
        } else {
            mGiftLayout.setVisibility(View.GONE);
        }

        // 选择区域高度与内容高度一致
        mCommonLayout.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the content's natural height rather
        // than its laid-out height.
        int cellHeight = mCommonLayout.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSelectLayout.getLayoutParams();
        // Assumes a RelativeLayout parent for the cast; with null params the select area keeps its
        // own height.
        if (lp != null) {
            lp.height = cellHeight;
            mSelectLayout.requestLayout();
        }
    }


    /**
     * Invoked through a debounced listener that CartCommonWareView_ViewBinding installs; picture
     * and name taps share one path.
     */
    @OnClick(R.id.picture_iv)
    public void forwardWarePageAsPicClicked() {
        forwardWarePage();
    }

    @OnClick(R.id.name_tv)
    public void forwardWarePageAsNameClicked() {
        forwardWarePage();
    }

    /**
     * Blocked in edit mode and before setData has supplied a ware.
     */
    private void forwardWarePage() {
        if (ware == null || editMode) {
            return;
        }

        // The name, price and picture views are handed to SpriteViewHolder before the URL asks for
        // the magicmove animation.
        SpriteViewHolder.getInstance().setTopView(mNameTV);
        SpriteViewHolder.getInstance().setMiddleView(mPriceTV);
        SpriteViewHolder.getInstance().setBottomView(mPictureIV);

        // Text values are escaped with UrlEncoder, and cornerMarkImgList is joined with commas
        // before escaping; sku, price, venderId and storeId are appended as they are.
        String url = "app://DMWareDetailPage?@animate=magicmove" +
                "&sku=" + ware.sku +
                "&magicImageUrl=" + UrlEncoder.escape(ware.imgUrl) +
                "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(ware.cornerMarkImgList, ",")) +
                "&title=" + UrlEncoder.escape(ware.name) +
                "&price=" + ware.unitDiscountPrice +
                "&stPageType=15" +
                "&pageVenderId=" + ware.venderId +
                "&pageStoreId=" + ware.storeId;
        // noticeStoreName is appended, escaped, only when showNotice is false.
        if (!showNotice) {
            url += "&noticeStoreName=" + UrlEncoder.escape(noticeStoreName);
        }
        if (smartCartMode) {
            Main.getInstance().unExpandSmartCart();
        }
        Main.getInstance().getGANavigator().forward(url);
    }

    /**
     * Only notifies the listener; nothing here changes the row or the cart.
     */
    @OnClick(R.id.delete_iv)
    public void deleteWare() {
        if (listener != null) {
            listener.onDeleteClicked();
        }
    }

    /**
     * Used when inflated from XML; smartCartMode stays false, so the plain layout is inflated.
     */
    public CartCommonWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shows or hides the parts of the row for the stock state; among invalid statuses, 3 shows the
     * inline stock text, 4 and 6 the stock pop-up, and any other status leaves both as they were.
     */
    private void updateStockState(boolean valid, boolean editMode, int stockStatus) {
        if (!valid) {
            // In this branch the check box uses the smart drawable whatever the mode.
            mSelectCB.setButtonDrawable(R.drawable.cart_select_checkbox_smart);
            mInvalidCoverLayout.setVisibility(INVISIBLE);
            mLimitTV.setVisibility(View.VISIBLE);
            mNameTV.setTextColor(getResources().getColor(R.color.color_title_important));
            mPriceTV.setVisibility(VISIBLE);
            mInvalidTV.setVisibility(INVISIBLE);
            mChooseCountView.setVisibility(View.VISIBLE);
            if (stockStatus == 3) {
                mStockPop.setVisibility(View.GONE);
                mStockTV.setVisibility(View.VISIBLE);
            } else if (stockStatus == 4 || stockStatus == 6) {
                mStockPop.setVisibility(View.VISIBLE);
                mStockTV.setVisibility(View.GONE);
            }
            mDeleteIV.setVisibility(INVISIBLE);
        } else {
            mInvalidCoverLayout.setVisibility(View.VISIBLE);
            mLimitTV.setVisibility(View.GONE);
            mNameTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_annotation));
            mPriceTV.setVisibility(INVISIBLE);
            mInvalidTV.setVisibility(View.VISIBLE);
            mChooseCountView.setVisibility(INVISIBLE);
            mStockPop.setVisibility(View.GONE);
            mStockTV.setVisibility(View.GONE);
            mDeleteIV.setVisibility(VISIBLE);
            if (editMode) {
                mSelectCB.setButtonDrawable(R.drawable.cart_select_checkbox_smart);
            } else {
                mSelectCB.setButtonDrawable(R.drawable.cart_select_checkbox);
            }
        }

        // The box reflects ware.isEditChecked in edit mode and ware.checked == 1 otherwise, so
        // ware must already be stored.
        if (editMode) {
            mSelectCB.setChecked(ware.isEditChecked);
        } else {
            mSelectCB.setChecked(ware.checked == 1);
        }
    }

    /**
     * The separate mark image is always hidden; corner marks are drawn by TagsImageView from the
     * list.
     */
    private void refreshTags() {
        mMarkIV.setVisibility(View.GONE);
        mPictureIV.setImageTags(ware.cornerMarkImgList);
    }

    private void loadImage() {
        mPictureIV.setImageUrl(ware.imgUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
    }

    /**
     * Only WIDE shows the wide divider; NONE and NARROW both hide it in setData.
     */
    public enum DividerType {
        NONE, NARROW, WIDE
    }

    /**
     * UP and NONE give gift rows no dash line; DOWN and ALL give each gift row one.
     */
    public enum DashLineType {
        UP, DOWN, ALL, NONE
    }

    /**
     * onSkuCheckChanged and onCountChanged fire only in edit mode; onOverLimitClicked receives
     * true when the batch limit applies.
     */
    public interface CartActionListener {
        void onDeleteClicked();

        void onSkuCheckChanged(String skuId, boolean checked);

        void onOverLimitClicked(boolean isOverTotalLimit);

        void onCountChanged();
    }
}
