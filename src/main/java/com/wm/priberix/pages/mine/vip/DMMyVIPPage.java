/*
 * Shows the signed-in user's membership home: a header card with avatar, level name, level
 * progress and animated score and growth counters, then a banner carousel, a growth-reward strip,
 * welfare tabs with a grid of benefits, and a task list. onPageDidForwardToMe calls initData,
 * which posts one request through getMyDMVipInfo. Its success callback stores the response in
 * myVipInfoBean and runs the bind methods. A full load redraws every section and drives the empty
 * view. A refresh redraws only the counters, growth, welfare and tasks, and shows a loading dialog
 * instead. onPageInit must run before the first response arrives, because it creates the lists the
 * bind methods clear and registers for the EventBus events that trigger refreshes.
 */
package com.wm.priberix.pages.mine.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.MyVipInfoBean;
import com.wm.priberix.business.dto.UserTaskInfoBean;
import com.wm.priberix.business.dto.VipGrowthRewardVO;
import com.wm.priberix.business.dto.VipWealListBean;
import com.wm.priberix.business.dto.VipWelfareGroupVO;
import com.wm.priberix.business.dto.cardbag.RespHeadIcon;
import com.wm.priberix.business.event.ResultHolder;
import com.wm.priberix.business.tracking.UserVipTracker;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.MineTipFlags;
import com.wm.priberix.pages.mine.vip.event.ExchangeGrowthEvent;
import com.wm.priberix.pages.mine.vip.view.VipCarouselView;
import com.wm.priberix.pages.mine.vip.view.VipGrowthCellView;
import com.wm.priberix.pages.mine.vip.view.VipHeadLevelProgressView;
import com.wm.priberix.pages.mine.vip.view.VipTaskItemView;
import com.wm.priberix.pages.mine.vip.view.VipWelfareLineView;
import com.wm.priberix.views.ObjectAnimatorIntWrapper;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 到家：我的会员首页
 */
public class DMMyVIPPage extends BasePage {

    private View navigationBar;
    /**
     * When true, the first layout pass after the task list is bound scrolls the content to the
     * task section. The flag is then reset, so the scroll happens once per setting.
     */
    boolean scrollToTask;

    private View mTitleBack;
    private TextView mTitleMenu;

    /**
     * Hidden while the empty view shows loading or failure, and made visible on any successful
     * response.
     */
    private ScrollView mContentScrollView;
    private ViewGroup mGrowthLayout;
    private ViewGroup mWelFareLayout;
    private ViewGroup mUserTaskLayout;
    private View navHolder;

    /**
     * Covers the content during the first load and after a failed first load; its refresh button
     * retries with a full load.
     */
    private EmptyView mEmptyView;

    public DMMyVIPPage(Context context) {
        super(context);
    }

    //===============================================================================================================
    //顶部会员信息
    private ImageView mHeaderCardBg;
    private NetImageView mHeaderHead;
    private TextView mHeaderTitle;
    private VipHeadLevelProgressView mHeaderLevelProgress;

    private View mHeaderLayout;
    private NetImageView mTvHeaderScoreImg;
    private TextView mTvHeaderScore;
    private TextView mTvHeaderGrowth;
    /**
     * Each counter keeps its running set so that starting a new animation can cancel the previous
     * one first.
     */
    private AnimatorSet animSetScore;
    private AnimatorSet animSetGrowth;

    /**
     * Full load: uses the empty view for loading and failure states and binds every section,
     * including header, carousel and rule menu.
     */
    private static final int INIT_WHOLE_VIEW = 0;

    /**
     * Refresh: uses a loading dialog, leaves the current content on failure, and rebinds only the
     * counters, growth, welfare and tasks.
     */
    private static final int REFRESH_USER_DATA = 1;


    //===============================================================================================================
    //轮播图
    private LinearLayout mCarouselViewLayout;
    private VipCarouselView mCarouselView;


    //===============================================================================================================
    //成长值
    private HorizontalScrollView mGrowthScrollView;
    /**
     * Copy of the last non-empty growth list. It is created in onPageInit and cleared and refilled
     * by bindGrowthView.
     */
    private ArrayList<VipGrowthRewardVO> mGrowthRewardList;


    //===============================================================================================================
    //等级权益
    private LinearLayout mWelFareTitleLayout;
    private LinearLayout mWelFareListLayout;
    /**
     * Copy of the last non-empty welfare group list. updateWelFaresGroup reads it, both on bind
     * and on every tab click.
     */
    private ArrayList<VipWelfareGroupVO> mWelfareGroupList;

