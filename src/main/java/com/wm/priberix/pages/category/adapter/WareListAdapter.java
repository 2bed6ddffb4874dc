/*
 * Adapts a list of ware summaries for an Android list view and draws four kinds of rows: ware
 * rows, rows of selectable category tags, search-recommendation titles and a footer. The row kind
 * at each position comes from the ware's resultType and from the expanded, limit and total state,
 * and getCount adds a footer slot only in limit mode. Ware rows show the image, name, promotion
 * and SKU tag chips, a price, and a quantity button. Presses on that button go to the
 * OnCartChangeListener and start a fly-to-cart animation picked by mode. The wares list, expanded
 * flag and highlightSku are shared by every bind, and setExpanded and appendWares leave redrawing
 * to the caller.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.wm.priberix.business.dto.CategoryListTagBean;
import com.wm.priberix.business.dto.CategoryListTagItemBean;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.PromotionTagItem;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.WareDetailSummary;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.category.CategoryTagCallback;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.cart.CartDropAnimation;
import com.wm.priberix.views.cart.LottieCartAnimation;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import java.util.ArrayList;
import java.util.List;

public class WareListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Picks two things: whether the three-argument constructor subtracts the category menu width,
     * and which cart animation onAdd plays (modes 2 and 3 fly to animTarget, 4 to the smart cart
     * logo, others to the nav bar cart icon).
     */
    private int mode = 0;

    private List<WareDetailSummary> wares;

    /**
     * When false, getCount cuts the list at limit and getItemViewType turns the row at index limit
     * into the footer.
     */
    private boolean expanded = true;//默认展开

    /**
     * Stays -1 unless the six-argument constructor sets it, so it only matters in limit mode or
     * after setExpanded(false).
     */
    private int limit = -1;

    /**
     * Compared with wares.size() by hasReachedTotal and shown as the denominator of the footer's
     * "查看更多" text.
     */
    private int total = -1;

    /**
     * Only the six-argument constructor sets this. It adds the footer row to getCount and stops
     * getView from attaching row click listeners.
     */
    private boolean limitMode = false;  //如果是展开收起模式，则limitMode为true

    /**
     * Read and cleared by bindNumberButton, so a matching first row gets one automatic add per
     * value set here.
     */
    private String highlightSku;

    private OnItemClickListener itemClickListener;

    private OnCartChangeListener cartListener;

    /**
     * Destination view for DropBoxAnimation in modes 2 and 3; not used by the other modes.
     */
    private View animTarget;

    private int contentWidth;

    private CategoryTagCallback tagCallback;

    /**
     * 105dp in pixels, passed as both requested width and height of every ware image.
     */
    private int imageSize;

    /**
     * Non-limit constructor: expanded stays true and limit -1, so every ware is a row and no
     * footer is counted. contentWidth is the screen width minus 138dp, minus the menu width unless
     * mode is 2. For example, 1080px at density 3 gives 1080 - 414 = 666 before the menu
     * deduction.
     */
    public WareListAdapter(Context context, List<WareDetailSummary> wares, int mode) {
        this.context = context;
        this.wares = wares;
        this.mode = mode;
        imageSize = AndroidUtil.dp2px(context, 105);
        contentWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 138);
        if (mode != 2) {
            contentWidth = contentWidth - context.getResources().getDimensionPixelSize(R.dimen.category_menu_layout_width);
        }
    }

    /**
     * Limit constructor: sets limitMode and the collapse state, and computes contentWidth without
     * the menu deduction whatever the mode.
     */
    public WareListAdapter(Context context, List<WareDetailSummary> wares, boolean expanded, int limit, int total, int mode) {
        this.context = context;
        this.wares = wares;
        this.expanded = expanded;
        this.limit = limit;
        this.total = total;
        this.limitMode = true;
        this.mode = mode;
        imageSize = AndroidUtil.dp2px(context, 105);
        contentWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 138);
    }

    /**
     * Must match the four values 0 to 3 that getItemViewType returns, so the list only hands back
     * recycled views of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Checks the collapsed cut first, so with limit 3 and expanded false, position 3 is the footer
     * even if a ware exists there. Otherwise resultType 2 maps to the tag row (1), 3 to the search
     * title (2), and anything else to a ware row (0).
     */
    @Override
    public int getItemViewType(int position) {
        if (!expanded && position == limit) {
            return 3;
        }
        if (position < this.wares.size()) {
            if (this.wares.get(position).resultType == 2) {
                return 1;
            } else if (this.wares.get(position).resultType == 3) {
                return 2;
            } else {
                return 0;
            }
        }
        // Reached only past the end of the list, which in limit mode is the footer slot at index
        // wares.size().
        return 3;
    }

    /**
     * Examples: limit mode, 10 wares, limit 3, collapsed gives 3 + 1 = 4 rows, with the footer at
     * index 3. The same data outside limit mode gives 3 rows and no footer. With 2 wares, limit
     * mode and collapsed gives 3 rows, with the footer at index 2. A null list gives 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (wares != null) {
            if (expanded) {
                count = limitMode ? wares.size() + 1 : wares.size();
            } else {
                count = limitMode ? ((wares.size() > limit) ? (limit + 1) : (wares.size() + 1))
                                : ((wares.size() > limit) ? limit : wares.size());
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the footer slot, which has no backing ware.
        return position < wares.size() ? wares.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * On first use each kind inflates its own layout and stores a holder in the view tag. Recycled
     * views reuse that holder and are rebound in full, so every bind step must reset state left by
     * an earlier row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {
                convertView = View.inflate(context, R.layout.item_std_ware, null);
                WareViewHolder dataHolder = new WareViewHolder(convertView);
                convertView.setTag(dataHolder);
                bindWareItem(dataHolder, position);
            } else if (type == 1) {
                convertView = View.inflate(context, R.layout.item_ware_tag, null);
                TagViewHolder tagHolder = new TagViewHolder(convertView);
                convertView.setTag(tagHolder);
                bindTagItem(tagHolder, position);
            } else if (type == 2) {
                convertView = View.inflate(context, R.layout.item_search_rec_title, null);
                SearchRecViewHolder moreViewHolder = new SearchRecViewHolder(convertView);
                convertView.setTag(moreViewHolder);
                moreViewHolder.bindTitle(position);
            } else if (type == 3) {
                convertView = View.inflate(context, R.layout.list_footer, null);
                MoreViewHolder moreViewHolder = new MoreViewHolder(convertView);
                convertView.setTag(moreViewHolder);
                // Footer text: when expanded and everything is loaded, it shows the no-data string
                // if total is 0 or less, else the bottom-of-list text. When not everything is
                // loaded it shows loaded/total, e.g. "查看更多(12/40)". When collapsed it shows
                // limit/total, e.g. "查看更多(3/40)".
                if(expanded){
                    if(hasReachedTotal()){
                        if(this.total <= 0){
                            moreViewHolder.labelView.setText(R.string.footer_no_data);
                        }else{
                            moreViewHolder.labelView.setText(context.getString(R.string.list_bottom_text));
                        }
                    }else{
                        moreViewHolder.labelView.setText(String.format("查看更多(%d/%d)", wares.size(), total));
                    }
                }else{
                    moreViewHolder.labelView.setText(String.format("查看更多(%d/%d)", limit, total));
                }
            }
        } else {
            // Recycled path; these branches must stay in step with the inflate branches above so
            // both give the same result.
            if (type == 0) {
                WareViewHolder dataHolder = (WareViewHolder) convertView.getTag();
                bindWareItem(dataHolder, position);
            } else if (type == 1) {
                TagViewHolder tagHolder = (TagViewHolder) convertView.getTag();
                bindTagItem(tagHolder, position);
            } else if (type == 2) {
                SearchRecViewHolder titleHolder = (SearchRecViewHolder) convertView.getTag();
                titleHolder.bindTitle(position);
            } else if (type == 3) {
                MoreViewHolder moreViewHolder = (MoreViewHolder) convertView.getTag();
                if (expanded) {
                    if(hasReachedTotal()){
                        if(this.total <= 0){
                            moreViewHolder.labelView.setText(R.string.footer_no_data);
                        }else{
                            moreViewHolder.labelView.setText(context.getString(R.string.list_bottom_text));
                        }
                    }else{
                        moreViewHolder.labelView.setText(String.format("查看更多(%d/%d)", wares.size(), total));
                    }
                } else {
                    moreViewHolder.labelView.setText(String.format("查看更多(%d/%d)", limit, total));
                }
            }
        }

        // A new listener is attached on every bind because the view may have come from another
        // position. In limit mode the adapter attaches none.
        if(!limitMode){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

        return convertView;
    }

    public void setHighlightSku(String sku) {
        this.highlightSku = sku;
    }

    /**
     * Swaps in the caller's list and redraws at once.
     */
    public void refreshWares(List<WareDetailSummary> wares) {
        this.wares = wares;
        notifyDataSetChanged();
    }

    /**
     * Adds into whatever list instance is current, including one passed in by the caller. It does
     * not call notifyDataSetChanged, so the caller must do that to refresh.
     */
    public void appendWares(List<WareDetailSummary> wares) {
        this.wares.addAll(wares);
    }

    public void setAnimTarget(View animTarget) {
        this.animTarget = animTarget;
    }

    /**
     * With the default total of -1, any non-null list counts as complete. With total 0 and an
     * empty list it is also true, which gives the no-data footer.
     */
    public boolean hasReachedTotal() {
        return wares != null && (wares.size() >= total);
    }

    /**
     * action is 1 for an add and 2 for a subtract, as sent from bindNumberButton.
     */
    public interface OnCartChangeListener {
        void onCartChanged(int action, WareDetailSummary ware, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnCartChangeListener(OnCartChangeListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Changes getCount and the row kinds, but only takes effect on screen after the caller calls
     * notifyDataSetChanged.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Binds one ware row in order: image and corner tags, video icon, name, tag chips, price,
     * quantity button, then the divider. Each view is set on every pass because holders are
     * reused.
     */
    private void bindWareItem(WareViewHolder dataHolder, final int position) {
        final WareDetailSummary ware = wares.get(position);
        dataHolder.imageView.setImageUrl(ware.wareImg, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_150);
        dataHolder.imageView.setTag(ware);
        dataHolder.imageView.setImageTags(ware.cornerMarkImgList);

        dataHolder.preSellView.setVisibility(ware.tagPreSell ? View.VISIBLE : View.GONE);
        dataHolder.preSellView.setVisibility(View.GONE);

        if(ware.hasVideo()) {
            dataHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            dataHolder.videoIcon.setVisibility(View.GONE);
        }

        dataHolder.nameView.setText(ware.wareName);
        dataHolder.nameView.setTag(ware);

        bindPromotionTags(dataHolder, ware.promotionWareVO, ware.skuTagDataList);//绑定标签

        // A non-empty priceDisplay string wins over numeric prices and is shown at 14dp with no
        // struck-through price.
        if (TextUtils.isEmpty(ware.priceDisplay)) {
            if (ware.promotionWareVO != null) {
                if (ware.promotionWareVO.showLinePrice) {
                    dataHolder.linePriceView.setVisibility(View.VISIBLE);
                    // Strike-through and anti-alias flags are set together each time, replacing
                    // any flags the reused paint had. marketPrice is divided by 100, so 1990 is
                    // formatted as 19.9.
                    dataHolder.linePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    dataHolder.linePriceView.setText(
                            context.getResources().getString(R.string.currency_unit, ware.promotionWareVO.marketPrice / 100D));
                } else {
                    // 不显示市场价
                    dataHolder.linePriceView.setVisibility(View.GONE);
                }
                PriceFormatter.setPriceCents(dataHolder.priceView, ware.promotionWareVO.unitProPrice, 12, 16, 16);
            } else {
                dataHolder.linePriceView.setVisibility(View.GONE);
                // warePrice goes to the same formatter and sizes as unitProPrice, cast to long.
                PriceFormatter.setPriceCents(dataHolder.priceView, (long) ware.warePrice, 12, 16, 16);
            }
        } else {
            dataHolder.linePriceView.setVisibility(View.GONE);
            dataHolder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            dataHolder.priceView.setText(ware.priceDisplay);
        }

        //绑定数量按钮
        bindNumberButton(dataHolder, ware, position);

        // In limit mode the divider is hidden under the last ware, or under index limit - 1 when
        // collapsed, so no line sits right above the footer. Otherwise it is hidden when the next
        // row is a search title; a next index past the end reads as the footer type 3, which keeps
        // the divider.
        if(limitMode){
            if(position == wares.size() - 1 || (!expanded && position == limit - 1)){
                dataHolder.dividerView.setVisibility(View.INVISIBLE);
            }else{
                dataHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }else{
            if(getItemViewType(position + 1 ) == 2){
                dataHolder.dividerView.setVisibility(View.INVISIBLE);
            }else{
                dataHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A wareStatus of 1 or 2 swaps the button for a sold-out or off-shelf label. Any other value
     * shows the button, which is reset and then seeded with the cart count for this store and SKU.
     */
    private void bindNumberButton(final WareViewHolder dataHolder, final WareDetailSummary ware, final int position) {
        String sku = ware.sku;
        int wareStatus = ware.wareStatus;
        if (wareStatus == 1) {
            dataHolder.numberButton.setVisibility(View.GONE);
            dataHolder.statusView.setVisibility(View.VISIBLE);
            dataHolder.statusView.setText(R.string.ware_status_sold_out);
        } else if (wareStatus == 2) {
            dataHolder.numberButton.setVisibility(View.GONE);
            dataHolder.statusView.setVisibility(View.VISIBLE);
            dataHolder.statusView.setText(R.string.ware_status_off_shelf);
        } else {
            dataHolder.statusView.setVisibility(View.GONE);
            dataHolder.numberButton.setVisibility(View.VISIBLE);
            dataHolder.numberButton.reset();
            dataHolder.numberButton.setNumber(CartManager.getInstance(context).getCount(ware.storeId, sku));
            // Built again on each bind so it captures the current holder, ware and position rather
            // than those of a row this view showed earlier.
            final NumberAddButton.NumberChangeListener l = new NumberAddButton.NumberChangeListener() {
                @Override
                public void onAdd() {
                    // Opens the button first, then tells the listener, then plays the animation
                    // from this row's image.
                    dataHolder.numberButton.expand();
                    if (cartListener != null) {
                        cartListener.onCartChanged(1, ware, position);
                    }
                    if(mode == 3){
                        DropBoxAnimation.animate(dataHolder.imageView, animTarget);
                    }else if(mode == 2){
                        DropBoxAnimation.animate(dataHolder.imageView, animTarget);
                    }else if(mode == 4){
                        LottieCartAnimation.animate(dataHolder.imageView, Main.getInstance().getSmartCartView().getCartLogoView());
                    }else{
                        CartDropAnimation.animate(dataHolder.imageView, Main.getInstance().getNavBarView().getShopcartIcon());
                    }
                }

                @Override
                public void onSub() {
                    if (cartListener != null) {
                        cartListener.onCartChanged(2, ware, position);
                    }
                }
            };
            dataHolder.numberButton.setNumberChangeListener(l);
            dataHolder.numberButton.setTag(ware);
            // Fires only when the first row's SKU matches highlightSku, ignoring case. The field
            // is cleared before posting so a rebind within the 300 ms delay cannot queue a second
            // add. The delayed onAdd behaves exactly like a user tap.
            if (position == 0 && !StringUtil.isEmpty(highlightSku) && ware.sku.equalsIgnoreCase(highlightSku)) {
                highlightSku = null;
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        l.onAdd();
                    }
                }, 300L);
            }
        }
    }

    /**
     * Each bind throws away the old tag group and builds a new AutoChangeLineViewGroup. Chips are
     * 76dp wide, single line with an ellipsis at the end, with 8dp side and 5dp top and bottom
     * padding.
     */
    private void bindTagItem(TagViewHolder dataHolder, final int position) {
        CategoryListTagItemBean tagData = wares.get(position).resultData;
        dataHolder.titleView.setText(tagData.title);
        List<CategoryListTagBean> list = tagData.tagList;

        AutoChangeLineViewGroup mShowTagGroup = new AutoChangeLineViewGroup(context);
        mShowTagGroup.setHorizontalSpacing(20);
        mShowTagGroup.setVerticalSpacing(20);
        dataHolder.tagContainer.removeAllViews();
        dataHolder.tagContainer.addView(mShowTagGroup);

        int dip = (int) DensityUtil2.dipToPx(context, 5);
        int hor = (int) DensityUtil2.dipToPx(context, 8);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(context);
            tv.setWidth((int) DensityUtil2.dipToPx(context, 76));
            tv.setText(list.get(i).display);
            // The tag bean rides in the view tag so the click handler can read it back without
            // holding the list index.
            tv.setTag(list.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setTextColor(Color.parseColor("#36383f"));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(hor, dip, hor, dip);
            tv.setBackgroundResource(R.drawable.tag_drawable);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // tagCallback must be set through setTagClickListener before any chip is
                    // tapped, because it is called without a null check.
                    WareListAdapter.this.tagCallback.onCategoryTagSelected((CategoryListTagBean) tv.getTag());
                }
            });
            mShowTagGroup.addView(tv);
        }
    }

    /**
     * Joins promotion tags (marked filled, shown dark on a yellow background) ahead of SKU tags
     * (unfilled, shown red). Items with an empty name are skipped, and the container is hidden
     * only when the joined list has no items.
     */
    private void bindPromotionTags(WareViewHolder wareHolder, PromotionWareVO promotionWareVO, List<String> skuTagDataList) {
        // A HorizontalScrollView takes only one direct child, so the old layout from a reused row
        // must go before a new one is added.
        wareHolder.promotionScroll.removeAllViews();
        LinearLayout promotionLayout = new LinearLayout(context);
        List<PromotionTagItem> proTagList = new ArrayList<>();
        if (promotionWareVO != null && promotionWareVO.promotionInfoList != null) {
            for (PromotionInfoVO infoVO : promotionWareVO.promotionInfoList) {
                proTagList.add(new PromotionTagItem(infoVO.displayInfo.proTag, true));
            }
        }
        if (skuTagDataList != null && skuTagDataList.size() > 0) {
            for (String skuTag : skuTagDataList) {
                proTagList.add(new PromotionTagItem(skuTag, false));
            }
        }
        if (proTagList.size() > 0) {
            wareHolder.promotionContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < proTagList.size(); i++) {
                PromotionTagItem item = proTagList.get(i);
                if (!StringUtil.isEmpty(item.proDisplayName)) {
                    View v = View.inflate(context, R.layout.item_promotion_tag, null);
                    TextView textView = (TextView) v.findViewById(R.id.tv_promotion);
                    if (item.isFilled) {
                        textView.setTextColor(Color.parseColor("#222222"));
                        textView.setBackgroundResource(R.drawable.common_f9e7a4_2);
                    } else {
                        textView.setTextColor(Color.parseColor("#FF4444"));
                        textView.setBackgroundResource(R.drawable.common_ff4444_2);
                    }
                    textView.setText(item.proDisplayName);
                    promotionLayout.addView(v);
                }
            }
            wareHolder.promotionScroll.addView(promotionLayout);
        } else {
            wareHolder.promotionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the child views of item_std_ware so reused rows skip repeated findViewById lookups.
     */
    public class WareViewHolder {

        private TagsImageView imageView;

        private View preSellView;

        private TextView nameView;

        private RelativeLayout promotionContainer;

        private HorizontalScrollView promotionScroll;

        private TextView linePriceView;

        private TextView priceView;

        private NumberAddButton numberButton;

        private TextView statusView;

        private View dividerView;

        private View videoIcon;

        public WareViewHolder(View v) {
            imageView = (TagsImageView) v.findViewById(R.id.simpleDraweeView);
            preSellView = v.findViewById(R.id.pre_sell);
            videoIcon = v.findViewById(R.id.video_icon);
            nameView = (TextView) v.findViewById(R.id.ware_name);
            promotionContainer = (RelativeLayout) v.findViewById(R.id.activity_sticky_container);
            promotionScroll = (HorizontalScrollView) v.findViewById(R.id.activity_scrollview);
            priceView = (TextView) v.findViewById(R.id.price_view);
            linePriceView = (TextView) v.findViewById(R.id.line_price_view);
            statusView = (TextView) v.findViewById(R.id.status_view);
            numberButton = (NumberAddButton) v.findViewById(R.id.number_add_btn);
            dividerView = v.findViewById(R.id.divider);
        }
    }

    /**
     * Holds the title and the container that bindTagItem refills with a new tag group on each
     * bind.
     */
    public class TagViewHolder {

        private RelativeLayout tagContainer;

        private TextView titleView;

        public TagViewHolder(View v) {
            tagContainer = (RelativeLayout) v.findViewById(R.id.tag_layout);
            titleView = (TextView) v.findViewById(R.id.tv_tag);
        }

    }

    /**
     * Inner, non-static class so bindTitle can read the adapter's current wares list.
     */
    public class SearchRecViewHolder{
        public TextView titleView;

        public SearchRecViewHolder(View v) {
            this.titleView = (TextView) v.findViewById(R.id.search_rec_title);
        }

        /**
         * Shows the searchRecTitle of the resultType 3 entry at this position.
         */
        private void bindTitle(int position){
            WareDetailSummary item = wares.get(position);
            this.titleView.setText(item.searchRecTitle);
        }
    }

    /**
     * Holds the footer label, whose text getView sets from expanded, limit, total and
     * hasReachedTotal.
     */
    public class MoreViewHolder{
        public TextView labelView;

        public MoreViewHolder(View v) {
            this.labelView = (TextView) v.findViewById(R.id.tv_label);
        }
    }

    /**
     * Receives the tag bean of whichever chip in a tag row is tapped.
     */
    public void setTagClickListener(CategoryTagCallback tagCallback) {
        this.tagCallback = tagCallback;
    }
}
