/*
 * Shows a collapsible mini cart for the current store. It has a bottom settle bar with a count
 * badge, price lines and a checkout button, plus a list panel over a dimmed background that slides
 * in above it. setLightCartData picks the store matching StoreManager's current store out of a
 * full RespCart, then pushes it to the bar, the select-all view and CartListAdapter. Between show
 * and hide the view is registered on the default EventBus and refreshes itself from
 * CartUpdateEvent. listExpanded tracks the panel and must stay in step with the slide animations
 * started by toggleList, expandList, collapseList, hide and the background tap.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.DMLog;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.cart.RespCart;
import com.wm.priberix.business.dto.cart.RespCartBusiness;
import com.wm.priberix.business.dto.cart.RespCartRangeGroup;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.tracking.OfflineCartTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.pages.category.waredetail.CartLogoView;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.shopcart.CartListAdapter;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LightShopCartView extends FrameLayout {

    @BindView(R.id.list_layout)
    View mListLayout;
    @BindView(R.id.light_cart_select_all_view)
    LightCartSelectAllView lightCartSelectAllView;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.light_background)
    View mLightBackground;
    @BindView(R.id.settle_layout)
    View mSettleLayout;
    @BindView(R.id.cart_logo_view)
    CartLogoView mCartLogoView;
    @BindView(R.id.cart_logo_view_gray)
    ImageView mCartLogoViewGray;
    @BindView(R.id.pay_price)
    TextView mPayPrice;
    @BindView(R.id.total_price)
    TextView mTotalPrice;
    @BindView(R.id.go_checkout)
    TextView mGoCheckout;

    /**
     * Receives the selected store, or null, on every setLightCartData call.
     */
    private CartListAdapter cartAdapter;

    /**
     * Store picked from the last cart data. Null means no matching store, which turns toggleList,
     * expandList and collapseList into no-ops and removes the checkout listener.
     */
    private RespCartStore selectedStore;
    /**
     * True while the list panel is shown or sliding in. Every path that starts a slide animation
     * on the panel also updates this flag.
     */
    private boolean listExpanded;
    private Animation listSlideInAnim;
    private Animation listSlideOutAnim;
    private Animation backgroundFadeInAnim;
    private Animation backgroundFadeOutAnim;
    private Animation viewFadeInAnim;
    private Animation viewFadeOutAnim;

    private Context context;

    public LightShopCartView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public LightShopCartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View.inflate(context, R.layout.view_light_shop_cart_view, this);
        ButterKnife.bind(this, this);

        cartAdapter = new CartListAdapter(getContext());

        // Adds a blank 55dp footer after the last row. addFooterView runs before setAdapter, which
        // older ListView versions require.
        View footView = new View(getContext());
        AbsListView.LayoutParams params =
            new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) DensityUtil2.dp2px(getContext(), 55.0F));
        footView.setLayoutParams(params);

        mListView.addFooterView(footView);
        mListView.setAdapter(cartAdapter);

        // Both panels start hidden. After this, their visibility is driven by the animation
        // listeners below and by hide.
        mListLayout.setVisibility(View.INVISIBLE);
        mLightBackground.setVisibility(View.INVISIBLE);

        listSlideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_slide_in);
        // The whole-view show and hide animations reuse the slide resources, so the entire view
        // slides the same way the list does.
        viewFadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_slide_in);
        listSlideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_slide_out);
        viewFadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_slide_out);
        backgroundFadeInAnim =
            AnimationUtils.loadAnimation(getContext(), R.anim.light_cart_layout_fade_in);
        backgroundFadeOutAnim =
            AnimationUtils.loadAnimation(getContext(), R.anim.light_cart_layout_fade_out);

        listSlideInAnim.setAnimationListener(
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is set when the animation starts, so the panel is visible while
                    // it slides in rather than staying INVISIBLE.
                    mListLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        listSlideOutAnim.setAnimationListener(
            new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel becomes GONE only at the end, so it stays on screen while it
                    // slides out.
                    mListLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });

        backgroundFadeInAnim.setAnimationListener(
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mLightBackground.setVisibility(View.VISIBLE);
                    // Tapping the dimmed background collapses the list. This listener is installed
                    // on each fade-in and removed when the fade-out ends.
                    mLightBackground.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListLayout.startAnimation(listSlideOutAnim);
                                mLightBackground.startAnimation(backgroundFadeOutAnim);
                                listExpanded = false;
                            }
                        });
                }

                @Override
                public void onAnimationEnd(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

        backgroundFadeOutAnim.setAnimationListener(
               new Animation.AnimationListener() {
                   @Override
                   public void onAnimationEnd(Animation animation) {
                       mLightBackground.setVisibility(View.GONE);
                       mLightBackground.setOnClickListener(null);
                   }

                   @Override
                   public void onAnimationRepeat(Animation animation) {}

                   @Override
                   public void onAnimationStart(Animation animation) {}
               });

        mSettleLayout.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the settle bar is tracked before toggling, even when toggleList
                    // does nothing because no store is selected.
                    new OfflineCartTracker(context)
                        .trackOfflineCartClick("购物车");
                    toggleList();
                }
            });
    }

    /**
     * Exposes the badge logo to callers; updateCountBadge also rewrites its countView and
     * visibility on every data update.
     */
    public CartLogoView getCartLogoView() {
        return mCartLogoView;
    }

    /**
     * Receives cart updates from the event bus while the view is shown.
     */
    public void onEventMainThread(CartUpdateEvent event) {
        // Only events with updateCart set refresh the view; others are ignored. After the refresh,
        // the top page's loading dialog is dismissed, such as the one shown by select-all or
        // delete-all.
        if(event.updateCart) {
            setLightCartData(event.respCart);
            BasePage basePage =
                (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
            basePage.dismissLoadingDialog();
        }
    }

    public void setLightCartData(RespCart data) {
        // Reset first, so data without a matching store clears any previously selected store.
        selectedStore = null;

        if (data != null && data.rangeGroup != null && !data.rangeGroup.isEmpty()) {
            for (RespCartRangeGroup rangeGroup : data.rangeGroup) {
                if (rangeGroup.businessGroup != null && !rangeGroup.businessGroup.isEmpty()) {
                    for (RespCartBusiness businessGroup : rangeGroup.businessGroup) {
                        // Only business groups with businessType 1 are searched. Matching compares
                        // storeId and venderId with the current store, ignoring case, and the loop
                        // does not stop early, so the last match wins.
                        if (businessGroup.businessType == 1
                            && businessGroup.storeGroup != null
                            && !businessGroup.storeGroup.isEmpty()) {
                            for (RespCartStore store : businessGroup.storeGroup) {
                                StoreInfo currentStore =
                                    StoreManager.getInstance().currentStore;
                                if (store.storeId.equalsIgnoreCase(currentStore.storeId)
                                    && store.venderId.equalsIgnoreCase(currentStore.venderId)) {
                                    selectedStore = store;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (selectedStore != null) {
            // With a selected store the badge is always shown and checkout is enabled, even when
            // the checked count is 0.
            updateCountBadge(selectedStore.checkedCountWithoutGift, false);

            mPayPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mPayPrice.setTextColor(Color.parseColor("#ffffff"));
            // Prices are stored in hundredths, so a discountPrice of 1999 reaches MoneyFormat as
            // 19.99.
            String format =
                String.format(
                    getContext().getString(R.string.arg2_par1_str),
                    MoneyFormat.format(selectedStore.discountPrice / 100.0));

            SpannableString spannableString = new SpannableString(format);

            TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.text_18_ffffff);
            // The offsets are fixed: the character at index 3 gets the 18 style, and index 4 to
            // the end gets the 10 style. The formatted resource text must therefore be at least
            // four characters long.
            spannableString.setSpan(span, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(getContext(), R.style.text_10_ffffff);
            spannableString.setSpan(span, 4, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mPayPrice.setText(spannableString);
            mTotalPrice.setText(
                String.format(
                    getContext().getString(R.string.arg2_par1_arg3_par2_str),
                    MoneyFormat.format(selectedStore.discountPriceForUser / 100.0),
                    MoneyFormat.format(selectedStore.discountAmountForUser / 100.0)));

            mGoCheckout.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedStore is read at click time, so the checks use whichever store
                        // the latest setLightCartData chose. A checkedSum of 0 stops here with a
                        // toast.
                        if (selectedStore.checkedSum == 0) {
                            ToastUtils.showError(
                                context, context.getString(R.string.str_nogoodschosen), 0);
                            return;
                        }

                        UserManager userManager = UserManager.getInstance();
                        // Login is checked before expiry. Each failure opens its own flow and
                        // returns without reaching checkout.
                        if (!userManager.isLoggedIn()) {
                            DMLoginPage.actionToLogin();
                            return;
                        }

                        if (userManager.isLoginExpired()) {
                            LoginDialogUtil.showBindPhoneDialog(
                                context, Main.getInstance().getGANavigator());
                            return;
                        }

                        // Statistics errors are caught and printed, so they never block
                        // goToCheckout. The event name depends on whether the store has an
                        // addrBean.
                        try {
                            if (null != selectedStore.addrBean) {

                                ThrdStatisticsAPI.onEvent(
                                    context,
                                    "cart_about_store_settle");
                            } else {
                                ThrdStatisticsAPI.onEvent(
                                    context,
                                    "cart_undistribution_current_store_settle");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        goToCheckout(selectedStore);
                    }
                });
        } else {
            // Passing 0 with the hide flag shows the gray logo and disables checkout, and the
            // checkout listener is removed as well.
            updateCountBadge(0, true);
            mPayPrice.setText("没加购商品？");
            mPayPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mPayPrice.setTextColor(Color.parseColor("#cccccc"));
            mTotalPrice.setText("还不快去挑两件");
            mTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mGoCheckout.setOnClickListener(null);

            // An open panel is closed because there is no store left to list.
            if (listExpanded) {
                mListLayout.startAnimation(listSlideOutAnim);
                mLightBackground.startAnimation(backgroundFadeOutAnim);
                listExpanded = false;
            }
        }

        // Both children receive the same store, null included, so they clear together with the
        // bar.
        lightCartSelectAllView.setData(selectedStore);
        cartAdapter.setStore(selectedStore);
    }

    private void toggleList() {
        if (selectedStore != null) {
            // The page view is tracked only when opening. Closing just plays the two out
            // animations.
            if (listExpanded) {
                mListLayout.startAnimation(listSlideOutAnim);
                mLightBackground.startAnimation(backgroundFadeOutAnim);
            } else {
                new OfflineCartTracker(getContext())
                    .trackOfflineCartPv("1");
                mListLayout.startAnimation(listSlideInAnim);
                mLightBackground.startAnimation(backgroundFadeInAnim);
            }
            // The flag is flipped once after either branch, matching the animation that was
            // started.
            listExpanded = !listExpanded;
        }
    }

    /**
     * Opens the panel only when a store is selected and the panel is closed; repeated calls do
     * nothing.
     */
    public void expandList() {
        if (selectedStore != null) {
            if (!listExpanded) {
                new OfflineCartTracker(getContext())
                    .trackOfflineCartPv("1");
                mListLayout.startAnimation(listSlideInAnim);
                mLightBackground.startAnimation(backgroundFadeInAnim);
                listExpanded = !listExpanded;
            }
        }
    }

    /**
     * Closes the panel only when a store is selected and the panel is open; repeated calls do
     * nothing.
     */
    public void collapseList() {
        if (selectedStore != null) {
            if (listExpanded) {
                mListLayout.startAnimation(listSlideOutAnim);
                mLightBackground.startAnimation(backgroundFadeOutAnim);
                listExpanded = !listExpanded;
            }
        }
    }

    public void show() {
        // Registers on every show. hide unregisters, so calls are expected to alternate between
        // show and hide.
        EventBus.getDefault().register(this);

        setVisibility(View.VISIBLE);
        startAnimation(viewFadeInAnim);
    }

    public void hide(boolean immediately) {
        EventBus.getDefault().unregister(this);

        // When closing immediately, or when the panel is open, the list slides out and the
        // background is hidden at once without its fade-out.
        if (immediately || listExpanded) {
            mListLayout.startAnimation(listSlideOutAnim);
            mLightBackground.setVisibility(View.GONE);
        }

        startAnimation(viewFadeOutAnim);
        setVisibility(View.GONE);

        // Reset so that the next show starts with the panel treated as closed.
        listExpanded = false;
    }

    private void updateCountBadge(int count, boolean hideCountBadge) {
        // The gray logo appears only when the hide flag is set and count is 0 or less. Otherwise
        // the badge shows the count as text, so 42 shows "42" and 150 shows "99+".
        if (hideCountBadge && count <= 0) {
            mCartLogoView.setVisibility(INVISIBLE);
            mCartLogoView.countView.setVisibility(INVISIBLE);
            mCartLogoViewGray.setVisibility(VISIBLE);
            mGoCheckout.setEnabled(false);
        } else {
            mCartLogoViewGray.setVisibility(GONE);
            mCartLogoView.setVisibility(VISIBLE);
            mCartLogoView.countView.setVisibility(VISIBLE);
            mGoCheckout.setEnabled(true);
            if (count > 99) {
                mCartLogoView.countView.setText("99+");
            } else {
                mCartLogoView.countView.setText(String.valueOf(count));
            }
        }
    }

    private void goToCheckout(RespCartStore store) {
        // TextUtils.isEmpty treats null and "" alike. Either case only logs, and nothing is
        // tracked or opened.
        if (TextUtils.isEmpty(store.tradeUrl)) {
            DMLog.e("tradeUrl is empty!!!!!");
        } else {
            new OfflineCartTracker(context)
                .trackOfflineCartClick("去结算");
            // pushFlow runs before forward, and only when the store's flag is set.
            if (store.tradeUrlNeedPushFlow) {
                Main.getInstance().getGANavigator().pushFlow();
            }
            Main.getInstance().getGANavigator().forward(store.tradeUrl);
        }
    }
}
