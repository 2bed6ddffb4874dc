/*
 * Bottom popup that lists exchange SKUs in a RecyclerView, lets the user tick up to maxTradeQty of
 * them, and submits the ticked ones to the cart. setDataList must supply the lists before anything
 * shows. The adapter renders mainSkuList rows first and disableExchangeList rows after them.
 * Selection state lives only in selectedSkus, which the row binder, the toggle helpers, the n/m
 * counter and submitExchange all read or change. After a successful cart call the popup hides,
 * clears the selection and either opens the cart page or backs out of an add-on page.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addon.GoodVOBean;
import com.wm.priberix.business.dto.addon.OptTradeSkusBean;
import com.wm.priberix.business.dto.cart.ReqWare;
import com.wm.priberix.business.event.MapPayloadEvent;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.category.DMAddOnItemPage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.DMShopcartPage;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeListDialog extends WareBasePopupView {

    private Context context;
    private View contentView;
    RecyclerView recyclerView;
    TextView tvMoreList;
    TextView confirmButton;
    ImageView closeButton;
    private List<OptTradeSkusBean> mainSkuList; // 可以加入购物车商品列表
    private List<OptTradeSkusBean> disableExchangeList; // 不支持换购的商品列表
    private List<OptTradeSkusBean> selectedTradeSkus; // 默认选中的商品列表
    /**
     * Passed unchanged to CartManager.addWares on submit.
     */
    private String sourceId;
    /**
     * Upper bound on selectedSkus. It stays 0 until setDataList gets a non-null selectedSku, and
     * while it is 0 addSelected refuses every add.
     */
    private int maxTradeQty;
    /**
     * Never null. Lookups use contains and remove, so OptTradeSkusBean.equals decides whether two
     * entries are the same pick.
     */
    private List<OptTradeSkusBean> selectedSkus = new ArrayList<>(); // 选中的商品列表
    private ExchangeAdapter adapter;

    public ExchangeListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent; getContentView returns this view.
        contentView = inflater.inflate(R.layout.dialog_exchange_list, null);
        recyclerView = contentView.findViewById(R.id.rv);
        tvMoreList = contentView.findViewById(R.id.more_list);
        confirmButton = contentView.findViewById(R.id.confirm);
        closeButton = contentView.findViewById(R.id.close_iv);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateHide();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExchange();
            }
        });
        setFromBottomOrTop(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExchangeAdapter();
        // The adapter is created here so that setDataList can call notifyDataSetChanged on it.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Stores the lists by reference. When selectedSku is present, it takes that SKU's limit and
     * preselected beans. Only preselected beans with skuTradeStatus 8 (where isAvailableStatus is
     * false) are copied into selectedSkus, and ones already present are skipped, so a repeated
     * call keeps earlier picks. Example: preselected statuses [8, 3, 8] on distinct beans add two
     * entries, and the counter reads 2/maxTradeQty. Preselected beans are added without checking
     * the limit.
     */
    public void setDataList(GoodVOBean selectedSku,
                            List<OptTradeSkusBean> dataList,
                            List<OptTradeSkusBean> tmpDisableExchangeList,
                            String tmpSourceId) {
        mainSkuList = dataList;
        disableExchangeList = tmpDisableExchangeList;
        sourceId = tmpSourceId;
        if (selectedSku != null) {
            maxTradeQty = selectedSku.maxTradeQty;
            selectedTradeSkus = selectedSku.selectedTradeSkus;
            if (selectedTradeSkus != null && selectedTradeSkus.size() > 0) {
                if (selectedTradeSkus != null && selectedTradeSkus.size() > 0) {
                    for (OptTradeSkusBean bean : selectedTradeSkus) {
                        if (bean != null) {
                            if (!isAvailableStatus(bean.skuTradeStatus)) {
                                if (!selectedSkus.contains(bean)) {
                                    selectedSkus.add(bean);
                                }
                            }
                        }
                    }
                }
            }
            updateSelectedCount();
        }
        // Redraws in both branches, so a call with a null selectedSku still shows the new lists.
        adapter.notifyDataSetChanged();
    }

    /**
     * Passing true hides the mask (GONE) and false shows it. Rows from disableExchangeList always
     * pass false, so they are always masked.
     */
    private void setMaskVisible(MyViewHolder holder, boolean disable) {
        holder.mask.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    /**
     * Positions below mainSkuList.size() map to mainSkuList. The remaining positions map to
     * disableExchangeList at position minus that size. A header is shown on the first disabled
     * row.
     */
    class ExchangeAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Example: 3 main and 2 disabled items. Positions 0-2 bind from mainSkuList, position
            // 3 binds disabled index 0 with the header visible, and position 4 binds disabled
            // index 1 without the header.
            int mainSkuListSize = (mainSkuList == null) ? 0 : mainSkuList.size();
            if (mainSkuList != null && mainSkuListSize != 0 && position < mainSkuListSize) {
                holder.flTitleDisableExchangeEntrance.setVisibility(View.GONE);
                bindSkuItem(holder, position);
            } else if (disableExchangeList != null && disableExchangeList.size() > 0) {
                setMaskVisible(holder, false);
                int disableDataIndex = position - mainSkuListSize;
                // Holders are recycled, so the header is set to GONE explicitly on every other
                // row; otherwise a row could keep a VISIBLE header from an earlier position.
                if (position == mainSkuListSize) {
                    holder.flTitleDisableExchangeEntrance.setVisibility(View.VISIBLE);
                }else {
                    holder.flTitleDisableExchangeEntrance.setVisibility(View.GONE);
                }
                if (disableDataIndex >= 0){
                    bindDisabledItem(holder,disableDataIndex);
                }
            }
            // Tapping the header hides the popup. The listener is attached again on every bind.
            holder.flTitleDisableExchangeEntrance.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateHide();
                }
            });
        }

        /**
         * Sum of both list sizes, with a null list counting as zero.
         */
        @Override
        public int getItemCount() {
            if(mainSkuList == null){
                if(disableExchangeList == null){
                    return 0;
                }else{
                    return disableExchangeList.size();
                }
            }
            if (disableExchangeList == null) {
                if(mainSkuList == null){
                    return 0;
                }else{
                    return  mainSkuList.size();
                }
            } else {
                return mainSkuList.size() + disableExchangeList.size();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(context, R.layout.item_category_exchange_list_item, null));
        }

    }

    /**
     * A null entry skips binding, so the recycled row keeps whatever it showed before.
     */
    private void bindSkuItem(final MyViewHolder holder, int pos) {
        final OptTradeSkusBean bean = mainSkuList.get(pos);
        if (bean != null) {
            // Any status other than 8 gets the mask; status 8 rows are unmasked.
            if (isAvailableStatus(bean.skuTradeStatus)) {
                setMaskVisible(holder, false);
            } else {
                setMaskVisible(holder, true);
            }
            bindSkuView(holder, bean);
        }
    }

    /**
     * The bounds check covers the index that onBindViewHolder derives by subtraction.
     */
    private void bindDisabledItem(final MyViewHolder holder, int pos){
        if(pos < disableExchangeList.size()){
            final OptTradeSkusBean bean = disableExchangeList.get(pos);
            if(bean != null){
                bindSkuView(holder,bean);
            }
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view in the constructor, so every
     * id here must exist in item_category_exchange_list_item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.more_list)
        TextView moreList;
        @BindView(R.id.fl_I_header_disable_exchange_entrance)
        LinearLayout flTitleDisableExchangeEntrance;
        @BindView(R.id.fl_checkBox)
        FrameLayout checkBoxFl;
        @BindView(R.id.image_checkbox)
        ImageView checkBox;
        @BindView(R.id.iv_ware_image)
        NetImageView netImageView;
        @BindView(R.id.tv_exchange_notice)
        TextView tvExchangeNotice;
        @BindView(R.id.tv_ware_name)
        TextView tvWareName;
        @BindView(R.id.tv_exchange_price)
        TextView tvExchangePrice;
        @BindView(R.id.tv_origion_price)
        TextView tvOrigionPrice;
        @BindView(R.id.tv_ware_number)
        TextView tvWareNumber;
        @BindView(R.id.v_mask)
        View mask;
        @BindView(R.id.rl_ware_info)
        View rlWareInfo;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The holder keeps no checked state of its own; bindSkuView derives it from selectedSkus
         * on every bind.
         */
        public void setChecked(boolean isChecked) {
            checkBox.setImageResource(isChecked ? R.drawable.selected : R.drawable.unselect);
        }
    }

    /**
     * Fills one row from a bean and attaches its click handlers. Rows from both lists share this
     * code.
     */
    private void bindSkuView(final MyViewHolder holder, final OptTradeSkusBean bean){
        holder.netImageView.setImageUrl(bean.imgUrl);
        holder.tvWareName.setText(bean.name);
        // Prices are kept in cents and formatted by PriceFormatter.
        PriceFormatter.setPriceCents(holder.tvExchangePrice,bean.unitDiscountPrice,12,17,17);
        //设置划线价
        long orgPrice = bean.unitOriginPrice;
        if(orgPrice == bean.unitDiscountPrice){ //完全相等的时候，不显示
            holder.tvOrigionPrice.setVisibility(View.GONE);
        }else{
            String price = PriceFormatter.formatCents(orgPrice);
            holder.tvOrigionPrice.setVisibility(View.VISIBLE);
            holder.tvOrigionPrice.setText(price);
            // The strike-through flag is OR-ed into the existing paint flags so the others are
            // kept.
            holder.tvOrigionPrice.getPaint().setFlags (holder.tvOrigionPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.tvWareNumber.setText(String.valueOf(bean.count));

        String notice = bean.tradeConditonDesc;
        // The condition notice is hidden when the text is empty.
        if(StringUtil.isEmpty(notice)){
            holder.tvExchangeNotice.setVisibility(View.GONE);
        }else{
            holder.tvExchangeNotice.setVisibility(View.VISIBLE);
            holder.tvExchangeNotice.setText(notice);
        }
        // tvWareNumber is set to the same value a second time here.
        holder.tvWareNumber.setText(String.valueOf(bean.count));

        holder.rlWareInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWareDetail(bean, holder.netImageView, holder.tvWareName, holder.tvExchangePrice);
            }
        });
        // The check mark is recomputed from selectedSkus on every bind, so notifyDataSetChanged
        // after a toggle refreshes all visible rows.
        holder.setChecked(selectedSkus.contains(bean));
        holder.checkBoxFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with a status other than 8 only show their condition toast. Only status 8
                // rows can be toggled.
                if(isAvailableStatus(bean.skuTradeStatus)){
                    showTradeConditionToast(bean);
                }else{
                    boolean selected = selectedSkus.contains(bean);
                    toggleSelection(selected, bean);
                }
            }
        });
    }

    /**
     * True for every status except 8. In this class, true means the row is masked and cannot be
     * ticked; false means it can be ticked and preselected.
     */
    private boolean isAvailableStatus(int skuTradeStatus){
        if(skuTradeStatus != 8){
            return true;
        }
        return false;
    }

    /**
     * Nothing is shown when toastTradeConditonDesc is empty.
     */
    private void showTradeConditionToast(OptTradeSkusBean bean){
        String toast = bean.toastTradeConditonDesc;
        if(!StringUtil.isEmpty(toast)){
            ToastUtils.showInfo(context,toast,0);
        }
    }

    /**
     * A sku of "-1" opens nothing. Otherwise the row's image, title and price views are posted on
     * EventBus as a MapPayloadEvent first. Then the method forwards to DMWareDetailPage, passing
     * the sku, the escaped image URL and name, the discount price, and the store and vendor ids as
     * query parameters.
     */
    private void openWareDetail(OptTradeSkusBean bean, NetImageView imageView, TextView title, TextView price) {
        String sku = bean.sku;
        if ("-1".equals(sku)) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("image", imageView);
        params.put("title", title);
        params.put("price", price);
        MapPayloadEvent event = new MapPayloadEvent(params);
        EventBus.getDefault().post(event);
        HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?" +
                "@animate=magicmove" +
                "&sku=" + sku +
                "&magicImageUrl=" + UrlEncoder.escape(bean.imgUrl) +
                "&title=" + UrlEncoder.escape(bean.name) +
                "&price=" + bean.unitDiscountPrice +
                "&pageStoreId=" + bean.storeId +
                "&pageVenderId=" + bean.venderId);
    }

    /**
     * An unselected bean goes through selectSingle when the limit is 1, and through
     * selectWithinLimit otherwise; a selected bean is removed. The counter and the whole list are
     * redrawn afterwards.
     */
    private void toggleSelection(boolean isSelected, OptTradeSkusBean bean) {
        if (bean == null) {
            return;
        }
        if (!isSelected) {
            if (maxTradeQty == 1) {
                selectSingle(bean);
            } else {
                selectWithinLimit(bean);
            }
        } else {
            removeSelected(bean);
        }
        updateSelectedCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * With a limit of 1, a new tap replaces the current pick instead of being refused. Example:
     * selected [A], tap B, result [B].
     */
    private void selectSingle(OptTradeSkusBean bean) {
        if (bean == null) {
            return;
        }
        if (selectedSkus.size() == 0) {
            // 如果false就加进去
            addSelected(bean);
        } else {
            // 如果false就替换
            selectedSkus.clear();
            selectedSkus.add(bean);
        }
    }

    /**
     * Refuses silently once the count equals the limit. Example: limit 3 with 3 picked, a fourth
     * tap changes nothing.
     */
    private void selectWithinLimit(OptTradeSkusBean bean) {
        if (selectedSkus.size() == maxTradeQty) {
            return;
        }
        addSelected(bean);
    }

    /**
     * Skips duplicates and adds only while the count is below maxTradeQty.
     */
    private void addSelected(OptTradeSkusBean bean) {
        if (bean == null) {
            return;
        }
        if (!selectedSkus.contains(bean) && selectedSkus.size() < maxTradeQty) {
            selectedSkus.add(bean);
        }
    }

    private void removeSelected(OptTradeSkusBean bean) {
        if (bean == null) {
            return;
        }
        if (selectedSkus.contains(bean)) {
            selectedSkus.remove(bean);
        }
    }

    /**
     * Builds one ReqWare per selected bean plus an includeSpecial string. Selected skus are each
     * followed by ",", and preselected status 8 skus the user has since unticked are each followed
     * by ";". Example: selected A and B, with preselected C unticked, gives "A,B,C;". storeId is
     * the first non-empty storeId among the selected beans, or null if there is none.
     */
    private void submitExchange() {
        // setDataList adds preselected beans without checking the limit, so the selection can
        // arrive here larger than maxTradeQty.
        if (selectedSkus.size() > maxTradeQty) {
            ToastUtils.showInfo(context,getContext().getString(R.string.warning_exceed_max_limit),1);
            return;
        }
        List<ReqWare> wareList = new ArrayList<>();

        StringBuilder includeSpecial = new StringBuilder();
        String storeId = null;
        if (selectedSkus.size() > 0) {
            for (OptTradeSkusBean bean : selectedSkus) {
                if (bean != null) {
                    if (StringUtil.isEmpty(storeId) && !StringUtil.isEmpty(bean.storeId)) {
                        storeId = bean.storeId;
                    }
                    includeSpecial.append(bean.sku).append(",");
                    ReqWare ware = new ReqWare(bean.sku, "", bean.count, 1);
                    ware.skuType = bean.promotionSkuType;
                    ware.proId = bean.proId;
                    wareList.add(ware);
                }
            }
        }
        if (selectedTradeSkus != null && selectedTradeSkus.size() > 0) {
            for (OptTradeSkusBean bean : selectedTradeSkus) {
                if (bean != null) {
                    if (!isAvailableStatus(bean.skuTradeStatus)) {
                        if (!selectedSkus.contains(bean)) {
                            includeSpecial.append(bean.sku).append(";");
                        }
                    }
                }
            }
        }

        // The loading dialog is dismissed in onSuccess.
        page.showLoadingDialog();
        CartManager.getInstance(context).addWares(wareList, sourceId, 2, 0, includeSpecial.toString(), storeId, "5",
                new CartManager.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        page.dismissLoadingDialog();
                        animateHide();
                        // The selection is cleared after the popup starts hiding, so a later open
                        // starts empty unless setDataList preselects again.
                        selectedSkus.clear();
                        // When the store is online and getTopPage(1) is not the cart page, the app
                        // forwards to the cart. Otherwise, if the top page is an add-on page, it
                        // goes back.
                        if (StoreManager.getInstance().isOnline()
                                && !(GANavigator.getInstance().getTopPage(1) instanceof DMShopcartPage)) {
                            GANavigator.getInstance().forward("app://DMShopcartPage");
                        } else {
                            final Page topPage = (Page) GANavigator.getInstance().getTopPage();
                            if (topPage instanceof DMAddOnItemPage) {
                                topPage.backward();
                            }
                        }
                    }
                });
    }

    /**
     * Shows count and limit; for example, 2 picked with a limit of 3 reads "2/3".
     */
    private void updateSelectedCount() {
        tvMoreList.setText(String.format("%d/%d", selectedSkus.size(), maxTradeQty));
    }

    /**
     * Only empties selectedSkus. The counter and the row check marks keep their old state until
     * the next updateSelectedCount or bind.
     */
    public void clearSelection() {
        if (selectedSkus != null && selectedSkus.size() > 0) {
            selectedSkus.clear();
        }
    }
}
