/*
 * Shows a list of wares in a RecyclerView, one row per WareInfoVOBean. Each row has an image, a
 * name, promotion tags, a styled price, an optional crossed-out original price, and either an add
 * button or a sold-out note, depending on stock. The caller supplies the list through setWareList
 * and a WareClickListener through setClickListener. Each row holder keeps its current ware. A tap
 * on the image posts the row's views as an event and then navigates to a detail page. The add
 * button passes the ware and its image view to the listener.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.R;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.event.AttrMapEvent;
import com.wm.priberix.pages.mine.user.view.SimplePromotionTagContainer;
import com.wm.priberix.views.categorypage.home.NumberAddButton;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class LiferecordTagDetailAdapter extends RecyclerView.Adapter<LiferecordTagDetailAdapter.MyViewHolder> {
    /**
     * Optional; while it is null, pressing the add button does nothing.
     */
    private WareClickListener clickListener;
    /**
     * A null list gives zero rows. setWareList only swaps this reference, and nothing here
     * notifies the RecyclerView.
     */
    private List<WareInfoVOBean> wareList;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<WareInfoVOBean> list = this.wareList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout._personal_item_liferecord_tag_detail, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position comes from the range set by getItemCount, so it always indexes within the
        // current list.
        holder.bindData(this.wareList.get(position));
    }

    public void setWareList(List<WareInfoVOBean> wareInfoVOS) {
        this.wareList = wareInfoVOS;
    }

    /**
     * Does nothing for the sku "-1". Otherwise it posts the image, title and price views on the
     * default EventBus under the keys "image", "title" and "price". It then forwards to the detail
     * page with the sku, first image url, name, promotion price, store id and vender id as query
     * parameters. Only the image url and the name are escaped; the other values are appended as
     * they are.
     */
    private void openWareDetail(WareInfoVOBean wareInfo, NetImageView netImageView, TextView titleView, TextView priceView) {
        String sku = wareInfo.skuId;
        if (!"-1".equals(sku)) {
            HashMap<String, Object> attrMap = new HashMap<>();
            attrMap.put("image", netImageView);
            attrMap.put("title", titleView);
            attrMap.put("price", priceView);
            EventBus.getDefault().post(new AttrMapEvent(attrMap));
            // A ware may come without images; pass an empty image url then
            List<String> imgUrls = wareInfo.imgUrlList;
            String imageUrl = (imgUrls != null && imgUrls.size() > 0) ? imgUrls.get(0) : "";
            HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + sku + "&magicImageUrl=" + UrlEncoder.escape(imageUrl) + "&title=" + UrlEncoder.escape(wareInfo.name) + "&price=" + wareInfo.promotionPrice + "&stPageType=25&pageStoreId=" + wareInfo.storeId + "&pageVenderId=" + wareInfo.venderId);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindData sets this on every bind, so the click listener created once in the constructor
         * always acts on the ware the recycled row currently shows.
         */
        private WareInfoVOBean ware;
        @BindView(R.id.nv_ware_image)
        NetImageView netImageView;
        @BindView(R.id.number_btn_add)
        NumberAddButton numberAddButton;
        @BindView(R.id.ll_ware_tags)
        SimplePromotionTagContainer promotionTagsContainer;
        @BindView(R.id.tv_saleout_tip)
        TextView tvSaleOutTip;
        @BindView(R.id.tv_ware_name)
        TextView tvWareName;
        @BindView(R.id.tv_ware_origin_price)
        TextView tvWareOriginPrice;
        @BindView(R.id.tv_ware_price)
        TextView tvWarePrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Attached once per holder, not per bind. It reads ware at click time and ignores taps
            // made before any ware is bound or after a null one.
            this.netImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (MyViewHolder.this.ware != null) {
                        LiferecordTagDetailAdapter.this.openWareDetail(MyViewHolder.this.ware, MyViewHolder.this.netImageView, MyViewHolder.this.tvWareName, MyViewHolder.this.tvWarePrice);
                    }
                }
            });
        }

        /**
         * With a null ware only the stored ware is cleared; every view keeps what the previous
         * bind put there.
         */
        public void bindData(final WareInfoVOBean wareInfo) {
            this.ware = wareInfo;
            if (wareInfo != null) {
                List<String> imgUrls = wareInfo.imgUrlList;
                if (imgUrls != null && imgUrls.size() > 0) {
                    this.netImageView.setImageUrl(imgUrls.get(0));
                } else {
                    // With no image urls the old image is cleared, so a recycled row never shows
                    // another ware's picture.
                    this.netImageView.setImageDrawable(null);
                }
                this.promotionTagsContainer.setTags(wareInfo.promotionTags);
                this.tvWareName.setText(wareInfo.name);
                StyledString priceStringBuilder = new StyledString(StringUtil.formatStringForRMBStyle(wareInfo.promotionPrice));
                // Both spans start at index 1, so the first character of the formatted price keeps
                // its normal size and weight while the rest becomes size 15 and bold.
                priceStringBuilder.setAbsoluteSizeSpan(15, 1, priceStringBuilder.length());
                priceStringBuilder.setBoldSpan(1, priceStringBuilder.length());
                this.tvWarePrice.setText(priceStringBuilder);
                String originPrice = wareInfo.originalPrice;
                // The old price needs both the flag set and a non-empty string; either one missing
                // hides the view.
                if (!wareInfo.showOriginalPrice || StringUtil.isEmpty(originPrice)) {
                    this.tvWareOriginPrice.setVisibility(View.GONE);
                } else {
                    this.tvWareOriginPrice.setVisibility(View.VISIBLE);
                    String formattedOriginPrice = StringUtil.formatStringForRMBStyle(originPrice);
                    // The original price is shown crossed out.
                    this.tvWareOriginPrice.getPaint().setFlags(this.tvWareOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    this.tvWareOriginPrice.setText(formattedOriginPrice);
                }
                // A stock of zero or below shows the sold-out tip instead. Both visibilities are
                // set on each branch because the row may have shown the other state before it was
                // recycled.
                if (wareInfo.stock > 0) {
                    this.numberAddButton.setVisibility(View.VISIBLE);
                    this.tvSaleOutTip.setVisibility(View.GONE);
                    // A fresh listener is set on every bind and captures this bind's wareInfo, so
                    // an add always refers to the ware the row shows now.
                    this.numberAddButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {

                        @Override // com.wm.priberix.views.categorypage.home.NumberAddButton.NumberChangeListener
                        public void onAdd() {
                            if (LiferecordTagDetailAdapter.this.clickListener != null) {
                                LiferecordTagDetailAdapter.this.clickListener.onWareClick(wareInfo, MyViewHolder.this.netImageView);
                            }
                        }

                        @Override // com.wm.priberix.views.categorypage.home.NumberAddButton.NumberChangeListener
                        public void onSub() {
                        }
                    });
                    return;
                }
                this.numberAddButton.setVisibility(View.GONE);
                this.tvSaleOutTip.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setClickListener(WareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface WareClickListener {
        void onWareClick(WareInfoVOBean wareInfoVOBean, NetImageView netImageView);
    }
}
