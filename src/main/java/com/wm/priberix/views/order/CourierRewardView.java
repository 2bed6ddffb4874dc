/*
 * Order-list widget that inflates its layout, binds its fields through ButterKnife, and sets up
 * two horizontal RecyclerViews. The first lists the fixed reward amounts 30, 50, 100 and 200. The
 * second always shows five entries: images in positions 0 to 3 and a text view in position 4.
 * Nested scrolling is turned off on both lists.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class CourierRewardView extends FrameLayout {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCustomRewardAmount)
    TextView tvCustomRewardAmount;
    @BindView(R.id.recyclerViewRewardedNumber)
    RecyclerView recyclerViewRewardedNumber;
    @BindView(R.id.tvRewardedNumberOfPeople)
    TextView tvRewardedNumberOfPeople;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    private RewardAmountAdapter rewardAmountAdapter;
    private RewardedNumberAdapter rewardedNumberAdapter;

    public CourierRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflation has to come before ButterKnife.bind, because the binding looks up required ids
        // among these children and throws if one is missing.
        inflate(context, R.layout.courier_reward_order_list, this);
        ButterKnife.bind(this);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setFocusable(false);
        recyclerViewRewardedNumber.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滚动
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size.
        recyclerView.setHasFixedSize(true);
        recyclerViewRewardedNumber.setNestedScrollingEnabled(false);//禁用嵌套滚动
        recyclerViewRewardedNumber.setHasFixedSize(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        rewardAmountAdapter = new RewardAmountAdapter();
        recyclerView.setAdapter(rewardAmountAdapter);
        LinearLayoutManager nbLinearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerViewRewardedNumber.setLayoutManager(nbLinearLayoutManager);

        rewardedNumberAdapter = new RewardedNumberAdapter();
        recyclerViewRewardedNumber.setAdapter(rewardedNumberAdapter);

    }

    static class RewardAmountAdapter extends RecyclerView.Adapter<RewardAmountViewHolder> {

        /**
         * The array is static, so every adapter instance shows the same four values, and
         * getItemCount returns its length.
         */
        private static final int[] amounts = {30, 50, 100, 200};

        @Override
        public RewardAmountViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // With a null root, the item's root layout_ attributes are not applied, and
            // RecyclerView supplies its own layout params.
            View view = View.inflate(parent.getContext(), R.layout.common_reward_amount_item, null);
            return new RewardAmountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RewardAmountViewHolder holder, int position) {
            // The position indexes the array directly, so the item count must stay equal to
            // amounts.length.
            holder.amountText.setText(String.valueOf(amounts[position]));
        }


        @Override
        public int getItemCount() {
            return amounts.length;
        }
    }

    static class RewardedNumberAdapter extends RecyclerView.Adapter<RewardedNumberViewHolder> {

        @Override
        public RewardedNumberViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.common_awardnumer_item, null);
            return new RewardedNumberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RewardedNumberViewHolder holder, int position) {

            // The cast needs the image's parent to be a FrameLayout; the unqualified LayoutParams
            // resolves to FrameLayout.LayoutParams because the enclosing class extends
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) holder.image.getLayoutParams();
            // Position 0 has no left margin; every other position gets back the layout's own margin.
            if (position == 0) {
                layoutParams.leftMargin = 0;
            } else {
                // The margin has to be restored because a holder bound at position 0 can be
                // recycled to another position and would otherwise keep a margin of 0.
                layoutParams.leftMargin = holder.defaultLeftMargin;
            }
            holder.image.setLayoutParams(layoutParams);
            // getItemCount always returns 5, so this branch is always taken: positions 0 to 3 show
            // the image and position 4 shows the text.
            if (getItemCount() >= 4) {
                if (position >= 4) {
                    // Visibility is set both ways on every bind because recycled holders keep
                    // whatever state they had before.
                    holder.image.setVisibility(View.GONE);
                    holder.text.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.text.setVisibility(View.GONE);
                    holder.image.setCircle("#dddddd",1);
                    holder.image.setImageUrl("www.baidu.com",R.drawable.common_olddmalllogo);
                }
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                holder.image.setCircle("#dddddd",1);
                holder.image.setImageUrl("www.baidu.com",R.drawable.common_olddmalllogo);

            }

        }


        @Override
        public int getItemCount() {
            return 5;
        }
    }

    static class RewardAmountViewHolder extends RecyclerView.ViewHolder {

        TextView amountText;

        public RewardAmountViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.amountText);
        }

    }
    static class RewardedNumberViewHolder extends RecyclerView.ViewHolder {

        NetImageView image;
        TextView text;
        /**
         * Read in the constructor, before any bind changes it, so it holds the margin the layout
         * defines.
         */
        int defaultLeftMargin;

        public RewardedNumberViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.netImageView);
            text = itemView.findViewById(R.id.rewardedNumberText);
            defaultLeftMargin = ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).leftMargin;
        }

    }

}
