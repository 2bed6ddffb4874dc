/*
 * Draws the action row under a bundled ("suit") ware group in the cart: a select checkbox, and
 * either a price with a count stepper or a stock message. setData picks the layout from the
 * group's stockStatus and hides the row entirely unless the group is non-null and marked as a
 * suit. It keeps the group, entry source, position, edit flag and listener in fields. The stepper
 * callback set up in init reads those fields later. In edit mode that callback records the new
 * count locally and notifies the listener. In every mode it then sends the count to CartManager.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public class CartSuitActionView extends FrameLayout {
    private SuitActionListener listener;
    private RespCartWareGroup wareGroup;
    private String entrySource;
    private int entryPosition;
    private boolean editMode;
    private BasePage page;

    @BindView(R.id.root_layout)
    View mRootLayout;

    // 结算选中
    @BindView(R.id.select_cb)
    CheckBox mSelectCB;

    @BindView(R.id.ll_suit_price_holder)
    LinearLayout mPriceLayout;

    @BindView(R.id.tv_suit_price)
    TextView mSuitPrice;

    // 更改数量
    @BindView(R.id.v_choose_count_view)
    ChooseCountView mChooseCountView;

    // 剩余多少份
    @BindView(R.id.v_available_count_tv)
    TextView mAvaliableText;

    // 您还可购买
    @BindView(R.id.tv_surplus_count_tips)
    TextView mCountTips;

    @BindView(R.id.cart_suit_action_divider)
    View mDivider;

    @BindView(R.id.tv_limite_pop)
    TextView mLimitePop;

    /**
     * Assigned before init runs because init passes it as the stepper's minimum, 0 when true and 1
     * otherwise; with the AttributeSet constructor it stays false.
     */
    private boolean allowZeroCount = false;

    public CartSuitActionView(Context context, boolean allowZeroCount) {
        super(context);
        this.allowZeroCount = allowZeroCount;
        init(context);
    }

    public interface SuitActionListener {
        void onSelectChanged(boolean isSelected);
        void onEditCountChanged();

    }

    /**
     * Same contract as the store row: edit mode toggles the box itself, and otherwise the
     * unchanged state is reported to the listener.
     */
    @OnClick(R.id.status_icon_container)
    public void selectAll() {
        if (editMode) {
            mSelectCB.setChecked(!mSelectCB.isChecked());
        }
        if (null != listener) {
            listener.onSelectChanged(mSelectCB.isChecked());
        }
    }

    /**
     * The stepper callback dereferences the stored wareGroup, so a count change is only handled
     * correctly after a bind with a suit group.
     */
    public void setData(final RespCartWareGroup wareGroup, boolean divider, final String entrySource, final int entryPosition, final boolean editMode, final SuitActionListener listener) {
        if (wareGroup != null && wareGroup.isSuit) {
            mRootLayout.setVisibility(View.VISIBLE);

            this.wareGroup = wareGroup;
            this.entrySource = entrySource;
            this.entryPosition = entryPosition;
            this.editMode = editMode;
            this.listener = listener;

            // editCount is reset to the saved suit count on each bind, so an edit always starts
            // from the saved quantity.
            this.wareGroup.editCount = this.wareGroup.suitCount;

            mDivider.setVisibility(divider ? View.VISIBLE : View.INVISIBLE);

            // For status 1 or 2 the price and stepper are hidden and only remainStockMsg is shown
            // in the stock text.
            if (wareGroup.stockStatus == 2 || wareGroup.stockStatus == 1) {
                mPriceLayout.setVisibility(View.GONE);
                mChooseCountView.setVisibility(View.GONE);
                mAvaliableText.setVisibility(View.VISIBLE);
                mAvaliableText.setText(wareGroup.remainStockMsg);
                mLimitePop.setVisibility(View.GONE);
                mCountTips.setVisibility(View.GONE);
            } else {
                mPriceLayout.setVisibility(View.VISIBLE);
                PriceFormatter.setPriceCents(mSuitPrice, wareGroup.suitPrice, 12, 16, 16);
                mChooseCountView.setVisibility(View.VISIBLE);
                // The stock ceiling becomes the stepper's maximum, which the stepper caps at 99;
                // the per-user limit controls how far a single minus tap drops.
                mChooseCountView.setNumber(wareGroup.minNumOfStockStore, wareGroup.suitCount,
                        wareGroup.minNumOfStockStoreUser);
                mAvaliableText.setVisibility(View.GONE);

                //上方提示信息
                if (wareGroup.stockStatus == 4 || wareGroup.stockStatus == 6) {
                    if (!StringUtil.isEmpty(wareGroup.remainStockMsg)) {
                        mLimitePop.setVisibility(View.VISIBLE);
                        mLimitePop.setText(wareGroup.remainStockMsg);
                    } else {
                        mLimitePop.setVisibility(View.GONE);
                    }
                    mCountTips.setVisibility(View.GONE);
                } else if (wareGroup.stockStatus == 3) {
                    if (!StringUtil.isEmpty(wareGroup.remainStockMsg)) {
                        mCountTips.setVisibility(View.VISIBLE);
                        mCountTips.setText(wareGroup.remainStockMsg);
                    } else {
                        mCountTips.setVisibility(View.GONE);
                    }
                    mLimitePop.setVisibility(View.GONE);
                } else {
                    mCountTips.setVisibility(View.GONE);
                    mLimitePop.setVisibility(View.GONE);
                }
            }



            {/*设置选中状态*/
                mSelectCB.setButtonDrawable(R.drawable.icon_selectall_checkbox_seletor);
                if (editMode) {
                    mSelectCB.setVisibility(VISIBLE);
                    mSelectCB.setChecked(wareGroup.isEditChecked);
                } else {
                    // For status 1, 2 or 5 outside edit mode, only the disabled drawable is set;
                    // the checked state and visibility are left as they were.
                    if (wareGroup.stockStatus == 1 ||
                            wareGroup.stockStatus == 2 ||
                            wareGroup.stockStatus == 5) {
                        mSelectCB.setButtonDrawable(R.drawable.icon_cart_dis_selected);
                    } else {
                        mSelectCB.setVisibility(VISIBLE);
                        mSelectCB.setChecked(wareGroup.isAllWareSelected());
                    }
                }
            }
        } else {
            mRootLayout.setVisibility(View.GONE);
        }

    }

    public CartSuitActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cart_suit_action_item, this);
        ButterKnife.bind(this, this);
        try {
            // The top page is used only to show a loading dialog; if the lookup or cast fails,
            // page stays null and the dialog is skipped.
            page = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mChooseCountView.setOnCountListener(new ChooseCountView.CountChangeListener(){
            @Override
            public void onCountChanged(int count, boolean isPlus) {
                // The edit-mode block has no early return, so after it runs, the count is still
                // clamped and sent to CartManager below.
                int originCount = count;
                boolean shouldRefresh = false;

                if(editMode) {
                    wareGroup.isEditCountChanged = true;
                    wareGroup.editCount = count;
                    mChooseCountView.setChooseValue(wareGroup.editCount);
                    if (null != listener) {
                        listener.onEditCountChanged();
                    }
                }

                ThrdStatisticsAPI.onEvent(getContext(), "cart_edit_count");
                // A count above stock is clamped, for example a requested 8 with stock 5 sends 5
                // and shows an error toast.
                if (count > wareGroup.stock) {
                    originCount = wareGroup.stock;
                    ToastUtils.showError(getContext(), getContext().getString(R.string.choose_count_over), 0);
                }

                // The flag is "1" when the sent count exceeds the saved suit count and "2"
                // otherwise, for example suitCount 3 sends "1" for 4 and "2" for 2.
                if (originCount > wareGroup.suitCount) {
                    shouldRefresh = true;
                }


                if(page != null) {
                    page.showLoadingDialog();
                }
                // ware_id使用空代替
                CartManager.getInstance(getContext()).addWareToCart("", wareGroup.suitId, originCount,
                        wareGroup.checked, entrySource, entryPosition, shouldRefresh ? "1" : "2");
            }

        }, this.allowZeroCount ? 0 : 1);
    }

}
