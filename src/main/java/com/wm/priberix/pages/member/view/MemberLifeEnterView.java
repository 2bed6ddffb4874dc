/*
 * Shows two member entry cards, each with a title, subtitle, icon and background image taken from
 * a MemberLifeEnterInfo. setData stores both infos and fills the card views. The click listeners
 * set up in initViews read those stored infos at tap time, open the info's url through the main
 * navigator and record the click with the info's title.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.MemberLifeEnterInfo;
import com.wm.priberix.business.tracking.VipTracker;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.RoundImageView;

public class MemberLifeEnterView extends RelativeLayout {

    private RoundImageView firstBackgroundView;
    private TextView firstTitleView;
    private TextView firstSubTitleView;
    private NetImageView firstIconView;

    private RoundImageView secondBackgroundView;
    private TextView secondTitleView;
    private TextView secondSubTitleView;
    private NetImageView secondIconView;

    private MemberLifeEnterInfo firstInfo;
    private MemberLifeEnterInfo secondInfo;

    public MemberLifeEnterView(Context context) {
        this(context, null);
    }

    public MemberLifeEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberLifeEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout must contain every id looked up here; the found views are kept for setData, and
     * both backgrounds stretch to their bounds with FIT_XY.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_membertab_enter, this);

        firstTitleView = findViewById(R.id.first_title_tv);
        firstSubTitleView = findViewById(R.id.first_sub_title_tv);
        firstIconView = findViewById(R.id.first_icon_iv);

        secondTitleView = findViewById(R.id.second_title_tv);
        secondSubTitleView = findViewById(R.id.second_sub_title_tv);
        secondIconView = findViewById(R.id.second_icon_iv);

        firstBackgroundView = findViewById(R.id.first_bg);
        secondBackgroundView = findViewById(R.id.second_bg);

        firstBackgroundView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        secondBackgroundView.setScaleType(ScalingUtils.ScaleType.FIT_XY);


        // firstInfo is read when the tap happens, so tapping before setData, or after setData with
        // a null first info, does nothing; the tracker gets the navigator's top page cast to
        // BasePage.
        findViewById(R.id.first_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firstInfo!=null){
                    Main.getInstance().getGANavigator().forward(firstInfo.url);
                    // 埋点入口
                    new VipTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage()).trackVipClick(firstInfo.title);
                }
            }
        });
        // Mirrors the first card's listener, using secondInfo.
        findViewById(R.id.second_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(secondInfo!=null){
                    Main.getInstance().getGANavigator().forward(secondInfo.url);
                    // 埋点入口
                    new VipTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage()).trackVipClick(secondInfo.title);
                }
            }
        });
    }

    /**
     * A null info clears the stored field, so its card stops responding to taps, but its views
     * keep whatever text and images they showed before.
     */
    public void setData(MemberLifeEnterInfo first, MemberLifeEnterInfo second) {
        this.firstInfo = first;
        this.secondInfo =second;

        if (first != null) {
            firstTitleView.setText(first.title);
            firstSubTitleView.setText(first.subTitle);
            // The first icon is requested with ScreenDimens' dp32 as both width and height; the
            // second icon's request passes no size.
            firstIconView.setImageUrl(first.icon,
                    ScreenDimens.getInstance().dp32,
                    ScreenDimens.getInstance().dp32);
            firstBackgroundView.setImageUrl(first.backgroudImg);

        }
        if (second != null) {
            secondTitleView.setText(second.title);
            secondSubTitleView.setText(second.subTitle);
            secondIconView.setImageUrl(second.icon);
            secondBackgroundView.setImageUrl(second.backgroudImg);
        }
    }
}
