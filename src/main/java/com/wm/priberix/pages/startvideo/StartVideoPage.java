/*
 * Shows a three-slide intro carousel that advances by itself and lets the user leave from the last
 * slide. onPageInit builds the slides, adapter and indicator, swaps in a faster scroller and
 * registers a page listener. onPageDidForwardToMe queues the first timed message. PageHandler then
 * calls scrollSelf, and the listener queues the next message after each page change. The skip
 * button calls onSkipClicked, which, like onPageDestroy, first drops every pending message on the
 * shared handler.
 */
package com.wm.priberix.pages.startvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.views.homepage.carousel.CirclePageIndicator;
import com.priberix.framework.views.carousel.AutoScrollFactorScroller;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StartVideoPage extends BasePage {
    /**
     * Message code that PageHandler.handleMessage turns into a scrollSelf call; any other code
     * goes to the base Handler.
     */
    private final static int MSG_AUTO_SCROLL = 0;

    /**
     * Milliseconds a slide stays on screen before the next auto-advance, 6000 ms being six
     * seconds.
     */
    private final static int SUBPAGE_HOLD_TIME = 6000;

    private int delay;

    //指定开始滑动的子页索引
    private int mViewPagerIndex;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    /**
     * Slides in display order; the adapter's count and positions and the last-slide check in the
     * listener all come from this list.
     */
    private List<PageView> views;
    private AutoScrollFactorScroller scroller;

    /**
     * Created in initViews, so every method that uses it relies on onPageInit having run first.
     */
    private PageHandler handler;
    /**
     * Passed to AutoScrollFactorScroller.setFactor when the scroller is swapped in.
     */
    private static int AUTO_SCROLL_FACTOR = 2;//倍速

    /**
     * Set true by scrollSelf before a programmatic move and cleared when the pager goes idle.
     */
    private boolean isAutoScroll = false;//是否属于轮播状态

    public StartVideoPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return null;
    }

    @Override
    public boolean onEnableBackPressed() {
        return false;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Waits delay ms and then queues the first advance another 6000 ms out, so the first slide
        // stays for delay + 6000 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SUBPAGE_HOLD_TIME);
            }
        }, delay);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initViews();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Passing null removes every queued message and callback, so no scrollSelf runs on a
        // destroyed page.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reflection puts an AutoScrollFactorScroller into ViewPager's private mScroller field with
     * factor 2; any exception, such as a missing field, is printed and the pager keeps its own
     * scroller.
     */
    private void initScroller() {
        Field mScroller = null;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new AutoScrollFactorScroller(getContext());
            mScroller.set(viewPager, scroller);
            scroller.setFactor(AUTO_SCROLL_FACTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        handler = new PageHandler(this);
        views = new ArrayList<>();
        // Only the third slide passes true, so only it shows the skip button.
        views.add(new PageView(getContext(), R.mipmap.ic_control_bg_one, R.mipmap.ic_control_two_one, R.mipmap.ic_control_three_one, false));
        views.add(new PageView(getContext(), R.mipmap.ic_control_bg_two, R.mipmap.ic_control_two_two, R.mipmap.ic_control_three_two, false));
        views.add(new PageView(getContext(), R.mipmap.ic_control_bg_three, R.mipmap.ic_control_two_three, R.mipmap.ic_control_three_three, true));

        PageAdapter adapter = new PageAdapter(getContext());
        // The adapter reads views, so the list must be filled before it is set.
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setRight(true);
        pageIndicator.setSnap(
                false, true,
                AndroidUtil.dp2px(getContext(), 12),
                AndroidUtil.dp2px(getContext(), 3),
                AndroidUtil.dp2px(getContext(), 4));
        pageIndicator.setPadding(
                AndroidUtil.dp2px(getContext(), 10),
                0,
                AndroidUtil.dp2px(getContext(), 30),
                AndroidUtil.dp2px(getContext(), 13));

        //改变ViewPager自动Scroller模式，加快滚动初始速度
        initScroller();

        // 滑动起始位置的设置
        viewPager.setOffscreenPageLimit(views.size() + 1);
        // The offscreen limit above is views.size() + 1 = 4, which is more than the three slides,
        // so every slide stays attached.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The page index is read when the state changes, not when the drag starts.
                int position = viewPager.getCurrentItem();
                switch (state) {
                    // A drag or settle cancels every queued advance, so no auto-scroll fires in
                    // the middle of a swipe.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mViewPagerIndex = position;
                        handler.removeCallbacksAndMessages(null);
                        break;
                    // On idle, one fresh advance is queued, after clearing the queue, unless the
                    // pager rests on the last index (2 of 3 slides), so no further advance is
                    // queued from here on the last slide.
                    case ViewPager.SCROLL_STATE_IDLE:
                        isAutoScroll = false;
                        if (position != views.size() - 1) {
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SUBPAGE_HOLD_TIME);
                        }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Queues without clearing first; the scroll-state branches above clear the queue
                // when the pager drags, settles or goes idle.
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SUBPAGE_HOLD_TIME);
            }
        });

    }

    //自动滑动到下一页
    private void scrollSelf() {
        isAutoScroll = true;
        // The next index is one past the current one, so the move goes from 1 to 2; the smooth
        // move uses the swapped scroller when it was installed.
        int scrollPageIndex = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(scrollPageIndex, true);
    }

    /**
     * Clears the handler before leaving. A page callback takes priority; without one, the page
     * goes forward to home when nothing lies beneath it (getTopPage(1) is null) and otherwise goes
     * back with a fade-out.
     */
    public void onSkipClicked() {
        handler.removeCallbacksAndMessages(null);
        if (getPageCallback() != null) {
            getPageCallback().callback(null);
        } else {
            if(navigator.getTopPage(1) == null) {
                navigator.forward("app://home?@animate=null&jump=true");
            } else {
                navigator.backward("@animate=fadeout");
            }
        }
    }

    /**
     * Each position's key object is that slide's rootView itself, so isViewFromObject matches by
     * identity.
     */
    public class PageAdapter extends PagerAdapter {

        public PageAdapter(Context context) {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Guards against a cleared list or a position past its end.
            if (views != null && views.size() > position) {
                container.removeView(views.get(position).rootView);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position).rootView);
            return views.get(position).rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

    }

    /**
     * 轮播页
     */
    class PageView {
        private View rootView;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;
        private ImageView skipButton;

        /**
         * Inflates subpage_startvideo with no parent, sets the three images, and shows the skip
         * button only when updateSkipButton is true.
         */
        public PageView(Context context, @DrawableRes int viewOneRes, @DrawableRes int viewTwoRes, @DrawableRes int viewThreeRes, boolean updateSkipButton) {

            rootView = LayoutInflater.from(context).inflate(R.layout.subpage_startvideo, null);
            imageOne = (ImageView) rootView.findViewById(R.id.image_one);
            imageTwo = (ImageView) rootView.findViewById(R.id.image_two);
            imageThree = (ImageView) rootView.findViewById(R.id.image_three);
            skipButton = (ImageView) rootView.findViewById(R.id.image_skip_button);
            imageOne.setImageResource(viewOneRes);
            imageTwo.setImageResource(viewTwoRes);
            imageThree.setImageResource(viewThreeRes);
            skipButton.setVisibility(updateSkipButton?View.VISIBLE:View.GONE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkipClicked();
                }
            });
        }
    }

    /**
     * 定时轮播
     */
    static class PageHandler extends Handler {

        /**
         * The soft reference lets the page be collected while messages are still queued;
         * handleMessage then finds null and does nothing.
         */
        private SoftReference<StartVideoPage> pageRef;

        public PageHandler(StartVideoPage page) {
            pageRef = new SoftReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            StartVideoPage page = pageRef.get();
            if (page != null) {
                switch (msg.what) {
                    case MSG_AUTO_SCROLL:
                        page.scrollSelf();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    public static int getVersion() {
        return 4000;
    }
}
