/*
 * Animates a VIP level bar, wider than the screen, inside a horizontal scroller.
 * initCurrentProgress checks its input, lays out one marker per level, turns the current level and
 * score into progress units out of PROGRESSBAR_MAX_PROGRESS, and starts a worker thread. That
 * thread only advances mProgress and posts messages. ProgressHandler applies them on its Looper's
 * thread: it moves the bar, scrolls while the head is between mid-screen and the current level,
 * highlights that level once, and at the end clears mPrecessing so another run is allowed.
 * onXMLViewLoaded supplies the screen width that all the layout math uses, so it has to run before
 * initCurrentProgress.
 */
package com.wm.priberix.views.vip;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.gabridge.page.XMLView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.VipLevelRuleBean;
import com.wm.priberix.business.util.ViewAnimUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

@Deprecated
public class DmVipLevelProgressBar extends XMLView {
    private static final String TAG = DmVipLevelProgressBar.class.getSimpleName();
    // Progress bar maximum value
    public static final int PROGRESSBAR_MAX_PROGRESS = 500;
    // Message
    public static final int MESSAGE_PROGRESS_BAR_GO = 1000;
    public static final int MESSAGE_PROGRESS_LEVEL_SHINE_BELOW = 1001;
    public static final int MESSAGE_PROGRESS_LEVEL_SHINE_CURRENT = 1002;
    public static final int MESSAGE_PROGRESS_SCROLL_NEXT = 1003;
    public static final int MESSAGE_PROGRESS_BAR_END = 1004;

    // Screen width
    private int mFullScreenWidth;
    // Current level index
    private int mCurrentLevelIndex;
    // The width of each level
    private int mAverageWidth;
    // The width total levels currently progressbar occupy
    private int mTotalWidth;
    // The target progress value
    private int mCurrentExe;
    // The current value of progress
    private int mProgress = 0;

    /**
     * Progress value at which the bar's head reaches the middle of the screen; below it the
     * handler does not scroll.
     */
    private int mNeedStartScrollExe;
    // The current level index corresponding to the set value
    private int mCurrentLevelIndexExe;
    // The current level below level quantity
    private int mBelowLevelShineCount;
    // It has been rolling through the quantity levels
    private int mAlreadyScrollCount;
    // Whether is set already
    private volatile boolean mAlreadySet;
    // Whether is running
    private boolean mPrecessing;

    private RelativeLayout mProgressBarLayout;
    private ProgressBar mProgressBar;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Built through Handler's no-argument constructor, so it uses the Looper of the thread that
     * constructs the view, normally the main thread, and the worker's messages are handled there.
     */
    private ProgressHandler mHandler = new ProgressHandler(this);

    public DmVipLevelProgressBar(Context context) {
        this(context, null);
    }

    public DmVipLevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the view only through a SoftReference; once that reference is cleared, every message
     * is ignored.
     */
    private static class ProgressHandler extends Handler {
        private SoftReference<DmVipLevelProgressBar> barRef;