    private LinearLayout mWelFareContentLayout;
    private View mBottomViewDivider;

    //===============================================================================================================
    //做任务赢宝箱
    private ArrayList<UserTaskInfoBean> mUserTaskbeanList;
    /**
     * Filled by bindUserTaskView; onEvent(ResultHolder) also searches these beans for a matching
     * jumpUrl.
     */
    private LinearLayout mUserTaskListLayout;

    //显示权益标记
    private int welfareSelIndex = -1;

    //每行显示等级权益的数量
    private final int WELFARE_LINE_SIZE = 4;

    //===============================================================================================================
    //权益说明
    private String mRuleUrl;
    //成长值 -> 问号 说明跳转到成长值获取说明页面
    private String mExperienceDescUrl;

    /**
     * Created with the constructing thread's Looper. Counter animations are posted here, and
     * onPageDestroy clears any that are still pending.
     */
    private Handler handler = new Handler();

    /**
     * Always a full load, so every forward to this page rebuilds all sections.
     */
    public void initData() {
        getMyDMVipInfo(INIT_WHOLE_VIEW);
    }

    /**
     * Without network no request is sent. A toast is shown for both load types, but only a full
     * load switches to the failure view. A refresh therefore keeps whatever is on screen.
     * onLoading picks the indicator by load type: the empty view's spinner for a full load, a
     * dialog for a refresh.
     */
    private void getMyDMVipInfo(int loadType) {
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            if (loadType == INIT_WHOLE_VIEW) {
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }
            ToastUtils.showNoNetworkTip(getContext());
            return;
        }
        RequestManager.getInstance().post(BusinessApi.VipInfo.infoUrl, (String) null,
                MyVipInfoBean.class,
                new RequestListener<MyVipInfoBean>() {
                    @Override
                    public void onSuccess(final MyVipInfoBean bean) {
                        dismissLoadingDialog();
                        if (bean == null) {
                            if (loadType == INIT_WHOLE_VIEW) {
                                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            }
                            return;
                        }
                        // Stored before binding because updateHead and updateScoreAndGrowth read
                        // this field rather than the callback parameter.
                        myVipInfoBean = bean;
                        mContentScrollView.setVisibility(VISIBLE);
                        switch (loadType) {
                            case INIT_WHOLE_VIEW:
                                //权益说明显示规则
                                if (StringUtil.isEmpty(bean.rulePath)) {
                                    mTitleMenu.setVisibility(GONE);
                                } else {
                                    mRuleUrl = bean.rulePath;
                                    mTitleMenu.setVisibility(VISIBLE);
                                    mTitleMenu.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The URL is checked again at click time; the click is
                                            // tracked even when no navigation happens.
                                            if (!StringUtil.isEmpty(mRuleUrl)) {
                                                BuryPointApi.onElementClick(mRuleUrl, "uc_shuoming", "权益说明");
                                                Main.getInstance().getGANavigator().forward(mRuleUrl);
                                            }
                                            UserVipTracker userVipTracker = new UserVipTracker(getContext(), DMMyVIPPage.this);
                                            userVipTracker.trackUserVipClick("权益说明");
                                        }
                                    });
                                }

                                updateHead();
                                bindVipCarouselView(bean.memberBannerImgs);
                                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                bindGrowthView(bean.userGrowthRewards);
                                bindWelFaresView(bean.welfareGroup);

                                bindUserTaskView(bean.userTaskInfo);

                                // Posted only after bindLevelProgress has given the progress view
                                // its data inside updateHead.
                                EventBus.getDefault().post(new VipHeadLevelProgressView.ProgressEvent());

                                break;
                            case REFRESH_USER_DATA:
                                /**
                                 * 刷新数据
                                 */
                                updateScoreAndGrowth();
                                bindGrowthView(bean.userGrowthRewards);
                                bindWelFaresView(bean.welfareGroup);
                                bindUserTaskView(bean.userTaskInfo);
                                break;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        dismissLoadingDialog();
                        // The server message is shown for both load types. Only a full load
                        // replaces the content with the failure view.
                        showAlertToast(message);
                        if (loadType == INIT_WHOLE_VIEW) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onLoading() {
                        if (loadType == INIT_WHOLE_VIEW) {
                            setEmptyViewState(EmptyStatus.LOADING);
                        } else {
                            showLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 头部显示数据
     * 显示数据项：头像、用户名;积分;成长值
     */
    private void updateHead() {
        // The avatar is requested at 26 dp square, with a default head drawable as placeholder.
        int iconSize = AndroidUtil.dp2px(getContext(), 26);
        mHeaderHead.setImageUrl(myVipInfoBean.userImg, iconSize, iconSize, R.drawable.icon_profile_default_head);
        mHeaderHead.setCircle("#e5e5e5", 0);
        mHeaderTitle.setText(myVipInfoBean.levelName);

        //等级
        int level = myVipInfoBean.level;
        // Level 0, 1, 2 and 3 pick their own card drawables. Any other value, negative or above 3,
        // falls back to the same drawable as level 3.
        if (level == 0)// 普通会员
        {
            mHeaderCardBg.setImageResource(R.drawable.icon_vip_card_common);
        } else if (level == 1)//金卡会员
        {
            mHeaderCardBg.setImageResource(R.drawable.icon_vip_card_gold);
        } else if (level == 2)//至臻卡
        {
            mHeaderCardBg.setImageResource(R.drawable.icon_vip_card_luxurious);
        } else if (level == 3)//尊享卡
        {
            mHeaderCardBg.setImageResource(R.drawable.icon_vip_card_glory);
        } else {
            mHeaderCardBg.setImageResource(R.drawable.icon_vip_card_glory);
        }

        bindLevelProgress(myVipInfoBean);

        //成长值
        mExperienceDescUrl = myVipInfoBean.experienceDescUrl;
        updateScoreAndGrowth();

    }

    // 灵活会员等级
    private void bindLevelProgress(final MyVipInfoBean bean) {
        // When there is no experience rule, the level progress view is hidden entirely and
        // setLevelData is never called.
        if (bean.experienceRule == null || bean.experienceRule.size() == 0) {
            mHeaderLevelProgress.setVisibility(GONE);
        } else {
            mHeaderLevelProgress.setVisibility(VISIBLE);
            mHeaderLevelProgress.setLevelData(bean.level, bean.experience, bean.experienceRule);
        }

    }

    //-------------------------------------------------------------------------------------------------------------

    private MyVipInfoBean myVipInfoBean;

    /**
     * The score tip image shows only when the bean has a scoreImg and the first-tip flag is still
     * set; onClickScore clears that flag, so the tip stays hidden afterwards. Score and experience
     * are copied into finals before posting, so the runnable animates the values as of this call.
     * Posting to the handler defers both animations until after the current message has been
     * processed.
     */
    private void updateScoreAndGrowth() {
        if (!StringUtil.isEmpty(myVipInfoBean.scoreImg) && MineTipFlags.getInstance().isFirstFlag()) {
            mTvHeaderScoreImg.setVisibility(VISIBLE);
            mTvHeaderScoreImg.setImageUrl(myVipInfoBean.scoreImg);
        } else {
            mTvHeaderScoreImg.setVisibility(GONE);
        }

        final int score = myVipInfoBean.score;
        final int experience = myVipInfoBean.experience;

        handler.post(new Runnable() {
            @Override
            public void run() {
                animTextViewGrowth(experience);
                animTextViewScore(score);
            }
        });

    }

    /**
     * Counts the growth text from 0 up to targetValue while scaling it from 0.4 to 1 with a strong
     * overshoot. setDuration on the set gives all three child animators 500 ms. For a target of
     * 1200 the text starts at "0" and reads "1200" after half a second. Cancelling the previous
     * set first makes it fire its cancel listener, which writes the old target, before the new
     * count starts again from 0.
     */
    private void animTextViewGrowth(final int targetValue) {
        if (animSetGrowth != null) {
            animSetGrowth.cancel();
        }

        ObjectAnimatorIntWrapper valueWrapper = new ObjectAnimatorIntWrapper(0, targetValue);
        valueWrapper.registerChangeListener(new ObjectAnimatorIntWrapper.ValueListener() {
            @Override
            public void onValueChanged(int value) {
                if (mTvHeaderGrowth != null) {
                    mTvHeaderGrowth.setText("" + value);
                    mTvHeaderGrowth.invalidate();
                }
            }
        });
        ObjectAnimator valueAnim = valueWrapper.getObjectAnimator();

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mTvHeaderGrowth, "scaleX", 0.4f, 1f);
        scaleXAnim.setInterpolator(new OvershootInterpolator(4.0f));

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mTvHeaderGrowth, "scaleY", 0.4f, 1f);
        scaleYAnim.setInterpolator(new OvershootInterpolator(4.0f));

        animSetGrowth = new AnimatorSet();
        animSetGrowth.setDuration(500);
        animSetGrowth.playTogether(valueAnim, scaleXAnim, scaleYAnim);
        animSetGrowth.addListener(new AnimatorListenerAdapter() {

            // Cancel and end both write the exact target, so the text never stays on an
            // intermediate value, even when the page is destroyed in the middle of an animation.
            @Override
            public void onAnimationCancel(Animator animation) {
                mTvHeaderGrowth.setText("" + targetValue);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvHeaderGrowth.setText("" + targetValue);
            }
        });
        animSetGrowth.start();
    }

    /**
     * Same sequence as animTextViewGrowth, with its own animator set, applied to the score text.
     */
    private void animTextViewScore(final int targetValue) {
        if (animSetScore != null) {
            animSetScore.cancel();
        }

        ObjectAnimatorIntWrapper valueWrapper = new ObjectAnimatorIntWrapper(0, targetValue);
        valueWrapper.registerChangeListener(new ObjectAnimatorIntWrapper.ValueListener() {
            @Override
            public void onValueChanged(int value) {
                if (mTvHeaderScore != null) {
                    mTvHeaderScore.setText("" + value);
                    mTvHeaderScore.invalidate();
                }
            }
        });
        ObjectAnimator valueAnim = valueWrapper.getObjectAnimator();

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mTvHeaderScore, "scaleX", 0.4f, 1f);
        scaleXAnim.setInterpolator(new OvershootInterpolator(4.0f));

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mTvHeaderScore, "scaleY", 0.4f, 1f);
        scaleYAnim.setInterpolator(new OvershootInterpolator(4.0f));

