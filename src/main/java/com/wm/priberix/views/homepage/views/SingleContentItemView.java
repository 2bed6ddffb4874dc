/*
 * A home-page card that shows one content item as an image, an optional title, a play mark, a
 * subtitle, a date line, and comment and like counts. The constructor inflates the layout, binds
 * the views through ButterKnife and fixes the image target size and corner radius once. setData
 * stores the item and fills each view, showing or hiding it by the item's additional flags and
 * counts. A tap on the card forwards to the item's resource and posts events on the default
 * EventBus, and a tap on the like view is handed to PraiseViewHelper. Card taps do nothing until a
 * non-null item has been set.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.AdditionalPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.CMSUpEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.pages.focus.like.PraiseViewHelper;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

public class SingleContentItemView extends FrameLayout {
    @BindView(R.id.item_image)
    NetImageView mItemImage;
    @BindView(R.id.item_mark_image)
    ImageView mItemMarkImage;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.item_subtitle)
    TextView mItemSubtitle;
    @BindView(R.id.item_visit)
    TextView mItemVisit;
    @BindView(R.id.item_comment)
    TextView mItemComment;
    @BindView(R.id.item_like)
    TextView mItemLike;

    /**
     * Item from the most recent non-null setData call; the click handlers read it, and it stays
     * null until then.
     */
    private IndexConfigPo itemData;
    private int imageWidth;
    private int imageHeight;
    private int cornerRadius;

    public SingleContentItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_single_content_item_view, this);
        ButterKnife.bind(this, this);
        // Image width, height and corner radius are converted to pixels once here and reused on
        // every setData, so the image is always requested at a fixed 105dp square with 8dp
        // corners.
        imageWidth = AndroidUtil.dp2px(getContext(), 105);
        imageHeight = AndroidUtil.dp2px(getContext(), 105);
        cornerRadius = AndroidUtil.dp2px(getContext(), 8);
    }

    @OnClick(R.id.item_like)
    public void onClickLikeView() {
        PraiseViewHelper.trackIndexClick(mItemLike, itemData);
    }

    @OnClick(R.id.item_layout)
    public void onClickView() {

        // With no item, or an item whose resource is empty, a tap neither navigates nor posts any
        // event.
        if (itemData == null || TextUtils.isEmpty(itemData.resource)) {
            return;
        }

        // Navigation runs first, then a CMSUpEvent carrying the item and its resource; the refresh
        // event is posted only when the item has a non-empty key, and it is built with false and
        // that key.
        HomePageGotoManager.getInstance().getNavigator().forward(itemData.resource);
        EventBus.getDefault().post(new CMSUpEvent(itemData, itemData.resource));
        if(!TextUtils.isEmpty(itemData.key)) {
            EventBus.getDefault().post(new RefreshHomeAdapterEvent(false, itemData.key));
        }
    }

    public void setData(IndexConfigPo data) {
        // A null item returns early, leaving the previous item and every bound view as they were.
        if (data == null) {
            return;
        }

        this.itemData = data;
        mItemImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mItemImage.setCornersRadius(cornerRadius);
        mItemImage.setImageUrl(data.spImgUrl, imageWidth, imageHeight);
        AdditionalPo additionalPo = data.additional;
        // If additional is null, the title, the play mark and the subtitle all end up GONE.
        if (additionalPo != null && additionalPo.showTitle) {
            mItemTitle.setVisibility(View.VISIBLE);
            mItemTitle.setText(additionalPo.title);
        } else {
            mItemTitle.setVisibility(View.GONE);
        }

        if (additionalPo != null && additionalPo.showPlayIcon) {
            mItemMarkImage.setVisibility(VISIBLE);
        } else {
            mItemMarkImage.setVisibility(GONE);
        }
        
        if (additionalPo != null && !TextUtils.isEmpty(additionalPo.subTitle)) {
            mItemSubtitle.setVisibility(VISIBLE);
            mItemSubtitle.setText(additionalPo.subTitle);
        } else {
            mItemSubtitle.setVisibility(GONE);
        }

        // The comment and like views are made visible again before binding, so a reused view
        // shows them when the new item has counts.
        mItemVisit.setText(data.displayDate);
        mItemComment.setVisibility(View.VISIBLE);
        mItemLike.setVisibility(View.VISIBLE);
        // The comment view is bound from the discuss count alone, while the like view is given the
        // whole item.
        PraiseViewHelper.bindCommentText(mItemComment, data.discussCount);
        PraiseViewHelper.bindUpvoteCount(mItemLike, data);
        // Both views hide only when both counts are empty; if either is present, both stay
        // visible.
        if (TextUtils.isEmpty(data.discussCount) && TextUtils.isEmpty(data.upvoteCount)) {
            mItemComment.setVisibility(View.GONE);
            mItemLike.setVisibility(View.GONE);
        }
    }
}
