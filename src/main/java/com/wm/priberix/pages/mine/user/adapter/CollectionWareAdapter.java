/*
 * Binds a list of CollectionInfo entries into rows inflated from item_collection_ware. Each row
 * shows an image with corner tags, a title, a price with an optional struck-through line price, a
 * status label, promotion tags, a quantity stepper and a check icon. The stepper and the select
 * area never change the item or the cart themselves. They only report through CartChangeListener:
 * a signed quantity change, or the requested checked state for a sku. The shown quantity is read
 * from the CartManager singleton by store and sku on every bind, so it changes only when the list
 * is rebound. The add animation flies the product image toward cartView, and taps on a whole row
 * go to the WareListAdapter.OnItemClickListener.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.my.CollectionInfo;
import com.wm.priberix.pages.category.adapter.WareListAdapter;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import java.util.List;

public class CollectionWareAdapter extends BaseAdapter implements NumberAddButton.NumberChangeListener {

    /**
     * Callback the rows report to. addShipingCar gets the row position, store id, sku and a count
     * change of 1 or -1. chooseState gets the checked state the user asked for and the sku.
     */
    public interface CartChangeListener {
        void addShipingCar(int position, String storeId, long id, int count);

        void chooseState(boolean isChoosen, long sku);
    }

    private final static String TAG = CollectionWareAdapter.class.getSimpleName();
    private Context context;
    private int imageSize;
    private WareListAdapter.OnItemClickListener itemClickListener;
    /**
     * Kept by reference and never replaced here, so it must be non-null because getCount reads its
     * size directly.
     */
    private List<CollectionInfo> items;
    private View cartView;
    private CartChangeListener changeListener;

    @Override
    public void onAdd() {

    }

    @Override
    public void onSub() {

    }

    public CollectionWareAdapter(Context context, List<CollectionInfo> items) {
        this.context = context;
        this.items = items;
        // 75dp converted to pixels, used as both the width and the height of every product image
        // request.
        this.imageSize = AndroidUtil.dp2px(context, 75);
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A fresh row is inflated only when there is no recycled view, and the looked-up children
        // are cached in a ViewHolder stored as the tag. Recycled rows reuse that holder.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(context, R.layout.item_collection_ware, null);
            holder.productImage = v.findViewById(R.id.productImage);
            holder.titleView = v.findViewById(R.id.title_tv);
            holder.priceView = v.findViewById(R.id.tv_price);
            holder.linePriceView = v.findViewById(R.id.tv_line_price);
            // The strike-through flag on the line price is set once per created view; the
            // line-price branch below sets it again before showing text.
            holder.linePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.statusView = v.findViewById(R.id.statusView);
            holder.numberButton = v.findViewById(R.id.btn_number);
            holder.checkIcon = v.findViewById(R.id.btn_check);
            v.findViewById(R.id.view_ship);
            holder.promotionContainer = v.findViewById(R.id.promotion_container);
            holder.lastItemDivider = v.findViewById(R.id.v_last_line);
            holder.itemDivider = v.findViewById(R.id.v_line);
            holder.selectArea = v.findViewById(R.id.area_select);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        if (holder == null || holder.lastItemDivider == null || holder.itemDivider == null) {

        } else if (position == getCount() - 1) {
            holder.lastItemDivider.setVisibility(View.VISIBLE);
            holder.itemDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.lastItemDivider.setVisibility(View.INVISIBLE);
            holder.itemDivider.setVisibility(View.VISIBLE);
        }


        final CollectionInfo item = (CollectionInfo) getItem(position);
        if (item != null) {
            // Status codes 2 and 5 show the out_stock text and status 1 shows ware_is_down, and
            // both hide the stepper. Any other code hides the label.
            if (item.getWareStatus() == 2 || item.getWareStatus() == 5) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(context.getString(R.string.out_stock));
                holder.numberButton.setVisibility(View.GONE);
            } else if (item.getWareStatus() == 1) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(context.getString(R.string.ware_is_down));
                holder.numberButton.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.GONE);
                // For a sellable ware the stepper is hidden while isShown is set, because the
                // select area takes its place in that state.
                holder.numberButton.setVisibility(item.isShown ? View.GONE : View.VISIBLE);
            }
            // Prices are in hundredths, so a unitProPrice of 1299 is formatted as 12.99. Without a
            // promotion ware the price falls back to 0.
            long price = 0;
            if (item.prmoPromotionWareVO != null) {
                price = item.prmoPromotionWareVO.unitProPrice;
            }

            // A non-empty priceDisplay takes priority: it is shown as given and the line price is
            // hidden. Otherwise the price is built from the numeric value.
            if (TextUtils.isEmpty(item.priceDisplay)) {
                String priceStr = context.getString(R.string.rmb_price,
                        StringUtil.get2Decimals(price * 0.01));
                SpannableString sp = new SpannableString(priceStr);
                // The first character of the formatted string gets the unit style and the rest
                // gets the number style.
                sp.setSpan(new TextAppearanceSpan(context, R.style.CartTodayPriceUnitStyle), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new TextAppearanceSpan(context, R.style.CartTodayPriceNumberStyle), 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceView.setText(sp);

                PromotionWareVO ware = item.prmoPromotionWareVO;
                // The market price is shown struck through only when the promotion ware asks for
                // it with showLinePrice; otherwise the view is hidden so a recycled row cannot
                // show a stale value.
                if (ware != null && ware.showLinePrice) {
                    String lineStr = context.getString(R.string.rmb_price,
                            StringUtil.get2Decimals(ware.marketPrice * 0.01));
                    holder.linePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.linePriceView.setText(lineStr);
                    holder.linePriceView.setVisibility(View.VISIBLE);
                } else {
                    holder.linePriceView.setVisibility(View.GONE);
                }
            } else {
                holder.priceView.setText(item.priceDisplay);
                holder.linePriceView.setVisibility(View.GONE);
            }
            holder.productImage.setImageUrl(item.getImageUrl(), imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
            holder.productImage.setImageTags(item.cornerMarkImgList);
            if (!StringUtil.isEmpty(item.getWareName())) {
                holder.titleView.setText(item.getWareName());
            } else {
                holder.titleView.setText("");
            }

            if (item.isShown) {
                holder.selectArea.setVisibility(View.VISIBLE);
            } else {
                holder.selectArea.setVisibility(View.GONE);
            }

            if (item.isChecked()) {
                holder.checkIcon.setBackgroundResource(R.drawable.fruit_icon_check);
            } else {
                holder.checkIcon.setBackgroundResource(R.drawable.fruit_icon_uncheck);
            }

            // A recycled row may still hold the previous item's tags, so the container is emptied
            // before rendering this item's promotions.
            holder.promotionContainer.removeAllViews();
            renderPromotions(item.getPrmoPromotionWareVO(), holder.promotionContainer);
            // The cart count is keyed by storeId and by sku turned into a String.
            int count = CartManager.getInstance(context).getCount(item.storeId, String.valueOf(item.sku));
            holder.numberButton.setNumber(count);

            final ViewHolder holderForClick = holder;
            // A new listener is set on every bind so it captures this row's position and item.
            // Without it, a recycled view would report the item it showed before.
            holder.numberButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {
                @Override
                public void onAdd() {
                    //加入购物车工作
                    DropBoxAnimation.animate(holderForClick.productImage, cartView);
                    if (changeListener != null) {
                        changeListener.addShipingCar(position, item.storeId, item.sku, 1);
                    }
                }

                @Override
                public void onSub() {
                    if (changeListener != null) {
                        changeListener.addShipingCar(position, item.storeId, item.sku, -1);
                    }
                }
            });
            holder.selectArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sends the opposite of the current checked state. The icon itself
                    // changes only when the item is updated and the row is bound again.
                    if (item.isChecked()) {
                        if (changeListener != null) {
                            DMLog.d(TAG, "取消选中商品的sku: " + item.getSku());
                            changeListener.chooseState(false, item.getSku());
                        }
                    } else {
                        if (changeListener != null) {
                            DMLog.d(TAG, "选中商品的sku: " + item.getSku());
                            changeListener.chooseState(true, item.getSku());
                        }
                    }
                }
            });
        }

        // This is set outside the null check on item, so even a row whose item is null still
        // reports taps with its position.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return v;
    }

    public void setItemClickListener(WareListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCartView(View cartView) {
        this.cartView = cartView;
    }

    /**
     * Adds one small single-line, ellipsized tag showing content. Every tag after the first gets a
     * 10px left margin so adjacent tags do not touch; the first keeps the container's default
     * layout params.
     */
    private void addPromotionTag(String text, String content, LinearLayout promotionContainer) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(context.getResources().getColor(R.color.black_222));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setGravity(Gravity.CENTER);
        if (StringUtil.isEmpty(text) || !text.equalsIgnoreCase("单品买赠促销")) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.common_f9e7a4_2));//促销标签的背景
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.common_f9e7a4_2));//促销标签的背景
        }
        textView.setPadding(10, 2, 10, 2);
        if (promotionContainer.getChildCount() != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            textView.setLayoutParams(layoutParams);
        }
        promotionContainer.addView(textView);
    }

    /**
     * Draws nothing when the promotion data or the container is null, or when the list is empty.
     * Only entries with a non-empty displayInfo.proTag become tags, passing proType along with the
     * tag text.
     */
    private void renderPromotions(PromotionWareVO data, LinearLayout promotionContainer) {
        if (data == null) {
            return;
        }
        if (promotionContainer == null) {
            return;
        }
        if (promotionContainer.getChildCount() != 0) {
            promotionContainer.removeAllViews();
        }
        List<PromotionInfoVO> promotions = data.promotionInfoList;
        if (promotions == null || promotions.size() == 0) {
            return;
        }
        for (PromotionInfoVO promotionInfoVO : promotions) {
            if (!StringUtil.isEmpty(promotionInfoVO.displayInfo.proTag)) {
                addPromotionTag(promotionInfoVO.proType, promotionInfoVO.displayInfo.proTag, promotionContainer);
            }
        }
    }

    static class ViewHolder {
        TagsImageView productImage;
        TextView titleView;
        TextView priceView;
        TextView linePriceView;
        TextView statusView;
        NumberAddButton numberButton;
        ImageView checkIcon;
        LinearLayout promotionContainer;
        View lastItemDivider;
        View itemDivider;
        RelativeLayout selectArea;
    }

    public void setChangeListener(CartChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
