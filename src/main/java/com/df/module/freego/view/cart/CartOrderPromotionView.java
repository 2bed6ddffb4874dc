/*
 * Shows a cart order's promotion tags and gift lines, inflated from item_cart_order_promotion, and
 * opens a CartPromotionDialog when tapped. setData rebuilds everything on each call: it clears the
 * stored list and the child views, hides the whole view when there are no promotions, and
 * otherwise adds one tag per promotion that has a display tag plus one row per named gift. The
 * dialog is built on the first tap and reuses the same promotions list afterwards.
 */
package com.df.module.freego.view.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.module.freego.R;
import com.df.module.freego.span.SpanFactory;
import com.df.module.freego.dto.cart.CartPromotion;
import com.df.module.freego.dto.cart.CartPromotionGroup;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.dialog.CartPromotionDialog;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CartOrderPromotionView extends FrameLayout {

    private LinearLayout rootView;
    private LinearLayout promotionView;
    private LinearLayout giftView;
    private LinearLayout giftContentView;
    private CartPromotionDialog promotionDialog;
    /**
     * Replaced on every setData; the dialog is created with, or later given, this same list.
     */
    private List<CartPromotion> promotions = new ArrayList<>();

    public CartOrderPromotionView(Context context) {
        super(context);
        initView(context);
    }

    public void setData(CartPromotionGroup jsonData) {
        // Clearing before the input check means stale tags and gifts never survive a call, even
        // when the new data is empty.
        promotions.clear();
        promotionView.removeAllViews();
        giftView.removeAllViews();
        // The gift section stays hidden unless a later promotion brings gifts.
        giftContentView.setVisibility(GONE);

        // A null group, a null list or an empty list hides the whole view and leaves promotions
        // empty, so the dialog would have nothing to show.
        if (jsonData != null && jsonData.promotionList != null && jsonData.promotionList.size() > 0) {
            promotions.addAll(jsonData.promotionList);
        } else {
            rootView.setVisibility(GONE);
            return;
        }

        for (int i = 0; i < promotions.size(); i++) {
            CartPromotion item = promotions.get(i);
            // Null entries add neither a tag nor gift rows.
            if (item == null) {
                continue;
            }

            // 添加促销标签
            if (item.promotionDisplayInfo != null && !StringUtil.isEmpty(item.promotionDisplayInfo.proTag)) {
                // 标签
                TextView tagTv = createTagView(item.promotionDisplayInfo.proTag);
                promotionView.addView(tagTv);
            }

            // 添加赠品内容
            List<CartWareInfo> giftWareList = item.giftWareList;
            // Gifts from every promotion go into the single giftView, in list order.
            if (giftWareList != null && giftWareList.size() > 0) {
                giftContentView.setVisibility(VISIBLE);
                addGiftViews(item.giftWareList, giftView);
            }
        }
        // Shown whenever the list is non-empty, even if no entry added a tag or gift row.
        rootView.setVisibility(VISIBLE);
    }

    public CartOrderPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the parent attaches the inflated layout directly to this FrameLayout.
        View root = inflate(context, R.layout.item_cart_order_promotion, this);
        bindViews(root);
    }

    private void bindViews(View view) {
        rootView = (LinearLayout) view.findViewById(R.id.ll_root_view);
        giftView = (LinearLayout) view.findViewById(R.id.ll_git_view);
        promotionView = (LinearLayout) view.findViewById(R.id.ll_promotion_view);
        giftContentView = (LinearLayout) view.findViewById(R.id.ll_git_content);
        TextView giftTv = (TextView) view.findViewById(R.id.gift_tag);
        // A tap anywhere on the root opens the dialog with the current promotions.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPromotionDialog();
            }
        });
    }

    private TextView createTagView(String str) {
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each tag gets an 8 dp right margin, 5 dp side padding and 11 dp single-line text cut
        // with an ellipsis at the end.
        paramsTv.rightMargin = AndroidUtil.dp2px(getContext(), 8);

        TextView labelTv = new TextView(getContext());
        Drawable draw = getResources().getDrawable(R.drawable.common_f9e7a4_2);
        labelTv.setBackground(draw);
        labelTv.setTextColor(getResources().getColor(R.color.color_222222));
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        labelTv.setEllipsize(TextUtils.TruncateAt.END);
        labelTv.setSingleLine(true);
        int padding = AndroidUtil.dp2px(getContext(), 5);
        labelTv.setPadding(padding, 0, padding, 0);
        labelTv.setLayoutParams(paramsTv);
        labelTv.setText(str);
        return labelTv;
    }

    private void showPromotionDialog() {
        // The first tap builds the dialog; later taps hand it the current list and only call show
        // when it is not already showing.
        if (promotionDialog == null) {
            promotionDialog = new CartPromotionDialog(getContext(), promotions);
        } else {
            promotionDialog.setPromotions(promotions);
            if (promotionDialog.isShowing()) {
                return;
            }
        }
        promotionDialog.show();
    }

    private void addGiftViews(List<CartWareInfo> gifts, LinearLayout layout) {
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every gift row, giving each an 8 dp bottom
        // margin.
        paramsTv.bottomMargin = AndroidUtil.dp2px(getContext(), 8);

        for (CartWareInfo item : gifts) {
            TextView tv = new TextView(getContext());

            // Gifts with an empty name get no row; the TextView just created is dropped.
            if (!StringUtil.isEmpty(item.name)) {
                styleTextView(tv, getResources().getColor(R.color.color_666666));
                tv.setLayoutParams(paramsTv);

                // If the factory returns null, the row shows only the count suffix.
                SpannableString sp = SpanFactory.createUnderlinedColorText(getContext(), item.name, R.color.color_666666);

                if (sp != null) {
                    tv.append(sp);
                }

                // For a gift named "Cup" with count 2 the row reads "Cup *2".
                tv.append(" *" + item.count);
                layout.addView(tv);

            }
        }
    }

    /**
     * Gives gift rows the same 11 dp single-line ellipsized text as the tags, in the color passed
     * in.
     */
    private TextView styleTextView(TextView tv, int color) {
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        return tv;
    }
}
