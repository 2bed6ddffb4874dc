/*
 * A horizontal scroller that places image thumbnails in one LinearLayout and reports taps through
 * GroupListener. addGroups shows each suit group as a named block of its sku images and reports
 * the group's code and index. addWares shows the images of one ware list and reports an empty code
 * with index -1. Both methods skip entries that have no image URL and hide the marker only on the
 * last image actually shown.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.RewardSku;
import com.wm.priberix.business.dto.SuitGoodsVO;
import com.wm.priberix.business.dto.SuitWareVo;

import java.util.List;

public class WareDetailSuitHorizontalScrollView extends HorizontalScrollView {
    /**
     * The only child of the scroll view. It is added in initView, which every constructor calls.
     */
    private LinearLayout container;
    /**
     * Optional. Taps do nothing while it is null.
     */
    private GroupListener groupListener;
    /**
     * The constructor's context, used to inflate group layouts and to create item views.
     */
    private Context context;

    public void setOnGroupListener(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    private void initView(Context context) {
        this.context = context;
        container = new LinearLayout(getContext());
        addView(container);
    }

    /**
     * The four-argument super constructor exists only from API 21, so this constructor must not be
     * used on older releases.
     */
    @SuppressLint("NewApi")
    public WareDetailSuitHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public WareDetailSuitHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WareDetailSuitHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WareDetailSuitHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Replaces the contents with one block per group, but only for a non-null, non-empty list. A
     * null or empty list returns before removeAllViews, so the previous contents stay. When
     * hasPadding is true, a 50 dp wide empty view starts the row.
     */
    public void addGroups(final List<SuitGoodsVO> groups, boolean hasPadding) {

        if (groups == null || groups.size() == 0) {
            return;
        }
        container.removeAllViews();
        if (hasPadding) {
            View emptyView = new View(getContext());
            container.addView(emptyView, AndroidUtil.dp2px(getContext(), 50), LayoutParams.WRAP_CONTENT);
        }

        for (int i = 0; i < groups.size(); i++) {
            // Null groups and groups with no skus get no block, but i still counts them, so
            // groupIndex is the position in the original list.
            if (groups.get(i) == null || groups.get(i).suitSkus == null || groups.get(i).suitSkus.size() == 0) {
                continue;
            }
            final int groupIndex = i;
            View groupView = View.inflate(context, R.layout.item_suit_group, null);
            TextView suitNameView = ((TextView) groupView.findViewById(R.id.suit_name));
            suitNameView.setText(groups.get(i).suitName);
            //添加商品
            LinearLayout skuLayout = (LinearLayout) groupView.findViewById(R.id.suit_ware_layout);
            List<RewardSku> rewardSkuList = groups.get(i).suitSkus;
            // The first pass finds the last sku that has an image. With images at 0 and 1 and none
            // at 2, lastSkuShown is 1.
            int lastSkuShown = -1;
            for (int k = 0; k < rewardSkuList.size(); k++) {
                if (!StringUtil.isEmpty(rewardSkuList.get(k).imgUrl)) {
                    lastSkuShown = k;
                }
            }
            for (int j = 0; j < rewardSkuList.size(); j++) {
                // Skus without an image are skipped, and the trailing "and" marker is hidden on
                // the last image that is actually shown.
                if (!StringUtil.isEmpty(rewardSkuList.get(j).imgUrl)) {
                    // Style 1 selects the vertical item layout.
                    WareDetailSuitItemView itemView = new WareDetailSuitItemView(context, 1);
                    itemView.setImage(rewardSkuList.get(j).imgUrl, j == lastSkuShown);
                    skuLayout.addView(itemView);
                }
            }
            groupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DMLog.d("WareSuitHorizontalScrollView", "点击了套装： " + groupIndex);
                    if (groupListener != null) {
                        // Reports the group's suitCode, read from groups at tap time, together
                        // with its index in that list.
                        groupListener.onGroupSelected(groups.get(groupIndex).suitCode, groupIndex);
                    }
                }
            });
            container.addView(groupView);
        }
    }

    /**
     * Appends to the container without clearing it first, unlike addGroups, so each call adds more
     * items after the existing ones.
     */
    public void addWares(List<SuitWareVo> wareVoList) {
        int lastWareShown = -1;
        for (int k = 0; k < wareVoList.size(); k++) {
            if (!StringUtil.isEmpty(wareVoList.get(k).wareImgUrl)) {
                lastWareShown = k;
            }
        }
        for (int j = 0; j < wareVoList.size(); j++) {
            if (!StringUtil.isEmpty(wareVoList.get(j).wareImgUrl)) {
                // Style 2 selects the horizontal item layout. Every ware image reports the same
                // empty code and index -1.
                WareDetailSuitItemView itemView = new WareDetailSuitItemView(context, 2);
                itemView.setImage(wareVoList.get(j).wareImgUrl, j == lastWareShown);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupListener != null) {
                            groupListener.onGroupSelected("", -1);
                        }
                    }
                });
                container.addView(itemView);
            }
        }
    }

    /**
     * Receives the tapped group's code and index, or an empty code and -1 when the tap comes from
     * addWares.
     */
    public interface GroupListener {
        void onGroupSelected(String code, int index);
    }
}
