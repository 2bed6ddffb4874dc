/*
 * Shows a best-selling product list in a RecyclerView. setData splits the products into the first
 * three, drawn together in one header row, and the rest, each drawn in its own row and followed by
 * one footer row. Position 0 always uses the header layout; every other position uses the row
 * layout, whose footer view is switched on only at the last position. Tapping a product posts its
 * views in a ParamMapEvent and then navigates to a detail page, while cart buttons add one unit
 * for the store id read at construction and animate the image toward cartView. Until setData
 * supplies products the adapter reports no rows, and setData sends no change notification.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.wm.priberix.business.dto.my.CheapItemArrBean;
import com.wm.priberix.business.event.ParamMapEvent;
import com.wm.priberix.StyledString;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.mine.user.view.FooterView;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.home.NumberAddButton;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销量最优
 */

public class HotSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: TOP_VIEW only for position 0, and BOTTOM_VIEW for
     * both product rows and the footer row.
     */
    private static final int TOP_VIEW = 1000;
    private static final int BOTTOM_VIEW = 2000;

    private LayoutInflater inflater;
    /**
     * Target of the drop animation when adding to cart; if it is null, items are still added but
     * without animation.
     */
    private View cartView;
    /**
     * Store id captured once in the constructor; addToCart does nothing while it is empty, and
     * this adapter does not pick up a later store change.
     */
    private String storeId;

    private Context context;
    /**
     * allItems is the list given to setData; topItems and restItems are subList views backed by
     * it.
     */
    private List<CheapItemArrBean> allItems;
    private List<CheapItemArrBean> topItems;
    private List<CheapItemArrBean> restItems;

    public HotSaleAdapter(Context context, View cartView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cartView = cartView;
        this.storeId = StoreManager.getInstance().getCurrentShopId();
    }

    @Override
    public int getItemCount() {
        // With no header products there are no rows at all, even if restItems has entries.
        // Example: 10 products give 3 top and 7 rest, so the count is 1 + 7 + 1 = 9 (header, seven
        // rows, footer); exactly 3 products leave restItems an empty sublist, so the count is 1
        // and no footer appears.
        if (topItems == null || topItems.size() == 0) {
            return 0;
        }
        //头部+其它商品+底部
        return (restItems == null || restItems.size() == 0) ? 1 : (1 + restItems.size() + 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotSaleHeaderViewHolder) {
            bindTopItems((HotSaleHeaderViewHolder) holder, topItems);
        } else {
            final HotSaleViewHolder hotSaleViewHolder = (HotSaleViewHolder) holder;
            // Whenever restItems has entries the last position is the footer, so the divider is
            // hidden only on the footer row.
            if (position + 1 == getItemCount()) {//最后一条不显示分割线
                hotSaleViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                hotSaleViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            if (restItems == null || restItems.size() <= 0) {
                return;
            }
            // Row positions map to restItems indexes by subtracting one for the header; position 0
            // never reaches here because it always gets the header holder.
            int restPosition = position - 1;

            if (restPosition < 0) {
                return;
            }

            //第一个和最后一个 需要添加背景
            if (restPosition == 0) {
                hotSaleViewHolder.rootLayout.setBackgroundResource(R.drawable.common_white_8_top);
            } else if (restPosition + 1 == restItems.size()) {
                hotSaleViewHolder.rootLayout.setBackgroundResource(R.drawable.common_white_8_bottom);
            } else {
                hotSaleViewHolder.rootLayout.setBackgroundResource(R.drawable.common_white);
            }

            // The footer sits at position restItems.size() + 1, one past the last product. Example
            // with 7 rest products: positions 1 to 7 bind restItems[0..6], with position 1 getting
            // the rounded top background and position 7 the rounded bottom one. Position 8 hides
            // rootLayout, shows footerView and skips restItems.get, because index 7 would be out
            // of range.
            if (position == restItems.size() + 1) {
                hotSaleViewHolder.rootLayout.setVisibility(View.GONE);
                hotSaleViewHolder.footerView.setVisibility(View.VISIBLE);
            } else {
                hotSaleViewHolder.rootLayout.setVisibility(View.VISIBLE);
                hotSaleViewHolder.footerView.setVisibility(View.GONE);
                CheapItemArrBean bean = restItems.get(restPosition);
                // A null entry leaves the recycled row showing whatever it last displayed.
                if (bean != null) {
                    bindItem(hotSaleViewHolder, bean, bean.imgUrlList, position);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only the header type is inflated from item_hot_sale_header; every other type, including
        // the footer position, uses item_hot_sale.
        if (TOP_VIEW == viewType) {
            view = inflater.inflate(R.layout.item_hot_sale_header, parent, false);
            return new HotSaleHeaderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_hot_sale, parent, false);
            return new HotSaleViewHolder(view);
        }
    }

    /**
     * 顶部三个商品
     */
    private void bindTopItems(HotSaleHeaderViewHolder viewHolder, List<CheapItemArrBean> datas) {
        // Needs at least three products; with fewer, the whole header is hidden rather than partly
        // filled. Because setData caps topItems at three whenever more than two products exist,
        // the loop runs exactly three times.
        if (datas != null && datas.size() > 2) {
            //第一个商品放在下标1，第二个放在下标0，第三个放在下标2
            viewHolder.rootLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < datas.size(); i++) {
                CheapItemArrBean bean = topItems.get(i);
                if (bean != null) {
                    List<String> imgs = bean.imgUrlList;
                    // Through the holder's arrays, product 0 fills the One views, product 1 the
                    // Two views and product 2 the Three views.
                    if (i == 0) {
                        bindTopItem(viewHolder, 1, bean, imgs);
                    } else if (1 == i) {
                        bindTopItem(viewHolder, 0, bean, imgs);
                    } else {
                        bindTopItem(viewHolder, i, bean, imgs);
                    }
                }
            }
        } else {
            viewHolder.rootLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定每一个ITEM的数据
     */
    private void bindTopItem(final HotSaleHeaderViewHolder holder, final int which, final CheapItemArrBean data, List<String> images) {
        // Without an image URL the slot keeps whatever image it showed before.
        if (images != null && images.size() > 0) {
            holder.imageViews[which].setImageUrl(images.get(0));
        }

        holder.nameViews[which].setText(data.name);
        // A zero or negative sales count hides the text with INVISIBLE, which keeps its space,
        // whereas list rows use GONE.
        if (data.salesCount > 0) {
            holder.desViews[which].setVisibility(View.VISIBLE);
            holder.desViews[which].setText(String.format("热卖值：%d", data.salesCount));
        } else {
            holder.desViews[which].setVisibility(View.INVISIBLE);
        }
        setPriceText(holder.priceViews[which], data.promotionPrice);
        // Listeners are replaced on every bind and capture which and data, so a click acts on the
        // product most recently bound to that slot.
        holder.cartButtons[which].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(holder.imageViews[which], data);
            }
        });

        holder.rootLayouts[which].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 0 holds the Two views and getTopOneParams returns exactly those, while slot
                // 1 gets getTopTwoParams with the One views, so each map describes the views of
                // the slot that was clicked.
                Map<String, Object> hashMap = which == 0 ? holder.getTopOneParams() : (which == 1 ? holder.getTopTwoParams() : holder.getTopThreeParams());
                openDetail(data, hashMap);
            }
        });
    }

    /**
     * rest商品绑定--去掉前三
     */
    private void bindItem(final HotSaleViewHolder viewHolder, final CheapItemArrBean dataBean, List<String> images, final int position) {
        if (images != null && images.size() > 0) {
            viewHolder.netImageView.setImageUrl(images.get(0));
        }
        viewHolder.tvWareName.setText(dataBean.name);
        if (dataBean.salesCount > 0) {
            viewHolder.tvWareDes.setVisibility(View.VISIBLE);
            viewHolder.tvWareDes.setText(String.format("热卖值：%d", dataBean.salesCount));
        } else {
            viewHolder.tvWareDes.setVisibility(View.GONE);
        }

        setPriceText(viewHolder.tvWarePrice, dataBean.promotionPrice);

        viewHolder.numberAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each onAdd adds one unit of this row's product to the cart and animates this row's
        // image.
        viewHolder.numberAddButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {
            @Override
            public void onAdd() {
                addToCart(viewHolder.netImageView, dataBean);
            }

            @Override
            public void onSub() {

            }
        });

        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this row's image, name and price views to openDetail, which posts them in
                // a ParamMapEvent.
                Map<String, Object> hashMap = viewHolder.getItemParams();
                openDetail(dataBean, hashMap);
            }
        });

    }

    private void openDetail(CheapItemArrBean dataBean, Map<String, Object> params) {
        if (dataBean == null) {
            return;
        }

        final String skuId = dataBean.skuId;
        // A sku id of "-1" opens no detail page.
        if (!"-1".equals(skuId)) {
            // The first image URL, or an empty string when there is none, goes into the URL
            // together with the name, and both pass through UrlEncoder.escape; price, store id and
            // vender id are appended unchanged.
            final String magicImageUrl = (dataBean.imgUrlList == null || dataBean.imgUrlList.isEmpty()) ? "" : dataBean.imgUrlList.get(0);
            // The event is posted before navigation is requested.
            EventBus.getDefault().post(new ParamMapEvent(params));
            HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?@animate=magicmove"
                    + "&sku=" + skuId
                    + "&magicImageUrl=" + UrlEncoder.escape(magicImageUrl)
                    + "&title=" + UrlEncoder.escape(dataBean.name)
                    + "&price=" + dataBean.promotionPrice
                    + "&stPageType=28"
                    + "&pageStoreId=" + dataBean.storeId
                    + "&pageVenderId=" + dataBean.venderId);
        }
    }

    private void addToCart(@NonNull View image, CheapItemArrBean dataBean) {
        // Adds nothing while the captured storeId is empty; otherwise it asks for quantity 1 of
        // the sku in that store and, if a cart view was given, plays the drop animation from the
        // tapped image to it.
        if (!StringUtil.isEmpty(storeId)) {
            CartManager.getInstance(context).addToCart(storeId, dataBean.skuId, "", 1, "28", "", "1");
            if (cartView != null) {
                DropBoxAnimation.animate(image, cartView);
            }
        }
    }

    /**
     * 价格从第二个字符起设置15号字体并加粗
     */
    private void setPriceText(@NonNull TextView textView, String price) {
        // The spans start at index 1, so the first character of the formatted text keeps the
        // TextView's own size and weight. When isEmpty reports the price as empty, the view is
        // hidden with INVISIBLE, which keeps its space.
        if (!StringUtil.isEmpty(price)) {
            textView.setVisibility(View.VISIBLE);
            String text = StringUtil.formatStringForRMBStyle(price);
            StyledString styledString = new StyledString(text);
            styledString.setAbsoluteSizeSpan(15, 1, styledString.length());
            styledString.setBoldSpan(1, styledString.length());
            textView.setText(styledString);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    public void setData(List<CheapItemArrBean> datas) {
        allItems = datas;
        if (allItems != null) {
            // With more than two products, the first three become the header and the rest,
            // possibly none, become rows. A null list changes nothing, leaving the previous
            // topItems and restItems in place.
            if (allItems.size() > 2) {
                topItems = allItems.subList(0, 3);
                restItems = allItems.subList(3, allItems.size());
            } else {
                // restItems is cleared here, so no older list remains; with two or fewer
                // items the header hides itself anyway.
                topItems = allItems;
                restItems = null;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        //头部
        return position == 0 ? TOP_VIEW : BOTTOM_VIEW;
    }

    /**
     * Header holder for three products; after Butter Knife fills the fields, the constructor
     * copies them into parallel arrays so that bindTopItem can address a slot by index.
     */
    static class HotSaleHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nivTopTwo)
        NetImageView nivTopTwo;

        @BindView(R.id.tvWareNameTopTwo)
        TextView tvWareNameTopTwo;

        @BindView(R.id.tvWareDesTopTwo)
        TextView tvWareDesTopTwo;

        @BindView(R.id.tvWarePriceTopTwo)
        TextView tvWarePriceTopTwo;

        @BindView(R.id.rootLayout)
        View rootLayout;

        @BindView(R.id.nivTopOne)
        NetImageView nivTopOne;

        @BindView(R.id.tvWareNameTopOne)
        TextView tvWareNameTopOne;

        @BindView(R.id.tvWareDesTopOne)
        TextView tvWareDesTopOne;

        @BindView(R.id.tvWarePriceTopOne)
        TextView tvWarePriceTopOne;

        @BindView(R.id.nivTopThree)
        NetImageView nivTopThree;

        @BindView(R.id.tvWareNameTopThree)
        TextView tvWareNameTopThree;

        @BindView(R.id.tvWareDesTopThree)
        TextView tvWareDesTopThree;

        @BindView(R.id.tvWarePriceTopThree)
        TextView tvWarePriceTopThree;

        @BindView(R.id.addToShopCartTopTwo)
        ImageView addToShopCartTopTwo;

        @BindView(R.id.addToShopCartTopOne)
        ImageView addToShopCartTopOne;

        @BindView(R.id.addToShopCartTopThree)
        ImageView addToShopCartTopThree;

        @BindView(R.id.rootLayoutTwo)
        View rootLayoutTwo;

        @BindView(R.id.rootLayoutOne)
        View rootLayoutOne;

        @BindView(R.id.rootLayoutThree)
        View rootLayoutThree;

        /**
         * Parallel arrays indexed by slot, so for one index every array refers to the views of the
         * same product.
         */
        private NetImageView[] imageViews;
        private TextView[] nameViews;
        private TextView[] desViews;
        private TextView[] priceViews;
        private ImageView[] cartButtons;
        private View[] rootLayouts;

        public HotSaleHeaderViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the arrays below copy the field values as they are
            // at that moment.
            ButterKnife.bind(this, itemView);
            //数组中的顺序为2，1，3
            imageViews = new NetImageView[3];
            nameViews = new TextView[3];
            desViews = new TextView[3];
            priceViews = new TextView[3];
            cartButtons = new ImageView[3];
            rootLayouts = new View[3];

            imageViews[0] = nivTopTwo;
            imageViews[1] = nivTopOne;
            imageViews[2] = nivTopThree;

            nameViews[0] = tvWareNameTopTwo;
            nameViews[1] = tvWareNameTopOne;
            nameViews[2] = tvWareNameTopThree;

            desViews[0] = tvWareDesTopTwo;
            desViews[1] = tvWareDesTopOne;
            desViews[2] = tvWareDesTopThree;

            priceViews[0] = tvWarePriceTopTwo;
            priceViews[1] = tvWarePriceTopOne;
            priceViews[2] = tvWarePriceTopThree;

            cartButtons[0] = addToShopCartTopTwo;
            cartButtons[1] = addToShopCartTopOne;
            cartButtons[2] = addToShopCartTopThree;

            rootLayouts[0] = rootLayoutTwo;
            rootLayouts[1] = rootLayoutOne;
            rootLayouts[2] = rootLayoutThree;
        }

        /**
         * Returns the One views, which sit at slot index 1; bindTopItem calls it for slot 1.
         */
        public Map<String, Object> getTopTwoParams() {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("image", nivTopOne);
            hashMap.put("title", tvWareNameTopOne);
            hashMap.put("price", tvWarePriceTopOne);
            return hashMap;
        }

        public Map<String, Object> getTopThreeParams() {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("image", nivTopThree);
            hashMap.put("title", tvWareNameTopThree);
            hashMap.put("price", tvWarePriceTopThree);
            return hashMap;
        }

        /**
         * Returns the Two views, which sit at slot index 0; bindTopItem calls it for slot 0.
         */
        public Map<String, Object> getTopOneParams() {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("image", nivTopTwo);
            hashMap.put("title", tvWareNameTopTwo);
            hashMap.put("price", tvWarePriceTopTwo);
            return hashMap;
        }
    }

    /**
     * Row holder used for both product rows and the footer row; onBindViewHolder toggles
     * rootLayout and footerView to choose between them.
     */
    public static class HotSaleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.netImageView)
        NetImageView netImageView;

        @BindView(R.id.tvWareName)
        TextView tvWareName;

        @BindView(R.id.tvWareDes)
        TextView tvWareDes;

        @BindView(R.id.tvWarePrice)
        TextView tvWarePrice;

        @BindView(R.id.rootLayout)
        View rootLayout;

        @BindView(R.id.numberAddButton)
        public NumberAddButton numberAddButton;

        @BindView(R.id.dividerView)
        View dividerView;

        @BindView(R.id.footerView)
        FooterView footerView;


        public HotSaleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds a new map on each call, keyed "image", "title" and "price" like the header's
         * maps, so openDetail gets the same shape from both kinds of row.
         */
        public Map<String, Object> getItemParams() {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("image", netImageView);
            hashMap.put("title", tvWareName);
            hashMap.put("price", tvWarePrice);
            return hashMap;
        }
    }
}
