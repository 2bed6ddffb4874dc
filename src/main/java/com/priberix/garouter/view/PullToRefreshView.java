/*
 * Wraps a content child in a FrameLayout and lets the user drag it downward from its top to reveal
 * a header holding a background image or gif and a direction arrow. dispatchTouchEvent turns
 * mainly vertical downward drags, made while the content reports no scroll, into a pull offset.
 * updatePullOffsetY clamps that offset and calls layoutMePlease, which shifts the content down and
 * places the header just above it. Header.setPullLength then fades the header, flips the arrow and
 * fires the begin and end callbacks. Releasing past two thirds of the header height animates the
 * header fully open and then calls onRefresh, and the caller must call notifyDataLoaded to close
 * it again. While an open or close animation runs, touches are refused.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class PullToRefreshView extends FrameLayout{
    /**
     * Callbacks from the pull: onPullBegin when the offset first becomes positive, onPullEnd when
     * it returns to zero, and onRefresh once the header has finished animating fully open after a
     * release past the threshold.
     */
    public interface PullToRefreshViewListener{
        void onPullBegin();
        void onPullEnd();
        void onRefresh();
    }
    /**
     * Receives every offset passed through updatePullOffsetY, already clamped to the range from 0
     * to the header height, including each frame of the open and close animations.
     */
    public interface PullToRefreshViewScrollChangeListener{
        void onScrollChange(int pullOffset);
    }

    /**
     * Header drawn above the content, with a background image or gif filling it and the arrow
     * centered near its bottom edge. The outer view positions it, and it reacts to the pull length
     * through setPullLength.
     */
    private class Header extends FrameLayout {
        private Bitmap arrowImage;
        private ImageView arrowImageView;
        private Bitmap backgroundImage;
        private ImageView backgroundImageView;
        private GifView gifView;
        /**
         * True while the arrow points down, its resting orientation; setPullLength compares it
         * with isPulledOut to decide when to rotate.
         */
        private boolean isArrowDown = true;
        private int pullLength = 0;
        /**
         * These two flags make each begin and end callback fire once per change between zero and
         * positive pull length; because pullEndNotified starts false, the first zero length seen
         * also reports onPullEnd.
         */
        private boolean pullBeginNotified = false;
        private boolean pullEndNotified = false;
        public Header(Context context) {
            super(context);
            createInnerViews();
        }

        public Header(Context context, AttributeSet attrs) {
            super(context, attrs);
            createInnerViews();
        }
        /**
         * Children are added in drawing order: the background image, the gif over it, then the
         * arrow on top. Once a background is set, only one of the first two is visible.
         */
        private void createInnerViews() {
            backgroundImageView = new ImageView(getContext());
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(backgroundImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            gifView = new GifView(getContext());
            addView(gifView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            arrowImageView = new ImageView(getContext());
            addView(arrowImageView);
        }
        private int getArrowWidth(){
            if(arrowImage != null){
                // The arrow width keeps the bitmap's aspect ratio against arrowHeight. Without a
                // bitmap the width is 30 px.
                float whRatio = (float)arrowImage.getHeight() * 1f / (float)arrowImage.getWidth();
                // Example: a bitmap 60 wide and 40 high gives a ratio of 0.667, so an arrowHeight
                // of 90 yields a width of 135.
                return (int) (arrowHeight / whRatio);
            }
            return 30;
        }
        private boolean isPulled(){
            return pullLength > 0;
        }
        private boolean isPulledOut(){
            // The threshold uses integer division on the laid-out height: a height of 420 gives
            // 280, and only lengths above 280 count.
            return pullLength > getHeight() * 2 / 3;
        }
        /**
         * Both rotations pivot on the arrow's center over 500 ms, and fill-after keeps the final
         * angle, so the arrow stays flipped until the opposite rotation runs.
         */
        private void rotateArrowDown(){
            RotateAnimation anime = new RotateAnimation(180f, 0f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            anime.setDuration(500);
            anime.setFillAfter(true);
            arrowImageView.startAnimation(anime);
        }
        private void rotateArrowUp(){
            RotateAnimation anime = new RotateAnimation(0f, 180f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            anime.setDuration(500);
            anime.setFillAfter(true);
            arrowImageView.startAnimation(anime);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left, height = bottom - top;
            backgroundImageView.layout(0, 0, width, height);
            gifView.layout(0, 0, width, height);

            int arrowImageHeight = arrowHeight;
            int arrowImageWidth = getArrowWidth();
            // The arrow is centered horizontally, and its bottom sits arrowMarginBottom above the
            // header's bottom edge. Example: width 1080 and arrow width 90 give left 495; height
            // 420, margin 30 and arrowHeight 90 give top 300.
            int arrowImageLeft = (int) (width/2f - arrowImageWidth/2);
            int arrowImageTop = height - arrowMarginBottom - arrowImageHeight;
            arrowImageView.layout(
                arrowImageLeft, arrowImageTop,
                arrowImageLeft + arrowImageWidth, arrowImageTop + arrowImageHeight
            );
        }

        public void setArrowImage(Bitmap bitmap){
            arrowImage = bitmap;
            arrowImageView.setImageBitmap(bitmap);
        }
        /**
         * The first frame is stored as backgroundImage so the outer getHeaderHeight can size the
         * header from its aspect ratio, the same as for a still image.
         */
        public void setBackgroundGif(InputStream inputStream){
            gifView.setVisibility(VISIBLE);
            backgroundImageView.setVisibility(INVISIBLE);
            gifView.loadSrc(inputStream);
            backgroundImage = gifView.getFirstFrameBitmap();
        }
        public void setBackgroundImage(Bitmap bitmap){
            gifView.setVisibility(INVISIBLE);
            backgroundImageView.setVisibility(VISIBLE);
            backgroundImage = bitmap;
            backgroundImageView.setImageBitmap(bitmap);
        }
        /**
         * Called from layoutMePlease on every offset change, with the length equal to pullOffsetY.
         */
        public void setPullLength(int length){
            pullLength = length;
            invalidate();

            // Alpha grows linearly up to the two-thirds threshold and then stays at 1: with a
            // height of 420, a length of 140 gives 0.5, and 280 or more gives 1.
            float alpha = (float)length / (header.getHeight() * 2 / 3) ;
            setAlpha(alpha > 1f ? 1f : alpha);

            // pull to refresh image
            boolean isPulledOut = isPulledOut();
            // The arrow turns only when the pulled-out state disagrees with its current direction,
            // so each crossing of two thirds of the height starts exactly one rotation.
            if(isPulledOut == isArrowDown){
                isArrowDown = !isPulledOut;
                if(isArrowDown) rotateArrowDown();
                else rotateArrowUp();
            }

            // listener notify
            if(pullLength > 0){
                if(!pullBeginNotified) {
                    pullBeginNotified = true;
                    if(pullToRefreshViewListener != null) pullToRefreshViewListener.onPullBegin();
                    // header is the outer field, which is this same instance, so the gif loops
                    // only while the pull is visible and stops when it returns to zero.
                    header.startAnimation();
                }
                pullEndNotified = false;
            }
            else{
                if(!pullEndNotified) {
                    pullEndNotified = true;
                    if(pullToRefreshViewListener != null) pullToRefreshViewListener.onPullEnd();
                    header.stopAnimation();
                }
                pullBeginNotified = false;
            }
        }
        /**
         * Overloads View.startAnimation with no argument; it only loops the gif and runs no view
         * Animation.
         */
        public void startAnimation(){
            gifView.playLoop();
        }

        public void stopAnimation(){
            gifView.stop();
        }
    }

    /**
     * Arrow size and the gap below it, read by Header.onLayout on every layout.
     */
    private int arrowHeight = DMViewUtil.dip2px(30f), arrowMarginBottom = DMViewUtil.dip2px(10);
    private int headerHeight = DMViewUtil.dip2px(300);
    private PullToRefreshViewListener pullToRefreshViewListener;
    private PullToRefreshViewScrollChangeListener pullToRefreshViewScrollChangeListener;
    private float downY=0f, downSY=0f;
    /**
     * False while expand or unexpand runs; dispatchTouchEvent drops every event then.
     */
    private boolean touchEnable = true;
    private int paddingTop = 0;
    private Header header;
    /**
     * Current downward shift of the content in pixels, from 0 to the header height.
     */
    private int pullOffsetY = 0;
    /**
     * Touch anchor holding the position and offset from the last ACTION_DOWN, or from the last
     * event while the content was scrolled; drags are measured from it.
     */
    private int touchDownY=0, touchDownX=0, touchDownPullOffsetY = 0, touchSlop;
    /**
     * loading stays true from a release past the threshold until notifyDataLoaded.
     */
    private boolean pulling = false, loading = false;
    /**
     * When false, dispatchTouchEvent passes events straight to the children without tracking a
     * pull.
     */
    private boolean pullEnable = true;
    public PullToRefreshView(Context context) {
        super(context);
        createInnerViews();
    }
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createInnerViews();
    }
    /**
     * The header is added here, before any inflated children, so it is child 0 and the content
     * becomes child 1.
     */
    private void createInnerViews(){
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // This local 140 dp height shadows the field of the same name. As a negative top margin,
        // it keeps the header just above the visible area while the default FrameLayout layout is
        // in use.
        int headerHeight = dip2px(getContext(), 140f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        header = new Header(getContext());
        header.setBackgroundColor(Color.RED);
        addView(header, params);
    }

    /**
     * Rounds to the nearest pixel: 140 dp at density 3 gives 420.5, which truncates to 420.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The Animation on this view serves only as a frame clock: applyTransformation leaves the
     * Transformation untouched and moves pullOffsetY instead, so the content and header are laid
     * out again on each frame.
     */
    private void expand(final Runnable callback){
        // The animation runs from the current offset up to the full header height.
        final float pull_begin_offset_y = pullOffsetY;
        final float pull_end_offset_y = header.getHeight();
        Animation anime = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float offset_y = pull_begin_offset_y + (pull_end_offset_y - pull_begin_offset_y) * interpolatedTime;

                updatePullOffsetY((int) offset_y);
            }
        };
        anime.setInterpolator(new DecelerateInterpolator(1.2f));
        anime.setDuration(400);
        // Touches are refused for the whole run. The callback runs from a Handler posted for the
        // same 400 ms, not from an animation listener, and touch is re-enabled only after the
        // callback returns. The Handler binds to the calling thread's Looper, so this must be
        // called from a Looper thread such as the UI thread.
        touchEnable = false;
        startAnimation(anime);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clearAnimation();

                callback.run();
                touchEnable = true;
            }
        }, anime.getDuration());
    }
    /**
     * Index 1 because the header occupies index 0.
     */
    private View getContentView(){
        return getChildAt(1);
    }
    /**
     * Returns 0 when the content is at its top; any positive value means the content can still
     * scroll up, and pulling is then not allowed.
     */
    private int getContentViewScrollY(){
        View contentView = getContentView();
        if(contentView instanceof AbsListView){
            AbsListView listView = (AbsListView)contentView;
            int firstVisibleItemPosition = listView.getFirstVisiblePosition();
            int viewHeight;
            View firstVisibleItem;
            if((firstVisibleItem = listView.getChildAt(0)) == null){
                return 0;
            }
            else {
                viewHeight = firstVisibleItem.getHeight();
                // The estimate assumes every row has the first visible row's height: position 3,
                // row height 100 and top -20 give 320. Position 0 with top 0 gives 0.
                return firstVisibleItemPosition * viewHeight - firstVisibleItem.getTop();
            }
        }
        else{
            return contentView.getScrollY();
        }
    }
    /**
     * With a background bitmap, the height follows its aspect ratio across the full width: a 1080
     * by 540 image in a view 1080 wide gives 540. Otherwise the height is 140 dp, the same as the
     * initial layout params.
     */
    private int getHeaderHeight(){
        if(header.backgroundImage != null){
            float whRatio = (float)header.backgroundImage.getHeight() * 1f / (float)header.backgroundImage.getWidth();
            return (int) (whRatio * getWidth());
        }
        return dip2px(getContext(), 140);
    }
    /**
     * Replaces the FrameLayout layout whenever the offset is positive. Only r minus l is used from
     * the bounds, and the header's bottom edge is placed at pullOffsetY so it slides down with the
     * content.
     */
    private void layoutMePlease(int l, int t, int r, int b){
        View contentView = getContentView();
        if(contentView != null) {
            // moved, not laid out again: a layout() without measure would drop the content's own
            // pending layout (new rows after a load would never be laid out)
            contentView.offsetTopAndBottom(pullOffsetY - contentView.getTop());
        }
        int headerHeight = getHeaderHeight();
        header.layout(
                0, -headerHeight + pullOffsetY,
                r - l, pullOffsetY
        );

        // Passing the offset on lets the header update its alpha, arrow and callbacks after every
        // layout.
        header.setPullLength(pullOffsetY);
    }
    /**
     * Mirror of expand, animating from the current offset back to 0 with the same timing and touch
     * lock.
     */
    private void unexpand(final Runnable callback){
        final float pull_begin_offset_y = pullOffsetY;
        Animation anime = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float offset_y = pull_begin_offset_y + (0 - pull_begin_offset_y) * interpolatedTime;
                updatePullOffsetY((int) offset_y);
            }
        };
        anime.setInterpolator(new DecelerateInterpolator(1.2f));
        anime.setDuration(400);
        touchEnable = false;
        startAnimation(anime);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clearAnimation();

                callback.run();
                touchEnable = true;
            }
        }, anime.getDuration());
    }
    /**
     * This is the single place pullOffsetY changes. The value is clamped between zero and the header height, the
     * view is laid out again at once, and the scroll listener is notified with the clamped value.
     */
    private void updatePullOffsetY(int y){
        // The clamp uses the header's laid-out height, so before the header has been laid out
        // every offset becomes 0.
        if(y > header.getHeight()) y = header.getHeight();
        if(y < 0) y = 0;
        pullOffsetY = y;
        layoutMePlease(0, 0, getWidth(), getHeight());

        if(pullToRefreshViewScrollChangeListener != null){
            pullToRefreshViewScrollChangeListener.onScrollChange(y);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Returning false during an open or close animation drops the event entirely, so the
        // children never see it.
        if(touchEnable == false) return false;

        if(this.pullEnable == false) return super.dispatchTouchEvent(ev);


        int x = (int)ev.getX(), y = (int)ev.getY();
        // While the content is scrolled, the anchor keeps moving with the finger, so a pull is
        // measured only from the point where the content reached its top.
        if(getContentViewScrollY() > 0 || ev.getAction() == MotionEvent.ACTION_DOWN)
        {

            touchDownY = y;
            touchDownX = x;
            touchDownPullOffsetY = pullOffsetY;
        }
        else if(y - touchDownY > touchSlop && Math.abs(x - touchDownX) < Math.abs(y - touchDownY)
                || (touchDownPullOffsetY > 0))
        {
            pulling = true;
            // The drag is damped to 30 percent: a 200 px move from a closed header gives an offset
            // of 60, and from an open header at 420, moving up 100 px gives 390.
            updatePullOffsetY((int) ((y - touchDownY) * 0.3f + touchDownPullOffsetY));

            if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
                // The integer division happens before conversion to float, so this matches
                // Header.isPulledOut.
                float boundary = header.getHeight() * 2 / 3;
                // While a load is pending, releasing a pull that started from a closed header
                // counts as pulled out at any length, so the header reopens and onRefresh fires
                // again.
                boolean isPulledOut = pullOffsetY > boundary || loading && touchDownPullOffsetY == 0;

                if(isPulledOut){
                    loading = true;
                    this.expand(new Runnable() {
                        @Override
                        public void run() {
                            // request data ...
                            if(pullToRefreshViewListener != null){
                                pullToRefreshViewListener.onRefresh();
                            }
                        }
                    });
                }
                else {
                    this.unexpand(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                pulling = false;
            }
            // cancel the gesture for the children while pulling
            MotionEvent v = MotionEvent.obtain(ev);
            v.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(v);
            v.recycle();
            return true;
        }
        else{
            // Any other event at the content's top, such as a small or sideways move, closes an
            // open header at once without animation.
            if(pullOffsetY != 0) updatePullOffsetY(0);
        }
        return super.dispatchTouchEvent(ev);
    }
    public int getPullOffsetY(){
        return pullOffsetY;
    }
    public boolean isPullEnable() {
        return pullEnable;
    }

    public void notifyDataLoaded(){
        notifyDataLoaded(null);
    }
    /**
     * Ends the loading state; the callback runs once the header is closed.
     */
    public void notifyDataLoaded(final Runnable callback){
        loading = false;
        // If the content has been scrolled away from the top, the header is not animated closed:
        // it is closed at once, the gif stopped and the callback run.
        if(this.getContentViewScrollY() > 0){
            updatePullOffsetY(0);
            header.stopAnimation();
            if(callback != null) callback.run();
            // This branch runs no animation, so touch is re-enabled here directly.
            touchEnable = true;
            return;
        }
        unexpand(new Runnable() {
            @Override
            public void run() {
                header.stopAnimation();
                if(callback != null) callback.run();
            }
        });
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The default FrameLayout layout is used only at rest, where the header's negative top
        // margin keeps it hidden.
        if(pullOffsetY > 0){
            layoutMePlease(l, t, r, b);
        }
        else super.onLayout(changed, l, t, r, b);
    }
    /**
     * Only stored here; it takes effect on the header's next layout.
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }
    public void setArrowMarginBottom(int arrowMarginBottom) {
        this.arrowMarginBottom = arrowMarginBottom;
    }
    public void setHeaderArrowImage(Bitmap bitmap){ header.setArrowImage(bitmap); }
    public void setHeaderBackgroundGif(InputStream inputStream){
        header.setBackgroundGif(inputStream);
    }
    public void setHeaderBackgroundImage(Bitmap bitmap){
        header.setBackgroundImage(bitmap);
    }
    public void setPullEnable(boolean pullEnable) {
        this.pullEnable = pullEnable;
    }
    public void setPullToRefreshViewListener(PullToRefreshViewListener pullToRefreshViewListener) {
        this.pullToRefreshViewListener = pullToRefreshViewListener;
    }
    public void setPullToRefreshViewScrollChangeListener(PullToRefreshViewScrollChangeListener pullToRefreshViewScrollChangeListener) {
        this.pullToRefreshViewScrollChangeListener = pullToRefreshViewScrollChangeListener;
    }
}
