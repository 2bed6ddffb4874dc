/*
 * Shows a two-column grid of discounted products in which the first product fills a full-width
 * header cell and each later product fills a half-width card. setData stores the list and tip text
 * without refreshing; the caller must then notify the adapter. Binding writes name, image, price,
 * drop percentage and average price into the cells. Clicks either add one unit of the SKU to the
 * cart for the current shop, with a drop animation toward the anchor view, or post the cell's
 * views on EventBus and open the product detail page.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.priberix.garouter.view.DMViewUtil;
import com.obvotec.intl.R;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.my.CheapItemArrBean;
import com.wm.priberix.business.event.ParamMapEvent;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter positions map one-to-one onto the items list: position 0 is a real product drawn in the
 * header layout, not an extra row.
 */
public class GetCheapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CheapItemArrBean> items;

    private Context context;

    private LayoutInflater inflater;

    private String subTitle;

    /**
     * Target view for the add-to-cart drop animation; when null the animation is skipped but the
     * cart add still runs.
     */
    private View anchorView;

    /**
     * One LayoutParams object shared by every content cell, so all cards get the same width and a
     * fixed 252dp height.
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    /**
     * Computes the card size once up front so binding does not recompute it for each cell.
     */
    public GetCheapAdapter(Context context, View anchorView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.anchorView = anchorView;
        int width = ScreenDimens.getInstance().getItemWidth(30, 2.0f);
        int height = DMViewUtil.dip2px(252);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    /**
     * A null list, before setData is called, counts as empty, so the grid shows nothing until data
     * arrives.
     */
    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }

        return items.size();
    }

    // The first position is the header, the rest are content items
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1000;
        } else {
            return 2000;
        }
    }

    /**
     * Only a GridLayoutManager is adjusted; with any other layout manager the header gets no
     * special width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Header spans the whole row and others take one span; with GetCheapView's
                    // span count of 2, position 0 fills row one and positions 1 and 2 share row
                    // two.
                    return getItemViewType(position) == 1000 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder type is chosen by position, so items.get(0) always lands in the header holder
        // and every other item in a card.
        CheapItemArrBean cheapItemArrBean = items.get(position);
        List<String> skuPictrues = cheapItemArrBean.imgUrlList;

        if(cheapItemArrBean == null) {
            return;
        }

        if (holder instanceof GetCheapHeaderViewHolder) {

            //Just one
            bindHeaderHolder((GetCheapHeaderViewHolder) holder, cheapItemArrBean, skuPictrues);
        } else if (holder instanceof GetCheapViewHolder) {

            // Replaces the card's inflated params with the shared fixed size; the header keeps the
            // size from its own layout.
            holder.itemView.setLayoutParams(itemLayoutParams);
            bindItemHolder((GetCheapViewHolder) holder, cheapItemArrBean, skuPictrues);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1000 selects the header layout; every other value, including 2000, falls to the
        // card layout.
        if (1000 == viewType) {
            // Passing the parent with attachToRoot false keeps the layout's own params while
            // leaving attachment to RecyclerView.
            View view = inflater.inflate(R.layout.get_cheap_header_item, parent, false);
            holder = new GetCheapHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.get_cheap_list_item, parent, false);
            holder = new GetCheapViewHolder(view);
        }
        return holder;
    }

    /**
     * Uses only the first image URL; with no URLs the image view is not updated. The tip text is
     * the subtitle given in setData.
     */
    private void bindHeaderHolder(final GetCheapHeaderViewHolder holder, final CheapItemArrBean item, List<String> skuPictrues) {

        if (skuPictrues != null && skuPictrues.size() > 0) {
            holder.nivWare.setImageUrl(skuPictrues.get(0));
        }

        holder.tvTip.setText(subTitle);
        holder.tvWareName.setText(item.name);
        bindPrice(holder.tvWarePrice, item.promotionPrice);

        holder.addShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addToCart(holder.nivWare, item);
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String skuId = item.skuId;
                // A skuId of "-1" makes the header tap do nothing; any other value, including
                // null, navigates.
                if (!"-1".equals(skuId)) {
                    // The event is posted before navigation, so subscribers receive this cell's
                    // image, title and price views before the detail page opens.
                    EventBus.getDefault().post(new ParamMapEvent(holder.getItemInfo()));
                    // Image URL and name are escaped because they may contain query characters;
                    // price, store and vender IDs are appended as they are.
                    HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + skuId + "&magicImageUrl="
                            + UrlEncoder.escape(firstImageUrl(item.imgUrlList)) + "&title=" + UrlEncoder.escape(item.name) + "&price="
                            + item.promotionPrice + "&stPageType=27&pageStoreId=" + item.storeId + "&pageVenderId="
                            + item.venderId);
                }
            }
        });
    }

    /**
     * Shows the percentage only when the string is non-empty and parses above zero, so dropDegree
     * must be numeric whenever it is set. For example, "12.5" gives "降幅12.5%", while "0" hides the
     * label.
     */
    private void bindDropDegree(@NonNull TextView tvDropDegree, String dropDegree) {

        if (!StringUtil.isEmpty(dropDegree) && Double.valueOf(dropDegree) > 0) {
            tvDropDegree.setVisibility(View.VISIBLE);
            // The percent sign is appended after formatting because a literal % inside the format
            // string would be read as a conversion.
            tvDropDegree.setText(String.format("降幅%s", dropDegree).concat("%"));
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so cards with and without a drop
            // line up.
            tvDropDegree.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same click behaviour as the header, plus drop-degree and average-price rows that only cards
     * show.
     */
    private void bindItemHolder(final GetCheapViewHolder holder, final CheapItemArrBean item, List<String> skuPictrues) {

        if (skuPictrues != null && skuPictrues.size() > 0) {
            holder.netImageView.setImageUrl(skuPictrues.get(0));
        }

        holder.tvWraeName.setText(item.name);
        bindDropDegree(holder.tvPriceFluctuation, item.dropDegree);
        bindAveragePrice(holder, item);
        bindPrice(holder.tvWarePrice, item.promotionPrice);

        holder.addToShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addToCart(holder.netImageView, item);
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String skuId = item.skuId;
                if (!"-1".equals(skuId)) {
                    EventBus.getDefault().post(new ParamMapEvent(holder.getItemInfo()));
                    HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + skuId + "&magicImageUrl="
                            + UrlEncoder.escape(firstImageUrl(item.imgUrlList)) + "&title=" + UrlEncoder.escape(item.name) + "&price="
                            + item.promotionPrice + "&stPageType=27&pageStoreId=" + item.storeId + "&pageVenderId="
                            + item.venderId);
                }
            }
        });
    }

    /**
     * Returns an empty string for a null or empty list, so the navigation URL never contains
     * "null" for the image.
     */
    private static String firstImageUrl(List<String> urls) {
        return urls != null && !urls.isEmpty() ? urls.get(0) : "";
    }

    /**
     * The animation runs from the tapped image to the anchor. The cart call only happens when a
     * current shop ID exists and always adds quantity 1; its "27" matches the stPageType used when
     * opening details.
     */
    private void addToCart(@NonNull NetImageView netImageView, CheapItemArrBean item) {
        if (anchorView != null) {
            DropBoxAnimation.animate(netImageView, anchorView);
        }
        String shopId = StoreManager.getInstance().getCurrentShopId();
        if (!StringUtil.isEmpty(shopId)) {
            CartManager.getInstance(context).addToCart(shopId, item.skuId, "", 1, "27", "", "1");
        }
    }

    /**
     * Non-empty prices are formatted, then enlarged to 16 and bolded from index 1 to the end, so
     * the first character keeps the view's normal style. Empty prices use GONE and free the space.
     */
    private void bindPrice(@NonNull TextView tvWarePrice, String promotionPrice) {

        if (!StringUtil.isEmpty(promotionPrice)) {
            tvWarePrice.setVisibility(View.VISIBLE);
            StyledString styledString = new StyledString(StringUtil.formatStringForRMBStyle(promotionPrice));
            styledString.setAbsoluteSizeSpan(16, 1, styledString.length());
            styledString.setBoldSpan(1, styledString.length());
            tvWarePrice.setText(styledString);
        } else {
            tvWarePrice.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole average-price row, label included, with INVISIBLE so card height stays
     * constant.
     */
    private void bindAveragePrice(@NonNull GetCheapViewHolder holder, CheapItemArrBean item) {

        if (!StringUtil.isEmpty(item.averagePrice)) {
            holder.llAveragePrice.setVisibility(View.VISIBLE);
            holder.tvWareAveragePrice.setText(StringUtil.formatStringForRMBStyle(item.averagePrice));
        } else {
            holder.llAveragePrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the caller's list reference, not a copy, and triggers no refresh; the caller must
     * notify afterwards.
     */
    public void setData(List<CheapItemArrBean> products, String subTitle) {
        this.items = products;
        this.subTitle = subTitle;
    }

    static class GetCheapViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.net_image_view)
        NetImageView netImageView;
        @BindView(R.id.tv_wrae_name)
        TextView tvWraeName;
        @BindView(R.id.tv_price_fluctuation)
        TextView tvPriceFluctuation;
        @BindView(R.id.tv_ware_average_price)
        TextView tvWareAveragePrice;
        @BindView(R.id.tv_ware_price)
        TextView tvWarePrice;
        @BindView(R.id.add_to_shopcart)
        ImageView addToShopCart;
        @BindView(R.id.root)
        View root;
        @BindView(R.id.ll_average_price)
        LinearLayout llAveragePrice;

        public GetCheapViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Returns the views themselves, not their text, under fixed keys; a fresh map is built on
         * each call.
         */
        public Map<String, Object> getItemInfo() {
            Map<String, Object> itemInfo = new HashMap<>();
            itemInfo.put("image", netImageView);
            itemInfo.put("title", tvWraeName);
            itemInfo.put("price", tvWarePrice);
            return itemInfo;
        }
    }

    static class GetCheapHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv_ware)
        NetImageView nivWare;
        @BindView(R.id.tv_ware_name)
        TextView tvWareName;
        @BindView(R.id.tv_ware_price)
        TextView tvWarePrice;
        @BindView(R.id.add_shop_cart)
        TextView addShopCart;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.rootLayout)
        View rootLayout;

        public GetCheapHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Same keys as the card holder's map, so a subscriber can handle both cell kinds alike.
         */
        public Map<String, Object> getItemInfo() {
            Map<String, Object> itemInfo = new HashMap<>();
            itemInfo.put("image", nivWare);
            itemInfo.put("title", tvWareName);
            itemInfo.put("price", tvWarePrice);
            return itemInfo;
        }
    }

}
