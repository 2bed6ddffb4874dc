/*
 * Renders cart promotion rows, and only the first row shows the promotion icon. A row with gift
 * wares lists each gift as a grey "name *count" line. A row without gifts shows an optional slogan
 * line and an optional red bordered tag. Every bind first clears the row's added lines and its
 * tag, because holders are reused across positions.
 */
package com.df.module.freego.adapter.cart;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.df.module.freego.R;
import com.df.module.freego.dto.cart.CartPromotion;
import com.df.module.freego.dto.cart.CartPromotionDisplayInfo;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.priberix.framework.utils.AndroidUtil;

import java.util.List;

public class CartPromotionAdapter extends RecyclerView.Adapter<CartPromotionAdapter.PromotionGroupViewHolder> {

    /**
     * Used to create the per-line TextViews, to inflate rows and to resolve colours and drawables.
     */
    public Context context;
    private List<CartPromotion> promotions;

    public CartPromotionAdapter(List<CartPromotion> promotions, Context context) {
        this.promotions = promotions;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionGroupViewHolder holder, int position) {
        CartPromotion cartPromotion = promotions.get(position);
        // The icon is set on every bind, so a holder recycled from position 0 does not keep
        // showing it.
        if (position == 0) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.rootLayout.setVisibility(View.VISIBLE);
        // Each bind adds new TextViews, so the old ones are removed first; otherwise a recycled
        // row would stack lines from its earlier promotion.
        holder.giftListLayout.removeAllViews();
        holder.tagText.setText("");
        holder.tagText.setBackground(null);
        // Gift wares take precedence: when the list is non-empty, no slogan or tag is shown.
        if (cartPromotion.giftWareList != null && cartPromotion.giftWareList.size() > 0) {
            //赠品
            addGiftWares(cartPromotion.giftWareList, holder.giftListLayout);
        } else {
            // When there are no gifts, promotionDisplayInfo has to be non-null, because it is read
            // without a check.
            CartPromotionDisplayInfo info = cartPromotion.promotionDisplayInfo;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each line gets an 8dp bottom margin to space out the stacked lines.
            lp.bottomMargin = AndroidUtil.dp2px(context, 8);
            TextView contentText = new TextView(context);
            // An empty slogan adds no line, so the row can hold only a tag.
            if (!TextUtils.isEmpty(info.proSlogan)) {
                contentText.setText(info.proSlogan);
                styleText(contentText, context.getResources().getColor(R.color.color_666666));
                contentText.setLayoutParams(lp);
                holder.giftListLayout.addView(contentText);
            }
            // The tag view is cleared above, so it only shows a tag when proTag is set.
            if (!TextUtils.isEmpty(info.proTag)) {
                holder.tagText.setText(info.proTag);
                holder.tagText.setTextColor(context.getResources().getColor(R.color.color_d50032));
                holder.tagText.setBackground(context.getDrawable(R.drawable.common_white_border_d50032_2));
                int pad = AndroidUtil.dp2px(context, 5);
                holder.tagText.setPadding(pad, 0, pad, 0);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    @NonNull
    public PromotionGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and attachToRoot is false
        // as RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart_ware_gift_group, parent, false);
        return new PromotionGroupViewHolder(view);
    }

    /**
     * Appends one line per gift that has a non-empty name, so a gift named "Milk" with count 2
     * reads "Milk *2". Gifts with an empty name add nothing.
     */
    private void addGiftWares(List<CartWareInfo> giftWareList, LinearLayout giftListLayout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = AndroidUtil.dp2px(context, 8);
        for (CartWareInfo info : giftWareList) {
            TextView contentText = new TextView(context);
            if (!TextUtils.isEmpty(info.name)) {
                styleText(contentText, context.getResources().getColor(R.color.color_666666));
                contentText.setLayoutParams(lp);
                contentText.append(info.name + " *" + info.count);
                giftListLayout.addView(contentText);
            }
        }
    }

    /**
     * Applies the shared line style: the given colour, 11dp text, and a single line cut with an
     * ellipsis at the end. It returns the same view it was given.
     */
    private TextView styleText(TextView text, int color) {
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setSingleLine(true);
        return text;
    }

    /**
     * Holds the tag view, the layout that receives the added lines, the row root and the icon.
     */
    public static class PromotionGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;
        public LinearLayout giftListLayout;
        public LinearLayout rootLayout;
        public ImageView icon;

        public PromotionGroupViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.gift_tag);
            giftListLayout = (LinearLayout) itemView.findViewById(R.id.cart_ware_gift_list_layout);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.cart_ware_gift_root);
            icon = itemView.findViewById(R.id.promotion_icon);
        }
    }
}
