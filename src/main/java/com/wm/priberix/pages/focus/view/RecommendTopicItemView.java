/*
 * Renders one hot-topic card from an `IndexConfigPo`'s `showTopic`: a cover, title, subtitle, view
 * count and a row of up to three overlapping participant avatars followed by a participant-count
 * caption. `setData` fills these views, and the click listener created in `initViews` passes the
 * stored config to `HomePageGotoManager`, so `setData` must run before a click. The avatar row is
 * rebuilt only when its size changes; otherwise the existing child views are refilled in place.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.BaseImageInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.RecommendTopicInfo;
import com.wm.priberix.business.dto.homepage.RecommendTopicUser;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.List;

/**
 * 热门话题
 */
public class RecommendTopicItemView extends RelativeLayout {
    private View shadowView;
    private NetImageView coverImage;
    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout avatarLayout;
    private TextView pvText;

    /**
     * Set by `setData` and read by the card's click listener.
     */
    private IndexConfigPo config;

    public RecommendTopicItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.view_recommend_topic_item, this);
        shadowView = findViewById(R.id.recommend_topic_item_shadow_view);
        coverImage = (NetImageView) findViewById(R.id.recommend_topic_item_cover_image);
        titleText = (TextView) findViewById(R.id.recommend_topic_item_title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
        pvText = (TextView) findViewById(R.id.pv_text);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageGotoManager.getInstance().handleGoto(config);
            }
        });
    }

    /**
     * Only swaps the background drawable of the shadow view between its on and off versions.
     */
    public void setShowShadow(boolean show) {
        if (show) {
            shadowView.setBackgroundResource(R.drawable.recommend_topic_shadow_on);
        } else {
            shadowView.setBackgroundResource(R.drawable.recommend_topic_shadow_off);
        }
    }

    public void setData(IndexConfigPo configPo) {
        config = configPo;
        RecommendTopicInfo topicInfo = config.showTopic;
        if (topicInfo != null) {
            titleText.setText(topicInfo.title);
            subtitleText.setText(topicInfo.subtitle);
            List<BaseImageInfo> imageList = topicInfo.visionList;
            // Without images the cover is not touched, so it keeps whatever image it showed
            // before.
            if (imageList != null && imageList.size() > 0) {
                coverImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                coverImage.setCornersRadius(ScreenDimens.getInstance().dp8);
                coverImage.setImageUrl(imageList.get(0).url,
                        ScreenDimens.getInstance().dp80,
                        ScreenDimens.getInstance().dp80);
            }

            // A missing, empty or literal "0" view count hides the text.
            if (TextUtils.isEmpty(topicInfo.pv)
                    || "0".equals(topicInfo.pv)) {
                pvText.setVisibility(View.GONE);
            } else {
                pvText.setVisibility(View.VISIBLE);
                pvText.setText(String.format("%1$s", topicInfo.pv));
            }

            List<RecommendTopicUser> userList = topicInfo.userInfoList;
            // With no participants the row is emptied, including the caption.
            if (userList == null || userList.isEmpty()) {
                avatarLayout.removeAllViews();
            } else {
                // At most three avatars are shown; for example, 5 users gives a count of 3.
                int count = userList.size() > 3 ? 3 : userList.size();
                // Reuse the existing avatars plus the trailing text view when the count matches
                if (count == avatarLayout.getChildCount() - 1) {
                    for (int i = 0; i < count; i++) {
                        View child = avatarLayout.getChildAt(i);
                        if (child instanceof NetImageView) {
                            // Children were added from the last user down to the first, so child 0
                            // holds user `count-1`; with count 3, children 0, 1 and 2 get users 2,
                            // 1 and 0.
                            RecommendTopicUser user = userList.get(count - 1 - i);
                            ((NetImageView) child).setImageUrl(user.avatar,
                                    ScreenDimens.getInstance().dp24,
                                    ScreenDimens.getInstance().dp24);
                        }
                    }
                    View child = avatarLayout.getChildAt(count);
                    if (child instanceof TextView) {
                        ((TextView) child).setText(String.format("%1$s人正在参与", topicInfo.participateUserDisCount));
                    }
                } else {
                    avatarLayout.removeAllViews();

                    int width = ScreenDimens.getInstance().dp24;
                    int height = ScreenDimens.getInstance().dp24;
                    // Horizontal step between avatars in dp; with 24dp avatars, each one overlaps
                    // the next by 1dp.
                    int gap = 23;

                    // Built in reverse order, so user 0 is added last and `RelativeLayout` draws
                    // it on top of the overlap.
                    for (int i = count - 1; i >= 0; i--) {
                        NetImageView imageView = new NetImageView(getContext());
                        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                        imageView.setCircle("#ffffff", DMViewUtil.dip2px(0.5f), "#ffffff");
                        imageView.setImageUrl(userList.get(i).avatar, width, height, R.drawable.default_user_avatar);
                        LayoutParams params;
                        if (i == count - 1) {
                            // The last user sits furthest right, and the caption's `RIGHT_OF` rule
                            // anchors to this id.
                            imageView.setId(1000);
                        }
                        params = new LayoutParams(width, height);
                        // The margin grows with the user index: with count 3, users 0, 1 and 2
                        // start at 0, 23 and 46dp.
                        params.leftMargin = AndroidUtil.dp2px(getContext(), (i) * gap);
                        avatarLayout.addView(imageView, params);

                    }
                    TextView textView = new TextView(getContext());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTextColor(getResources().getColor(R.color.color_title_secondary));
                    textView.setSingleLine(true);
                    textView.setText(String.format("%1$s人正在参与",  topicInfo.participateUserDisCount));
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(CENTER_VERTICAL);
                    // Places the caption 5dp after the rightmost avatar and centres it vertically
                    // in the row.
                    params.addRule(RIGHT_OF, 1000);
                    params.leftMargin = AndroidUtil.dp2px(getContext(), 5);
                    avatarLayout.addView(textView, params);
                }
            }
        }
    }
}
