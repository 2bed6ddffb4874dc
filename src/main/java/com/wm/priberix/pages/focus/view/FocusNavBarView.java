/*
 * Builds the top navigation bar of the focus page in code: a hidden 1×1 focus holder, a round user
 * avatar, a title, a centred mask image and a network icon on the right. `initViews` creates and
 * places all children once from the constructor. `updateUserInfo` fills the avatar from
 * `UserManager`'s current user, and `setData` stores the two `FocusHeadIcon` values that the click
 * handlers later read. A click on the avatar opens login or a profile target. A click on the right
 * icon forwards the white icon's resource to the app navigator.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.other.AppBase;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.focus.FocusHeadIcon;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.CircleImageView;

/**
 * 关注导航栏
 */
public class FocusNavBarView extends RelativeLayout implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView titleView;
    private NetImageView iconView;

    /**
     * Both stay null until `setData` runs; `headIcon` only chooses the avatar click target, and
     * `whiteIcon` drives the right icon's image and click target.
     */
    private FocusHeadIcon headIcon;
    private FocusHeadIcon whiteIcon;

    /**
     * Pixel sizes converted from dp once in `initViews`. The avatar pair also sets the bitmap size
     * requested in `setImageUrl`, and the icon pair sets the size requested in `setData`.
     */
    private int avatarWidth;
    private int avatarHeight;
    private int iconWidth;
    private int iconHeight;

    public FocusNavBarView(Context context) {
        this(context, null);
    }

    public FocusNavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        avatarWidth = AndroidUtil.dp2px(getContext(), 27);
        avatarHeight = AndroidUtil.dp2px(getContext(), 27);
        iconWidth = AndroidUtil.dp2px(getContext(), 44);
        iconHeight = AndroidUtil.dp2px(getContext(), 44);

        // Invisible focusable view that takes the initial focus
        View view = new View(getContext());
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        LayoutParams params = new LayoutParams(1, 1);
        addView(view, params);

        avatarView = new CircleImageView(getContext());
        // The id is what the title's `RIGHT_OF` rule points at, so the title starts after the
        // avatar instead of overlapping it at the left edge.
        avatarView.setId(1000);
        params = new LayoutParams(avatarWidth, avatarHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 15);
        addView(avatarView, params);
        avatarView.setOnClickListener(this);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 20);
        addView(titleView, params);

        // Added after the avatar and title, so `RelativeLayout` draws this centred mask above
        // them.
        ImageView mask = new ImageView(getContext());
        mask.setImageResource(R.drawable.focus_nav_bar_mask);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mask, params);

        // Added last, so it draws on top at the right edge, 4dp in from the border.
        iconView = new NetImageView(getContext());
        iconView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        params = new LayoutParams(iconWidth, iconHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 4);
        addView(iconView, params);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before `setData`, or after it was given a null white icon, do nothing.
                if (whiteIcon != null) {
                    Main.getInstance().getGANavigator().forward(whiteIcon.resource);
                }
            }
        });
    }

    /**
     * Logged in: the avatar is loaded asynchronously from the user's `iconImage`. Logged out: the
     * default avatar resource is set at once. The title is cleared in both cases.
     */
    public void updateUserInfo() {
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            setImageUrl(userInfo.iconImage);
            titleView.setText("");
        } else {
            avatarView.setImageResource(R.drawable.default_user_avatar);
            titleView.setText("");
        }
    }

    private void setImageUrl(String imageUrl) {
        // The bitmap is requested at the avatar's pixel size, so a decode no larger than the 27dp
        // view is asked for.
        FrescoUtils.getInstance().loadImageBitmap(imageUrl, avatarWidth, avatarHeight, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or already recycled bitmap is ignored and the avatar keeps whatever it
                // showed before.
                if (bitmap != null && !bitmap.isRecycled()) {
                    avatarView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure() {
                // On a failed load the default avatar replaces any previous picture.
                avatarView.setImageResource(R.drawable.default_user_avatar);
            }
        });
    }

    /**
     * Only the avatar registers this listener. Without a logged-in user it opens login; otherwise
     * it navigates to a target built from `headIcon` or the user id.
     */
    @Override
    public void onClick(View v) {
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            DMLoginPage.actionToLogin();
        } else {
            // A non-empty `headIcon.resource` wins. Otherwise a personal page URL ending in the
            // user's id is built, using one host for the `release` and `prerelease` build types
            // (matched ignoring case) and another host for every other build type.
            String extraUrl = headIcon != null && !TextUtils.isEmpty(headIcon.resource) ? headIcon.resource
                    : "release".equalsIgnoreCase(AppBase.BUILD_TYPE) || "prerelease".equalsIgnoreCase(AppBase.BUILD_TYPE)
                    ? "https://static.shop.example/kayak-project/highLight/html/highLight.html?dmShowTitleBar=false&dmTransStatusBar=true&bounces=false#highLight/view/personal/personal:userId=" + userInfo.id
                    : "https://teststatic.shop.example/kayak-project/highLight/html/highLight.html?dmShowTitleBar=false&dmTransStatusBar=true&bounces=false#highLight/view/personal/personal:userId=" + userInfo.id;
            Main.getInstance().getGANavigator().forward(extraUrl);
        }
    }

    /**
     * Both icons are kept even when null. The right icon is only reloaded for a non-null
     * `whiteIcon`, so passing null leaves the previously loaded image in place.
     */
    public void setData(FocusHeadIcon headIcon, FocusHeadIcon whiteIcon) {
        this.headIcon = headIcon;
        this.whiteIcon = whiteIcon;
        if (whiteIcon != null) {
            iconView.setImageUrl(whiteIcon.imgWhite, iconWidth, iconHeight);
        }
    }
}
