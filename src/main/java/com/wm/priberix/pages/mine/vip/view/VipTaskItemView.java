/*
 * Renders one VIP task row: the task name, an optional reward taken from the first reward item,
 * and an action button that navigates to the task's jumpUrl. On click it logs an element click
 * with the row's 1-based position, forwards through the app navigator, posts ToSecondPageEvent on
 * the default bus and records a tracking click for the given page. Each constructor binds the
 * views before bindTask, the only entry point, can use them.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.UserTaskInfoBean;
import com.wm.priberix.business.tracking.UserVipTracker;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.vip.DMMyVIPPage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class VipTaskItemView extends FrameLayout {

    private LayoutInflater inflater;
    private int rewardIconSize;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;
    @BindView(R.id.iv_reward)
    NetImageView ivReward;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.vip_task_item_bottom_line)
    View bottomLine;

    public VipTaskItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VipTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VipTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vip_task_item, this);
        ButterKnife.bind(this, this);
        // Square size passed to setImageUrl for the reward icon.
        rewardIconSize = AndroidUtil.dp2px(context, 21);
    }

    /**
     * taskInfo must be non-null. In this method tvJump is only ever disabled and bottomLine only
     * ever hidden, so a reused row keeps those states from an earlier bind.
     */
    public void bindTask(final BasePage basePage, final UserTaskInfoBean taskInfo, final int position, boolean isLast) {
        tvName.setText(taskInfo.taskName);

        List<UserTaskInfoBean.RewardItemInfo> rewardItemInfos= taskInfo.rewardItemInfos;
        // The reward area shows only when the first item has a non-empty rewardName, and later
        // items are ignored.
        if (rewardItemInfos != null && rewardItemInfos.size() > 0 && !StringUtil.isEmpty(taskInfo.rewardItemInfos.get(0).rewardName)) {
            UserTaskInfoBean.RewardItemInfo rewardInfo = taskInfo.rewardItemInfos.get(0);
            llReward.setVisibility(View.VISIBLE);
            tvReward.setText(rewardInfo.rewardName);
            String color = rewardInfo.rewardColor;
            // A missing # is added, and an unparsable color leaves the current text color as it
            // is.
            if (!StringUtil.isEmpty(color)) {
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                try {
                    tvReward.setTextColor(Color.parseColor(color));
                } catch (Exception e) {}
            }
            if (!StringUtil.isEmpty(rewardInfo.rewardImg)) {
                ivReward.setVisibility(View.VISIBLE);
                ivReward.setImageUrl(rewardInfo.rewardImg, rewardIconSize, rewardIconSize);
            } else {
                // INVISIBLE keeps the icon's space in the row, whereas GONE would remove it.
                ivReward.setVisibility(View.INVISIBLE);
            }
        } else {
            llReward.setVisibility(View.GONE);
        }

        tvJump.setText(taskInfo.buttonText);
        // Any non-zero status disables and greys the button, and a disabled view does not run its
        // click listener.
        if (taskInfo.taskStatus != 0) {
            tvJump.setEnabled(false);
            tvJump.setTextColor(Color.parseColor("#999999"));
        }
        final String jumpUrl = taskInfo.jumpUrl;
        // Without a jumpUrl the button is hidden and no listener is set.
        if (!StringUtil.isEmpty(jumpUrl)) {
            tvJump.setVisibility(View.VISIBLE);
            tvJump.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> elementParams = new HashMap<>();
                    // The reported position is 1-based.
                    elementParams.put("layer_second_order_no", String.valueOf(position + 1));
                    BuryPointApi.onElementClick(jumpUrl, taskInfo.taskName, taskInfo.buttonText, elementParams);
                    // For URLs containing this page name, a new flow is pushed on the navigator
                    // before forwarding.
                    if (jumpUrl.contains("DMCardAdditionalListPage")) {
                        Main.getInstance().getGANavigator().pushFlow();
                    }
                    Main.getInstance().getGANavigator().forward(jumpUrl);
                    EventBus.getDefault().post(new DMMyVIPPage.ToSecondPageEvent());
                    new UserVipTracker(getContext(), basePage).trackUserVipClick(taskInfo.taskName);
                }
            });
        } else {
            tvJump.setVisibility(View.GONE);
        }
        // This only hides the line; nothing here shows it again.
        if (isLast) {
            bottomLine.setVisibility(View.GONE);
        }
    }
}
