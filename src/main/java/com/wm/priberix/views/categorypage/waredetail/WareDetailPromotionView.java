/*
 * Shows a ware's promotions and its suit group in one block, and stays GONE unless bindData finds
 * at least one of them. bindData stores the ware and page context, then derives the hasPromotion
 * and hasSuit flags. It hands the promotion list to the center view and the suit group to
 * bindSuit. Click listeners read the stored sku, storeId and venderId when they fire to build the
 * suit detail route, so bindData must run before any click. ButterKnife binds the child views
 * during construction.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.DisplaySuitGroupVO;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.WareDetailBean;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.List;

public class WareDetailPromotionView extends FrameLayout {


    @BindView(R.id.vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.view_ware_detail_center_view)
    WareDetailPromotionCenterView promotionContentLayout;
    @BindView(R.id.view_ware_detail_promotion_flag)
    TextView mPromotionFlag;
    @BindView(R.id.suit_content_layout)
    RelativeLayout suitContentLayout;
    @BindView(R.id.suit_layout_holder)
    View suitLayoutHolder;
    @BindView(R.id.suit_label)
    TextView suitLabel;
    @BindView(R.id.suit_desc)
    TextView suitDesc;
    @BindView(R.id.suit_number)
    TextView suitNumber;
    @BindView(R.id.rl_suit_top)
    View rlSuitTop;
    @BindView(R.id.view_suit_bottom_line)
    View bottomLine;
    @BindView(R.id.suit_horizontal_scroll_list)
    WareDetailSuitHorizontalScrollView mHorizontalListView;

    private boolean hasPromotion;//是否有优惠
    private boolean hasSuit;//是否有搭配

    private WareDetailBean wareDetail;

    /**
     * Reads page, sku, storeId, venderId and wareDetail from fields, so it is only meaningful
     * after bindData has set them.
     */
    private void setPromotion(List<PromotionInfoVO> promotions) {
        promotionContentLayout.bindPromotions(page, sku, storeId, venderId, promotions, wareDetail);
    }


    public WareDetailPromotionView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ware_detail_promotion_view, this);
        // ButterKnife.bind must follow inflate, because the annotated children only exist once the
        // layout is inflated into this view.
        ButterKnife.bind(this, this);
        // Starts hidden, so a view that never gets data takes no space.
        setVisibility(GONE);
    }

    public WareDetailPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Reflects the last bindData. Before any bind, both flags are false, so this returns true.
     */
    public boolean isEmpty() {
        return !hasPromotion && !hasSuit;
    }

    private BasePage page;
    private String sku;
    private String storeId;
    private String venderId;

    public void bindData(WareDetailBean wareDetail, BasePage page, String sku, String storeId, String venderId) {
        this.wareDetail = wareDetail;
        this.page = page;
        this.sku = sku;
        this.storeId = storeId;
        this.venderId = venderId;

        // There is a promotion only when the list exists and has at least one entry. A null VO, a
        // null list or a size of 0 all give false.
        hasPromotion = (wareDetail.promotionWareVO != null && wareDetail.promotionWareVO.promotionInfoList != null && wareDetail.promotionWareVO.promotionInfoList.size() != 0);
        // Uses the same null and empty checks as the guard at the top of bindSuit, so bindSuit's
        // early return is not reached from here.
        hasSuit = !(wareDetail.displaySuitGroupVO == null || wareDetail.displaySuitGroupVO.suitPros == null || wareDetail.displaySuitGroupVO.suitPros.isEmpty());

        if (hasPromotion || hasSuit) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            // Returning early leaves the children's visibility from any earlier bind unchanged,
            // because the whole block is hidden anyway.
            return;
        }

        if (hasPromotion) {
            promotionContentLayout.setVisibility(View.VISIBLE);
            setPromotion(wareDetail.promotionWareVO.promotionInfoList);
        } else {
            promotionContentLayout.setVisibility(View.GONE);
        }

        if (hasSuit) {
            bindSuit(wareDetail.displaySuitGroupVO, hasPromotion);
        } else {
            suitContentLayout.setVisibility(View.GONE);
        }

    }

    private void bindSuit(final DisplaySuitGroupVO data, boolean hasPromotion) {
        if (data == null || data.suitPros == null || data.suitPros.isEmpty()) {
            suitContentLayout.setVisibility(View.GONE);
            return;
        } else {
            suitContentLayout.setVisibility(View.VISIBLE);
        }
        // With promotions, the flag becomes INVISIBLE, so it keeps its space, and the holder is
        // shown. Without promotions, the flag is shown and the holder is GONE.
        mPromotionFlag.setVisibility(hasPromotion ? View.INVISIBLE : View.VISIBLE);
        suitLayoutHolder.setVisibility(hasPromotion ? View.VISIBLE : View.GONE);

        suitLabel.setText(data.suitGroupDisplayInfo.proTag);
        suitDesc.setText(data.suitGroupDisplayInfo.proSlogan);
        // Fills the string resource's format with the number of suit items. For example, 3 entries
        // in suitPros pass 3 to String.format.
        suitNumber.setText(String.format(getContext().getString(R.string.ware_detail_suit_num_format),
                data.suitPros.size()));


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSuitTop.getLayoutParams();
        // The left margin is set from code to 35dp, converted to pixels for the current screen,
        // and this replaces whatever the layout gave.
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 35);
        rlSuitTop.setLayoutParams(layoutParams);

        // Tapping the top row and selecting a group both forward the same route. sku, storeId and
        // venderId are read from the fields when the click happens.
        rlSuitTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HomePageGotoManager.getInstance().getNavigator().forward(
                        "app://DMPromotionSuitDetailPage?sku=" + sku +
                                "&pageStoreId=" + storeId + "&pageVenderId=" + venderId);
            }
        });
        //HorizontalListView 使用自定义数据
        mHorizontalListView.addGroups(data.suitPros, false);
        // The selected value and position are ignored, so every group opens the same suit detail
        // page.
        mHorizontalListView.setOnGroupListener(new WareDetailSuitHorizontalScrollView.GroupListener() {
            @Override
            public void onGroupSelected(String value, int position) {
                HomePageGotoManager.getInstance().getNavigator().forward(
                        "app://DMPromotionSuitDetailPage?sku=" + sku +
                                "&pageStoreId=" + storeId + "&pageVenderId=" + venderId);
            }

        });
    }

}
