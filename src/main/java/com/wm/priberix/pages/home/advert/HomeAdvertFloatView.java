/*
 * Draggable floating advert image that snaps to a side edge, slides partly out of view and hides
 * itself again after a delay. The constructor measures the usable screen (display height minus the
 * status bar) and reads a default top margin and top and bottom paddings from styled attributes.
 * initView then inflates, binds and positions the image and installs FloatTouchListener. That
 * listener moves the image with the finger inside those bounds and turns a release within 120 ms
 * of the press into a click that reaches the AdvertActionListener. Otherwise it snaps the image to
 * a side and reports onDragEnd, while slide animates translationX and each show posts an auto-hide
 * on the image's message queue.
 */
package com.wm.priberix.pages.home.advert;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.obvotec.intl.R;

public class HomeAdvertFloatView extends FrameLayout {
    private static final String TAG = HomeAdvertFloatView.class.getSimpleName();

    private AdvertActionListener callBack;
    private AdvertDragListener dragListener;
    /**
     * Usable height in pixels; the lower drag bound is this value minus bottomPadding.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Pixel values converted from the dp defaults in initView; they keep a dragged image that far
     * from the top and from the bottom of the usable height.
     */
    private int topPadding;
    private int bottomPadding;

    /**
     * defaultMarginTop is used as pixels, while the two paddings are dp counts converted later.
     */
    private int defaultMarginTop;
    private int defaultPaddingTop;
    private int defaultPaddingBottom;

    /**
     * Set in initView to the image's own params instance with the default top margin applied.
     * restoreLayoutParams puts it back only when the image holds a different instance, since the
     * setters below edit the current instance in place.
     */
    private FrameLayout.LayoutParams originalLayoutParams;

    @BindView(R.id.image_float_view)
    NetImageView imageFloatView;

    public HomeAdvertFloatView(Context context) {
        this(context, null);
    }

    public HomeAdvertFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - AndroidUtil.getStatusBarHeight(context);

