/*
 * Shows a product in a dialog that back presses and outside taps cannot close, with an
 * auto-scrolling image carousel, name, prices, promotion slogans and a shopping-list button.
 * Callers pass the product with setWareInfo and then call show. The first show runs onCreate,
 * which binds the views and sizes the window, and each show then refills every view from the
 * product. The shopping-list button has two states, told apart by its text: the first tap saves
 * the item and the next tap opens the shopping list page. dismiss stops the carousel before
 * closing.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.dto.homepage.OfflinePromotionInfo;
import com.wm.priberix.business.dto.homepage.WareSimpleInfo;
import com.wm.priberix.business.tracking.WareDetailTracker;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.views.common.dialog.adapter.WareImagePagerAdapter;
import com.wm.priberix.pages.home.adapter.PromotionSloganView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.adapter.bean.ShoppingHistory;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;

import java.util.List;

public class WareDetailDialog extends Dialog {

    @BindView(R.id.ware_image_container)
    FrameLayout mWareImageContainer;
    @BindView(R.id.ware_view_pager)
    AutoScrollViewPager mWareViewPager;
    @BindView(R.id.ware_image_position_container)
    RelativeLayout mWareImagePositionContainer;
    @BindView(R.id.ware_image_position)
    TextView mWareImagePosition;
    @BindView(R.id.ware_image_count)
    TextView mWareImageCount;
    @BindView(R.id.ware_name)
    TextView mWareName;
    @BindView(R.id.ware_current_price)
    TextView mWareCurrentPrice;
    @BindView(R.id.ware_origin_price)
    TextView mWareOriginPrice;
    @BindView(R.id.ware_promotion_tag_container)
    RelativeLayout mWarePromotionTagContainer;
    @BindView(R.id.ware_promotion_container)
    LinearLayout mWarePromotionContainer;
    @BindView(R.id.ware_shopping_list)
    TextView mWareShoppingList;
    /**
     * Created in onCreate; refreshViews loads the image URLs into it and uses its count for the
     * position labels.
     */
    private WareImagePagerAdapter adapter;

    /**
     * While null, refreshViews and the shopping-list click do nothing.
     */
    private WareSimpleInfo wareInfo;

    public WareDetailDialog(@NonNull Context context) {
        super(context, R.style.MyMainPop);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stops the carousel before closing; this relies on the pager having been bound in onCreate.
     */
    @Override
    public void dismiss() {
        mWareViewPager.stopAutoScroll();
        super.dismiss();
    }

    /**
     * The state comes from the button's text, which refreshViews resets to the add label on every
     * show. Adding saves a ShoppingHistory entry named after the product, restyles the button and
     * sends a tracking event; the second state closes the dialog and opens the shopping list
     * route.
     */
    @OnClick(R.id.ware_shopping_list)
    public void onClickAddToShoppingList() {
        if (wareInfo != null) {
            if (mWareShoppingList.getText().equals("加入购物清单")) { // 加入购物清单
                ShoppingHistory item = new ShoppingHistory(wareInfo.name);
                item.save();
                ToastUtils.showInfo(getContext(), "已加入购物清单", 0);
                mWareShoppingList.setText("查看购物清单");
                mWareShoppingList.setTextColor(Color.WHITE);
                mWareShoppingList.setBackgroundResource(R.drawable.common_005b48_4);
                new WareDetailTracker(getContext(), null, "", "", wareInfo.skuId).trackWareDetailClick("加清单");
            } else { // 查看购物清单
                dismiss();
                Main.getInstance().getGANavigator().forward("app://DMShoppingListPage");
            }
        }
    }

    @OnClick(R.id.ware_close)
    public void onClickClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, or there are no views to bind.
        setContentView(R.layout.common_ware_detail_dialog);
        ButterKnife.bind(this, this);

        Window window = getWindow();
        // Without a window, neither the dialog width nor the image height is applied.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenDimens.getInstance().subtractDp(46);
            // The image area's height is derived from the same width, so it follows the dialog's
            // size.
            int imageHeight = ScreenDimens.getInstance().proportionalLength(330, 270, width);
            lp.width = width;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(com.priberix.module.msgcenter.R.style.dialogAnim);
            window.setAttributes(lp);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWareImageContainer.getLayoutParams();
            layoutParams.height = imageHeight;
            mWareImageContainer.setLayoutParams(layoutParams);
        }

        adapter = new WareImagePagerAdapter(getContext());
        mWareViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions past the count leave the label unchanged; otherwise it shows position
                // % (count + 1), so with 3 images position 2 shows "2" and position 4 is skipped.
                if (position > adapter.getCount()) {
                    return;
                }
                mWareImagePosition.setText(String.format("%1$s", position % (adapter.getCount() + 1)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Dialog.show runs onCreate on first use, so the views are bound before refreshViews fills
     * them.
     */
    @Override
    public void show() {
        super.show();
        refreshViews();
    }

    /**
     * Only read by refreshViews, so a new product takes effect on the next show.
     */
    public void setWareInfo(WareSimpleInfo wareInfo) {
        this.wareInfo = wareInfo;
    }

    private void refreshViews() {
        if (wareInfo != null) {
            adapter.setImageUrls(wareInfo.rotationChat);
            // The URLs are set before the adapter is attached, so the pager and the count labels
            // see the new images.
            mWareViewPager.setAdapter(adapter);
            mWareViewPager.setScrollFactgor(adapter.getCount());
            mWareViewPager.startAutoScroll(4000);
            mWareViewPager.setCurrentItem(0);
            // With zero or one image, the position label is hidden.
            mWareImagePositionContainer.setVisibility(adapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
            mWareImagePosition.setText("1");
            // With 3 images this shows "/3", and with the "1" set above the label reads "1/3".
            mWareImageCount.setText(String.format("/%1$s", adapter.getCount()));

            mWareName.setText(wareInfo.name);
            PriceFormatter.setPrice(mWareCurrentPrice, wareInfo.promotionPrice, 10, 16);
            PriceFormatter.setStrikethroughPrice(mWareOriginPrice, wareInfo.price);

            // Puts the button back into the add state on every show, whatever the previous show
            // left.
            mWareShoppingList.setText("加入购物清单");
            mWareShoppingList.setTextColor(getContext().getResources().getColor(R.color.white_color));
            mWareShoppingList.setBackgroundResource(R.drawable.selector_33000000_white_ff680a_15);

            List<OfflinePromotionInfo> offlineList = wareInfo.offlinePromotionList;
            if (offlineList == null || offlineList.isEmpty()) {
                mWarePromotionTagContainer.setVisibility(View.GONE);
            } else {
                mWarePromotionTagContainer.setVisibility(View.VISIBLE);
                // Old slogans are cleared first, so showing again does not duplicate them.
                mWarePromotionContainer.removeAllViews();
                List<OfflinePromotionInfo> data = wareInfo.offlinePromotionList;
                for (int i = 0; i < data.size(); i++) {
                    PromotionSloganView promotionSloganView = new PromotionSloganView(getContext());
                    promotionSloganView.setData(data.get(i));
                    mWarePromotionContainer.addView(promotionSloganView);
                }
            }

            // Sends a page-view event each time the dialog is shown with a product.
            new WareDetailTracker(getContext(), null, "1", "", "", wareInfo.skuId).trackWareDetailPv(wareInfo.pageType);
        }
    }

}
