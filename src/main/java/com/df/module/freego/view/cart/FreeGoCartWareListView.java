/*
 * Renders one cart group: a column of promotion rows, a list of gift wares, and a nested
 * RecyclerView of the group's wares driven by CartWareAdapter. The constructor inflates
 * item_cart_ware_parent and binds the views and the adapter once. setData can then be called
 * repeatedly; each call clears and rebuilds the promotion and gift rows and refills the ware list.
 * The adapter also gets a flag that is true only when the group has at least one promotion.
 */
package com.df.module.freego.view.cart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.module.freego.R;
import com.df.module.freego.adapter.cart.CartWareAdapter;
import com.df.module.freego.dto.cart.CartPromotion;
import com.df.module.freego.dto.cart.CartPromotionDisplayInfo;
import com.df.module.freego.dto.cart.CartPromotionGroup;
import com.df.module.freego.dto.cart.CartWareGroupItem;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.page.DFFreeGoCartPage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车  item 每个父项的商品View
 */

public class FreeGoCartWareListView extends FrameLayout {

    private CartWareAdapter wareAdapter;
    private LinearLayout promotionRoot;
    private LinearLayout giftContainer;
    private LinearLayout giftView;
    private RecyclerView childRecyclerView;

    private CartWareGroupItem wareGroup;
    /**
     * The single list instance handed to the adapter in bindViews; setData clears and refills it
     * instead of replacing it.
     */
    private List<CartWareInfo> wares = new ArrayList<>();
    private Context context;
    private DFFreeGoCartPage page;


    public FreeGoCartWareListView(DFFreeGoCartPage page, @NonNull Context context) {
        super(context);
        // Assigned before initView because bindViews passes context to the layout manager and page
        // to the adapter.
        this.context = context;
        this.page = page;
        initView(context);
    }

    /**
     * Inflation path; the context and page fields are not assigned here.
     */
    public FreeGoCartWareListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_cart_ware_parent, this);
        bindViews(view);
    }

    public void setData(CartWareGroupItem data) {
        // Removes the old rows first so a reused view does not pile up promotion and gift rows
        // from earlier data.
        promotionRoot.removeAllViews();
        giftContainer.removeAllViews();

        wareGroup = data;
        boolean isPro = false;
        //促销组单品
        if (wareGroup != null && wareGroup.promotionGroup != null
                && wareGroup.promotionGroup.promotionList != null
                && wareGroup.promotionGroup.promotionList.size() > 0) {
            // Reached only when the group has a non-empty promotion list; null data, a null group
            // or a null list takes the else branch and hides both sections.
            isPro = true;
            promotionRoot.setVisibility(VISIBLE);
            CartPromotionGroup group = wareGroup.promotionGroup;
            boolean hasGift = false;
            // Each promotion adds one row. Gifts from every promotion go into the one shared gift
            // container, and hasGift turns true if any promotion lists at least one gift.
            for (CartPromotion item : group.promotionList) {
                addPromotion(item, promotionRoot);
                if (item.giftWareList != null && item.giftWareList.size() > 0) {
                    addGiftWares(item.giftWareList, giftContainer);
                    hasGift = true;
                }
            }
            // hasGift checks only list sizes, so the gift section shows even when every gift is
            // skipped for an empty name.
            if (hasGift) {
                giftView.setVisibility(VISIBLE);
            } else {
                giftView.setVisibility(GONE);
            }
        } else {
            promotionRoot.setVisibility(GONE);
            giftView.setVisibility(GONE);
        }
        // Null data gives an empty ware list, and the adapter then gets isPro false.
        List<CartWareInfo> list = data != null ? data.wareList : null;
        wares.clear();
        if (list != null) {
            wares.addAll(list);
        }
        wareAdapter.setData(wares, isPro);

        // Redraws all rows once the new list and flag are in place.
        wareAdapter.notifyDataSetChanged();
    }


    /**
     * 促销信息展示
     */
    private void addPromotion(CartPromotion pro, LinearLayout container) {
        CartPromotionDisplayInfo displayInfo = pro.promotionDisplayInfo;

        int padding = AndroidUtil.dp2px(getContext(), 5);
        // A vertical block with up to two lines: the tag, padded 5dp on each side over a
        // background drawable, and the slogan in gray at 11dp with 8dp left and 3dp top padding. A
        // line is left out when its text is empty; if both are empty, an empty block is still
        // added.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!StringUtil.isEmpty(displayInfo.proTag)) {
            // 第一行 文字
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(lp1);
            textView.setPadding(padding, 0, padding, 0);
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.common_f9e7a4_2));
            textView.setText(displayInfo.proTag);
            styleText(textView, getResources().getColor(R.color.color_222222));
            layout.addView(textView);
        }

        if (!StringUtil.isEmpty(displayInfo.proSlogan)){
            TextView textView = new TextView(getContext());
            textView.setPadding(AndroidUtil.dp2px(getContext(),8), AndroidUtil.dp2px(getContext(),3),0,0);
            textView.setText(displayInfo.proSlogan);
            textView.setTextColor(getResources().getColor(R.color.color_666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            layout.addView(textView);
        }

        container.addView(layout);
    }


    /**
     * 满赠商品展示
     */
    private void addGiftWares(List<CartWareInfo> gifts, LinearLayout container) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams with an 8dp bottom margin is shared by every gift row.
        lp.bottomMargin = AndroidUtil.dp2px(getContext(), 8);

        for (CartWareInfo ware : gifts) {
            TextView textView = new TextView(getContext());
            // Gifts with an empty name are skipped. Others read as the name, " *" and the count,
            // so a name Milk with count 2 gives "Milk *2".
            if (!TextUtils.isEmpty(ware.name)) {
                styleText(textView, getResources().getColor(R.color.color_666666));
                textView.setLayoutParams(lp);
                textView.append(ware.name + " *" + ware.count);
                container.addView(textView);
            }
        }
    }

    /**
     * 文本样式
     */
    private TextView styleText(TextView textView, int color) {
        // One line at 11dp, ending in an ellipsis when the text is too long; returns the same
        // view.
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        return textView;
    }



    private void bindViews(View view) {
        // Looks up children of the inflated layout and creates the adapter over the shared wares
        // list.
        childRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_child);
        giftView = (LinearLayout) findViewById(R.id.cart_gift_view);
        giftContainer = (LinearLayout) findViewById(R.id.cart_gift_Container);
        promotionRoot = (LinearLayout) findViewById(R.id.cart_promotion_root);
        TextView giftTag = (TextView) findViewById(R.id.gift_tag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Auto measure lets the inner list size itself to its rows.
        linearLayoutManager.setAutoMeasureEnabled(true);
        childRecyclerView.setLayoutManager(linearLayoutManager);
        wareAdapter = new CartWareAdapter(wares,page);
        childRecyclerView.setAdapter(wareAdapter);
        // With nested scrolling off, this inner list does not take part in its parent's nested
        // scroll.
        childRecyclerView.setNestedScrollingEnabled(false);
    }

}
