/*
 * Shows up to three store logos stacked at the right edge of this layout and lets the user switch
 * stores from them. setStores builds the item views from StoreManager's list with the selected
 * store placed last, and lays them out spread apart at the expanded width. One second later,
 * runIntroAnimation slides them into a narrower, overlapping collapsed stack when there is more
 * than one. The order of stores and itemViews is shared state: position i of one matches position
 * i of the other, and the last entry is the selected store, added last and so drawn on top. Taps
 * open the store dialog; while expanded after bindItemClicks, a tap instead swaps that logo to the
 * front with a flip-and-zoom overlay before posting a store-changed event.
 */
package com.wm.priberix.pages.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.refreshlayout.SimpleAnimatorListener;
import com.priberix.gabridge.page.Page;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.event.GuideCloseEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.tracking.HomeTracker;
import com.wm.priberix.pages.category.CategoryPageV1;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.dialog.OnlineSelectStoreDialog;
import com.wm.priberix.views.my.swipe.ViewWidthWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectStoreView extends FrameLayout {

    /**
     * Overlay logo shown on Main during a quick switch; created on first use and reused
     * afterwards.
     */
    private HomeSelectStoreAnimView animView;

    /**
     * Animates this view's width through its "width" property; toggleExpanded reads its current
     * width as the animation's start value.
     */
    private ViewWidthWrapper widthWrapper;
    private ImageView rightArrow;

    private List<HomeSelectStoreItemView> itemViews;
    private List<StoreInfo> stores;
    /**
     * Pixel sizes: items are 32dp square, and updateLayoutSize computes collapsedWidth and
     * expandedWidth from the item count, overlapGap (6dp) and stepOffset (12dp).
     */
    private int itemWidth, itemHeight, collapsedWidth, expandedWidth, overlapGap, stepOffset;
    /**
     * Per item, the translationX the next animateItemTo moves it to; each animation end stores the
     * start position back here, so successive runs alternate between the collapsed slots and the
     * spread-out slots.
     */
    private float[] itemOffsets;
    /**
     * expanded is true while items are spread out; animating makes runIntroAnimation return early
     * during width and swap animations; storeSelected becomes true once setStores runs with a
     * loaded store list.
     */
    private boolean expanded, animating, storeSelected;
    private OnlineSelectStoreDialog storeDialog;
    /**
     * The StoreManager list the current views were built from, compared by hasStoreListChanged to
     * decide whether to rebuild.
     */
    private List<StoreInfo> previousStores;
    /**
     * Number of logo views built, at most three.
     */
    private int storeCount;

    public boolean hasSelectedStore() {
        return storeSelected;
    }

    public HomeSelectStoreView(@NonNull Context context) {
        this(context, null);
        initViews();
    }

    public HomeSelectStoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initViews();
    }

    public HomeSelectStoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * @param selectedStore 新选中的门店，为null时重新加载门店列表
     */
    public void setStores(StoreInfo selectedStore) {
        // Without a loaded store list nothing is built and storeSelected stays false.
        if (StoreManager.getInstance().storeList == null) {
            return;
        }
        storeSelected = true;
        // A null selection forces a full rebuild; otherwise the views are rebuilt only when
        // StoreManager's list differs from the one they were built from.
        if (selectedStore == null || hasStoreListChanged()) {
            for (int i = 0; i < itemViews.size(); i++) {
                removeView(itemViews.get(i));
            }
            itemViews.clear();
            stores.clear();
            previousStores = StoreManager.getInstance().storeList;
            // Takes the first min(3, size) stores in reverse order, so a list A, B, C, D yields C,
            // B, A, putting the first list entry last.
            for (int i = (previousStores.size() > 3 ? 3 : previousStores.size()) - 1; i >= 0; i--) {
                stores.add(previousStores.get(i));
            }
            storeCount = stores.size();
            // Moves the selected store to the last slot before the views are created, so it
            // becomes the front logo.
            if (selectedStore != null){
                setSelectStoreInfo(selectedStore);
            }
            // Needs getLayoutParams() to be non-null, so this view must already have layout params
            // from its parent.
            updateLayoutSize(storeCount);
            createItemViews();
            itemOffsets = new float[storeCount];
            for (int i = 0; i < storeCount; i++) {
                final HomeSelectStoreItemView childView = itemViews.get(i);
                // Spreads item i left of the right edge by stepOffset*(i+1) + itemWidth*i: at 1px
                // per dp that is -12, -56 and -100 for three items, matching the expanded width
                // just set.
                childView.setTranslationX(-(stepOffset * (i + 1) + itemWidth * i));
                // Collapsed target slots for the intro animation: -6, -12 and -18 at 1px per dp.
                itemOffsets[i] = -overlapGap * (i + 1);
            }
            // The delay keeps the spread-out logos visible for one second before they collapse.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    runIntroAnimation();
                }
            }, 1000);
        } else {
            // Same list: only reorder so the new selection is last, then rebind logos, tags and
            // quick-switch click handling onto the existing views.
            setSelectStoreInfo(selectedStore);
            bindItemClicks();
        }

    }

    /**
     * Reports a change when there is no previous list, the sizes differ, or any position holds an
     * entry not equals() to the previous one.
     */
    private boolean hasStoreListChanged() {
        List<StoreInfo> newList = StoreManager.getInstance().storeList;
        if (previousStores == null || previousStores.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < previousStores.size(); i++) {
            if (!newList.get(i).equals(previousStores.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重新添加子View并重置其位移和背景
     */
    private void relayoutItems() {
        // Removing and re-adding every child in itemViews order makes the FrameLayout draw them in
        // that order, so the item moved to the end by moveItemToFront is drawn on top.
        for (int i = 0; i < itemViews.size(); i++) {
            removeView(itemViews.get(i));
        }
        for (int i = 0; i < itemViews.size(); i++) {
            HomeSelectStoreItemView childView = itemViews.get(i);
            addView(childView, childView.getLayoutParams());
            // Restores the spread-out positions and the collapsed targets, the state that matches
            // expanded being true.
            childView.setTranslationX(-(stepOffset * (i + 1) + itemWidth * i));
            itemOffsets[i] = -overlapGap * (i + 1);
            childView.resetBackground();
        }
    }

    /**
     * Pairs view i with store i, so both lists must have the same length and order; unlike
     * createItemViews, these taps switch stores directly while expanded and open the dialog only
     * when collapsed.
     */
    private void bindItemClicks() {
        for (int i = 0; i < storeCount; i++) {
            HomeSelectStoreItemView childView = itemViews.get(i);
            StoreInfo storeInfo = stores.get(i);
            childView.setImageUrl(storeInfo.storeLogo);
            childView.setTag(storeInfo);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        moveItemToFront((HomeSelectStoreItemView) v);
                        new HomeTracker(getContext(), null, "快捷切店", null).track();
                    } else {
                        showSelectDialog();
                        new HomeTracker(getContext(), null, "门店切店", null).track();
                    }
                }
            });
        }
    }

    /**
     * Moves selectedStore to the end of stores: the entry with the same storeId is removed, or
     * index 0 if none matches, so the count is kept; e.g. C, B, A with X selected becomes B, A, X.
     */
    private void setSelectStoreInfo(StoreInfo selectedStore) {
        int lastIndex = -1;
        for (int i = 0; i < storeCount; i++) {
            StoreInfo store = stores.get(i);
            if (store.storeId.equals(selectedStore.storeId)) {
                lastIndex = i;
                break;
            }
        }
        if (lastIndex == -1) {
            lastIndex = 0;
        }
        if (!stores.isEmpty()) {
            stores.remove(lastIndex);
        }
        stores.add(selectedStore);
    }

    /**
     * Shows the arrow either way, with the left-pointing image when true and the right-pointing
     * image when false.
     */
    public void setRightArrowResource(boolean isResource) {
        if (isResource){
            rightArrow.setVisibility(VISIBLE);
            rightArrow.setImageResource(R.drawable.ic_arrow_store_left);
        }else {
            rightArrow.setVisibility(VISIBLE);
            rightArrow.setImageResource(R.drawable.ic_arrow_store_right);
        }

    }

    /**
     * Builds one view per store in stores order, all anchored to the right edge with a 20dp margin
     * and overlapping until setStores applies translations; these taps always open the store
     * dialog.
     */
    private void createItemViews() {
        for (int i = 0; i < storeCount; i++) {
            HomeSelectStoreItemView childView = new HomeSelectStoreItemView(getContext());
            childView.setFocusable(false);
            childView.setFocusableInTouchMode(false);
            StoreInfo storeInfo = stores.get(i);
            childView.setImageUrl(storeInfo.storeLogo);
            childView.setTag(storeInfo);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectDialog();
                    new HomeTracker(getContext(), null, "门店切店", null).track();
                }
            });
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params.rightMargin = AndroidUtil.dp2px(getContext(), 20);
            addView(childView, params);
            itemViews.add(childView);
        }
    }

    /**
     * Sets up the lists and the arrow, and adds rightArrow as a child.
     */
    private void initViews() {
        itemViews = new ArrayList<>();
        stores = new ArrayList<>();
        itemWidth = AndroidUtil.dp2px(getContext(), 32);
        itemHeight = AndroidUtil.dp2px(getContext(), 32);
        widthWrapper = new ViewWidthWrapper(this);
        int padding = AndroidUtil.dp2px(getContext(), 10);
        rightArrow = new ImageView(getContext());
        rightArrow.setPadding(padding, padding, padding, padding);
        rightArrow.setImageResource(R.drawable.ic_arrow_store_left);
        rightArrow.setFocusable(false);
        rightArrow.setFocusableInTouchMode(false);
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // Hidden until setRightArrowResource is called; its tap opens the store dialog, like a
        // collapsed logo.
        rightArrow.setVisibility(GONE);
        addView(rightArrow, arrowParams);
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
                new HomeTracker(getContext(), null, "三角切店", null).track();
            }
        });
    }

    /**
     * Computes both widths for itemCount logos and starts expanded: at 1px per dp with three
     * logos, collapsed is 20 + 32 + 6*3 = 70 and expanded is 20 + (12 + 32)*3 = 132.
     */
    private void updateLayoutSize(int itemCount) {
        overlapGap = AndroidUtil.dp2px(getContext(), 6);
        stepOffset = AndroidUtil.dp2px(getContext(), 12);
        collapsedWidth = AndroidUtil.dp2px(getContext(), 20) + itemWidth + overlapGap * itemCount;
        expandedWidth = AndroidUtil.dp2px(getContext(), 20) + (stepOffset + itemWidth) * itemCount;
        expanded = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = expandedWidth;
        requestLayout();
    }

    /**
     * Collapses the spread-out logos: each slides to its itemOffsets slot while the width shrinks,
     * then sizes and opacity are updated; it does nothing unless expanded and not animating.
     */
    public void runIntroAnimation() {
        if (!expanded || animating) return;
        final int childCount = itemViews.size();
        // A single logo has no stack to collapse, so it is only marked collapsed and the width
        // stays at the expanded value.
        if (childCount == 1) {
            itemViews.get(0).resetBackground();
            expanded = false;
            return;
        }
        for (int i = 0; i < childCount; i++) {
            final HomeSelectStoreItemView childView = itemViews.get(i);
            animateItemTo(childView, i);
        }
        // Flips expanded before updateItemAlphas reads it, so the collapsed styling is applied.
        toggleExpanded();
        refreshItems();
        updateItemAlphas();
    }

    /**
     * Opens the store picker only when the top page is HomePage or CategoryPageV1; the dialog and
     * its listener are built once and reused, and an already showing dialog is not shown again.
     */
    public void showSelectDialog() {
        if (StoreManager.getInstance().storeList == null) {
            return;
        }
        // Posted before the page check, so the event goes out even when no dialog opens.
        EventBus.getDefault().post(new GuideCloseEvent());
        Page page = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (page instanceof HomePage || page instanceof CategoryPageV1) {
            if (storeDialog == null) {
                storeDialog = new OnlineSelectStoreDialog(getContext());
                storeDialog.setOnStoreSelectListener(new OnlineSelectStoreDialog.OnStoreSelectListener() {
                    @Override
                    public void onStoreSelected(StoreInfo store) {
                        StoreInfo selectStoreInfo = StoreManager.getInstance().currentStore;
                        // Picking the current store again does nothing; a different store is
                        // reordered into the logos, made current, and announced to subscribers
                        // after 300ms.
                        if (!store.storeId.equals(selectStoreInfo.storeId)) {
                            setStores(store);
                            StoreManager.getInstance().setCurrentStore(store, true);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));
                                }
                            }, 300);
                        }
                    }
                });
            }
            if (!storeDialog.isShowing()) {
                storeDialog.show();
            }
        }
    }

    /**
     * Slides one logo to itemOffsets[index] over 300ms, then saves its starting position there, so
     * the next call slides it back; the length check covers itemOffsets being replaced by a
     * smaller array during a rebuild.
     */
    private void animateItemTo(HomeSelectStoreItemView childView, final int index) {
        final float startTranslationX = childView.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(childView, "translationX", startTranslationX, itemOffsets[index]);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (index < itemOffsets.length) {
                    itemOffsets[index] = startTranslationX;
                }
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Flips expanded at once, then animates the width over 300ms from its current value to the
     * target for the new state, holding animating true while it runs.
     */
    private void toggleExpanded() {
        this.expanded = !expanded;
        int startWidth = widthWrapper.getWidth();
        int toWidth = expanded ? expandedWidth : collapsedWidth;
        ObjectAnimator animator = ObjectAnimator.ofInt(widthWrapper, "width", startWidth, toWidth);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Applies size and opacity for the current state: all full size and opaque when expanded; when
     * collapsed, only the last (selected) logo stays full size and the first, backmost one is half
     * transparent.
     */
    private void updateItemAlphas() {
        int size = itemViews.size();
        if (size == 1) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            HomeSelectStoreItemView childView = itemViews.get(i);
            if (expanded) {
                setItemExpanded(childView, true);
                childView.setAlpha(1.0F);
            } else {
                setItemExpanded(childView, i == itemViews.size() - 1); // only the last item keeps full size
                childView.setAlpha(i == 0 ? 0.5F : 1.0F); // first item is half transparent
            }
        }
    }

    /**
     * Shrinks a logo by 5dp in each dimension when not expanded, so 32dp becomes 27dp, and tells
     * the item which size it has.
     */
    private void setItemExpanded(HomeSelectStoreItemView childView, boolean expand) {
        LayoutParams params = (LayoutParams) childView.getLayoutParams();
        params.width = expand ? itemWidth : itemWidth - AndroidUtil.dp2px(getContext(), 5);
        params.height = expand ? itemHeight : itemHeight - AndroidUtil.dp2px(getContext(), 5);
        childView.setLayoutParams(params);
        childView.setSelectedSize(expand);
    }

    private void refreshItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            HomeSelectStoreItemView childView = itemViews.get(i);
            childView.resetBackground();
        }
    }

    /**
     * Quick switch: finds the tapped store by storeId, falling back to index 0, and unless it is
     * already last makes it current, moves it to the end of stores and itemViews, and swaps its
     * position with the front logo.
     */
    private void moveItemToFront(HomeSelectStoreItemView childClicked) {
        StoreInfo storeInfo = (StoreInfo) childClicked.getTag();
        int cindex = 0;
        for (int i = 0; i < storeCount; i++) {
            StoreInfo store = stores.get(i);
            if (storeInfo.storeId.equals(store.storeId)) {
                cindex = i;
                break;
            }
        }
        if (cindex != storeCount - 1) {
            StoreManager.getInstance().setCurrentStore(storeInfo, true);
            stores.remove(cindex);
            stores.add(storeInfo);
            // Runs before itemViews is reordered, because it swaps with the view that is still
            // last.
            swapItems(childClicked, itemViews.get(itemViews.size() - 1));
            // Relies on itemViews having the same order as stores, so cindex also indexes the
            // tapped view.
            itemViews.remove(cindex);
            itemViews.add(childClicked);
        }
    }

    /**
     * Exchanges the two logos' translationX over 300ms; the start launches the overlay flip and
     * blocks runIntroAnimation, and the end re-adds all children in the new order.
     */
    private void swapItems(HomeSelectStoreItemView childClicked, HomeSelectStoreItemView itemTop) {
        ObjectAnimator childClickedAnimator = ObjectAnimator.ofFloat(childClicked, "translationX", childClicked.getTranslationX(), itemTop.getTranslationX());
        ObjectAnimator itemTopAnimator = ObjectAnimator.ofFloat(itemTop, "translationX", itemTop.getTranslationX(), childClicked.getTranslationX());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(childClickedAnimator, itemTopAnimator);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                playRotateAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                relayoutItems();
            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Reads currentStore's logo, which moveItemToFront has just set, shows it in the overlay on
     * Main, and spins the content once about the Y axis over 900ms before the zoom-fade.
     */
    private void playRotateAnimation() {
        String url = StoreManager.getInstance().currentStore.storeLogo;
        if (animView == null){
            animView = new HomeSelectStoreAnimView(getContext());
        }
        animView.setImageUrl(url);
        // Removed first and then added, so repeated swaps reuse the one overlay instance.
        Main.getInstance().removeView(animView);
        Main.getInstance().addView(animView);
        ObjectAnimator animator =  ObjectAnimator.ofFloat(animView.getContentView(), "rotationY",  0f, 360f);
        animator.setDuration(900);
        animator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                playZoomFadeAnimation();
            }
        });
        animator.start();
    }

    /**
     * Doubles the overlay's scale while fading it to 0.1 over 1000ms; at the end scale and alpha
     * return to 1 for the next use, the overlay is removed, and the store-changed event is posted,
     * about 1.9s after the swap began.
     */
    private void playZoomFadeAnimation() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animView.getContentView(), "scaleX",  1f, 2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animView.getContentView(), "scaleY",  1f, 2f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(animView.getContentView(), "alpha",  1f, 0.1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animatorX, animatorY,animatorAlpha);
        animSet.setDuration(1000);
        animSet.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                animView.getContentView().setScaleX(1);
                animView.getContentView().setScaleY(1);
                animView.getContentView().setAlpha(1);
                Main.getInstance().removeView(animView);
                EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));
            }
        });
        animSet.start();
    }

}
