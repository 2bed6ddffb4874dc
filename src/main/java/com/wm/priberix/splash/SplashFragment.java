/*
 * Shows the splash pages that SplashRepository reports as valid, in a pager provided by
 * WelcomePageFragment, then leaves for the main page. onCreate reads whether the fragment was
 * opened at launch and loads pages with that flag. onViewCreated picks between a countdown with a
 * timed exit and a view without countdown, and onResume adds a show to each page. Skips and clicks
 * are reported to AdTracker and BuryPointApi. A click's action goes to the host AdvertActivity at
 * launch, and through Main's navigator otherwise.
 */
package com.wm.priberix.splash;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.R;
import com.wm.priberix.base.AdvertActivity;
import com.wm.priberix.base.WelcomePageFragment;
import com.wm.priberix.business.dto.WelcomePage;
import com.wm.priberix.business.service.DMIntentService;
import com.wm.priberix.business.tracking.AdTracker;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class SplashFragment extends WelcomePageFragment {
    /**
     * Stops onPageClick from handling a second click while one is in progress; it is reset at the
     * end of that handler.
     */
    private boolean itemClickInProgress = false;
    /**
     * Runs the delayed exit. Its queue is cleared in onDestroyView so the exit cannot fire after
     * the view is gone.
     */
    private Handler leaveHandler = new Handler();

    private boolean startedFromLaunch;//区分开屏页的
    /**
     * Set in onCreate, and null or empty when no page may be shown.
     */
    private List<WelcomePage> pages = null;

    private boolean shouldShowStaticPage() {
        if (pages == null || pages.size() <= 0 ) {
            return true;
        }

        // The static view is chosen when there are no pages, or when there is exactly one non-null
        // page whose type is not 2. Any other list, including a single page of type 2, uses the
        // pager without countdown.
        return pages.size() == 1 && pages.get(0) != null && pages.get(0).getType() != 2;
    }

    @Override
    protected PageItem[] createPageItems(LayoutInflater inflater, ViewPager vpPaper) {
        // One item per page, in the order SplashRepository returns, which is by sort ascending.
        PageItem[] items = new PageItem[pages.size()];
        int count = pages.size();
        for (int i = 0; i < count; i++) {
            FrameLayout item = (FrameLayout) inflater.inflate(R.layout.item_splash_page, vpPaper, false);
            items[i] = new PageItem(item, pages.get(i));
        }
        return items;
    }

    /**
     * Leaves for the main page when the host is an AdvertActivity.
     */
    private void leaveForMainPage() {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is detached or hosted by another activity type, so the
        // splash stays on screen.
        if (activity != null && activity instanceof AdvertActivity) {
            ((AdvertActivity) activity).gotoMainPage(null);
        }
    }

    public static SplashFragment newInstance(boolean startedFromLaunch) {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        // The flag travels in the arguments bundle under key_is_start and is read back in
        // onCreate.
        args.putBoolean("key_is_start", startedFromLaunch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startedFromLaunch = getArguments().getBoolean("key_is_start");
        }
        // Loading in onCreate makes the page list ready before onViewCreated chooses a layout; a
        // null or empty result leaves at once.
        loadValidPages();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending four-second exit if it has not fired yet.
        leaveHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pages != null && !pages.isEmpty()) {
            // Each resume counts as one more showing of every loaded page, which feeds the
            // frequency check on later loads.
            SplashRepository.incrementShowCounts(pages);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Only the static case shows the countdown and schedules a 4000 ms exit; skip is visible
        // either way. super runs after these settings.
        if (shouldShowStaticPage()) {
            showCountdown(true);
            setSkipVisible(true);
            leaveHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leaveForMainPage();
                }
            }, 4000);
        } else {
            showCountdown(false);
            setSkipVisible(true);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onPageExit(int index, long dwellTime, WelcomePage advertisement, boolean isSkipped) {
        super.onPageExit(index, dwellTime, advertisement, isSkipped);
        // Only a skip is reported, with source start_skip. Every exit, skipped or not, then leaves
        // for the main page.
        if (isSkipped) {
            AdTracker tracker = new AdTracker(getContext());
            tracker.reportAdClick(advertisement.getWid(),
                    advertisement.getAction(),
                    "start_skip",
                    index,
                    dwellTime);

            BuryPointApi.onActivityElementClick(
                    advertisement.getAction(),
                    "kp_tiaoguo",
                    "开屏_跳过",
                    "app://startpage",
                    "开屏页");

        }
        leaveForMainPage();
    }

    @Override
    protected void onPageClick(int index, long dwellTime, WelcomePage advertisement) {

        // A click that arrives while another is still being handled is dropped.
        if (itemClickInProgress) {
            return;
        }
        itemClickInProgress = true;

        DMLog.w("splash onItemClick " + advertisement.getAction());

        // A page without an action ignores the click apart from resetting the guard.
        if (!TextUtils.isEmpty(advertisement.getAction())) {
            // The element ids are 1-based: the first page, at index 0, yields kp_donghua_1.
            String pageId = String.format("kp_donghua_%1$s", index + 1);
            String pageName = String.format("开屏_动画_%1$s", index + 1);
            BuryPointApi.onActivityElementClick(
                    advertisement.getAction(),
                    pageId,
                    pageName,
                    "app://startpage",
                    "开屏页");
            // At launch the host activity receives the tapped page along with the request to open
            // the main page. Otherwise the action is forwarded through Main's navigator and the
            // activity finishes, but only when Main and its navigator exist.
            if (startedFromLaunch) {
                /**
                 * 从启动进入的开屏图片，跳转到主页时使用
                 */
                if (getActivity() != null && getActivity() instanceof AdvertActivity) {
                    ((AdvertActivity) getActivity()).gotoMainPage(advertisement);
                }
            } else {
                /**
                 * 非启动时进入的开屏
                 */
                if(Main.getInstance() != null && Main.getInstance().getGANavigator() != null){
                    Main.getInstance().getGANavigator().forward(advertisement.getAction());
                    DMIntentService.dismissDialog();
                    getActivity().finish();
                }
            }

            // The click is reported with source start after routing, whichever branch ran.
            AdTracker tracker = new AdTracker(getContext());
            tracker.reportAdClick(advertisement.getWid(),
                    advertisement.getAction(),
                    "start",
                    index,
                    dwellTime);
        }

        itemClickInProgress = false;
    }

    private void loadValidPages() {
        // A null or empty result leaves at once, before any view is shown.
        pages = SplashRepository.getValidPages(startedFromLaunch);
        if (pages == null || pages.isEmpty()) {
            leaveForMainPage();
        }
    }
}
