/*
 * Renders a store flash-sale floor with three parts: a row of session tabs, a status band under
 * the tabs, and a horizontal product list for the selected session. setData turns each
 * sub-config's offlineSeckill into a session, then either shows the floor and selects the first
 * session or collapses the floor. refreshTabs rebuilds every tab from secondKillList and
 * selectedIndex, picks the status band from the selected session's times, and hands that session's
 * wares to productAdapter. A tab click only changes selectedIndex and calls refreshTabs again, so
 * the list, the index and the adapter stay in step through that one method. initViews must run
 * before setData, because it binds the views and creates the list and the adapter.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.SecondKillPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.CountDownDayView;
import com.wm.priberix.views.homepage.adapter.SecondKillWareAdapter;
import com.wm.priberix.views.homepage.views.StoreSecondKillTabView;
import com.zcw.togglebutton.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomePageListItemStoreSecondKillFloor extends HomePageListItemView {

    @BindView(R.id.view_p_shadow)
    View mShadowView;
    @BindView(R.id.linear_layout_tabs)
    LinearLayout mSecondKillPlanTime;
    @BindView(R.id.relative_layout_seckill_countdown)
    RelativeLayout mSecondKillCountDown;
    @BindView(R.id.text_seckill_beginning_label)
    TextView mSecondKillCountDownLabel;
    @BindView(R.id.view_seckill_count_down)
    CountDownDayView mSecondKillCountDownView;
    @BindView(R.id.relative_layout_seckill_remainder)
    RelativeLayout mSecondKillRemainerView;
    @BindView(R.id.text_seckill_reminder_title)
    TextView mSecondKillRemainerTitle;
    @BindView(R.id.switcher_seckill_reminder)
    ToggleButton mSecondKillRemainerSwitch;
    @BindView(R.id.text_seckill_reminder_tip)
    TextView mSecondKillRemainerTips;
    @BindView(R.id.recycler_view_seckill_products)
    RecyclerView mRecyclerView;

    /**
     * Sessions in sub-config order. setData clears and refills this list, and refreshTabs reads it
     * by selectedIndex.
     */
    private List<SecondKillPo> secondKillList;
    /**
     * Unselected tabs are 50dp tall with a 4dp top margin, and the selected tab is 54dp with no
     * margin, so all tab bottoms line up (50 + 4 = 54).
     */
    private int tabHeight;
    private int selectedTabHeight;
    /**
     * Position in secondKillList of the session on show. Each setData resets it to 0, and tab
     * clicks change it.
     */
    private int selectedIndex;
    /**
     * Set by layoutChildViews and reused by showFloor, so the floor height follows the product
     * list height.
     */
    private int recyclerHeight;

    /**
     * Session whose status and wares are shown. The countdown finish handler writes its
     * currentTime.
     */
    private SecondKillPo selectedSecondKill;
    private SecondKillWareAdapter productAdapter;

    private IndexConfigPo configPo;

    /**
     * tabHeight and selectedTabHeight are first read by refreshTabs, which runs only after
     * construction, so they are set before any tab is built.
     */
    public HomePageListItemStoreSecondKillFloor(Context context) {
        super(context);
        initViews(context);
        tabHeight = AndroidUtil.dp2px(getContext(), 50);
        selectedTabHeight = AndroidUtil.dp2px(getContext(), 54);
    }

    /**
     * Stacks the children inside the content frame by top margin. The tabs start at 2dp and span
     * 50dp, ending at 52dp. The countdown band starts at 52dp and spans 40dp, ending at 92dp. The
     * reminder band starts at 62dp, and the product list starts at 92dp. Each cast requires the
     * child's parent to be a FrameLayout.
     */
    private void layoutChildViews() {
        FrameLayout.LayoutParams tabLayoutParams = (FrameLayout.LayoutParams)mSecondKillPlanTime.getLayoutParams();
        tabLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
        tabLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        tabLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        tabLayoutParams.height = AndroidUtil.dp2px(getContext(), 50);
        mSecondKillPlanTime.setLayoutParams(tabLayoutParams);

        FrameLayout.LayoutParams countDownLayoutParams = (FrameLayout.LayoutParams) mSecondKillCountDown.getLayoutParams();
        countDownLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        countDownLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        countDownLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 52);
        countDownLayoutParams.height = AndroidUtil.dp2px(getContext(), 40);
        mSecondKillCountDown.setLayoutParams(countDownLayoutParams);

        FrameLayout.LayoutParams remainerLayoutParams = (FrameLayout.LayoutParams) mSecondKillRemainerView.getLayoutParams();
        remainerLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 18);
        remainerLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 18);
        remainerLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 62);
        remainerLayoutParams.height = AndroidUtil.dp2px(getContext(), 36);
        mSecondKillRemainerView.setLayoutParams(remainerLayoutParams);

        // The list height comes from the per-item width that ScreenDimens gives, passed through
        // scaleByRatio, and is stored for showFloor.
        int itemWidth = ScreenDimens.getInstance().getWidthPerUnit(20, 3.3f);
        recyclerHeight = scaleByRatio(120, 190, itemWidth);

        FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams)mRecyclerView.getLayoutParams();
        recyclerLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 92);
        recyclerLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        recyclerLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        recyclerLayoutParams.height = recyclerHeight;

        mRecyclerView.setLayoutParams(recyclerLayoutParams);
    }

    private void setupShadowView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mShadowView.getLayoutParams();
        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 7);
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(layoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.item_home_page_shadow));
    }

    /**
     * Each new data set starts on the first session and redraws tabs, status and products from it.
     */
    private void resetSelection() {
        selectedIndex = 0;// 默认选中第一个场次
        refreshTabs();
    }

    /**
     * The 100dp covers the 92dp above the list plus 8dp below it. Adding recyclerHeight gives the
     * full content height.
     */
    private void showFloor(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        layoutParams.height =  AndroidUtil.dp2px(getContext(), 100) + recyclerHeight;
        contentLayout.setLayoutParams(layoutParams);

        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Zero content height and a hidden title let the floor take no space in the page.
     */
    private void hideFloor(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        layoutParams.height = 0;
        contentLayout.setLayoutParams(layoutParams);

        titleLayout.setVisibility(View.GONE);
    }

    /**
     * Removes and recreates every tab on each call, so tab styling never has to be patched in
     * place. Each tab's width is the screen width less 20dp, split evenly. For example, on a
     * 1080px screen at density 3 with three sessions, width is (1080 - 60) / 3 = 340, and each tab
     * is laid out 341px wide.
     */
    public void refreshTabs() {
        mSecondKillPlanTime.removeAllViews();
        int size = secondKillList.size();
        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        int width = (screenWidth - AndroidUtil.dp2px(getContext(), 20)) / size;

        for (int i = 0; i < size; i++) {
            StoreSecondKillTabView view = new StoreSecondKillTabView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width+1, tabHeight);
            // The selected tab is taller, has no top margin, and gets the bordered top-rounded
            // background and the selected text colour.
            if (i == selectedIndex) {
                layoutParams.height = selectedTabHeight;
                layoutParams.topMargin = 0;
                view.setBackgroundResource(R.drawable.common_f5f5f5_border_eeeeee_8_top);
                view.setTextColor(true);
            } else {
                layoutParams.height = tabHeight;
                layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 4);
                // Unselected tabs at either end get a rounded outer corner on that side, and
                // middle tabs get a square background.
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.common_f5f5f5_8_tl);
                } else if (i == size-1) {
                    view.setBackgroundResource(R.drawable.common_f5f5f5_8_tr);
                } else {
                    view.setBackgroundResource(R.drawable.common_f5f5f5_0);
                }
                view.setTextColor(false);
            }
            view.setData(secondKillList.get(i));
            // The tag carries the tab's index to the shared click listener.
            view.setTag(i);
            // Any click, even on the current tab, rebuilds the row and restarts the status band
            // and product list for the chosen session.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer)v.getTag();
                    if (selectedIndex != index) {
                        selectedIndex = (Integer)v.getTag();
                    }
                    refreshTabs();
                }
            });

            mSecondKillPlanTime.addView(view, layoutParams);
        }

        // The status band depends on where the session's currentTime falls: before startTime,
        // before endTime, or at or after endTime.
        if (secondKillList.size() > 0) {
            selectedSecondKill = secondKillList.get(selectedIndex);

            // 根据当前时间所处区间，显示未开始提醒、进行中倒计时或已结束
            long currentTime = selectedSecondKill.currentTime;
            // Not started: the listener is cleared and the countdown restarted with 0, so nothing
            // from an earlier running session stays attached. The reminder band then replaces the
            // countdown band.
            if (currentTime < selectedSecondKill.startTime) {
                mSecondKillCountDownView.setCountDownListener(null);
                mSecondKillCountDownView.startCountDown(0L);
                mSecondKillCountDown.setVisibility(View.GONE);
                mSecondKillRemainerView.setVisibility(View.VISIBLE);
                mSecondKillRemainerTitle.setText(selectedSecondKill.notBeginLabel);
            } else if (currentTime < selectedSecondKill.endTime) {
                mSecondKillCountDown.setVisibility(View.VISIBLE);
                mSecondKillRemainerView.setVisibility(View.GONE);
                mSecondKillCountDownLabel.setText(selectedSecondKill.beginningLabel);
                mSecondKillCountDownView.setVisibility(View.VISIBLE);
                mSecondKillCountDownView.startCountDown(selectedSecondKill.timeGap);
                mSecondKillCountDownView.setCountDownListener(new CountDownDayView.CountDownDayFinishListener() {

                    @Override
                    public void onCountDownFinish() {
                        // Moving currentTime to endTime makes a later refreshTabs for this session
                        // take the ended branch instead of restarting the countdown.
                        selectedSecondKill.currentTime = selectedSecondKill.endTime;
                        mSecondKillCountDownLabel.setText(selectedSecondKill.endedLabel);
                        mSecondKillCountDownView.startCountDown(0L);
                        mSecondKillCountDownView.setVisibility(View.GONE);
                    }
                });
            } else {
                // Ended: the countdown band stays visible to show endedLabel, but the timer view
                // itself is stopped and hidden.
                mSecondKillCountDown.setVisibility(View.VISIBLE);
                mSecondKillRemainerView.setVisibility(View.GONE);
                mSecondKillCountDownLabel.setText(selectedSecondKill.endedLabel);
                mSecondKillCountDownView.startCountDown(0L);
                mSecondKillCountDownView.setVisibility(View.GONE);
            }

            // Runs in every branch, so products show whether the session is pending, running or
            // over. businessInfo is inherited from HomePageListItemView.
            productAdapter.setData(configPo, businessInfo, selectedSecondKill.wares);
        }
    }

    /**
     * A null or empty subConfigList hides the floor and leaves secondKillList as it was. Otherwise
     * the list is rebuilt from each sub-config's offlineSeckill, keeping their order.
     */
    public void setData(IndexConfigPo po) {
        this.configPo = po;
        List<IndexConfigPo> subConfigList = configPo.subConfigList;
        if(subConfigList != null && subConfigList.size() > 0){
            secondKillList.clear();
            for(IndexConfigPo indexConfigPo : configPo.subConfigList){
                secondKillList.add(indexConfigPo.offlineSeckill);
            }
            showFloor();
            resetSelection();
        }else{
            hideFloor();
        }
    }

    /**
     * Order matters here. The layout is inflated into the inherited contentLayout before
     * ButterKnife.bind fills the annotated fields, and layoutChildViews and setupShadowView read
     * those fields. The floor stays hidden until setData supplies sessions.
     */
    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        FrameLayout.inflate(context, R.layout.item_home_page_store_seckill_floor, contentLayout);
        ButterKnife.bind(this, this);

        layoutChildViews();
        setupShadowView();

        // The list and the adapter are created here, once, because setData and refreshTabs both
        // assume they exist.
        secondKillList = new ArrayList<>();
        productAdapter = new SecondKillWareAdapter();
        mRecyclerView.setAdapter(productAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        hideFloor();
    }
}
