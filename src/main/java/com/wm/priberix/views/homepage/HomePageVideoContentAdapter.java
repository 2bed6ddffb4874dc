/*
 * Binds home-page video cards from IndexConfigPo items into item_video views. setItems stores the
 * list and derives card and image sizes from the screen width, using wider sizes when there is
 * exactly one item. onBindViewHolder then applies those sizes and position-based margins, and
 * fills in the image, title, play icon and counters. Tapping a card forwards to its resource and
 * posts EventBus events; tapping the like counter hands off to PraiseViewHelper.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.AdditionalPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.CMSUpEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.pages.focus.like.PraiseViewHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomePageVideoContentAdapter
        extends RecyclerView.Adapter<HomePageVideoContentAdapter.ItemViewHolder> {

    private int imageWidth;

    private List<IndexConfigPo> items;
    private int imageHeight;
    private int cornerRadius;
    private int itemHeight;
    private int itemWidth;
    private Context context;

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items, so onBindViewHolder is never reached before
        // setItems supplies a list.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public HomePageVideoContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sizes are in pixels. On a 1080 px wide screen at density 3, a single item gives an image of
     * 960×600, a card 1020 wide and a card height of 600+270=870. Several items give 885×525, a
     * card 945 wide and a height of 795.
     */
    public void setItems(List<IndexConfigPo> items) {
        this.items = items;
        boolean flag = items != null && items.size() == 1;
        if (flag) {
            imageWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 40);
            imageHeight = AndroidUtil.dp2px(context, 200);
            itemWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 10) * 2;
        } else {
            imageWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 65);
            imageHeight = AndroidUtil.dp2px(context, 175);
            itemWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 45);
        }
        cornerRadius = AndroidUtil.dp2px(context, 6);
        itemHeight = imageHeight + AndroidUtil.dp2px(context, 90);
        notifyDataSetChanged();
    }

    /**
     * Adds the 8 dp bottom margin set in onBindViewHolder. With the multi-item example that is 795
     * + 24 = 819 px.
     */
    public int getTotalItemHeight() {
        return itemHeight + AndroidUtil.dp2px(context, 8);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final IndexConfigPo item = items.get(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.contanier.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        // Outer edges get 10 dp and inner edges 5 dp, so neighbouring cards sit 5+5 = 10 dp apart.
        if (getItemCount() == 1) {
            layoutParams.leftMargin = AndroidUtil.dp2px(this.context, 10);
            layoutParams.rightMargin = AndroidUtil.dp2px(this.context, 10);
        } else if (position == 0) {
            layoutParams.leftMargin = AndroidUtil.dp2px(this.context, 10);
            layoutParams.rightMargin = AndroidUtil.dp2px(this.context, 5);
        } else if (position == getItemCount() - 1) {
            layoutParams.leftMargin = AndroidUtil.dp2px(this.context, 5);
            layoutParams.rightMargin = AndroidUtil.dp2px(this.context, 10);
        } else {
            layoutParams.leftMargin = AndroidUtil.dp2px(this.context, 5);
            layoutParams.rightMargin = AndroidUtil.dp2px(this.context, 5);
        }

        layoutParams.bottomMargin = AndroidUtil.dp2px(this.context, 8);
        holder.contanier.setLayoutParams(layoutParams);
        android.widget.RelativeLayout.LayoutParams imageLayoutParams =
                (android.widget.RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        imageLayoutParams.width = imageWidth;
        imageLayoutParams.height = imageHeight;
        holder.image.setLayoutParams(imageLayoutParams);
        holder.image.setCornersRadius(cornerRadius);
        holder.image.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        holder.image.setImageUrl(item.spImgUrl, imageWidth, imageHeight);

        AdditionalPo additional = item.additional;
        if (additional != null && additional.showTitle) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(additional.title);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (additional != null && additional.showPlayIcon) {
            holder.playImage.setVisibility(View.VISIBLE);
        } else {
            holder.playImage.setVisibility(View.GONE);
        }

        // An empty visitor count still shows a viewer label with "0".
        if (TextUtils.isEmpty(item.visitorCount)) {
            holder.visitCount.setText(String.format("%1$s人看过", "0"));
        } else {
            holder.visitCount.setText(String.format("%1$s人看过", item.visitorCount));
        }

        holder.visitCount.setVisibility(View.VISIBLE);
        holder.commentConut.setVisibility(View.VISIBLE);
        holder.likeConut.setVisibility(View.VISIBLE);
        PraiseViewHelper.bindCommentText(holder.commentConut, item.discussCount);
        PraiseViewHelper.bindUpvoteCount(holder.likeConut, item);

        // Counters are hidden only when all three are empty; they are set back to VISIBLE above
        // before binding, so a recycled holder does not stay hidden.
        if (TextUtils.isEmpty(item.visitorCount) && TextUtils.isEmpty(item.discussCount) && TextUtils
                .isEmpty(item.upvoteCount)) {
            holder.visitCount.setVisibility(View.GONE);
            holder.commentConut.setVisibility(View.GONE);
            holder.likeConut.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards without a resource ignore taps. The tap goes straight to the navigator, so
                // no store parameters or HomePageGotoManager tracking are added.
                if (TextUtils.isEmpty(item.resource)) {
                    return;
                }
                HomePageGotoManager.getInstance().getNavigator().forward(item.resource);
                EventBus.getDefault().post(new CMSUpEvent(item, item.resource));
                // The refresh event is posted only for items that carry a key.
                if (!TextUtils.isEmpty(item.key)) {
                    EventBus.getDefault().post(new RefreshHomeAdapterEvent(false, item.key));
                }
            }
        });
        holder.likeConut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PraiseViewHelper.trackIndexClick(v, item);
            }
        });

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.image)
        NetImageView image;

        @BindView(R.id.playImage)
        ImageView playImage;

        @BindView(R.id.visitCount)
        TextView visitCount;

        @BindView(R.id.contanier)
        RelativeLayout contanier;

        @BindView(R.id.comment_conut)
        TextView commentConut;

        @BindView(R.id.like_conut)
        TextView likeConut;

        /**
         * ButterKnife.bind fills the annotated fields from the inflated card view.
         */
        private ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