        public ProgressHandler(DmVipLevelProgressBar mView) {
            barRef = new SoftReference<>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DmVipLevelProgressBar bar = barRef.get();
            if (bar != null) {
                switch (msg.what) {
                    case MESSAGE_PROGRESS_BAR_GO:
                        bar.mProgressBar.setProgress(bar.mProgress);
                        // Maps progress to pixels as p * mTotalWidth / 500 and scrolls by how far
                        // the head is past mid-screen, which keeps it centred. Example: screen
                        // 1080, 3 per screen and 5 levels give width 2520, a start of 107 and a
                        // level-2 value of 250. At p = 250 the offset is 143 * 2520 / 500 = 720,
                        // so level 2's marker centre at 1260 appears at 540, mid-screen.
                        if (bar.mProgress >= bar.mNeedStartScrollExe && bar.mProgress <= bar.mCurrentLevelIndexExe) {
                            bar.mHorizontalScrollView.scrollTo((bar.mProgress - bar.mNeedStartScrollExe) * bar.mTotalWidth / PROGRESSBAR_MAX_PROGRESS, 0);
                        }
                        break;
                    case MESSAGE_PROGRESS_LEVEL_SHINE_CURRENT:
                        // The + 1 skips the progress bar, so this picks the marker for
                        // mCurrentLevelIndex.
                        RelativeLayout layout = (RelativeLayout) bar.mProgressBarLayout.getChildAt(bar.mCurrentLevelIndex + 1);
                        final ImageView levelIcon = (ImageView) layout.findViewById(R.id.dm_vip_level_circle);
                        // Swaps in the large icon, then enlarges, whitens and bolds both labels of
                        // the reached level.
                        levelIcon.setImageResource(bar.getBigVipIconImageId(bar.mCurrentLevelIndex));
                        TextView tvLevel = (TextView) layout.findViewById(R.id.dm_vip_level_title);
                        tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        tvLevel.setTextColor(Color.parseColor("#ffffff"));
                        TextView tvLevelScore = (TextView) layout.findViewById(R.id.dm_vip_level_score);
                        tvLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        tvLevelScore.setTextColor(Color.parseColor("#ffffff"));
                        tvLevel.getPaint().setFakeBoldText(true);
                        tvLevelScore.getPaint().setFakeBoldText(true);
                        // The zoom animation runs once; its end listener hands the icon to
                        // ViewAnimUtils.playPulseRotate with the given scale range and timing.
                        Animation animation = AnimationUtils.loadAnimation(bar.getContext(), R.anim.zoom_in_and_out_anim);
                        levelIcon.setAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ViewAnimUtils.playPulseRotate(levelIcon, 0.9f, 1.1f, 3.0f, 500);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        animation.start();
                        // The worker also sets this flag when it posts this message, so it is
                        // posted only once per run.
                        bar.mAlreadySet = true;
                        break;
                    case MESSAGE_PROGRESS_BAR_END:
                        // Clearing this flag is what lets initCurrentProgress accept the next
                        // call.
                        bar.mPrecessing = false;
                        break;
                }
            }
        }
    }

