/*
 * Renders one card of a two-column row: a top-rounded image, an optional title and play mark, and
 * comment and upvote counts. The host calls setCurrentPosition to give the card its width and
 * column margins, and setData to bind an entry; the last non-null entry is kept in item for the
 * click handlers. Tapping the card navigates to the entry's resource and posts CMS and refresh
 * events; tapping the upvote count goes to PraiseViewHelper.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.homepage.AdditionalPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.CMSUpEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.focus.like.PraiseViewHelper;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

public class DoubleContentItemView extends FrameLayout {

    private int itemWidth;
    private int itemHeight;
    private int cornerRadius;

    @BindView(R.id.container_view)
    RelativeLayout mContainerView;
    @BindView(R.id.item_image)
    NetImageView mItemImage;
    @BindView(R.id.item_mark_image)
    ImageView mItemMarkImage;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.item_comment)
    TextView mItemComment;
    @BindView(R.id.item_like)
    TextView mItemLike;
    private IndexConfigPo item;

    public DoubleContentItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_item_double_content, this);
        // Binding must follow inflation, since the bound fields are looked up among the inflated
        // child views.
        ButterKnife.bind(this, this);
        // Half of subtractDp(30); the column margins set in setCurrentPosition, 10+5 and 5+10, add
        // up to the same 30dp.
        itemWidth = ScreenDimens.getInstance().subtractDp(30) / 2;
        itemHeight = AndroidUtil.dp2px(getContext(), 100);
        cornerRadius = AndroidUtil.dp2px(getContext(), 6);
    }

    @OnClick(R.id.item_like)
    public void onClickLikeView() {
        PraiseViewHelper.trackIndexClick(mItemLike, item);
    }

    @OnClick(R.id.container_view)
    public void onClickView() {
        // Nothing happens before an entry is bound or when its resource is empty; the refresh
        // event also needs a non-empty key.
        if (item != null && !TextUtils.isEmpty(item.resource)) {
            HomePageGotoManager.getInstance().getNavigator().forward(item.resource);
            EventBus.getDefault().post(new CMSUpEvent(item, item.resource));
            if (!TextUtils.isEmpty(item.key)) {
                EventBus.getDefault().post(new RefreshHomeAdapterEvent(false, item.key));
            }
        }
    }

    public void setCurrentPosition(int pos) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainerView.getLayoutParams();
        // The container's width is set only here, so a card laid out without this call keeps its
        // layout-file width.
        params.width = itemWidth;
        // Position 0 is the left column, with the wider 10dp margin on the outer left and 5dp
        // toward the other card; any other position mirrors that.
        if (pos == 0) {
            params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
            params.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        } else {
            params.leftMargin = AndroidUtil.dp2px(getContext(), 5);
            params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        }
        mContainerView.setLayoutParams(params);
    }

    public void setData(IndexConfigPo po) {
        // A null entry returns early and leaves the previous entry bound, including for clicks.
        if (po == null) {
            return;
        }
        this.item = po;
        mItemImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mItemImage.setCornersTopRadius(cornerRadius);
        mItemImage.setImageUrl(po.spImgUrl, itemWidth, itemHeight);

        AdditionalPo additional = po.additional;
        if (additional != null && additional.showTitle) {
            mItemTitle.setVisibility(View.VISIBLE);
            mItemTitle.setText(additional.title);
        } else {
            mItemTitle.setVisibility(View.GONE);
        }
        // The play mark needs only showPlayIcon, unlike the title, which also needs showTitle.
        if (additional != null && additional.showPlayIcon) {
            mItemMarkImage.setVisibility(VISIBLE);
        } else {
            mItemMarkImage.setVisibility(GONE);
        }

        mItemComment.setVisibility(View.VISIBLE);
        mItemLike.setVisibility(View.VISIBLE);
        PraiseViewHelper.bindCommentText(mItemComment, po.discussCount);
        // Passes the field just set to po, so this binding and later like taps see the same entry.
        PraiseViewHelper.bindUpvoteCount(mItemLike, item);

        // Both counts are hidden only when both are empty; they are made visible again before
        // binding, so a reused view shows them when the new item has counts.
        if (TextUtils.isEmpty(po.discussCount)
                && TextUtils.isEmpty(po.upvoteCount)) {
            mItemComment.setVisibility(View.GONE);
            mItemLike.setVisibility(View.GONE);
        }
    }
}
