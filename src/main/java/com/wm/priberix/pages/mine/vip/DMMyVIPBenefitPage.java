/*
 * Shows a member's benefit groups as swipeable pages under a tab strip, with the avatar and a
 * growing light image above them. Each time the page is reached, requestBenefitData posts to the
 * welfare endpoint and, on success, builds one detail view per group, installs a fresh adapter and
 * selects currentIndex. Page scrolling blends the header background between adjacent rows of
 * tabColors. vipLightShineIn starts a worker thread that posts size steps to PageHandler, which
 * resizes mVipLight on the handler's thread and clears isLighting at the end; onPageDestroy drops
 * pending messages.
 */
package com.wm.priberix.pages.mine.vip;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.MyVipBenefitBean;
import com.wm.priberix.business.dto.VipWelfareGroupVO;
import com.wm.priberix.views.common.PagerSlidingTabStrip;
import com.wm.priberix.views.order.CustomViewPager;
import com.wm.priberix.views.vip.DmVipBenefitDetailView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class DMMyVIPBenefitPage extends BasePage implements ViewPager.OnPageChangeListener {

    /**
     * Message codes handled by PageHandler: START carries the current light size as an Integer,
     * and END clears isLighting.
     */
    private static final int MESSAGE_WHAT_ANIMATOR_START = 100;
    private static final int MESSAGE_WHAT_ANIMATOR_END = 101;

    private NetImageView civAvater;
    private RelativeLayout mTopLayout;
    private ImageView mVipLight;
    private PagerSlidingTabStrip mSlidingTabStrip;
    private CustomViewPager mViewPager;
    private RelativeLayout.LayoutParams lightParams;
    private boolean isLighting;
    private int currentIndex;
    /**
     * Created with the page, so it is bound to the looper of the thread that constructs the page,
     * and every view change from the light animation runs there.
     */
    private PageHandler mHandler = new PageHandler(this);

    /**
     * One start and end colour pair per tab, used left to right as a gradient; onPageScrolled
     * blends row n into row n+1, so at least two rows are needed. The last two rows are equal, so
     * scrolling between the fourth and fifth tab leaves the colour unchanged.
     */
    private final int[][] tabColors = new int[][] {{0xFFFEAC76, 0xFFFC8A52},
            {0xFFB8C6D1, 0xFFA4B5C1}, {0xFFEACC6D, 0xFFDBB452},
            {0xFFD3CEE5, 0xFFB6AFCB}, {0xFFD3CEE5, 0xFFB6AFCB}};

    /**
     * Serves views built ahead of time: pages are only attached and detached here, so titles and
     * pageViews must be the same length. The view itself is the page key, matched by identity in
     * isViewFromObject.
     */
    class BenefitPagerAdapter extends PagerAdapter {
        private List<String> titles;
        private List<View> pageViews;

        public BenefitPagerAdapter(List<String> titles, List<View> pageViews) {
            this.titles = titles;
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    public DMMyVIPBenefitPage(Context context) {
        super(context);
    }

    public void actionBack() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return null;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (mHandler != null) {
            // Passing null removes every queued START and END message, so no queued resize reaches
            // mVipLight after this point.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        // true lets the response move the pager to the user's own level; returning from another
        // page passes false and keeps the tab last selected.
        requestBenefitData(true);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Page-change events are taken through the tab strip, which holds the pager once
        // setViewPager runs.
        mSlidingTabStrip.setOnPageChangeListener(this);
    }

    /**
     * On success the avatar is reloaded and, if welfareGroup is non-empty, the pager is rebuilt
     * from scratch. With needMove, currentIndex becomes the last group whose userLevel is true;
     * otherwise, or if none matches, it keeps its previous value, 0 at first. A null or empty
     * group list leaves the old pages in place. Errors only close the loading dialog and show
     * errorInfo in a toast.
     */
    private void requestBenefitData(final boolean needMove) {
        RequestManager.getInstance().post(BusinessApi.UserWelfare.url, (String) null, MyVipBenefitBean.class,
                new RequestListener<MyVipBenefitBean>() {

                    @Override
                    public void onError(String errorCode, String errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showError(getContext(), errorInfo, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(MyVipBenefitBean result) {
                        dismissLoadingDialog();
                        if (result != null) {
                            civAvater.setCircle("#e5e5e5", 1);
                            // Requests the image at 160 by 160 pixels, falling back to the default
                            // avatar.
                            civAvater.setImageUrl(result.userImg, 80 * 2, 80 * 2, R.drawable.default_user_avatar);
                            civAvater.setVisibility(View.VISIBLE);
                            if (result.welfareGroup != null && !result.welfareGroup.isEmpty()) {
                                List<String> titles = new ArrayList<>();
                                List<View> pages = new ArrayList<>();
                                for (int i = 0; i < result.welfareGroup.size(); i++) {
                                    VipWelfareGroupVO welfareGroupVO = result.welfareGroup.get(i);
                                    titles.add(welfareGroupVO.levelName);
                                    if (needMove && welfareGroupVO.userLevel) {
                                        currentIndex = i;
                                    }
                                    DmVipBenefitDetailView benefitDetailView = new DmVipBenefitDetailView(
                                            getContext());
                                    benefitDetailView.setBenefits(welfareGroupVO.configWelfareVOList);
                                    pages.add(benefitDetailView);
                                }
                                // A new adapter each time replaces all previous detail views, and
                                // the strip is rebound so its tabs match the new titles.
                                mViewPager.setAdapter(new BenefitPagerAdapter(titles, pages));
                                mSlidingTabStrip.setViewPager(mViewPager);
                                mViewPager.setCurrentItem(currentIndex);
                                vipLightShineIn();
                            }
                        }
                    }
                });
    }

    /**
     * Runs one animation at a time: isLighting is set here and cleared only when PageHandler
     * receives END, so calls in between return at once.
     */
    private void vipLightShineIn() {
        if (isLighting) {
            return;
        }
        isLighting = true;
        lightParams = new RelativeLayout.LayoutParams(0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // Sends 50 START steps, 0, 10, ..., 490, about 8 ms apart, so the light grows over
                // roughly 0.4 s; the loop leaves i at 500, which END carries.
                for (i = 0; i < 500; i = i + 10) {
                    Message msg = mHandler.obtainMessage(MESSAGE_WHAT_ANIMATOR_START, i);
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(8);
                    } catch (Exception e) {
                    }
                }
                Message msg = mHandler.obtainMessage(MESSAGE_WHAT_ANIMATOR_END, i);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Clamps position so position + 1 stays inside tabColors: with 5 rows, position 4 or more
        // becomes 3. Example: position 1 at offset 0.5 gives each colour halfway between the
        // second and third rows.
        if (position >= tabColors.length - 1) {
            position = tabColors.length - 2;
        }

        ArgbEvaluator evaluator = new ArgbEvaluator();

        int[] colors = new int[2];
        colors[0] = (Integer) evaluator.evaluate(positionOffset, tabColors[position][0],
                tabColors[position + 1][0]);
        colors[1] = (Integer) evaluator.evaluate(positionOffset, tabColors[position][1],
                tabColors[position + 1][1]);

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                colors);
        mTopLayout.setBackground(gradient);
    }

    @Override
    public void onPageSelected(int position) {
        vipLightShineIn();
        // Stored so a later refresh with needMove false reopens this tab.
        currentIndex = position;
    }

    @Override
    public void onPageWillBackwardToMe() {
        super.onPageWillBackwardToMe();
        requestBenefitData(false);
    }

    /**
     * 静态内部类，避免Handler内存泄露
     */
    private static class PageHandler extends Handler {
        /**
         * A soft reference lets the page be collected while messages are still queued;
         * handleMessage then drops them.
         */
        private SoftReference<DMMyVIPBenefitPage> pageRef;

        public PageHandler(DMMyVIPBenefitPage page) {
            pageRef = new SoftReference<DMMyVIPBenefitPage>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DMMyVIPBenefitPage page = pageRef.get();
            if (null == page) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_WHAT_ANIMATOR_START: {
                    // Width and height both take the step value, so the light stays square and
                    // grows from 0 to 490 pixels.
                    page.lightParams.width = (Integer) msg.obj;
                    page.lightParams.height = (Integer) msg.obj;
                    page.mVipLight.setLayoutParams(page.lightParams);
                    break;
                }
                case MESSAGE_WHAT_ANIMATOR_END: {
                    page.isLighting = false;
                    break;
                }
                default:
                    break;
            }

        }
    }
}
