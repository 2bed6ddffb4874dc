/*
 * Lists a product's promotions as a vertical stack of DetailPromotionItemView rows. bindPromotions
 * clears the old rows, then creates, binds and styles one row per PromotionInfoVO in list order.
 * Every row after the first is spaced 12dp from the one above.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.WareDetailBean;

import java.util.List;

/**
 * 商品详情页营销活动标签
 */

public class WareDetailPromotionCenterView extends FrameLayout {
    @BindView(com.priberix.framework.R.id.rl_promotion_root)
    LinearLayout rlPromotionRoot;

    @BindView(com.priberix.framework.R.id.ll_promotion_layout)
    LinearLayout llPromotionLayout;

    public WareDetailPromotionCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WareDetailPromotionCenterView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, com.priberix.framework.R.layout.layout_ware_detail_storefront_promotion, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Rebuilds the list each call; an empty list leaves the container empty, and a null list
     * throws. wareData is not used.
     */
    public void bindPromotions(BasePage page, String wareId, String wareType,String vendorId,
            final List<PromotionInfoVO> promotionInfoList, WareDetailBean wareData) {
        llPromotionLayout.removeAllViews();
        for (int i = 0; i < promotionInfoList.size(); i++) {
            PromotionInfoVO promotionInfo = promotionInfoList.get(i);
            DetailPromotionItemView promotionItemView = new DetailPromotionItemView(getContext());
            promotionItemView.bindPromotion(page, wareId, wareType,vendorId,promotionInfo);
            promotionItemView.setLabelBg(getContext().getDrawable(R.drawable.common_f9e7a4_2));
            promotionItemView.setTvPromotionDescColor(getContext().getResources().
                    getColor(R.color.color_222222));
            llPromotionLayout.addView(promotionItemView);

            // The margin is set after addView, which gives the row its LinearLayout params; the
            // first row keeps no top margin.
            if(i != 0){
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) promotionItemView.getLayoutParams();
                p.topMargin = AndroidUtil.dp2px(getContext(),12);
                promotionItemView.setLayoutParams(p);
            }
        }
    }
}
