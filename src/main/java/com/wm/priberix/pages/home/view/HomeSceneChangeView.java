/*
 * Shows a store icon and a title image over a colored strip whose width the user can drag out
 * horizontally between minWidth and maxWidth. onTouchEvent turns mostly horizontal moves into
 * width changes through movePull and postWidth. On release, animateWidth shrinks the view back to
 * minWidth over 400 ms, and the PullListener fires if the release came past 80% of maxWidth. Every
 * width change writes the layout params width, then moves the icon and rescales the title from the
 * same pull fraction. setStoreSceneInfo supplies the color and images and places the children for
 * the resting width.
 */
package com.wm.priberix.pages.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppConfig;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.StoreSceneInfo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

public class HomeSceneChangeView extends RelativeLayout {

    /**
     * Corner radius passed to the shadow view; twice this value is also kept free at the bottom
     * when working out how far the store icon may drop.
     */
    private int colorRadius;
    /**
     * Resting width (80dp) that every release animates back to; moves that would go below it are
     * ignored.
     */
    private int minWidth;
    /**
     * Upper bound (127dp) a pull is clamped to; 80% of it is the release threshold for the
     * listener.
     */
    private int maxWidth;
    /**
     * Request sizes passed to NetImageView: 44x50dp for the store icon and 53x17dp for the title
     * image.
     */
    private int storeWidth;
    private int storeHeight;
    private int titleWidth;
    private int titleHeight;

    private HomeSceneShadowView shadowView;
    private NetImageView storeImage;
    private NetImageView titleImage;
    /**
     * False by default; while false, onTouchEvent takes no gestures at all, clicks included.
     */
    private boolean pullEnabled;
    /**
     * True from the first accepted horizontal move until release; while set, the slop test is
     * skipped and lastX/lastY follow every move.
     */
    private boolean pulling;
    /**
     * Set on down and cleared as soon as a pull starts, so only a release without any pull becomes
     * a click.
     */
    private boolean clickPending;
    private int touchSlop;
    /**
     * Reference point for move deltas: the down point until a pull starts, then the previous move
     * point.
     */
    private int lastX = 0;
    private int lastY = 0;
    private PullListener pullListener;

    public HomeSceneChangeView(@NonNull Context context) {
        this(context, null);
    }

