/*
 * Shows floor child items as HomePageListItemViewChild cells whose size and background depend on
 * each item's type. On every bind, createLayoutParams resizes one shared LayoutParams object for
 * that type and sets it on the cell. The item, the floor id and the BusinessInfo are then passed
 * to the view. Types 26 and 62 get no background, and every other type gets the theme item
 * drawable.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.HomePageListItemViewChild;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class HomeItemViewHolder extends RecyclerView.ViewHolder {
        HomeItemViewHolder(View view) {
            super(view);
        }
    }

    private Context context;
    private List<IndexConfigPo> items;

    private BusinessInfo businessInfo;
    private String floorId;

    private ViewGroup.LayoutParams itemLayoutParams;
    /**
     * Read once at construction and used for the default cell width.
     */
    private int screenWidth;

    public HomeItemAdapter(Context context) {
        this.context = context;
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenWidth = AndroidUtil.getScreenWidth(context);
    }

    public void setData(String floorId, List<IndexConfigPo> items, BusinessInfo businessInfo) {
        this.floorId = floorId;
        this.items = items;
        this.businessInfo = businessInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexConfigPo item = items.get(position);
        HomePageListItemViewChild itemView = (HomePageListItemViewChild) holder.itemView;
        ViewGroup.LayoutParams params = createLayoutParams(item.type);
        itemView.setLayoutParams(params);
        itemView.setData(floorId, item, businessInfo);

        // Both branches set a background because all cells share one view type. A holder last
        // bound to an item of another type may still carry that item's background.
        switch (item.type) {
            case 26:
            case 62:
                itemView.setBackground(null);
                break;
            default:
                itemView.setBackgroundResource(R.drawable.shape_home_page_theme_sub_item_bg);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomePageListItemViewChild itemView = new HomePageListItemViewChild(parent.getContext());
        return new HomeItemViewHolder(itemView);
    }

    /**
     * Writes the size into the single itemLayoutParams and returns it, so every cell holds the
     * same object. Type 26 uses ScreenDimens.getWidthPerUnit(30, 3.0F) with a 125:213 ratio. Type
     * 62 uses a fixed 110 by 214 dp. Any other type uses a third of the screen width with a
     * 125:164 ratio.
     */
    private ViewGroup.LayoutParams createLayoutParams(int type){
        int width;
        int height;
        switch (type){
            case 26:
                width = ScreenDimens.getInstance().getWidthPerUnit(30, 3.0F);
                height = calcHeight(125, 213, width);
                break;
            case 62:
                width = AndroidUtil.dp2px(context, 110);
                height = AndroidUtil.dp2px(context, 214);
                break;
            default:
                width = screenWidth / 3;
                // For example, a 1080 px screen gives a width of 360 and a height of 164*360/125 =
                // 472.32, which is truncated to 472.
                height = calcHeight(125, 164, width);
        }

        itemLayoutParams.width = width;
        itemLayoutParams.height = height;
        return itemLayoutParams;
    }

    protected int calcHeight(int originWidth, int originHeight, int actualWidth) {
        // Keeps the original aspect ratio by scaling originHeight by actualWidth/originWidth, then
        // drops the fraction.
        return Double.valueOf(originHeight * 1.0D * actualWidth / originWidth).intValue();
    }
}
