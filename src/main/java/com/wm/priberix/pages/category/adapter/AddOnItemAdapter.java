/*
 * List adapter that binds AddOnItemBean rows: an image with corner tags, a name, promotion tags, a
 * price, and either an add/remove counter or a plain price text. setItems swaps the backing list
 * and refreshes; rows are recycled through a ViewHolder stored in the view tag. Counter taps go to
 * an OnAddOnChangeListener with action 1 for add and 2 for subtract, and adds also play a drop
 * animation toward the view given to setAnchorView. Row taps go to an OnAddOnItemClickListener
 * with the position.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.wm.priberix.business.dto.addon.AddOnItemBean;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import java.util.List;

public class AddOnItemAdapter extends BaseAdapter {

    private Context context;
    private List<AddOnItemBean> items;
    private View anchorView;
    private OnAddOnItemClickListener itemClickListener;
    private OnAddOnChangeListener changeListener;
    /**
     * Image edge in pixels, 75dp converted once in the constructor and used as both width and
     * height of the requested image.
     */
    private int imageSize;

    public AddOnItemAdapter(Context context) {
        this.context = context;
        imageSize = AndroidUtil.dp2px(context, 75);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows before setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses the holder of a recycled view, or inflates item_add_on_ware and caches its child
        // views in the tag. The price, original price and counter visibility are set in both price
        // branches, so a recycled row never keeps the previous ware's layout.
        ViewHolder vh;
        if (view != null) {
            vh = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.item_add_on_ware, null);
            vh = new ViewHolder();
            vh.image = (TagsImageView) view.findViewById(R.id.iv_image);
            vh.divider = view.findViewById(R.id.dv_divider);
            vh.name = (TextView) view.findViewById(R.id.tv_name);
            vh.promotionContainer = (RelativeLayout) view.findViewById(R.id.rl_promotion_container);
            vh.tagsScroll = (HorizontalScrollView) view.findViewById(R.id.hsv_tags_content);
            vh.price = (TextView) view.findViewById(R.id.tv_price);
            vh.originalPrice = (TextView) view.findViewById(R.id.tv_originalPrice);
            vh.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            vh.addButton = (NumberAddButton) view.findViewById(R.id.nb_add_button);
            vh.footer = view.findViewById(R.id.v_list_bottom);
            view.setTag(vh);
        }

        // A null entry skips binding and hides the row, so a recycled row's previous ware is not shown.
        view.setVisibility(items.get(position) != null ? View.VISIBLE : View.INVISIBLE);
        if (items.get(position) != null) {
            final AddOnItemBean item = items.get(position);

            vh.image.setImageUrl(item.imgUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_150);
            vh.image.setImageTags(item.cornerSign);

            vh.divider.setVisibility(View.GONE);

            vh.name.setText(item.name);

            bindPromotionTags(vh, item.promotionTags);

            // An empty priceDisplay means a numeric price with the counter: the formatted
            // promotion price and an optional struck-through original price. Otherwise the
            // priceDisplay text replaces all three.
            if (StringUtil.isEmpty(item.priceDisplay)) {
                //price
                PriceFormatter.setPriceCents(vh.price, item.promotionPrice, 12, 17, 17);

                //original price
                if (item.showOriginalPrice) {
                    // Setting the flags replaces the paint's other flags, which is why
                    // anti-aliasing is listed again alongside strike-through.
                    vh.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // originalPrice is divided by 100 before formatting, so 1299 reaches
                    // currency_unit as 12.99.
                    vh.originalPrice.setText(context.getResources().getString(R.string.currency_unit, item.originalPrice / 100D));
                    vh.originalPrice.setVisibility(View.VISIBLE);
                } else {
                    vh.originalPrice.setVisibility(View.GONE);
                }

                vh.addButton.setVisibility(View.VISIBLE);
                // reset clears the recycled counter before it shows the cart count for this store
                // and sku, and before a fresh listener bound to this item is installed.
                vh.addButton.reset();
                vh.addButton.setNumber(CartManager.getInstance(context).getCount(item.storeId, item.skuId));
                vh.addButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {

                    @Override
                    public void onAdd() {
                        // An add tap expands the counter, reports action 1 if a listener is set,
                        // and animates the image toward anchorView in either case.
                        vh.addButton.expand();
                        if (changeListener != null) {
                            changeListener.onAddOnChanged(1, item);
                        }
                        DropBoxAnimation.animate(vh.image, anchorView);
                    }

                    @Override
                    public void onSub() {
                        if (changeListener != null) {
                            // A subtract tap reports action 2 and plays no animation.
                            changeListener.onAddOnChanged(2, item);
                        }
                    }
                });
            } else {
                vh.addButton.setVisibility(View.GONE);
                vh.originalPrice.setVisibility(View.GONE);
                // The text price uses a fixed 14dip size instead of the formatted price styling.
                vh.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                vh.price.setText(item.priceDisplay);
            }
        }

        // The click listener is set even on hidden null rows and reports the adapter position, not
        // the item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        return view;
    }

    public void setItems(List<AddOnItemBean> items) {
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // show after the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tag row from scratch: old views are removed, each non-empty tag gets an
     * inflated chip in a new horizontal LinearLayout, and the container is hidden for a null or
     * empty list. A list made only of blank tags keeps the container visible with no chips.
     */
    private void bindPromotionTags(final ViewHolder vh, List<String> promotionTags) {
        vh.tagsScroll.removeAllViews();
        LinearLayout l = new LinearLayout(context);

        if (promotionTags != null && promotionTags.size() > 0) {
            vh.promotionContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < promotionTags.size(); i++) {
                String tag = promotionTags.get(i);
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                View tagView = View.inflate(context, R.layout.item_add_on_ware_tag, null);
                TextView tagText = (TextView) tagView.findViewById(R.id.tv_tag_text);
                tagText.setBackgroundResource(R.drawable.common_f9e7a4_2);
                tagText.setText(tag);
                l.addView(tagView);
            }
            vh.tagsScroll.addView(l);
        } else {
            vh.promotionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Child views are looked up once per inflated row and reused when that row is recycled.
     */
    class ViewHolder {
        private TagsImageView image;
        private View divider;
        private TextView name;
        private RelativeLayout promotionContainer;
        private HorizontalScrollView tagsScroll;
        private TextView price;
        private TextView originalPrice;
        private TextView subtitle;
        private NumberAddButton addButton;
        private View footer;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnAddOnChangeListener(OnAddOnChangeListener l) {
        changeListener = l;
    }

    public void setOnAddOnItemClickListener(OnAddOnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * action is 1 for an add tap and 2 for a subtract tap.
     */
    public interface OnAddOnChangeListener {
        void onAddOnChanged(int action, AddOnItemBean addOnItem);
    }

    public interface OnAddOnItemClickListener {

        void onItemClick(View view, int position);

    }
}
