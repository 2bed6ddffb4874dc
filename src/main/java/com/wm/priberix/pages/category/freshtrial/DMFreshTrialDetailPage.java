/*
 * Shows one trial activity fetched from the server by its id, and lets the user submit an order
 * for it. Each detail request posts the id; a non-null result is stored in activityVO and drawn by
 * updateUI. A full refresh refills the banner, the store and rule block and the description
 * images, while the price, progress bar, buy button and countdown are redrawn on every successful
 * load. A CountDownTimer ticks the day, hour, minute and second counters and reloads the page when
 * it runs out; showing the page, a login event, the retry button and a failed order also reload
 * it. Banner auto-scroll stops when the page is hidden or paused, or when the banner is scrolled
 * out of view, and resumes when the banner can be seen again.
 */
package com.wm.priberix.pages.category.freshtrial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.NetWorkUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.google.gson.JsonObject;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.FreshTrialActivityVO;
import com.wm.priberix.business.dto.WareImgVO;
import com.wm.priberix.business.dto.homepage.FreshTrialOrderPo;
import com.wm.priberix.business.event.LoginActionEvent;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.category.adapter.WareImageAdapter;
import com.wm.priberix.pages.category.waredetail.PicViewPager;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.categorypage.waredetail.NumberIndicator;
import com.wm.priberix.views.categorypage.waredetail.WareDetailLargeImage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.LoadMoreScrollView;
import com.wm.priberix.views.common.photoview.ImageDetailWatcher;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DMFreshTrialDetailPage extends BasePage {

    /**
     * Sent as "actId" with every detail request.
     */
    private String id;
    private EmptyView mEmptyView;
    /**
     * Last non-null detail from the server; updateUI and onBottomClick read the prices, status,
     * texts and actId from it.
     */
    private FreshTrialActivityVO activityVO;
    private WareImageAdapter wareImageAdapter;
    private TextView tvProgress;
    /**
     * Milliseconds left according to the server, used both to draw the counter at once and to seed
     * the countdown timer.
     */
    private long remainEndTime;
    /**
     * Four two-digit strings in the order day, hour, minute, second, matching the four counter
     * TextViews.
     */
    private String[] counterStrArray;
    private FreshCountDownTimer freshCountDownTimer;
    /**
     * True until the first non-null detail arrives; while it is true, loading and failure take
     * over the screen through the empty view, and afterwards a failed refresh leaves the old
     * content in place.
     */
    private boolean firstLoad;
    /**
     * Set in onLoading of an order request and cleared on success or error, so clicks made while
     * that request is in flight are dropped.
     */
    private boolean isSubmiting;

    /**
     * Delay in milliseconds between automatic banner page changes, handed to startAutoScroll.
     */
    private final int AUTO_SCROLL_DERATION = 4000;

    private ImageView ivBack;
    private NetImageView ivStoreLogo;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvOriPrice;
    private TextView tvLimitCount;
    private NetImageView ivRule;

    private TextView tvStoreName;
    private TextView tvActTime;
    private TextView tvStoreAddress;
    private TextView tvRuleLink;
    private GradientButton tvBottom;
    private View ivScrollTop;

    private PicViewPager wareImageViewPager;
    private NumberIndicator numIndicator;
    /**
     * Banner items built from the image URLs; the same list goes to the full-screen watcher, so
     * banner and watcher positions match.
     */
    private ArrayList<WareImgVO> mWareImgList;
    private View wareImageMagicHolder;
    /**
     * Page last selected in the full-screen watcher; onBackward selects it on the banner adapter
     * when the watcher handles back itself.
     */
    private int currentBannerPosition;

    private ImageDetailWatcher vImageWatcher;
    private View navigationBar;
    private View navigationBarLine;
    /**
     * Banner height measured once after the first layout; scroll offsets from 1 up to this value
     * fade the navigation bar in. Until it is measured it stays 0, so any positive offset goes
     * straight to the opaque branch.
     */
    private int viewpagerHeight;
    private TextView tvCounterDay, tvCounterHour, tvCounterMinute, tvCounterSecond;

    private RelativeLayout rlBottom;
    private TextView tvBottomGrey;
    private View vRange;
    private View vProgress;
    private RelativeLayout rlInfo;
    private View llDescImgLayout;
    private LinearLayout llDescImgContentLayout;
    private LoadMoreScrollView wareScrollView;
    private View navHolder;
    /**
     * Becomes false once the page is scrolled past the banner, so playBannerWhenShow does not
     * restart auto-scroll for a banner that is off screen.
     */
    private boolean bannerShow = true;

    /**
     * Description image views whose bitmaps loaded; they are recycled on the next full refresh and
     * on destroy.
     */
    private List<WareDetailLargeImage> largeImageViewCache = new ArrayList<>();

    public DMFreshTrialDetailPage(Context context) {
        super(context);
    }

    private void fillBannerImages(FreshTrialActivityVO data) {
        // A new list on each call, so a refresh replaces the earlier images instead of appending
        // to them; null data or a null URL list leaves it empty.
        mWareImgList = new ArrayList<>();
        String imgUrl;
        WareImgVO wareImgVo;
        if (data != null) {
            List<String> wareImgList = data.wareImgList;
            if (wareImgList != null) {
                Iterator<String> it = wareImgList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    imgUrl = it.next();
                    // For each URL the item is appended, the whole list is handed to the adapter
                    // again and the pager is reset to page 0, so after the loop the pager shows
                    // every image starting at the first.
                    wareImageViewPager.addOnPageChangeListener(mChangeListener);
                    wareImgVo = WareImgVO.fromImgUrl(imgUrl);
                    mWareImgList.add(wareImgVo);
                    wareImageAdapter.setImagesAndTags(mWareImgList, null);
                    // The indicator only appears for two or more images: with three URLs it ends
                    // with a total of 3 at index 0, and with a single URL it is hidden.
                    if (mWareImgList.size() > 1) {
                        numIndicator.setVisibility(View.VISIBLE);
                        numIndicator.setTotal(mWareImgList.size());
                        numIndicator.setCurrentIndex(0);
                    } else {
                        numIndicator.setVisibility(View.GONE);
                    }
                    // Starts only when shouleAutoScroll sees at least two items and no video among
                    // them.
                    startAutoScrollIfNeed();
                    wareImageViewPager.setAdapter(wareImageAdapter);
                    wareImageViewPager.setCurrentItem(0);
                }
            }
        }
    }

    private void fillDescImage(FreshTrialActivityVO data) {
        // Old description images are removed first, because every full refresh adds them again;
        // their bitmaps are recycled with them.
        llDescImgContentLayout.removeAllViews();
        for (WareDetailLargeImage image : largeImageViewCache) {
            image.recycle();
        }
        largeImageViewCache.clear();
        // Null data or an empty or null description list falls through to hide the whole section.
        if (data != null) {
            List<String> descImg = data.wareDescriptionImgList;
            if (descImg != null && descImg.size() > 0) {
                llDescImgLayout.setVisibility(View.VISIBLE);
                llDescImgContentLayout.setVisibility(View.VISIBLE);
                // Each view is added at once in URL order, so the layout order follows the list
                // even though bitmaps arrive asynchronously; a failed load leaves its empty view
                // in place and out of the cache.
                for (String url : data.wareDescriptionImgList) {
                    final WareDetailLargeImage largeImage = new WareDetailLargeImage(getContext());
                    FrescoUtils.getInstance().loadLargeImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap result) {
                            if (result != null && !result.isRecycled()) {
                                largeImage.setImageBitmap(result);
                                // Only images that decoded successfully are kept in the cache.
                                // Those bitmaps are recycled on the next full refresh or when the
                                // page is destroyed.
                                largeImageViewCache.add(largeImage);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    llDescImgContentLayout.addView(largeImage);
                }
                // Returning here skips the hiding step below once the section has been filled.
                return;
            }
        }
        llDescImgLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the title, store logo, the labelled store name, time and address, and the rule
     * picture; null data leaves whatever was shown before.
     */
    private void fillStoreAndRule(FreshTrialActivityVO data) {
        if (data != null) {
            tvTitle.setText(data.wareName);
            ivStoreLogo.setImageUrl(data.storeLogo);
            tvStoreName.setText("兑换门店：" + data.storeName);
            tvActTime.setText("领取时间：" + data.actTimeContent);
            tvStoreAddress.setText("领取地址：" + data.storeAddress);
            ivRule.setImageUrl(data.rulePicUrl);
            ivRule.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Kept in a final local so the click listener can use it; the link is shown only for a
            // non-empty URL, and clicking it forwards the navigator to that URL.
            final String ruleUrl = data.ruleUrl;
            if (!StringUtil.isEmpty(ruleUrl)) {
                tvRuleLink.setVisibility(View.VISIBLE);
                tvRuleLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.forward(ruleUrl);
                    }
                });
            } else {
                tvRuleLink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The watcher's onBackPressed result decides what back does: true leaves the page, false keeps
     * the page and selects currentBannerPosition on the banner adapter, the page last picked
     * full-screen.
     */
    private void onBackward() {
        if (vImageWatcher.onBackPressed()) {
            backward();
        } else {
            wareImageAdapter.selectPage(currentBannerPosition);
        }
    }

    private void pauseBannerWhenHide() {
        stopAutoScroll();
    }

    private void playBannerWhenShow() {
        // Skipped while the banner is scrolled out of view, so resuming the page does not scroll
        // an invisible banner.
        if (bannerShow) {
            startAutoScrollIfNeed();
        }
    }

    /*
     * 此函数中需要相应更新的控件：
     * 1.商品缩略图列表
     * 2.时间和标题部分,包括规则
     * 3.兑换门店和时间地点部分
     * 4.图文详情
     * */
    private void requestFreshDetail(final boolean updateContent) {
        // The body is just the activity id; updateContent is passed on to updateUI to choose a
        // full or a status-only redraw, and every call in this page passes true.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("actId", id);


        RequestManager.getInstance().post(BusinessApi.FreshAct.actDetailUrl, jsonObject.toString(),
                FreshTrialActivityVO.class, new RequestListener<FreshTrialActivityVO>() {

                    @Override
                    public void onSuccess(FreshTrialActivityVO data) {

                        // A null result counts as a failure only on the first load; on later loads
                        // it is ignored and the current content stays.
                        if (data == null && firstLoad) {
                            // 加载失败
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        } else if (data != null) {
                            // The only place firstLoad is cleared, so the loading and failure
                            // screens apply until one load succeeds.
                            firstLoad = false;
                            activityVO = data;
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            updateUI(updateContent);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Errors after the first success change nothing on screen.
                        if (firstLoad) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onLoading() {
                        // Later loads, such as the reload after the countdown ends, do not blank
                        // the content with the spinner.
                        if (firstLoad) {
                            setEmptyViewState(EmptyStatus.LOADING);
                        }
                    }
                });
    }

    private void resetCounterArray() {
        // A new array of "00" each time, so any value not overwritten afterwards shows as zero.
        counterStrArray = new String[]{"00", "00", "00", "00"};
    }

    private void setEmptyViewState(EmptyStatus status) {
        // Made visible first so every case starts from a shown empty view; LOAD_SUCCESS hides it
        // again.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING://加载中
                // Content and bottom bar are hidden so only the spinner shows; LOAD_FAILED below
                // keeps them hidden and swaps the spinner for the network error, with the retry
                // button wired up in initView.
                wareScrollView.setVisibility(View.INVISIBLE);
                rlBottom.setVisibility(View.INVISIBLE);
                mEmptyView.setImage(0);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS://加载成功
                wareScrollView.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED://网络异常
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY://放空状态
                wareScrollView.setVisibility(View.INVISIBLE);
                mEmptyView.setImage(R.drawable.icon_no_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(getContext().getString(R.string.empty_no_content));
                mEmptyView.setSubContent("");
                break;
            default:
                break;
        }
    }

    /**
     * True only for at least two items with no video among them: three images give true, two items
     * where one is a video give false, and a single image gives false.
     */
    private boolean shouleAutoScroll() {
        if (mWareImgList != null && mWareImgList.size() > 1) {
            for (WareImgVO vo : mWareImgList) {
                if (vo.isVideoType()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void startAutoScrollIfNeed() {
        if (shouleAutoScroll()) {
            wareImageViewPager.startAutoScroll(AUTO_SCROLL_DERATION);
        }
    }

    private void stopAutoScroll() {
        // Cancels the pending scroll message, which stops the automatic paging.
        wareImageViewPager.removeAutoScrollMsg();
    }

    private void updateByStatus(FreshTrialActivityVO data) {
        // Data must be non-null here; updateUI passes activityVO, which is only set from non-null
        // results. Both prices go through PriceFormatter's cents methods.
        long price = data.warePrice;
        PriceFormatter.setPriceCents(tvPrice, price, 18, 30, 30);
        String oriPriceContent = "价格：" + PriceFormatter.formatCents(data.showWarePrice);
        SpannableString spannableString = new SpannableString(oriPriceContent);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // The strike starts at index 3, after the three-character label "价格：", so only the
        // formatted price is struck through.
        spannableString.setSpan(strikethroughSpan, 3, oriPriceContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvOriPrice.setText(spannableString);

        // The purchase limit label appears only for a positive limitCount.
        if (data.limitCount > 0) {
            tvLimitCount.setVisibility(View.VISIBLE);
            tvLimitCount.setText(String.format("限购%d件", data.limitCount));
        } else {
            tvLimitCount.setVisibility(View.GONE);
        }

        // The track is fixed at 140dp and the fill is track times the clamped rate over 100, in
        // integer math: at a density of 3 the track is 420px, and a saleRate of 37 gives 420 * 37
        // / 100 = 155px. A negative rate gives an empty bar and 150 a full one.
        int rangeLength = AndroidUtil.dp2px(getContext(), 140);
        ViewGroup.LayoutParams rangeLayoutParams = vRange.getLayoutParams();
        rangeLayoutParams.width = rangeLength;
        vRange.setLayoutParams(rangeLayoutParams);
        int progress = data.saleRate;
        if (progress <= 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        int progressRange = rangeLength * progress / 100;
        ViewGroup.LayoutParams progressLayoutParams = vProgress.getLayoutParams();
        progressLayoutParams.width = progressRange;
        vProgress.setLayoutParams(progressLayoutParams);
        // The text uses the clamped value, so it never shows above 100 or below 0.
        tvProgress.setText(String.format(getContext().getString(R.string.format_fresh_capacity), progress));

        // Both buttons carry the same text; status 1 shows the active button and any other status
        // the grey one, while onBottomClick itself accepts status 1 or 4.
        tvBottom.setText(data.buyBtnContent);
        tvBottomGrey.setText(data.buyBtnContent);
        if (data.buyBtnStatus == 1) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottomGrey.setVisibility(View.GONE);
        } else {
            tvBottom.setVisibility(View.GONE);
            tvBottomGrey.setVisibility(View.VISIBLE);
        }

        remainEndTime = data.remainEndTime;
        // Drawing from the server time here makes the counter right before the first tick arrives.
        updateCounterDown(remainEndTime);
        // Cancel the previous timer first, so two timers never drive the same counter views
        // after a refresh, and none runs on after the activity has ended.
        if (freshCountDownTimer != null) {
            freshCountDownTimer.cancel();
        }
        // Status 3 freezes the counter at zero in grey and starts no timer. Any other status
        // restarts the countdown from the server's remaining time, when some is left.
        if (data.buyBtnStatus == 3) {
            rlInfo.setBackgroundResource(R.drawable.bg_fresh_gray);
            updateCounterDown(0);
            int color = Color.parseColor("#A4A9B0");
            tvCounterDay.setTextColor(color);
            tvCounterHour.setTextColor(color);
            tvCounterMinute.setTextColor(color);
            tvCounterSecond.setTextColor(color);
        } else {
            rlInfo.setBackgroundResource(R.drawable.bg_fresh_red);
            // With no time left a timer would end at once and reload again, so none is started.
            if (remainEndTime > 0) {
                freshCountDownTimer = new FreshCountDownTimer(this, remainEndTime);
                freshCountDownTimer.start();
            }
            int color = Color.parseColor("#FF4444");
            tvCounterDay.setTextColor(color);
            tvCounterHour.setTextColor(color);
            tvCounterMinute.setTextColor(color);
            tvCounterSecond.setTextColor(color);
        }
    }

    /**
     * Splits whole seconds into days, hours, minutes and seconds: 93,784,000 ms is 93784 s, giving
     * 1 day, 7384 s left, which is 2 hours, then 184 s, which is 3 minutes and 4 seconds, shown as
     * 01 02 03 04. Under one second leaves every field "00", and %02d is a minimum width, so 100
     * days or more shows three digits.
     */
    private void updateCounterDown(long remainTime) {
        resetCounterArray();
        if (remainTime / 1000 > 0) {
            long totalSecond = remainTime / 1000;
            counterStrArray[0] = String.format("%02d", totalSecond / (3600 * 24));
            counterStrArray[1] = String.format("%02d", totalSecond % (3600 * 24) / 3600);
            counterStrArray[2] = String.format("%02d", totalSecond % 3600 / 60);
            counterStrArray[3] = String.format("%02d", totalSecond % 60);
        }
        tvCounterDay.setText(counterStrArray[0]);
        tvCounterHour.setText(counterStrArray[1]);
        tvCounterMinute.setText(counterStrArray[2]);
        tvCounterSecond.setText(counterStrArray[3]);
    }

    private void updateUI(boolean updateContent) {
        // Only a full refresh rebuilds the images and store block; the status part below runs on
        // every successful load.
        if (updateContent) {
            fillBannerImages(activityVO);
            fillStoreAndRule(activityVO);
            fillDescImage(activityVO);
        }
        updateByStatus(activityVO);

        // A non-empty buyTipContent is toasted after each successful load, refreshes included.
        if (!StringUtil.isEmpty(activityVO.buyTipContent)) {
            ToastUtils.showInfo(getContext(), activityVO.buyTipContent, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    protected void initData() {
        // Only sets MainActivity.netWorkNoticed when checkNetWorkChangeState reports true; it has
        // no other effect on this page.
        if (NetWorkUtils.checkNetWorkChangeState(getContext())) {
            if (!MainActivity.netWorkNoticed) {
                MainActivity.netWorkNoticed = true;
            }
        }
    }

    protected void initView() {
        // From KitKat on, the holder takes the status bar height and the watcher is padded by the
        // same amount, so neither sits under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            navHolder.setLayoutParams(layoutParams);
            vImageWatcher.setPadding(0, statusBarHeight, 0, 0);
        }

        // Content stays hidden until the first successful load calls setEmptyViewState with
        // LOAD_SUCCESS.
        firstLoad = true;
        wareScrollView.setVisibility(View.INVISIBLE);
        rlBottom.setVisibility(View.INVISIBLE);

        wareImageAdapter = new WareImageAdapter(getContext());
        wareImageAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the full-screen watcher only for a position inside the list, stopping
                // auto-scroll while it is open; the video player and cart listener are cleared
                // before it is shown.
                if (mWareImgList != null && position < mWareImgList.size()) {
                    stopAutoScroll();
                    vImageWatcher.setNcVideoPlayer(null);
                    vImageWatcher.setVideoAddCartListener(null);
                    vImageWatcher.show(DMFreshTrialDetailPage.this, position, mWareImgList, new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Each page picked in the watcher moves the banner to the same
                            // position and is kept in currentBannerPosition for onBackward.
                            if (position < wareImageAdapter.getCount()) {
                                currentBannerPosition = position;
                                wareImageViewPager.setCurrentItem(position);
                            }
                            startAutoScrollIfNeed();
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        });
        wareImageViewPager.setAdapter(wareImageAdapter);
        wareImageViewPager.setCurrentItem(0);

        // The banner height is set to the screen width; the cast requires the pager's parent to be
        // a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wareImageViewPager.getLayoutParams();
        layoutParams.height = AndroidUtil.getScreenWidth(getContext());
        wareImageViewPager.requestLayout();
        wareImageViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the height is read once after the first layout
                // pass.
                wareImageViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewpagerHeight = wareImageViewPager.getHeight();
            }
        });

        wareScrollView.setScrollListener(new com.wm.priberix.views.common.LoadMoreScrollView.ScrollListener() {

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The image holder is scrolled by minus half the offset: with t = 200 it goes to
                // -100, so the banner lags behind the page.
                wareImageMagicHolder.scrollTo(l, -t / 2);
                if (t <= 0) {
                    navigationBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    navHolder.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    navigationBarLine.setVisibility(View.GONE);
                    bannerShow = true;
                } else if (t > 0 && t <= viewpagerHeight) {
                    // Opacity grows with the offset: with a banner 1080px high and t = 270 the
                    // alpha is 270 / 1080 * 255 = 63.75, cast to 63.
                    float alpha = t / (float) viewpagerHeight * 255;
                    navigationBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    navHolder.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    navigationBarLine.setVisibility(View.GONE);
                    startAutoScrollIfNeed();
                    bannerShow = true;
                } else {
                    navigationBarLine.setVisibility(View.VISIBLE);
                    navigationBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    navHolder.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    stopAutoScroll();
                    bannerShow = false;
                }

                // The scroll-to-top button appears once the page has scrolled at least one screen
                // height.
                if (t < AndroidUtil.getScreenHeight(getContext())) {
                    ivScrollTop.setVisibility(View.GONE);
                } else {
                    ivScrollTop.setVisibility(View.VISIBLE);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackward();
            }
        });

        ivScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wareScrollView.smoothScrollTo(0, 0);
            }
        });

        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry performs a full reload, which shows the spinner again while firstLoad is
                // still true.
                requestFreshDetail(true);
            }
        });
    }

    public void onBottomClick() {
        // Only statuses 1 and 4 submit an order; any other status makes the click do nothing.
        if (activityVO.buyBtnStatus == 1 || activityVO.buyBtnStatus == 4) {
            // The flag is set in onLoading, so it blocks repeat clicks once that callback has run.
            if (isSubmiting) return;

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("actId", activityVO.actId);
            RequestManager.getInstance().post(BusinessApi.FreshAct.actOrderSubmitUrl, jsonObject.toString(),
                    FreshTrialOrderPo.class, new RequestListener<FreshTrialOrderPo>() {
                        @Override
                        public void onSuccess(FreshTrialOrderPo data) {
                            isSubmiting = false;
                            if (data != null) {
                                // A success moves on only when the server returns a non-empty
                                // toGoUrl.
                                if (!TextUtils.isEmpty(data.toGoUrl)) {
                                    getNavigator().forward(data.toGoUrl);
                                }
                            }
                        }

                        @Override
                        public void onLoading() {
                            isSubmiting = true;
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            isSubmiting = false;
                            // After an error the page reloads in full, so the button and counter
                            // reflect the current server status, and the server message is
                            // toasted.
                            requestFreshDetail(true);
                            ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
                        }
                    });
        }
    }

    @Override
    public boolean onEnableBackPressed() {
        onBackward();
        return false;
    }

    /**
     * EventBus delivers this on the main thread; the page registers in onPageInit and unregisters
     * in onPageDestroy, and a login event reloads the page in full.
     */
    public void onEventMainThread(LoginActionEvent event) {
        requestFreshDetail(true);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);

        // The timer is cancelled so it cannot tick into the views or reload after destroy.
        if (freshCountDownTimer != null) {
            freshCountDownTimer.cancel();
        }

        // Clears every pending message and callback on the handler, including ones posted by the
        // base page.
        mHandler.removeCallbacksAndMessages(null);

        // Description bitmaps are recycled here, since no later refresh will do it.
        for (WareDetailLargeImage image : largeImageViewCache) {
            image.recycle();
        }
        largeImageViewCache.clear();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        initData();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Each time the page is shown it reloads in full.
        requestFreshDetail(true);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        pauseBannerWhenHide();
    }

    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        playBannerWhenShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBannerWhenHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        playBannerWhenShow();
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        initView();
    }

    /**
     * Ticks every 250 ms, so the seconds field changes within a quarter second of the real time;
     * the page is held through a weak reference.
     */
    private class FreshCountDownTimer extends CountDownTimer {
        private WeakReference<DMFreshTrialDetailPage> pageRef;

        public FreshCountDownTimer(DMFreshTrialDetailPage page, long millisInFuture) {
            super(millisInFuture, 250);
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void onFinish() {
            // When time runs out the counter is zeroed and the page reloads, so the server can
            // return the next status and remaining time.
            pageRef.get().updateCounterDown(0);

            requestFreshDetail(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only positive remaining times are drawn; onFinish handles the zero.
            if (millisUntilFinished > 0) {
                pageRef.get().updateCounterDown(millisUntilFinished);
            }
        }
    }

    /**
     * Keeps the indicator, the adapter's selection and the watcher position on the banner's
     * current page.
     */
    private final ViewPager.OnPageChangeListener mChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The banner adapter has no fake pages, so its position is the image index the
            // indicator, adapter and watcher take.
            numIndicator.setCurrentIndex(position);
            if (wareImageAdapter != null) {
                wareImageAdapter.selectPage(position);
            }
            vImageWatcher.setCurrentPosition(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
