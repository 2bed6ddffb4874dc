/*
 * A home-page floor ware card that adds cart controls to the display. It shows an image with tags
 * and an optional play icon, a name, a promotion title and tags, prices, and either an add button
 * or a quantity stepper. setData stores the business, config and current shop id, fills the views
 * from indexConfig.additional, and uses the cart count for the sku to choose which cart control to
 * show. Tapping the card goes through HomePageGotoManager; the add button and the stepper's add
 * both call wareAddToCart, while the stepper's subtract shows a loading dialog and decreases the
 * cart. All the click handlers read fields that setData sets.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.VideoInfoPo;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.TagViews;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.cart.CartDropAnimation;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import java.util.List;

public class HomePageOneNFloorNewItemView extends RelativeLayout {
    @BindView(R.id.widget_new_wares_name)
    TextView mWareName;

    @BindView(R.id.tv_promotion_title)
    TextView mWarePromotionTitle;

    @BindView(R.id.widget_new_ware_image)
    TagsImageView mWareImage;

    @BindView(R.id.widget_ware_add)
    TextView mWareAdd;

    @BindView(R.id.add_button)
    NumberAddButton mWareAddButton;

    @BindView(R.id.widget_ware_play_icon)
    ImageView mPlayImage;

    @BindView(R.id.promotion_tag_container)
    LinearLayout mPromotionContainer;

    @BindView(R.id.widget_new_current_price)
    TextView mCurrentPrice;

    @BindView(R.id.widget_new_origin_price)
    TextView mOriginPrice;

    @BindView(R.id.view_divider_horizontal_line)
    View     mDividerHorizontalLine;

    private IndexConfigPo indexConfig;
    private BusinessInfo  businessInfo;
    /**
     * The shop id read in setData. It is the cart key for counting, adding and decreasing, so cart
     * calls refer to the shop that was current at bind time.
     */
    private String                      addressId;
    /**
     * The image is 115dp square, converted to pixels once per view in initView.
     */
    private int imageWidth;
    private int imageHeight;

    public HomePageOneNFloorNewItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_layout_homepage_list_view_item_horizontal_scroll_view_item_multiple_new, this);
        ButterKnife.bind(this, this);

        imageWidth = AndroidUtil.dp2px(context, 115);
        imageHeight = AndroidUtil.dp2px(context, 115);
    }

    @OnClick(R.id.view_new_ware_scrollable_item_container)
    public void forwardOneNFloor() {
        // The same handoff as the plain floor item: the three views go to the shared manager
        // immediately before handleGotoWithInfo, and the next tapped item overwrites them.
        HomePageGotoManager.getInstance().setRootView(mWareImage);
        HomePageGotoManager.getInstance().setContentView(mWareName);
        HomePageGotoManager.getInstance().setFooterView(mCurrentPrice);
        HomePageGotoManager.getInstance().handleGotoWithInfo(indexConfig, businessInfo);
    }

    public void setData(BusinessInfo businessInfo, IndexConfigPo indexConfig) {
        this.businessInfo = businessInfo;
        this.indexConfig = indexConfig;

        // Re-read on every setData, so a card rebound after a shop change uses the new shop id.
        addressId = StoreManager.getInstance().getCurrentShopId();

        mWareImage.setImageUrl(indexConfig.spImgUrl, imageWidth, imageHeight);
        if (indexConfig.additional != null) {
            mWareImage.setImageTags(indexConfig.additional.cornerSign);

            List<VideoInfoPo> videoInfo = indexConfig.additional.videoInfo;
            // The play icon shows when the ware has at least one video entry. A null or empty list
            // hides it.
            if (videoInfo != null && videoInfo.size() > 0) {
                mPlayImage.setVisibility(View.VISIBLE);
            } else {
                mPlayImage.setVisibility(View.GONE);
            }

            mWareName.setText(indexConfig.additional.name);
            // Null or empty promotion text hides the title with GONE, so it takes no space.
            if (TextUtils.isEmpty(indexConfig.additional.warePromotionText)) {
                mWarePromotionTitle.setVisibility(View.GONE);
            } else {
                mWarePromotionTitle.setVisibility(View.VISIBLE);
                mWarePromotionTitle.setText(indexConfig.additional.warePromotionText);
            }

            int extraWidth = ScreenDimens.getInstance().subtractDp(168);
            TagViews.fillPromotionTags(getContext(), mPromotionContainer, extraWidth, indexConfig.additional.promotionList);
            PriceFormatter.setPrice(mCurrentPrice, indexConfig.additional.promotionPrice, 10, 21);
            PriceFormatter.setStrikethroughPrice(mOriginPrice, indexConfig.additional.price);

            final String sku = indexConfig.additional.sku;
            // Without a sku the ware cannot be added to the cart from this card, so both cart
            // controls are hidden.
            if (TextUtils.isEmpty(sku)) {
                mWareAdd.setVisibility(View.GONE);
                mWareAddButton.setVisibility(View.GONE);
            } else {
                // 查询购物车商品数量
                int number = CartManager.getInstance(getContext()).getCount(addressId, sku);

                // A count of zero shows the plain add button; any other count shows the stepper.
                // For example, with 3 in the cart the add button is hidden and the stepper is
                // reset, then set to 3.
                if (number == 0) {
                    mWareAdd.setVisibility(View.VISIBLE);
                    mWareAddButton.setVisibility(View.GONE);
                } else {
                    mWareAdd.setVisibility(View.GONE);
                    mWareAddButton.setVisibility(View.VISIBLE);
                    mWareAddButton.reset();
                    mWareAddButton.setNumber(number);
                    // A new listener replaces the previous one each time this branch runs. It
                    // captures this sku, while addressId is read from the field when the listener
                    // fires.
                    mWareAddButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {
                        @Override
                        public void onAdd() {
                            // Adding expands the stepper and then adds one unit through the same
                            // path as the add button, including the drop animation.
                            mWareAddButton.expand();
                            wareAddToCart();
                        }

                        @Override
                        public void onSub() {
                            // The loading dialog appears only when the navigator's top page is a
                            // BasePage. The decrease request is sent either way.
                            Object object = GANavigator.getInstance().getTopPage();
                            if (object instanceof BasePage) {
                                BasePage page = (BasePage) object;
                                page.showLoadingDialog();
                            }

                            // The decrease is requested for the captured sku under the current
                            // addressId. The stepper's number is not changed here.
                            CartManager.getInstance(getContext()).decreaseWare(addressId, sku, "","1","");
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.widget_ware_add)
    public void wareAddToCart() {
        // Reads the sku from indexConfig.additional at click time, so it relies on setData having
        // run with additional data. setData makes the add controls visible only when additional is
        // present and the sku is non-empty.
        CartManager.getInstance(getContext()).addToCart(addressId, indexConfig.additional.sku, "", 1,"1","","1");
        // After the cart request, an animation runs from the ware image to the shopping-cart icon
        // on the main navigation bar.
        CartDropAnimation.animate(mWareImage, Main.getInstance().getNavBarView().getShopcartIcon());
    }

    /**
     * GONE removes both the line and its space. setData never shows it again, so a reused card
     * keeps it hidden.
     */
    public void hideDivider() {
        mDividerHorizontalLine.setVisibility(GONE);
    }
}
