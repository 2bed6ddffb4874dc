/*
 * Shows a sequence of splash pages in a ViewPager, where image pages load from local files and
 * video pages share one player view that is shown over the page image. initPager builds the
 * adapter from createPageItems, adds one indicator dot per page and sends each page change through
 * switchPage, which pauses the outgoing video and saves its position, then starts or resumes the
 * incoming one. onPageExit is reached from the skip button, from dragging past the last page, from
 * the skip countdown finishing, or when the video of a single-page set completes. currentIndex,
 * pageStartTime and loadedItem are shared by the listener callbacks and must stay in step with the
 * pager's selection.
 */
package com.wm.priberix.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.WelcomePage;
import com.wm.priberix.business.tracking.AdTracker;
import com.wm.priberix.views.media.splash.SplashAdVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 带配置（多个）开屏的基类
 */
public class WelcomePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by onPageExit; SkipTimer checks it so that once the page has been left it stops updating
     * the label and does not call onPageExit again.
     */
    protected boolean skipped;
    private ViewPager viewPager;
    private ImageView playBtn;
    private PageAdapter adapter;
    /**
     * Index of the selected page; onPageSelected reads it as the outgoing page and only overwrites
     * it after switching.
     */
    private int currentIndex = 0;
    private SplashAdVideoPlayer videoPlayer;
    /**
     * The page whose source the shared player currently holds, so switchPage can tell a reload
     * from a resume.
     */
    private PageItem loadedItem;
    /**
     * Frame-capture and fade-in runnables are posted here; onDestroyView removes them all so none
     * touches a destroyed view.
     */
    private Handler handler = new Handler();
    /**
     * posterFrame holds the first frame of a video page's file; lastFrame holds a frame near the
     * end and is shown when playback completes.
     */
    private Bitmap posterFrame, lastFrame;
    private boolean dragging;
    /**
     * Armed while the last page is dragged without moving and consumed when scrolling returns to
     * idle.
     */
    private boolean exitPending;
    /**
     * Reset on every selection; elapsed time from it is passed as the stay duration to onPageExit
     * and onPageClick.
     */
    private long pageStartTime;
    private SkipTimer countDownTimer;
    private View skipView;

    @Override
    public void onClick(View view) {
        // Only the skip container is handled; it reports an exit with userAction true for the page
        // on screen.
        switch (view.getId()) {
            case R.id.container:
                if (currentIndex < adapter.getCount()
                        && adapter.getItem(currentIndex) != null) {
                    onPageExit(currentIndex, System.currentTimeMillis() - pageStartTime, adapter.getItem(currentIndex).page, true);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_welcome, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer keeps onFinish from calling onPageExit after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because initPager ends in switchPage, which uses playBtn and
        // videoPlayer.
        bindViews(view);
        initPager(view);
    }

    private void updatePlayButton() {
        // The pause icon is set first and replaced with the play icon when the player is not
        // playing, so the icon shows what a tap will do.
        playBtn.setImageResource(R.drawable.ic_play_pause);
        if (!videoPlayer.isPlaying()) {
            playBtn.setImageResource(R.drawable.ic_play_play);
        }
    }

    /**
     * 设置跳过按钮在界面上的可见性
     */
    protected void setSkipVisible(boolean visible) {
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindViews(View view) {
        videoPlayer = (SplashAdVideoPlayer) view.findViewById(R.id.ssvv_welcome);
        playBtn = (ImageView) view.findViewById(R.id.img_player_play);
    }

    private boolean isLastPage() {
        // With zero pages this compares against -1, so it is false for currentIndex 0.
        return currentIndex == adapter.getCount() - 1;
    }

    private void initPager(View root) {
        LayoutInflater li = getActivity().getLayoutInflater();
        viewPager = (ViewPager) root.findViewById(R.id.pager_welcome);
        // Keeps up to two pages on each side attached, so nearby pages are not rebuilt, which
        // would extract video frames again.
        viewPager.setOffscreenPageLimit(2);
        adapter = new PageAdapter(getActivity(), createPageItems(li, viewPager));
        viewPager.setAdapter(adapter);

        final int pageCount = adapter.getCount();
        boolean isSingle = pageCount <= 1;
        final ViewGroup indicator = (ViewGroup) root
                .findViewById(R.id.ll_welcome_indicator);
        // With zero or one page the indicator is removed from the layout entirely. isSingle
        // then guards every later lookup of dots.
        if (isSingle) {
            ViewGroup indicatorParent = (ViewGroup) indicator.getParent();
            indicatorParent.removeView(indicator);
        } else {
            indicator.setVisibility(View.VISIBLE);
            for (int index = 0; index < pageCount; index++) {
                // One dot per page, in order, so the dot's child index equals the page index.
                li.inflate(R.layout.view_dot, indicator, true);
            }
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // An exit armed by dragging past the last page fires only once the drag has
                // settled to idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (exitPending && currentIndex < adapter.getCount() && adapter.getItem(currentIndex) != null) {
                        onPageExit(currentIndex, System.currentTimeMillis() - pageStartTime, adapter.getItem(currentIndex).page, true);
                    }
                }
                // Updated after the idle check, so it is true only during SCROLL_STATE_DRAGGING.
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isLastPage() && dragging) {
                    // On the last page a drag toward a further page cannot move the pager, leaving
                    // the offset at 0, which arms the exit; a drag back toward the previous page
                    // gives a nonzero offset and disarms it.
                    if (positionOffsetPixels == 0) {
                        exitPending = true;
                    } else {
                        exitPending = false;
                    }
                }
            }

            @Override
            public void onPageSelected(int selectIndex) {
                // A repeated report of the current index changes nothing, so no second start event
                // is tracked for it.
                if (selectIndex == currentIndex) {
                    return;
                }
                // Runs before currentIndex is updated, so the outgoing item is still found at the
                // old index.
                switchPage(adapter.getItem(currentIndex), adapter.getItem(selectIndex));
                if (!isSingle) {
                    if (currentIndex != -1) {
                        // The old dot gets the unselected drawable and the new one the selected
                        // drawable; null checks cover indices with no dot.
                        ImageView dot = (ImageView) indicator.getChildAt(currentIndex);
                        if (dot != null) {
                            dot.setImageResource(R.drawable.ic_gif_loading_dot_weather);
                        }
                    }
                    ImageView tip = (ImageView) indicator.getChildAt(selectIndex);
                    if (tip != null) {
                        tip.setImageResource(R.drawable.ic_gif_loading_dot_weather_sel);
                    }
                }

                if (currentIndex != -1) {
                    final PageItem prev = adapter.getItem(currentIndex);
                    if (prev != null) {
                        if (prev.view != null
                                && prev.view instanceof PageLifecycle) {
                            ((PageLifecycle) prev.view).onPageHidden();
                        }
                    }
                }

                final PageItem current = adapter.getItem(selectIndex);
                if (current != null) {
                    if (current.view != null
                            && current.view instanceof PageLifecycle) {
                        ((PageLifecycle) current.view).onPageShown();
                    }
                    //打点：pageStart
                    AdTracker adTracker = new AdTracker(getContext());
                    // Tracks a start event with the page's wid and action and the selected index.
                    adTracker.trackAdEvent(current.page.getWid(), current.page.getAction(), "start", selectIndex);
                }
                // Updated last so every step above still sees the previous page as current.
                currentIndex = selectIndex;
                pageStartTime = System.currentTimeMillis();
            }
        });

        viewPager.setCurrentItem(0);
        // The first page gets its start time and start event here, since it is shown without
        // passing through onPageSelected.
        pageStartTime = System.currentTimeMillis();
        if (adapter.getCount() > 0) {
            PageItem current = adapter.getItem(0);
            //打点：pageStart
            AdTracker adTracker = new AdTracker(getContext());
            adTracker.trackAdEvent(current.page.getWid(), current.page.getAction(), "start", 0);
        }
        if (!isSingle) {
            ImageView tip = (ImageView) indicator.getChildAt(0);
            // isSingle is false here, so at least two dots exist and child 0 is present.
            tip.setImageResource(R.drawable.ic_gif_loading_dot_weather_sel);
        }
        // No outgoing page on first show; with no pages getItem returns null and switchPage only
        // hides the play button.
        switchPage(null, adapter.getItem(0));
    }

    private void switchPage(final PageItem from, final PageItem to) {
        // Hidden by default; only a video page (type 2) shows it again.
        playBtn.setVisibility(View.GONE);
        if (from != null) {
            // lastPausePosition equal to Integer.MAX_VALUE marks a video that has completed, so a
            // finished video is neither paused nor captured.
            if (from.page.getType() == 2 && from.page.lastPausePosition < Integer.MAX_VALUE) {
                videoPlayer.pause();
                // The current frame is read on a later pass of the message loop and put into the
                // outgoing page's image, so that page shows a still where it stopped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = videoPlayer.getCurrentFrame();
                        if (bitmap != null) {
                            ImageView img = (ImageView) from.view.findViewById(R.id.img);
                            img.setImageBitmap(bitmap);
                        }
                    }
                });
                // Read right after pausing, so returning to this page restarts from the same
                // position.
                from.page.lastPausePosition = (int) videoPlayer.getCurrentPosition();
            }
        }
        if (to != null && to.page != null) {
            if (to.page.getType() == 2) {
                playBtn.setVisibility(View.VISIBLE);
            }
            if (to.page.getType() == 2 && to.page.lastPausePosition < Integer.MAX_VALUE) {
                videoPlayer.requestFocus();
                // The player is shared by all video pages. It loads the page's path when idle or
                // when it holds another page's source; otherwise a paused player is resumed.
                if (videoPlayer.isIdle() || loadedItem != to) {
                    videoPlayer.setUpPath(to.page.getLocalPath());
                    loadedItem = to;
                    // On completion the player is hidden and the page image shows the current
                    // frame, or the frame from onPrepared if none is available; the page is marked
                    // finished, and with at most one page the fragment exits with userAction
                    // false.
                    videoPlayer.setOnCompletionListener(new SplashAdVideoPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            videoPlayer.setAlpha(0.0f);
                            if (videoPlayer.getCurrentFrame() != null) {
                                lastFrame = videoPlayer.getCurrentFrame();
                            }
                            ImageView img = (ImageView) to.view.findViewById(R.id.img);
                            img.setImageBitmap(lastFrame);
                            to.page.lastPausePosition = Integer.MAX_VALUE;
                            if (adapter.getCount() <= 1) {
                                onPageExit(currentIndex, System.currentTimeMillis() - pageStartTime, to.page, false);
                            }
                        }
                    });
                    videoPlayer.setOnPreparedListener(new SplashAdVideoPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            updatePlayButton();
                            // The player is made visible 100 ms after preparing rather than at
                            // once.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoPlayer.setAlpha(1.0f);
                                }
                            }, 100);
                            int duration = (int) videoPlayer.getDuration();
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(to.page.getLocalPath());
                            // The duration is multiplied by 1000 to get the microseconds
                            // getFrameAtTime expects; a 5000 value gives 5,000,000 and the nearest
                            // sync frame to that time.
                            lastFrame = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            try {
                                retriever.release();
                            } catch (IOException ignored) {
                            }
                            // The toggle is attached only once the source is prepared, flipping
                            // between pause and play and refreshing the icon.
                            playBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (videoPlayer.isPlaying()) {
                                        videoPlayer.pause();
                                    } else {
                                        videoPlayer.play();
                                    }
                                    updatePlayButton();
                                }
                            });
                        }
                    });
                    videoPlayer.startFrom(to.page.lastPausePosition);
                } else if (videoPlayer.isPaused()) {
                    videoPlayer.setAlpha(1.0f);
                    videoPlayer.resume();
                }
            } else {
                // Image pages and finished videos hide the player so the page's own image shows.
                videoPlayer.setAlpha(0.0f);
            }
        }
    }

    class PageAdapter extends PagerAdapter {
        /**
         * Fixed array passed in at construction; the constructor rejects null.
         */
        PageItem[] items;

        public PageAdapter(Context context, PageItem[] items) {
            if (items == null) {
                throw new RuntimeException("items is null!!!!");
            }

            this.items = items;
        }

        public PageItem getItem(int index) {
            // Out-of-range indices return null instead of throwing; callers use this as their
            // bounds guard.
            if (index < 0 || index >= getCount()) {
                return null;
            }
            return items[index];
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view stays referenced by its PageItem, so it can be added again when the page is
            // rebuilt.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PageItem item = items[position];
            ((ViewPager) container).addView(item.view, 0);
            item.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stay time is measured from the currently selected page's start, not from
                    // when this page was built.
                    onPageClick(position, System.currentTimeMillis() - pageStartTime, item.page);
                }
            });
            String url = item.page.getLocalPath();
            // With an empty path the image view is left unchanged and keeps its layout visibility.
            if (!TextUtils.isEmpty(url)) {
                NetImageView img = (NetImageView) item.view
                        .findViewById(R.id.img);
                if (item.page.getType() == 2) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(url);
                        // A video page uses its frame at time 0 as the poster; if the retriever
                        // throws a RuntimeException the bitmap is null and the image is cleared.
                        posterFrame = retriever.getFrameAtTime(0);
                    } catch (RuntimeException e) {
                        posterFrame = null;
                    }
                    img.setImageBitmap(posterFrame);
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                } else {
                    File file = new File(url);
                    // An image page loads only when the file exists and is non-empty, as a file
                    // URL sized to the screen.
                    if (file.exists() && file.length() > 0) {
                        int screenWidth = AndroidUtil.getScreenWidth(getContext());
                        int screenHeight = AndroidUtil.getScreenHeight(getContext());
                        String assignUrl = "file://" + url;
                        img.setImageUrl(assignUrl, screenWidth, screenHeight);
                    }
                }
                img.setVisibility(View.VISIBLE);
            }
            return item.view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself.
            return view == object;
        }
    }

    protected PageItem[] createPageItems(LayoutInflater li, ViewPager viewPager) {
        throw null;
    }

    /**
     * Pairs a page view with its data; the view must contain an R.id.img NetImageView, and
     * page.lastPausePosition is changed as pages switch.
     */
    public class PageItem {
        public View view;
        public WelcomePage page;

        public PageItem(FrameLayout view, WelcomePage page) {
            this.view = view;
            this.page = page;
        }
    }

    protected void showCountdown(boolean countdown) {
        View root = getView();
        if (root == null) {
            return;
        }
        // A ViewStub is replaced by its layout when inflated, so this method can run only once per
        // view.
        ViewStub stub = (ViewStub) root.findViewById(R.id.vs_sub_stube);
        stub.setLayoutResource(R.layout.view_welcome_skip_ad);
        skipView = stub.inflate();
        TextView tv = (TextView) skipView.findViewById(R.id.tv_time_count);
        if (countdown) {
            //有倒计时，在按钮上显示秒数
            tv.setVisibility(View.VISIBLE);
            // The timer writes the remaining seconds into the label and exits the page when it
            // finishes.
            countDownTimer = new SkipTimer(tv);
            countDownTimer.start();
        } else {
            //无倒计时，只显示跳过两个字
            tv.setVisibility(View.GONE);
            TextView tvSkip = (TextView) skipView.findViewById(R.id.tv_skip);
            // Without a countdown only the skip text shows, at 13 dip.
            float textSize = 13f;
            tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        RelativeLayout container = (RelativeLayout) skipView.findViewById(R.id.container);
        // Clicks go to this fragment's onClick, which treats them as a user exit.
        container.setOnClickListener(this);
    }

    protected void onPageExit(int index, long stayed, WelcomePage page, boolean userAction) {
        // Stops SkipTimer from updating or exiting again.
        skipped = true;
    }

    protected void onPageClick(int position, long stayed, WelcomePage page) {
        throw null;
    }

    interface PageLifecycle {
        /**
         * 当页面可见时被调用
         */
        void onPageShown();

        /**
         * 当页面不可见时被调用
         */
        void onPageHidden();
    }

    /**
     * 跳过按钮的倒计时
     */
    private class SkipTimer extends CountDownTimer {
        /**
         * Weakly held so the running timer does not keep the label view alive.
         */
        private WeakReference<TextView> textView;
        private int lastSecond = 0;

        public SkipTimer(TextView textView) {
            // 倒计时4秒，每100毫秒回调一次
            super(4000, 100);
            this.textView = new WeakReference<>(textView);
            lastSecond = 0;
        }

        @Override
        public void onFinish() {
            if (skipped) {
                return;
            }
            TextView tv = textView.get();
            if (tv != null) {
                tv.setText("0s");
            }
            // An unskipped countdown exits the current page with userAction false.
            if (currentIndex < adapter.getCount() && adapter.getItem(currentIndex) != null) {
                onPageExit(currentIndex, System.currentTimeMillis() - pageStartTime, adapter.getItem(currentIndex).page, false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (skipped) {
                return;
            }
            float second = millisUntilFinished / 1000f;
            // Seconds are rounded, so the label changes only when the rounded value does: 3550 ms
            // left gives 3.55, rounded to 4 and shown as "4s"; 3450 ms gives "3s". lastSecond
            // starts at 0, so the first tick always writes the label.
            if (Math.round(second) != lastSecond) {
                lastSecond = Math.round(second);
                TextView tv = textView.get();
                if (tv != null) {
                    tv.setText(lastSecond + "s");
                }
            }
        }
    }
}
