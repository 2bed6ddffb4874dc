/*
 * Shows partner vendor images in a RecyclerView and opens a vendor's link when it is tapped. The
 * list passed to the constructor or to setVendors is padded in place with blank entries until its
 * size is a multiple of three. The blanks draw an empty image and ignore taps. The adapter keeps
 * and changes the caller's own list, so the caller sees the added blanks too.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.OfflineVendorBean;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class CoopVenderAdapter extends RecyclerView.Adapter<CoopVenderAdapter.CoopViewHolder> {

    private List<OfflineVendorBean> vendors;
    private Context context;

    public CoopVenderAdapter(Context context, List<OfflineVendorBean> vendors){
        this.context = context;
        this.vendors = vendors;

        // Padding runs before any bind, so the first layout already counts the blank entries.
        fillPlaceholders(this.vendors);
    }

    // Pads the list with empty vendor entries
    private void fillPlaceholders(List<OfflineVendorBean> list){
        // Adds one blank when size % 3 == 2 and two when size % 3 == 1, so counts of 4 and 5
        // become 6 and a count of 3 stays full.
        if(list.size() % 3 == 2){
            OfflineVendorBean vendorBean = new OfflineVendorBean();
            vendorBean.imgUrl = "";
            vendorBean.url = "";
            list.add(vendorBean);
        }else if(list.size() % 3 == 1){
            OfflineVendorBean vendorBean = new OfflineVendorBean();
            vendorBean.imgUrl = "";
            vendorBean.url = "";

            list.add(vendorBean);
            // Both slots hold the same blank object; its fields are empty, so showing it twice
            // draws the same empty cell.
            list.add(vendorBean);
        }
    }

    public void setVendors(List<OfflineVendorBean> vendors){
        this.vendors = vendors;
        // Pads again on every call; a list passed back already fills its last row, so it stays
        // as it is.
        fillPlaceholders(this.vendors);
        // Refreshes every row because padding may have made the list longer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vendors == null ? 0 : vendors.size();
    }

    @Override
    public CoopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coop_vender, parent, false));
    }

    @Override
    public void onBindViewHolder(CoopViewHolder holder, int position) {
        final OfflineVendorBean vendor = vendors.get(position);
        // Blank padding entries reach this point too, with an empty imgUrl, and get the same ratio
        // and scale settings as real vendors.
        holder.venderImage.setAspectRatio(3);
        holder.venderImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        holder.venderImage.setImageUrl(vendor.imgUrl);

        // Tapping a blank entry does nothing because its url is empty.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(vendor.url)){
                    Main.getInstance().getGANavigator().forward(vendor.url);
                }
            }
        });
    }

    static class CoopViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_venders)
        NetImageView venderImage;

        CoopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
