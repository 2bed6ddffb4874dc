/*
 * Renders the signed-in member header: avatar and display name come from the current user in
 * UserManager, while level, growth progress, reward state, score and soon-expiring points come
 * from the MemberLifePo given to setData. setData keeps that object so the two click listeners
 * from initViews can read its URLs later. Tapping the score area opens the score detail page and
 * tapping the view itself opens the VIP info page, with clicks recorded through VipTracker.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.MemberLifePo;
import com.wm.priberix.business.tracking.VipTracker;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.NicknameUtil;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.FlickerProgressBar;

public class MemberLifeLoginView extends RelativeLayout {

    private NetImageView avatarView;
    private TextView nameView;
    private ImageView levelIconView;
    private TextView levelNameView;
    private FlickerProgressBar progressBar;
    private NetImageView receiveImageView;
    private TextView scoreView;
    private TextView expiredView;
    private MemberLifePo memberInfo;

    public MemberLifeLoginView(Context context) {
        this(context, null);
    }

    public MemberLifeLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberLifeLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_memberlife_login, this);

        avatarView = findViewById(R.id.avatar_iv);
        nameView = findViewById(R.id.name_tv);
        levelIconView = findViewById(R.id.level_icon_iv);
        levelNameView = findViewById(R.id.level_name_tv);
        progressBar = findViewById(R.id.flicker_progress_view);
        receiveImageView = findViewById(R.id.gift_image_view);
        scoreView = findViewById(R.id.score_tv);
        expiredView = findViewById(R.id.expired_tv);

        receiveImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        ((LinearLayout) findViewById(R.id.scroll_view)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This area handles its own taps, so they don't reach the view's listener; without
                // memberInfo or a non-empty scoreDetailUrl nothing happens, not even tracking.
                if(memberInfo!=null){
                    if(!TextUtils.isEmpty(memberInfo.scoreDetailUrl)){
                        Main.getInstance().getGANavigator().forward(memberInfo.scoreDetailUrl);
                        VipTracker tracker = new VipTracker(getContext(), null);
                        tracker.trackVipClick("积分");
                    }
                }

            }
        });

        // Navigation needs both showVipInfo and a non-empty vipInfoUrl, but the click is tracked
        // on every tap, even before setData.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(memberInfo!=null){
                    if(memberInfo.showVipInfo&&!TextUtils.isEmpty(memberInfo.vipInfoUrl)){
                        Main.getInstance().getGANavigator().forward(memberInfo.vipInfoUrl);
                    }
                }
                VipTracker tracker = new VipTracker(getContext(), null);
                tracker.trackVipClick("会员中心");
            }
        });

    }

    /**
     * memberInfo must not be null, since its fields are read directly; if no user is signed in,
     * the avatar and name keep their earlier content.
     */
    public void setData(MemberLifePo memberInfo) {
        this.memberInfo = memberInfo;
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            avatarView.setImageUrl(userInfo.iconImage,
                    ScreenDimens.getInstance().dp45,
                    ScreenDimens.getInstance().dp45,
                    R.drawable.ic_avatar_default);
            avatarView.setCircle("#e5e5e5", 1f);
            nameView.setText(NicknameUtil.getDisplayName(userInfo));
        }
        levelNameView.setText(memberInfo.levelName);

        // Levels 0, 1 and 2 have their own icons; any other value, negative or above 2, shows the
        // level 3 icon.
        if (memberInfo.level == 0) {
            levelIconView.setImageResource(R.drawable.member_level_0);
        } else if (memberInfo.level == 1) {
            levelIconView.setImageResource(R.drawable.member_level_1);
        } else if (memberInfo.level == 2) {
            levelIconView.setImageResource(R.drawable.member_level_2);
        } else {
            levelIconView.setImageResource(R.drawable.member_level_3);
        }

        // When a reward can be claimed the bar is filled (10 of 10) with receiveText and the gift
        // image is shown and animated; otherwise the bar shows growth against nextRewardGrowth
        // with no text, e.g. 300 of 500.
        if (memberInfo.canReceive) {
            receiveImageView.setVisibility(VISIBLE);
            progressBar.setText(memberInfo.receiveText);
            progressBar.setValue(10L, 10L);
            receiveImageView.setImageUrl(memberInfo.receiveImg,
                    ScreenDimens.getInstance().dp20,
                    ScreenDimens.getInstance().dp20);

            ViewAnimUtils.playPulseRotate(receiveImageView, 0.8f, 1.2f, 8f, 2000L);

        } else {
            progressBar.setText(null);
            progressBar.setValue(memberInfo.growth, memberInfo.nextRewardGrowth);
            receiveImageView.setVisibility(GONE);
        }

        // %1$s formats the score whatever its type; expiring points of 0 hide the notice, and any
        // other value, e.g. 120, is written into it.
        scoreView.setText(String.format("%1$s", memberInfo.score));
        if(memberInfo.expiredPointsRecently==0){
            expiredView.setVisibility(GONE);
        }else{
            expiredView.setVisibility(VISIBLE);
            expiredView.setText(String.format("%1$s积分即将过期", memberInfo.expiredPointsRecently));
        }
    }
}
