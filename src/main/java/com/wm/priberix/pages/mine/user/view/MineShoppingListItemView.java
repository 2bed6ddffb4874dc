/*
 * One entry of the frequently bought list. It shows a product's first image, its name, its
 * purchase tag and a styled promotion price, and it reacts to two taps. A tap on item_layout posts
 * this view's image, title and price views over EventBus, then opens the product detail page with
 * a magicmove transition. A tap on iv_cart plays a drop animation toward the navigation bar's cart
 * icon and adds one unit to the cart. Both actions read the ware stored by setData, so taps made
 * before any non-null setData do nothing.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.obvotec.intl.R;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.event.ExtraMapEvent;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.cart.CartDropAnimation;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "常购清单"商品单个View
 */
public class MineShoppingListItemView extends FrameLayout {

    @BindView(R.id.netImageView) NetImageView netImageView;     //图片
    @BindView(R.id.tv_ware_name) TextView tvWareName;         //商品名称
    @BindView(R.id.tv_ware_des) TextView tvWareDes;            //商品描述
    @BindView(R.id.tv_ware_price) TextView tvWarePrice;        //商品金额

    /**
     * Set only by setData when given a non-null argument; the click handler checks it for null
     * before either action.
     */
    private WareInfoVOBean ware;

    public MineShoppingListItemView(@NonNull Context context) {
        this(context, null);
    }

    public MineShoppingListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mine_shopping_list_item_view, this);
        ButterKnife.bind(this, this);
    }

    private void addToCart() {
        //添加购物车抛物线
        CartDropAnimation.animate(netImageView, Main.getInstance().getNavBarView().getShopcartIcon());
        // storeId and skuId are turned into strings with String.valueOf and the quantity passed is
        // 1; the remaining arguments are fixed values.
        CartManager.getInstance(getContext()).addToCart(String.valueOf(ware.storeId), String.valueOf(ware.skuId), "", 1, "26", "", "1");
    }

    private void openWareDetail() {
        String skuId = ware.skuId;
        // A skuId of "-1" opens nothing. Any other value, including null, goes on to navigation.
        if (!"-1".equals(skuId)) {
            EventBus.getDefault().post(new ExtraMapEvent(getMagicMoveSet()));
            // The first image URL is passed along for the transition; an empty string is used when
            // there are no images.
            String magicImageUrl = (ware.imgUrlList != null && !ware.imgUrlList.isEmpty()) ? ware.imgUrlList.get(0) : "";
            // Name and image URL are escaped for the query string, while price, storeId and
            // venderId are appended as they are. For example, skuId 100 and storeId 7 give
            // &sku=100 and &pageStoreId=7.
            HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?@animate=magicmove" + "&sku=" + skuId + "&magicImageUrl=" + UrlEncoder.escape(magicImageUrl) + "&title=" + UrlEncoder.escape(ware.name) + "&price=" + ware.promotionPrice + "&stPageType=26" + "&pageStoreId=" + ware.storeId + "&pageVenderId=" + ware.venderId);
        }
    }

    /**
     * The keys image, title and price map to the three views that a receiver of ExtraMapEvent can
     * animate. A new map is built on each call.
     */
    public Map getMagicMoveSet() {
        Map magicSet = new HashMap();
        magicSet.put("image", netImageView);
        magicSet.put("title", tvWareName);
        magicSet.put("price", tvWarePrice);
        return magicSet;
    }

    @OnClick({R.id.item_layout, R.id.iv_cart}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_layout: //商品详情
                if (null != ware) {
                    openWareDetail();
                }
                break;
            case R.id.iv_cart: //添加购物车
                if (null != ware) {
                    addToCart();
                }
                break;
        }
    }

    public void setData(WareInfoVOBean ware) {
        if (ware != null) {
            this.ware = ware;
            //netImageView - 图片
            List<String> imgUrlList = ware.imgUrlList;
            // Without image URLs, the image view keeps whatever it last showed.
            if (imgUrlList != null && imgUrlList.size() > 0) {
                netImageView.setImageUrl(imgUrlList.get(0));
            }
            //tvWareName - 标题
            tvWareName.setText(ware.name);
            //tvWareDes - 描述
            tvWareDes.setText(ware.userBuyCountTag);
            //tvWarePrice - 金额
            String rmbPromotionPrice = StringUtil.formatStringForRMBStyle(ware.promotionPrice);
            // An empty formatted price leaves the previous price text in place.
            if (!StringUtil.isEmpty(rmbPromotionPrice)) {
                StyledString styledString = new StyledString(rmbPromotionPrice);
                // Both spans run from index 1 to the end, so the first character keeps its default
                // style. For a five-character string, characters two to five get size 16 and bold.
                styledString.setAbsoluteSizeSpan(16, 1, styledString.length());
                styledString.setBoldSpan(1, styledString.length());
                tvWarePrice.setText(styledString);
            }
        }
    }
}
