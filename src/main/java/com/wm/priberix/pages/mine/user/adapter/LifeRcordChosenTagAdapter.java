/*
 * Shows a list of user tags in a RecyclerView, each with its name and image from UserTagBean. The
 * boolean given at construction chooses the image margins applied on every bind: one equal margin
 * on all sides, or a wider horizontal pair with a narrower vertical pair. setTags only stores the
 * list and sends no change notification, so callers refresh the view themselves. Before any tags
 * are set the adapter reports no rows.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.wm.priberix.business.dto.my.UserTagBean;

import java.util.List;

/**
 * "篮子-个人中心-生活记录-挑选标签页面Adapter"
 */

public class LifeRcordChosenTagAdapter extends RecyclerView.Adapter<LifeRcordChosenTagAdapter.MyViewHolder> {
    private List<UserTagBean> tags;
    /**
     * Pixel margins converted once from 15, 35 and 10 dp when the adapter is created.
     */
    private int uniformMargin = DMViewUtil.dip2px(15.0F);
    private int horizontalMargin = DMViewUtil.dip2px(35.0F);
    private int verticalMargin = DMViewUtil.dip2px(10.0F);

    private final boolean uniformLayout;

    public LifeRcordChosenTagAdapter(Context context, boolean uniformLayout) {
        this.uniformLayout = uniformLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UserTagBean bean = tags.get(position);
        // A null entry skips binding, so a recycled holder keeps its previous name and image.
        if (bean != null) {
            holder.tvWareName.setText(bean.tagName);
            // The cast requires the image's parent in item_choose_tag to be a LinearLayout. The
            // margins are written on every bind and reapplied through setLayoutParams, which
            // requests a new layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.netImageView.getLayoutParams();
            if (uniformLayout) {
                layoutParams.rightMargin = layoutParams.leftMargin = layoutParams.topMargin = layoutParams.bottomMargin = uniformMargin;
            } else {
                layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
                layoutParams.topMargin = layoutParams.bottomMargin = verticalMargin;
            }
            holder.netImageView.setLayoutParams(layoutParams);
            holder.netImageView.setImageUrl(bean.tagImgUrl);
        }
    }

    @Override
    public int getItemCount() {
        if (tags == null) {
            return 0;
        } else {
            return tags.size();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_tag, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Stores the reference only; no notify call is made.
     */
    public void setTags(List<UserTagBean> tags) {
        this.tags = tags;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.netImageView)
        NetImageView netImageView;

        @BindView(R.id.tvWareName)
        TextView tvWareName;

        @BindView(R.id.rootLayout)
        LinearLayout rooLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