        // Fallback top margin is two thirds of the usable height; for example, 1800 px usable
        // gives 1200 px.
        int defaultmarginTop = screenHeight * 2 / 3;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeAdvertFloatView);
        defaultMarginTop = a.getInt(0, defaultmarginTop);
        // Styled attributes are read by index, and both paddings fall back to 48 dp, which is 144
        // px at density 3.
        defaultPaddingTop = a.getInt(2, 48);
        defaultPaddingBottom = a.getInt(1, 48);
        a.recycle();
        initView(context);
    }

    public int getImageTop() {
        return imageFloatView.getTop();
    }

    public View getImageView() {
        return imageFloatView;
    }

    public void setCallBack(AdvertActionListener listener) {
        this.callBack = listener;
    }

    public void setDragListener(AdvertDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Zero sizes select the path that downloads the bitmap and sizes the image from it.
     */
    public void setImageAdvertUrl(String url) {
        setImageAdvertUrl(url, 0, 0);
    }

    /**
     * Each setter edits the image's current LayoutParams and reassigns them so that a new layout
     * is requested.
     */
    public void setImageGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageFloatView.getLayoutParams();
        lp.gravity = gravity;
        imageFloatView.setLayoutParams(lp);
    }

    public void setImageMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageFloatView.getLayoutParams();
        lp.bottomMargin = marginBottom;
        imageFloatView.setLayoutParams(lp);
    }

    public void setImageMarginTop(int marginTop) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageFloatView.getLayoutParams();
        lp.topMargin = marginTop;
        imageFloatView.setLayoutParams(lp);
    }

    /**
     * -1 means no press is tracked; ACTION_DOWN stores the time, and a release or cancel resets
     * it.
     */
    private long pressTime = -1;

    private class FloatTouchListener implements OnTouchListener {
        /**
         * Raw screen coordinates of the last pointer position, updated on down and after every
         * move, so each move applies only the delta since the previous event.
         */
        int downX;
        int downY;
        boolean toRight;

        public FloatTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            DMLog.e(TAG, "Touch:" + action);
            // Action 0 is ACTION_DOWN, 1 UP, 2 MOVE and 3 CANCEL; any other action value does
            // nothing here and is only consumed.
            if (action != 0) {
                int left, top, right, bottom;
                if (action == 1 || action == 3) {
                    // A release with no tracked press is consumed without a click or a snap.
                    if (pressTime == -1) {
                        return true;
                    }
                    // Timing alone separates a tap from a drag. With a down at 0 ms, an up at 80
                    // ms calls performClick and the OnClickListener, while an up at 200 ms snaps
                    // instead; only that second path calls onDragEnd.
                    if (System.currentTimeMillis() - pressTime < 120) {
                        pressTime = -1;
                        v.performClick();
                    } else {
                        pressTime = -1;
                        event.getRawX();
                        // Only the vertical offset since the last move is applied; the horizontal
                        // position is replaced by the snap below.
                        int offsetY = (int) event.getRawY() - downY;
                        // 松手后吸附到较近的一侧屏幕边缘
                        if (downX >= screenWidth / 2) {
                            // The side is chosen from the last recorded pointer X. With
                            // screenWidth 1080, an X of 700 snaps right, so right is 1080 and left
                            // is 1080 minus the width.
                            toRight = true;
                            downX = screenWidth;
                        } else if (downX < screenWidth / 2) {
                            toRight = false;
                            downX = 0;
                        }
                        top = v.getTop() + offsetY;
                        bottom = v.getBottom() + offsetY;
                        int width = v.getWidth();
                        if (toRight) {
                            right = screenWidth;
                            left = right - width;
                        } else {
                            left = 0;
                            right = left + width;
                        }
                        int setXValue = 0;
                        // Clearing translationX makes a partly slid-out image land flush with the
                        // chosen edge.
                        v.setTranslationX(setXValue);
                        // layout() moves the view without touching its LayoutParams, so a later
                        // layout pass of the parent places it by its params again.
                        v.layout(left, top, right, bottom);
                        DMLog.e(TAG, "  ACTION_UP  position is = >> " + left + ", " + top + ", " + right + ", " + bottom);
                        if (dragListener != null) {
                            dragListener.onDragEnd();
                        }
                    }
                } else if (action == 2) {
                    // The move is clamped to the screen sides and to the padded vertical range;
                    // for example, a left of -10 becomes 0, with right set to the width.
                    int activeX = (int) event.getRawX() - downX;
                    int activeY = (int) event.getRawY() - downY;
                    left = v.getLeft() + activeX;
                    top = v.getTop() + activeY;
                    right = v.getRight() + activeX;
                    bottom = v.getBottom() + activeY;
                    if (left < 0) {
                        left = 0;
                        right = v.getWidth() + left;
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < topPadding) {
                        top = topPadding;
                        bottom = v.getHeight() + top;
                    }
                    // With a usable height of 2000 and a bottomPadding of 144 px, the bottom edge
                    // stops at 1856.
                    if (bottom > screenHeight - bottomPadding) {
                        bottom = screenHeight - bottomPadding;
                        top = bottom - v.getHeight();
                    }
                    v.layout(left, top, right, bottom);
                    DMLog.e(TAG, "  ACTION_MOVE  position is = >> " + left + ", " + top + ", " + right + ", " + bottom);
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
            } else {
                // onDragStart fires on every press, including presses that end as taps.
                pressTime = System.currentTimeMillis();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                if (dragListener != null) {
                    dragListener.onDragStart();
                }
            }
            // Every event is consumed, so clicks come only from the performClick call above.
            return true;
        }
    }

    public void restoreLayoutParams() {
        if (originalLayoutParams != null && originalLayoutParams != imageFloatView.getLayoutParams()) {
            imageFloatView.setLayoutParams(originalLayoutParams);
        }
    }

    /**
     * width and height are halved and treated as dp: 200x120 gives 100x60 dp, which is 300x180 px
     * at density 3. Odd values round down, and if either is 0 the bitmap's own pixel size, halved,
     * is used instead.
     */
    public void setImageAdvertUrl(String url, int width, int height) {
        if (width == 0 || height == 0) {
            FrescoUtils.getInstance().loadImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageFloatView.getLayoutParams();
                        lp.width = AndroidUtil.dp2px(getContext(), bitmap.getWidth() / 2);
                        lp.height = AndroidUtil.dp2px(getContext(), bitmap.getHeight() / 2);
                        imageFloatView.setLayoutParams(lp);
                        imageFloatView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
            return;
        }
        int w1 = AndroidUtil.dp2px(getContext(), width / 2);
        int h1 = AndroidUtil.dp2px(getContext(), height / 2);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageFloatView.getLayoutParams();
        lp.width = w1;
        lp.height = h1;
        imageFloatView.setLayoutParams(lp);
        imageFloatView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageFloatView.setImageUrl(url, w1, h1);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.layout_home_advert_float, this);
        ButterKnife.bind(this);
        DMLog.e(TAG, "======> defaultMarginTop is " + defaultMarginTop);
        DMLog.e(TAG, "======> defaultPaddingTop is " + defaultPaddingTop);
        DMLog.e(TAG, "======> defaultPaddingBottom is " + defaultPaddingBottom);
        DMLog.e(TAG, "screen width =" + screenWidth + ",screen height=" + screenHeight);
        topPadding = AndroidUtil.dp2px(context, defaultPaddingTop);
        bottomPadding = AndroidUtil.dp2px(context, defaultPaddingBottom);
        int dw = screenWidth;
        int left = dw - imageFloatView.getWidth();
        int right = dw;
        int top = defaultMarginTop;
        int bottom = top + imageFloatView.getHeight();
        // The image's own params are modified here, so originalLayoutParams and the live params
        // start as one object.
        originalLayoutParams = (FrameLayout.LayoutParams) imageFloatView.getLayoutParams();
        originalLayoutParams.topMargin = defaultMarginTop;
        imageFloatView.setLayoutParams(originalLayoutParams);
        imageFloatView.layout(left, top, right, bottom);
        // The touch listener consumes all events, so this click listener runs only through
        // performClick after a quick tap.
        imageFloatView.setOnTouchListener(new FloatTouchListener());
        imageFloatView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onImageClick();
                }
            }
        });
    }

    /**
     * Hiding moves the image two thirds of its width off its edge, and showing returns it to 0.
     * Nothing animates when the image is already in the requested state.
     */
    public void slide(boolean show) {
        int imgWidth = getImageView().getWidth();
        float start = getImageView().getTranslationX();
        ObjectAnimator animator = null;
        // A left of 0 means the image sits on the left edge and hides leftward; any other left
        // hides rightward. For example, a width of 300 moves it by -200 or +200.
        if (getImageView().getLeft() == 0) {
            if (show && start != 0.0f) {
                animator = ObjectAnimator.ofFloat(getImageView(), "translationX", start, 0.0f);
            } else if (!show && start == 0.0f) {
                animator = ObjectAnimator.ofFloat(getImageView(), "translationX", 0.0f, (float) ((-imgWidth) * 2 / 3));
            }
        } else if (show && start != 0.0f) {
            animator = ObjectAnimator.ofFloat(getImageView(), "translationX", start, 0.0f);
        } else if (!show && start == 0.0f) {
            animator = ObjectAnimator.ofFloat(getImageView(), "translationX", 0.0f, (float) ((imgWidth * 2) / 3));
        }
        if (animator != null) {
            animator.setDuration(300);
            animator.start();
        }
        // Every show schedules a hide in 5 seconds, replacing any hide scheduled earlier.
        if (show) {
            scheduleAutoHide();
        }
    }

    /**
     * A single final instance, so removeCallbacks in scheduleAutoHide can cancel an earlier post.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        public void run() {
            slide(false);
        }
    };

    public void scheduleAutoHide() {
        // Posting on the image runs slide(false) on the UI thread 5000 ms later.
        imageFloatView.removeCallbacks(autoHideRunnable);
        imageFloatView.postDelayed(autoHideRunnable, 5000);
    }
}
