/*
 * Renders one cart item row and turns taps on it into cart manager requests. setData fills the
 * name, count stepper, prices, dash lines and promotion list from a CartWareInfo, and keeps that
 * object for later actions. Stepper taps call adjustWare, a count confirmed in CartCountDialog
 * calls updateWare, and a confirmed long-press delete calls deleteWare. Each of these first shows
 * the page's loading dialog when a page was given. None of these actions redraws the row; only
 * setData changes what it shows.
 */
package com.df.module.freego.view.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.dialog.CommonDialog2;
import com.df.module.freego.R;
import com.df.module.freego.dto.cart.CartPromotion;
import com.df.module.freego.dto.cart.CartPromotionGroup;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.manager.FreeGoCartManager;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.page.DFFreeGoCartPage;
import com.df.module.freego.adapter.cart.CartPromotionAdapter;
import com.df.module.freego.dialog.CartCountDialog;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeGoCartWareView extends RelativeLayout implements CartCountDialog.OnCountConfirmListener{

    private RecyclerView giftRecycler;
    /**
     * Null when the view is built through the AttributeSet constructor; every use is null-checked,
     * so the loading dialog is then simply skipped.
     */
    private DFFreeGoCartPage cartPage;
    private View rootLayout;

    private TextView nameText;
    private TextView priceText;
    private TextView promotionPriceText;
    private FreeGoChooseCountView chooseCountView;


    private View dashLineLayout;
    private View downDashLine;

    /**
     * Item from the last setData. The listeners read it at tap time and do nothing while it is
     * null, and updateCount writes a new count straight into it.
     */
    private CartWareInfo wareInfo;

    //当前的数量，点击时进行保存
    private int currentCount;

    /**
     * init runs before cartPage is assigned, which is harmless because the listeners only read
     * cartPage when tapped.
     */
    public FreeGoCartWareView (DFFreeGoCartPage cartPage, Context context) {
        super(context);
        init(context);
        this.cartPage = cartPage;
    }

    /**
     * current is this row's index among size rows and only steers the dash lines.
     */
    public void setData(CartWareInfo wareInfo, boolean showDashLine , int current , int size) {
        this.wareInfo = wareInfo;
        nameText.setText(wareInfo.name);

        int limit = FreeGoStoreManager.getInstance().getMaxWareCount();
        //商品数量
        int count = wareInfo.count;
        currentCount = count;
        int countSource = wareInfo.separateRow;
        // separateRow 0 gives an editable stepper capped at the store's maximum count, with that
        // maximum also as the base a subtract drops to from above. For example, with a limit of 5
        // and a count of 8, subtract reports 5. Any other value pins both bounds to 1 and passes a
        // non-zero mode, so both buttons are disabled and taps on the number are ignored.
        if (countSource == 0) {
            chooseCountView.setNumber(limit , count , limit , countSource);
        } else {
            chooseCountView.setNumber(1 ,  count, 1 ,countSource);
        }


        int unitSingleDiscountPrice=  wareInfo.unitSingleDiscountPrice;
        long unitOriginPrice = wareInfo.unitOriginPrice;

        // Equal prices show only the original price. Otherwise priceText shows the discounted unit
        // price and promotionPriceText shows the original price as a formatted string.
        if(unitSingleDiscountPrice==unitOriginPrice){
            PriceUtil.formatPrice(priceText,unitOriginPrice,12,20,20);
        }else{
            PriceUtil.formatPrice(priceText,unitSingleDiscountPrice,12,20,20);
            String promotionPrice = PriceUtil.formatPrice(wareInfo.unitOriginPrice);
            promotionPriceText.setText(promotionPrice);
        }

        updateDashLines(showDashLine , current , size);
        updatePromotions(wareInfo.promotionGroup);

    }


    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.item_cart_ware, this);
        bindViews(contentView);
        bindListeners();
    }

    /**
     * A new dialog is built for each tap on the number, with this view as the listener that
     * receives the confirmed count in onConfirm.
     */
    private void showCountDialog(int current){
        int limit =  FreeGoStoreManager.getInstance().getMaxWareCount();
        CartCountDialog cartCountDialog = new CartCountDialog(getContext(), R.style.base_alertdialog_style,limit,limit,current,this);
        cartCountDialog.setCanceledOnTouchOutside(true);
        cartCountDialog.show();
    }

    /**
     * Leaves cartPage null, so actions on a view built this way skip the loading dialog.
     */
    public FreeGoCartWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void bindViews(View root) {
        rootLayout = root.findViewById(R.id.cart_ware_root_layout);
        dashLineLayout = root.findViewById(R.id.cart_ware_dash_line_layout);

        // Kept only as a local, so the upper line shows or hides with dashLineLayout as a whole,
        // while the lower line is switched on its own.
        View upDashLine =  root.findViewById(R.id.cart_common_ware_up_dash_line);//上虚线
        downDashLine =  root.findViewById(R.id.cart_common_ware_down_dash_line);


        nameText = root.findViewById(R.id.cart_ware_name_tv);

        priceText = root.findViewById(R.id.cart_ware_price);
        promotionPriceText = root.findViewById(R.id.cart_ware_promotion_price);

        chooseCountView = root.findViewById(R.id.cart_ware_choose_count_view);
        giftRecycler = root.findViewById(R.id.recycler_gift_group);
    }

    private void bindListeners() {

        //重写点击事件，阻止冒泡传递事件到下层布局
        chooseCountView.setClickable(true);
        chooseCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The trailing 1 sets the stepper's minimum, so subtract is refused once the shown value
        // is 1.
        chooseCountView.setOnCountListener(new FreeGoChooseCountView.CountChangeListener() {
            @Override
            public void onCountChange(int count, boolean add) {
                if (wareInfo != null) {
                    currentCount = count;
                    if (cartPage != null) {
                        cartPage.showLoadingDialog();
                    }
                    // Only the direction reaches the manager. The count the stepper reported is
                    // kept in currentCount alone, so a jump down to the base value is still sent
                    // as just add false.
                    FreeGoCartManager.getInstance(getContext()).adjustWare(wareInfo, add);
                }
            }

            @Override
            public void onValueClick(int current) {
                showCountDialog(current);
            }
        },1);
        // Returning true consumes the long press, so no click follows it, even when wareInfo is
        // null and no dialog opens.
        rootLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (wareInfo != null) {
                    final CommonDialog2 dialog = new CommonDialog2(getContext());
                    dialog.setContent(getContext().getString(R.string.free_cart_delete_confirm));
                    dialog.setLeftButton(getContext().getString(R.string.cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            BuryPointApi.onElementClick("", "freego_cart_delete_no","自由购购物车页长按删除取消按钮");
                        }
                    });
                    dialog.setRightButton(getContext().getString(R.string.confirm), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is dismissed first, then the loading dialog is
                            // shown before the delete request is sent.
                            dialog.dismiss();
                            if (cartPage != null) {
                                cartPage.showLoadingDialog();
                            }
                            FreeGoCartManager.getInstance(getContext()).deleteWare(wareInfo);
                            BuryPointApi.onElementClick("", "freego_cart_delete_yes","自由购购物车页长按删除确认按钮");
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
    }


    /**
     * Rebuilds the promotion list below the item. A null group or an empty list hides it.
     */
    private void updatePromotions(CartPromotionGroup group) {
        if (group != null && group.promotionList != null && group.promotionList.size()>0) {
            // A list holding exactly one promotion, of type 1, hides the section instead of
            // listing it.
            if(group.promotionList.size()==1 && group.promotionList.get(0).promotionType == 1){
                giftRecycler.setVisibility(GONE);
            }else{
                List<CartPromotion> tempList  = new ArrayList<>();
                for (int i=0;i<group.promotionList.size();i++){
                    CartPromotion promotion = group.promotionList.get(i);
                    // Only non-null entries with display type 1 are listed. The section is still
                    // made visible when none pass, and it is then empty.
                    if(promotion!=null){
                        if(promotion.promotionDisplayType==1){
                            tempList.add(promotion);
                        }
                    }
                }
                // A new layout manager and adapter are set on every call, replacing whatever an
                // earlier setData installed on this row.
                giftRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                CartPromotionAdapter adapter = new CartPromotionAdapter(tempList,getContext());

                giftRecycler.setAdapter(adapter);
                giftRecycler.setVisibility(View.VISIBLE);
                giftRecycler.setNestedScrollingEnabled(false);
            }
        } else {
            giftRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The lower line appears only between rows: with size 3, rows 0 and 1 show it and row 2 hides
     * it. A single row never shows it.
     */
    private void updateDashLines(boolean currentShowDashLine, int current, int size) {
        if (currentShowDashLine) {
            dashLineLayout.setVisibility(View.VISIBLE);
            if (size > 1) {
                if (current != size - 1) {
                    downDashLine.setVisibility(View.VISIBLE);
                } else {
                    downDashLine.setVisibility(View.GONE);
                }
            } else {
                downDashLine.setVisibility(View.GONE);
            }
        } else {
            dashLineLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only a larger count is sent as an increase: with currentCount 3, confirming 5 sends true,
     * while confirming 3 or 2 sends false. currentCount is not updated here, so it keeps the value
     * from the last setData or stepper change.
     */
    @Override
    public void onConfirm(int count) {
        if(count>currentCount){
            updateCount(count,true);
        }else{
            updateCount(count,false);
        }
    }

    /**
     * Unlike the stepper path, this writes the chosen count into the shared wareInfo before asking
     * the manager to update it.
     */
    private void updateCount(int count, boolean increase){
        if (wareInfo != null) {
            wareInfo.count = count;
            if (cartPage != null) {
                cartPage.showLoadingDialog();
            }
            FreeGoCartManager.getInstance(getContext()).updateWare(wareInfo,increase);
        }
    }

}
