/*
 * Renders one recommended content card from an `IndexConfigPo`: a cover image, a title, and a user
 * row with an avatar, nickname and upvote state. `setData` stores the config, and the click
 * listeners read it later, so it must run before any click. Tapping the card may post a
 * `ShowPraiseEvent` on `EventBus` and then always hands the config to `HomePageGotoManager`. The
 * like icon has its own handler in `PraiseViewHelper`.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.BaseImageInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.RecommendContentInfo;
import com.wm.priberix.business.dto.homepage.RecommendTopicUser;
import com.wm.priberix.business.event.ShowPraiseEvent;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.focus.like.PraiseViewHelper;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 推荐首头图帖
 */
public class RecommendContentItemView extends RelativeLayout {
    private NetImageView coverImage;
    private TextView titleText;
    private RelativeLayout userLayout;
    private NetImageView userAvatar;
    private TextView userName;
    private ImageView likeIcon;
    private TextView likeCount;

    private IndexConfigPo config;
    /**
     * URL of the cover currently loaded; matching it on the next `setData` skips resizing,
     * re-rounding and reloading the cover.
     */
    private String imageUrl;

    public RecommendContentItemView(Context context) {
        super(context);
        initViews();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on `setData` having stored `config`. The praise event is posted only when
                // the content has both a topic id and a content id.
                RecommendContentInfo contentInfo = config.showContent;
                if (contentInfo != null && !TextUtils.isEmpty(contentInfo.topicId)
                        && !TextUtils.isEmpty(contentInfo.contentId)) {
                    EventBus.getDefault().post(
                            new ShowPraiseEvent(false, contentInfo.topicId, contentInfo.contentId));
                }
                // Navigation happens whether or not the event above was posted.
                HomePageGotoManager.getInstance().handleGoto(config);
            }
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_recommend_content_item, this);
        setBackgroundResource(R.drawable.common_white_8);
        coverImage = (NetImageView) findViewById(R.id.recommend_content_item_cover_image);
        titleText = (TextView) findViewById(R.id.recommend_content_item_title_text);
        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        userAvatar = (NetImageView) findViewById(R.id.user_avatar);
        userName = (TextView) findViewById(R.id.user_name);
        likeIcon = (ImageView) findViewById(R.id.like_icon);
        likeCount = (TextView) findViewById(R.id.like_count);

        coverImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The icon has its own listener, so a tap on it goes to this handler and not to the card
        // listener set in the constructor.
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PraiseViewHelper.trackContentClick(likeIcon, config.showContent);
            }
        });
    }

    public void setData(IndexConfigPo configPo) {
        config = configPo;
        RecommendContentInfo contentInfo = config.showContent;
        if (contentInfo != null) {
            List<BaseImageInfo> imageList = contentInfo.visionList;
            // A missing or empty image list hides the cover, so the card shows only its text
            // parts.
            if (imageList == null || imageList.size() == 0) {
                coverImage.setVisibility(View.GONE);
            } else {
                BaseImageInfo imageInfo = imageList.get(0);
                coverImage.setVisibility(View.VISIBLE);
                // Only reload when the cover image changed
                if (imageUrl == null || !imageUrl.equals(imageInfo.url)) {
                    imageUrl = imageInfo.url;
                    // Half of the screen width less 28dp, which suits two cards side by side. For
                    // example, if `widthMinusDp(28)` gives 692px, the cover is 346px wide.
                    int width = ScreenDimens.getInstance().widthMinusDp(28) >> 1;
                    // If either image dimension is 0, the cover becomes square (346×346 in the
                    // example). Otherwise `proportionalLength` derives the height from the image's
                    // width and height and the 346px width.
                    int height = imageInfo.width == 0 || imageInfo.height == 0
                            ? ScreenDimens.getInstance().widthMinusDp(28) >> 1 :
                            ScreenDimens.getInstance().proportionalLength(imageInfo.width, imageInfo.height, width);
                    LayoutParams params = (LayoutParams) coverImage.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    coverImage.setLayoutParams(params);
                    // With no title and no user row below it, the cover is the whole card, so all
                    // corners are rounded. Otherwise only the top corners are rounded so the cover
                    // meets the text underneath.
                    if (TextUtils.isEmpty(contentInfo.title) && contentInfo.userInfo == null) {
                        coverImage.setCornersRadius(ScreenDimens.getInstance().dp8, getResources().getColor(R.color.color_f5f5f5));
                    } else {
                        coverImage.setCornersTopRadius(ScreenDimens.getInstance().dp8, getResources().getColor(R.color.color_f5f5f5));
                    }
                    coverImage.setImageUrl(imageInfo.url, width, height);
                }
            }
            // An empty title hides the text view rather than leaving a blank line.
            if (TextUtils.isEmpty(contentInfo.title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(contentInfo.title);
            }

            RecommendTopicUser topicUser = contentInfo.userInfo;
            // Without user info the whole row is hidden, and the like count and icon are not
            // updated.
            if (topicUser == null) {
                userLayout.setVisibility(View.GONE);
            } else {
                userLayout.setVisibility(View.VISIBLE);
                userAvatar.setCircle("#ffffff", DMViewUtil.dip2px(0.5f), "#ffffff");
                userAvatar.setImageUrl(topicUser.avatar, ScreenDimens.getInstance().dp18, ScreenDimens.getInstance().dp18, R.drawable.default_user_avatar);
                userName.setText(topicUser.nickname);

                PraiseViewHelper.bindUpvoteText(likeCount, configPo.upvoteCount);
                // The count colour and icon image switch together on whether the current user's
                // upvote count is positive.
                if (PraiseViewHelper.isPositiveCount(configPo.curUserUpvoteCount)) {
                    likeCount.setTextColor(getResources().getColor(R.color.color_005b48));
                    likeIcon.setImageResource(R.drawable.recommend_content_like);
                } else {
                    likeCount.setTextColor(getResources().getColor(R.color.color_title_secondary));
                    likeIcon.setImageResource(R.drawable.recommend_content_liked);
                }
            }
        }
    }
}
