/*
 * Supplies ware cards to a CardSlidePanel. Each card view gets a ViewHolder cached in its tag and
 * sized once from the screen width and the panel height. bindView shows the mask only on the
 * selected card while maskShown is set. It rebinds ware data on a full refresh, for the selected
 * card, or for the top card. setWareList turns full refresh on, while selectItem and highlightItem
 * turn it off and move the selection.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.views.my.cardslidepanel.CardSlideAdapter;
import com.wm.priberix.views.my.cardslidepanel.CardSlidePanel;

import java.util.List;

public class SimpleCardAdapter extends CardSlideAdapter {
    private CardSlidePanel cardPanel;
    /**
     * Stays true until selectItem or highlightItem runs. After that, only the selected card and
     * the top card get fresh data; other cards keep what they last showed.
     */
    private boolean fullRefresh = true;
    private boolean maskShown;
    /**
     * Only stored by selectItem and read back by getPrevIndex; bindView does not use it.
     */
    private int prevIndex;
    private int selectedIndex;
    private List<WareInfoVOBean> wareList;

    public SimpleCardAdapter(Context context, CardSlidePanel cardSlidePanel) {
        this.cardPanel = cardSlidePanel;
    }

    @Override // com.wm.priberix.views.my.cardslidepanel.CardSlideAdapter
    public int getCount() {
        List<WareInfoVOBean> list = this.wareList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public int getPrevIndex() {
        return this.prevIndex;
    }

    public boolean isMaskShown() {
        return this.maskShown;
    }

    @Override // com.wm.priberix.views.my.cardslidepanel.CardSlideAdapter
    public void bindView(boolean isTop, View cardView, int index) {
        ViewHolder viewHolder;
        // The tag caches the holder, so the ButterKnife binding and the size calculation run only
        // once per card view.
        Object tag = cardView.getTag();
        if (tag != null) {
            viewHolder = (ViewHolder) tag;
        } else {
            viewHolder = new ViewHolder(this.cardPanel, cardView);
            cardView.setTag(viewHolder);
        }
        // INVISIBLE rather than GONE keeps the mask's space in the layout when it is hidden.
        if (this.selectedIndex == index && this.maskShown) {
            viewHolder.llMask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llMask.setVisibility(View.INVISIBLE);
        }
        // Example: after selectItem(0, 2, true), a non-top card at index 1 only has its mask
        // hidden, while the card at index 2 is rebound and masked.
        if (this.fullRefresh || this.selectedIndex == index || isTop) {
            viewHolder.bindData(this.wareList.get(index));
        }
    }

    @Override // com.wm.priberix.views.my.cardslidepanel.CardSlideAdapter
    public int getLayoutId() {
        return R.layout.layout_card_item;
    }

    @Override // com.wm.priberix.views.my.cardslidepanel.CardSlideAdapter
    public Rect getContentRect(View cardView) {
        // The card layout must contain ll_ware_info_container. Its paddings inset the card's
        // bounds within the parent; for example, a card left edge of 20 with a left padding of 8
        // gives a rect left of 28.
        View targetView = cardView.findViewById(R.id.ll_ware_info_container);
        return new Rect(cardView.getLeft() + targetView.getPaddingLeft(), cardView.getTop() + targetView.getPaddingTop(), cardView.getRight() - targetView.getPaddingRight(), cardView.getBottom() - targetView.getPaddingBottom());
    }

    @Override // com.wm.priberix.views.my.cardslidepanel.CardSlideAdapter
    public Object getItem(int index) {
        return this.wareList.get(index);
    }

    public void setWareList(List<WareInfoVOBean> wareData) {
        this.wareList = wareData;
        this.fullRefresh = true;
    }

    public void selectItem(int prev, int selected, boolean maskShown) {
        // This and highlightItem only change the state that bindView reads; nothing here redraws
        // the cards.
        this.fullRefresh = false;
        this.maskShown = maskShown;
        this.selectedIndex = selected;
        this.prevIndex = prev;
    }

    public void highlightItem(boolean highlighted, int index) {
        this.maskShown = highlighted;
        this.selectedIndex = index;
        this.fullRefresh = false;
    }

    static class ViewHolder {
        @BindView(R.id.iv_mask_tip)
        ImageView ivMaskTip;
        @BindView(R.id.ll_mask)
        LinearLayout llMask;
        @BindView(R.id.nv_ware_image)
        NetImageView netImageView;
        @BindView(R.id.tv_ware_name)
        TextView tvWareName;
        @BindView(R.id.tv_ware_origin_price)
        TextView tvWareOriginPrice;
        @BindView(R.id.tv_ware_price)
        TextView tvWarePrice;
        @BindView(R.id.tv_ware_promotion_tags)
        TextView tvWarePriceGain;

        public ViewHolder(CardSlidePanel panel, View mainView) {
            ButterKnife.bind(this, mainView);
            ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
            // The card width is the screen width minus 50dp. For example, a 1080px screen at
            // density 3 gives 1080 - 150 = 930px.
            layoutParams.width = AndroidUtil.getScreenWidth(mainView.getContext()) - AndroidUtil.dp2px(mainView.getContext(), 50);
            mainView.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) this.netImageView.getLayoutParams();
            // The image is square, with a side equal to the card width minus 56dp (930 - 168 =
            // 762px). It is capped so that the image plus 160dp fits in the panel. With a 900px
            // panel, 762 + 480 exceeds 900, so the side becomes 900 - 480 = 420px.
            imageParams.height = layoutParams.width - AndroidUtil.dp2px(mainView.getContext(), 56);
            if (imageParams.height + AndroidUtil.dp2px(mainView.getContext(), 160) > panel.getHeight()) {
                imageParams.height = panel.getHeight() - AndroidUtil.dp2px(mainView.getContext(), 160);
            }
            imageParams.width = imageParams.height;
            this.netImageView.setLayoutParams(imageParams);
        }

        public void bindData(WareInfoVOBean ware) {
            // A null ware leaves the card showing its previous content.
            if (ware != null) {
                List<String> imageUrls = ware.imgUrlList;
                if (imageUrls != null && imageUrls.size() > 0) {
                    this.netImageView.setImageUrl(imageUrls.get(0), NetImageView.NetImageType.DEFAULT_SQUARE_300);
                } else {
                    this.netImageView.setImageDrawable(null);
                }
                PriceFormatter.setPrice(this.tvWarePrice, StringUtil.formatStringForRMBStyleWithoutSymbol(ware.promotionPrice), 16, 25);
                if (ware.showOriginalPrice) {
                    PriceFormatter.setStrikethroughPrice(this.tvWareOriginPrice, StringUtil.formatStringForRMBStyleWithoutSymbol(ware.originalPrice));
                    this.tvWareOriginPrice.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the old price's space, so the price row keeps the same
                    // layout whether or not the old price is shown.
                    this.tvWareOriginPrice.setVisibility(View.INVISIBLE);
                }
                this.tvWareName.setText(ware.name);
                this.tvWarePriceGain.setText(ware.wareTypeTagDesc);
            }
        }
    }
}