    /**
     * Progress
     */
    private void progressStart() {
        // Runs off the UI thread and touches no views; mProgress and mAlreadySet are shared with
        // the handler and with initCurrentProgress.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Steps one unit about every 10 ms, so a full 500-unit run lasts about five
                    // seconds. Each step posts a message, and the handler reads mProgress when it
                    // handles the message, not when it was posted.
                    while (mProgress < mCurrentExe) {
                        mProgress++;
                        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_PROGRESS_BAR_GO));
                        Thread.sleep(10);
                        // Posts the highlight once progress reaches the current level's value; if
                        // mCurrentExe is below that value, the highlight is never posted.
                        if (!mAlreadySet && mProgress >= mCurrentLevelIndexExe) {
                            mAlreadySet = true;
                            mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_PROGRESS_LEVEL_SHINE_CURRENT));
                        }
                        // Posted on the last step only, because the loop condition fails right
                        // after it.
                        if (mProgress >= mCurrentExe) {
                            mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_PROGRESS_BAR_END));
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void slowScrollTo(final int targetX) {
        CountDownTimer timerSlaver = new CountDownTimer(mAverageWidth, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                mHorizontalScrollView.scrollTo((int) (targetX - millisUntilFinished), 0);
            }

            @Override
            public void onFinish() {
                mHorizontalScrollView.scrollTo(targetX, 0);
            }
        };
        timerSlaver.start();
    }

    /**
     * Show user's vip level
     */
    public void initCurrentProgress(int perScreen, int levelCount, int currentLevel, int currentScore, int totalScore, final ArrayList<VipLevelRuleBean> levelList) {
        // Rejects more levels per screen than there are levels, a level index out of range, a
        // score above the total, and a total that is not positive, since the total is a divisor
        // below.
        if (perScreen > levelCount || currentLevel >= levelCount || currentScore > totalScore || totalScore <= 0) {
            DMLog.d(TAG, "Init level progressbar error");
            return;
        }

        // Calls made while a run is animating are dropped, not queued.
        if (mPrecessing) {
            DMLog.d(TAG, "Init level progressbar blocked");
            return;
        }
        mPrecessing = true;
        // Resets the per-run state so the new animation starts from 0 and can highlight its level
        // again.
        mProgress = 0;
        mAlreadySet = false;
        mCurrentLevelIndex = currentLevel;
        // Each level gets 1/perScreen of the screen, and the bar spans one screen plus one slot
        // for every level after the first. Example: width 1080, perScreen 3 and levelCount 5 give
        // 360 and 360 * 4 + 1080 = 2520.
        mAverageWidth = mFullScreenWidth / perScreen;
        mTotalWidth = mAverageWidth * (levelCount - 1) + mFullScreenWidth;

        ViewGroup.LayoutParams paramsOutline = mProgressBar.getLayoutParams();
        paramsOutline.width = mTotalWidth;
        mProgressBar.setLayoutParams(paramsOutline);
        mProgressBar.setMax(PROGRESSBAR_MAX_PROGRESS);

        // Child 0 is the progress bar; markers from an earlier run follow it.
        mProgressBarLayout.removeViews(1, mProgressBarLayout.getChildCount() - 1);
        // Markers are rebuilt on every call from levelList, which must hold at least levelCount
        // entries.
        for (int i = 0; i < levelCount; i++) {
            View levelTitle = View.inflate(getContext(), R.layout.dm_vip_level, null);
            ((ImageView) levelTitle.findViewById(R.id.dm_vip_level_circle)).setImageResource(getSmallVipIconImageId(i));
            ((TextView) levelTitle.findViewById(R.id.dm_vip_level_title)).setText(levelList.get(i).levelName);
            ((TextView) levelTitle.findViewById(R.id.dm_vip_level_score)).setText(levelList.get(i).displayPoint);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAverageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centres marker i at mFullScreenWidth / 2 + i * mAverageWidth, the same point that
            // mCurrentLevelIndexExe converts to progress; with the example values, marker 2 starts
            // at 360 + 720 = 1080.
            params.leftMargin = (mFullScreenWidth - mAverageWidth) / 2 + mAverageWidth * i;
            mProgressBarLayout.addView(levelTitle, params);
        }

        // Progress at which scrolling starts
        mNeedStartScrollExe = mFullScreenWidth * PROGRESSBAR_MAX_PROGRESS / (mTotalWidth * 2);
        // Progress at the current level
        mCurrentLevelIndexExe = (mFullScreenWidth / 2 + currentLevel * mAverageWidth) * PROGRESSBAR_MAX_PROGRESS / mTotalWidth;
        // Current userScore
        if (currentScore > 0){
            // For a positive score, adds two terms to the level's value, both scaled by
            // mAverageWidth / mTotalWidth: a fixed one, and one that grows with currentScore /
            // totalScore. The long literals keep the products in long until the cast.
            mCurrentExe = (int)(mCurrentLevelIndexExe + 26000L * (mAverageWidth) / (220L * mTotalWidth) + 69000L * (mAverageWidth) * currentScore / (220L * mTotalWidth * totalScore));
        }else {
            // Here currentScore is zero or negative, so the target equals the level's value or
            // falls below it.
            mCurrentExe = mCurrentLevelIndexExe + PROGRESSBAR_MAX_PROGRESS * mAverageWidth * currentScore / (mTotalWidth * totalScore);
        }

        // Starts the worker only after every target is set, because it reads them on each step.
        progressStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued progress messages so that none of them run against a detached view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        // Every width and progress value in initCurrentProgress is derived from this screen width.
        mFullScreenWidth = AndroidUtil.getScreenWidth(getContext());
        mHorizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        mHorizontalScrollView.setSmoothScrollingEnabled(true);
    }

    /**
     * Indexes 0 to 3 each get their own large icon; any other index, larger or negative, gets the
     * fifth one.
     */
    private int getBigVipIconImageId(int levelIndex) {
        int imageResourceId;
        if (levelIndex == 0) {
            imageResourceId = R.drawable.dm_level1_big;
        } else if (levelIndex == 1) {
            imageResourceId = R.drawable.dm_level2_big;
        } else if (levelIndex == 2) {
            imageResourceId = R.drawable.dm_level3_big;
        } else if (levelIndex == 3) {
            imageResourceId = R.drawable.dm_level4_big;
        } else {
            imageResourceId = R.drawable.dm_level5_big;
        }
        return imageResourceId;
    }

    private int getSmallVipIconImageId(int levelIndex) {
        int imageResourceId;
        if (levelIndex == 0) {
            imageResourceId = R.drawable.dm_level1_small;
        } else if (levelIndex == 1) {
            imageResourceId = R.drawable.dm_level2_small;
        } else if (levelIndex == 2) {
            imageResourceId = R.drawable.dm_level3_small;
        } else if (levelIndex == 3) {
            imageResourceId = R.drawable.dm_level4_small;
        } else {
            imageResourceId = R.drawable.dm_level5_small;
        }
        return imageResourceId;
    }
}
