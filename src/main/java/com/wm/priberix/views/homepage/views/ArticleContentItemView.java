/*
 * Renders one article card: cover image, title, date, optional play and gift marks, author avatar
 * and nickname, and visitor and upvote counts. It is filled from either a home-page config entry
 * or an article category record; the object bound last is stored in data, and every click handler
 * branches on its runtime type, so one view serves both sources and can be reused between them.
 * Cover taps post a RefreshHomeAdapterEvent when the item has a key and then navigate; avatar and
 * nickname taps follow the author link; upvote taps go to PraiseViewHelper.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.AdditionalPo;
import com.wm.priberix.business.dto.homepage.ArticleCategoryInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.focus.like.PraiseViewHelper;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ArticleContentItemView extends FrameLayout {

    /**
     * Field initializers run top to bottom before the constructor body, so imageWidth is already
     * set when imageHeight is derived from it; both size the cover container and the image
     * request.
     */
    private int imageWidth = ScreenDimens.getInstance().subtractDp(20);
    private int imageHeight = ScreenDimens.getInstance().proportionalLength(335, 187, imageWidth);
    private int cornerRadius = ScreenDimens.getInstance().cornerRadius;

    /**
     * Last bound item, an IndexConfigPo or an ArticleCategoryInfo; null until a setData call gets
     * past its checks, and while null every click handler does nothing because instanceof is false
     * for null.
     */
    private Object data;

    private View divider;
    private RelativeLayout cardContainer;
    private NetImageView avatarImage;
    private TextView nickNameView;
    private ImageView giftIcon;
    private TextView dateView;
    private TextView titleView;
    private RelativeLayout imageContainer;
    private NetImageView coverImage;
    private ImageView playIcon;
    private TextView visitorCountView;
    private TextView upvoteCountView;
    private ImageView upvoteIcon;


    public ArticleContentItemView(Context context) {
        super(context);
        // initView must come first: the two layout steps read cardContainer, imageContainer and
        // divider, which only exist after inflation.
        initView();
        initCardLayout();
        initDivider();
    }

    /**
     * Only config entries carry an author link; for an ArticleCategoryInfo, or when headImgJumpUrl
     * is empty, a tap does nothing.
     */
    private void forwardHeadImgJump() {
        if (data instanceof IndexConfigPo) {
            IndexConfigPo item = (IndexConfigPo) data;
            String headImgJumpUrl = item.headImgJumpUrl;
            if (!TextUtils.isEmpty(headImgJumpUrl)) {
                Main.getInstance().getGANavigator().forward(headImgJumpUrl);
            }
        }
    }

    public void setData(IndexConfigPo config) {
        // Only the first sub-entry is shown; a null or empty list returns before anything is
        // touched, so the view keeps whatever it showed before.
        if (config.subConfigList == null || config.subConfigList.size() == 0) {
            return;
        }
        IndexConfigPo item = config.subConfigList.get(0);
        data = item;

        AdditionalPo po = item.additional;
        // The play icon depends on showTitle as well as showPlayIcon: without additional data, or
        // with showTitle false, both the title and the icon are hidden.
        if (po != null && po.showTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(po.title);
            playIcon.setVisibility(po.showPlayIcon ? View.VISIBLE : View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
        }

        dateView.setText(item.displayDate);
        coverImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        coverImage.setCornersRadius(cornerRadius);
        coverImage.setImageUrl(item.fengmianImgUrl, imageWidth, imageHeight);

        avatarImage.setVisibility(View.VISIBLE);
        nickNameView.setVisibility(View.VISIBLE);
        avatarImage.setCircle("#eeeeee", DMViewUtil.dip2px(0.5f), "#ffffff");
        avatarImage.setImageUrl(item.headImg, ScreenDimens.getInstance().dp30, ScreenDimens.getInstance().dp30, R.drawable.default_avatar);
        nickNameView.setText(item.nickName);

        giftIcon.setVisibility(item.concernGift ? View.VISIBLE : View.GONE);

        PraiseViewHelper.bindBrowseText(visitorCountView, item.visitorCount);
        PraiseViewHelper.bindUpvoteText(upvoteCountView, item.upvoteCount);
        // The highlight follows the current user's own upvote count, not the total: a count
        // PraiseViewHelper judges positive gives the yellow text and the liked icon.
        if (PraiseViewHelper.isPositiveCount(item.curUserUpvoteCount)) {
            upvoteCountView.setTextColor(getResources().getColor(R.color.color_notice_bar_yellow));
            upvoteIcon.setImageResource(R.drawable.ic_article_liked);
        } else {
            upvoteCountView.setTextColor(getResources().getColor(R.color.color_title_secondary));
            upvoteIcon.setImageResource(R.drawable.ic_article_like);
        }
    }

    private void initCardLayout() {
        // The casts rely on card_container being a direct child of this FrameLayout and
        // image_container sitting inside a RelativeLayout; a layout change there throws
        // ClassCastException.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) cardContainer.getLayoutParams();
        containerParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
        containerParams.leftMargin = AndroidUtil.dp2px(getContext(), 20);
        containerParams.rightMargin = AndroidUtil.dp2px(getContext(), 20);
        containerParams.bottomMargin = AndroidUtil.dp2px(getContext(), 13);
        cardContainer.setLayoutParams(containerParams);

        RelativeLayout.LayoutParams coverContainerParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        // The cover container gets the same pixel size that both setData paths pass to
        // setImageUrl, so the loaded image and its frame match.
        coverContainerParams.width = imageWidth;
        coverContainerParams.height = imageHeight;
        imageContainer.setLayoutParams(coverContainerParams);
    }

    private void initDivider() {
        FrameLayout.LayoutParams dividerParams = (FrameLayout.LayoutParams) divider.getLayoutParams();
        // Margins of 5dp on each side, narrower than the card's 20dp, so the divider runs wider
        // than the card.
        dividerParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        dividerParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        divider.setLayoutParams(dividerParams);
        divider.setBackground(getResources().getDrawable(R.drawable.divider_gray_in_padding));
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_item_article_content, this);
        divider = findViewById(R.id.divider);
        cardContainer = (RelativeLayout) findViewById(R.id.card_container);
        titleView = (TextView) findViewById(R.id.title_view);
        dateView = (TextView) findViewById(R.id.date_view);
        imageContainer = (RelativeLayout) findViewById(R.id.image_container);
        coverImage = (NetImageView) findViewById(R.id.item_image);
        playIcon = (ImageView) findViewById(R.id.item_mark_image);
        avatarImage = (NetImageView) findViewById(R.id.header_image);
        nickNameView = (TextView) findViewById(R.id.nickname_view);
        giftIcon = (ImageView) findViewById(R.id.item_gift_image);
        visitorCountView = (TextView) findViewById(R.id.item_browse);
        upvoteCountView = (TextView) findViewById(R.id.item_like);
        upvoteIcon = (ImageView) findViewById(R.id.item_like_image);

        // A cover tap posts the refresh event before navigating, and only when the key is
        // non-empty; a config entry always goes through HomePageGotoManager, a category record
        // navigates only when its url is non-empty.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data instanceof IndexConfigPo) {
                    IndexConfigPo item = (IndexConfigPo) data;
                    if (!TextUtils.isEmpty(item.key)) {
                        EventBus.getDefault().post(new RefreshHomeAdapterEvent(false, item.key));
                    }
                    HomePageGotoManager.getInstance().handleGoto(item);
                } else if (data instanceof ArticleCategoryInfo) {
                    ArticleCategoryInfo item = (ArticleCategoryInfo) data;
                    if (!TextUtils.isEmpty(item.key)) {
                        EventBus.getDefault().post(new RefreshHomeAdapterEvent(false, item.key));
                    }
                    if (!TextUtils.isEmpty(item.url)) {
                        Main.getInstance().getGANavigator().forward(item.url);
                    }
                }
            }
        });

        // Avatar and nickname share one action, so a tap on either follows the same author link.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardHeadImgJump();
            }
        });

        nickNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardHeadImgJump();
            }
        });

        // The tapped icon is passed along with the bound item, split by type into the index or
        // article tracking call.
        upvoteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data instanceof IndexConfigPo) {
                    IndexConfigPo po = (IndexConfigPo) data;
                    PraiseViewHelper.trackIndexClick(upvoteIcon, po);
                } else if (data instanceof ArticleCategoryInfo) {
                    ArticleCategoryInfo po = (ArticleCategoryInfo) data;
                    PraiseViewHelper.trackArticleClick(upvoteIcon, po);
                }
            }
        });
    }

    /**
     * This path hides avatar, nickname and gift; a view reused for IndexConfigPo data shows them
     * again there.
     */
    public void setData(ArticleCategoryInfo info) {
        data = info;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(info.title);
        dateView.setText(info.date);

        coverImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        coverImage.setCornersRadius(cornerRadius);
        coverImage.setImageUrl(info.fengmianImgUrl, imageWidth, imageHeight);
        // Category records mark videos with videoAct equal to 1; any other value hides the play
        // icon.
        playIcon.setVisibility(info.videoAct == 1 ? View.VISIBLE : View.GONE);

        avatarImage.setVisibility(View.GONE);
        nickNameView.setVisibility(View.GONE);
        giftIcon.setVisibility(View.GONE);

        // Counts come from pv and totalPraise here, against visitorCount and upvoteCount for
        // config entries.
        PraiseViewHelper.bindBrowseText(visitorCountView, info.pv);
        PraiseViewHelper.bindUpvoteText(upvoteCountView, info.totalPraise);
        // Unlike the config path, the liked state here is a plain boolean flag.
        if (info.userPraise) {
            upvoteCountView.setTextColor(getResources().getColor(R.color.color_notice_bar_yellow));
            upvoteIcon.setImageResource(R.drawable.ic_article_liked);
        } else {
            upvoteCountView.setTextColor(getResources().getColor(R.color.color_title_secondary));
            upvoteIcon.setImageResource(R.drawable.ic_article_like);
        }
    }
}
