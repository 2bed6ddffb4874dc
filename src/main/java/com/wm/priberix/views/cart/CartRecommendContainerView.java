/*
 * Lays out one row of two recommendation cards, passing each card its item and a running position.
 * setData fills the left card from the first list element and the right card from the second. It
 * hides the right card when the list has only one item.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.CartRecommendItem;

import java.util.List;

public class CartRecommendContainerView extends LinearLayout {

    @BindView(R.id.itemView_left)
    CartRecommendItemView itemViewLeft;
    @BindView(R.id.itemView_right)
    CartRecommendItemView itemViewRight;

    public CartRecommendContainerView(Context context) {
        super(context);
        initView(context);
    }

    public CartRecommendContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CartRecommendContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_cart_recommend_container, this);
        ButterKnife.bind(this, this);
    }

    /**
     * The list must hold at least one item, or list.get(0) throws; items past the second are
     * ignored. With indexLeft 4 the cards receive positions 4 and 5.
     */
    public void setData(List<CartRecommendItem> list, int indexLeft) {
        int indexRight = indexLeft + 1;
        itemViewLeft.setData(list.get(0), indexLeft);
        if (list.size() <= 1) {
            // INVISIBLE rather than GONE keeps the right card's slot in the layout.
            itemViewRight.setVisibility(INVISIBLE);
        } else {
            itemViewRight.setVisibility(VISIBLE);
            itemViewRight.setData(list.get(1), indexRight);
        }
    }

}