    public HomeSceneChangeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSceneChangeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this layout; the layout must provide store_shadow as a HomeSceneShadowView
        // and both images as NetImageView, or the casts below throw.
        final View contentView = View.inflate(getContext(), R.layout.layout_custom_store, this);
        shadowView = (HomeSceneShadowView) contentView.findViewById(R.id.store_shadow);
        storeImage = (NetImageView) contentView.findViewById(R.id.store_image);
        titleImage = (NetImageView) contentView.findViewById(R.id.title_image);
        // Platform drag threshold in pixels, already scaled for screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        colorRadius = ScreenDimens.getInstance().dp24;
        minWidth = ScreenDimens.getInstance().dp80;
        maxWidth = ScreenDimens.getInstance().dp127;
        storeWidth = ScreenDimens.getInstance().dp44;
        storeHeight = ScreenDimens.getInstance().dp50;
        titleWidth = ScreenDimens.getInstance().dp53;
        titleHeight = ScreenDimens.getInstance().dp17;
    }

    private int eventX(MotionEvent event) {
        // Rounds to the nearest pixel for non-negative coordinates, e.g. 10.6 becomes 11 and 10.4
        // becomes 10.
        return (int) (event.getX() + 0.5f);
    }

    private int eventY(MotionEvent event) {
        return (int) (event.getY() + 0.5f);
    }

    /**
     * Fallback icon for a null scene: the online variant when StoreManager reports online,
     * otherwise the default one.
     */
    private int getDefaultStoreRes() {
        if (StoreManager.getInstance().isOnline()) {
            return R.drawable.online_store_icon;
        }
        return R.drawable.default_store_icon;
    }

    private int getDefaultTitleRes() {
        if (StoreManager.getInstance().isOnline()) {
            return R.drawable.online_store_title;
        }
        return R.drawable.default_store_title;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled) {
            // Returning false for the down event means the rest of that gesture is not delivered
            // to this view.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = eventX(event);
                lastY = eventY(event);
                clickPending = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    // The measured width only changes on a later layout pass, so the check below
                    // still sees the width at release.
                    animateWidth(getMeasuredWidth());
                    pulling = false;
                    int measuredWidth = getMeasuredWidth();
                    // Releasing past 80% of the maximum width triggers the listener
                    if (pullListener != null && measuredWidth > maxWidth * 0.8F) {
                        // For example, with maxWidth 127dp the threshold is 101.6dp: a release at
                        // 110dp fires, a release at 100dp does not.
                        pullListener.onPullTriggered();
                    }
                } else {
                    // Without a pull the width is normally already minWidth; if not, it is
                    // animated back as well.
                    if (getMeasuredWidth() != minWidth) {
                        animateWidth(getMeasuredWidth());
                    }
                    // Only a real lift counts as a click, not a cancel.
                    if (clickPending && event.getAction() == MotionEvent.ACTION_UP) {
                        return performClick();
                    }
                }
                // Up and cancel are consumed here and never reach the base View handling.
                return true;
            case MotionEvent.ACTION_MOVE: {
                final int currentX = eventX(event);
                final int currentY = eventY(event);
                // Until a pull starts, dx and dy come from the down point, so the slop test applies
                // to the whole drag; once pulling, they come from the previous move event.
                final int dx = currentX - lastX;
                final int dy = currentY - lastY;
                // Only moves that are mostly horizontal, and past the slop until a pull starts,
                // change the width; small or vertical moves leave it alone.
                if ((pulling || Math.abs(dx) > touchSlop) && Math.abs(dx) > Math.abs(dy)) {
                    // With a slop of 8px, a move of dx 12, dy 5 starts a pull and widens the view
                    // by 12px; dx 6, or dx 12 with dy 20, changes nothing.
                    movePull(dx);
                    pulling = true;
                    clickPending = false;
                }
                // Before a pull, the reference stays at the down point, so later moves measure the
                // whole drag against the slop.
                if (pulling) {
                    lastX = currentX;
                    lastY = currentY;
                }
                break;
            }
        }
        // Down and move events fall through to the standard View touch handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void movePull(int dx) {
        // Builds on the layout params width rather than the measured width, which requires the
        // params to hold an exact pixel width.
        int newWidth = getLayoutParams().width + dx;
        // A move that would go below minWidth is dropped, not clamped: width 85 with dx -10 stays
        // at 85.
        if (newWidth < minWidth) {
            return;
        }
        // Widening is clamped, so width 120 plus dx 20 with maxWidth 127 becomes 127.
        postWidth(newWidth < maxWidth ? newWidth : maxWidth);
    }

    private void postWidth(final int width) {
        // Applies the width on a later turn of the UI thread's message loop; the children are
        // repositioned before layout is requested.
        post(new Runnable() {
            @Override
            public void run() {
                getLayoutParams().width = width;
                updateStoreOffset(width);
                applyScale(width);
                requestLayout();
            }
        });
    }

    private void animateWidth(int initWidth) {
        // Counts down from the given width to minWidth; each frame repeats the same steps as
        // postWidth, without posting.
        ValueAnimator animator = ValueAnimator.ofInt(initWidth, minWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                getLayoutParams().width = width;
                updateStoreOffset(width);
                applyScale(width);
                requestLayout();
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    // Store icon follows the pulled edge and drops towards the bottom
    private void updateStoreOffset(int width) {
        int dx = width - minWidth;
        // 0 at minWidth and 1 at maxWidth; with an 80 to 127dp range, a width of 103.5dp gives dx
        // 23.5dp, fraction 0.5, and translation 38.5dp across and half the drop height down.
        float percentage = dx * 1.0F / (maxWidth - minWidth);
        // Before the first layout getHeight() is 0, which makes dropHeight negative.
        int height = getHeight();
        int dropHeight = height - colorRadius * 2 - ScreenDimens.getInstance().dp2;
        float disX = ScreenDimens.getInstance().dp15 + dx;
        storeImage.setTranslationX(disX);
        storeImage.setTranslationY(dropHeight * percentage);
    }

    // Title scales from 0.7 up to 1.0 while the view is pulled out
    private void applyScale(int width) {
        float percentage = (width - minWidth) * 1.0F / (maxWidth - minWidth);
        // At fraction 0.5 the title scales to 0.85 and sits at 6dp across and 41.5dp down.
        float ratio = (float) (0.3F * percentage + 0.7);
        float disX = ScreenDimens.getInstance().dp10 - ScreenDimens.getInstance().dp8 * percentage;
        float disY = ScreenDimens.getInstance().dp48 - ScreenDimens.getInstance().dp13 * percentage;
        titleImage.setScaleX(ratio);
        titleImage.setScaleY(ratio);
        titleImage.setTranslationX(disX);
        titleImage.setTranslationY(disY);
    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setPullListener(PullListener listener) {
        pullListener = listener;
    }

    /**
     * A null scene falls back to a light gray strip and bundled drawables turned into resource
     * URLs; otherwise the scene's color string and image URLs are used. In both cases the children
     * are positioned for minWidth, but the view's own width is not touched.
     */
    public void setStoreSceneInfo(StoreSceneInfo sceneInfo) {
        if (sceneInfo == null) {
            shadowView.setColorRadius("#ECECEC", colorRadius);
            storeImage.setImageUrl(FrescoUtils.resToUrl(AppConfig.applicationId, getDefaultStoreRes()), storeWidth, storeHeight);
            titleImage.setImageUrl(FrescoUtils.resToUrl(AppConfig.applicationId, getDefaultTitleRes()), titleWidth, titleHeight);
        } else {
            shadowView.setColorRadius(sceneInfo.bakColor, colorRadius);
            storeImage.setImageUrl(sceneInfo.icon, storeWidth, storeHeight);
            titleImage.setImageUrl(sceneInfo.fontImg, titleWidth, titleHeight);
        }
        updateStoreOffset(minWidth);
        applyScale(minWidth);
    }

    /**
     * Called on a release that ended a pull above 80% of maxWidth, after the snap-back animation
     * has started.
     */
    public interface PullListener {
        void onPullTriggered();
    }
}
