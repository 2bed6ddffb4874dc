/*
 * A popup body that lists promotions. setPromotion rebuilds the content column with one
 * DetailPromotionItemView per PromotionInfoVO. Each item is bound with the stored page, sku, store
 * and vender values, then given a fixed label background and description colour. Every item after
 * the first sits 12 dp below the one above it. The view starts hidden.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.PromotionInfoVO;

import java.util.List;

public class DetailPromotionListPopupView extends FrameLayout {

    @BindView(R.id.cl_root)
    ViewGroup vgRoot;
    @BindView(R.id.promotion_view)
    LinearLayout promotionContentLayout;
    @BindView(R.id.suit_layout_holder)
    View suitLayoutHolder;
    @BindView(R.id.suit_label)
    TextView suitLabel;
    @BindView(R.id.suit_content_layout)
    RelativeLayout suitContentLayout;
    @BindView(R.id.suit_desc)
    TextView suitDesc;
    @BindView(R.id.suit_number)
    TextView suitNumber;
    @BindView(R.id.rl_suit_top)
    View rlSuitTop;
    @BindView(R.id.suit_horizontal_view)
    WareDetailSuitHorizontalScrollView mHorizontalListView;
    /**
     * These values are read when each item is created, so they must be in place before
     * setPromotion runs.
     */
    private BasePage page;
    private String skuId;
    private String storeId;
    private String venderId;

    public DetailPromotionListPopupView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_detail_promotion_list_popup, this);
        ButterKnife.bind(this);
        // The view starts GONE, so its owner must make it visible after filling it.
        setVisibility(GONE);
    }

    private void setPromotion(List<PromotionInfoVO> promotionInfoList) {
        // Existing items are removed first, so each call replaces the list rather than appending
        // to it. An empty list leaves the column empty.
        promotionContentLayout.removeAllViews();
        for (int i = 0; i < promotionInfoList.size(); i++) {
            PromotionInfoVO promotion = promotionInfoList.get(i);
            View view = createPromotionView(promotion);
            promotionContentLayout.addView(view);
            // addView has assigned default LinearLayout.LayoutParams, so this cast holds. For
            // example, with three promotions, items 1 and 2 get a 12 dp top margin and item 0 gets
            // none.
            if (i != 0) {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParam.topMargin = AndroidUtil.dp2px(getContext(), 12);
                view.setLayoutParams(layoutParam);
            }
        }
    }

    public DetailPromotionListPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private View createPromotionView(PromotionInfoVO promotion) {
        DetailPromotionItemView view = new DetailPromotionItemView(getContext());
        view.bindPromotion(page, skuId, storeId, venderId, promotion);
        // Styling is applied after bindPromotion, so it replaces the background and colour the
        // item got from its own layout.
        view.setLabelBg(getContext().getDrawable(R.drawable.common_white_border_ff4444_2));
        view.setTvPromotionDescColor(getContext().getResources().getColor(R.color.color_666666));
        return view;
    }
}
