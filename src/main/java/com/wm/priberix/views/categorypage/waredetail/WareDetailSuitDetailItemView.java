/*
 * Renders one suit from a SuitDetailVo. Collapsed, it shows a horizontal strip of the ware images.
 * Expanded, it lists each ware as a tappable row and shows either a price and buy bar or a
 * not-for-sale text. expandWares reads suitDetail, storeId and promotionPage, which bind stores,
 * so bind must run before any expansion. The expanded flag makes taps on the title or on the strip
 * expand only if expansion has not happened yet.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.SuitDetailVo;
import com.wm.priberix.business.dto.SuitWareVo;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.category.waredetail.DMPromotionSuitDetailPage;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.List;

public class WareDetailSuitDetailItemView extends LinearLayout {
    /**
     * Bound by WareDetailSuitDetailItemView_ViewBinding during initView.
     */
    @BindView(R.id.title)
    View mTitle;
    @BindView(R.id.suit_name)
    TextView mSuitName;
    @BindView(R.id.suit_tag)
    TextView mSuitTag;
    @BindView(R.id.expand_icon)
    ImageView mExpandIcon;
    @BindView(R.id.suit_items)
    WareDetailSuitHorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.ware_item_container)
    LinearLayout mWareItemLayout;
    @BindView(R.id.suit_action_view)
    RelativeLayout mSuitActionLayout;
    private SuitDetailVo suitDetail;
    /**
     * Set once the wares are expanded and never cleared, so later taps on the title or the strip
     * do nothing.
     */
    private boolean expanded;
    private String storeId;
    /**
     * Receives the tapped ware's image, price and name views just before navigation.
     */
    private DMPromotionSuitDetailPage promotionPage;

    public WareDetailSuitDetailItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates into this layout and binds the fields before the title listener is attached,
     * because mTitle is one of the bound views.
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_ware_detail_suit_detail, this);
        ButterKnife.bind(this, this);
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    expanded = true;
                    expandWares();
                }
            }
        });
    }

    /**
     * Stores the values that expandWares needs, sets the name and discount texts, and then either
     * expands at once or fills the collapsed strip, where the first tap expands it.
     */
    public void bind(SuitDetailVo vo, boolean expand, String storeId, DMPromotionSuitDetailPage promotionPage) {
        this.storeId = storeId;
        suitDetail = vo;
        this.promotionPage = promotionPage;
        mSuitName.setText(vo.suitName);
        mSuitTag.setText(vo.discountContent);
        if (expand) {
            expanded = true;
            //直接展开所有ware
            expandWares();
        } else {
            // In the collapsed state a tap on any strip image expands the suit. The code and index
            // passed to the listener are ignored here.
            mHorizontalScrollView.addWares(vo.suitWareList);
            mHorizontalScrollView.setOnGroupListener(new WareDetailSuitHorizontalScrollView.GroupListener() {
                @Override
                public void onGroupSelected(String suitCode, int position) {
                    if (!expanded) {
                        expanded = true;
                        expandWares();
                    }
                }
            });
        }
    }

    /**
     * 展开套装成商品
     */
    private void expandWares() {
        // Hides the strip and the expand icon, then adds one row per ware in list order to
        // mWareItemLayout.
        mHorizontalScrollView.setVisibility(GONE);
        mExpandIcon.setVisibility(GONE);
        //添加ware
        List<SuitWareVo> wareList = suitDetail.suitWareList;
        for (int i = 0; i < wareList.size(); i++) {
            final SuitWareVo wareVo = wareList.get(i);
            View v = View.inflate(getContext(), R.layout.item_suit_ware_detail, null);
            final NetImageView image = (NetImageView) v.findViewById(R.id.ware_img);
            image.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            image.setImageUrl(wareVo.wareImgUrl);
            final TextView nameView = (TextView) v.findViewById(R.id.ware_name);
            nameView.setText(wareVo.skuName);
            final TextView priceView = (TextView) v.findViewById(R.id.ware_price);
            priceView.setText(String.format(getContext().getString(R.string.price_format), MoneyFormat.formatTwoDecimals(wareVo.rewardPrice / 100)));
            TextView countView = (TextView) v.findViewById(R.id.ware_quantity);
            // Shows the quantity with an x in front, so a quantity of 2 shows as x2.
            countView.setText("x" + wareVo.rewardQty);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the tapped row's own views to the promotion page before forwarding,
                    // for the magicmove animation named in the route.
                    promotionPage.magicImage = image;
                    promotionPage.magicPrice = priceView;
                    promotionPage.magicTitle = nameView;
                    // The image URL and the name are escaped with UrlEncoder because they go into
                    // the route's query. The sku, price and storeId are appended as they are.
                    HomePageGotoManager.getInstance().getNavigator().forward("app://DMWareDetailPage?@animate=magicmove&sku="
                            + wareVo.skuId + "&magicImageUrl=" + UrlEncoder.escape(wareVo.wareImgUrl) + "&title="
                            + UrlEncoder.escape(wareVo.skuName) + "&price=" + wareVo.rewardPrice + "&stPageType=9&pageStoreId=" + storeId);
                }
            });
            mWareItemLayout.addView(v);
        }

        // The action bar is shown in both sale states, and its contents depend on suitDetail.sell.
        mSuitActionLayout.setVisibility(View.VISIBLE);
        TextView proLimitView = (TextView) mSuitActionLayout.findViewById(R.id.prolimit_desc);
        RelativeLayout buyLayout = (RelativeLayout) mSuitActionLayout.findViewById(R.id.buy_bar);
        LinearLayout priceLayout = (LinearLayout) mSuitActionLayout.findViewById(R.id.suit_price_layout);
        TextView suitPriceView = (TextView) mSuitActionLayout.findViewById(R.id.suit_price);
        TextView origPriceView = (TextView) mSuitActionLayout.findViewById(R.id.suit_orig_price);
        TextView sellContentView = (TextView) mSuitActionLayout.findViewById(R.id.suit_sell_content);
        //售卖状态
        if (suitDetail.sell) {
            //购物限制
            if (suitDetail.displayInfo != null && !StringUtil.isEmpty(suitDetail.displayInfo.proLimitDesc)) {
                proLimitView.setVisibility(VISIBLE);
                proLimitView.setText(suitDetail.displayInfo.proLimitDesc);
            } else {
                proLimitView.setVisibility(GONE);
            }
            //购买按钮
            buyLayout.setEnabled(true);
            //价格显示
            suitPriceView.setText(PriceFormatter.buildPriceSpan(getContext(), suitDetail.suitPrice, R.style.DMTextStyle_11_ff4e51, R.style.DMTextStyle_15_ff4e51));
            // setFlags replaces all paint flags, so anti-aliasing is set again together with the
            // strike-through.
            origPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            origPriceView.setText(getContext().getString(R.string.rmb) + MoneyFormat.formatTwoDecimals(suitDetail.suitOrigPrice / 100));
            priceLayout.setVisibility(VISIBLE);
            sellContentView.setVisibility(GONE);
            //点击购买
            buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds one unit of the suit to the cart by suitCode for this store. The other
                    // arguments are fixed values.
                    CartManager.getInstance(getContext()).addToCart(storeId, "",
                            suitDetail.suitCode, 1,
                            "4", "", "1");
                }
            });
        }
        //非售卖状态
        else {
            // Not for sale: the buy bar is disabled, the prices are hidden and sellContent is
            // shown in their place.
            proLimitView.setVisibility(GONE);
            buyLayout.setEnabled(false);
            priceLayout.setVisibility(GONE);
            sellContentView.setText(suitDetail.sellContent);
            sellContentView.setVisibility(VISIBLE);
        }
    }
}
