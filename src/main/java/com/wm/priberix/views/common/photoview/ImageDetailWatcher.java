/*
 * A full-screen viewer that pages through WareImgVO entries in a ViewPager. Images are shown as
 * zoomable PhotoViews, and every video entry shares one WareBannerVideoPlayer. show sets the data,
 * adapter and page listener and makes the view visible; the first page the adapter builds starts
 * the enter animation and fades the background to black. Each page change updates the number
 * indicator, the add-to-cart button and video play or pause. A photo tap or the back key calls
 * hide, which plays the exit animation, detaches the player and reports the last page to the
 * caller. EventBus registration follows window attach and detach.
 */
package com.wm.priberix.views.common.photoview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.WareImgVO;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.util.DisplayUtil;
import com.wm.priberix.views.categorypage.waredetail.NumberIndicator;
import com.wm.priberix.views.media.ware.WareBannerVideoPlayer;
import com.wm.priberix.views.media.ware.WareBannerVideoPlayerController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ImageDetailWatcher extends FrameLayout {

    public interface ShowStateListener {
        void onShowStateChanged(boolean show);
    }

    /**
     * Receives true at the end of show and false in hide.
     */
    private ShowStateListener stateListener;
    /**
     * The start page passed to show. currentPage tracks the page the user settles on afterwards.
     */
    private int currentPosition;
    /**
     * Set by show. The adapter, the indicator logic and handlePageChange all read it, so none of
     * them may run before show.
     */
    private ArrayList<WareImgVO> images;
    private Context context;

    @BindView(R.id.vPager)
    HackyViewPager vPager;
    @BindView(R.id.number_indicator)
    NumberIndicator numIndicator;
    @BindView(R.id.tvcart_add)
    View tvCartAdd;

    /**
     * The caller's listener. Only onPageSelected is ever invoked, once per hide, with the last
     * selected page.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Kept so that the next show can remove it before adding a new one, which leaves a single
     * internal listener on the pager.
     */
    private ViewPager.OnPageChangeListener internalPageListener;
    /**
     * Mirrors the last colour passed to setBackgroundColor, so animateBackground knows its
     * starting colour. 0 is transparent.
     */
    private int backgroundColor = 0;
    private ValueAnimator bgAnimator;
    /**
     * Interpolates each ARGB channel linearly. For example, from transparent (0,0,0,0) to black
     * (255,0,0,0) at fraction 0.5, alpha is (int)127.5 = 127 and the colour channels stay 0.
     */
    final TypeEvaluator<Integer> argbEvaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            int startColor = startValue;
            int endColor = endValue;
            return Color.argb((int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction),
                    (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction),
                    (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction),
                    (int) (Color.blue(startColor) + fraction * (Color.blue(endColor) - Color.blue(startColor))));
        }
    };

    /**
     * Set by show and used only to switch the status-bar font.
     */
    public BasePage page;

    /**
     * Does nothing until show has supplied a page.
     */
    private void setStatusBarDarkFont(boolean isDarkFont) {
        if (page != null) {
            page.setStatusBarDarkFont(isDarkFont);
        }
    }

    /**
     * One player shared by all video pages. It is created lazily by the adapter or supplied
     * through setNcVideoPlayer, and it is moved between parents rather than recreated.
     */
    private WareBannerVideoPlayer videoPlayer;

    public ImageDetailWatcher(@NonNull Context context) {
        super(context);
        init(context);
    }

    @OnClick(R.id.tvcart_add)
    public void cartAdd() {
        // The click is forwarded with the cart view as its argument. Nothing happens if no
        // listener is set.
        if (videoAddCartListener != null) {
            videoAddCartListener.onClick(tvCartAdd);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice when the view is attached more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The fade animator is cancelled and dropped so that it stops setting the background after
        // detach.
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        bgAnimator = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(final CartUpdateEvent cartUpdate) {
        // The toast appears only while the viewer is visible and the event is an add.
        if (getVisibility() == View.VISIBLE && cartUpdate.type == CartUpdateEvent.TYPE_ADD) {
            ToastUtils.showSuccess(getContext(), "商品已添加到购物车", 0);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recording the colour here keeps backgroundColor current on every path, including each
        // animator frame.
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public void setCartViewVisiable(boolean visiable) {
        if (tvCartAdd != null) {
            if (visiable) {
                tvCartAdd.setVisibility(VISIBLE);
            } else {
                tvCartAdd.setVisibility(GONE);
            }
        }
    }

    public void setCurrentPosition(int index) {
        // Only currentPage changes. The pager does not move, so this affects only which page hide
        // reports.
        currentPage = index;
    }

    public void setNcVideoPlayer(WareBannerVideoPlayer ncNativeVideoPlayer) {
        this.videoPlayer = ncNativeVideoPlayer;
        if (videoPlayer != null) {
            // Mode 11 is applied whenever a player is supplied and again on each show, while hide
            // switches to mode 10.
            videoPlayer.setCurrentMode(11);
        }
    }

    public void setShowStateChangeListener(ShowStateListener listener) {
        this.stateListener = listener;
    }

    private View.OnClickListener videoAddCartListener;

    public void setVideoAddCartListener(View.OnClickListener videoAddCartListener) {
        this.videoAddCartListener = videoAddCartListener;
    }

    private void handlePageChange(final int newPosition) {
        // Out-of-range positions are ignored. Without a player the method returns before touching
        // the cart button, so the button keeps its current state.
        if (newPosition >= 0 && newPosition < images.size()) {
            if (videoPlayer == null) return;
            final WareImgVO wareImgVO = images.get(newPosition);
            if (wareImgVO.isVideoType()) {
                setCartViewVisiable(true);

                // An idle or finished player is set up again with the proxied URL, a new
                // controller and the cover image. A paused player is resumed unless it paused
                // while buffering.
                if (videoPlayer.isIdle() || videoPlayer.isCompleted()) {
                    // Playback uses the application's cache-proxy URL instead of the raw videoUrl.
                    String proxyUrl = PriberixApplication.getCacheProxy().getProxyUrl(wareImgVO.videoUrl);
                    videoPlayer.setUp(proxyUrl, null);
                    final WareBannerVideoPlayerController controller = new WareBannerVideoPlayerController(context);
                    controller.setTitle("");
                    videoPlayer.setController(controller);

                    //加载视频播放占位图片
                    FrescoUtils.getInstance().loadImageBitmap(wareImgVO.url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            controller.imageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                            controller.imageView().setImageBitmap(bitmap);
                        }
                    });
                } else if (videoPlayer.isPaused()) {
                    if (!videoPlayer.isBufferingPaused()) {
                        videoPlayer.resume();
                    }
                }
                // The scroll-pause flag is set true only when paging away from a playing video,
                // and it is cleared whenever a video page is selected.
                videoPlayer.setPauseByScroll(false);
            } else {
                setCartViewVisiable(false);
                // Leaving for an image page pauses the player only if it is playing, and marks
                // that pause as caused by scrolling.
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.setPauseByScroll(true);
                    videoPlayer.pause();
                }
            }
        }
    }

    /**
     * The last selected page. It is updated by the internal pager listener and by
     * setCurrentPosition, and it is reported by hide.
     */
    int currentPage;

    public ImageDetailWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.page_image_detail_watcher, this);
        ButterKnife.bind(this);
        // Adds a 10dp gap between pages, converted to pixels and truncated to an int.
        vPager.setPageMargin((int) DisplayUtil.dp2px(getContext(), 10.0F));
        numIndicator.setVisibility(GONE);
        // The viewer starts hidden and becomes visible only through show.
        setVisibility(GONE);
        // Cached once and used as both width and height for image decoding and for the video
        // frame, so both are square.
        screenWidth = AndroidUtil.getScreenWidth(getContext());
    }

    public ImageDetailWatcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Replaces the adapter each time; the page listener from the previous call is replaced, so
     * only one is active.
     */
    public void show(BasePage context, int position, ArrayList<WareImgVO> imgs, ViewPager.OnPageChangeListener onPageChangeListener) {
        this.page = context;
        this.currentPosition = position;
        this.currentPage = position;
        this.images = imgs;
        this.pageChangeListener = onPageChangeListener;
        setVisibility(VISIBLE);
        if (videoPlayer != null) {
            videoPlayer.setCurrentMode(11);
        }
        // A new adapter on every call resets its initialized flag, so the enter animation plays on
        // each show.
        vPager.setAdapter(new PhotoPagerAdapter());
        if (internalPageListener != null) {
            vPager.removeOnPageChangeListener(internalPageListener);
        }
        internalPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection updates the indicator, the cart and video state, and
                // currentPage.
                numIndicator.setCurrentIndex(position);
                handlePageChange(position);
                currentPage = position;
            }
        };
        vPager.addOnPageChangeListener(internalPageListener);
        vPager.setCurrentItem(currentPosition);
        numIndicator.setTotal(images.size());
        numIndicator.setCurrentIndex(position);
        updateIndicatorVisibility(true);
        // Sets the cart button from the starting item here, even when no player exists. A start
        // position past the end skips this step.
        if (currentPosition < images.size()) {
            setCartViewVisiable(images.get(currentPosition).isVideoType());
        }
        if (stateListener != null) {
            stateListener.onShowStateChanged(true);
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Ensures that only the first page this adapter builds starts the enter animation.
         */
        private boolean initialized;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Video pages are never removed, so the shared player's container stays in place when
            // the pager discards that page. Image pages are removed normally.
            if (position >= 0 && position < images.size()) {
                if (images.get(position).isVideoType()) {
                    //keep video view
                } else {
                    container.removeView((View) object);
                }
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final WareImgVO wareImgVO = images.get(position);
            View view = null;
            PhotoView photoView;
            // Every video entry reuses the single player. It is first detached from any previous
            // parent, because an Android view can have only one parent.
            if (wareImgVO.isVideoType()) {
                View v;
                if (videoPlayer == null) {
                    videoPlayer = new WareBannerVideoPlayer(container.getContext());
                    v = videoPlayer;
                } else {
                    v = videoPlayer;
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(videoPlayer);
                    }
                }
                view = createVideoContainer(container.getContext(), v);
            } else {
                final PhotoView imgView = new PhotoView(container.getContext());
                photoView = imgView;
                // Images are requested as a square at screen width. The bitmap is applied only if
                // it is non-null and not recycled.
                FrescoUtils.getInstance().loadImageBitmap(wareImgVO.url, screenWidth, screenWidth, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled())
                            imgView.setImageBitmap(bitmap);
                    }
                });

                // Tapping on or outside the photo closes the viewer.
                imgView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        hide();
                    }

                    @Override
                    public void onOutsidePhotoTap() {
                        hide();
                    }
                });
                view = photoView;
            }

            // The same view is added to the container and returned as the page key, which matches
            // the identity check in isViewFromObject.
            container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // The first page built after show starts the enter animation on the pager.
            if (!initialized) {
                initialized = true;
                showWithAnimation(vPager);
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void hideWithAnimation(final View v) {
        // The cart button hides and the background fades to transparent at once, while the pager
        // plays the exit animation. The viewer becomes GONE only when that animation ends.
        setCartViewVisiable(false);
        animateBackground(Color.TRANSPARENT);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.photo_view_exit);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateIndicatorVisibility(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        v.startAnimation(anim);
        // Hiding restores the dark status-bar font, while showing switches it to light.
        setStatusBarDarkFont(true);
    }

    private void hide() {
        hideWithAnimation(vPager);
        // The player is switched to mode 10 and detached from its container, so a later show can
        // attach it again.
        if (videoPlayer != null) {
            videoPlayer.setCurrentMode(10);
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
        }
        // The caller receives the last selected page through onPageSelected, whether or not the
        // page changed.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(currentPage);
        }
        if (stateListener != null) {
            stateListener.onShowStateChanged(false);
        }
    }

    private void updateIndicatorVisibility(boolean show) {
        // The indicator appears only when there is more than one item. With 1 image it stays GONE
        // even when show is true.
        if (images.size() > 1) {
            numIndicator.setVisibility(show ? VISIBLE : GONE);
        } else {
            numIndicator.setVisibility(GONE);
        }
    }

    private void animateBackground(final int color) {
        // Skips the animation if the target is already the current colour, for example a second
        // hide while the background is transparent.
        if (color == backgroundColor) {
            return;
        }

        // A running fade is cancelled, and the new one starts from the current, possibly mid-fade,
        // colour, so the colour does not jump.
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }

        final int startColor = backgroundColor;
        // A 300 ms fade. Each frame calls setBackgroundColor, which also updates backgroundColor.
        bgAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float ratio = (Float) valueAnimator.getAnimatedValue();
                setBackgroundColor(argbEvaluator.evaluate(ratio, startColor, color));
            }
        });
        bgAnimator.start();
    }

    private int screenWidth;

    /**
     * The container, frame and close button are inflated once and reused for every video page.
     */
    private RelativeLayout videoContainer;
    private RelativeLayout videoFrame;
    private View videoCloseButton;

    private RelativeLayout createVideoContainer(Context context, View video) {
        // Inflated on first use. Both click handlers only leave full screen, and only when the
        // player is in it.
        if (videoContainer == null) {
            videoContainer = (RelativeLayout) View.inflate(context, R.layout.video_container, null);
            videoFrame = (RelativeLayout) videoContainer.findViewById(R.id.video_frame);
            videoCloseButton = videoContainer.findViewById(R.id.video_close_btn);
            videoCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoPlayer.isFullScreen()) {//判断是否处于全屏
                        videoPlayer.exitFullScreen();

                    }
                }
            });
            videoFrame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoPlayer.isFullScreen()) {//判断是否处于全屏
                        videoPlayer.exitFullScreen();
                    }
                }
            });
        }
        // Detaches the container from its previous pager slot before it is returned for the new
        // one.
        if (videoContainer.getParent() != null) {
            ((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
        }

        videoFrame.setGravity(Gravity.CENTER);
        // The video is added centred in the frame as a square with the screen width as its side.
        videoFrame.addView(video, new ViewGroup.LayoutParams(screenWidth, screenWidth));
        return videoContainer;
    }

    private void showWithAnimation(View v) {
        // Fades to black, hides the indicator while the enter animation runs and shows it again
        // afterwards.
        animateBackground(Color.BLACK);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.photo_view_enter);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateIndicatorVisibility(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateIndicatorVisibility(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        v.setVisibility(VISIBLE);
        v.startAnimation(anim);
        setStatusBarDarkFont(false);
    }

    public boolean onBackPressed() {
        // Returns true while the viewer is hidden, so the caller can carry on with its own back
        // handling. Returns false after closing the viewer.
        if (getVisibility() != VISIBLE) {
            return true;
        }

        hide();
        return false;
    }

}
