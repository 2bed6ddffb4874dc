/*
 * Renders one growth-reward row and handles its button. updateView stores the page, position and
 * reward, then picks the background, button color, label and enabled state from allowReceive and
 * receiveStatus, and installs the click listener. A click either posts a claim request or, for a
 * reward that is not yet claimable, logs an element click and opens the activity URL. A successful
 * claim posts ExchangeGrowthEvent on EventBus, marks the reward as claimed and redraws the row.
 * The view is registered with EventBus from attach to detach.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.google.gson.JsonObject;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ResultToastDto;
import com.wm.priberix.business.dto.VipGrowthRewardVO;
import com.wm.priberix.business.tracking.UserVipTracker;
import com.wm.priberix.pages.mine.vip.event.ExchangeGrowthEvent;

import com.df.lib.ui.toast.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 成长值奖励列表Cell
 */
public class VipGrowthCellView extends FrameLayout {

    /**
     * The bound fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_button)
    TextView tvButton;
    private LayoutInflater inflater;
    /**
     * This is the reward from the last updateView call, and it may be null. Both the click
     * listener and the claim request read it.
     */
    private VipGrowthRewardVO reward;
    /**
     * This page is handed to UserVipTracker when the shopping button is clicked.
     */
    private BasePage page;
    /**
     * A zero-based row index. Tracking reports it one-based, so row 0 is sent as "1".
     */
    private int position;


    /**
     * Every constructor goes through initView, so the bound fields are set whether the view is
     * built in code or from XML.
     */
    public VipGrowthCellView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VipGrowthCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipGrowthCellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with this view as the root makes the layout's views children of the cell
        // before binding looks them up by id.
        inflater.inflate(R.layout.view_vip_growth_cell, this);
        // Binding has to come after inflation, because the generated binding fails if any bound id
        // is missing.
        ButterKnife.bind(this, this);
    }

    /**
     * The fields are stored before the null check. A null vo therefore clears the reward and
     * leaves the displayed texts unchanged.
     */
    public void updateView(BasePage page, int position, VipGrowthRewardVO vo) {
        this.page = page;
        this.reward = vo;
        this.position = position;
        if (vo == null) return;

        tvTitle.setText("" + vo.receiveAmount);
        // For a claimable reward, receiveStatus 1 shows the claim label and enables the button.
        // Any other value shows the claimed label and disables the button, so no click reaches the
        // listener.
        if (vo.allowReceive) {
            ivBg.setImageResource(R.drawable.vip_growth_cell_bg_done);
            tvButton.setTextColor(Color.parseColor("#FFFF680A"));
            tvSubtitle.setText(vo.receiveText);
            if (vo.receiveStatus == 1) {
                tvButton.setText("立即领取");
                tvButton.setEnabled(true);
            } else {
                tvButton.setText("已领取");
                tvButton.setEnabled(false);
            }
        } else {
            // A reward that is not yet claimable always gets an enabled shopping button.
            ivBg.setImageResource(R.drawable.vip_growth_cell_bg_normal);
            tvButton.setTextColor(Color.parseColor("#FFCF8456"));
            tvButton.setText("去购物");
            tvButton.setEnabled(true);
            tvSubtitle.setText(vo.receiveText);
        }
        // A fresh listener is installed on each update. It reads the cell's fields rather than vo,
        // so it follows whatever reward was set last.
        tvButton.setOnClickListener(new RewardClickListener());

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration pairs with the unregister in onDetachedFromWindow, so only attached
        // cells receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This is the handler the greenrobot EventBus 2 register call looks for, and it runs on the
     * main thread for each posted ExchangeGrowthEvent.
     */
    public void onEventMainThread(ExchangeGrowthEvent event) {
    }

    /**
     * It is an inner, non-static class so that it reads the cell's current reward, position and
     * page at click time.
     */
    class RewardClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the stored reward; a click after updateView with null does nothing.
            if (reward == null) return;
            // A claimable reward only reaches this point while its button is enabled, which
            // happens when receiveStatus is 1.
            if (reward.allowReceive) {
                getGrowthReward();
            } else {
                // 去购物
                if (!StringUtil.isEmpty(reward.activityUrl)) {

                    HashMap<String, String> mapEx = new HashMap<>();
                    // The row number is sent one-based.
                    mapEx.put("layer_second_order_no", String.valueOf(position + 1));
                    String title = tvButton.getText().toString();
                    String content = tvButton.getText().toString();
                    // The click is logged before navigating to the URL.
                    BuryPointApi.onElementClick(reward.activityUrl, title, content, mapEx);

                    GANavigator.getInstance().forward(reward.activityUrl);

                }
                // The tracker runs on every shopping click, even when activityUrl is empty and no
                // navigation happens.
                UserVipTracker tracker = new UserVipTracker(getContext(), page);
                tracker.trackUserVipClick("去购物");
            }
        }
    }

    private void getGrowthReward() {
        // Captures the reward at request time, so the success callback changes this object even if
        // updateView has since replaced the field.
        final VipGrowthRewardVO claimed = reward;
        // The id goes out as a string. For rewardId 42 the body is {"rewardId":"42"}.
        String rewardId = "" + claimed.rewardId;
        JsonObject params = new JsonObject();
        params.addProperty("rewardId", rewardId);
        // The JSON is posted as a string. The reply is parsed into ResultToastDto and delivered to
        // the listener below.
        RequestManager.getInstance().post(BusinessApi.VipInfo.growthRewardUrl, params.toString(), ResultToastDto.class,
                new RequestListener<ResultToastDto>() {
                    @Override
                    public void onLoading() {
                    }
                    @Override
                    public void onError(String exceptionCode, String msg) {
                        // An error with an empty message shows nothing. The row is left unchanged,
                        // so the button can be tapped again.
                        if (!StringUtil.isEmpty(msg))
                            ToastUtils.showInfo(getContext(), msg, Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onSuccess(ResultToastDto data) {
                        if (!StringUtil.isEmpty(data.resultToast))
                            ToastUtils.showInfo(getContext(), data.resultToast, Toast.LENGTH_SHORT);
                        // The event carries the claimed amount to every registered subscriber,
                        // including attached cells.
                        EventBus.getDefault().post(new ExchangeGrowthEvent(claimed.receiveAmount));
                        // Status 2 sends the redraw into the non-1 branch, which shows the claimed
                        // label with the button disabled.
                        claimed.receiveStatus = 2;
                        updateView(page, position, reward);
                    }
                });
    }
}
