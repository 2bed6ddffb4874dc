/*
 * Adapter for the function entries: each row shows a title, a subtitle, an icon, and either a
 * small mark image, a red dot or neither. onBindViewHolder chooses the badge and attaches a fresh
 * FuncTouchListener, which reports clicks through itemClickListener using lastPressTime for its
 * delay. setData swaps the list and redraws, and refresh redraws the current list.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.dto.my.MineFunctionInfo;

import java.util.List;

public class MineFuncAdapter extends RecyclerView.Adapter<MineFuncAdapter.FuncViewHolder> {

    private Context context;
    private List<MineFunctionInfo> funcList;

    /**
     * When true, the item with the fixed title tested in onBindViewHolder shows the red dot even
     * if its showRedPoint flag is off.
     */
    private boolean showAboutDot;


    public MineFuncAdapter(Context context, List<MineFunctionInfo> list, boolean showAbout) {
        this.context = context;
        this.funcList = list;
        this.showAboutDot = showAbout;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return funcList == null ? 0 : funcList.size();
    }

    /**
     * Shows the dot in place of the mark image (INVISIBLE keeps the mark's space) and registers
     * the dot with DotVisibilityManager under the same key hideRedDot uses.
     */
    private void showRedDot(FuncViewHolder funcViewHolder) {
        funcViewHolder.ivDot.setVisibility(View.VISIBLE);
        funcViewHolder.mMarkImage.setVisibility(View.INVISIBLE);
        DotVisibilityManager.getInstance().show(16777216, funcViewHolder.ivDot);
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new FuncViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.page_my_func_item, parent, false));
    }

    public void setData(List<MineFunctionInfo> infoList) {
        this.funcList = infoList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {
        final MineFunctionInfo info = funcList.get(position);
        holder.mFuncTitle.setText(info.title);

        holder.mFuncSubTitle.setText(info.subtitle);
        holder.mFuncImage.setImageUrl(MinePage.getImageUrl(info.specialIcon, info.icon), com.priberix.framework.R.drawable.framework_product_default_small);
        // Badge precedence: a non-empty smallIcon wins, then the red dot (own flag, or the fixed
        // title together with showAboutDot), otherwise both are hidden. Each branch sets both
        // views, so a recycled holder carries no stale badge.
        if (!TextUtils.isEmpty(info.smallIcon)) {
            holder.mMarkImage.setVisibility(View.VISIBLE);
            holder.ivDot.setVisibility(View.GONE);
            holder.mMarkImage.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            holder.mMarkImage.setImageUrl(info.smallIcon);
        } else if (info.showRedPoint || (info.title.equals("关于多点") && showAboutDot)) {
            showRedDot(holder);
        }else {
            hideRedDot(holder);
        }
        // A new listener replaces the previous one on every bind, so it always holds this
        // binding's info.
        holder.itemView.setOnTouchListener(new MineFuncAdapter$FuncTouchListener(this, holder, info));
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Hides both the mark image and the red dot.
     */
    private void hideRedDot(FuncViewHolder holder) {
        holder.mMarkImage.setVisibility(View.INVISIBLE);
        holder.ivDot.setVisibility(View.GONE);
        DotVisibilityManager.getInstance().hide(16777216, holder.ivDot);
    }

    /**
     * Package-visible so the touch listener classes can read it; while it is null, releases
     * deliver no click.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the five item views, which ButterKnife fills from the item layout on creation.
     */
    public static class FuncViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.my_func_image)
        NetImageView mFuncImage;
        @BindView(R.id.my_func_mark_image)
        NetImageView mMarkImage;
        @BindView(R.id.my_func_title)
        TextView mFuncTitle;
        @BindView(R.id.my_func_subtitle)
        TextView mFuncSubTitle;
        @BindView(R.id.iv_dot)
        ImageView ivDot;

        public FuncViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MineFunctionInfo info);
    }

    /**
     * Set on every ACTION_DOWN and shared by all rows; the touch listener measures the 300 ms
     * click delay from it.
     */
    long lastPressTime;

}
