/*
 * Shows the cart's promotions in a full-width bottom sheet, one RecyclerView row per promotion,
 * each row holding a tag, a slogan, and either a description or a list of gift lines. The
 * promotions field is shared with the inner adapter, which reads it on every bind. setPromotions
 * swaps that list and forces a full rebind. The content view and window size are applied in
 * show(), after super.show().
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.dialog.PriorityDialog;
import com.df.module.freego.R;
import com.df.module.freego.dto.cart.CartPromotion;
import com.df.module.freego.dto.cart.CartPromotionDisplayInfo;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.span.SpanFactory;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;

import java.util.List;

public class CartPromotionDialog extends PriorityDialog {
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout closeButton;

    private PromotionAdapter adapter;

    /**
     * Stored as passed and read by the adapter; null gives zero rows.
     */
    private List<CartPromotion> promotions;

    public CartPromotionDialog(Context context, List<CartPromotion> promotions) {
        super(context, R.style.base_alertdialog_style);
        this.rootView = View.inflate(context, R.layout.dialog_cart_promotion, null);
        this.promotions = promotions;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        closeButton = rootView.findViewById(R.id.iv_close);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PromotionAdapter();
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the full screen width in pixels, and gravity pins the sheet to the bottom
            // edge.
            params.width = AndroidUtil.getScreenWidth(getContext());
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(params);
        }
    }

    /**
     * Replaces the reference and calls notifyDataSetChanged, so every visible row rebinds; like
     * any adapter notification it belongs on the UI thread.
     */
    public void setPromotions(List<CartPromotion> promotions) {
        this.promotions = promotions;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Holds the four views of item_cart_dialog_promotion, looked up once per recycled row.
     */
    class PromotionViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameView;
        TextView promotionNameView;
        TextView promotionDescView;
        LinearLayout giftContainer;

        PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            typeNameView = itemView.findViewById(R.id.tv_type_name);
            promotionNameView = itemView.findViewById(R.id.tv_promotion_name);
            promotionDescView = itemView.findViewById(R.id.tv_promotion_desc);
            giftContainer = itemView.findViewById(R.id.ll_gif_view);
        }
    }

    class PromotionAdapter extends RecyclerView.Adapter<PromotionViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {
            // Fields are set from display info when present; a row whose promotion has no display
            // info has its text lines hidden and its gift views cleared.
            if (promotions != null) {
                // Indexes the list directly, relying on getItemCount having been computed from the
                // same list.
                CartPromotion promotion = promotions.get(position);
                CartPromotionDisplayInfo displayInfo = promotion.promotionDisplayInfo;
                if (displayInfo != null) {
                    if (StringUtil.isEmpty(displayInfo.proTag)) {
                        holder.typeNameView.setVisibility(View.GONE);
                    } else {
                        holder.typeNameView.setVisibility(View.VISIBLE);
                        holder.typeNameView.setText(displayInfo.proTag);
                    }
                    if (StringUtil.isEmpty(displayInfo.showSlogan)) {
                        holder.promotionNameView.setVisibility(View.GONE);
                    } else {
                        holder.promotionNameView.setText(displayInfo.showSlogan);
                        holder.promotionNameView.setVisibility(View.VISIBLE);
                    }
                    if (StringUtil.isEmpty(displayInfo.proSlogan)) {
                        holder.promotionDescView.setVisibility(View.GONE);
                    } else {
                        holder.promotionDescView.setVisibility(View.VISIBLE);
                        holder.promotionDescView.setText(displayInfo.proSlogan);
                    }
                    // Rows are recycled, so gift lines from an earlier binding are cleared first;
                    // without this they would pile up in the container.
                    holder.giftContainer.removeAllViews();
                    List<CartWareInfo> gifts = promotion.giftWareList;
                    // When gifts exist, the container is shown and the description is hidden even
                    // if proSlogan is set, so the gift lines take the description's place.
                    if (gifts != null && gifts.size() > 0) {
                        holder.giftContainer.setVisibility(View.VISIBLE);
                        holder.promotionDescView.setVisibility(View.GONE);
                        addGiftViews(promotion.giftWareList, holder.giftContainer);
                    }
                } else {
                    holder.typeNameView.setVisibility(View.GONE);
                    holder.promotionNameView.setVisibility(View.GONE);
                    holder.promotionDescView.setVisibility(View.GONE);
                    holder.giftContainer.removeAllViews();
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, which keeps onBindViewHolder from indexing a missing
            // list.
            return promotions == null ? 0 : promotions.size();
        }

        @NonNull
        @Override
        public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_dialog_promotion, parent, false);
            return new PromotionViewHolder(view);
        }
    }

    /**
     * All gift TextViews share one wrap-content LayoutParams with a 5dp bottom margin. A gift with
     * an empty name adds no line. Each line reads the free_cart_gift label, then the underlined
     * name, then " *count"; for example, name "Tote" with count 2 ends in "Tote *2".
     */
    private void addGiftViews(List<CartWareInfo> gifts, LinearLayout container) {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).bottomMargin = AndroidUtil.dp2px(getContext(), 5);

        for (CartWareInfo gift : gifts) {
            TextView giftTv = new TextView(getContext());
            if (!TextUtils.isEmpty(gift.name)) {
                styleTextView(giftTv, getContext().getResources().getColor(R.color.color_666666));
                giftTv.setLayoutParams(params);
                giftTv.append(getContext().getResources().getString(R.string.free_cart_gift));
                SpannableString uncheckSpan = SpanFactory.createUnderlinedColorText(getContext(), gift.name, R.color.color_666666);
                // If the span factory returns null, the name is left out but the label and count
                // are still appended.
                if (uncheckSpan != null) {
                    giftTv.append(uncheckSpan);
                }
                giftTv.append(" *" + gift.count);
                container.addView(giftTv);
            }

        }
    }

    /**
     * Applies grey 11dp text on a single line, ellipsized at the end, and returns the same view;
     * addGiftViews ignores the return value.
     */
    private TextView styleTextView(TextView tv, int color) {
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        return tv;
    }
}
