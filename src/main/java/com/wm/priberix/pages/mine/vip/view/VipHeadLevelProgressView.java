/*
 * Draws a horizontally scrolling VIP level track: a row of level labels joined by thin progress
 * segments, with a points title centered above each label, and animates the user's progress along
 * it. setLevelData must run first. It calls computeProgressRatios to turn the level, points and
 * rules into per-segment fill ratios, title offsets and a scroll target, then builds the views and
 * stores the partly filled segment and a covering tail block in shared fields. A ProgressEvent
 * received while attached runs animateProgress, which first shrinks the tail and then widens the
 * partial fill, leaving both in their final state.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.VipLevelRuleBean;
import com.wm.priberix.views.ObjectAnimatorIntWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VipHeadLevelProgressView extends FrameLayout {

    private LayoutInflater inflater;
    @BindView(R.id.hsv_root)
    HorizontalScrollView hsvRoot;
    @BindView(R.id.ll_content_container)
    LinearLayout llContent;
    @BindView(R.id.ll_content_label)
    LinearLayout llContentLabel;
    @BindView(R.id.rl_content_title)
    RelativeLayout rlContentTitle;

    /**
     * These sizes are set once in initViews. Labels and segments alternate in llContentLabel after
     * a sideMargin spacer, so label i starts at sideMargin + i * (labelWidth + segmentSpacing);
     * the title offsets and scrollTarget both rely on this.
     */
    private int totalWidth;
    private int labelWidth;
    private int labelHeight;
    private int sideMargin;
    private int segmentSpacing;
    private int lastSegmentWidth;
    private int titleWidth;
    private int progressLineHeight;
    private int lineTopMargin;

    private int currentLevel;
    private int currentPoints;
    private ArrayList<VipLevelRuleBean> levelRules;
    /**
     * Holds one fill ratio from 0 to 1 per rule, and entry i belongs to the segment drawn after
     * label i.
     */
    private List<Float> progressRatios = new ArrayList<>();
    /**
     * Holds the left margin for each title so that text titleWidth wide is centered over its
     * label.
     */
    private List<Integer> titleOffsets = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Horizontal scroll position applied after layout; it stays 0 unless currentLevel is above 0
     * and some rule after the first has been reached.
     */
    private int scrollTarget = 0;

    /**
     * Dark block sideMargin wide at the right end of the segment leading into the highest reached
     * label. It becomes null once the animation ends or is cancelled, and from then on
     * animateProgress does nothing.
     */
    private View progressTail;
    /**
     * Fill view of the partly filled segment, created with width 0 so the animation can grow it.
     */
    private View progressFill;
    /**
     * Target width of progressFill; animateProgress adds sideMargin to it for the length of one
     * run.
     */
    private int progressWidth;
    private AnimatorSet progressAnimator;

    public VipHeadLevelProgressView(Context context) {
        super(context);
        initViews(context);
    }

    public VipHeadLevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VipHeadLevelProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only attached instances receive ProgressEvent, and the matching unregister in
        // onDetachedFromWindow keeps the bus from holding a detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending scroll runnable and stops the animation so nothing changes these views
        // after detach; cancelling also snaps the fill to its final width through
        // onAnimationCancel.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this on the main thread for each posted ProgressEvent, which matters because
     * the animation changes layout params.
     */
    public void onEventMainThread(ProgressEvent progressEvent) {
        animateProgress();
    }

    private void animateProgress() {
        // With level or points at zero the tail is simply hidden and dropped, with no animation.
        if (currentLevel == 0 || currentPoints == 0) {
            if (progressTail != null) {
                progressTail.setVisibility(View.GONE);
                progressTail = null;
            }
            return;
        }
        if (progressTail == null) {
            return;
        }
        // Cancelling a running animation fires onAnimationCancel, which nulls progressTail, so a
        // second event during a run finishes the progress at once instead of restarting it.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            if (progressTail == null) {
                return;
            }
        }
        // The animated range covers the tail width first and the fill after it. With sideMargin 20
        // and a fill target of 50 it runs 0 to 70: value 10 leaves the tail 10 wide, value 45
        // hides the tail and makes the fill 25, and the end gives 50.
        progressWidth += sideMargin;
        ObjectAnimatorIntWrapper objectAnimatorIntWrapper = new ObjectAnimatorIntWrapper(0, progressWidth);
        objectAnimatorIntWrapper.registerChangeListener(new ObjectAnimatorIntWrapper.ValueListener() {
            @Override
            public void onValueChanged(int value) {
                // In the first phase the tail shrinks from sideMargin to 0, exposing the end of
                // the previous segment.
                if (value <= sideMargin) {
                    ViewGroup.LayoutParams layoutParams = progressTail.getLayoutParams();
                    layoutParams.width = sideMargin - value;
                    progressTail.setLayoutParams(layoutParams);
                } else {
                    if (progressTail != null) {
                        progressTail.setVisibility(View.GONE);
                    }
                    if (progressFill != null) {
                        ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
                        layoutParams.width = value - sideMargin;
                        progressFill.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        ObjectAnimator objectAnimator = objectAnimatorIntWrapper.getObjectAnimator();

        progressAnimator = new AnimatorSet();
        progressAnimator.setDuration(2000);
        progressAnimator.playTogether(objectAnimator);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Jumps to the final state. While the tail exists progressWidth still includes
                // sideMargin, so it is subtracted for the fill width; after the tail is dropped,
                // progressWidth is restored to the plain fill width.
                if (progressFill != null) {
                    ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
                    layoutParams.width = progressTail != null ? progressWidth - sideMargin : progressWidth;
                    progressFill.setLayoutParams(layoutParams);
                }
                if (progressTail != null) {
                    progressTail.setVisibility(View.GONE);
                    progressTail = null;
                    progressWidth -= sideMargin;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the same final width as on cancel, then drops the tail so later events skip
                // the animation.
                if (progressFill != null) {
                    ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
                    layoutParams.width = progressTail != null ? progressWidth - sideMargin : progressWidth;
                    progressFill.setLayoutParams(layoutParams);
                }
                if (progressTail != null) {
                    progressTail.setVisibility(View.GONE);
                    progressTail = null;
                }
            }
        });
        progressAnimator.start();
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vip_head_level_progress, this);
        ButterKnife.bind(this, this);

        totalWidth = AndroidUtil.dp2px(context, 335);
        labelWidth = AndroidUtil.dp2px(context, 40);
        labelHeight = AndroidUtil.dp2px(context, 17);
        progressLineHeight = AndroidUtil.dp2px(context, 3);

        sideMargin = AndroidUtil.dp2px(context, 20);
        // Fits three labels, the two segments between them and a side margin at each end into
        // totalWidth. With totalWidth 670, sideMargin 40 and labelWidth 80 this gives (670 - 80 -
        // 240) / 2 = 175.
        segmentSpacing = (totalWidth - sideMargin * 2 - labelWidth * 3) / 2; //二段竖线间的间隔
        // Centers the progress line on a label; in dp, (17 - 3) / 2 = 7.
        lineTopMargin = (labelHeight - progressLineHeight) / 2; //竖线距离label上下边距

        // The final segment reaches from its label to the end of a totalWidth span; in dp, 335 -
        // 20 - 40 = 275.
        lastSegmentWidth = totalWidth - sideMargin - labelWidth;
        titleWidth = AndroidUtil.dp2px(context, 60);
    }

    /**
     * Builds the track from rulesBeans, which must be non-null and is read in order. Rule 0 is
     * handled apart: its label is always checked and, when level is above 0, its segment is full.
     * Each call appends to llContentLabel and rlContentTitle without clearing them.
     */
    public void setLevelData(int level, int points, ArrayList<VipLevelRuleBean> rulesBeans) {
        currentLevel = level;
        currentPoints = points;
        levelRules = rulesBeans;

        // Must run before the loop, because the loop reads progressRatios and titleOffsets by
        // index.
        int levelIndex = computeProgressRatios();

        //初始化View
        View spaceView = createSpacerView(sideMargin);
        // A leading transparent gap of sideMargin puts label 0 where titleOffsets expects it.
        llContentLabel.addView(spaceView);

        int ruleSize = rulesBeans.size();
        for (int i = 0; i < ruleSize; i++) {
            VipLevelRuleBean bean = rulesBeans.get(i);
            boolean isAchieve = false;
            if (i == 0) { //添加等级标签
                llContentLabel.addView(createLevelLabel(bean.levelName, true));
                rlContentTitle.addView(createTitleView(bean.displayPoint, titleOffsets.get(i)));
            } else {
                // A later label is checked once points reach the rule's startPoint, and never
                // while level is 0.
                isAchieve = currentLevel != 0 && points >= bean.startPoint;
                llContentLabel.addView(createLevelLabel(bean.levelName, isAchieve));
                // Titles after the first get a fixed suffix appended to displayPoint.
                rlContentTitle.addView(createTitleView(bean.displayPoint + "成长值", titleOffsets.get(i)));
            }
            // A segment follows each label, and the tail goes on the segment whose index equals
            // levelIndex.
            if (i < ruleSize - 1) { //添加线段，最后一个线段长度不一样
                llContentLabel.addView(createProgressSegment(segmentSpacing, progressRatios.get(i), currentLevel != 0 && levelIndex == i));
            } else {
                llContentLabel.addView(createProgressSegment(lastSegmentWidth, progressRatios.get(i), currentLevel != 0 && levelIndex == i));
            }
        }
        // The scroll view stays hidden until the posted runnable runs after the new children are
        // laid out. This way scrollTo works against the full content width, and the unscrolled
        // track is never shown.
        hsvRoot.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hsvRoot.setVisibility(View.VISIBLE);
                hsvRoot.scrollTo(scrollTarget, 0);
            }
        }, 0);
    }

    /**
     * 计算线段宽度百分比和title偏移量
     * @return 浓色线结束的线段的位置，即level可表示的序列值
     */
    private int computeProgressRatios() {
        int index = 0;
        progressRatios.clear();
        titleOffsets.clear();
        int size = levelRules.size();
        // The default pass sets every ratio to 0 and gives one title offset per rule, sideMargin +
        // (segmentSpacing + labelWidth) * i + labelWidth / 2 - titleWidth / 2. With 20, 87, 40 and
        // 60 that is 10 for i = 0 and 137 for i = 1.
        for (int i = 0; i < size; i++) {
            progressRatios.add(0.f);
            if (i == 0) { //粗略计算进度条的偏移，同时文字相对于进度条对齐居中
                titleOffsets.add(sideMargin + labelWidth / 2 - titleWidth / 2); //第一个label
            } else {
                titleOffsets.add(sideMargin + (segmentSpacing + labelWidth) * i + labelWidth / 2 - titleWidth / 2);
            }
        }
        // Ratios are recomputed from points only when the level is positive, and index ends as the
        // highest rule whose startPoint has been reached.
        if (currentLevel > 0) {
            progressRatios.clear();
            progressRatios.add(1.f); //加上第一个0级
            size = levelRules.size();
            index = 0;
            for (int i = 1; i < size; i++) { //第一个等级必为0级，跳过
                VipLevelRuleBean bean = levelRules.get(i);
                int pointsTotal = bean.endPoint - bean.startPoint;
                if (bean.endPoint > bean.startPoint) {
                    // A rule not yet reached gets an empty segment and leaves index and
                    // scrollTarget unchanged.
                    if (currentPoints < bean.startPoint) {
                        progressRatios.add(0.f);
                        continue;
                    }
                    int pointsCurrent = currentPoints - bean.startPoint;
                    // For example, startPoint 100, endPoint 500 and 300 points give 200 / 400 =
                    // 0.5, while 500 or more points give 1.
                    float ratio = 1.f * pointsCurrent / pointsTotal;
                    ratio = pointsCurrent < pointsTotal ? ratio : 1.f;
                    progressRatios.add(ratio);
                    // Scrolling by this amount places the reached label sideMargin from the left
                    // edge of the viewport.
                    scrollTarget = (labelWidth + segmentSpacing) * i;
                } else { //本等级区间积分差不为正数
                    if (currentPoints < bean.startPoint) {
                        progressRatios.add(0.f);
                        continue;
                    }
                    // A rule whose endPoint is not above startPoint gets a fixed 0.2 fill once it
                    // is reached.
                    progressRatios.add(0.2f); //最后一级长度给一个较小值
                    scrollTarget = (labelWidth + segmentSpacing) * i;
                }
                index = i;
            }
        }
        // Returns the segment leading into the highest reached label, where the tail sits so the
        // animation can continue into that label's segment. For rules 0, 1 (100 to 500) and 2 (500
        // to 1000) with 300 points, the ratios are 1, 0.5 and 0, and the method returns 0. If no
        // rule past 0 is reached it returns -1, which matches no segment.
        return currentLevel > 0 ? index - 1 : 0;
    }

    /**
     * 创建会员等级标签View
     */
    private TextView createLevelLabel(String labelStr, boolean checked) {
        TextView tvLabel = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(labelWidth, labelHeight);
        tvLabel.setLayoutParams(layoutParams);
        tvLabel.setSingleLine();
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setBackgroundResource(checked ? R.drawable.vip_level_label_bg_checked : R.drawable.vip_level_label_bg);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tvLabel.setTextColor(Color.parseColor(checked ? "#FF222222" : "#FF666666"));
        tvLabel.setEnabled(checked);
        tvLabel.setText(labelStr);
        return tvLabel;
    }

    /**
     * Transparent block with the same height and top margin as a segment, used only to shift the
     * row by its width.
     */
    private View createSpacerView(int width) {
        LinearLayout lineContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, progressLineHeight);
        layoutParams.topMargin = lineTopMargin;
        lineContainer.setBackgroundColor(Color.TRANSPARENT);
        lineContainer.setLayoutParams(layoutParams);
        return lineContainer;
    }

    /**
     * Builds one segment: a dark line with a white fill covering percent of its width, an optional
     * tail, and a 1dp semi-transparent bottom edge added last so it draws over the rest.
     */
    private View createProgressSegment(int width, @FloatRange(from = 0, to = 1) float percent, boolean hasIcon) {
        RelativeLayout lineContainer = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, progressLineHeight);
        layoutParams.topMargin = lineTopMargin;
        lineContainer.setBackgroundColor(Color.TRANSPARENT);
        lineContainer.setLayoutParams(layoutParams);

        LinearLayout progressContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves the bottom 1dp free for the border view.
        containerParams.bottomMargin = AndroidUtil.dp2px(getContext(), 1);
        progressContainer.setLayoutParams(containerParams);
        progressContainer.setBackgroundColor(Color.parseColor("#FF222222"));

        if (percent > 0) {
            View progressView = new View(getContext());
            LinearLayout.LayoutParams fillParams;
            // A partial fill starts at width 0 and becomes progressFill, with target width *
            // percent truncated, e.g. 175 * 0.5 gives 87. If several segments are partial, the
            // last one built keeps the fields. A full fill gets its whole width at once.
            if (percent < 1) {
                fillParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                progressWidth = (int) (width * percent);
                progressFill = progressView;
            } else {
                fillParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            progressView.setLayoutParams(fillParams);
            progressView.setBackgroundColor(Color.WHITE);
            progressContainer.addView(progressView);
        }

        lineContainer.addView(progressContainer);
        // The tail uses the line color and is right-aligned, so it hides the last sideMargin of
        // this segment's white fill until animateProgress shrinks it.
        if (hasIcon) {
            View tailView = new View(getContext());
            tailView.setBackgroundColor(Color.parseColor("#FF222222")); //长度固定为 sideMargin
            RelativeLayout.LayoutParams tailParams = new RelativeLayout.LayoutParams(sideMargin, ViewGroup.LayoutParams.MATCH_PARENT);
            tailParams.bottomMargin = AndroidUtil.dp2px(getContext(), 1);
            tailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            tailView.setLayoutParams(tailParams);
            lineContainer.addView(tailView);
            progressTail = tailView;
        }
        //半透明充当border
        View borderView = new View(getContext());
        borderView.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 1));
        borderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        borderView.setLayoutParams(borderParams);
        lineContainer.addView(borderView);
        return lineContainer;
    }

    private TextView createTitleView(String titleStr, int leftOffset) {
        TextView tvTitle = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // leftOffset comes from titleOffsets and centers this fixed-width text over its label.
        layoutParams.leftMargin = leftOffset;
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setSingleLine();
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(titleStr);
        return tvTitle;
    }

    /**
     * Marker event; posting it on the default bus starts animateProgress in each attached
     * instance.
     */
    public static class ProgressEvent extends BaseEvent {
    }
}
