/*
 * Feeds WareListVO entries into SimilarityItemView rows of a RecyclerView. Each bind sets the
 * ware, passes the shared OnWareClickListener with the row position, and makes a tap on the row
 * open the ware detail page through GANavigator. That page's route string carries the sku, image,
 * corner tags, title, price text, vender and store ids, and priceDisplay.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.my.WareListVO;
import com.wm.priberix.pages.mine.user.price.WarePriceUtil;
import com.wm.priberix.pages.mine.user.view.SimilarityItemView;

import java.util.List;

public class SimilarItemAdapter extends RecyclerView.Adapter<SimilarItemAdapter.SimilarItemViewHolder>{
    
    private Context context;
    private List<WareListVO> wares;
    private SimilarityItemView.OnWareClickListener listener;

    public SimilarItemAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SimilarItemViewHolder holder, final int position) {
        // Reads wares directly; this is reached only when getItemCount is above 0, which requires
        // setWares to have stored a list.
        final WareListVO ware = wares.get(position);
        holder.itemView.setData(ware);
        holder.itemView.setListener(listener,position);
        // A tap on a row builds the route each time from the bound ware. Text values (image URL,
        // joined corner tags, title, priceDisplay) are escaped with UrlEncoder. The sku and the
        // ids are appended as they are, and a null priceDisplay becomes an empty parameter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ware != null) {
                    GANavigator.getInstance().forward("app://DMWareDetailPage?@animate=magicmove" + "&sku=" + ware.sku
                            + "&magicImageUrl=" + UrlEncoder.escape(ware.wareImg)
                            + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(ware.cornerMarkImgList, ","))
                            + "&title=" + UrlEncoder.escape(ware.wareName)
                            + "&price=" + WarePriceUtil.getWarePriceText(ware)
                            + "&pageVenderId=" + ware.venderId
                            + "&pageStoreId=" + ware.storeId
                            + "&stPageType=19"
                            + "&priceDisplay=" + (ware.priceDisplay == null ? "" : UrlEncoder.escape(ware.priceDisplay)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wares == null ? 0 : wares.size();
    }

    @Override
    public SimilarItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context passed to the constructor is overwritten here with the parent's context on
        // every view creation.
        context = viewGroup.getContext();
        SimilarityItemView itemView = new SimilarityItemView(context);
        return new SimilarItemViewHolder(itemView);
    }

    public void setWares(List<WareListVO> list){
        // A null or empty list is ignored, so the previous list and display stay as they are
        // instead of being cleared.
        if(list != null && !list.isEmpty()){
            wares = list;
            notifyDataSetChanged();
        }
    }

    static class SimilarItemViewHolder extends RecyclerView.ViewHolder {

        SimilarityItemView itemView;

        public SimilarItemViewHolder(SimilarityItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

    }

    public void setListener(SimilarityItemView.OnWareClickListener listener){
        this.listener = listener;
    }
}