        animSetScore = new AnimatorSet();
        animSetScore.setDuration(500);
        animSetScore.playTogether(valueAnim, scaleXAnim, scaleYAnim);
        animSetScore.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                mTvHeaderScore.setText("" + targetValue);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvHeaderScore.setText("" + targetValue);
            }
        });
        animSetScore.start();
    }

    /**
     * 进入积分明细页
     */
    void onClickScore() {
        //创建tip标记并点击，不再显示
        if (!StringUtil.isEmpty(myVipInfoBean.scoreImg)) {
            mTvHeaderScoreImg.setVisibility(GONE);
            MineTipFlags.getInstance().clearFirstFlag();
        }

        // Returning from the details page then replays the counters from the cached bean rather
        // than refetching, unless a ToSecondPageEvent sets the flag again.
        shouldRefreshWhenBack = false;
        navigator.forward("app://DMBonusPointsDetailsPage");

        UserVipTracker userVipTracker = new UserVipTracker(getContext(), this);
        userVipTracker.trackUserVipClick("积分");
    }

    /**
     * 成长值 -> 问号 说明跳转到成长值获取说明页面
     */
    void onClickGrowthLabel() {
        // Navigation needs a non-empty description URL from the last full load; the tracking call
        // below runs either way.
        shouldRefreshWhenBack = false;
        if (!StringUtil.isEmpty(mExperienceDescUrl)) {
            //成长值问号
            BuryPointApi.onElementClick(mExperienceDescUrl, "uc_chengzhangzhi_note", "成长值note");
            navigator.forward(mExperienceDescUrl);
        }

        UserVipTracker userVipTracker = new UserVipTracker(getContext(), this);
        userVipTracker.trackUserVipClick("问号图标");
    }

    void onClickGrowth() {
        // Unlike onClickScore, this handler reports the element click to BuryPointApi before
        // navigating.
        BuryPointApi.onElementClick("app://DMGrowthPointsDetailsPage", "uc_chengzhangzhi", "成长值");

        shouldRefreshWhenBack = false;
        navigator.forward("app://DMGrowthPointsDetailsPage");
        UserVipTracker userVipTracker = new UserVipTracker(getContext(), this);
        userVipTracker.trackUserVipClick("成长值");
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        initData();
        UserVipTracker userVipTracker = new UserVipTracker(getContext(), this);
        userVipTracker.trackUserVipPv();
    }

    /**
     * Set by ToSecondPageEvent, cleared by the click handlers before they navigate, and consumed
     * by onPageDidShown.
     */
    private boolean shouldRefreshWhenBack;

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // The flag is cleared before fetching, so a single event causes at most one refresh.
        // Otherwise the counters are replayed only if a response has already been stored, because
        // myVipInfoBean is null before the first success.
        if (shouldRefreshWhenBack) {
            shouldRefreshWhenBack = false;
            getMyDMVipInfo(REFRESH_USER_DATA);
        } else {
            if (myVipInfoBean != null) {
                updateScoreAndGrowth();
            }
        }
    }

    //===============================================================================================================
    //轮播图
    private void bindVipCarouselView(List<RespHeadIcon> memberBannerImgs) {
        // Every banner's type field is set to 2 in place, changing the response objects before
        // they reach the carousel. A null or empty list hides the carousel block.
        if (memberBannerImgs != null && memberBannerImgs.size() > 0) {
            for (int i = 0; i < memberBannerImgs.size(); i++) {
                memberBannerImgs.get(i).type = 2;
            }
            mCarouselView.setCarouselData(memberBannerImgs);
            mCarouselViewLayout.setVisibility(VISIBLE);
        } else {
            mCarouselViewLayout.setVisibility(GONE);
        }
    }

    //===============================================================================================================
    //成长值
    private void bindGrowthView(ArrayList<VipGrowthRewardVO> growthList) {
        // An empty or null list only hides the section; the stored list and old cells are left as
        // they were.
        if (growthList == null || growthList.size() == 0) {
            mGrowthLayout.setVisibility(GONE);
            return;
        }
        mGrowthLayout.setVisibility(VISIBLE);
        mGrowthRewardList.clear();
        mGrowthRewardList.addAll(growthList);

        // A HorizontalScrollView accepts a single direct child, so the old wrapper is removed and
        // a new row with 9 dp of top padding holds one cell per reward.
        mGrowthScrollView.removeAllViews();

        LinearLayout llContent = new LinearLayout(getContext());
        llContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContent.setPadding(0, AndroidUtil.dp2px(getContext(), 9), 0, 0);
        mGrowthScrollView.addView(llContent);

        for (int i = 0; i < mGrowthRewardList.size(); i++) {
            VipGrowthRewardVO vipGrowthRewardVO = mGrowthRewardList.get(i);
            VipGrowthCellView growthCellView = new VipGrowthCellView(getContext());
            // Each cell gets the page and its position along with its reward.
            growthCellView.updateView(DMMyVIPPage.this, i, vipGrowthRewardVO);
            llContent.addView(growthCellView);
        }
    }

    //===============================================================================================================
    //权益
    private void bindWelFaresView(ArrayList<VipWelfareGroupVO> welfareGroup) {
        // A default tab is chosen only while welfareSelIndex is still -1. On later refreshes the
        // loop does nothing and the user's last tab stays selected.
        if (welfareGroup == null || welfareGroup.size() == 0) {
            mWelFareLayout.setVisibility(GONE);
            return;
        }
        mWelFareLayout.setVisibility(VISIBLE);
        mWelfareGroupList.clear();
        mWelfareGroupList.addAll(welfareGroup);

        //默认选择权益
        for (int i = 0; i < mWelfareGroupList.size(); i++) {
            VipWelfareGroupVO vipWelfareGroupVO = mWelfareGroupList.get(i);
            // Picks the first group flagged userLevel: for flags [false, true, true] the index
            // becomes 1. If no group is flagged, index 0 is used below.
            if (welfareSelIndex == -1 && vipWelfareGroupVO.userLevel) {
                welfareSelIndex = i;
                break;
            }
        }

        //刚进入页面默认显示第一个会员权益
        if (welfareSelIndex == -1) {
            welfareSelIndex = 0;
        }
        updateWelFaresGroup();
    }

    /**
     * Rebuilds both the tab row and the benefit grid from mWelfareGroupList and welfareSelIndex.
     * It runs on every bind and every tab change.
     */
    private void updateWelFaresGroup() {

        //获取到权益tab个数
        final int welfareSize = mWelfareGroupList.size();
        final int normalHeight = AndroidUtil.dp2px(getContext(), 45);
        final int selectedHeight = AndroidUtil.dp2px(getContext(), 50);

        // 1、刷新顶部TAB标签
        mWelFareTitleLayout.removeAllViews();
        for (int i = 0; i < welfareSize; i++) {
            VipWelfareGroupVO vipWelfareGroupVO = mWelfareGroupList.get(i);

            final TextView tvText = new TextView(getContext());
            tvText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            tvText.setSingleLine();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, normalHeight);
            // Weight 1 on every tab splits the row width evenly among the groups.
            layoutParams.weight = 1;
            if (i == welfareSelIndex) {
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvText.setBackgroundResource(R.drawable.layerlist_ffffffff_border_ffeeeeee_10_top);
                tvText.setTextColor(Color.parseColor("#005b48"));
                tvText.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 13));
                // The selected tab is 5 dp taller than the others (50 vs 45), with a white
                // background, larger green text and less bottom padding.
                layoutParams.height = selectedHeight;
                // The expression is evaluated left to right as integer addition and then string
                // concatenation, so selected index 1 yields "2", not "11". The id is therefore
                // 1-based.
                pageTabId = i + 1 + "";
                pageTabTitle = vipWelfareGroupVO.levelName;
            } else {
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // Unselected tabs at the row ends get their corner-specific backgrounds. With 3
                // tabs and index 1 selected, tab 0 gets the top-left variant and tab 2 the
                // top-right one. With a single tab, that tab is always the selected one.
                if (i == 0) {
                    tvText.setBackgroundResource(R.drawable.layerlist_fffafafa_border_ffeeeeee_10_tl);
                } else if (i == (welfareSize - 1)) {
                    tvText.setBackgroundResource(R.drawable.layerlist_fffafafa_border_ffeeeeee_10_tr);
                } else {
                    tvText.setBackgroundResource(R.drawable.layerlist_fffafafa_border_ffeeeeee);
                }
                tvText.setTextColor(Color.parseColor("#666666"));
                tvText.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 15));
                layoutParams.height = normalHeight;
            }

            tvText.setLayoutParams(layoutParams);

            tvText.setText(vipWelfareGroupVO.levelName);
            // The tag carries the tab position, so the listener reads the index from the clicked
            // view instead of the loop variable.
            tvText.setTag(Integer.valueOf(i));
            tvText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int index = (int) v.getTag();
                    // Clicking the already selected tab does nothing; any other tab updates the
                    // index and rebuilds the whole section, including this row.
                    if (welfareSelIndex != index) {
                        welfareSelIndex = (int) v.getTag();
                        updateWelFaresGroup();
                    }
                }
            });

            mWelFareTitleLayout.addView(tvText);
        }

        // 2、刷新权益产品列表
        mWelFareListLayout.removeAllViews();

        //每个TAB下对应的权益列表
        VipWelfareGroupVO vipWelfareGroupVO = mWelfareGroupList.get(welfareSelIndex);
        if (vipWelfareGroupVO.configWelfareVOList.size() != 0) {
            //有权益后才这有权益列表内容，封装到容器里面
            mWelFareListLayout.setVisibility(VISIBLE);

            // Ceiling division gives the number of rows of four. For 9 benefits, (9 + 3) / 4 = 3
            // rows covering positions 0–3, 4–7 and 8.
            int lineSize = (vipWelfareGroupVO.configWelfareVOList.size() + WELFARE_LINE_SIZE - 1) / WELFARE_LINE_SIZE;
            for (int i = 0; i < lineSize; i++) {
                int startIndex = i * WELFARE_LINE_SIZE;
                int endIndex = i * WELFARE_LINE_SIZE + WELFARE_LINE_SIZE;
                // The last row's end is clamped to the list size, so a short final row takes only
                // the remaining items.
                if (endIndex >= vipWelfareGroupVO.configWelfareVOList.size()) {
                    endIndex = vipWelfareGroupVO.configWelfareVOList.size();
                }
                // subList returns a view backed by the group's list, so each row shows the group's
                // own benefit objects.
                List<VipWealListBean> dataList = vipWelfareGroupVO.configWelfareVOList.subList(startIndex, endIndex);

                VipWelfareLineView welfareLineView = new VipWelfareLineView(getContext());
                welfareLineView.setData(DMMyVIPPage.this, dataList);
                mWelFareListLayout.addView(welfareLineView);
            }

        } else {
            mWelFareListLayout.setVisibility(GONE);

        }

    }


    //===============================================================================================================
    //做任务赢宝箱

    private void bindUserTaskView(List<UserTaskInfoBean> list) {
        // An empty or null list hides the section and leaves both the stored beans and the old
        // rows unchanged.
        if (list == null || list.size() == 0) {
            mUserTaskLayout.setVisibility(GONE);
            return;
        }
        mUserTaskLayout.setVisibility(VISIBLE);

        // The scroll target is read only after layout, so that getTop reflects the newly bound
        // rows. The listener removes itself on its first call, making each bind register exactly
        // one pass.
        mUserTaskLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mUserTaskLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int top = mUserTaskLayout.getTop();
                //滚到做任务赢宝箱
                if (scrollToTask) {
                    mContentScrollView.smoothScrollTo(0, top);
                    scrollToTask = false;
                }
            }
        });

        // The stored copy is what onEvent(ResultHolder) matches against.
        mUserTaskbeanList.clear();
        mUserTaskbeanList.addAll(list);

        mUserTaskListLayout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UserTaskInfoBean userTaskInfoBean = list.get(i);
            VipTaskItemView taskItemView = new VipTaskItemView(getContext());
            // The last flag lets the final row be told apart from the others.
            taskItemView.bindTask(this, userTaskInfoBean, i, i == (size - 1));
            mUserTaskListLayout.addView(taskItemView);
        }
    }

    /**
     * A result with code 0 whose URL matches any task's jumpUrl, ignoring case, triggers one
     * refresh. The method returns after the first match, so several matching tasks still cause
     * only one request.
     */
    public void onEvent(ResultHolder resultHolder) {
        for (int i = 0; null != mUserTaskbeanList && i < mUserTaskbeanList.size(); i++) {
            if (resultHolder.getCode() == 0 && resultHolder.getUrl().equalsIgnoreCase(mUserTaskbeanList.get(i).jumpUrl)) {
                getMyDMVipInfo(REFRESH_USER_DATA);
                return;
            }
        }
    }

    //===============================================================================================================

    public void onEventMainThread(ExchangeGrowthEvent event) {
        // Zero means nothing was exchanged, and the displayed score is left alone.
        int pointExchange = event.pointExchange;//可兑换成长值
        if (pointExchange == 0) {
            return;
        }
        // Only the displayed text changes, and myVipInfoBean.score keeps its value. For "120" and
        // 30 the text becomes "150". A later updateScoreAndGrowth animates back to the stored
        // score.
        String curscore = mTvHeaderScore.getText().toString();
        try {
            // If the current text is not a plain integer, parsing fails and the text is left
            // unchanged.
            mTvHeaderScore.setText("" + (Long.parseLong(curscore) + pointExchange));
        } catch (Exception e) {
        }
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        //为了适配沉浸式透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            navHolder.setLayoutParams(layoutParams);
        }
        setStatusBarDarkValue(false);
        mTitleBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyDMVipInfo(INIT_WHOLE_VIEW);
            }
        });
        EventBus.getDefault().register(this);

        mGrowthRewardList = new ArrayList<>();
        mWelfareGroupList = new ArrayList<>();
        mUserTaskbeanList = new ArrayList<>();

    }

    @Override
    public void onPageDestroy() {
        // Unregistering stops further event-driven refreshes. Removing all handler messages drops
        // any counter animation still waiting to start.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);

        // Cancelling a running set fires its cancel listener, which writes the final value to the
        // text before the page is torn down.
        if (animSetScore != null) {
            animSetScore.cancel();
        }

        if (animSetGrowth != null) {
            animSetGrowth.cancel();
        }
        super.onPageDestroy();
    }

    /**
     * Switches between the empty view and the scroll content. Loading and failure hide the
     * content; success hides the empty view.
     */
    private void setEmptyViewState(final EmptyStatus emptyViewStatus) {
        switch (emptyViewStatus) {
            case LOADING:
                mContentScrollView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.hideLoading();
                mContentScrollView.setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                break;
            // Fills the empty view with the network-error text, the network-error image and the
            // retry progress text, and hides its secondary line.
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.setSubContentVisible(GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.try_hard_loading));
                mContentScrollView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Marker event with no fields. Receiving it sets shouldRefreshWhenBack, so the next
     * onPageDidShown refetches.
     */
    public static class ToSecondPageEvent extends BaseEvent {
    }

    public void onEventMainThread(ToSecondPageEvent event) {
        shouldRefreshWhenBack = true;
    }
}
