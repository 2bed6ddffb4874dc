/*
 * A follow button for a brand. updateState records the brand id and the follow flag, then switches
 * the background, icon and text colour between the followed and unfollowed looks. A click passes
 * the opposite of the stored flag, plus the brand id, to BrandFollowUtils.openFollowPage. Both
 * constructors inflate and bind before calling updateState with an empty id and text, so the view
 * starts in the unfollowed look.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.util.BrandFollowUtils;

public class BrandFollowButtonView extends FrameLayout {

    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String brandId;
    /**
     * Read by the click handler at tap time, so a later updateState call changes what a click
     * sends.
     */
    boolean followed;

    public BrandFollowButtonView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_brand_follow_button, this);
        // Binding must come before updateState, which dereferences the bound views.
        ButterKnife.bind(this, this);
        LayoutInflater mInflater = LayoutInflater.from(context);
        updateState("", false, "");
    }

    public BrandFollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void updateState(String id, boolean follow, String text) {
        this.brandId = id;
        this.followed = follow;
        if (followed) {
            llBg.setBackgroundResource(R.drawable.common_f5f5f5_13);
            ivIcon.setImageResource(R.drawable.brand_followed);
            tvTitle.setTextColor(getResources().getColor(R.color.color_999999));
            tvTitle.setText(text);
        } else {
            llBg.setBackgroundResource(R.drawable.gradient_ff680a_ff8a00_angle_45_13);
            ivIcon.setImageResource(R.drawable.brand_follow_add);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setText(text);
        }

        // Each call replaces the previous listener. The new listener captures no values and reads
        // brandId and followed only when tapped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandFollowUtils.openFollowPage(!followed, brandId);
            }
        });
    }
}
